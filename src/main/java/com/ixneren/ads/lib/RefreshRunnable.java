/*
 * Runs on the loader's handler after the cache loads and decides whether to download fresh ads.
 * When it does, it starts CacheRefreshTask on the loader's single-thread executor.
 */
package com.ixneren.ads.lib;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import com.ixneren.common.android.Logger;

final class RefreshRunnable implements Runnable {
	final LoadCacheThread thread;

	RefreshRunnable(LoadCacheThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		AdsLoader loader = thread.loader;
		long now = System.currentTimeMillis();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(loader.context);
		// A missing timestamp reads as 0, so the first check on a new install always downloads.
		long lastRefreshTime = prefs.getLong("last_refresh_time", 0L);

		// refresh at most once a day unless forced or nothing is loaded
		if (!loader.refreshFailed && loader.availableAds != null && now - lastRefreshTime <= DateUtils.DAY_IN_MILLIS) {
			return;
		}
		
		// A failure to start the task is only logged; this runnable does not reschedule itself.
		try {
			CacheRefreshTask refreshTask = new CacheRefreshTask(loader);
			refreshTask.executeOnExecutor(AdsLoader.executor, new Void[0]);
		} catch (Throwable t) {
			Logger.error("IxnerenAds", "Can't execute download ads task.", t);
		}
	}
}
