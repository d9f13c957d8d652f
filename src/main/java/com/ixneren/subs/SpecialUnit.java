/*
 * Type and board position of a placed unit; parsed planes store 0 as the unused coordinate.
 */
package com.ixneren.subs;

final class SpecialUnit {
	SpecialUnitType type;
	int x, y;

	SpecialUnit(SpecialUnitType type, int x, int y) {
		this.type = type;
		this.x = x;
		this.y = y;
	}
}
