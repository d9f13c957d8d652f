/*
 * Presents one random incentivized offer. The product named by the resource id in the epi extra
 * fills a localized prompt, and the offer's image, title, description and free badge are shown,
 * with listeners on the app, not-now and download buttons. startDownload, called with the
 * activity, builds the store intent from the offer's click URL plus a tracking referrer. It then
 * adds the id to the receiver's offered ids, saves them to default shared preferences, opens the
 * intent and finishes.
 */
package com.ixneren.ads.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.common.JoinUtils;
import com.ixneren.common.android.Analytics;

public class IncentivizedDownloadActivity extends Activity {

	Offer offer;
	Analytics analytics;

	// Opens the offer's store page and remembers that this offer was already offered.
	static void startDownload(IncentivizedDownloadActivity activity) {
		String referrer = AdsLoader.buildTrackingReferrer("IncentivizedDownload", activity.getPackageName(), null);
		// The referrer text is appended to the click URL with no separator added here.
		String url = activity.offer.getClickUrl() + referrer;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		IncentivizedOfferReceiver receiver = IncentivizedOfferReceiver.getInstance();
		// The id must be non-empty, since the charAt(0) check below throws otherwise.
		String id = activity.offer.getId();
		// A relative id such as ".foo" is stored as its package, the name an install reports.
		if (id.charAt(0) == '.') {
			id = "com.ixneren" + id;
		}
		receiver.offeredIds.add(id);
		// The whole collection is joined and rewritten under incentivized_download_offered each
		// time, not just the new id.
		String offeredIds = JoinUtils.join(receiver.offeredIds);
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
		editor.putString("incentivized_download_offered", offeredIds);
		// commit writes synchronously, so the id is saved before the store opens and finish runs.
		editor.commit();
		activity.startActivity(intent);
		// The event carries the offer's own id, without the prefix added for storage.
		activity.analytics.sendEvent("IncentivizedOffer", "DownloadClicked", activity.offer.getId(), null);
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AdsLayoutIds.adslib_incentivized_download_activity);

		// With no incentivized offer to show, the activity closes at once.
		offer = IncentivizedOfferReceiver.getInstance().ads.availableAds
				.getRandomIncentivizedOffer();
		if (offer == null) {
			finish();
			return;
		}

		analytics = Analytics.getInstance(this);
		analytics.sendScreenView("IncentivizedDownloadActivity");
		analytics.sendEvent("IncentivizedOffer", "Shown", offer.getId(), null);

		// The epi extra must hold a string resource id. Without extras, getExtras returns null; a
		// missing key reads as 0, which getString rejects.
		Bundle extras = getIntent().getExtras();
		int productNameResId = extras.getInt("epi");
		String productName = getResources().getString(productNameResId);

		// The product name fills the format specifier in the download_free_app_to_get_goods
		// string.
		String productText = String.format(getResources().getString(
				StringIds.download_free_app_to_get_goods), productName);
		TextView productTextView = (TextView) findViewById(AdsResourceIds.product_text);
		productTextView.setText(productText);

		TextView appTitle = (TextView) findViewById(AdsResourceIds.appTitle);
		TextView appDesc = (TextView) findViewById(AdsResourceIds.appDesc);
		TextView appFree = (TextView) findViewById(AdsResourceIds.free);
		ImageView appImage = (ImageView) findViewById(AdsResourceIds.appImage);
		Button appButton = (Button) findViewById(AdsResourceIds.appButton);

		appButton
				.setOnClickListener(new IncentivizedDownloadClickListener(this));
		// If the image file cannot be decoded, the bitmap is null and the view is left empty; the
		// activity still shows.
		Bitmap bitmap = BitmapFactory.decodeFile(offer.getImageUrl());
		appImage.setImageBitmap(bitmap);
		appTitle.setText(offer.getTitle());
		appDesc.setText(offer.getDescription());
		// INVISIBLE keeps the badge's space in the layout, so paid offers do not shift the other
		// views.
		appFree.setVisibility(offer.isFree() ? View.VISIBLE : View.INVISIBLE);

		Button buttonNotNow = (Button) findViewById(AdsResourceIds.notNow);
		buttonNotNow.setOnClickListener(new IncentivizedNotNowListener(this));

		Button buttonDownload = (Button) findViewById(AdsResourceIds.download);
		buttonDownload.setOnClickListener(new IncentivizedRetryClickListener(
				this));

	}

	@Override
	public void onBackPressed() {
		// Records the back press with the offer id before the default handling runs.
		analytics.sendEvent("IncentivizedOffer", "BackClicked", offer.getId(), null);
		super.onBackPressed();
	}
}
