package com.ixneren.subs;

import android.view.View;

/**
 * Selects grid item 2 in MainActivity.
 */
final class MainActivityPaneListener2 implements View.OnClickListener {
	final MainActivity activity;

	MainActivityPaneListener2(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.selectGridItem(2);
	}
}
