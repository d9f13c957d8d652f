/*
 * Sets the dont_show_rate preference to true with a synchronous commit on a background thread, so
 * the click handler that starts it returns at once.
 */
package com.ixneren.ads.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class SetDontShowRateThread extends Thread {
	final Context context;

	SetDontShowRateThread(Context context) {
		this.context = context;
	}

	public final void run() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		android.content.SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("dont_show_rate", true);
		editor.commit();
	}
}
