package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for a Google Analytics tracker (not available here): each hit is logged with the
 * screen name and referrer set before it.
 */
public final class Tracker {
  private final String name;
  private final Map<String, String> fields = new HashMap<String, String>();

  Tracker(String name) {
    this.name = name;
  }

  public void setScreenName(String screenName) {
    // Stored as "screen", not Google Analytics' "&cd".
    fields.put("screen", screenName);
  }

  public void setReferrer(String referrer) {
    fields.put("referrer", referrer);
  }

  public void send(Map<String, String> hit) {
    Map<String, String> all = new HashMap<String, String>(fields);
    all.putAll(hit);
    Log.i("GoogleAnalytics", name + " hit " + all);
  }
}
