package com.appbrain;

import android.content.Context;

import com.appbrain.a.al;

/**
 * Plain stand-in for the AppBrain SDK's entry point (the ad service is not available here).
 */
public final class AppBrain {
  public static void init(Context context) {
    al.a().init(context);
  }
}
