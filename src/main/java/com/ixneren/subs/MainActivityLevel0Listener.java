/*
 * On every click, passes the held MainActivity and the fixed index 0 to the static startLevel; the
 * clicked view is unused.
 */
package com.ixneren.subs;

import android.view.View;

/**
 * Starts level 0 from MainActivity.
 */
final class MainActivityLevel0Listener implements View.OnClickListener {
	final MainActivity activity; 
	
	MainActivityLevel0Listener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onClick(View v) {
		MainActivity.startLevel(this.activity, 0);
	}
}
