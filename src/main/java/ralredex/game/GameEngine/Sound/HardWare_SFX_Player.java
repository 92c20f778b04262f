/*
 * Plays short sound effects through an Android SoundPool on the music stream. Each raw resource is
 * loaded under a caller-chosen index with loadSfx and then played by that index. The ids of recent
 * plays are kept so StopAll can stop them. Release must be the last call, since it nulls the pool
 * and the map.
 */
package ralredex.game.GameEngine.Sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HardWare_SFX_Player
{
	// As many samples as the pool plays at once.
	static final int MAX_STREAMS = 30;

	Context mContext;
	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;
	// The streams of the last MAX_STREAMS plays.
	private List<Integer> streamIds = new ArrayList<Integer>();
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
		soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<Integer, Integer>(32);
		streamVolume = mgr.getStreamVolume( AudioManager.STREAM_MUSIC );
	}

	public void Release()
	{
		soundPool.release();
		soundPool = null;
		soundPoolMap = null;
	}
	
	public void Stop( int whichStop )
	{
		soundPool.stop(whichStop);
	}
	
	public void StopAll()
	{
		for(int i = 0; i < streamIds.size(); i++)
		{
			soundPool.stop(streamIds.get(i));
		}
		streamIds.clear();
	}
	
	public int getVolume()
	{
		return streamVolume;
	}
	
	public void loadSfx(int raw, int index) 
	{
		soundPoolMap.put(index, soundPool.load(mContext, raw, 1));
	}

	public void play(int index, int loops)
	{
		// An index that was never loaded gives null here, and unboxing it throws
		// NullPointerException.
		int soundId = soundPoolMap.get(index);
		streamIds.add(soundPool.play(soundId, streamVolume, streamVolume, 1, loops, 1f));
		if (streamIds.size() > MAX_STREAMS)
		{
			// Dropping the oldest id keeps the list at MAX_STREAMS, so StopAll reaches only the 30
			// most recent plays.
			streamIds.remove(0);
		}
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
		// Re-reading the level after the adjustment means only plays started after this call use
		// the new volume.
		streamVolume = mgr.getStreamVolume( AudioManager.STREAM_MUSIC );
	}
	
}
