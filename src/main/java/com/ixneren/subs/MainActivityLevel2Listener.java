/*
 * On every click, passes the held MainActivity and the fixed index 2 to the static startLevel; the
 * clicked view is unused.
 */
package com.ixneren.subs;

import android.view.View;

/**
 * Starts level 2 from MainActivity.
 */
final class MainActivityLevel2Listener implements View.OnClickListener {
	final MainActivity activity;

	MainActivityLevel2Listener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onClick(View v) {
		MainActivity.startLevel(this.activity, 2);
	}
}
