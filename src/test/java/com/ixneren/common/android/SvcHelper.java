package com.ixneren.common.android;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import org.robolectric.shadows.ShadowLog;

/** Statics, waits and records shared by the service tests. */
final class SvcHelper {
  static final String LOG_URL = "https://app-backend.example//rlog";
  static final String PREFS_URL = "https://remoteprefs.example/com.ixneren.subs";

  /**
   * Finds fields declared on c itself, private ones included, but not inherited ones.
   */
  static Object getStatic(Class<?> c, String name) throws Exception {
    Field f = c.getDeclaredField(name);
    f.setAccessible(true);
    return f.get(null);
  }

  static void setStatic(Class<?> c, String name, Object value) throws Exception {
    Field f = c.getDeclaredField(name);
    f.setAccessible(true);
    f.set(null, value);
  }

  /** A new FileLogger installed as the singleton, so init works again. */
  static FileLogger freshFileLogger() throws Exception {
    Constructor<FileLogger> c = FileLogger.class.getDeclaredConstructor();
    c.setAccessible(true);
    FileLogger logger = c.newInstance();
    setStatic(FileLogger.class, "instance", logger);
    return logger;
  }

  /** Remote prefs over their own preferences file, out of reach of the app's refresh thread. */
  static FixedRemotePrefs ownPrefs(Context context, String url) {
    FixedRemotePrefs prefs = new FixedRemotePrefs(url);
    // A file name unique to each call, so tests never see each other's values or the default
    // preferences the app refreshes.
    prefs.prefs = context.getSharedPreferences("test-" + System.nanoTime(), Context.MODE_PRIVATE);
    return prefs;
  }

  /**
   * Polls every 50 ms for up to 20 s and fails on timeout. It does not pump the main looper, so
   * the condition must come true off the main thread.
   */
  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 20000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      Thread.sleep(50);
    }
  }

  /** The block (POST path, then fields) of the stub server's posts.log that holds marker. */
  static String postWith(String marker) throws Exception {
    String all = new String(Files.readAllBytes(Paths.get("target/stub-server/posts.log")),
        StandardCharsets.UTF_8);
    int i = all.indexOf(marker);
    // Runs from the last "POST " before the marker to the end of the log, so later blocks are
    // included as well.
    return i < 0 ? null : all.substring(all.lastIndexOf("POST ", i));
  }

  static List<String> events() {
    // Only the message text, in logging order.
    return ShadowLog.getLogsForTag("EventReporter").stream().map(l -> l.msg)
        .collect(Collectors.toList());
  }
}
