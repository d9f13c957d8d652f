/*
 * Describes one timed bitmap animation as pairs of start and end values for position, scale, alpha
 * and angle, around a pivot at the bitmap's centre. The constructor fixes the start time and
 * duration, and the setters fill in the value ranges. getProgress turns a time into a fraction
 * from 0 to 1, and lerp maps such a fraction onto any from/to pair. The static Matrix, Paint and
 * Camera fields are single objects shared by every instance.
 */
package com.ixneren.common.android;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.Paint;

public final class BitmapAnimation {

  public Bitmap bitmap;
  public long startTime;
  private int duration;
  private long endTime;

  public float fromAngleY;
  public float toAngleY;

  public static Matrix tmpMatrix = new Matrix();
  public static Paint tmpPaint=new Paint();
  public static Camera tmpCamera = new Camera();
  public static Matrix cameraMatrix = new Matrix();

  public BitmapAnimation(final Bitmap bm, long startTime, int duration) 
  {
    bitmap = bm;
    this.startTime = startTime;
    this.duration = duration;
    endTime = startTime + duration;
    
    // The pivot defaults to the centre; for a 200x100 bitmap it is (100, 50).
    pivotX = 0.5f * bm.getWidth();
    pivotY = 0.5f * bm.getHeight();

    // Both ends of scale and alpha start at 1, so an animation whose setters are never called
    // keeps those values at 1 throughout.
    fromScaleX = 1f;
    toScaleX = 1f;
    fromScaleY = 1f;
    toScaleY = 1f;
    fromAlpha = 1f;
    toAlpha = 1f;
  }

  public final void setFromTo(float fromX, float fromY, float toX, float toY) 
  {
    this.fromX = fromX;
    this.fromY = fromY;
    this.toX = toX;
    this.toY = toY;
  }
  
  /**
   * Sets both the x scale and the y scale to the same from and to values.
   */
  public final void setScaleXAndY(float fromScale, float toScale) 
  {
    fromScaleX = fromScale;
    toScaleX = toScale;
    fromScaleY = fromScale;
    toScaleY = toScale;
  }
  
  public final void setScaleX(float fromScaleX, float toScaleX) 
  {
    this.fromScaleX = fromScaleX;
    this.toScaleX = toScaleX;
  }

  public final void setScaleY(float fromScaleY, float toScaleY) 
  {
    this.fromScaleY = fromScaleY;
    this.toScaleY = toScaleY;
  }

  public final void setAlpha(float fromAlpha, float toAlpha) 
  {
    this.fromAlpha = fromAlpha;
    this.toAlpha = toAlpha;
  }
  
  public final void setAngle(float fromAngle, float toAngle) 
  {
    this.fromAngle = fromAngle;
    this.toAngle = toAngle;
  }
  
  //animation vars
  public float fromX;
  public float fromY;
  public float toX;
  public float toY;
  public float pivotX;
  public float pivotY;
  public float fromScaleX;
  public float toScaleX;
  
  //y scale, alpha and angle vars
  public float fromScaleY;
  public float toScaleY;

  public float fromAlpha;
  public float toAlpha;
  public float fromAngle;
  public float toAngle;
  
  public final boolean isFinished(long currentTime) {
    return currentTime>=endTime;
  }

  public final float getProgress(long currentTime) {
    // Once finished, progress is exactly 1; otherwise it is elapsed time over duration, e.g.
    // startTime 1000, duration 400 and currentTime 1100 give 100/400 = 0.25. Before the start the
    // value is negative, even -Infinity when the duration is 0, and the clamps below turn it into
    // 0.
    float progress = isFinished(currentTime) ? 1 : (currentTime - startTime) / (float)duration;
    progress = Math.min(1, progress);
    progress = Math.max(0, progress);
    
    return progress;
    
  }
    
  public static float lerp(float fromVal, float toVal, float progress) {
    // lerp(10, 30, 0.25) = 10 + 20 * 0.25 = 15; a progress outside 0..1 extrapolates beyond the
    // pair.
    return fromVal + (toVal - fromVal) * progress;
  }
  
}
