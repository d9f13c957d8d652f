package com.ixneren.subs;

import android.view.View;

/**
 * Starts level 1 from MainActivity.
 */
final class MainActivityPaneListener1 implements View.OnClickListener {
	final MainActivity activity;

	MainActivityPaneListener1(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onClick(View v) {
		MainActivity.startLevel(this.activity, 1);
	}
}
