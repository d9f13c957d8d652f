/*
 * Keeps the app's saved settings in one lazily created instance: the sound flag, the set of solved
 * level ids and the last level id. The constructor reads them from the device PreferenceStore, and
 * save writes them back under the same keys and commits. Field changes stay in memory until save
 * is called.
 */
package com.ixneren.subs;

import android.content.Context;

import com.ixneren.common.android.deviceid.DeviceStore;
import com.ixneren.common.android.deviceid.PreferenceStore;

import java.util.HashSet;
import java.util.Set;

public final class SubsSettings {
	private static SubsSettings instance;
	
	private Context context;
	
	boolean soundEnabled;
	Set<String> solvedLevels;
	String lastLevelId;
	
	private SubsSettings(Context context) {
		this.solvedLevels = new HashSet<String>();
		this.context = context;
		
		PreferenceStore prefs = DeviceStore.getStore(context);
		soundEnabled = prefs.getBoolean("sn");
		// The solved ids are stored as one comma-joined string; an empty stored value splits into
		// a single empty string, which is added to the set.
		String solvedLevelIds = prefs.getString("sp", "");
		
		solvedLevels.clear();
		for (String level: solvedLevelIds.split("\\,")) {
			solvedLevels.add(level);
		}
		
		// With no stored value, the last level id defaults to "E0".
		lastLevelId = prefs.getString("lpid", "E0");
	}
	
	public static SubsSettings getInstance(Context context) {
		if (instance==null) {
			instance = new SubsSettings(context.getApplicationContext());
		}
		return instance;
	}
	
	public final void save() {
		PreferenceStore prefs = DeviceStore.getStore(context);
		prefs.putBoolean("sn", soundEnabled);
		
		StringBuilder solvedLevelsStr = new StringBuilder();
		for (String level: solvedLevels) {
			// A comma goes only between items, so {"E1", "M3"} becomes "E1,M3"; the order follows
			// the HashSet's iteration.
			if (solvedLevelsStr.length() > 0) {
				solvedLevelsStr.append(',');
			}
			solvedLevelsStr.append(level);
		}
		
		prefs.putString("sp", solvedLevelsStr.toString());
		prefs.putString("lpid", lastLevelId);
		
		prefs.commit();
	}
	
	final boolean isSolved(String levelId) {
		return solvedLevels.contains(levelId);
	}
}
