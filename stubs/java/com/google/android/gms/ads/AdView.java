package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Plain stand-in for AdMob's banner view (the ad service is not available here): a plain view
 * that logs the requests it is given and shows no ad.
 */
public class AdView extends View {
  private String adUnitId;
  private AdSize adSize;

  public AdView(Context context) {
    super(context);
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  /**
   * AdMob allows setting this only once; no check here.
   */
  public void setAdSize(AdSize adSize) {
    this.adSize = adSize;
  }

  public void loadAd(AdRequest request) {
    Log.i("AdMob", "stand-in banner: loadAd unit=" + adUnitId + " size=" + adSize + " " + request);
  }

  public void destroy() {
    Log.i("AdMob", "stand-in banner: destroy unit=" + adUnitId);
  }
}
