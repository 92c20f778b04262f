/*
 * Turns a string into one Sprite per character and then lays out, animates and draws those sprites
 * as a group. Each character's image is found by looking up its index in a character table that
 * runs parallel to a bitmap array. The constructor, ChangeFontImage and ChangeStringContent each
 * build the sprite list so that list index i always matches buffer[i]. A GetStringPosFor overload
 * computes an x,y pair for every character, with wrapping and alignment, and records the row count
 * and block height; SetEachCharPos or SetEachCharPosAutoMove then apply those pairs. The fade,
 * flash, visibility and move methods loop over the list, most of them skipping spaces, and
 * ShowString draws each frame.
 */
package ralredex.game.GameEngine.Tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

import ralredex.game.GameEngine.Graphics.G2D.AM_Alpha;
import ralredex.game.GameEngine.Graphics.G2D.ScreenInfo;
import ralredex.game.GameEngine.Graphics.G2D.Sprite;

public class StringSP
{
	
    /**
     * Number of characters in the current text; the per-character loops and the layout arrays are
     * sized from it.
     */
    int		mFontNumber;
    /**
     * The text as characters; buffer[i] is drawn by mStringSPList.get(i), and a ' ' here is what
     * the width sums and most group methods test to skip spaces.
     */
    char    buffer[];
    /**
     * Height of the first character's sprite, used as the line height of every row in layout; it
     * is left unchanged when the text is empty.
     */
    float   mFont_H;
    /**
     * Lookup table parallel to mFontRes: the character at index k is drawn with mFontRes[k].
     */
    char[]  mCheckBuffer;
    Bitmap[] mFontRes;
    /**
     * Set by the last GetStringPosFor call and 0 before any layout.
     */
    float   mRowNumber;     //行数
    /**
     * Height of the laid-out block, from the first character's y to the last character's y plus
     * one sprite height; also set only by GetStringPosFor.
     */
    float   mH;
    /**
     * One sprite per character in buffer order, including the hidden ones for characters not in
     * the table.
     */
    List<Sprite> mStringSPList;

    public StringSP(String Content,Bitmap[]fontres,char[] checkbuffer)
    {
        // With null content no field is set, leaving the list null.
        if(Content != null)
        {
            mFontRes = fontres;
            mCheckBuffer = checkbuffer;
            buffer = Content.toCharArray();
            mFontNumber = Content.length();
            // Capacity equals the character count because exactly one sprite is added per
            // character.
            mStringSPList = new ArrayList<Sprite>(mFontNumber);
            //==========生成文本序列
            for(int i = 0;i < mFontNumber;i++)
            {
                // A result of -1 means the character is absent; the upper bound test also covers a
                // table longer than the image array.
                int id = FindCharId(buffer[i],mCheckBuffer);
                if(id >= 0 && id < fontres.length)
                {
                    Sprite sp = new Sprite(fontres[id]);
                    mStringSPList.add(sp);
                }
                else
                {
                    //若不存在的字符，放一个空精灵进去
                    Sprite sp = new Sprite(fontres[0]);
                    // A character absent from checkbuffer, or past the font images, still gets a
                    // sprite, kept hidden. This keeps the list index-aligned with buffer and gives
                    // it a width for layout.
                    sp.setVisible(false);
                    mStringSPList.add(sp);
                }
            }
            if( !mStringSPList.isEmpty() )
            {
                // Only the first sprite's height is read; an unknown first character still
                // supplies fontres[0]'s height through its hidden sprite.
                mFont_H = mStringSPList.get(0).GetSizeH();
            }
        }
    }

    /**
     * Linear search that returns the first index whose table entry equals ch, so with duplicates
     * the lowest index wins, and -1 when ch is absent. Example: the table {'a','b','a'} with 'a'
     * gives 0.
     */
    private int FindCharId(char ch,char []checkbuffer)
    {
        int result = -1;
        int len = checkbuffer.length;
        for(int i = 0;i < len;i++)
        {
            if(ch == checkbuffer[i])
            {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Rebuilds every sprite for the current text from a new image array and table. The sprites are
     * new objects, so positions and animation state set on the old ones are not copied over, and
     * layout and SetEachCharPos have to be run again.
     */
    public void ChangeFontImage(Bitmap[]fontres,char[] checkbuffer)
    {
        mFontRes = fontres;
        mCheckBuffer = checkbuffer;
        mStringSPList.clear();
        //==========生成文本序列
        for(int i = 0;i < mFontNumber;i++)
        {
            int id = FindCharId(buffer[i],mCheckBuffer);
            if(id >= 0 && id < fontres.length)
            {
                Sprite sp = new Sprite(fontres[id]);
                mStringSPList.add(sp);
            }
            else
            {
                //若不存在的字符，放一个空精灵进去
                Sprite sp = new Sprite(fontres[0]);
                sp.setVisible(false);
                mStringSPList.add(sp);
            }
        }
        if( !mStringSPList.isEmpty() )
        {
            mFont_H = mStringSPList.get(0).GetSizeH();
        }
    }
    /**
     * Replaces the text and rebuilds the sprites with the stored images and table, so it relies on
     * those having been set by the constructor or by ChangeFontImage. mRowNumber and mH still
     * describe the old text until GetStringPosFor runs again.
     */
    public void ChangeStringContent(String Content)
    {
        buffer = Content.toCharArray();
        mFontNumber = Content.length();
        mStringSPList.clear();
        //==========生成文本序列
        for(int i = 0;i < mFontNumber;i++)
        {
            int id = FindCharId(buffer[i],mCheckBuffer);
            if(id >= 0 && id < mFontRes.length)
            {
                Sprite sp = new Sprite(mFontRes[id]);
                mStringSPList.add(sp);
            }
            else
            {
                //若不存在的字符，放一个空精灵进去
                Sprite sp = new Sprite(mFontRes[0]);
                sp.setVisible(false);
                mStringSPList.add(sp);
            }
        }
        if( !mStringSPList.isEmpty() )
        {
            mFont_H = mStringSPList.get(0).GetSizeH();
        }
    }
    /**
     * Returns the field itself rather than a copy, so changes made through the returned list act
     * on this object's sprites.
     */
    public List<Sprite> GetSpritList()
    {
        return mStringSPList;
    }
    //=======================================获得单个字符所在坐标


    //局部处理等于方法一 让你能对文字更多层的布置
    public float[] GetStringPosFor(int []linewords,int []align,float offsetx,float offsety,float areawidth,float wordspace,float linespace)
    {
        float result[] = new float[2 * mFontNumber];
        List<Integer> row_index = new ArrayList<Integer>();    //创建换行索引
        List<Float> Linecontentwidth = new ArrayList<Float>();   //记录每行文字宽度,去除最后一个空格
        float current_linewidth = 0.0f;    //当前行文字宽度
        int start_index = 0;    //指定行之后剩余文字的起始索引
        for(int j = 0;j < linewords.length;j++)
        {
            // start_index becomes the index just past row j, and once it passes the text length
            // the row is clamped to the characters left. Example: 5 characters with linewords
            // {3,4} give rows of 3 and 2.
            start_index += linewords[j];
            //=======非法检测
            if(start_index <= mFontNumber)
            {
                row_index.add(linewords[j]);
            }
            else
            {
                row_index.add(Math.max(0, mFontNumber - (start_index - linewords[j])));
            }
            //获得本行文字宽度
            int start = 0;
            if(j == 0)
            {
                start = 0;
            }
            else
            {
                // Row j starts at the sum of the earlier row counts; row_index already holds row
                // j, so the loop stops one short.
                int size = row_index.size();
                for(int i = 0;i < size - 1;i++)
                {
                    start = start + row_index.get(i);
                }
            }
            int end = start + row_index.get(j) - 1;
            for(int i = start;i <= end;i++)
            {
                //不把空格作为宽度累加
                if(current_linewidth != 0.0f || buffer[i] != ' ')
                {
                    current_linewidth = current_linewidth + (wordspace + mStringSPList.get(i).GetSizeW());
                }
            }
            // The stored row width leaves out the trailing wordspace, or the whole last character
            // when that is a space. Example: with widths 10 and wordspace 2, row "ab" sums 24 and
            // stores 22, and row "ab " sums 36 and stores 24.
            if(buffer[end] == ' ')
            {
                Linecontentwidth.add(current_linewidth - (wordspace + mStringSPList.get(end).GetSizeW()));
            }
            else
            {
                Linecontentwidth.add(current_linewidth - wordspace);
            }
            // Reset so the next row's width starts from zero and its leading spaces are again
            // skipped.
            current_linewidth = 0.0f;
        }
        //剩余文字按宽度自动换行
        for(int i = start_index;i < mFontNumber;i++)
        {
            //不把空格作为宽度累加
            if(current_linewidth != 0.0f || buffer[i] != ' ')
            {
                current_linewidth = current_linewidth + (wordspace + mStringSPList.get(i).GetSizeW());
            }

            // Greedy wrap: after character i is added, the row closes if the next character plus
            // its gap would pass areawidth. Example: with widths 10, wordspace 2 and areawidth 50,
            // the sums run 12, 24, 36 and 48; at 48 the next character would reach 60, so the row
            // takes 4 characters and stores width 46.
            if(i + 1< mFontNumber)
            {
                // ======在测试下一个字时候出现宽度超出
                if(current_linewidth + mStringSPList.get(i+1).GetSizeW() + wordspace > areawidth)
                {
                    // Rows are kept as character counts, as the forced rows are.
                    row_index.add(i + 1 - start_index);
                    start_index = i + 1;
                    if(buffer[i] == ' ')
                    {
                        Linecontentwidth.add(current_linewidth - (wordspace + mStringSPList.get(i).GetSizeW()));
                    }
                    else
                    {
                        Linecontentwidth.add(current_linewidth - wordspace );
                    }
                    current_linewidth = 0.0f;
                }
            }
            else
            {
                // The last character always closes the final row, however short it is.
                row_index.add(i + 1 - start_index);
                start_index = i + 1;
                if(buffer[i] == ' ')
                {
                    Linecontentwidth.add(current_linewidth - (wordspace + mStringSPList.get(i).GetSizeW()));
                }
                else
                {
                    Linecontentwidth.add(current_linewidth - wordspace );
                }
                current_linewidth = 0.0f;
            }
        }

        if( !mStringSPList.isEmpty() )
        {
            int size = row_index.size();
            if(size > 0)
            {
                //==========行高默认和字符高一样
                float oy = offsety - (size * mFont_H +linespace * (size - 1)) / 2;
                for(int j = 0;j < size;j++)
                {
                    // Rows beyond align.length get no positions, so their pairs stay 0.
                    if(j < align.length)
                    {
                        //==========寻找该行文字的起始点和终点
                        int start = 0;
                        for(int ii = 0;ii < j;ii++)
                        {
                            start = start + row_index.get(ii);
                        }
                        int end = start + row_index.get(j) - 1;
                        if(align[j] == 0)
                        {
                            //==========文本框居中对齐
                            float ox = offsetx - Linecontentwidth.get(j) / 2;
                            for(int i = start;i <= end;i++)
                            {
                                // A space that opens a row is placed at ox but does not advance
                                // it, in line with the width sum that ignored leading spaces.
                                if(i == start && buffer[i] == ' ')
                                {
                                    result[i*2] = ox;
                                }
                                else
                                {
                                    result[i*2] = ox;
                                    ox = ox + (wordspace + mStringSPList.get(i).GetSizeW());
                                }
                                result[i*2+1] = (float)(oy + j * (linespace+mFont_H));
                            }
                        }
                        else if(align[j] == 1)
                        {
                            //==========文本框左对齐
                            float ox = offsetx - areawidth / 2;
                            for(int i = start;i <= end;i++)
                            {
                                if(i == start && buffer[i] == ' ')
                                {
                                    result[i*2] = ox;
                                }
                                else
                                {
                                    result[i*2] = ox;
                                    ox = ox + (wordspace + mStringSPList.get(i).GetSizeW());
                                }
                                result[i*2+1] = (float)(oy + j * (linespace + mFont_H));
                            }
                        }
                        else if(align[j] ==2)
                        {
                            //==========文本框右对齐
                            float ox = offsetx + areawidth / 2 - Linecontentwidth.get(j);
                            for(int i = start;i <= end;i++)
                            {
                                if(i == start && buffer[i] == ' ')
                                {
                                    result[i*2] = ox;
                                }
                                else
                                {
                                    result[i*2] = ox;
                                    ox = ox + (wordspace + mStringSPList.get(i).GetSizeW());
                                }
                                result[i*2+1] = (float)(oy + j * (linespace+mFont_H));
                            }
                        }
                    }
                }
            }
        }
        if( !mStringSPList.isEmpty() )
        {
            // From the first pair's y to the last pair's y plus one sprite height; with a single
            // row this is just that height.
            mH = result[result.length-1] + mStringSPList.get(0).GetSizeH() - result[1];
            mRowNumber = row_index.size();
        }

        return result;
    }

    /**
     * Wrapping-only layout with one alignment for every row, using the same 0/1/2 meaning as the
     * other overload; any other value leaves all pairs at 0. Here row_index holds each row's last
     * character index, not its count.
     */
    public float[] GetStringPosFor(int align,float offsetx,float offsety,float areawidth,float wordspace,float linespace)
    {
        float result[] = new float[2 * mFontNumber];
        List<Integer> row_index = new ArrayList<Integer>();    //创建换行索引
        List<Float> Linecontentwidth = new ArrayList<Float>();   //记录每行文字宽度,去除最后一个空格
        float current_linewidth = 0.0f;    //当前行文字宽度
        for(int i = 0;i < mFontNumber;i++)
        {
            //不把空格作为宽度累加
            if(current_linewidth != 0.0f || buffer[i] != ' ')
            {
                current_linewidth = current_linewidth + (wordspace + mStringSPList.get(i).GetSizeW());
            }

            if(i + 1< mFontNumber)
            {
                // ======在测试下一个字时候出现宽度超出
                if(current_linewidth + mStringSPList.get(i+1).GetSizeW() + wordspace > areawidth)
                {
                    // Stores the inclusive end index i; the next row starts at i+1.
                    row_index.add(i);
                    if(buffer[i] == ' ')
                    {
                        Linecontentwidth.add(current_linewidth - (wordspace + mStringSPList.get(i).GetSizeW()));
                    }
                    else
                    {
                        Linecontentwidth.add(current_linewidth - wordspace );
                    }
                    current_linewidth = 0.0f;
                }
            }
            else
            {
                row_index.add(i);
                if(buffer[i] == ' ')
                {
                    Linecontentwidth.add(current_linewidth - (wordspace + mStringSPList.get(i).GetSizeW()));
                }
                else
                {
                    Linecontentwidth.add(current_linewidth - wordspace );
                }
                current_linewidth = 0.0f;
            }
        }

        if( !mStringSPList.isEmpty() )
        {
            for(int j = 0,start = 0,end = 0;j < row_index.size();j++)
            {
                //==========寻找该行文字的起始点和终点
                int size = row_index.size();
                // end is declared in the loop header so that it carries over, letting each row
                // start one past the previous row's end.
                start = (j == 0) ? 0 : end + 1;
                end = row_index.get(j);
                //==========行高默认和字符高一样
                if(align == 0)
                {
                   //==========文本框居中对齐
                   float ox = offsetx - Linecontentwidth.get(j) / 2;
                   // This value is the same for every row; only j moves a row down.
                   float oy = (offsety - (size * mFont_H +linespace * (size - 1)) / 2 );
                   for(int i = start;i <= end;i++)
                   {
                       if(i == start && buffer[i] == ' ')
                       {
                           result[i*2] = ox;
                       }
                       else
                       {
                           result[i*2] = ox;
                           ox = ox + (wordspace + mStringSPList.get(i).GetSizeW());
                       }
                       result[i*2+1] = (float)(oy + j * (linespace+mFont_H));
                   }
                }
                else if(align == 1)
                {
                   //==========文本框左对齐
                   float ox = offsetx - areawidth / 2;
                   float oy = offsety - (size * mFont_H +linespace * (size - 1)) / 2;
                   for(int i = start;i <= end;i++)
                   {
                       if(i == start && buffer[i] == ' ')
                       {
                           result[i*2] = ox;
                       }
                       else
                       {
                           result[i*2] = ox;
                           ox = ox + (wordspace + mStringSPList.get(i).GetSizeW());
                       }
                       result[i*2+1] = (float)(oy + j * (linespace + mFont_H));
                   }
                }
                else if(align ==2)
                {
                   //==========文本框右对齐
                   float ox = offsetx + areawidth / 2 - Linecontentwidth.get(j);
                   float oy = offsety - (size * mFont_H +linespace * (size - 1)) / 2 ;
                   for(int i = start;i <= end;i++)
                   {
                       if(i == start && buffer[i] == ' ')
                       {
                           result[i*2] = ox;
                       }
                       else
                       {
                           result[i*2] = ox;
                           ox = ox + (wordspace + mStringSPList.get(i).GetSizeW());
                       }
                       result[i*2+1] = (float)(oy + j * (linespace+mFont_H));
                   }
                }
            }
        }
        if( !mStringSPList.isEmpty() )
        {
            mH = result[result.length-1] + mStringSPList.get(0).GetSizeH() - result[1];
            mRowNumber = row_index.size();
        }
        return result;
    }
    //=======================================修改单个字符位置
    public void SetEachCharPos(float[] pos)
    {
        // An array holding fewer than mFontNumber pairs is ignored entirely, and any extra entries
        // go unused.
        if(pos.length / 2 >= mFontNumber)
        {
            for(int i = 0;i < mFontNumber * 2;i = i +2)
            {
                mStringSPList.get(i/2).SetPos(pos[i],pos[i+1]);
            }
        }
    }

    //=======================================各种动画
    public void SetVisibly(boolean bvisible)
    {
        // Space sprites are left alone, so each keeps whatever visibility it had.
        if( !mStringSPList.isEmpty() )
        {
            int size = mStringSPList.size();
            for(int i = 0;i < size;i++)
            {
                if(buffer[i] != ' ')
                {
                    mStringSPList.get(i).setVisible(bvisible);
                }
            }
        }
    }
    public void SetFadeIn_All(float eltimemax)
    {
        if( !mStringSPList.isEmpty() )
        {
            int size = mStringSPList.size();
            for(int i = 0;i < size;i++)
            {
                if(buffer[i] != ' ')
                {
                    mStringSPList.get(i).FadeIn(eltimemax);
                }
            }
        }
    }
    public void SetFadeOut_All(float eltimemax)
    {
        if( !mStringSPList.isEmpty() )
        {
            int size = mStringSPList.size();
            for(int i = 0;i < size;i++)
            {
                if(buffer[i] != ' ')
                {
                    mStringSPList.get(i).FadeOut(eltimemax);
                }
            }
        }
    }

    /**
     * Sets alpha to 0 at once instead of starting a fade.
     */
    public void SetFadeOutNow()
    {
        if( !mStringSPList.isEmpty() )
        {
            int size = mStringSPList.size();
            for(int i = 0;i < size;i++)
            {
                if(buffer[i] != ' ')
                {
                    mStringSPList.get(i).setAlpha(0f);
                }
            }
        }
    }
    public void SetFadeIn_LR(float allelapsetime)
    {
        if( !mStringSPList.isEmpty() )
        {
            int size = mStringSPList.size();
            // Each slot is the total divided by the character count, spaces included, and
            // character i gets (i+1) slots. Example: 2.0 over 4 characters gives 0.5, 1.0, 1.5 and
            // 2.0 from left to right.
            float everytime = (float)allelapsetime / (float)size;
            for(int i = 0;i < size;i++)
            {
                if(buffer[i] != ' ')
                {
                    mStringSPList.get(i).FadeIn(everytime + everytime * i);
                }
            }
        }
    }

    public void SetFadeIn_RL(float allelapsetime)
    {
        if( !mStringSPList.isEmpty() )
        {
            int size = mStringSPList.size();
            // Mirror of SetFadeIn_LR: the rightmost character gets one slot and the leftmost gets
            // size slots, which is the whole total.
            float everytime = (float)allelapsetime / (float)size;
            for(int i = size - 1;i >= 0;i--)
            {
                if(buffer[i] != ' ')
                {
                    mStringSPList.get(i).FadeIn(everytime + everytime * (size-1 - i));
                }
            }
        }
    }

    public void SetFadeOut_LR(float allelapsetime)
    {
        if( !mStringSPList.isEmpty() )
        {
            int size = mStringSPList.size();
            // Same stepping as SetFadeIn_LR, passed to FadeOut instead.
            float everytime = (float)allelapsetime / (float)size;
            for(int i = 0;i < size;i++)
            {
                if(buffer[i] != ' ')
                {
                    mStringSPList.get(i).FadeOut(everytime + everytime * i);
                }
            }
        }
    }

    public void SetFadeOut_RL(float allelapsetime)
    {
        if( !mStringSPList.isEmpty() )
        {
            int size = mStringSPList.size();
            // Same stepping as SetFadeIn_RL, passed to FadeOut instead.
            float everytime = (float)allelapsetime / (float)size;
            for(int i = size - 1;i >= 0;i--)
            {
                if(buffer[i] != ' ')
                {
                    mStringSPList.get(i).FadeOut(everytime + everytime * (size - 1 - i));
                }
            }
        }
    }
    //=========================================是否全部渐入结束
    public boolean IsFadeInOver()
    {
        // Spaces are ignored; any other sprite that still reports IsFadeIn makes the result false,
        // and an empty list counts as finished.
        if( !mStringSPList.isEmpty() )
        {
            int size = mStringSPList.size();
            for(int i = 0;i < size;i++)
            {
                if(mStringSPList.get(i).IsFadeIn())
                {
                    if(buffer[i] != ' ')
                    {
                        return false;
                    }
                }
            }
        }
        return true;
    }
    //=========================================是否全部渐出结束
    public boolean IsFadeOutOver()
    {
        // Same rule as IsFadeInOver, applied to IsFadeOut.
        if( !mStringSPList.isEmpty() )
        {
            int size = mStringSPList.size();
            for(int i = 0;i < size;i++)
            {
                if(mStringSPList.get(i).IsFadeOut())
                {
                    if(buffer[i] != ' ')
                    {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * True as soon as one non-space sprite reports that it is flashing.
     */
    public boolean IsFlash()
    {
        if( !mStringSPList.isEmpty() )
        {
            int size = mStringSPList.size();
            for(int i = 0;i < size;i++)
            {
                if( mStringSPList.get(i).IsFlash())
                {
                    if(buffer[i] != ' ')
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Unlike the other checks, spaces count here, so a moving space sprite keeps the result true.
     */
    public boolean IsAutoMove()
    {
        if( !mStringSPList.isEmpty() )
        {
            int size = mStringSPList.size();
            for(int i = 0;i < size;i++)
            {
                if( mStringSPList.get(i).GetAutoMove() )
                {
                    return true;
                }
            }
        }
        return false;
    }
    public void EndFlash()
    {
        if( !mStringSPList.isEmpty() )
        {
            int size = mStringSPList.size();
            for(int i = 0;i < size;i++)
            {
                if(buffer[i] != ' ')
                {
                    mStringSPList.get(i).EndFlash();
                }
            }
        }
    }
    /**
     * Passes the same colours and flag to every non-space sprite.
     */
    public void SetFlashFix(int fColor,int sColor,boolean oneness)
    {
        if( !mStringSPList.isEmpty() )
        {
            int size = mStringSPList.size();
            for(int i = 0;i < size;i++)
            {
                if(buffer[i] != ' ')
                {
                    mStringSPList.get(i).SetFlashFix(fColor,sColor,oneness);
                }
            }
        }
    }

    public void SetFlashRom(int frameNumber,int fColor,int sColor,boolean oneness)
    {
        if( !mStringSPList.isEmpty() )
        {
            int size = mStringSPList.size();
            for(int i = 0;i < size;i++)
            {
                if(buffer[i] != ' ')
                {
                    mStringSPList.get(i).SetFlashRom(frameNumber,fColor,sColor,oneness);
                }
            }
        }
    }
    /**
     * desx and desy are offsets: each sprite's target is its current position plus them, so the
     * whole string moves as a block and keeps its layout. Spaces move too, since every sprite is
     * included.
     */
    public void SetAutoMove(float desx,float desy,float move_time,float intervaltime)
    {
        if( !mStringSPList.isEmpty()  )
        {
            int size = mStringSPList.size();
            for(int i = 0;i < size ;i++)
            {
                float des_x = desx + mStringSPList.get(i).GetPosX();
                float des_y = desy + mStringSPList.get(i).GetPosY();
                mStringSPList.get(i).SetAutoMove(des_x,des_y,move_time,intervaltime);
            }
        }
    }

    /**
     * Absolute targets, one pair per character as returned by GetStringPosFor; as in
     * SetEachCharPos, an array that is too short does nothing.
     */
    public void SetEachCharPosAutoMove(float[] pos,float totaltime,float intervaltime)
    {
        if(pos.length / 2 >= mFontNumber)
        {
            for(int i = 0;i < 2 * mFontNumber;i = i + 2)
            {
                mStringSPList.get(i/2).SetAutoMove(pos[i],pos[i+1],totaltime,intervaltime);
            }
        }
    }

    /**
     * Copies alpha's current value once, so the sprites change again only when this is called
     * again.
     */
    public void SetAlphaAnimation(AM_Alpha alpha)
    {
        if( !mStringSPList.isEmpty() )
        {
            int size = mStringSPList.size();
            for(int i = 0;i < size;i++)
            {
                if(buffer[i] != ' ')
                {
                    mStringSPList.get(i).setAlpha(alpha.getcurrent());
                }
            }
        }
    }

    public float GetRowNumber()
    {
        return mRowNumber;
    }
    public float GetH()
    {
        return mH;
    }
    /**
     * Each sprite whose centre passes both Tools_Math.CheckIsInArea tests against the screen
     * centre values gets Paint, and the rest get Update instead.
     */
    public void ShowString(Canvas canvas,boolean isPause)
    {
        for(int i = 0;i < mFontNumber;i++)
        {
            if(Tools_Math.CheckIsInArea(ScreenInfo.SCREEN_CENTER_W, ScreenInfo.SCREEN_CENTER_W, mStringSPList.get(i).GetCenterX()) && Tools_Math.CheckIsInArea(ScreenInfo.SCREEN_CENTER_H, ScreenInfo.SCREEN_CENTER_H, mStringSPList.get(i).GetCenterY()) )
            {
                mStringSPList.get(i).Paint(canvas,isPause);
            }
            else
            {
                mStringSPList.get(i).Update(isPause);
            }
        }
    }
    /**
     * Ignores the stored layout: character i is placed at offsetx + wordwidth × i on a single
     * line, a fixed step whatever the sprite widths, and this overwrites positions set earlier.
     */
    public void ShowString(float offsetx,float offsety,float wordwidth,Canvas canvas,boolean isPause)
    {
        for(int i = 0;i < mFontNumber;i++)
        {
            mStringSPList.get(i).SetPos(offsetx + wordwidth * i, offsety);
            mStringSPList.get(i).Paint(canvas, isPause);
        }
    }
}
