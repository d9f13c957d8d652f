/*
 * On every click, passes the held MainActivity and the fixed index 3 to the static startLevel; the
 * clicked view is unused.
 */
package com.ixneren.subs;

import android.view.View;

/**
 * Starts level 3 from MainActivity.
 */
final class MainActivityLevel3Listener implements View.OnClickListener {
	final MainActivity activity;

	MainActivityLevel3Listener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onClick(View v) {
		MainActivity.startLevel(this.activity, 3);
	}
}
