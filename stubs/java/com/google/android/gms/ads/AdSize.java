package com.google.android.gms.ads;

/**
 * Plain stand-in for AdMob's ad size (the ad service is not available here).
 */
public final class AdSize {
  public static final AdSize SMART_BANNER = new AdSize("SMART_BANNER");

  private final String name;

  private AdSize(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
