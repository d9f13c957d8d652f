/*
 * Remote preferences whose source URL is the fixed string passed to the constructor.
 */
package com.ixneren.common.android;

public final class FixedRemotePrefs extends RemotePrefsBase {

  final String url;
  
  public FixedRemotePrefs(String url) {
    this.url = url;
  }
  
  @Override
  public final String getUrl() {
    return url;
  }
}
