/*
 * Checks banner injection on three screens under Robolectric. With Play services installed, each
 * screen places an AdView right after the banner marker and logs one AdMob request and one
 * adNetwork event. Without them, the marker's wrapper is hidden and no banner is added, even when
 * Play services appear later in the same process.
 */
package com.ixneren.ads.lib;

import static com.ixneren.ads.lib.AdsTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.ixneren.subs.GameActivity;
import com.ixneren.subs.MainActivity;
import com.ixneren.subs.SelectLevelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BannerAdsTest {

  @Before
  public void enableAds() throws Exception {
    // A static that an earlier test without Play services may have turned off.
    Field adsEnabled = BannerAds.class.getDeclaredField("adsEnabled");
    // setAccessible is needed to write the private field. Resetting it before each test keeps the
    // results independent of test order.
    adsEnabled.setAccessible(true);
    adsEnabled.set(null, true);
  }

  @Test
  public void screensShowBannerBesideMarker() {
    install("com.google.android.gms");
    for (Class<? extends Activity> screen : new Class[] {
        MainActivity.class, GameActivity.class, SelectLevelActivity.class}) {
      Activity activity = Robolectric.buildActivity(screen).setup().get();
      View marker = activity.findViewById(AdsResourceIds.banner_marker);
      ViewGroup parent = (ViewGroup) marker.getParent();
      assertEquals(2, parent.getChildCount());
      assertTrue(parent.getChildAt(1) instanceof AdView);
      assertEquals(View.VISIBLE, marker.getVisibility());
      assertEquals(View.VISIBLE, ((View) parent).getVisibility());
    }
    // Three screens give three AdMob requests and three adNetwork events, one of each per screen.
    assertEquals(3, logs("AdMob").stream().filter(m -> m.contains("unit=YOUR_AD_UNIT_ID")).count());
    assertEquals(3, Collections.frequency(logs("EventReporter"), "event adNetwork {used=admob}"));
  }

  @Test
  public void noBannerWithoutPlayServicesForTheRestOfTheProcess() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ViewGroup wrapper = activity.findViewById(AdsResourceIds.banner_marker_wrapper);
    // Only the marker is in the wrapper, so no AdView was added.
    assertEquals(1, wrapper.getChildCount());
    assertEquals(View.GONE, wrapper.getVisibility());
    assertTrue(logs("EventReporter").stream().noneMatch(m -> m.startsWith("event adNetwork")));

    // Play services arriving later does not bring the banner back: the wrapper is hidden.
    install("com.google.android.gms");
    // The wrapper is made visible first, so the check shows injectBanner hiding it again itself.
    wrapper.setVisibility(View.VISIBLE);
    assertNull(BannerAds.injectBanner(activity));
    assertEquals(1, wrapper.getChildCount());
    assertEquals(View.GONE, wrapper.getVisibility());
  }
}
