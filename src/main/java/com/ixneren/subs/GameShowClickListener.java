package com.ixneren.subs;

import android.view.View;

/**
 * Shows the dismiss-advance button in the game.
 */
final class GameShowClickListener implements View.OnClickListener {
	final GameActivity activity;

	GameShowClickListener(GameActivity game) {
		this.activity = game;
	}

	@Override
	public final void onClick(View v) {
		activity.showDismissAdvanceButton(true);
	}
}
