package com.ixneren.subs;

import android.view.View;

/**
 * Sets difficulty 0 in SelectLevelActivity.
 */
final class SelectLevelClickListener0 implements View.OnClickListener {
	final SelectLevelActivity activity; 
                       
	SelectLevelClickListener0(SelectLevelActivity selectLevelActivity) {
		activity = selectLevelActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.setDifficulty(0);
	}
}
