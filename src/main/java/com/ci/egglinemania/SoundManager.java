package com.ci.egglinemania;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Plays the game's short sounds over one SoundPool. Index 1 is the button click, 4 the eggs
 * cleared.
 */
public class SoundManager {

	private static SoundManager instance;
	static SoundPool soundPool;
	private static Context context;
	private static AudioManager audioManager;
	private static final HashMap<Integer, Integer> sounds = new HashMap<Integer, Integer>();
	private static final HashMap<Integer, Integer> streams = new HashMap<Integer, Integer>();

	public static synchronized SoundManager getInstance() {
		if (instance == null)
			instance = new SoundManager();
		return instance;
	}

	public static void initSounds(Context theContext) {
		context = theContext;
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		sounds.clear();
		streams.clear();
	}

	public static void loadSounds() {
		sounds.put(1, soundPool.load(context, R.raw.click, 1));
		sounds.put(4, soundPool.load(context, R.raw.burst, 1));
	}

	/** Plays the sound at the music stream's volume; speed is the playback rate, 1.0 normal. */
	public static void playSound(int index, float speed) {
		float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		streams.put(index, soundPool.play(sounds.get(index), volume, volume, 1, 0, speed));
	}

	/** Stops the sound's stream when it plays; does nothing for a sound not started. */
	public static void stopSound(int index) {
		Integer stream = streams.remove(index);
		if (stream != null)
			soundPool.stop(stream);
	}
}
