/*
 * Keeps the MainActivity given at construction and passes it to the static showTutorial method on
 * each click, ignoring which view was clicked.
 */
package com.ixneren.subs;

import android.view.View;

/**
 * Forwards a click to MainActivity.showTutorial.
 */
final class MainActivityTutorialListener implements View.OnClickListener {
	final MainActivity activity; 
                       
	MainActivityTutorialListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onClick(View v) {
		MainActivity.showTutorial(this.activity);
	}
}
