/*
 * Unit kinds a board records; parse maps 'h', 'v', 's', 'p' onto them.
 */
package com.ixneren.subs;

public enum SpecialUnitType {
	PLANE_HORIZONTAL,
	PLANE_VERTICAL,
	SATELLITE,
	SPY;
}
