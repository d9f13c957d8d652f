/*
 * Stores the current time as the last rate prompt and resets the launch count since that prompt to
 * zero, in one synchronous commit off the main thread.
 */
package com.ixneren.ads.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class RecordRatePromptThread extends Thread {
	final Context context;

	RecordRatePromptThread(Context context) {
		this.context = context;
	}

	public final void run() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		android.content.SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("rate_time_last_prompt", System.currentTimeMillis());
		editor.putLong("rate_launch_count_since_last_prompt", 0L);
		editor.commit();
	}
}
