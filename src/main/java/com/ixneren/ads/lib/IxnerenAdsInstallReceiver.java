/*
 * Extends the shared install receiver. After the base handling it always sends an install event
 * with this app's country. It then parses the referrer extra into name/value pairs. When
 * utm_source has the prefix written by AdsLoader.buildTrackingReferrer, it sends a campaign
 * install event and a medium conversion event. Every error is caught and logged, so the broadcast
 * never fails.
 */
package com.ixneren.ads.lib;

import android.content.Context;
import android.content.Intent;

import com.ixneren.common.StringUtils;
import com.ixneren.common.android.Analytics;
import com.ixneren.common.android.Logger;
import com.ixneren.common.android.OnInstallReceiver;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs an install event and, for installs referred by IxnerenAds, a campaign install and
 * conversion event.
 */
public class IxnerenAdsInstallReceiver extends OnInstallReceiver {
	private static final String TAG = IxnerenAdsInstallReceiver.class.getSimpleName();
	private Analytics analytics;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		try {
			String packageName = context.getPackageName();
			analytics = Analytics.getInstance(context);
			analytics.sendEvent("ApplicationInstall", packageName, context.getResources().getConfiguration().locale.getCountry(), null);
			
			if (intent == null) {
				return;
			}
			
			String referrer = intent.getStringExtra("referrer");

			Map<String, String> trackingData = new HashMap<String, String>();
			if (referrer != null) {
		    	// The referrer may arrive HTML-escaped or still percent-encoded, so both forms of
		    	// each separator are matched. For example, utm_source%3DX%26utm_content%3D3 yields
		    	// utm_source=X and utm_content=3.
		    	referrer = referrer.replaceAll("&amp;", "&");
		    	String[] pairs = referrer.split("%26|&");
		    	for (String pair : pairs) {
		    		String[] nameValue = pair.split("%3D|=");
		    		if (nameValue.length != 2) {
		    			// A malformed pair is skipped; the pairs after it are still read.
		    			continue;
		    		}
		    		trackingData.put(nameValue[0], nameValue[1].replaceAll("%20", " "));
		    	}
			}

			String utm_source = trackingData.get("utm_source");
			if (!StringUtils.isNullOrEmpty(utm_source) && utm_source.startsWith("IxnerenAds")) {
				Long contentId;
				try {
					// A missing or non-numeric utm_content gives a null id instead of dropping the
					// events, because Long.parseLong(null) also throws NumberFormatException.
					contentId = Long.parseLong(trackingData.get("utm_content"));
				} catch (NumberFormatException e) {
					contentId = null;
				}
				String category = trackingData.get("utm_campaign");
				analytics.sendEvent(category, "Installed", packageName, contentId);
				
				String utm_medium = trackingData.get("utm_medium");
				analytics.sendEvent("Convertion", utm_medium, packageName, null);
			}
		} catch (Throwable t) {
			Logger.error("Ads_install", "error:", t);
		}
	}
}
