package com.google.android.gms.ads;

import android.util.Log;

/**
 * Plain stand-in for AdMob's interstitial (the ad service is not available here): it never has an
 * ad loaded.
 */
public final class InterstitialAd {
  public boolean isLoaded() {
    return false;
  }

  public void show() {
    Log.i("AdMob", "stand-in interstitial: nothing to show");
  }
}
