package com.ixneren.subs;

/**
 * A game event to be played at the given time in milliseconds.
 */
final class TimedSound {
	GameEvent sound;
	long timeMillis;
	
	TimedSound(GameEvent sound, long timeMillis) {
		this.sound = sound;
		this.timeMillis = timeMillis; 
	}
}
