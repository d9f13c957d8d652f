/*
 * Passes the held GameActivity and true to the static setSoundEnabled on each click; the clicked
 * view is not used.
 */
package com.ixneren.subs;

import android.view.View;

/**
 * Turns the game's sound on.
 */
final class GameSoundOnClickListener implements View.OnClickListener {
	final GameActivity activity;

	GameSoundOnClickListener(GameActivity game) {
		this.activity = game;
	}

	@Override
	public final void onClick(View v) {
		GameActivity.setSoundEnabled(activity, true);
	}
}
