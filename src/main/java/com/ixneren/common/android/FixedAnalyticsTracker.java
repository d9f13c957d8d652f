package com.ixneren.common.android;

/**
 * Analytics tracker whose tracker id is a constant string value.
 */
public final class FixedAnalyticsTracker extends AnalyticsTracker {

  final RemoteConfigHolder owner;
  final String trackerId;
  
  public FixedAnalyticsTracker(RemoteConfigHolder owner, String trackerId) {
    this.owner = owner;
    this.trackerId = trackerId;
  }

  /**
   * Returns the id given to the constructor on every call; it never changes.
   */
  @Override
  public final String getTrackerId() {
    return trackerId;
  }

}
