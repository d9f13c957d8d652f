/*
 * Checks that the crash reporter posts an uncaught error to the stub server, with the app label
 * and stack trace, unless its text matches the remote filter, and that it always hands the error
 * on to the default handler installed before it was built. setUp resets the static crash flag,
 * gives the reporter fresh remote prefs holding the filter, and installs a recording handler that
 * tearDown swaps back out. Each test finds its own post in the server log by a random marker.
 */
package com.ixneren.common.android;

import static com.ixneren.common.android.SvcHelper.*;
import static org.junit.Assert.*;

import android.content.Context;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final AtomicReference<Throwable> handedOn = new AtomicReference<>();
  private Thread.UncaughtExceptionHandler previous;

  @Before
  public void setUp() throws Exception {
    // Reset through reflection so a crash handled by an earlier test leaves no state behind for
    // this one.
    setStatic(CrashReporter.class, "handlingCrash", false);
    RemotePrefsHolder.current = ownPrefs(context, PREFS_URL);
    // The filter is stored under the REMOTE_ prefix that remote prefs read keys from.
    RemotePrefsHolder.current.prefs.edit()
        .putString("REMOTE_EXCEPTION_FILTER_RE", "IgnoredTestException").commit();
    previous = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.set(error));
  }

  @After
  public void tearDown() {
    Thread.setDefaultUncaughtExceptionHandler(previous);
  }

  /** Lets the reporter handle error and waits until it hands the error on. */
  private void crash(Throwable error) throws Exception {
    CrashReporter reporter = new CrashReporter(context, "https://app-backend.example//crash");
    reporter.enabled = false;
    reporter.uncaughtException(Thread.currentThread(), error);
    // The hand-on is asynchronous, so poll for up to 20 s; assertSame then proves the same
    // Throwable arrived.
    waitFor(() -> handedOn.get() != null);
    assertSame(error, handedOn.get());
  }

  @Test
  public void crashIsPostedWithStackTraceThenHandedOn() throws Exception {
    String marker = "crash-" + UUID.randomUUID();
    crash(new IllegalStateException(marker));
    String post = postWith(marker);
    assertNotNull(post);
    // The first stack frame is this class because the exception was created here.
    assertTrue(post, post.startsWith("POST //crash\nt=Subs java.lang.IllegalStateException: "
        + marker + "\n\tat " + getClass().getName()));
    assertTrue(post, post.contains("com.ixneren.subs\n"));
  }

  @Test
  public void crashIsPostedWhenTheLabelIsLiteralText() throws Exception {
    // With labelRes 0 the label falls back to nonLocalizedLabel, so the t= field starts with
    // "Literal".
    context.getApplicationInfo().labelRes = 0;
    context.getApplicationInfo().nonLocalizedLabel = "Literal";
    String marker = "crash-" + UUID.randomUUID();
    crash(new IllegalStateException(marker));
    assertTrue(postWith(marker).startsWith("POST //crash\nt=Literal java.lang.IllegalStateException: "));
  }

  @Test
  public void crashMatchingRemoteFilterIsNotPostedButHandedOn() throws Exception {
    String marker = "IgnoredTestException " + UUID.randomUUID();
    crash(new RuntimeException(marker));
    // The marker contains the filter text, so nothing is posted, yet crash() still checks the
    // hand-on.
    assertNull(postWith(marker));
  }
}
