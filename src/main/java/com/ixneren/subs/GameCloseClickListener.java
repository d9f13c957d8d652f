/*
 * Finishes the GameActivity given at construction on every click, whichever view was clicked.
 */
package com.ixneren.subs;

import android.view.View;

final class GameCloseClickListener implements View.OnClickListener {
	final GameActivity activity;

	GameCloseClickListener(GameActivity game) {
		this.activity = game;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
