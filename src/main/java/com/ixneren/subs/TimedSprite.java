package com.ixneren.subs;

import android.graphics.Bitmap;

/**
 * A bitmap to be stamped at a screen position once the given time in milliseconds is reached.
 */
final class TimedSprite {
	Bitmap bitmap;
	int x, y;
	long timeMillis;
	
	/**
	 * The bitmap reference is kept as given and is not copied.
	 */
	TimedSprite(Bitmap bitmap, int x, int y, long timeMillis) {
		this.bitmap = bitmap;
		this.x = x;
		this.y = y;
		this.timeMillis = timeMillis; 
	}
}
