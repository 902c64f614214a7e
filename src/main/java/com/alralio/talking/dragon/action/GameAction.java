package com.alralio.talking.dragon.action;

/**
 * One frame sequence of the dragon: frames are prefix + "%05d.jpg" for 0..frameCount-1, played
 * with the sound key (-1 for none), once or looping.
 */
public class GameAction {
	private final String prefix;
	private final int frameCount;
	private final int soundKey;
	private final boolean looping;

	public GameAction(String prefix, int frameCount, int soundKey, boolean looping) {
		this.prefix = prefix;
		this.frameCount = frameCount;
		this.soundKey = soundKey;
		this.looping = looping;
	}

	public String getPrefix() {
		return prefix;
	}

	public int getFrameCount() {
		return frameCount;
	}

	public int getSoundKey() {
		return soundKey;
	}

	public boolean isLooping() {
		return looping;
	}
}
