/*
 * Calls setDifficulty(2) on the held SelectLevelActivity at each click; the easy and medium
 * listeners pass 0 and 1.
 */
package com.ixneren.subs;

import android.view.View;

final class SelectLevelHardListener implements View.OnClickListener {
	final SelectLevelActivity activity; 
                       
	SelectLevelHardListener(SelectLevelActivity selectLevelActivity) {
		activity = selectLevelActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.setDifficulty(2);
	}
}
