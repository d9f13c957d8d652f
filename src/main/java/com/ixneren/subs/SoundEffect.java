/*
 * Lists each sound effect with its raw resource id; every entry gets priority 1 and volume 0.5,
 * and its ordinal indexes SoundPlayer's soundIds array.
 */
package com.ixneren.subs;

public enum SoundEffect {
	SELECT_ACTION(R.raw.select_action),
	MARK(R.raw.mark),
	INVALID_ACTION(R.raw.invalid_action),
	PLANE(R.raw.plane),
	SATELLITE(R.raw.satellite),
	SPY(R.raw.spy),
	KNOWN(R.raw.known),
	ATTACK(R.raw.attack),
	BOMB(R.raw.bomb),
	;
	
	int priority;
	float volume;
	int resId;
	
	private SoundEffect(int resId) {
		this.resId = resId;
		this.priority = 1;
		this.volume = 0.5f;
	}
}
