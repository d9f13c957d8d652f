/*
 * Keeps the GameActivity given at construction and hands it to the static attack method on each
 * click, ignoring which view was clicked.
 */
package com.ixneren.subs;

import android.view.View;

/**
 * Forwards a click to GameActivity.attack.
 */
final class GameAttackClickListener implements View.OnClickListener {
	final GameActivity activity;

	GameAttackClickListener(GameActivity game) {
		this.activity = game;
	}

	@Override
	public final void onClick(View v) {
		GameActivity.attack(activity);
	}
}
