/*
 * Calls setDifficulty(1) on the held SelectLevelActivity at each click, between the 0 and 2 passed
 * by the easy and hard listeners.
 */
package com.ixneren.subs;

import android.view.View;

final class SelectLevelMediumListener implements View.OnClickListener {
	final SelectLevelActivity activity; 
                       
	SelectLevelMediumListener(SelectLevelActivity selectLevelActivity) {
		activity = selectLevelActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.setDifficulty(1);
	}
}
