/*
 * Robolectric tests of the analytics layer, checked through the event strings that SvcHelper's
 * events() records. They cover the lifecycle events around an activity, how trackEvent turns
 * extras into key-value pairs, and the unknown-sources report. That report is sent only when the
 * remote value REMOTE_REP_DP is exactly "1", and only once per install thanks to the preference
 * "us". The tests also check how the install referrer is parsed into a map.
 */
package com.ixneren.common.android;

import static com.ixneren.common.android.SvcHelper.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.ixneren.subs.HelpActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * This counts exact matches in the recorded list, so each expected string must match the event
   * text in full.
   */
  private static int count(String event) {
    return Collections.frequency(events(), event);
  }

  private void receiveReferrer(String referrer) {
    Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
    if (referrer != null) {
      intent.putExtra("referrer", referrer);
    }
    new OnInstallReceiver().onReceive(context, intent);
  }

  @Test
  public void activityStartTracksScreenAndStopPauses() {
    ActivityController<HelpActivity> controller =
        Robolectric.buildActivity(HelpActivity.class).setup();
    List<String> events = events();
    // The start event carries the analytics key. The test requires a later "resume" and no pause
    // until the activity is paused and stopped.
    int start = events.indexOf("start HelpActivity key=YOUR_ANALYTICS_KEY");
    assertTrue(events.toString(), start >= 0);
    assertTrue(events.lastIndexOf("resume") > start);
    assertFalse(events.contains("pause HelpActivity"));
    controller.pause().stop();
    assertTrue(events().contains("pause HelpActivity"));
  }

  @Test
  public void trackEventMapsExtras() {
    AnalyticsTracker tracker = AnalyticsHolder.tracker;
    tracker.trackEvent("one", "x");
    // A single extra is stored under the key "value", later extras are read as key-value pairs, a
    // trailing unpaired item is dropped, and no extras give {}.
    tracker.trackEvent("odd", "k", "v", "dropped");
    tracker.trackEvent("none");
    assertEquals(1, count("event one {value=x}"));
    assertEquals(1, count("event odd {k=v}"));
    assertEquals(1, count("event none {}"));
  }

  @Test
  public void unknownSourcesReportedOncePerInstallWhenRepDpIsOne() throws Exception {
    // The tracker reads REMOTE_REP_DP from the remote prefs placed in this holder.
    RemotePrefsHolder.current = ownPrefs(context, PREFS_URL);
    RemotePrefsHolder.current.prefs.edit().putString("REMOTE_REP_DP", "1").commit();
    // INSTALL_NON_MARKET_APPS set to 1 is reported as "Open".
    Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 1);
    for (int i = 0; i < 2; i++) {
      // Clearing the static unknownSourcesChecked flag on each pass leaves only the stored "us"
      // preference to stop the second report.
      setStatic(AnalyticsTracker.class, "unknownSourcesChecked", false);
      AnalyticsHolder.tracker.reportUnknownSources(context);
    }
    assertEquals(1, count("event UnknownSources {value=Open}"));
    assertTrue(context.getSharedPreferences("Analytics", 0).getBoolean("us", false));
    // Each of the two calls records a pause for the context's class, including the call that sends
    // no event.
    assertEquals(2, count("pause " + context.getClass().getSimpleName()));
  }

  @Test
  public void unknownSourcesNotReportedUnlessRepDpIsExactlyOne() throws Exception {
    RemotePrefsHolder.current = ownPrefs(context, PREFS_URL);
    // None of null, "", "0" or "11" is exactly "1", so none may report, and "us" is never written.
    for (String value : new String[] {null, "", "0", "11"}) {
      RemotePrefsHolder.current.prefs.edit().putString("REMOTE_REP_DP", value).commit();
      setStatic(AnalyticsTracker.class, "unknownSourcesChecked", false);
      AnalyticsHolder.tracker.reportUnknownSources(context);
    }
    assertTrue(events().stream().noneMatch(e -> e.startsWith("event UnknownSources")));
    assertFalse(context.getSharedPreferences("Analytics", 0).contains("us"));
  }

  @Test
  public void installReferrerIsParsedUpToFirstMalformedPair() {
    // The whole referrer is URL-decoded first, so %3D becomes '=' and %26 becomes '&' before the
    // pairs are split.
    receiveReferrer("utm_source%3Dx%26utm_medium%3Dy");
    // "&amp;" also separates pairs, and "c%20d" decodes to "c d". "broken" has no '=', so parsing
    // stops there and z=9 is dropped.
    receiveReferrer("a=1&amp;b=c%20d&broken&z=9");
    // A missing referrer extra still sends a Referrer event, with an empty map.
    receiveReferrer(null);
    Map<String, String> utm = new HashMap<>();
    utm.put("utm_source", "x");
    utm.put("utm_medium", "y");
    assertEquals(1, count("event Referrer " + utm));
    assertEquals(1, count("event Referrer {a=1, b=c d}"));
    assertEquals(1, count("event Referrer {}"));
  }
}
