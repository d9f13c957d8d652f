package com.ixneren.subs;

import android.view.View;

/**
 * Sets difficulty 1 in SelectLevelActivity.
 */
final class SelectLevelClickListener1 implements View.OnClickListener {
	final SelectLevelActivity activity; 
                       
	SelectLevelClickListener1(SelectLevelActivity selectLevelActivity) {
		activity = selectLevelActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.setDifficulty(1);
	}
}
