/*
 * Click handler that finishes the help activity it was built with, whichever view was clicked.
 */
package com.ixneren.subs;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {

	final HelpActivity activity;
	
	FinishOnClickListener(HelpActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
