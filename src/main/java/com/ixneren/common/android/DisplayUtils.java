/*
 * Multiplies dp by the display density: at density 2.0, 16 dp gives 32 px.
 */
package com.ixneren.common.android;

import android.content.Context;

public abstract class DisplayUtils {

	public static float dpToPx(Context context, float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}

}
