package ralredex.game.GameEngine.Time;

import android.os.SystemClock;

public class Time 
{    
    //Get the elapsedRealtime in millisecond
    static public long GetElapsedRealtime()
    {
    	// Milliseconds since boot, including deep sleep; changing the wall clock does not affect
    	// it.
    	return SystemClock.elapsedRealtime();
    }
    
    //Get the elapsedRealtime in millisecond
    static public long GetCurrentMilliSceond()
    {
    	return SystemClock.elapsedRealtime();
    }
    
    //Get the milliseconds passed since stumpOfStart
    static public long GetPassMilliSceondFrom( long stumpOfStart )
    {
    	long currentTime = GetCurrentMilliSceond();
    	long passedTime = currentTime - stumpOfStart;
    	return passedTime;
    }
    
    //Get the elapsedRealtime in sceond
    static public long GetCurrentSceond()
    {
    	// Integer division truncates, so 1999 ms gives 1 second.
    	return SystemClock.elapsedRealtime() / 1000;
    }
    
    
    //Get the seconds passed since stumpOfStart
    static public long GetPassSceondFrom( long stumpOfStart )
    {
    	// stumpOfStart must be in seconds from GetCurrentSceond, not in milliseconds.
    	long currentTime = GetCurrentSceond();
    	long passedTime = currentTime - stumpOfStart;
    	return passedTime;
    }
}
