/*
 * Click handler tied to a help activity; it hands that activity to HelpActivity.showTutorial, then
 * finishes it.
 */
package com.ixneren.subs;

import android.view.View;

final class HelpTutorialListener implements View.OnClickListener {

	final HelpActivity activity;
	
	HelpTutorialListener(HelpActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Opens the tutorial before closing help.
		HelpActivity.showTutorial(this.activity);
		this.activity.finish();
	}
}
