/*
 * A sound effect paired with a time in milliseconds.
 */
package com.ixneren.subs;

final class TimedSound {
	SoundEffect sound;
	long timeMillis;
	
	TimedSound(SoundEffect sound, long timeMillis) {
		this.sound = sound;
		this.timeMillis = timeMillis; 
	}
}
