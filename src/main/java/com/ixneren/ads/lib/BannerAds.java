/*
 * Places a mobile-ads banner beside a marker view in an activity's layout, or hides the marker
 * when ads are off. The ad unit id and child-directed setting are static, so one configuration
 * serves every activity. setAdUnitId must run before injectBanner builds a banner.
 */
package com.ixneren.ads.lib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ixneren.common.android.AndroidUtils;
import com.ixneren.common.android.Logger;
import com.ixneren.common.android.AnalyticsHolder;

public final class BannerAds {
	private static String adUnitId;
	private static Boolean childDirected;
	
	/**
	 * Once cleared, this stays false for the rest of the process. Later calls that find a marker
	 * then hide it instead of adding a banner, even if shouldShowAds would now allow ads.
	 */
	private static boolean adsEnabled = true;
	
	public static void setAdUnitId(String adUnitId) {
		BannerAds.adUnitId = adUnitId;
	}
	
	public static View injectBanner(Activity activity) {
		View banner = null;
		
		if (!AndroidUtils.shouldShowAds(activity)) {
			adsEnabled = false;
			return null;
		}
		
		View marker = activity.findViewById(AdsResourceIds.banner_marker);
		
		if (marker == null) {
			return null;
		}
		
		View wrapper = activity.findViewById(AdsResourceIds.banner_marker_wrapper);
		
		if (adsEnabled) {
			try {
				AdView adView = new AdView(activity);
				banner = adView;
				adView.setAdUnitId(adUnitId);
				adView.setAdSize(AdSize.SMART_BANNER);
				
				((ViewGroup) marker.getParent()).addView(adView);
				
				AdRequest.Builder requestBuilder = new AdRequest.Builder();
				if (childDirected != null) {
					requestBuilder.tagForChildDirectedTreatment(childDirected);
				}
				
				AdRequest adRequest = requestBuilder.build();
				adView.loadAd(adRequest);
				
				marker.setVisibility(View.VISIBLE);
				if (wrapper != null) {
					wrapper.setVisibility(View.VISIBLE);
				}
			} catch (Throwable t) {
				Logger.error("Ads", "Error injecting banner: ", t);
			}
			AnalyticsHolder.tracker.trackEvent("adNetwork", "used", "admob");
		} else {
			marker.setVisibility(View.GONE);
			if (wrapper != null) {
				wrapper.setVisibility(View.GONE);
			}	
		}
		
		return banner;
	}
}
