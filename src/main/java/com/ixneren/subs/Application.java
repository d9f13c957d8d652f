package com.ixneren.subs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixneren.ads.lib.BannerAds;
import com.ixneren.ads.lib.IncentivizedOfferReceiver;
import com.ixneren.common.StringUtils;
import com.ixneren.common.android.AnalyticsConfig;
import com.ixneren.common.android.AnalyticsHolder;
import com.ixneren.common.android.AppUtils;
import com.ixneren.common.android.CapabilitiesHolder;
import com.ixneren.common.android.CrashReporter;
import com.ixneren.common.android.CrashReporterHolder;
import com.ixneren.common.android.DefaultCapabilities;
import com.ixneren.common.android.FileLogger;
import com.ixneren.common.android.HttpRemotePrefs;
import com.ixneren.common.android.RemoteConfig;
import com.ixneren.common.android.RemoteConfigCapabilities;
import com.ixneren.common.android.RemoteConfigHolder;
import com.ixneren.common.android.RemotePrefs;
import com.ixneren.common.android.RemotePrefsHolder;
import com.ixneren.common.android.RemotePrefsRefreshThread;

public class Application extends android.app.Application {
  private static Application instance;

  @Override
  public void onCreate() {
    instance = this;

    // The analytics config and capabilities both take the holder, so they are built after it and
    // before its config is published below.
    RemoteConfigHolder rch = new RemoteConfigHolder();
    rch.config.analyticsConfig = new AnalyticsConfig(rch, "YOUR_ANALYTICS_KEY");
    rch.config.remotePrefsUrl = "http://remoteprefs.example/" + getPackageName();
    rch.config.capabilities = new RemoteConfigCapabilities(rch);
    RemoteConfig remoteConfig = rch.config;
    AnalyticsHolder.analyticsConfig = remoteConfig.analyticsConfig;

    // A missing capabilities object falls back to the defaults, so getInstance() is non-null for
    // everything that follows.
    CapabilitiesHolder.setInstance(remoteConfig.capabilities == null ? new DefaultCapabilities() : remoteConfig.capabilities);

    // The file logger is set up before the crash reporter so that crash reporting starts with
    // logging already in place.
    String logEndPoint = "https://app-backend.example//rlog";
    FileLogger.init(getApplicationContext(), logEndPoint);

    if (CapabilitiesHolder.getInstance().isSupported()) {
      // The null check keeps a second onCreate in the same process from installing another default
      // uncaught exception handler.
      if (CrashReporterHolder.instance == null) {
        CapabilitiesHolder.getInstance();
        String crashEndpoint = "https://app-backend.example//crash";
        CrashReporterHolder.instance = new CrashReporter(this, crashEndpoint);
        Thread.setDefaultUncaughtExceptionHandler(CrashReporterHolder.instance);
      }
    }

    String remoteSettingsUrl = remoteConfig.remotePrefsUrl;
    // An empty remote prefs URL skips remote prefs entirely; RemotePrefsHolder.instance then stays
    // unset.
    if (!StringUtils.isEmpty(remoteSettingsUrl)) {
      RemotePrefs remotePrefs = new HttpRemotePrefs(remoteSettingsUrl);
      RemotePrefsHolder.instance = remotePrefs;
      // Prefs are attached before the refresh thread starts so that the thread has a store to
      // write into.
      remotePrefs.prefs = PreferenceManager.getDefaultSharedPreferences(this);
      new RemotePrefsRefreshThread(remotePrefs, "RemotePrefsRefresh").start();
    }

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    int firstInstalledVersion = PreferenceManager.getDefaultSharedPreferences(this).getInt("firstInstalledVersion", -1);
    // -1 means the key has never been written, so the version code of the first install is
    // recorded once and never overwritten on upgrade.
    if (firstInstalledVersion == -1) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt("firstInstalledVersion", AppUtils.getVersionCode(this));
      editor.commit();
    }

    BannerAds.setAdUnitId("YOUR_AD_UNIT_ID");
    IncentivizedOfferReceiver.init(this);
    // The superclass call comes last, after all global holders are populated.
    super.onCreate();
  }
}
