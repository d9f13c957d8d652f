/*
 * Appends log messages to a file under external storage and, once init has run, has LogSendTask
 * upload it every 30 seconds after a 20 second delay. The singleton's constructor creates the log
 * directory and opens the writer on a LogFileOpenerThread. Writes made before that thread
 * finishes, or after opening fails, are dropped. write and start are synchronized on the logger,
 * the same lock LogSendTask holds while it closes, sends and reopens the file.
 */
package com.ixneren.common.android;

import android.content.Context;
import android.os.Environment;

import com.ixneren.common.FileUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Timer;

public final class FileLogger {
  
  private static FileLogger instance = new FileLogger();
  
  Context context;
  
  String uploadUrl;
  
  private boolean enabled = false;
  
  private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");
  
  File logFile;
  FileWriter writer;
  
  private FileLogger() {
    
    String logDirPath = FileUtils.joinPath(Environment.getExternalStorageDirectory()
      .getAbsolutePath(), "/tmp/log");
    
    FileUtils.makeDirectories(logDirPath);
    
    logFile = new File(logDirPath, "tmp");
    new LogFileOpenerThread(this).start();
  }
  
  
  public static void init(Context context, String uploadUrl) {
    instance.start(context, uploadUrl);
  }
  
  private synchronized void start(Context context, String url) {
    // Calls after the first are ignored, so only one timer task is scheduled and the first context
    // and URL are the ones kept.
    if (!enabled) {
      this.context = context;
      new Timer().scheduleAtFixedRate(new LogSendTask(this), 20000, 30000);
      this.uploadUrl = url;
      enabled = true;
    }
  }
  
  public static void log(String msg) {
    // Messages logged before init are neither written to the file nor echoed to logcat.
    if (instance != null && instance.enabled) {
      Logger.error("RL", msg);
      instance.write(FeedbackType.LOG, msg);
    }
  }
  

  private synchronized void write(FeedbackType type, String msg) {
    if (writer == null) {
      return;
    }
    try {
      // Each entry is a header with format tag, feedback type, package name and app version, then
      // the message, a blank line and the device info.
      String header = "#v2," +  type.name() + "," + context.getPackageName()
        + "," + AndroidUtils.getAppVersion(context) + "\n";
      writer.write(header + msg + "\n");
      writer.write("\n");
      writer.write(AndroidUtils.getDeviceInfo(instance.context));
      writer.flush();
    } catch (IOException e) {
    }
  }
  
}
