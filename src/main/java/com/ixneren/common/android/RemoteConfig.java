/*
 * Plain data holder for a config name, capabilities and an analytics tracker, constructible only
 * within this package.
 */
package com.ixneren.common.android;

public final class RemoteConfig {

  public String name;
  
  public Capabilities capabilities;
  public AnalyticsTracker analyticsConfig;
  
  RemoteConfig(byte dummy) {
    this();
  }

  private RemoteConfig() {
  }
}
