/*
 * Shows a dialog layout asking whether to see more apps, with listeners on its not-now and
 * open-wall buttons. It reports a screen view on creation and an event on back.
 */
package com.ixneren.ads.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.ixneren.common.android.Analytics;

public class MoreAppsDialogActivity extends Activity {

    Analytics analytics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AdsLayoutIds.adslib_offer_dialog_activity);

		analytics = Analytics.getInstance(this);
        analytics.sendScreenView("MoreAppsDialogActivity");
		Button buttonNotNow = (Button) findViewById(AdsResourceIds.notNow);
		buttonNotNow.setOnClickListener(new MoreAppsNotNowListener(this));

		Button buttonOpenWall = (Button) findViewById(AdsResourceIds.show);
		buttonOpenWall.setOnClickListener(new MoreAppsOfferWallListener(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The event is sent after super.onBackPressed; finishing the activity does not stop this
		// method, so the event is still sent.
		analytics.sendEvent("SeeMoreApps", "Clicked", "Back", null);
	}
}
