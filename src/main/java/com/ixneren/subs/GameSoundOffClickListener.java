/*
 * Passes the held GameActivity and false to the static setSoundEnabled on each click; the clicked
 * view is not used.
 */
package com.ixneren.subs;

import android.view.View;

/**
 * Turns the game's sound off.
 */
final class GameSoundOffClickListener implements View.OnClickListener {
	final GameActivity activity;

	GameSoundOffClickListener(GameActivity game) {
		this.activity = game;
	}

	@Override
	public final void onClick(View v) {
		GameActivity.setSoundEnabled(activity, false);
	}
}
