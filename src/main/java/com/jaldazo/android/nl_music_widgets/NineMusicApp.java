/*
 * Holds app-wide audio: one SoundPool and a map from sample number to the sound ID that SoundPool
 * assigned. onCreate creates both; init_sound_pool loads raw resources and
 * init_sound_pool_from_card loads .ogg files, each unloading the previous set first. play_stream1
 * and play_stream2 convert a MIDI value to a sample number, look up its ID (loading on demand when
 * that flag is set) and play it on their own stream. Each stream accepts only one new sound every
 * 400 ms and stops its previous sound first.
 */
package com.jaldazo.android.nl_music_widgets;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

public class NineMusicApp extends Application {
	protected long startup_time;
	/**
	 * Static and shared by every caller; assigned in onCreate.
	 */
	private static SoundPool mSoundPool;
	/**
	 * Start times in ms, one per stream, used for the 400 ms throttle; they start at 0, so the
	 * first call always plays.
	 */
	long last_sound_started;
	long last_sound_started2;
    /**
     * midi_root is the MIDI value that maps to sample 0, so MIDI 60 maps to sample 24.
     */
    int midi_root=36;
	protected HashMap<Integer, Integer> mSoundPoolMap; 
	protected AudioManager mAudioManager;
	/**
	 * These hold the stream IDs returned by play; each is passed to stop before that stream plays
	 * again.
	 */
	protected int mStream1=0;
	protected int mStream2=0;
	/**
	 * The highest sample number; the loaders run from 0 to this value inclusive.
	 */
	int  numb_samples=59;
	public long ens=3510043186l;
	private String myState;
	
    public String getState(){
		return myState;    	
    }
    public void setState(String s){
    	myState=s;

    }
    public SoundPool getSoundPool(){
    	return mSoundPool;
    }
    public long getEns(){
		return ens;    	
    }
	public long getStartupTime(){
		return startup_time;
	}
	
	public long crcString (String mystr){
		String inputString = "Generate CRC32 Checksum For Byte Array Example";
		final byte[] byteArray = inputString.getBytes();
		Checksum checksum = new CRC32();

		// update the current checksum with the specified array of bytes
		checksum.update(byteArray, 0, byteArray.length);

		// get the current checksum value
		long checksumValue = checksum.getValue();
		Log.v ("NINE", "CRC" + Long.toString(checksumValue));
		return checksumValue;
	}	
	
	public boolean isLite(){
		if (getPackageName().toLowerCase().contains("lite")){
			return false;
		} else {
			return true;
		}
	}
	public void testCRC(){
		CRC32 crc32=new CRC32();
		crc32.update((int)startup_time);
		long crc=crc32.getValue();
	}
	
	/**
	 * Returns the SoundPool ID for a sample number, or -1 when none is in the map; with
	 * on_demand_audio, a missing "pno" resource is loaded and stored first.
	 */
	public int getSampleID(int which){
		int theid;
		String wavname;
		if (on_demand_audio==true){
			if (mSoundPoolMap.containsKey(which)==false){
				// Sound not loaded, need to do it demand now....
				String pkgName = getPackageName();
				wavname="pno" +Integer.toString(which);
				int id=getResources().getIdentifier(wavname, "raw", pkgName);
				if (id!=0) mSoundPoolMap.put(which, mSoundPool.load(this, id, 1));
			}
		}
		if (mSoundPoolMap.containsKey(which)==false){
			theid=-1;
		} else {
			theid=mSoundPoolMap.get(which);
		}
		return theid;
	}
	
	public int getNumb_samples(){
		return numb_samples;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		mSoundPoolMap = new HashMap<Integer, Integer>();
		mSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		startup_time=System.currentTimeMillis();
		crcString("lite");
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
	/**
	 * Example: with prefix "pno", resources pno0 to pno59 are tried; names without a resource (id
	 * 0) are skipped, and getSampleID later reports those gaps as -1.
	 */
	public void init_sound_pool(String sample_name){
		unload_soundpool();
		String pkgName = getPackageName();
		String wavname;
		for (int n=0; n<=numb_samples; n++){
			wavname=sample_name + Integer.toString(n);
			int id=getResources().getIdentifier(wavname, "raw", pkgName);
			if (id!=0) mSoundPoolMap.put(n, mSoundPool.load(this, id, 1));
		}		
	}
	
	/**
	 * When false, only samples already loaded by an init method are found.
	 */
	static boolean on_demand_audio=false;

	/**
	 * Unloads every ID and then empties the map, so no old ID stays mapped after a reload.
	 */
	public void unload_soundpool(){
		if (mSoundPoolMap.size()!=0){
			for (Integer soundId:mSoundPoolMap.values()){
				mSoundPool.unload(soundId);
			}
			mSoundPoolMap.clear();

		}
	}
	
	/**
	 * Builds each name as path/basename + n + ".ogg" for n from 0 to number_of_samples inclusive,
	 * and skips any file that does not exist.
	 */
	public void init_sound_pool_from_card (String path, String basename, int number_of_samples){
		unload_soundpool();
		
		String wavname;
		for (int n=0; n<=number_of_samples; n++){
			wavname=path + "/"+basename + Integer.toString(n)+".ogg";
			File myFile=new File(wavname);
			if (myFile.exists()){
				mSoundPoolMap.put(n, mSoundPool.load(wavname, 1));
			}
		}		
	}

	/**
	 * Counts the files accepted by soundFileFilter in the instrument's subfolder; it returns 0
	 * when the folder cannot be listed, because listFiles then returns null.
	 */
	public long are_samples_on_card(String instrument){
		long count=0;
		String pkgName = getPackageName();
		String data_path=NineStorage.findMyFolder(pkgName);
		String path_to_folder=data_path + "/"+instrument;
		File fileList;
		fileList=new File(path_to_folder);
		if (fileList!=null){
			File[] filenames=fileList.listFiles(new soundFileFilter());
			if (filenames!=null){
				count=filenames.length;
			}
		}
		return count;
	}
	
	public void play_stream1(int which){
		Log.v("NINE", "Play Stream 1 Part A");
		// Example: after a start at 1000 ms, a call at 1300 returns early, while a call at 1400
		// plays.
		long timenow=System.currentTimeMillis();
		final  int MIN_SOUND_INTERVAL=400;
		if (timenow<last_sound_started+MIN_SOUND_INTERVAL){
			Log.v("NINE", "Play Stream  Too soon returning");
			return;
		} else {
			last_sound_started=timenow;
		}
		AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		 float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		 float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		 // Volume is the music stream level as a fraction (7 of 15 gives about 0.47), used for
		 // both channels.
		 float volume = actualVolume / maxVolume;

		 Log.v("NINE", "Play Stream Part A2");
		getSoundPool().stop(mStream1);
		 Log.v("NINE", "Play Stream Part A3");
		int which_sample = convert_to_sound(which);
		Integer soundID=getSampleID(which_sample);
		// Sample numbers above numb_samples and unloaded samples (ID -1) are logged and not
		// played.
		if (which_sample > getNumb_samples()){
			 Log.v("NINE", "Play Stream ID too high ID:" + Integer.toString(soundID));
		} else if (soundID<0) {
			 Log.v("NINE", "SOUNDTOOOOOOO LOW");
		} else if (soundID!=null){
			 Log.v("NINE", "Play Stream 1 Part B");
			mStream1 = getSoundPool().play(soundID, volume, volume, 1, 0, 1f);
		} else {
			 Log.v("NINE", "SoundID Null");
		}
	}

	/**
	 * Same as play_stream1, but with its own timer and stream, so two notes can sound together.
	 */
	public void play_stream2(int which){
		long timenow=System.currentTimeMillis();
		final  int MIN_SOUND_INTERVAL=400;
		if (timenow<last_sound_started2+MIN_SOUND_INTERVAL){
			return;
		} else {
			last_sound_started2=timenow;
		}
		AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		 float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		 float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		 float volume = actualVolume / maxVolume;
		getSoundPool().stop(mStream2);
		int which_sample = convert_to_sound(which);
		Integer soundID=getSampleID(which_sample);
		if (which_sample > getNumb_samples()){
			 Log.v("NINE", "Play Stream ID too high ID:" + Integer.toString(soundID));
		} else if (soundID!=null){
			mStream2= getSoundPool().play(soundID, volume, volume, 1, 0, 1f);
		}
	}

    /**
     * Example: MIDI 40 with midi_root 36 gives sample 4; values below 36 give negative numbers.
     */
    protected int convert_to_sound(int midi_val){
    	int val;
    	val=midi_val-midi_root;
    	String msg="Val:" + Integer.toString(midi_val) + " MidiRoot:"
    			+ Integer.toString(midi_root) + " Val:" + Integer.toString(val);
    	Log.v("NINE","ConvertToMidi:" + msg);
    	return val;
    }	
}
