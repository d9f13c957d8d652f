/*
 * Drives ExitAdMediator under Robolectric with Play services installed, chosen remote ratios and
 * replaced available ads. Each test then checks which screen opens, whether the AppBrain wall
 * logged, the returned flag and the logged traffic-split outcome. As these tests use them, an
 * AppBrain ratio of 100 picks the AppBrain wall and -1 does not. A full-screen percent of 100
 * picks a full-screen offer when one exists, while -1 does not.
 */
package com.ixneren.ads.exit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.Gson;
import com.ixneren.ads.lib.AdsTestSupport;
import com.ixneren.ads.lib.AvailableAds;
import com.ixneren.ads.lib.FullScreenOfferActivity;
import com.ixneren.ads.lib.IncentivizedOfferReceiver;
import com.ixneren.ads.lib.OfferWallActivity;
import com.ixneren.common.android.RemotePrefsHolder;
import com.ixneren.subs.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ExitAdMediatorTest {
  /**
   * Offer id 'a' is in both the offer wall and the full-screen list, so either kind of exit ad can
   * be chosen.
   */
  private static final String BOTH = "{offerwallOfferIds:['a'], fullScreenOfferIds:['a']}";

  /** The main screen with Play services, the remote ratios and the ads given. */
  private static MainActivity start(int appbrainRatio, int fullScreenPercent, String ads) throws Exception {
    AdsTestSupport.install("com.google.android.gms");
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The start-up threads must not overwrite what is set below.
    AdsTestSupport.awaitStartup();
    RemotePrefsHolder.current.prefs.edit()
        .putString("REMOTE_exit_wall_appbrain_ratio", "" + appbrainRatio)
        .putString("REMOTE_fsToOfferwallPercent", "" + fullScreenPercent).commit();
    IncentivizedOfferReceiver.getInstance().ads.availableAds = new Gson().fromJson(ads, AvailableAds.class);
    return activity;
  }

  private static boolean tracked(String outcome) {
    // The whole message must match, so only an event whose value is exactly the outcome counts.
    return ShadowLog.getLogsForTag("EventReporter").stream()
        .anyMatch(item -> item.msg.equals("event offerwallTrafficSplit {value=" + outcome + "}"));
  }

  private static String nextScreen(MainActivity activity) {
    return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
  }

  @Test
  public void backOnMainScreenShowsFullScreenOffer() throws Exception {
    MainActivity activity = start(-1, 100, BOTH);
    // The back key on the main screen goes through the exit ad choice.
    activity.onBackPressed();
    assertEquals(FullScreenOfferActivity.class.getName(), nextScreen(activity));
    assertTrue(tracked("Ixneren"));
  }

  @Test
  public void appBrainWallByRatio() throws Exception {
    MainActivity activity = start(100, 100, BOTH);
    assertTrue(ExitAdMediator.showExitAd(activity));
    assertTrue(ShadowLog.getLogsForTag("AppBrain").get(0).msg.contains("MainActivity"));
    // The AppBrain wall opens without starting an activity of this app.
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertTrue(tracked("AppBrain"));
  }

  @Test
  public void offerWallWhenNoFullScreenOfferIsDrawnOrAvailable() throws Exception {
    MainActivity activity = start(-1, -1, BOTH);
    assertTrue(ExitAdMediator.showExitAd(activity));
    assertEquals(OfferWallActivity.class.getName(), nextScreen(activity));

    // Even at 100 percent, an empty full-screen list leaves only the offer wall.
    activity = start(-1, 100, "{offerwallOfferIds:['a'], fullScreenOfferIds:[]}");
    assertTrue(ExitAdMediator.showExitAd(activity));
    assertEquals(OfferWallActivity.class.getName(), nextScreen(activity));
  }

  @Test
  public void interstitialFallbackWithoutOwnAdsOrPlayServices() throws Exception {
    MainActivity activity = start(-1, 100, "{}");
    assertFalse(ExitAdMediator.showExitAd(activity));
    assertTrue(tracked("NotShown"));

    // Clears the first case's NotShown event, so the second check sees only new logs.
    ShadowLog.reset();
    activity = start(100, 100, BOTH);
    // Play services are removed after start-up, so no exit ad is shown even though the AppBrain
    // ratio is 100.
    shadowOf(activity.getPackageManager()).deletePackage("com.google.android.gms");
    assertFalse(ExitAdMediator.showExitAd(activity));
    assertTrue(ShadowLog.getLogsForTag("AppBrain").isEmpty());
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertTrue(tracked("NotShown"));
  }
}
