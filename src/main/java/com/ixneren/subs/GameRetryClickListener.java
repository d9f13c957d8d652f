/*
 * Keeps the given GameActivity and passes it to the static clearBoard method on every click,
 * ignoring the clicked view.
 */
package com.ixneren.subs;

import android.view.View;

/**
 * Forwards a click to GameActivity.clearBoard.
 */
final class GameRetryClickListener implements View.OnClickListener {
	final GameActivity activity;

	GameRetryClickListener(GameActivity game) {
		this.activity = game;
	}

	@Override
	public final void onClick(View v) {
		GameActivity.clearBoard(activity);
	}
}
