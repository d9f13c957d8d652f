/*
 * Robolectric tests of the full-screen offer screen. Each test first configures the ads with
 * useAds, using one offer for com.example.a and the given full-screen id list, and then builds the
 * activity through its whole setup. The checks cover the loaded image, the Shown and Clicked
 * analytics events, and the click that opens the market with a tracking referrer and then
 * finishes. The back button closes the screen, and an empty id list makes it finish during setup.
 */
package com.ixneren.ads.lib;

import static com.ixneren.ads.lib.AdsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullScreenOfferActivityTest {

  /**
   * The id list is a quoted string such as "'com.example.a'", and an empty string gives the screen
   * no offer to show.
   */
  private static FullScreenOfferActivity show(String fullScreenIds) throws Exception {
    useAds("'com.example.a'", fullScreenIds, "", offer("com.example.a", "Alpha", true));
    return Robolectric.buildActivity(FullScreenOfferActivity.class).setup().get();
  }

  @Test
  public void showsCachedImageAndClickOpensStore() throws Exception {
    FullScreenOfferActivity activity = show("'com.example.a'");
    ImageView image = activity.findViewById(AdsResourceIds.fsImage);
    // The cast holds only if the activity put a BitmapDrawable into the image view, so a missing
    // image fails here before the size checks.
    Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
    assertEquals(120, bitmap.getWidth());
    assertEquals(200, bitmap.getHeight());
    assertEquals(1, gaEvents("FullScreenOffer", "Shown", "com.example.a"));
    assertFalse(activity.isFinishing());

    image.performClick();
    Intent store = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    // The expected URI is the market details link followed by buildTrackingReferrer with the
    // placement "FullScreenOffer", the host package PKG and no position.
    assertEquals("market://details?id=com.example.a"
        + AdsLoader.buildTrackingReferrer("FullScreenOffer", PKG, null), store.getDataString());
    assertEquals(1, gaEvents("FullScreenOffer", "Clicked", "com.example.a"));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void backButtonCloses() throws Exception {
    FullScreenOfferActivity activity = show("'com.example.a'");
    activity.findViewById(AdsResourceIds.backButton).performClick();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void closesWithoutOffer() throws Exception {
    // With no full-screen id there is nothing to show, so the activity is already finishing once
    // setup returns.
    assertTrue(show("").isFinishing());
  }
}
