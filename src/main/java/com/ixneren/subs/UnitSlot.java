package com.ixneren.subs;

import com.ixneren.common.android.BitmapAnimation;

/**
 * Links a special unit kind to its animation and position.
 */
final class UnitSlot {
	SpecialUnitKind kind;
	BitmapAnimation bitmap;
	int x, y;

	UnitSlot(SpecialUnitKind kind, BitmapAnimation bitmap, int x, int y) {
		this.kind = kind;
		this.bitmap = bitmap;
		this.x = x;
		this.y = y;
	}
}
