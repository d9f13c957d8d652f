/*
 * Runs the ads refresh end to end under Robolectric. Once the start-up threads finish and the main
 * looper moves 31 seconds on, the refresh downloads eligible offers, stores their images in the
 * cache directory and records last_refresh_time. The tests poll that preference as the sign of a
 * finished refresh. They also cover a retry after a failed load, no refresh right after a recorded
 * one, the policy filter, the compatibility filter and reading ads back from the cache file.
 */
package com.ixneren.ads.lib;

import static com.ixneren.ads.lib.AdsTestSupport.*;
import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdsRefreshTest {
  private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());

  @After
  public void useProductionConfig() {
    // useStaging is static, so leaving it on would change the config source for every later test.
    AdsConfigLoader.useStaging = false;
  }

  private void refreshAfterStartDelay() throws InterruptedException {
    awaitStartup();
    // Advances the main looper clock, so work posted with a delay of up to 31 seconds runs.
    ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
  }

  @Test
  public void refreshDownloadsEligibleOffersIntoCache() throws Exception {
    refreshAfterStartDelay();
    waitUntil(() -> prefs.contains("last_refresh_time"));

    AvailableAds ads = IncentivizedOfferReceiver.getInstance().ads.availableAds;
    assertEquals(Arrays.asList("com.example.seabirds", "com.example.lighthouse"), ads.getOfferwallOfferIds());
    assertTrue(ads.hasFullScreenOffers());
    Offer seabirds = ads.getOfferById("com.example.seabirds");
    // The image URL now names a local file whose parent is the cache directory.
    assertEquals(app().getCacheDir(), new File(seabirds.getImageUrl()).getParentFile());
    // The device language's (en) full-screen image is the one cached.
    assertTrue(seabirds.getFullScreenUrl().endsWith("seabirds_fs_en.png"));
    assertTrue(new File(seabirds.getFullScreenUrl()).isFile());

    // A new loader, as at the next start, reads the same ads back from the cache file sav5.
    IncentivizedOfferReceiver.init(app());
    AdsLoader loader = IncentivizedOfferReceiver.getInstance().ads;
    waitUntil(() -> loader.availableAds.hasOfferWall());
    assertEquals(ads.getOfferwallOfferIds(), loader.availableAds.getOfferwallOfferIds());
  }

  @Test
  public void policyWithoutFullScreenOffersKeepsItsWall() throws Exception {
    AdsConfiguration conf = new Gson().fromJson("{offers: [{id: 'com.example.tides', localizedFullScreenUrl: {}}],"
        + " offerwalls: [{name: 'main', offerIds: ['com.example.tides']}], policies: [],"
        + " defaultPolicy: {offerwallName: 'main'}}", AdsConfiguration.class);
    // A filter that never filters keeps every offer, so only the empty localized full-screen URLs
    // explain why there are no full-screen offers.
    AvailableAds ads = AvailableAds.getRelevantAds(conf, PKG, o -> false);
    assertFalse(ads.hasFullScreenOffers());
    assertEquals(Arrays.asList("com.example.tides"), ads.getOfferwallOfferIds());
  }

  @Test
  public void failedRefreshIsRetried() throws Exception {
    AdsConfigLoader.useStaging = true;
    refreshAfterStartDelay();
    // The staging load fails, so the loader logs a 30-second retry and records no refresh time.
    waitUntil(() -> logs("ixneren").contains(": will retry in: 00:00:30"));
    assertFalse(prefs.contains("last_refresh_time"));

    AdsConfigLoader.useStaging = false;
    // 31 seconds passes the 30-second retry delay, and this time the production config loads.
    ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
    waitUntil(() -> prefs.contains("last_refresh_time"));
    assertTrue(IncentivizedOfferReceiver.getInstance().ads.availableAds.hasOfferWall());
  }

  @Test
  public void noRefreshWithinADayOfTheLastOne() throws Exception {
    prefs.edit().putLong("last_refresh_time", System.currentTimeMillis()).commit();
    // Comparing the executor's task count before and after shows whether any refresh task was
    // submitted.
    long tasks = ((ThreadPoolExecutor) AdsLoader.executor).getTaskCount();
    refreshAfterStartDelay();
    assertEquals(tasks, ((ThreadPoolExecutor) AdsLoader.executor).getTaskCount());
  }

  @Test
  public void filterDropsOffersWithoutAnchorOrAlreadyInstalled() {
    CompatibilityOfferFilter filter = new CompatibilityOfferFilter(IncentivizedOfferReceiver.getInstance().ads);
    Offer anchored = new Offer("com.example.tides");
    // The first anchor is never installed, so installing only the second is enough to stop
    // filtering.
    anchored.setAnchorApps(new String[] {"com.example.missing", "com.example.anchor"});
    assertTrue(filter.shouldFilter(anchored));
    install("com.example.anchor");
    assertFalse(filter.shouldFilter(anchored));

    // The test expects an id starting with a dot to stand for com.ixneren.chess, and the offer to
    // be filtered once that package is installed.
    Offer relative = new Offer(".chess");
    assertFalse(filter.shouldFilter(relative));
    install("com.ixneren.chess");
    assertTrue(filter.shouldFilter(relative));
  }
}
