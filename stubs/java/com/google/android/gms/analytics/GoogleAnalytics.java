package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for Google Analytics (not available here): trackers log the hits they are sent.
 */
public final class GoogleAnalytics {
  private static GoogleAnalytics instance;
  private final Context context;
  private final Logger logger = new Logger();

  private GoogleAnalytics(Context context) {
    this.context = context.getApplicationContext();
  }

  public static synchronized GoogleAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new GoogleAnalytics(context);
    }
    return instance;
  }

  public Logger getLogger() {
    return logger;
  }

  /**
   * The tracker is named after its configuration resource.
   */
  public Tracker newTracker(int configResId) {
    // Unlike Google Analytics, reads no settings from the XML; keeps only its name.
    return new Tracker(context.getResources().getResourceEntryName(configResId));
  }

  public static final class Logger {
    int logLevel;

    public void setLogLevel(int logLevel) {
      this.logLevel = logLevel;
      Log.i("GoogleAnalytics", "log level " + logLevel);
    }
  }
}
