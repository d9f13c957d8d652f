package com.ixneren.common.android;

import android.os.Process;

import com.ixneren.common.StringUtils;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Builds and posts the crash report, then ends the process or passes the error on.
 */
final class CrashReportThread extends Thread {
  final CrashReporter outer;
  final Throwable error;
  final Thread crashedThread;

  CrashReportThread(CrashReporter outer, Throwable error, Thread crashedThread) {
    super();
    this.outer = outer;
    this.error = error;
    this.crashedThread = crashedThread;
  }

  @Override
  public final void run() {
    StringBuilder reportb = new StringBuilder();
    StringWriter writer = new StringWriter();
    error.printStackTrace(new PrintWriter(writer));
    String stacktrace = writer.toString();
    // The report starts with the app label, followed by the stack trace, device info and package
    // name.
    reportb.append(outer.context.getApplicationInfo().loadLabel(outer.context.getPackageManager())).append(" ");
    reportb.append(stacktrace).append("\n\n");
    reportb.append(AndroidUtils.getDeviceInfo(outer.context)).append("\n");
    reportb.append(outer.context.getPackageName()).append("\n");
    
    try {
      //check whether we want to report this crash
      boolean dontReportDecider = false;
      RemotePrefsBase instance = RemotePrefsHolder.current;
      if (instance!=null) {
        // A remote regular expression; a stack trace matching it is not sent. An empty value sends
        // everything.
        String ignoreFilter = instance.prefs.getString(RemotePrefsBase.prefKey("EXCEPTION_FILTER_RE"), "");
        dontReportDecider = !StringUtils.isNullOrEmpty(ignoreFilter) && Pattern.compile(ignoreFilter).matcher(stacktrace).find();
      }

      if (dontReportDecider) {
        return;
      }
      // Create a new HttpClient and Post Header
      HttpClient httpclient = new DefaultHttpClient();
      HttpPost httppost = new HttpPost(outer.reportUrl);

      // Add your data             
      List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
      // The whole report goes in a single form field named "t".
      nameValuePairs.add(new BasicNameValuePair("t", reportb.toString()));
      httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

      // Execute HTTP Post Request
      try {
        HttpResponse response = httpclient.execute(httppost);
        int statusCode = response.getStatusLine().getStatusCode();
        if (statusCode!=200) {
          Logger.error("__VC_UncaughtExceptionHandler", "request for: " + outer.reportUrl + " crash report returned: " + statusCode);
        }
      } catch (Exception e) {
        String msg = "Failed sending crash report: " + e.getMessage();
        Logger.error("__VC_UncaughtExceptionHandler", msg);
      }
      
    } catch (Throwable t) {
      t.printStackTrace();
    } finally {
      // When enabled the process is killed outright; otherwise the previous default handler
      // receives the original error.
      if(outer.enabled) {
        Process.killProcess(Process.myPid());
        System.exit(0);
      } else {
        outer.defaultHandler.uncaughtException(crashedThread, error);
      }
    }
  }
}
