package com.ixneren.subs;

import android.view.View;

/**
 * Turns the game's sound on.
 */
final class GameShowClickListener implements View.OnClickListener {
	final GameActivity activity;

	GameShowClickListener(GameActivity game) {
		this.activity = game;
	}

	@Override
	public final void onClick(View v) {
		GameActivity.setSoundEnabled(activity, true);
	}
}
