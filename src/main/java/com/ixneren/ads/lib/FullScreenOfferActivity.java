/*
 * Shows one randomly chosen full screen offer image taken from the receiver's available ads. It
 * wires the image to a click listener and the back button to a close listener, and reports the
 * screen view and a Shown event. It finishes at once when no offer exists or its image cannot be
 * decoded.
 */
package com.ixneren.ads.lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.ixneren.common.android.Analytics;
import com.ixneren.common.android.Logger;

public class FullScreenOfferActivity extends Activity {

	private static final String TAG = FullScreenOfferActivity.class.getSimpleName();
	Offer offer;
	Analytics analytics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AdsLayoutIds.adslib_full_screen_offer_activity);
		offer = IncentivizedOfferReceiver.getInstance().ads.availableAds.getRandomFullScreenOffer();
		if (offer == null) {
			Logger.warning(TAG, "No full screen ad to show");
			finish();
		} else {
			analytics = Analytics.getInstance(this);
			analytics.sendScreenView("FullScreenOfferActivity");
			analytics.sendEvent("FullScreenOffer", "Shown", offer.getId(), null);

			ImageView imageView = (ImageView) findViewById(AdsResourceIds.fsImage);
			// getFullScreenUrl is read as a local file path. decodeFile yields null for a missing
			// or unreadable file, and the activity then closes.
			Bitmap bitmap = BitmapFactory.decodeFile(offer.getFullScreenUrl());
			if (bitmap == null) {
				finish();
			} else {
				imageView.setImageBitmap(bitmap);
				imageView.setOnClickListener(new FullScreenClickListener(
						this));
				Button backButton = (Button) findViewById(AdsResourceIds.backButton);
				backButton.setOnClickListener(new FullScreenCloseListener(
						this));
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Logs the back press with the offer id before the default handling closes the activity.
		analytics.sendEvent("FullScreenOffer", "BackClicked", offer.getId(), null);
		super.onBackPressed();
	}

}
