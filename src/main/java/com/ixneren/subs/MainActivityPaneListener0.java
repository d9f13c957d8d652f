package com.ixneren.subs;

import android.view.View;

/**
 * Starts level 0 from MainActivity.
 */
final class MainActivityPaneListener0 implements View.OnClickListener {
	final MainActivity activity; 
	
	MainActivityPaneListener0(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onClick(View v) {
		MainActivity.startLevel(this.activity, 0);
	}
}
