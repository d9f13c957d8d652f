/*
 * Owns one RemoteConfig, created empty at construction and exposed as a public field.
 */
package com.ixneren.common.android;

public final class RemoteConfigHolder {

  public RemoteConfig config;
  
  public RemoteConfigHolder() {
    config = new RemoteConfig((byte) 0);
    
  }

}
