/*
 * Uncaught-exception handler that logs each error and starts one CrashReportThread to send a
 * report. The static volatile flag makes any later crash, on any thread, return right after
 * logging. The default handler is captured when this object is constructed, before it can be
 * installed, so CrashReportThread can fall back to that earlier handler.
 */
package com.ixneren.common.android;

import android.content.Context;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {

  private static volatile boolean handlingCrash = false;
  
  Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
  
  Context context;
  boolean enabled;
  String reportUrl;
  
  /**
   * @param context the current context
   * @param reportUrl url to report crash to
   */
  public CrashReporter(Context context, String reportUrl) {
    this.context = context;
    enabled = true;
    this.reportUrl = reportUrl;
  }

  @Override
  public final void uncaughtException(Thread thread, Throwable error) {
    String message =  "uncaught exception: " + error.getMessage();
    Logger.error("__VC_UncaughtExceptionHandler", message);

    if (handlingCrash) {
      return;
    }
    handlingCrash = true;
    new CrashReportThread(this, error, thread).start();
  }

  
}
