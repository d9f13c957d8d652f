package com.ixneren.common.android;

/**
 * Configuration entry holding a constant string value.
 */
public final class ConfigEntry extends AnalyticsTracker {

  final RemoteConfigHolder owner;
  final String value;
  
  public ConfigEntry(RemoteConfigHolder owner, String value) {
    this.owner = owner;
    this.value = value;
  }

  @Override
  public final String getTrackerId() {
    return value;
  }

}
