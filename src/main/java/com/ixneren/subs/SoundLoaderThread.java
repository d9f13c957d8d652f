/*
 * Loads every SoundEffect into the given player's SoundPool on a separate thread, storing each
 * returned sound id at the effect's ordinal in soundIds.
 */
package com.ixneren.subs;

import android.content.Context;

final class SoundLoaderThread extends Thread {
	final SoundPlayer soundPlayer;
	private Context context;
	
	public SoundLoaderThread(SoundPlayer soundPlayer, Context context) {
		this.soundPlayer = soundPlayer;
		this.context = context;
	}
	
	@Override
	public final void run() {
		for (SoundEffect effect: SoundEffect.values()) {
			soundPlayer.soundIds[effect.ordinal()] = soundPlayer.soundPool.load(context, effect.resId, effect.priority);
		}
	}
}
