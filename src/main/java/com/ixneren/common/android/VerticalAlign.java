/*
 * Three vertical placements that TextLayout.alignVertical accepts.
 */
package com.ixneren.common.android;

public enum VerticalAlign {
	TOP, CENTER, BOTTOM
	
}
