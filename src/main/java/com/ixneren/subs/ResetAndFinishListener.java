package com.ixneren.subs;

import android.view.View;

final class ResetAndFinishListener implements View.OnClickListener {

	final HelpActivity activity;
	
	ResetAndFinishListener(HelpActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Runs the help activity's reset step before closing it.
		HelpActivity.access$2200(this.activity);
		this.activity.finish();
	}
}
