/*
 * Base for remotely fetched settings stored as strings in SharedPreferences under keys prefixed
 * with REMOTE_, with subclasses supplying the source URL. prefs must be assigned before getInt
 * runs. getInt reads key TIMEOUT from REMOTE_TIMEOUT and returns the default when the value is
 * missing, empty or not an integer.
 */
package com.ixneren.common.android;

import android.content.SharedPreferences;

import com.ixneren.common.StringUtils;

public abstract class RemotePrefsBase {
  public SharedPreferences prefs;
  Runnable onRefresh;
  
  public RemotePrefsBase() {
  }
  
  public abstract String getUrl();
  
  public final int getInt(String key, int defaultValue) {
    String val = prefs.getString(prefKey(key), null);
    int ret = defaultValue;
    if (!StringUtils.isNullOrEmpty(val)) {
      try {
        ret = Integer.parseInt(val);
      } catch (NumberFormatException e) {
        // just continue
      }
    }
    return ret;
  }

  static String prefKey(String key) {
    return "REMOTE_" + key;
  }

}
