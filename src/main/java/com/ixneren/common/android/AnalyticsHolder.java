/*
 * A global mutable slot for the shared AnalyticsTracker, read by OnInstallReceiver.
 */
package com.ixneren.common.android;

public final class AnalyticsHolder {
	public static AnalyticsTracker tracker;
}
