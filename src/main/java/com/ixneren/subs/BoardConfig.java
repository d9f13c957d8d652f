package com.ixneren.subs;

/**
 * Settings for a randomly created board: its size, the fleet (ship counts indexed by length, index
 * 0 unused) and how many planes, satellites and spies the player gets.
 */
final class BoardConfig {
	int width, height;
	/**
	 * Index is ship length: shipCounts[3] == 2 means two ships of length 3. The array is kept, not
	 * copied.
	 */
	int[] shipCounts;
	int horizontalPlaneCount, verticalPlaneCount, satelliteCount, spiesLeft;

	BoardConfig(int width, int height, int[] shipCounts, int horizontalPlaneCount,
			int verticalPlaneCount, int satelliteCount, int spiesLeft) {
		this.width = width;
		this.height = height;
		this.shipCounts = shipCounts;
		this.horizontalPlaneCount = horizontalPlaneCount;
		this.verticalPlaneCount = verticalPlaneCount;
		this.satelliteCount = satelliteCount;
		this.spiesLeft = spiesLeft;
	}
}
