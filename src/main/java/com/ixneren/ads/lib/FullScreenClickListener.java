/*
 * Handles a click on the full-screen offer. It opens the offer's click URL with a tracking
 * referrer appended, logs a click event with the offer id, and then closes the activity.
 */
package com.ixneren.ads.lib;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class FullScreenClickListener implements View.OnClickListener {
	final FullScreenOfferActivity activity;
	
	FullScreenClickListener(FullScreenOfferActivity fullScreenOfferActivity) {
		activity = fullScreenOfferActivity;
	}

	
	@Override
	public final void onClick(View v) {
		String referrer = AdsLoader.buildTrackingReferrer("FullScreenOffer", activity.getPackageName(), null);
		String url = activity.offer.getClickUrl() + referrer;

		Intent clickIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		activity.startActivity(clickIntent);
		activity.analytics.sendEvent("FullScreenOffer", "Clicked", activity.offer.getId(), null);


		// Finishing after the view intent starts means the offer does not reappear when the user
		// returns.
		activity.finish();
		
	}
	
}
