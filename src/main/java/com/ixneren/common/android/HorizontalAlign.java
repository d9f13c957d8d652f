/*
 * Three horizontal placements that TextLayout.alignHorizontal accepts.
 */
package com.ixneren.common.android;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT
}
