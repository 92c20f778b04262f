/*
 * Base for screen transitions with do-nothing defaults, so a subclass overrides only the steps it
 * needs.
 */
package ralredex.game.GameEngine.Frame;

import android.graphics.Canvas;

public abstract class Fade
{
	int mFadeFrame;
	
	public Fade( int nFrame )
	{
		mFadeFrame = nFrame;
	}
	
	public void InitFadeIn()
	{
		
	}
	
	public void InitFadeOut()
	{
		
	}
	
	public void PaintFadeIn( Canvas c )
	{
		
	}
	
	public void PaintFadeOut( Canvas c )
	{
		
	}

	/**
	 * Returning true reports the fade as already finished.
	 */
	public boolean UpdataFadeIn()
	{
		return true;
	}
	
	public boolean UpdataFadeOut()
	{
		return true;
	}
	
	public void Release()
	{
		
	}
}
