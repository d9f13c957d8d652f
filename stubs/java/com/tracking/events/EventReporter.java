package com.tracking.events;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Plain stand-in for the event-reporting SDK (not available here): each call is logged, so a run
 * shows what the app reports.
 */
public final class EventReporter {
  private static final String TAG = "EventReporter";

  public static void initialize() {
    Log.i(TAG, "initialize");
  }

  public static void start(Context context, String key) {
    Log.i(TAG, "start " + context.getClass().getSimpleName() + " key=" + key);
  }

  public static void resume() {
    Log.i(TAG, "resume");
  }

  public static void pause(Context context) {
    Log.i(TAG, "pause " + context.getClass().getSimpleName());
  }

  public static void trackEvent(String name) {
    Log.i(TAG, "event " + name);
  }

  public static void trackEvent(String name, Map<String, String> values) {
    Log.i(TAG, "event " + name + " " + values);
  }
}
