/*
 * Converts second counts to and from a day, hour, minute and second breakdown, and adds or
 * subtracts such values by going through seconds. The current time is seconds since boot from
 * Time.GetCurrentSceond, so the results are durations rather than wall-clock times. The ms field
 * is never set.
 */
package ralredex.game.GameEngine.Time;

public class TimeDHM 
{
	long dd = 0L;
	long hh = 0L;
	long mm = 0L;
	long ss = 0L;
	long ms = 0L;
	
	public TimeDHM(){}
	
	//将秒数以 天/时/分/秒 的方式表示
	static public  TimeDHM Conversion_SecToDHMTime( long second )
	{
		TimeDHM dhm = new TimeDHM();
		
		dhm.dd = 0;
		dhm.hh = 0;
		dhm.mm = 0;
		dhm.ss = 0;
		
		long minute = second/60;
		long hour = minute/60;
		long day = hour/24;
		
		dhm.dd = day;
		// Example: 90061 s gives minute 1501, hour 25 and day 1, which is 1 d 1 h 1 m 1 s.
		dhm.hh = hour%24;
		dhm.mm = minute%60;
		dhm.ss = second%60;
				
		return dhm;
	}
	
	//将 天/时/分/秒 表示的时间转换为秒数
	static public long Conversion_DHMTimeToSec( TimeDHM dhm )
	{
		// Fields above their usual range, such as hh 30, are still counted in full.
		long second = dhm.dd*24*60*60 + dhm.hh*60*60 + dhm.mm*60 + dhm.ss;
		
		return second;
	}
	
	//将当前时间以 天/时/分/秒 的方式表示
	static public  TimeDHM GetCurrentDHMTime()
	{
		long second = Time.GetCurrentSceond();
		TimeDHM dhm = Conversion_SecToDHMTime( second );
		return dhm;
	}
	
	//计算从orignDHM到当前经过的时间
	static public TimeDHM GetDHMTimePassedFrom( TimeDHM orignDHM )
	{
		TimeDHM dhmCurrent = GetCurrentDHMTime();
		
		TimeDHM dhmResult = SubDHMTime( dhmCurrent, orignDHM );
		
		return dhmResult;
	}
	
	//两个时间相加
	static public TimeDHM AddDHMTime( TimeDHM dhm1, TimeDHM dhm2 )
	{
		TimeDHM dhmResult = new TimeDHM();
		
		long second1 = Conversion_DHMTimeToSec( dhm1 );
		long second2 = Conversion_DHMTimeToSec( dhm2 );
		
		dhmResult.dd = 0;
		dhmResult.hh = 0;
		dhmResult.mm = 0;
		dhmResult.ss = 0;
		dhmResult = Conversion_SecToDHMTime( second1 + second2 );
		
		return dhmResult;
	}
	
	//两个时间相减，dhm1不大于dhm2时结果为0
	static public TimeDHM SubDHMTime( TimeDHM dhm1, TimeDHM dhm2 )
	{
		TimeDHM dhmResult = new TimeDHM();
		
		long second1 = Conversion_DHMTimeToSec( dhm1 );
		long second2 = Conversion_DHMTimeToSec( dhm2 );
		
		dhmResult.dd = 0;
		dhmResult.hh = 0;
		dhmResult.mm = 0;
		dhmResult.ss = 0;
		
		if( second1 > second2 )
		{
			dhmResult = Conversion_SecToDHMTime( second1 - second2 );
		}
		
		return dhmResult;
	}
	
}
