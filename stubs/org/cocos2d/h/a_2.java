// Stand-in for the unavailable 2D engine: the sound engine, handing effects to Android's
// SoundPool and music to MediaPlayer.
package org.cocos2d.h;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

public class a_2 {
	private static a_2 shared;
	private SoundPool pool;
	private final SparseIntArray sounds = new SparseIntArray(), streams = new SparseIntArray();
	private MediaPlayer music;
	private int musicResource;
	private float musicVolume = 1, effectsVolume = 1;

	public static a_2 a() {
		if (shared == null)
			shared = new a_2();
		return shared;
	}

	public SoundPool getSoundPool() {
		if (pool == null)
			pool = new SoundPool.Builder().setMaxStreams(4).build();
		return pool;
	}

	/** Music volume. */
	public void b(float volume) {
		musicVolume = volume;
	}

	/** Effects volume. */
	public void a(float volume) {
		effectsVolume = volume;
	}

	/** Preloads an effect. */
	public void a(Context context, int resource) {
		sounds.put(resource, getSoundPool().load(context, resource, 1));
	}

	/** Plays an effect once. */
	public void b(Context context, int resource) {
		if (sounds.get(resource) == 0)
			a(context, resource);
		streams.put(resource, getSoundPool().play(sounds.get(resource), effectsVolume, effectsVolume, 1, 0, 1));
	}

	/** Plays music, looping or not. */
	public void a(Context context, int resource, boolean loop) {
		b();
		music = MediaPlayer.create(context, resource);
		musicResource = resource;
		music.setLooping(loop);
		music.setVolume(musicVolume, musicVolume);
		music.start();
	}

	/** Stops one sound, music or effect. */
	public void c(Context context, int resource) {
		if (music != null && musicResource == resource)
			b();
		int stream = streams.get(resource);
		if (stream != 0) {
			getSoundPool().stop(stream);
			streams.delete(resource);
		}
	}

	/** Stops the music. */
	public void b() {
		if (music != null) {
			music.release();
			music = null;
		}
	}

	/** Stops every effect. */
	public void d() {
		for (int i = 0; i < streams.size(); i++)
			getSoundPool().stop(streams.valueAt(i));
		streams.clear();
	}

	/** Releases everything. */
	public void c() {
		b();
		if (pool != null)
			pool.release();
		pool = null;
		sounds.clear();
		streams.clear();
	}
}
