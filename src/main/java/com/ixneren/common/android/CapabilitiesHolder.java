/*
 * Holds the process-wide Capabilities, which starts as the base class reporting support, until
 * setInstance replaces it.
 */
package com.ixneren.common.android;

public final class CapabilitiesHolder {

	private static Capabilities instance = new Capabilities();
	
	public static Capabilities getInstance() {
		return instance;
	}
	
	public static void setInstance(Capabilities instance) {
		CapabilitiesHolder.instance = instance;
	}
	
}
