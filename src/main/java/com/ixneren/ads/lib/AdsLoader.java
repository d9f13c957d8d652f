package com.ixneren.ads.lib;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the loaded ads and schedules cache refreshes.
 */
public final class AdsLoader {
	/**
	 * A single worker thread, so refresh tasks run one after another.
	 */
	static ExecutorService executor = Executors.newFixedThreadPool(1);

	Context context;
	OfferFilter offerFilter;
	long retryDelayMillis;
	boolean refreshFailed;
	
	public AvailableAds availableAds = new AvailableAds();

	
	AdsLoader (Context context) {
		this.context = context.getApplicationContext();
		refreshFailed = false;
		offerFilter = new CompatibilityOfferFilter(this);
		retryDelayMillis = 30000;

		// The Handler binds to the looper of the calling thread, so this constructor needs a
		// thread that has one.
		final Handler handler = new Handler();
		new LoadCacheThread(this, "LoadAdsConfig", handler).start();
	}

	/**
	 * Called by CacheRefreshTask once the refreshed ads are stored and published.
	 */
	void onAdsRefreshed() {
		refreshFailed = false;
	}

	/**
	 * Called by CacheRefreshTask after a failed refresh has scheduled its retry; until a refresh
	 * succeeds, the next refresh check downloads again.
	 */
	void onRefreshFailed() {
		refreshFailed = true;
	}

	public static String buildTrackingReferrer(String category, String source, Integer position) {
		// The referrer is percent-encoded. For example, ("Offer", "pkg", 3) gives
		// utm_source=IxnerenAds_v5, utm_medium=pkg, utm_campaign=Offer and utm_content=3.
		String referrer = "&referrer=utm_source%3DIxnerenAds_v5%26utm_medium%3D"+source+"%26utm_campaign%3D"+category;
		
		if (position != null) {
			referrer +="%26utm_content%3D"+position;
		}
		
		return referrer;
	}
}
