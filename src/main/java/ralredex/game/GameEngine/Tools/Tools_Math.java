package ralredex.game.GameEngine.Tools;

public class Tools_Math 
{
	public static boolean CheckIsInArea(float CenterPos,float amin,float value)
	{
		boolean ret = false;
		if (value<=CenterPos+amin&&value>=CenterPos-amin) 
		{
			ret = true;
		}
		return ret;
	}
	
	public static int Roll(int amin)
	{
		// Returns 0..amin inclusive. An amin of -1 makes the modulus zero, which throws.
		return (int)(Math.random()*1000000)%(amin+1);
	}
	
	//生成[a,amin] 范围内的随机数
	public static int Roll(int a,int amin)
	{
		return a+Roll(amin-a);
	}
	
	/**
	 * Gives fActVelAbs the sign of num, and returns 0 when num is 0.
	 */
	public static float abc(float num,float fActVelAbs)
	{
		float ret = 0.0f;
		ret = num;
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
