package com.ixneren.subs;

import android.view.View;

/**
 * Forwards a click to GameActivity.clearBoard.
 */
final class GameClearClickListener implements View.OnClickListener {
	final GameActivity activity;

	GameClearClickListener(GameActivity game) {
		this.activity = game;
	}

	@Override
	public final void onClick(View v) {
		GameActivity.clearBoard(activity);
	}
}
