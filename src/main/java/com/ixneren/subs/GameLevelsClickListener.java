/*
 * Calls openSelectLevel on the GameActivity given at construction each time the attached view is
 * clicked.
 */
package com.ixneren.subs;

import android.view.View;

final class GameLevelsClickListener implements View.OnClickListener {
	final GameActivity activity;

	GameLevelsClickListener(GameActivity game) {
		this.activity = game;
	}

	@Override
	public final void onClick(View v) {
		activity.openSelectLevel();
	}
}
