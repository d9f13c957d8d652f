package com.ixneren.subs;

import android.view.View;

/**
 * Selects grid item 0 in MainActivity.
 */
final class MainActivityPaneListener0 implements View.OnClickListener {
	final MainActivity activity; 
	
	MainActivityPaneListener0(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.selectGridItem(0);
	}
}
