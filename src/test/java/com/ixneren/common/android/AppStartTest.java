/*
 * Runs Application.onCreate a second time, as after an upgrade. The first run has already recorded
 * firstInstalledVersion 1. The test then raises versionCode to 2, clears every service holder and
 * reruns onCreate. It checks that the tracker, capabilities, file logger, remote prefs, banner ad
 * unit and incentivized receiver are published again, that no crash reporter is installed, and
 * that the first installed version stays 1.
 */
package com.ixneren.common.android;

import static com.ixneren.common.android.SvcHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixneren.ads.lib.BannerAds;
import com.ixneren.ads.lib.IncentivizedOfferReceiver;
import com.ixneren.subs.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
  @Test
  public void onCreatePublishesServicesAndKeepsFirstInstalledVersion() throws Exception {
    Application app = (Application) RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    assertEquals(1, prefs.getInt("firstInstalledVersion", -1));

    // Start again, after an upgrade, with every holder cleared.
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
        .versionCode = 2;
    AnalyticsHolder.tracker = null;
    CapabilitiesHolder.setInstance(null);
    RemotePrefsHolder.current = null;
    setStatic(IncentivizedOfferReceiver.class, "instance", null);
    setStatic(BannerAds.class, "adUnitId", null);
    // The logger obtained here is checked after onCreate for the context and upload URL it was
    // given.
    FileLogger logger = freshFileLogger();
    app.onCreate();

    assertEquals("YOUR_ANALYTICS_KEY", ((FixedAnalyticsTracker) AnalyticsHolder.tracker).getTrackerId());
    assertFalse(((ConfigCapabilities) CapabilitiesHolder.getInstance()).isSupported());
    assertNull(CrashReporterHolder.instance);
    assertFalse(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter);
    assertSame(app, logger.context);
    assertEquals(LOG_URL, logger.uploadUrl);
    FixedRemotePrefs remote = (FixedRemotePrefs) RemotePrefsHolder.current;
    assertEquals(PREFS_URL, remote.getUrl());
    assertSame(prefs, remote.prefs);
    // Remote values load in the background, so the test polls until the ratio reaches 66 before
    // checking the rest.
    waitFor(() -> remote.getInt("exit_wall_appbrain_ratio", 0) == 66);
    // After the upgrade the recorded first version must still be 1, not the new version code 2.
    assertEquals(1, prefs.getInt("firstInstalledVersion", -1));
    assertEquals("YOUR_AD_UNIT_ID", getStatic(BannerAds.class, "adUnitId"));
    assertNotNull(IncentivizedOfferReceiver.getInstance());
  }
}
