/*
 * Checks linear interpolation and the triangle interpolator. interpolate maps a value from one
 * range to another without clamping, and TriangleInterpolator rises from 0 to 1 and back each
 * period.
 */
package com.ixneren.common.geometry;

import static org.junit.Assert.*;

import com.ixneren.common.android.TriangleInterpolator;

import org.junit.Test;

public class InterpolationTest {
  @Test
  public void interpolateMapsLinearlyWithoutClamping() {
    assertEquals(50f, Interpolator.interpolate(0, 10, 5, 0, 100), 0);
    // 20 is twice the input range, so the output is twice 100.
    assertEquals(200f, Interpolator.interpolate(0, 10, 20, 0, 100), 0);
    // 3 is halfway from 2 to 4, and halfway from 100 down to 60 is 80.
    assertEquals(80f, Interpolator.interpolate(2, 4, 3, 100, 60), 0);
    // A zero-width range with equal ends returns that end.
    assertEquals(7f, Interpolator.interpolate(3, 3, 3, 7, 7), 0);
  }

  @Test
  public void triangleRisesAndFallsEachPeriod() {
    TriangleInterpolator one = new TriangleInterpolator();
    float[][] cases = {{0, 0}, {0.25f, 0.5f}, {0.5f, 1}, {0.75f, 0.5f}, {1, 0}, {1.25f, 0.5f}};
    for (float[] c : cases) {
      assertEquals("t=" + c[0], c[1], one.getInterpolation(c[0]), 1e-6);
    }
    // This instance peaks at 0.25 instead of 0.5, so its period is half the default's.
    TriangleInterpolator half = new TriangleInterpolator((byte) 0);
    assertEquals(1f, half.getInterpolation(0.25f), 1e-6);
    assertEquals(0.5f, half.getInterpolation(0.375f), 1e-6);
  }
}
