/*
 * Static helpers that split a string into lines and draw them on an Android Canvas around a centre
 * point. One ShowString splits by a fixed character count, treating every character as ChSize
 * wide. The other two measure real glyph widths with Paint.breakText; the last of these first
 * takes caller-given character counts for the leading lines. The two Paint-measured overloads
 * write their lines into the shared static lists, which they clear at the start of each call, so
 * the lists only ever hold the latest call's lines.
 */
package ralredex.game.GameEngine.Tools;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class StringShow 
{
	/**
	 * Lines produced by the most recent call of either Paint-measured ShowString, in drawing
	 * order.
	 */
	static List<String> mStringList = new ArrayList<String>();
	/**
	 * Character count breakText returned for each line in the width-wrapped overload; the
	 * per-line-count overload clears it but adds nothing.
	 */
	static List<Integer> NumberOfCol = new ArrayList<Integer>();
	
	/**
	 * Counts the lines breakText wrapping would give: each pass takes the leading characters that
	 * fit in width, counts one line and drops them, stopping once the rest fits. An empty string
	 * returns 0.
	 */
	public static int GetRowNumber(String str, float width , Paint paint)
	{
		int num = 0;
		while(str.length()>0)
		{
			int mLenth = str.length();
			int mCountLenth = paint.breakText(str, true, width, null);
			if (mCountLenth>= mLenth) 
			{
				num = num +1;
				break;
			}
			else
			{
				// The first substring is the whole string, so this just removes the mCountLenth
				// characters already counted.
				str = str.substring(0, mLenth).substring(mCountLenth, mLenth);
				num = num +1;
			}
		}
		return num;
	}
	
	//把字符串放到矩形中间进行 绘制
	static float GetStringPosX(float FontSize,int StrLen,float CenterX)
	{
		// Assumes each character is FontSize wide, e.g. FontSize 15, 4 characters, CenterX 100
		// gives 100 - 30 = 70.
		return CenterX - (FontSize*StrLen)/2;
	}
	
	/**
	 * Returns interleaved x,y pairs placing each character on a grid of Width/FontSize columns,
	 * e.g. FontSize 10, Width 50 gives 5 per row, so character 7 lands in column 2, row 1.
	 */
	static float[] GetStringPosXY(float FontSize,int StrLen,float CenterX,float CenterY,float Width)
	{
		float[] posList = new float[StrLen*2];
		int LenPerLine = (int)(Width/FontSize);
		float initX = CenterX - (FontSize*LenPerLine)/2;
		// Block height is taken as 1 + StrLen/LenPerLine rows, so 10 characters at 5 per row count
		// as 3 rows.
		float initY = CenterY - (FontSize*(1+StrLen/LenPerLine))/2;
		for (int i = 0; i < StrLen*2; i=i+2) 
		{
			posList[i] = initX + FontSize*((i/2)%LenPerLine);
			posList[i+1] = initY +FontSize*((i/2)/LenPerLine);
		}
		return posList;
		
	}
	
	static float GetStringPosY(float FontSize,int StrLen,float CenterY)
	{
		return CenterY - (FontSize*StrLen)/2;
	}

	
	//进行自动换行型 的文字绘制
	public static void ShowString(String strName,
			                      float ChSize,
			                      float CenterX,
			                      float CenterY,
			                      float RectWidth,
			                      Canvas mCanvas,
			                      Paint mPaint
			                               )
	                                               
	{
		
		// Fixed-width wrap: every character is treated as ChSize wide, so a line holds
		// RectWidth/ChSize characters and each line is centred on CenterX.
		int Len = strName.length();
		int LenLimits = (int)(RectWidth/ChSize);
		if (LenLimits!=0) 
		{
			
		}
		else
		{
			// A rect narrower than one character would give 0 here and make the division below
			// fail, so at least one character per line is forced.
			LenLimits = 1;
		}
		int LenLines;
		
		LenLines = Len/LenLimits;
	    
	    //超过一行的时候
	    if (Len>LenLimits) 
	    {
	    	// Rounds the line count up, e.g. 25 characters at 10 per line gives 2, then 3.
	    	if (Len%LenLimits != 0)
	    		LenLines = LenLines+1;
			String[] tEachLine = new String[LenLines];
			float CurX = CenterX;
			// Lines are stacked ChSize apart, with the block's combined height centred on CenterY.
			float CurY = CenterY - (ChSize*LenLines)/2;
		    for (int i = 0; i < LenLines; i++) 
		    {
					
				if (i<LenLines-1) 
				{
					tEachLine[i] = strName.substring(i*LenLimits, (i+1)*LenLimits);
					
					CurX = CenterX - (ChSize*(tEachLine[i].length()))/2;
					mCanvas.drawText(tEachLine[i], CurX, CurY+i*ChSize,mPaint);
				}
				else
				{
					// The start index reduces to LenLimits*(LenLines-1), so with 25 characters at
					// 10 per line the last line is characters 20 to 25.
					tEachLine[i] = strName.substring(Len-(Len-LenLimits*(LenLines-1)), Len);
					CurX = CenterX - (ChSize*(tEachLine[i].length()))/2;
					mCanvas.drawText(tEachLine[i], CurX ,CurY+i*ChSize,mPaint);
				}
				
		    }
	     }
	      //只有一行的情况
	     else
	     {
			float CurY = CenterY - (ChSize)/2;
			float CurX = GetStringPosX(ChSize,Len, CenterX);
			// Single-line case: x comes from GetStringPosX with the same ChSize-per-character
			// width.
			mCanvas.drawText(strName,CurX,CurY+12.5f,mPaint);
	     }	
	  }
	
	public static void ShowString(
			String strName,
			int pType, 
			float CenterX, 
			float CenterY, 
			float RectWidth,float Space,
			Canvas mCanvas, 
			Paint paint )
	{
		//首先进行自动换行 的运算，把运算结果按行存储在List中
		String curStr ="";
		// Pixel-width wrap: pType 0 centres each line, 1 aligns left and 2 aligns right inside
		// RectWidth; any other value draws nothing.
		String curStr1 = strName;
		NumberOfCol.clear();
		mStringList.clear();
		while (curStr1.length()>0) 
		{			
			int maxLen = curStr1.length();
		    // Number of leading characters whose measured width fits in RectWidth.
		    int lenth = paint.breakText(curStr1, true, RectWidth, null);
		    NumberOfCol.add(lenth);
		    if (lenth>=maxLen) 
		    {
		    	curStr = curStr1.substring(0, maxLen);
		    	curStr1 = "";
			}
		    else
		    {
				curStr = curStr1.substring(0, lenth);
				curStr1 = curStr1.substring(lenth, maxLen);
			}
		    
			mStringList.add(curStr);
		}
		
		// 自动居中
		if (pType==0) 
		{
			if (!mStringList.isEmpty()) 
			{
				int size = mStringList.size();
				
				if (size>0) 
				{
					float curX = 0;
					// First baseline: the block is (size-1)*(Space+spacing)+spacing tall and
					// centred on CenterY, plus one spacing. E.g. spacing 20, Space 5, 3 lines,
					// CenterY 100 gives 100-35+20 = 85, then 110 and 135.
					float curY = CenterY - ((Space+paint.getFontSpacing())*(size-1)+paint.getFontSpacing())/2+paint.getFontSpacing();
					for (int i = 0; i < size; i++) 
					{
						curX = CenterX - ((paint.measureText(mStringList.get(i)))/2);
						mCanvas.drawText(mStringList.get(i), curX, curY+i*(Space+paint.getFontSpacing()), paint);
					}	
				}
			}
		}
		
		// 自动左对齐
		if (pType==1) 
		{
			if (!mStringList.isEmpty()) 
			{
				int size = mStringList.size();
				if (size>0) 
				{
					
					float curY = CenterY - ((Space+paint.getFontSpacing())*(size-1)+paint.getFontSpacing())/2+paint.getFontSpacing();
					// Left edge of the rect.
					float curX = CenterX - RectWidth/2;
					
					for (int i = 0; i < size; i++) 
					{				
						mCanvas.drawText(mStringList.get(i), curX, curY+i*(Space+paint.getFontSpacing()), paint);
					}	
					}
			}
		}
		// 自动右对齐
		if (pType==2) 
		{
			
			if (!mStringList.isEmpty()) 
			{
				int size = mStringList.size();
				if (size>0) 
				{
					float curX = CenterX;
					float curY = CenterY - ((Space+paint.getFontSpacing())*(size-1)+paint.getFontSpacing())/2+paint.getFontSpacing();
					for (int i = 0; i < size; i++) 
					{
						curX = CenterX + RectWidth/2;
						// Measured width is subtracted so each line ends at the right edge.
						mCanvas.drawText(mStringList.get(i), curX - paint.measureText(mStringList.get(i)), 
								curY+i*(Space+paint.getFontSpacing()), paint);
						
					}	
				}
			}
		}
		
	}

	/**
	 * pTypeParam[k] gives the character count of line k; once those counts run out, the rest is
	 * wrapped by pixel width. pType[k] aligns line k, and lines beyond pType are centred.
	 */
	public static void ShowString(String strName,
			int[] pTypeParam,
			int[] pType,
			float CenterX, 
			float CenterY, 
			float RectWidth,float Space,
			Canvas mCanvas, 
			Paint paint )
	{
		//首先按指定的每行长度分行，把运算结果按行存储在List中
		String curStr ="";
		String curStr1 = strName;
		NumberOfCol.clear();
		mStringList.clear();
		int index = 0;
		while (curStr1.length()>0) 
		{			
			int maxLen = curStr1.length();
		    int lenth = pTypeParam[index];
		    if (lenth>=maxLen)
		    {
		    	curStr = curStr1.substring(0, maxLen);
		    	curStr1 = "";
			}
		    else
		    {
				curStr = curStr1.substring(0, lenth);
				curStr1 = curStr1.substring(lenth, maxLen);
			}
		    
			mStringList.add(curStr);
			// After the last count is used the loop stops, leaving any remaining text to the
			// breakText loop below.
			if (index+1<pTypeParam.length) 
			{
				index++;
			}
			else
			{
				break;
			}
		}
		while (curStr1.length()>0) 
		{
			//默认自动换行
			int maxLen = curStr1.length();
		    int lenth = paint.breakText(curStr1, true, RectWidth, null);
		    if (lenth>=maxLen) 
		    {
		    	curStr = curStr1.substring(0, maxLen);
		    	curStr1 = "";
			}
		    else
		    {
				curStr = curStr1.substring(0, lenth);
				curStr1 = curStr1.substring(lenth, maxLen);
			}
		    
			mStringList.add(curStr);
		}
		
		// 按每行指定的对齐方式绘制，未指定的行自动居中
		
			if (!mStringList.isEmpty()) 
			{
				int size = mStringList.size();
				
				if (size>0) 
				{
					float curX = 0;
					// Unlike the other overload, this uses text size instead of font spacing and
					// adds no extra line, so the first baseline sits at the top of the centred
					// block.
					float curY = CenterY - ((Space+paint.getTextSize())*(size-1)+paint.getTextSize())/2;
					for (int i = 0; i < size; i++) 
					{
						// A pType value outside 0 to 2 leaves that line undrawn.
						if (i<pType.length) 
						{
							if (pType[i]==0) 
							{
								curX = CenterX - ((paint.measureText(mStringList.get(i)))/2);
								mCanvas.drawText(mStringList.get(i), curX, curY+i*(Space+paint.getTextSize()), paint);
							}
							if (pType[i]==1) 
							{
								curX = CenterX - RectWidth/2;					
								mCanvas.drawText(mStringList.get(i), curX, curY+i*(Space+paint.getTextSize()), paint);
							}
							if (pType[i]==2) 
							{
								curX = CenterX + RectWidth/2;
								mCanvas.drawText(mStringList.get(i), curX - paint.measureText(mStringList.get(i)), 
										curY+i*(Space+paint.getTextSize()), paint);
							}
						}
						else
						{
							curX = CenterX - ((paint.measureText(mStringList.get(i)))/2);
							mCanvas.drawText(mStringList.get(i), curX, curY+i*(Space+paint.getTextSize()), paint);
						}
						
					}	
				}
			}
		
	}
}
