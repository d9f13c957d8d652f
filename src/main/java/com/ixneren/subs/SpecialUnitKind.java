/*
 * Lowercase names of the four unit kinds, held by UnitSlot.
 */
package com.ixneren.subs;

enum SpecialUnitKind {
	plane_horizontal,
	plane_vertical,
	satellite,
	spy
}
