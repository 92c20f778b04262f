/*
 * Measures elapsed milliseconds from SystemClock timestamps, leaving out paused intervals, and can
 * count down against a limit. Start stamps the beginning, and Pause and Resume add up the time
 * spent paused. Update recomputes the passed and remaining time, and the getters return only what
 * the last Update stored. A limit of 0 makes it a plain stopwatch with no end.
 */
package ralredex.game.GameEngine.Time;

public class TimeCounter 
{
    long  mStartTime;       // unit is millisecond
    long  mPassedTime;      // unit is millisecond
    long  mStartTimePause;  // unit is millisecond
    long  mPassedTimePause; // unit is millisecond
    long  mTimeRemain;      // unit is millisecond
	long  mTimeLimit;       // unit is millisecond
	boolean mIsPause;       // Is counter pause?
	boolean mIsStart;       // Is counter start?
    
    /**
     * The argument is stored unconverted as the limit and compared with passed milliseconds, so it
     * acts as milliseconds.
     */
    public TimeCounter( long seceond )
    {
    	Init( seceond );
    }
    public boolean Check_IsCounting()
    {
    	return mIsStart ;
    }
    /**
     * Remaining time of 0 or less counts as over, so a counter with limit 0 reports over from the
     * start.
     */
    public boolean Check_IsOver()
    {
    	if(mTimeRemain > 0){
    		return false;
    	}else{
    		return true;
    	}
    }
    public long Get_PassedTime()
    {
    	return mPassedTime;
    }
    public long Get_RemainTime()
    {
        return mTimeRemain ;
    }
    public void Init( long seceond )
    {
    	mStartTime = 0;           
        mPassedTime = 0;       
        mStartTimePause = 0;     
        mPassedTimePause = 0;    
        mTimeRemain = seceond;       
    	mTimeLimit = seceond;        
    	mIsPause = false;       
    	mIsStart = false;       
    }
    public void Pause()
    {
    	if(!mIsPause)    //仅在计时器没有被暂停时起效
    	{
	    	mIsPause = true;
	    	mStartTimePause = Time.GetElapsedRealtime();
    	}
    	else
    	{
    		return;
    	}
    }
    
    /**
     * Unlike Init, this keeps mTimeLimit and restores the full remaining time from it.
     */
    public void Reset()
    {
    	mStartTime = 0;           
        mPassedTime = 0;       
        mStartTimePause = 0;     
        mPassedTimePause = 0;    
        mTimeRemain = mTimeLimit;          
    	mIsPause = false;       
    	mIsStart = false;   
    }
    public void Resume()
    {
    	if(mIsPause)    //计时器处于暂停状态时才会起效
    	{
	    	mIsPause = false;	    	
	    	mPassedTimePause += Time.GetElapsedRealtime() - mStartTimePause;
    	}
    	else
    	{
    		return;
    	}
    }
       
    //直接将orignCounter的内容拷贝到destCounter
    public void Set_Counter( TimeCounter destCounter, TimeCounter orignCounter)  
    {
    	destCounter.mStartTime = orignCounter.mStartTime;           
    	destCounter.mPassedTime = orignCounter.mPassedTime;       
    	destCounter.mStartTimePause = orignCounter.mStartTimePause;     
    	destCounter.mPassedTimePause = orignCounter.mPassedTimePause;    
    	destCounter.mTimeRemain = orignCounter.mTimeRemain;       
    	destCounter.mIsPause = orignCounter.mIsPause;       
    	destCounter.mIsStart = orignCounter.mIsStart;    
        //手动设置计数器的开始时间
    	destCounter.mStartTime = Time.GetElapsedRealtime() - destCounter.mPassedTime - destCounter.mPassedTimePause;
    }
    public void Set_LimitTime( int limitTime )
    {
    	mTimeLimit = limitTime;
    	
    	mTimeRemain = mTimeLimit - mPassedTime;
		// Example: with passed 7000 and a new limit of 5000, passed is clamped to 5000 and
		// remaining to 0.
		if( mTimeRemain < 0 )
		{
			mPassedTime = mTimeLimit;
		    mTimeRemain = 0 ;
		}
    }
    public void Start()
    {
    	// A second Start does nothing until Reset or Init clears mIsStart.
    	if( !mIsStart ) //计时器是否已经开始
    	{
	    	mIsStart = true;
	    	mStartTime = Time.GetElapsedRealtime();    	
    	}
    	else
    	{
    		return ;
    	}
    }

    public void Update()
    {
    	if( mIsStart && !mIsPause )
    	{
    		if(mTimeLimit==0)
    		{
    			mPassedTime = Time.GetElapsedRealtime() - mStartTime;
                 mPassedTime -= mPassedTimePause;
                 return;
    		}  		    		    
    		else if( mTimeRemain >= 0 )
			{
				// Example: started at 1000, paused from 3000 to 4000, then updated at 6000, passed
				// is 6000 - 1000 - 1000 = 4000, and a limit of 5000 leaves 1000.
				mPassedTime = Time.GetElapsedRealtime() - mStartTime;
				mPassedTime -= mPassedTimePause;
				mTimeRemain = mTimeLimit - mPassedTime;
				if( mTimeRemain < 0 )
				{
					mPassedTime = mTimeLimit;
				    mTimeRemain = 0 ;
				}
			}
    		    		      		    	   		        
    	}
    	else
    	{
    		return;
    	}
    }
}
