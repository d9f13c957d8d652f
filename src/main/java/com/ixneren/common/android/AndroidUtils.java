package com.ixneren.common.android;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

/**
 * Device, package and store lookups shared by the app and its ads library.
 */
public final class AndroidUtils {

  private static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";
  private static final String SAMSUNG_STORE_PACKAGE = "com.sec.android.app.samsungapps";

  /**
   * One line naming the device, the Android version and the app version, for logs and crash
   * reports.
   */
  public static String getDeviceInfo(Context context) {
    // Ends with a newline so it can head a report; an unreadable package shows as "app: unknown
    // (0)".
    return "device: " + Build.MANUFACTURER + " " + Build.MODEL + ", android: " + Build.VERSION.RELEASE
        + " (sdk " + Build.VERSION.SDK_INT + "), app: " + getAppVersion(context) + " ("
        + getVersionCode(context) + ")\n";
  }

  /**
   * The versionName of this app, or "unknown" when the package cannot be read.
   */
  public static String getAppVersion(Context context) {
    PackageInfo info = getPackageInfo(context, context.getPackageName());
    return info == null ? "unknown" : info.versionName;
  }

  /**
   * The versionCode of this app, or 0 when the package cannot be read.
   */
  public static int getVersionCode(Context context) {
    PackageInfo info = getPackageInfo(context, context.getPackageName());
    return info == null ? 0 : info.versionCode;
  }

  public static boolean hasPlayServices(Context context) {
    return isPackageInstalled(context, PLAY_SERVICES_PACKAGE);
  }

  /**
   * Ads, their store links and the interstitial need Google Play services on the device.
   */
  public static boolean shouldShowAds(Activity activity) {
    // Only checks that the Play services package is present; its version is not compared.
    return hasPlayServices(activity);
  }

  public static File getCacheDirectory(Context context) {
    // Android may clear this directory when storage runs low, so keep only files that can be
    // rebuilt here.
    return context.getCacheDir();
  }

  public static boolean isPackageInstalled(Context context, String packageName) {
    return getPackageInfo(context, packageName) != null;
  }

  public static int getAppIconResId(Context context) {
    return context.getApplicationInfo().icon;
  }

  /**
   * "SMSNG" when the Samsung store installed this app, otherwise "PLAY".
   */
  public static String getStoreName(Context context) {
    // A null installer, as for an app not installed by a store, also gives "PLAY".
    String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
    return SAMSUNG_STORE_PACKAGE.equals(installer) ? "SMSNG" : "PLAY";
  }

  private static PackageInfo getPackageInfo(Context context, String packageName) {
    try {
      // Flags 0 ask for no extra details; only NameNotFoundException becomes null, and anything
      // else propagates.
      return context.getPackageManager().getPackageInfo(packageName, 0);
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }
}
