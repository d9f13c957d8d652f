/*
 * Computes drawing coordinates for text drawn with an Android Paint. Horizontal placement uses the
 * measured text bounds; vertical placement sets the baseline from the font metrics. One static
 * Rect is reused by every measurement.
 */
package com.ixneren.common.android;

import android.graphics.Paint;
import android.graphics.Rect;

public final class TextLayout {
	private static Rect textBounds = new Rect();
		
	public static float alignHorizontal(float x, 
										float maxWidth, 
										HorizontalAlign align, 
									    Paint textFieldFormat,
									    String text) {
		
		if (align != HorizontalAlign.LEFT) {
			int textWidth = measureTextWidth(text, textFieldFormat);
			
			if (align == HorizontalAlign.RIGHT) {
				// RIGHT ignores x and ends the text one pixel inside maxWidth. CENTER centres the
				// text between x and maxWidth: x=10, maxWidth=110 and width 40 give
				// 10+(110-10-40)/2 = 40.
				x = maxWidth - 1 - textWidth; 
			} else if (align == HorizontalAlign.CENTER) {
				x = x + (maxWidth - x - textWidth) / 2;
			} else {
				x = 0;
			}
		} 
		
		return x;
	}
	
	public static int measureTextWidth(String text, Paint textFieldFormat) {
		textFieldFormat.getTextBounds(text, 0, text.length(), textBounds);
		return textBounds.width();
	}
	
	
	public static float alignVertical(float y, 
						             float maxHeight, 
						             VerticalAlign align,
						             Paint textFieldFormat) {
		
		Paint.FontMetrics fm = textFieldFormat.getFontMetrics();
		
		switch (align) {
		
			case TOP:
				// Ascent is negative, so subtracting it moves the baseline down until the tops of
				// the glyphs sit at y.
				y = y - fm.ascent;
				break;
		
			case CENTER:
				y = ((maxHeight - y) / 2) + y - ((fm.descent + fm.ascent) / 2);
				break;
					
			case BOTTOM:
				y = (maxHeight - 1 - fm.descent); 
				break;
				
			default:
				y = 0;		
		}
		
		return y;
	}
	
}
