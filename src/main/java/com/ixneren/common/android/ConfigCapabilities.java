/*
 * Capabilities tied to a RemoteConfigHolder; isSupported returns the enabled flag, which the
 * constructor sets to false.
 */
package com.ixneren.common.android;

public final class ConfigCapabilities extends Capabilities {

  final RemoteConfigHolder owner;
  final boolean enabled;
  
  public ConfigCapabilities(RemoteConfigHolder owner) {
    this.owner = owner;
    this.enabled = false;
  }

  @Override
  public final boolean isSupported() {
    return enabled;
  }
  
}
