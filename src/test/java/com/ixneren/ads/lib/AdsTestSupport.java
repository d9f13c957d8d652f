package com.ixneren.ads.lib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/** Set-up shared by the ads tests: packages, start-up threads, cached ads, logged events. */
public final class AdsTestSupport {
  /**
   * Package of the app under test, which appears in store links and tracking referrers.
   */
  static final String PKG = "com.ixneren.subs";

  static Context app() {
    return RuntimeEnvironment.getApplication();
  }

  public static void install(String pkg) {
    PackageInfo info = new PackageInfo();
    info.packageName = pkg;
    shadowOf(app().getPackageManager()).installPackage(info);
  }

  /** Waits for the threads Application.onCreate starts: cache load, offered ids, remote prefs. */
  public static void awaitStartup() throws InterruptedException {
    // Only live threads are listed, so threads that have already finished are skipped; the 20 s
    // join stops a hung thread from blocking forever.
    for (Thread t : Thread.getAllStackTraces().keySet()) {
      if (t.getName().matches("LoadAdsConfig|Deserialize incentives|RemotePrefsRefresh")) {
        t.join(20000);
      }
    }
  }

  /**
   * Polls up to 400 times, 50 ms apart (about 20 s), idling the main looper each time so posted
   * callbacks run. It then asserts once more, so a timeout fails the test.
   */
  static void waitUntil(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(50);
    }
    assertTrue(condition.getAsBoolean());
  }

  static String img(String name) {
    // The path is relative to the working directory, so tests must run from the module root.
    return new File("stubs/server/data/ads/img/" + name).getAbsolutePath();
  }

  /** An offer as the cache holds it: its images are local files. */
  static String offer(String id, String title, boolean free) {
    return String.format("{id:'%s', title:'%s', description:'About %s', isFree:%b, imageUrl:'%s', fullScreenUrl:'%s'}",
        id, title, title, free, img("seabirds.png"), img("seabirds_fs.png"));
  }

  /** Writes the ads cache file sav5 and gives the app's loader what it reads back. */
  static void useAds(String wallIds, String fullScreenIds, String incentivizedIds, String... offers)
      throws Exception {
    // Start-up must finish first, or its own cache load could replace the ads set below.
    awaitStartup();
    File dir = app().getCacheDir();
    // Ids are inserted as given, so callers quote them, e.g. "'com.example.a'"; an empty string
    // gives an empty list.
    Files.writeString(new File(dir, "sav5").toPath(), String.format("{offerwallName:'main', offerwallOfferIds:[%s],"
        + " fullScreenOfferIds:[%s], incentivizedDownloadIds:[%s], offers:[%s]}",
        wallIds, fullScreenIds, incentivizedIds, String.join(",", offers)));
    IncentivizedOfferReceiver.getInstance().ads.availableAds = AvailableAds.deserialize(dir.getPath());
  }

  static List<String> logs(String tag) {
    return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
  }

  /** GA events the Tracker stand-in logged; a null label matches any. */
  static long gaEvents(String category, String action, String label) {
    return logs("GoogleAnalytics").stream().filter(msg -> msg.contains("type=event")
        && hitField(msg, "category", category) && hitField(msg, "action", action)
        && (label == null || hitField(msg, "label", label))).count();
  }

  /** Whether the logged hit map {k=v, ...} has key=value. */
  static boolean hitField(String msg, String key, String value) {
    // The key must follow "{" or a space and the value must end at "," or "}", so label=x matches
    // neither sublabel=x nor label=xy.
    return msg.matches(".*[{ ]" + key + "=" + Pattern.quote(value) + "[,}].*");
  }
}
