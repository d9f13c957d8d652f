/*
 * Loads the cached ads from the cache directory on a low-priority thread, with an empty set as the
 * fallback on any error. It then posts the first refresh check to the handler, 30 seconds later.
 */
package com.ixneren.ads.lib;

import android.os.Handler;

import com.ixneren.common.android.AndroidUtils;

final class LoadCacheThread extends Thread {
	final AdsLoader loader;
	final Handler handler;

	LoadCacheThread(AdsLoader loader, String name, Handler handler) {
		super(name);
		this.loader = loader;
		this.handler = handler;
	}

	public final void run() {
		Thread.currentThread().setPriority(MIN_PRIORITY);
		try {
			String serDirPath = AndroidUtils.getCacheDirectory(loader.context).getAbsolutePath();
			loader.availableAds = AvailableAds.deserialize(serDirPath);
		} catch (Throwable t) {
			loader.availableAds = new AvailableAds();
		}
		handler.postDelayed(new RefreshRunnable(this), 30000);
	}
}
