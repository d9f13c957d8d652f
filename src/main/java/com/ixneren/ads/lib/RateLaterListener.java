/*
 * Closes the rate dialog without writing any preference, unlike the No button.
 */
package com.ixneren.ads.lib;

import android.view.View;

final class RateLaterListener implements View.OnClickListener {
	final RateAppDialogActivity activity;

	RateLaterListener(RateAppDialogActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
