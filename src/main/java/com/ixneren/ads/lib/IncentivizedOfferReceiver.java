/*
 * Watches for newly installed packages and, when one is among the ids offered as incentivized
 * downloads, sends an install analytics event and runs an optional listener. init creates the
 * single static instance, which also owns the AdsLoader that the offer wall reads. The constructor
 * starts a background thread that fills the offered ids, then registers the receiver for
 * package-added broadcasts.
 */
package com.ixneren.ads.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixneren.common.android.Analytics;

import java.util.Set;

public final class IncentivizedOfferReceiver extends BroadcastReceiver {
	private static IncentivizedOfferReceiver instance;
	/**
	 * This flag is static, so after one report in this process no further install events are sent,
	 * whichever package arrives.
	 */
	private static boolean reported = false;
	
	Set<String> offeredIds;
	private Runnable onReportedListener;
	
	public AdsLoader ads;
	
	public static void init(Context context) {
		instance = new IncentivizedOfferReceiver(context);
	}

	private IncentivizedOfferReceiver(Context context) {
		this.ads = new AdsLoader(context);
		// offeredIds stays null until this thread finishes. A broadcast that arrives before then
		// is ignored in onReceive.
		new LoadOfferedIdsThread(this, "Deserialize incentives", context).start();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addDataScheme("package");
        context.registerReceiver(this, intentFilter);
	}
	
	public static IncentivizedOfferReceiver getInstance() {
		return instance;
	}
	
	@Override
	public final void onReceive(Context context,
			final Intent intent) {
		// the result is not used; only ACTION_PACKAGE_ADDED is registered
		intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED);
		// The data is a "package:" URI; offeredIds holds bare package names.
		String pkgName = intent.getData().getSchemeSpecificPart();
		if (offeredIds != null && offeredIds.contains(pkgName)) {
			if (!reported) {
				final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
				// A per-package preference key keeps the report from repeating across process
				// restarts. commit writes it synchronously before the in-memory flag is set.
				final String key = "reported_"+pkgName;
				final boolean reportedAlready = sharedPreferences.getBoolean(key, false);
				if (!reportedAlready) {
					Analytics.getInstance(context).sendEvent("IncentivizedOffer", "Installed", pkgName, null);

					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean(key, true);
					editor.commit();
					
					reported = true;
				}
			}
			// The listener runs for every matching install, whether or not an event was just sent.
			if (onReportedListener != null) {
				onReportedListener.run();
			}
		}
	}

}
