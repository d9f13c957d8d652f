/*
 * Builds PreferenceStore instances over the app's default SharedPreferences, all sharing one
 * StringCipher keyed by a fixed key, the package name and the device's ANDROID_ID.
 */
package com.ixneren.common.android.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings.Secure;

import com.ixneren.common.StringUtils;

public final class DeviceStore {

  /**
   * Cipher key: the first 20 bytes of a fixed string.
   */
  final static byte[] key = new byte[20];
  static {
    byte[] saltBytes = "(C) Copyright 2011 by Acme LTD".getBytes(); 
    // Takes the first 20 bytes in the platform default charset; arraycopy would throw if the
    // string encoded shorter.
    System.arraycopy(saltBytes, 0, key, 0, 20);
  }
  
  private static StringCipher cipher;
  
  /**
   * @return non null PreferenceStore
   */
  public static PreferenceStore getStore(Context context) {
    // The cipher is built once, from the first caller's context, and reused by every later store.
    if (cipher == null) {
      String deviceId = Secure.getString(context.getContentResolver(),
          Secure.ANDROID_ID); 
      cipher = new ObfuscatedStringCipher(key, context.getPackageName(), deviceId);
    }
    
    SharedPreferences sp;
    if (StringUtils.isNullOrEmpty(null)) {
      sp = PreferenceManager.getDefaultSharedPreferences(context);
    } else {
      sp = context.getSharedPreferences((String) null,
          Context.MODE_PRIVATE);
    }
    return new PreferenceStore(sp, cipher);
  }
}
