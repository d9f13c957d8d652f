/*
 * Reacts to a press of a Google +1 button for the activity it was built with. When
 * Capabilities.hasApi10() is true, it records a rateDialogPlusOne event with EventReporter, and
 * also with the analytics tracker if gaEnabled is set. It then launches the button's intent
 * through that activity.
 */
package com.ixneren.ads.lib;

import android.content.Intent;

import com.google.android.gms.plus.PlusOneButton;
import com.ixneren.common.android.Analytics;
import com.ixneren.common.android.AnalyticsHolder;
import com.ixneren.common.android.AnalyticsTracker;
import com.ixneren.common.android.Capabilities;
import com.ixneren.common.android.CapabilitiesHolder;
import com.ixneren.common.android.Logger;
import com.tracking.events.EventReporter;

final class RateAppPlusOneListener implements PlusOneButton.OnPlusOneClickListener {

	final RateAppDialogActivity activity;
	
	RateAppPlusOneListener(RateAppDialogActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void onPlusOneClick(Intent intent) {
		AnalyticsTracker analytics = AnalyticsHolder.tracker;
		CapabilitiesHolder.getInstance();
		if (Capabilities.hasApi10()) {
			Logger.touch();
			EventReporter.trackEvent("rateDialogPlusOne");
			if (analytics.gaEnabled) {
				Analytics tracker = analytics.gaTracker;
				Analytics.sendEvent(tracker.tracker, "rateDialogPlusOne", null, null, null);
			}
		}
		try {
			// Request code 7 comes back to the activity's result callback. Any Throwable from the
			// launch is swallowed, so a failed launch cannot crash the click handler.
			activity.startActivityForResult(intent, 7);
		} catch(Throwable t) {
			// failures to open the +1 activity are ignored
		}
	}

}
