/*
 * Timer task that uploads the whole log file and then starts it over. It does nothing until
 * FileLogger has a context, and nothing while the file is empty. Holding the logger's lock so no
 * write can interleave, it closes the writer, reads the file and posts it with parameter r. On
 * HTTP 200 it reopens the file truncated. On any IOException, including a bad status, it reopens
 * in append mode and truncates only past 100 KB, so unsent entries wait for the next run.
 */
package com.ixneren.common.android;

import com.ixneren.common.FileUtils;

import org.apache.http.HttpResponse;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.TimerTask;

public final class LogSendTask extends TimerTask {
  
  final FileLogger logger;
  
  public LogSendTask(FileLogger logger) {
    this.logger = logger;
  }

  @Override
  public final void run() {
    if (logger.context == null) {
      return;
    }
    if (logger.logFile.length()==0) {
      return;
    }
    synchronized (logger) {
      try {
        if (logger.writer!=null) {
          logger.writer.close();
        }
        File logFile = logger.logFile;
        new StringBuilder("sending log: ").append(logFile.getName());
        String log = FileUtils.readFile(logFile.getAbsolutePath());
        
        HashMap<String, String> params = new HashMap<String, String>(1);
        params.put("r", log);
        HttpResponse response = HttpUtils.httpPost(logger.uploadUrl, params);
        int statusCode = response.getStatusLine().getStatusCode();
        // The entity is consumed so that the connection is released.
        if (response.getEntity() != null) {
          response.getEntity().consumeContent();
        }
        if (statusCode!=200) {
          // Raising an IOException for a non-200 status routes control to the catch below, which
          // keeps the file's contents instead of truncating them.
          throw new IOException("bad response: " + statusCode);
        }
        logger.writer = null;
        // the log was sent, so start the file over
        boolean append = false;
        if (append) {
          long fileLength = logger.logFile.length();
          if (fileLength>1024 * 100) {
            new StringBuilder("forcing overwrite as file size is: ").append(
                fileLength).append(" bytes.");
            append = false;
          }
        }
        
        try {
          logger.writer = new FileWriter(logger.logFile, append);
        } catch (IOException e) {
          logger.writer = null;
        }

      } catch (IOException e) {
        logger.writer = null;


        boolean append = true;
        if (append) {
          long fileLength = logger.logFile.length();
          if (fileLength>1024 * 100) {
            new StringBuilder("forcing overwrite as file size is: ").append(
                fileLength).append(" bytes.");
            append = false;
          }
        }
        
        try {
          logger.writer = new FileWriter(logger.logFile, append);
        } catch (IOException e1) {
          logger.writer = null;
        }

      }
    }
  }
}
