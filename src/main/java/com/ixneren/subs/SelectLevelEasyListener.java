/*
 * Calls setDifficulty(0) on the held SelectLevelActivity at each click; the medium and hard
 * listeners pass 1 and 2.
 */
package com.ixneren.subs;

import android.view.View;

final class SelectLevelEasyListener implements View.OnClickListener {
	final SelectLevelActivity activity; 
                       
	SelectLevelEasyListener(SelectLevelActivity selectLevelActivity) {
		activity = selectLevelActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.setDifficulty(0);
	}
}
