/*
 * Mutable record grouping a unit kind, its bitmap animation and an integer position.
 */
package com.ixneren.subs;

import com.ixneren.common.android.BitmapAnimation;

final class UnitSlot {
	SpecialUnitKind kind;
	BitmapAnimation animation;
	int x, y;

	UnitSlot(SpecialUnitKind kind, BitmapAnimation animation, int x, int y) {
		this.kind = kind;
		this.animation = animation;
		this.x = x;
		this.y = y;
	}
}
