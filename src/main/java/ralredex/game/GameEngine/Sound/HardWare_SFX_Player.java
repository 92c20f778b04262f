package ralredex.game.GameEngine.Sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class HardWare_SFX_Player
{
	Context mContext;
	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;
	private AudioManager mgr;
	int streamVolume;
	
	public HardWare_SFX_Player(Context context)
	{
		mContext = context;
		mgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		
		initSounds();
	}
    
	private void initSounds() 
	{
		// Up to 30 samples can play at once on the music stream; the last argument is the
		// sample-rate conversion quality.
		soundPool = new SoundPool(30, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<Integer, Integer>(32);
		streamVolume = mgr.getStreamVolume( AudioManager.STREAM_MUSIC );
	}

	public void Release()
	{
		soundPool = null;
		soundPoolMap = null;
	}
	
	public void Stop( int whichStop )
	{
		soundPool.stop(whichStop);
	}
	
	public void StopAll()
	{
		for(int i = 0; i < soundPoolMap.size(); i++)
		{
			soundPool.stop(i);
		}
	}
	
	public int getVolume()
	{
		return streamVolume;
	}
	
	public void loadSfx(int raw, int index) 
	{
		// Loading is asynchronous, and the returned sample id is stored under the caller's index,
		// so reusing an index replaces the earlier id.
		soundPoolMap.put(index, soundPool.load(mContext, raw, 1));
	}

	public void play(int index, int loops)
	{
		// For an index never passed to loadSfx, get returns null and unboxing it throws
		// NullPointerException.
		int soundId = soundPoolMap.get(index);
		soundPool.play(soundId, streamVolume, streamVolume, 1, loops, 1f);
	}

	public void setVolume(boolean increaseOrDecrease)	// update and set streamVolume
	{
	    if(increaseOrDecrease) 
	    {
	    	mgr.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
	    }
	    else
	    {
	    	mgr.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
	    }
		// Read the level back after adjusting so that getVolume and play use the new value.
		streamVolume = mgr.getStreamVolume( AudioManager.STREAM_MUSIC );
	}
	
}
