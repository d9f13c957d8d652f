/*
 * Robolectric tests of the Android helper library. They cover the device store that keeps values
 * encoded in the default preferences, TextSpec round-tripping through a Parcel, and text alignment
 * computed from a Paint with fixed metrics. They also cover the library's AsyncTask callbacks with
 * and without cancellation, bitmap scaling down to a zero target size, and animation progress
 * limits.
 */
package com.ixneren.common.android;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Parcel;
import android.preference.PreferenceManager;

import com.ixneren.common.android.deviceid.DeviceStore;
import com.ixneren.common.android.deviceid.PreferenceStore;
import com.ixneren.common.android.textrendering.TextSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidLibraryTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * Two TextSpecs are compared through their raw parcel bytes, so every written field takes part
   * without needing an equals method.
   */
  private static byte[] marshall(TextSpec spec) {
    Parcel parcel = Parcel.obtain();
    spec.writeToParcel(parcel, 0);
    byte[] bytes = parcel.marshall();
    parcel.recycle();
    return bytes;
  }

  @Test
  public void deviceStoreKeepsValuesEnciphered() {
    // The raw preference must differ from the stored text, while a reread store decodes it. An
    // absent boolean reads as false, and a value that is not valid base64 falls back to the given
    // default.
    PreferenceStore store = DeviceStore.getStore(context);
    store.putString("id", "secret-id");
    store.putBoolean("flag", true);
    store.commit();
    assertNotEquals("secret-id",
        PreferenceManager.getDefaultSharedPreferences(context).getString("id", null));
    PreferenceStore reread = DeviceStore.getStore(context);
    assertEquals("secret-id", reread.getString("id", "none"));
    assertTrue(reread.getBoolean("flag"));
    assertFalse(reread.getBoolean("absent"));
    PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putString("id", "not base64!").commit();
    assertEquals("none", DeviceStore.getStore(context).getString("id", "none"));
  }

  @Test
  public void textSpecSurvivesParcelRoundTrip() {
    TextSpec spec = new TextSpec();
    spec.setText("Play");
    spec.setFontName("serif");
    spec.setTextColor(1);
    spec.setStrokeColor(2);
    spec.setRelativeStrokeWidth(0.25f);
    spec.setFrameResId(3);
    spec.setTextAlign(4);
    spec.setPadding(5);
    Parcel parcel = Parcel.obtain();
    spec.writeToParcel(parcel, 0);
    // The parcel has to be rewound to the start before CREATOR reads back what was just written.
    parcel.setDataPosition(0);
    TextSpec copy = (TextSpec) TextSpec.CREATOR.createFromParcel(parcel);
    assertArrayEquals(marshall(spec), marshall(copy));
    assertTrue(TextSpec.CREATOR.newArray(2) instanceof TextSpec[]);
  }

  /** Text bounds 20 wide; font ascent -8, descent 2. */
  private static final Paint PAINT = new Paint() {
    @Override
    public void getTextBounds(String text, int start, int end, Rect bounds) {
      // Left 3 and right 23 give a text width of 20.
      bounds.set(3, -8, 23, 2);
    }

    @Override
    public float getFontMetrics(Paint.FontMetrics metrics) {
      metrics.ascent = -8;
      metrics.descent = 2;
      return 10;
    }
  };

  @Test
  public void textLayoutAlignsWithinTheBox() {
    // LEFT returns the left edge, 10. CENTER takes the midpoint 60 and subtracts half of the
    // 20-pixel width, giving 50. RIGHT gives 79, one pixel inside 100 minus 20.
    assertEquals(10f, TextLayout.alignHorizontal(10, 110, HorizontalAlign.LEFT, PAINT, "Subs"), 0);
    assertEquals(79f, TextLayout.alignHorizontal(10, 100, HorizontalAlign.RIGHT, PAINT, "Subs"), 0);
    assertEquals(50f, TextLayout.alignHorizontal(10, 110, HorizontalAlign.CENTER, PAINT, "Subs"), 0);
    // TOP is 5 minus the ascent -8, which is 13. CENTER is the midpoint 27.5 minus half of (ascent
    // + descent) = -6, which is 30.5. BOTTOM gives 47, one pixel inside 50 minus the descent 2.
    assertEquals(13f, TextLayout.alignVertical(5, 50, VerticalAlign.TOP, PAINT), 0);
    assertEquals(30.5f, TextLayout.alignVertical(5, 50, VerticalAlign.CENTER, PAINT), 0);
    assertEquals(47f, TextLayout.alignVertical(5, 50, VerticalAlign.BOTTOM, PAINT), 0);
  }

  @Test
  public void asyncTaskRunsTheSubclassCallbacks() throws Exception {
    List<String> calls = new ArrayList<>();
    for (boolean cancel : new boolean[] {false, true}) {
      AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
        @Override protected void onPreExecute() { calls.add("pre"); }
        @Override protected String doInBackground(String... params) { return params[0]; }
        @Override protected void onPostExecute(String result) { calls.add(result); }
        @Override protected void onCancelled() { calls.add("cancelled"); }
      };
      // The public cancelled flag is set before execution. The expected list shows that a
      // cancelled task runs onPreExecute and then onCancelled instead of onPostExecute.
      task.cancelled.set(cancel);
      int before = calls.size();
      task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "done");
      // Each task adds two entries, so the loop idles the main looper, where the callbacks run,
      // until both appear or about 4 seconds pass.
      for (int i = 0; i < 400 && calls.size() < before + 2; i++) {
        ShadowLooper.idleMainLooper();
        Thread.sleep(10);
      }
    }
    assertEquals(Arrays.asList("pre", "done", "pre", "cancelled"), calls);
  }

  @Test
  public void scaledBitmapKeepsAtLeastOnePixel() {
    // A target size of 0 would give an empty bitmap, but the loader keeps at least one pixel per
    // side.
    Bitmap plane = BitmapLoader.loadScaledBitmap(context.getResources(), com.ixneren.subs.R.drawable.plane_h, 0);
    assertEquals(1, plane.getWidth());
    assertEquals(1, plane.getHeight());
  }

  @Test
  public void bitmapAnimationProgressIsClamped() {
    // The animation starts at 1000 and lasts 500, so progress is (time - 1000) / 500 clamped to
    // [0, 1]. 900 gives 0, 1250 gives 0.5 and 2000 gives 1, and it counts as finished from 1500
    // on.
    BitmapAnimation anim = new BitmapAnimation(
        Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888), 1000, 500);
    assertEquals(0f, anim.getProgress(900), 0);
    assertEquals(0.5f, anim.getProgress(1250), 0);
    assertEquals(1f, anim.getProgress(2000), 0);
    assertFalse(anim.isFinished(1499));
    assertTrue(anim.isFinished(1500));
  }
}
