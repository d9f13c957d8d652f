package com.ixneren.subs;

import android.view.View;

final class ResetAndFinishListener implements View.OnClickListener {

	final HelpActivity activity;
	
	ResetAndFinishListener(HelpActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Opens the tutorial before closing help.
		HelpActivity.showTutorial(this.activity);
		this.activity.finish();
	}
}
