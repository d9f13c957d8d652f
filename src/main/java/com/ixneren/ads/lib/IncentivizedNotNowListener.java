/*
 * On a "Not Now" click, logs an IncentivizedOffer event with the offer id and finishes the
 * activity without starting any download.
 */
package com.ixneren.ads.lib;

import android.view.View;

final class IncentivizedNotNowListener implements View.OnClickListener {
	final IncentivizedDownloadActivity activity;
	
	IncentivizedNotNowListener(IncentivizedDownloadActivity downloadActivity) {
		activity = downloadActivity;				
	}
	
	@Override
	public final void onClick(View v) {
		activity.analytics.sendEvent("IncentivizedOffer", "NotNowClicked", activity.offer.getId(), null);
		
		activity.finish();		
	}
}
