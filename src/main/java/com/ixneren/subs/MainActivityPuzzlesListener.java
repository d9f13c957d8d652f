/*
 * Keeps the MainActivity given at construction and passes it to the static startPuzzle method on
 * each click, ignoring which view was clicked.
 */
package com.ixneren.subs;

import android.view.View;

/**
 * Forwards a click to MainActivity.startPuzzle.
 */
final class MainActivityPuzzlesListener implements View.OnClickListener {
	final MainActivity activity;                       

	MainActivityPuzzlesListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onClick(View v) {
		MainActivity.startPuzzle(this.activity);
	}
}
