/*
 * Process-wide slot for the active remote preferences; CrashReportThread reads it and skips
 * filtering while it is null.
 */
package com.ixneren.common.android;

public final class RemotePrefsHolder {

  public static RemotePrefsBase current;

}
