/*
 * Base capability check whose isSupported reports true, plus a helper that tests for API level 10
 * or later.
 */
package com.ixneren.common.android;

import android.os.Build;

public class Capabilities {

	public boolean isSupported() {
		return true;
	}
	
	public static boolean hasApi10() {
		return Build.VERSION.SDK_INT>=10;
	}
}
