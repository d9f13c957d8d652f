/*
 * Keeps the given GameActivity and passes it to the static startNewGame method on every click,
 * ignoring the clicked view.
 */
package com.ixneren.subs;

import android.view.View;

/**
 * Forwards a click to GameActivity.startNewGame.
 */
final class GameSkipClickListener implements View.OnClickListener {
	final GameActivity activity;

	GameSkipClickListener(GameActivity game) {
		this.activity = game;
	}

	@Override
	public final void onClick(View v) {
		GameActivity.startNewGame(activity);
	}
}
