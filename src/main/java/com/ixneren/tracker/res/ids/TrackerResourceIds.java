/*
 * Holds one int constant, ads_tracker, that code uses as a resource id.
 */
package com.ixneren.tracker.res.ids;

public final class TrackerResourceIds {
	public static final int ads_tracker = 0x7f050000;

}
