/*
 * Decodes a resource at its stored pixel size and redraws it with filtering into a new ARGB_8888
 * bitmap of the requested width, keeping its aspect ratio; the colour and point constants are not
 * used by the loader itself.
 */
package com.ixneren.common.android;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

/**
 * Helper class for loading bitmaps
 */
public final class BitmapLoader {
  public final static int ACCENT_COLOR = Color.rgb(255, 142, 0);
  public final static int SHADE_COLOR = Color.argb(80, 0, 255, 0);
  
  public final static Point UNSET_POINT = new Point(-1, -1);

  public static Bitmap loadScaledBitmap(Resources resources, int resourceId, int targetWidth) {
    // Raising a zero or negative width to 1 keeps the scale and the new bitmap's size positive.
    if (targetWidth<=0) {
      targetWidth = 1;
    }
    
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    // Turning off density scaling makes getWidth return the resource's own pixel width, which the
    // scale is computed from.
    options.inScaled = false;
    Bitmap tmpRes = BitmapFactory.decodeResource(resources, resourceId, options);
    
    tmpRes.setDensity(Bitmap.DENSITY_NONE);

    float scale = ((float)targetWidth)/tmpRes.getWidth();
    // The height follows the same ratio, with a minimum of 1: a 400x300 source at width 100 gives
    // scale 0.25 and a 100x75 result.
    Bitmap res = Bitmap.createBitmap(targetWidth, Math.max(1, (int)(tmpRes.getHeight()*scale)), Bitmap.Config.ARGB_8888);

    Matrix matrix = new Matrix();
    matrix.postScale(scale, scale);
    
    final Paint paint = new Paint();
    paint.setFilterBitmap(true);
    Canvas canvas = new Canvas(res);
    canvas.drawBitmap(tmpRes, matrix, paint);
    
    tmpRes.recycle();
    
    return res;
  }
  
}
