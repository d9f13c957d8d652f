package com.ixneren.ads.lib;

import android.view.View;

/**
 * On dismissing the dialog, don't open the offer wall
 */
final class MoreAppsNotNowListener implements View.OnClickListener {
	final MoreAppsDialogActivity activity;

	MoreAppsNotNowListener(MoreAppsDialogActivity moreAppsDialogActivity) {
		activity = moreAppsDialogActivity;				
	}
	
	@Override
	public final void onClick(View v) {
		//in this case we just close the dialog.
		activity.analytics.sendEvent("SeeMoreApps", "Clicked", "NotNow", null);
		activity.finish();			
	}
}
