/*
 * Keeps one AdMob InterstitialAd per Activity in a map behind a lazily created singleton. Callers
 * ask whether their activity's ad is loaded, or show it, and each successful show records the
 * current time in default shared preferences. Both calls return false while initialized is false.
 */
package com.ixneren.ads.lib;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.InterstitialAd;
import com.ixneren.common.android.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

public class InterstitialAdManager {
	protected static final String TAG = InterstitialAdManager.class.getSimpleName();
	
	private static InterstitialAdManager instance;
	private boolean initialized;
	
	/**
	 * The default retry delay is 30 seconds.
	 */
	private long retryDelayMillis = 30 * 1000;
	private Map<Activity, InterstitialAd> interstitialAds = new HashMap<>();
	private Timer retryTimer = new Timer("admobInterstitialRetryTimer");
	private AtomicBoolean retryScheduled = new AtomicBoolean(false);

	private InterstitialAdManager() {}
	
	public static InterstitialAdManager getInstance() {
		// Created on the first call and reused on every later call.
		if (instance == null) {
			instance = new InterstitialAdManager();
		}
		
		return instance;
	}
	
	/**
	 * Check if interstitial is ready
	 * @return if interstitial is ready to be shown
	 */
	public final boolean isInterstitialReady(Activity activity) {
		if (!initialized) {
			return false;
		}
		
		// The lookup uses the Activity as the map key, so each activity needs its own entry.
		InterstitialAd interstitialAd = interstitialAds.get(activity);
		
		if (interstitialAd!=null) {
			return interstitialAd.isLoaded();
		} else {
			Logger.warning(TAG, "Could not find interstitial for activity: " + activity.toString());
			return false;
		}
	}

	
	/**
	 * @return true if interstitial was shown
	 */
	public final boolean showInterstitial(Activity activity) {
		if (!initialized) {
			return false;
		}
		
		InterstitialAd interstitialAd = interstitialAds.get(activity);
		
		if (interstitialAd!=null && interstitialAd.isLoaded()) {
			interstitialAd.show();
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
			SharedPreferences.Editor editor = prefs.edit();
			// Stores the time in milliseconds. commit writes it synchronously before the method
			// returns.
			editor.putLong("interstitial_last_time_shown", System.currentTimeMillis());
			editor.commit();
			
			return true;
		}
		
		// Also returned when the ad exists but has not loaded yet; that case logs no warning.
		return false;

	}

}
