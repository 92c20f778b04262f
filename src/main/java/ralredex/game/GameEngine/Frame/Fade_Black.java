/*
 * Fades with a black sprite whose alpha is driven between 0 and 255 through SetAutoAlpha, with
 * mFadeFrame as the length.
 */
package ralredex.game.GameEngine.Frame;

import android.graphics.Canvas;

import ralredex.game.GameEngine.Graphics.G2D.Sprite;

public class Fade_Black extends Fade
{
	Sprite mFade;
	
	public Fade_Black( int nFrame )
	{
		super(nFrame);
		
		mFade = new Sprite(GameMain.res.mFadeBlack);
	}
	
	/**
	 * Fade-in starts opaque at 255 and heads for 0; UpdataFadeIn reports it done only when alpha
	 * is exactly 0.
	 */
	public void InitFadeIn()
	{
		mFade.setAlpha(255f);
		mFade.SetAutoAlpha(0f, mFadeFrame);
	}
	
	public void InitFadeOut()
	{
		mFade.setAlpha(0f);
		mFade.SetAutoAlpha(255f, mFadeFrame);
	}
	
	public void PaintFadeIn( Canvas c )
	{
		mFade.Paint(c,false);
	}
	
	public void PaintFadeOut( Canvas c )
	{
		mFade.Paint(c,false);
	}

	public boolean UpdataFadeIn()
	{
		if( mFade.getAlpha() == 0f ) return true;
		else return false;
	}
	
	public boolean UpdataFadeOut()
	{
		if( mFade.getAlpha() == 255f ) return true;
		else return false;
	}
}
