package com.appbrain.a;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for the AppBrain SDK's offer wall controller (the ad service is not available
 * here): after init it reports ready, and showing the wall only logs.
 */
public final class al {
  private static final al instance = new al();
  private boolean initialized;

  public static al a() {
    return instance;
  }

  public void init(Context context) {
    initialized = true;
  }

  public boolean b() {
    return initialized;
  }

  public void a(Activity activity) {
    Log.i("AppBrain", "stand-in offer wall for " + activity.getClass().getSimpleName() + ": nothing shown");
  }
}
