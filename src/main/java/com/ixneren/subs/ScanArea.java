package com.ixneren.subs;

/**
 * A satellite's scanned block of cells, inclusive, with its ship count label, shown from the given
 * time in milliseconds.
 */
final class ScanArea {
	/**
	 * Bounds are inclusive, so a 3 by 3 scan has maxX - minX == 2.
	 */
	int minX, minY, maxX, maxY;
	String label;
	long timeMillis;
	
	ScanArea(int minX, int minY, int maxX, int maxY, String label, long timeMillis) {
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
		this.label = label;
		this.timeMillis = timeMillis; 
	}
}
