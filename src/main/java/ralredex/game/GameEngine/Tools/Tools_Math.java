package ralredex.game.GameEngine.Tools;

public class Tools_Math 
{
	public static boolean CheckIsInArea(float CenterPos,float range,float value)
	{
		boolean ret = false;
		if (value<=CenterPos+range&&value>=CenterPos-range) 
		{
			ret = true;
		}
		return ret;
	}
	
	public static int Roll(int max)
	{
		// Returns 0..max inclusive. A max of -1 makes the modulus zero, which throws.
		return (int)(Math.random()*1000000)%(max+1);
	}
	
	//生成[min,max] 范围内的随机数
	public static int Roll(int min,int max)
	{
		return min+Roll(max-min);
	}
	
	/**
	 * Gives fActVelAbs the sign of num, and returns 0 when num is 0.
	 */
	public static float SignedVelocity(float num,float fActVelAbs)
	{
		float ret = num;
		if (num<0) 
		{
			ret = -fActVelAbs;
		}
		else if(num>0) 
		{
			ret = fActVelAbs;
		}
		
		return ret;
	}
}
