/*
 * Plays effects through one lazily created instance whose constructor starts a background loader,
 * so play can be called before loading ends. Effects whose id is still 0 are skipped, and so is
 * every effect while sound is disabled in the shared settings.
 */
package com.ixneren.subs;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public final class SoundPlayer {
	private static SoundPlayer instance = null;
	
	private SubsSettings settings;	
	
	SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 		0);
	int soundIds[];
	
	private SoundPlayer(Context context) {
		settings = SubsSettings.getInstance(context);
		soundIds = new int[SoundEffect.values().length];
		
		SoundLoaderThread loaderThread = new SoundLoaderThread(this, context);
		loaderThread.start();
	}
	
	public final static SoundPlayer getInstance(Context context) {
		if (instance==null) {
			// Built from the application context, so the instance holds no reference to the
			// calling activity.
			instance = new SoundPlayer(context.getApplicationContext());
		}
		return instance;
	}
	
	public final void play(SoundEffect effect) {
		if (settings.soundEnabled && soundIds[effect.ordinal()]>0) {
			soundPool.play(soundIds[effect.ordinal()], effect.volume, effect.volume, effect.priority, 0, 1.0f);
		}
	}
}
