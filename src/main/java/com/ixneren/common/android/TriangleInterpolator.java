/*
 * Interpolator shaped like a triangle wave: each period rises linearly from 0 to 1, then falls
 * back to 0. The no-argument constructor uses period 1, and the byte constructor uses 0.5.
 */
package com.ixneren.common.android;

import android.view.animation.Interpolator;

public final class TriangleInterpolator implements Interpolator {

  private float period;
  private float halfPeriod;
  
  public TriangleInterpolator() {
    period = 1;
    halfPeriod = period / 2f;
  }
  
  public TriangleInterpolator(byte dummy) {
    period = 0.5f;
    halfPeriod = period / 2f;
  }
  
  @Override
  public final float getInterpolation(float fromStart) {
    int fullPeriods = (int)(fromStart / period);
    // With period 1, input 1.3 leaves remainder 0.3 and returns 0.3 / 0.5 = 0.6, while input 0.8
    // returns (1 - 0.8) / 0.5 = 0.4.
    float remainder = fromStart - fullPeriods * period;
    if (remainder<=halfPeriod) {
      return remainder/halfPeriod;
    } else {
      return (period - remainder)/halfPeriod;
    }
  }
}
