/*
 * Finishes the tutorial activity on any click of the view it is attached to.
 */
package com.ixneren.subs;

import android.view.View;

final class TutorialCloseListener implements View.OnClickListener {
	final TutorialActivity activity;

	TutorialCloseListener(TutorialActivity tutorialActivity) {
		activity = tutorialActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
