package com.ixneren.common.android.deviceid;

import android.content.SharedPreferences;

/**
 * SharedPreferences whose values pass through a StringCipher; keys are stored as given. A value
 * that cannot be decrypted reads as the default. Writes are kept until commit.
 */
public final class PreferenceStore {
  private final SharedPreferences prefs;
  private final StringCipher cipher;
  /**
   * One editor for the store's lifetime: puts pile up until commit, and getString reads prefs, so
   * uncommitted values are not seen.
   */
  private final SharedPreferences.Editor editor;

  PreferenceStore(SharedPreferences prefs, StringCipher cipher) {
    this.prefs = prefs;
    this.cipher = cipher;
    this.editor = prefs.edit();
  }

  public String getString(String key, String defaultValue) {
    String stored = prefs.getString(key, null);
    if (stored == null) {
      return defaultValue;
    }
    try {
      return cipher.decrypt(stored);
    } catch (CipherException e) {
      return defaultValue;
    }
  }

  /**
   * False when the key is absent.
   */
  public boolean getBoolean(String key) {
    // parseBoolean ignores case; any decrypted text other than "true" reads as false.
    return Boolean.parseBoolean(getString(key, "false"));
  }

  public void putString(String key, String value) {
    editor.putString(key, cipher.encrypt(value));
  }

  public void putBoolean(String key, boolean value) {
    putString(key, String.valueOf(value));
  }

  public boolean commit() {
    return editor.commit();
  }
}
