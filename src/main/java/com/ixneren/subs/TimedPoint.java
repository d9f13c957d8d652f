/*
 * A float point paired with a time in milliseconds.
 */
package com.ixneren.subs;

final class TimedPoint {
	float x,y;
	long timeMillis;
	
	TimedPoint(float x, float y, long timeMillis) {
		this.x = x;
		this.y = y;
		this.timeMillis = timeMillis; 
	}
}
