/*
 * Opens the offer wall from the dialog, logs a SeeMoreApps "Yes" click, and then finishes the
 * dialog so only the wall remains.
 */
package com.ixneren.ads.lib;

import android.content.Intent;
import android.view.View;

/**
 * On more apps dialog accept listener - open offer wall
 */
final class MoreAppsOfferWallListener implements View.OnClickListener {
	final MoreAppsDialogActivity activity;

	MoreAppsOfferWallListener(MoreAppsDialogActivity moreAppsDialogActivity) {
		activity = moreAppsDialogActivity;				
	}
	
	@Override
	public final void onClick(View v) {					
		Intent offerWallIntent = new Intent(activity, OfferWallActivity.class);
		activity.startActivity(offerWallIntent);
		
		// Logged after startActivity, so a failed start throws before any event is sent.
		activity.analytics.sendEvent("SeeMoreApps", "Clicked", "Yes", null);
		activity.finish();			
	}
}
