/*
 * Checks the file logger's write, upload and retry cycle. Each test installs a fresh singleton
 * through reflection and waits for its writer; log() writes only after init has supplied a context
 * and upload URL. LogSendTask posts the file's text and empties the file when the post succeeds,
 * and leaves it in place when the post fails.
 */
package com.ixneren.common.android;

import static com.ixneren.common.android.SvcHelper.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.os.Environment;

import com.ixneren.common.FileUtils;

import java.io.File;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileLoggerTest {
  private final Context context = RuntimeEnvironment.getApplication();

  private static FileLogger openLogger() throws Exception {
    FileLogger logger = freshFileLogger();
    // The writer opens asynchronously, so entries logged before it exists would be lost.
    waitFor(() -> logger.writer != null);
    return logger;
  }

  private static String read(FileLogger logger) throws Exception {
    return FileUtils.readFile(logger.logFile.getPath());
  }

  @Test
  public void logWritesEntryAndSendUploadsItAndStartsFileOver() throws Exception {
    FileLogger logger = openLogger();
    FileLogger.init(context, LOG_URL);
    String marker = "filelog-" + UUID.randomUUID();
    FileLogger.log(marker);
    assertEquals(new File(Environment.getExternalStorageDirectory(), "tmp/log/tmp"),
        logger.logFile);
    // An entry is a "#v2,LOG,package,version" header, the message and a blank line; device info
    // follows the entries.
    String entry = "#v2,LOG,com.ixneren.subs,1.0\n" + marker + "\n\n";
    assertEquals(entry + AndroidUtils.getDeviceInfo(context), read(logger));

    new LogSendTask(logger).run();
    // The whole file goes up as the r= field of a POST to "//rlog".
    assertTrue(postWith(marker).startsWith("POST //rlog\nr=" + entry));
    assertEquals(0, logger.logFile.length());
    FileLogger.log("next");
    assertFalse(read(logger).contains(marker));
  }

  @Test
  public void logBeforeInitWritesNothing() throws Exception {
    FileLogger logger = openLogger();
    FileLogger.log("too early");
    new LogSendTask(logger).run();
    assertEquals(0, logger.logFile.length());
  }

  @Test
  public void failedSendKeepsFileForNextAttempt() throws Exception {
    FileLogger logger = openLogger();
    // Nothing listens on loopback port 1, so the send fails.
    FileLogger.init(context, "http://127.0.0.1:1/rlog");
    FileLogger.log("first");
    new LogSendTask(logger).run();
    FileLogger.log("second");
    String text = read(logger);
    // Finding both entries shows the failed send kept "first" in the file.
    assertTrue(text, text.contains("\nfirst\n") && text.contains("\nsecond\n"));
  }
}
