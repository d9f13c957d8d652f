package com.ixneren.ads.lib;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixneren.common.android.AndroidUtils;

/**
 * Opens the store page for this app, where a store app can, and then closes the dialog.
 */
final class RateClickListener implements View.OnClickListener {
	final RateAppDialogActivity activity;

	RateClickListener(RateAppDialogActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		String storeName = AndroidUtils.getStoreName(activity);
		try {
			if (storeName.contains("SMSNG")) {
				Intent intent = new Intent();
				intent.setData(Uri.parse("samsungapps://ProductDetail/" + activity.getPackageName()));
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
				activity.finish();
			} else {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
				activity.finish();
			}
		} catch (ActivityNotFoundException e) {
			// No store app can open the link; the dialog just closes.
			activity.finish();
		}
	}
}
