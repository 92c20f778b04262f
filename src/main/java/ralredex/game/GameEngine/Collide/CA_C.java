package ralredex.game.GameEngine.Collide;

public class CA_C extends CA
{
	public float mCenterX;		// circular center pos X.
	public float mCenterY;		// circular center pos Y.
	public float mR;			// circular r
	
	public CA_C()
	{
		mCenterX = mCenterY = 0;
		mR = 1;
	}
	
	public CA_C( float x, float y, float r )
	{
		mCenterX = x;
		mCenterY = y;
		mR = r;
	}
	
	// get posy from a x of x_axis.
	public float GetPosYFX( float x )
	{
		return (float) Math.sqrt( (mR * mR - x * x) );
	}
	
	public void SetCircularity( float centerX, float centerY, float radius )
	{
		mCenterX = centerX;
		mCenterY = centerY;
		mR = radius;
	}

}
