/*
 * Holds one animation frame: drawable id, display time in milliseconds and decoded bitmap.
 */
package com.ixneren.subs;

import android.graphics.Bitmap;

final class FireFrame {
	int resourceId;
	int duration;
	Bitmap bitmap;
}
