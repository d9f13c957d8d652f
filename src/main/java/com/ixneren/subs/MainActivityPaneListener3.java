package com.ixneren.subs;

import android.view.View;

/**
 * Selects grid item 3 in MainActivity.
 */
final class MainActivityPaneListener3 implements View.OnClickListener {
	final MainActivity activity;

	MainActivityPaneListener3(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.selectGridItem(3);
	}
}
