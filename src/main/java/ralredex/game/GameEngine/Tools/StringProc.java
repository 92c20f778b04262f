/*
 * Holds a width, a height and a list of strings, and SetPos has an empty body.
 */
package ralredex.game.GameEngine.Tools;

import java.util.ArrayList;
import java.util.List;

public class StringProc 
{
	float mStringW;
	float mStringH;
	List<String> mStringList = new ArrayList<String>();
	
    public void SetPos( )
    {	
    	
    	
    }
    
    
}
