/*
 * Reads the comma-separated offered package ids from the default preferences on a background
 * thread and hands them to the receiver as a set.
 */
package com.ixneren.ads.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

final class LoadOfferedIdsThread extends Thread {
	final IncentivizedOfferReceiver owner;
	final Context context;

	LoadOfferedIdsThread(IncentivizedOfferReceiver owner, String name, Context context) {
		super(name);
		this.owner = owner;
		this.context = context;
	}

	public final void run() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String offeredIdsStr = prefs.getString("incentivized_download_offered", "");

		Set<String> offeredIds = null;

		if (offeredIdsStr != null && offeredIdsStr.length() != 0) {
			offeredIds = new HashSet<String>(offeredIdsStr.length());
			String ids[] = offeredIdsStr.split(",");

			for (int i = 0; i < ids.length; i++) {
				offeredIds.add(ids[i]);
			}
		}

		// When nothing is stored, the receiver ends up with an empty set, not null. This lets its
		// null check mean "not loaded yet".
		owner.offeredIds = offeredIds;

		if (owner.offeredIds == null) {
			owner.offeredIds = new HashSet<String>();
		}
	}
}
