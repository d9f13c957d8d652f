/*
 * Marks the rate dialog as not to be shown again, on a background thread, then closes it.
 */
package com.ixneren.ads.lib;

import android.view.View;

final class RateNoListener implements View.OnClickListener {
	final RateAppDialogActivity activity;

	RateNoListener(RateAppDialogActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		RateAppPrefs.setDontShowRate(activity);
		activity.finish();
	}
}
