/*
 * Static helpers that write rate-prompt preferences, each on its own short-lived background
 * thread; they do not touch the instance counters.
 */
package com.ixneren.ads.lib;

import android.content.Context;

public class RateAppPrefs {
	public static final String TAG = RateAppPrefs.class.getSimpleName();
	public int maxPrompts;
	public int launchCount;
	public int promptCount;

	static void setDontShowRate(Context context) {
		new SetDontShowRateThread(context).start();
	}

	static void recordRatePrompt(Context context) {
		new RecordRatePromptThread(context).start();
	}
}
