/*
 * Runs on its own thread after an uncaught exception to build a text report and post it to the
 * reporter's URL. The report joins the app label, the stack trace, device info and the package
 * name. If the remote preference EXCEPTION_FILTER_RE holds a regular expression found in the
 * trace, nothing is sent. Whatever happens, the finally block ends the crash: it kills the process
 * when the reporter is enabled, and otherwise passes the error to the handler captured by the
 * reporter.
 */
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

final class CrashReportThread extends Thread {
  final CrashReporter reporter;
  final Throwable error;
  final Thread crashedThread;

  CrashReportThread(CrashReporter reporter, Throwable error, Thread crashedThread) {
    super();
    this.reporter = reporter;
    this.error = error;
    this.crashedThread = crashedThread;
  }

  @Override
  public final void run() {
    StringBuilder report = new StringBuilder();
    StringWriter writer = new StringWriter();
    // Printing into a StringWriter captures the whole trace, causes included, as one string that
    // serves both the report and the filter match.
    error.printStackTrace(new PrintWriter(writer));
    String stacktrace = writer.toString();
    report.append(reporter.context.getApplicationInfo().loadLabel(reporter.context.getPackageManager())).append(" ");
    report.append(stacktrace).append("\n\n");
    report.append(AndroidUtils.getDeviceInfo(reporter.context)).append("\n");
    report.append(reporter.context.getPackageName()).append("\n");
    
    try {
      //check whether we want to report this crash
      boolean ignored = false;
      RemotePrefsBase prefs = RemotePrefsHolder.current;
      if (prefs!=null) {
        String ignoreFilter = prefs.prefs.getString(RemotePrefsBase.prefKey("EXCEPTION_FILTER_RE"), "");
        // find() matches anywhere in the trace, and an empty value means no filtering. A pattern
        // that does not compile throws, which skips sending but still reaches the finally block.
        ignored = !StringUtils.isNullOrEmpty(ignoreFilter) && Pattern.compile(ignoreFilter).matcher(stacktrace).find();
      }

      if (ignored) {
        // Returning still runs the finally block, so an ignored crash is not sent but is still
        // ended or passed on.
        return;
      }
      // Create a new HttpClient and Post Header
      HttpClient httpclient = new DefaultHttpClient();
      HttpPost httppost = new HttpPost(reporter.reportUrl);

      // Add your data             
      List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
      // The whole report travels as a single form field named t.
      nameValuePairs.add(new BasicNameValuePair("t", report.toString()));
      httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

      // Execute HTTP Post Request
      try {
        HttpResponse response = httpclient.execute(httppost);
        int statusCode = response.getStatusLine().getStatusCode();
        if (statusCode!=200) {
          Logger.error("__VC_UncaughtExceptionHandler", "request for: " + reporter.reportUrl + " crash report returned: " + statusCode);
        }
      } catch (Exception e) {
        String msg = "Failed sending crash report: " + e.getMessage();
        Logger.error("__VC_UncaughtExceptionHandler", msg);
      }
      
    } catch (Throwable t) {
      t.printStackTrace();
    } finally {
      if(reporter.enabled) {
        Process.killProcess(Process.myPid());
        System.exit(0);
      } else {
        reporter.defaultHandler.uncaughtException(crashedThread, error);
      }
    }
  }
}
