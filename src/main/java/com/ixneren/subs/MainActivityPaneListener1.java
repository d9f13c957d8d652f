package com.ixneren.subs;

import android.view.View;

/**
 * Selects grid item 1 in MainActivity.
 */
final class MainActivityPaneListener1 implements View.OnClickListener {
	final MainActivity activity;

	MainActivityPaneListener1(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.selectGridItem(1);
	}
}
