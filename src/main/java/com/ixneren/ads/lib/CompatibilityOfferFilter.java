package com.ixneren.ads.lib;

import android.os.Build;

import com.ixneren.common.android.AndroidUtils;
import com.ixneren.common.android.Logger;

/**
 * Hides offers the device cannot run, that lack an installed anchor app, or whose app is already
 * installed.
 */
final class CompatibilityOfferFilter implements OfferFilter {
	
	final AdsLoader owner;

	private int sdkVersion;
	
	public CompatibilityOfferFilter(AdsLoader loader) {
		owner = loader;
		
		sdkVersion = Build.VERSION.SDK_INT;
	}

	@Override
	public final boolean shouldFilter(Offer offer) {
		try {
			int minAndroidVersion = offer.getMinAndroidVersion();
			String offerId = offer.getId();

			// Offers needing a newer SDK than the device runs are hidden.
			if (minAndroidVersion > sdkVersion) {
				new StringBuilder().append("filtering incompatible vesion: ").append(offerId).append(" requires: ").append(minAndroidVersion).append(" found: ").append(sdkVersion);
				return true;
			}
			
			String[] anchorApps = offer.getAnchorApps();
			boolean hasAnchorApp = false;
			
			// A null or empty anchor list means no anchor is required; otherwise at least one
			// listed package must be installed.
			if (anchorApps!=null && anchorApps.length != 0) {
				for (String app:anchorApps) {
					boolean appInstalled = AndroidUtils.isPackageInstalled(owner.context, app);
					
					if (appInstalled) {
						hasAnchorApp = true;
						break;
					}
				}
				
				
				if (!hasAnchorApp) {
					return true;
				}
			}
			

			// An id starting with '.' is treated as relative to the "com.ixneren" package; e.g.
			// ".foo" becomes "com.ixneren.foo". An empty id throws here and the offer is kept.
			if (offerId.charAt(0) == '.') {
				offerId = "com.ixneren" + offerId;
			}
			

			// the offered app is already installed
			if (AndroidUtils.isPackageInstalled(owner.context, offerId)) {
				return true;
			}
		} catch (Throwable t) {
			Logger.error("IxnerenAds", "unexpected throwable: ", t);
		}
		
		return false;
	}
}
