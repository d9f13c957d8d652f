/*
 * Posted after a failed refresh, it starts a new CacheRefreshTask for the same loader on
 * AdsLoader's shared executor. If that start throws, it logs the error instead of propagating it.
 */
package com.ixneren.ads.lib;

import com.ixneren.common.android.Logger;

final class RetryRefreshRunnable implements Runnable {
	final CacheRefreshTask task;

	RetryRefreshRunnable(CacheRefreshTask cacheRefreshTask) {
		task = cacheRefreshTask;
	}

	@Override
	public final void run() {
		try {
			CacheRefreshTask refreshTask = new CacheRefreshTask(task.owner);
			refreshTask.executeOnExecutor(AdsLoader.executor, new Void[0]);
		} catch (Throwable t) {
			Logger.error("IxnerenAds", "Error running download task:", t);
		}
	}
}
