/*
 * Sets up app-wide services when the process starts. It builds a remote config holding an
 * analytics tracker and capabilities, and publishes them through static holders. It starts file
 * logging and, if the capabilities report support, installs a crash reporter as the default
 * uncaught exception handler. When the remote prefs URL is non-empty, it attaches the default
 * shared preferences to a remote prefs object and starts a background refresher thread. It then
 * records the first installed version code once and configures ads, all before super.onCreate
 * runs.
 */
package com.ixneren.subs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixneren.ads.lib.BannerAds;
import com.ixneren.ads.lib.IncentivizedOfferReceiver;
import com.ixneren.common.StringUtils;
import com.ixneren.common.android.FixedAnalyticsTracker;
import com.ixneren.common.android.AnalyticsHolder;
import com.ixneren.common.android.AndroidUtils;
import com.ixneren.common.android.CapabilitiesHolder;
import com.ixneren.common.android.CrashReporter;
import com.ixneren.common.android.CrashReporterHolder;
import com.ixneren.common.android.Capabilities;
import com.ixneren.common.android.FileLogger;
import com.ixneren.common.android.FixedRemotePrefs;
import com.ixneren.common.android.RemoteConfig;
import com.ixneren.common.android.ConfigCapabilities;
import com.ixneren.common.android.RemoteConfigHolder;
import com.ixneren.common.android.RemotePrefsBase;
import com.ixneren.common.android.RemotePrefsHolder;
import com.ixneren.common.android.RemotePrefsRefresher;

public class Application extends android.app.Application {
  private static Application instance;

  @Override
  public void onCreate() {
    // The static instance is assigned before anything else, so later setup steps run with it
    // already set.
    instance = this;

    RemoteConfigHolder rch = new RemoteConfigHolder();
    rch.config.analyticsConfig = new FixedAnalyticsTracker(rch, "YOUR_ANALYTICS_KEY");
    rch.config.name = "https://remoteprefs.example/" + getPackageName();
    rch.config.capabilities = new ConfigCapabilities(rch);
    RemoteConfig remoteConfig = rch.config;
    // Every activity calls AnalyticsHolder.tracker in onStart and onStop, so it must be set here
    // before any activity starts.
    AnalyticsHolder.tracker = remoteConfig.analyticsConfig;

    // A plain Capabilities object is the fallback when the config carries none, so
    // CapabilitiesHolder.getInstance below never returns this null.
    CapabilitiesHolder.setInstance(remoteConfig.capabilities == null ? new Capabilities() : remoteConfig.capabilities);

    String logEndPoint = "https://app-backend.example//rlog";
    FileLogger.init(getApplicationContext(), logEndPoint);

    if (CapabilitiesHolder.getInstance().isSupported()) {
      // Keeps an already registered crash reporter, so a second pass through here does not replace
      // the default handler.
      if (CrashReporterHolder.instance == null) {
        CapabilitiesHolder.getInstance();
        String crashEndpoint = "https://app-backend.example//crash";
        CrashReporterHolder.instance = new CrashReporter(this, crashEndpoint);
        Thread.setDefaultUncaughtExceptionHandler(CrashReporterHolder.instance);
      }
    }

    String remoteSettingsUrl = remoteConfig.name;
    // An empty remote prefs URL skips remote prefs entirely; RemotePrefsHolder.current then stays
    // unset.
    if (!StringUtils.isNullOrEmpty(remoteSettingsUrl)) {
      RemotePrefsBase remotePrefs = new FixedRemotePrefs(remoteSettingsUrl);
      RemotePrefsHolder.current = remotePrefs;
      // prefs is assigned before the refresher thread starts, so the thread has it from its first
      // run.
      remotePrefs.prefs = PreferenceManager.getDefaultSharedPreferences(this);
      new RemotePrefsRefresher(remotePrefs, "RemotePrefsRefresh").start();
    }

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    // -1 means the key was never written, which marks the first launch. Later launches keep the
    // stored value, so an install at version 5 that is upgraded to 7 still reads 5.
    int firstInstalledVersion = PreferenceManager.getDefaultSharedPreferences(this).getInt("firstInstalledVersion", -1);
    if (firstInstalledVersion == -1) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt("firstInstalledVersion", AndroidUtils.getVersionCode(this));
      // commit writes synchronously, so the value is stored before the rest of startup continues.
      editor.commit();
    }

    BannerAds.setAdUnitId("YOUR_AD_UNIT_ID");
    IncentivizedOfferReceiver.init(this);
    super.onCreate();
  }
}
