/*
 * Shows the offer wall from the ads held by the shared receiver's loader, and finishes at once
 * when there are no offer ids. Each listed offer and the wall itself are logged as shown. A tap
 * opens the offer's store link with a tracking referrer carrying the row position, and a progress
 * dialog stays up until the activity pauses.
 */
package com.ixneren.ads.lib;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.ixneren.common.android.Analytics;

import java.util.List;

public class OfferWallActivity extends ListActivity {
	private Analytics analytics;
	
	private String offerwallName;
	private Dialog progressDialog;
	AvailableAds availableAds;
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(AdsLayoutIds.adslib_offer_wall_activity);
		analytics = Analytics.getInstance(this);
		analytics.sendScreenView("OfferWallActivity");
		
		// IncentivizedOfferReceiver.init must already have run, since getInstance only returns the
		// static instance.
		availableAds = IncentivizedOfferReceiver.getInstance().ads.availableAds;
		List<String> offeredAppsIds = availableAds.getOfferwallOfferIds();
		
		if (offeredAppsIds == null || offeredAppsIds.isEmpty()) {
			finish();
			return;
		}
		
		OfferWallAdapter adapter = new OfferWallAdapter(this, this, AdsLayoutIds.adslib_offer_wall_list_item, offeredAppsIds);
		
		for (String offerId : offeredAppsIds) {
			analytics.sendEvent("Offer", "Shown", offerId, null);   
		}
		setListAdapter(adapter);

		offerwallName = availableAds.getOfferwallName();
		analytics.sendEvent("OfferWall", "Shown", offerwallName, null);
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, final int position, long id) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        progressDialog = new Dialog(this, StyleIds.NoTitleDialog);
        progressDialog.setContentView(inflater.inflate(AdsLayoutIds.adslib_progress_dialog, null));
        progressDialog.setOnCancelListener(new OfferWallCancelListener(this));
        progressDialog.show();
        
		// The clicked row is looked up by position in the offer wall id list. That position also
		// becomes utm_content, so the fourth row gives utm_content=3.
		String offerId = availableAds.getOfferwallOfferIds().get(position);
		Offer offer = availableAds.getOfferById(offerId);
		String referrer = AdsLoader.buildTrackingReferrer("Offer", getPackageName(), position);
		String url = offer.getClickUrl() + referrer;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		
		startActivity(intent);
		
		analytics.sendEvent("Offer", "Clicked", offer.getId(), null);
		analytics.sendEvent("Offer", "ClickedPosition", "Position_"+position, null);

		analytics.sendEvent("OfferWall", "Clicked", offerwallName, null);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Dismissing the dialog here closes it once the store screen takes over and keeps its
		// window from outliving the activity.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
