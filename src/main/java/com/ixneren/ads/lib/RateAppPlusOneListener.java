package com.ixneren.ads.lib;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.plus.PlusOneButton;
import com.ixneren.common.android.Analytics;
import com.ixneren.common.android.AnalyticsFactory;
import com.ixneren.common.android.AnalyticsTracker;
import com.ixneren.common.android.CrashLogs;
import com.ixneren.common.android.CrashLogsStarter;
import com.ixneren.common.android.EventLogs;

/**
 * Handles the +1 button in the rate dialog: it records the click, then opens the +1 screen for a
 * result.
 */
final class RateAppPlusOneListener implements PlusOneButton.OnPlusOneClickListener {

	final RateAppDialogActivity activity;
	
	RateAppPlusOneListener(RateAppDialogActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void onPlusOneClick(Intent intent) {
		Analytics analytics = AnalyticsFactory.analytics;
		EventLogs.prepare();
		if (CrashLogs.isEnabled()) {
			CrashLogsStarter.ensureStarted();
			com.a.a.a_2.a("rateDialogPlusOne");
			if (analytics.enabled) {
				AnalyticsTracker tracker = analytics.tracker;
				Context context = tracker.context;
				AnalyticsTracker.sendEvent(tracker.trackerId, "rateDialogPlusOne", null, null, null);
			}
		}
		// Any failure to launch, such as no activity able to handle the intent, is swallowed, so
		// the click then just does nothing.
		try {
			// The result comes back to the dialog activity's onActivityResult under request code
			// 7, so that handler must check this same code.
			activity.startActivityForResult(intent, 7);
		} catch(Throwable t) {
			// failures to open the +1 activity are ignored
		}
	}

}
