/*
 * Robolectric tests of the rate-app dialog. Opening the dialog records the prompt by resetting the
 * launch counter and storing the time of the last prompt. That write happens off the main path, so
 * the test polls until it appears. "Rate" opens the market, or Samsung's store when that store
 * installed the app, and still finishes when no store app can take the intent. "Later" stores
 * nothing, while "No" stores "dont_show_rate" asynchronously. When the extra "a" is true, the
 * dialog switches to plus-one mode.
 */
package com.ixneren.ads.lib;

import static com.ixneren.ads.lib.AdsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class RateAppDialogActivityTest {
  private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());

  /**
   * The boolean extra "a" selects plus-one mode, which hides the rate and no buttons.
   */
  private static RateAppDialogActivity show(boolean plusOneOnly) {
    Intent intent = new Intent(app(), RateAppDialogActivity.class).putExtra("a", plusOneOnly);
    return Robolectric.buildActivity(RateAppDialogActivity.class, intent).setup().get();
  }

  @Test
  public void rateRecordsPromptAndOpensMarket() throws Exception {
    // Seeding the counter with 5 makes the reset to 0 visible.
    prefs.edit().putLong("rate_launch_count_since_last_prompt", 5).commit();
    RateAppDialogActivity activity = show(false);
    waitUntil(() -> prefs.getLong("rate_launch_count_since_last_prompt", -1) == 0);
    assertTrue(prefs.getLong("rate_time_last_prompt", 0) > 0);

    activity.findViewById(AdsResourceIds.rateButton).performClick();
    Intent market = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, market.getAction());
    assertEquals("market://details?id=" + PKG, market.getDataString());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void rateWithoutAStoreAppJustCloses() {
    // checkActivities(true) makes startActivity throw when no activity resolves the intent, so the
    // rate click must handle that failure and still close.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    RateAppDialogActivity activity = show(false);
    activity.findViewById(AdsResourceIds.rateButton).performClick();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void rateOpensSamsungStoreWhenItInstalledTheApp() {
    // When the installer is Samsung's store, the rate button uses the samsungapps ProductDetail
    // URI instead of market.
    app().getPackageManager().setInstallerPackageName(PKG, "com.sec.android.app.samsungapps");
    RateAppDialogActivity activity = show(false);
    activity.findViewById(AdsResourceIds.rateButton).performClick();
    assertEquals("samsungapps://ProductDetail/" + PKG, shadowOf(activity).getNextStartedActivity().getDataString());
  }

  @Test
  public void noStoresOptOutAndLaterJustCloses() throws Exception {
    RateAppDialogActivity activity = show(false);
    activity.findViewById(AdsResourceIds.laterButton).performClick();
    assertTrue(activity.isFinishing());
    // "Later" must leave no opt-out, so the dialog can be shown again later.
    assertFalse(prefs.contains("dont_show_rate"));

    activity = show(false);
    activity.findViewById(AdsResourceIds.noButton).performClick();
    assertTrue(activity.isFinishing());
    // The opt-out flag is written asynchronously, so the test waits for it instead of reading it
    // at once.
    waitUntil(() -> prefs.getBoolean("dont_show_rate", false));
  }

  @Test
  public void plusOneRequestTracksAndStartsForResult() {
    RateAppDialogActivity activity = show(true);
    assertEquals(View.GONE, activity.findViewById(AdsResourceIds.rateButton).getVisibility());
    assertEquals(View.GONE, activity.findViewById(AdsResourceIds.noButton).getVisibility());
    TextView message = activity.findViewById(AdsResourceIds.message_text);
    assertEquals(activity.getString(StringIds.adslib_please_plus_one), message.getText().toString());

    activity.findViewById(AdsResourceIds.plus_one_button).performClick();
    assertTrue(logs("EventReporter").contains("event rateDialogPlusOne"));
    IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    // The plus-one page is started for a result with request code 7, using the https Play URL
    // instead of a market URI.
    assertEquals(7, started.requestCode);
    assertEquals("https://play.google.com/store/apps/details?id=" + PKG, started.intent.getDataString());
  }
}
