package com.ixneren.subs;

import android.view.View;

/**
 * Hides the dismiss-advance button in the game.
 */
final class GameHideClickListener implements View.OnClickListener {
	final GameActivity activity;

	GameHideClickListener(GameActivity game) {
		this.activity = game;
	}

	@Override
	public final void onClick(View v) {
		activity.showDismissAdvanceButton(false);
	}
}
