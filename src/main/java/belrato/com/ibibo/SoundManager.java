/*
 * Plays short game sound effects through one static SoundPool, with on/off switches for sound and
 * vibration and a five-step volume. initSounds must run first to create the pool and the map from
 * sound index to loaded sample id; loadSounds or addSound fill that map, playSound records each
 * play's stream id for stopSound, and cleanup releases the pool so initSounds is needed again. All
 * state is static; the object from getInstance holds none.
 */
package belrato.com.ibibo;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager
{
	private static final int USER_ENTERED = 1;
	private static final int PUBLIC_CHAT = 2;
	private static final int CHIP_MOVEMENT = 3;
	private static final int TURN_TIME_UP = 4;
	private static final int WINNER_SOUND = 5;
	
	private static SoundManager _instance;
	private static SoundPool mSoundPool;
	private static HashMap<Integer, Integer> mSoundPoolMap;
	// Index to the stream id of its latest play, which is what stopSound needs.
	private static HashMap<Integer, Integer> mStreamMap = new HashMap<Integer, Integer>();
	private static AudioManager  mAudioManager;
	private static Context mContext;
	
	//Preferences
	private static boolean allowSound = true;
	private static boolean allowVibration = true;
	
	private static float soundLevel = 1.0f;
	private static int soundLevelKey = 4; // X1.0
	/**
	 * soundLevelKey indexes this table, so key 4 plays at full volume and key 2 at 0.5.
	 */
	private static final double soundLevelArray[] = {0.0,0.25,0.5,0.75,1.0};
	
	private SoundManager()
	{	
		
	}
	
	public static synchronized SoundManager getInstance()
	{
		if(_instance == null)
		{
			_instance = new SoundManager(); 
		}
		return _instance;
		
	}
	
	public static void initSounds(Context theContext)
	{
		mContext = theContext;		
		// At most five sounds play at once, on the music stream.
		mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap = new HashMap<Integer, Integer>(); //  Soundpool collection
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        
	}
	
	public static void addSound(int Index,int SoundID)
	{
		// SoundID is a raw resource id; load returns the sample id that playSound later hands to
		// play.
		mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));		
	}
	
	public static void loadSounds()
	{		
		mSoundPoolMap.put(USER_ENTERED, mSoundPool.load(mContext, R.raw.enter, 1));
		mSoundPoolMap.put(PUBLIC_CHAT, mSoundPool.load(mContext, R.raw.chat, 1));
		mSoundPoolMap.put(CHIP_MOVEMENT, mSoundPool.load(mContext, R.raw.moving_chip, 1));
		mSoundPoolMap.put(TURN_TIME_UP, mSoundPool.load(mContext, R.raw.time_up, 1));
		mSoundPoolMap.put(WINNER_SOUND, mSoundPool.load(mContext, R.raw.winner_sound, 1));
	}
	
	public static void playSound(int index)
	{
		try
		{	
			// Any exception here, including a null pool or an index with no loaded sound, is
			// caught and ignored, so playSound never throws.
			if (allowSound || (soundLevelArray[soundLevelKey] == 0.0))
			{
				if(!mSoundPoolMap.get(index).equals(null))
				{
					// Same volume on both channels, priority 1, no looping and normal rate; the
					// new stream id replaces any earlier one for this index.
					mStreamMap.put(index, mSoundPool.play(mSoundPoolMap.get(index), (float)soundLevelArray[soundLevelKey], (float)soundLevelArray[soundLevelKey], 1, 0,1f));
				} 
			}
		}
		catch(Exception e)
		{
			
		}
	}
	
	public static void stopSound(int index)
	{
		// An index that never played has no stream, and nothing to stop.
		if(mStreamMap.get(index) != null)
			mSoundPool.stop(mStreamMap.get(index));
	}
	
	public static void changeSoundState()
	{
		if(allowSound)
			allowSound = false;
		else
			allowSound = true;
	}
	
	public static String increaseSoundLevel()
	{
		// Steps stop at 4 going up and at 0 going down; the returned text reads "0/4" while sound
		// is off, though the key still moves.
		if((soundLevelKey >= 0) && (soundLevelKey <= 3))
		{
			soundLevelKey++;
		}
		
		return (allowSound ? soundLevelKey+"/4":"0/4");
	}
	
	public static String decreaseSoundLevel()
	{
		if((soundLevelKey >= 1) && (soundLevelKey <= 4))
		{
			soundLevelKey--;
		}
		
		return (allowSound ? soundLevelKey+"/4":"0/4");
	}
	
	public static boolean getCurrentSoundState()
	{
		return allowSound;
	}
	
	public static void changeVibrationState()
	{
		if(allowVibration)
			allowVibration = false;
		else
			allowVibration = true;
	}
	
	public static boolean getCurrentVibrationState()
	{
		return allowVibration;
	}
	// Cleaning up
	public static void cleanup()
	{
		try
		{			
			// Unload Sound Effects
			mSoundPool.release();
			mSoundPool = null;
			mSoundPoolMap.clear();		
			mStreamMap.clear();
			mAudioManager.unloadSoundEffects();
			_instance = null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
			
	}
}
