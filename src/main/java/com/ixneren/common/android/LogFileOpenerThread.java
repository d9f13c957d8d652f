/*
 * Opens the logger's FileWriter off the calling thread. It appends to the existing log unless the
 * file exceeds 100 KB (102400 bytes), in which case the file is truncated. If opening fails, the
 * writer stays null and FileLogger drops writes.
 */
package com.ixneren.common.android;

import java.io.FileWriter;
import java.io.IOException;

final class LogFileOpenerThread extends Thread {
  final FileLogger logger;

  LogFileOpenerThread(FileLogger logger) {
    super();
    this.logger = logger;
  }

  @Override
  public final void run() {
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
    } catch (IOException e) {
      logger.writer = null;
    }
  }
}
