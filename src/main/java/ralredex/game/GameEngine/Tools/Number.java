/*
 * Lays out an array of digit sprites to show an integer. The number is split into one digit per
 * sprite, most significant first. Leading zeros are hidden, each visible sprite gets its digit as
 * its frame id, and the visible sprites are placed one item step apart. SetNumberPos centres the
 * shown digits within the space of the whole array, while SetNumberPosL starts them at the given
 * position. The WithScale variants first scale the position and item size by the ScreenInfo
 * factors, and ShowNumber then paints the sprites.
 */
package ralredex.game.GameEngine.Tools;

import android.graphics.Canvas;

import ralredex.game.GameEngine.Graphics.G2D.ScreenInfo;
import ralredex.game.GameEngine.Graphics.G2D.Sprite;

public class Number
{		    
    /**
     * Paints sprites 0 to size-1 in order, so size must not exceed the array length.
     */
    public static void ShowNumber(Canvas canvas,boolean isPause,int size,Sprite[] number)
    {
    	 for(int i=0; i<size; ++i)
         {
          number[i].Paint(canvas, isPause);
         }
   } 
   
    public static void SetNumberPos(int numberY, Sprite numberList[], int size, int pos_x, int pos_y, int ItemWidth, int ItemHeight, boolean isShowZero/*数字为0时是否显示0*/)
    {
    	// The sprite count, not the value, sets how many digits are produced.
    	int digit = numberList.length ;
    	int[] number = new int[digit];              
    	if(digit <= 0)
    		return;
	
	    int  exp = 1;
	    int  bit = 0;          // 显示的数字位数
	    int  showBegin = 0;
	    boolean isShow = false;
	
	    // exp becomes 10 to the power digit-1, the place value of the first sprite.
	    for(int i=0; i<digit-1; ++i)
	    {
	      exp *= 10;
	    }
	    
	    for(int i=0; i<digit; ++i)
	    {
	      if(i<digit-1)
	      {
	        // Example: with 4 sprites and 305, the digits are 0, 3, 0, 5.
	        number[i] = numberY/exp;
	        numberY -= exp*number[i];
	        exp /= 10;
	      }
	      else
	      {
	        number[i] = numberY;
	      }
	    }
	
	
	    for(int i=0; i<digit; ++i)
	    {
	      // The first nonzero digit turns display on, so inner zeros such as the 0 in 305 stay
	      // visible while leading zeros are hidden. For 305, showBegin is 1 and bit is 3.
	      if(number[i]>0)
		  {
		    if(!isShow)
		      showBegin = i;
		    isShow = true;
		  }
	      
	      if(isShow)
		  {
		    numberList[i].setVisible(true);
		    numberList[i].setCurFrameID(number[i]);
		    bit++;
		  }
	      else
		  {
		    numberList[i].setVisible(false);
		  }
        }
	    
	    /////////////////////////////////////////////////////////////
	    //
	    //   ##### 在这里处理数字的排列顺序
	    //
	    /////////////////////////////////////////////////////////////
	    

	    if(bit == 0 && isShowZero && (numberList[digit-1].isVisible() == false) ){		    
		    // For numberY 0 no sprite is visible, so when isShowZero is set the last sprite shows a
		    // single 0.
		    showBegin = digit-1;
		    numberList[digit-1].setVisible(true);
		    numberList[digit-1].setCurFrameID(0);
		    bit++;
	    }

	    int totalWidth = digit*ItemWidth;
	    int realWidth = bit*ItemWidth;
	    // Half the width of the hidden sprites is added to centre the shown digits: 4 sprites of
	    // width 20 showing 3 digits shift pos_x by 10.
	    pos_x += (totalWidth-realWidth)/2;
	
	    int totalHeight = digit*ItemHeight;
	    int realHeight = bit*ItemHeight;
	    pos_y += (totalHeight-realHeight)/2;
	
        for(int i=0; i<digit; ++i)
        {
          if(numberList[i] == null||numberList[i].isVisible() == false)
            continue;
        	// Both coordinates step per digit, so an ItemHeight of 0 keeps the digits on one row
        	// and an ItemWidth of 0 stacks them vertically.
        	numberList[i].SetPosX(pos_x + ItemWidth*(i-showBegin));
        	numberList[i].SetPosY(pos_y + ItemHeight*(i-showBegin));
        }		
        
    }
   
    public static void SetNumberPosWithScale(int numberY, Sprite numberList[], int size, int pos_x, int pos_y, int ItemWidth, int ItemHeight, boolean isShowZero/*数字为0时是否显示0*/)
    {
    	// The int cast truncates the scaled value; for example, Scale_X 1.5 turns 101 into 151.
    	pos_x = (int) (ScreenInfo.Scale_X*pos_x);
    	pos_y = (int) (ScreenInfo.Scale_Y*pos_y);
    	ItemWidth = (int) (ScreenInfo.Scale_X*ItemWidth);
    	ItemHeight = (int) (ScreenInfo.Scale_Y*ItemHeight);
    	SetNumberPos( numberY, numberList, size, pos_x, pos_y,  ItemWidth,  ItemHeight,  isShowZero );
    }
    
    public static void SetNumberPosL(int numberY, Sprite numberList[], int size, int pos_x, int pos_y, int ItemWidth, int ItemHeight, boolean isShowZero /*数字为0时是否显示0*/)
    {
       int digit = numberList.length ;
       int[] number = new int[digit];              
       if(digit <= 0)
    	   return;
  
	    int  exp = 1;
	    int  bit = 0;          // 显示的数字位数
	    int  showBegin = 0;
	    boolean isShow = false;
	
	    for(int i=0; i<digit-1; ++i)
	    {
	      exp *= 10;
	    }
	    
	    for(int i=0; i<digit; ++i)
	    {
	      if(i<digit-1)
	      {
	        number[i] = numberY/exp;
	        numberY -= exp*number[i];
	        exp /= 10;
	      }
	      else
	      {
	        number[i] = numberY;
	      }
	    }
	
	    for(int i=0; i<digit; ++i)
	    {
	      if(number[i]>0)
		  {
		    if(!isShow)
		      showBegin = i;
		    isShow = true;
		  }
	
	      if(isShow)
		  {
		    numberList[i].setVisible(true);
		    numberList[i].setCurFrameID(number[i]);
		    bit++;
		  }
	      else
		  {
		    numberList[i].setVisible(false);
		  }
	    }
	    /////////////////////////////////////////////////////////////
	    //
	    //   ##### 在这里处理数字的排列顺序
	    //
	    /////////////////////////////////////////////////////////////
	     
	    if(bit == 0 && isShowZero && (numberList[digit-1].isVisible() == false) ){
		    showBegin = digit-1;
		    numberList[digit-1].setVisible(true);
		    numberList[digit-1].setCurFrameID(0);
		    bit++;
	    }
        
      for(int i=0; i<digit; ++i)
      {
    	  if(numberList[i] == null||numberList[i].isVisible() == false)
              continue;
        // There is no centring offset here, so the first shown digit sits exactly at pos_x, pos_y.
        numberList[i].SetPosX(pos_x + ItemWidth*(i-showBegin));
        numberList[i].SetPosY(pos_y + ItemHeight*(i-showBegin));
      }
    }   
    
    public static void SetNumberPosLWithScale(int numberY, Sprite numberList[], int size, int pos_x, int pos_y, int ItemWidth, int ItemHeight, boolean isShowZero /*数字为0时是否显示0*/)
    {
    	pos_x = (int) (ScreenInfo.Scale_X*pos_x);
    	pos_y = (int) (ScreenInfo.Scale_Y*pos_y);
    	ItemWidth = (int) (ScreenInfo.Scale_X*ItemWidth);
    	ItemHeight = (int) (ScreenInfo.Scale_Y*ItemHeight);
    	SetNumberPosL( numberY, numberList, size, pos_x, pos_y,  ItemWidth,  ItemHeight, isShowZero );
    }
    
}
