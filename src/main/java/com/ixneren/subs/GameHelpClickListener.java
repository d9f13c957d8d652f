/*
 * Keeps the given GameActivity and passes it to the static showHelp method on each click; the view
 * argument is unused.
 */
package com.ixneren.subs;

import android.view.View;

/**
 * Forwards a click to GameActivity.showHelp.
 */
final class GameHelpClickListener implements View.OnClickListener {
	final GameActivity activity;

	GameHelpClickListener(GameActivity game) {
		this.activity = game;
	}

	@Override
	public final void onClick(View v) {
		GameActivity.showHelp(activity);
	}
}
