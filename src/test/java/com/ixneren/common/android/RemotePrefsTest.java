/*
 * Checks the remote preference refresh. A RemotePrefsRefresher thread downloads key=value lines,
 * stores each value under "REMOTE_" plus its key, and records the refresh time under TIME. A
 * stored time 11 hours old skips the download and one 13 hours old lets it run, while a failed
 * download stores nothing. Every test works on its own preferences file from ownPrefs, so no test
 * sees another's values.
 */
package com.ixneren.common.android;

import static com.ixneren.common.android.SvcHelper.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemotePrefsTest {
  private static final String TIME = "IXNEREN_LAST_REMPREF_REFRESH_TIME";
  private static final long HOUR = 3600 * 1000L;
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * join waits at most 20 s; isAlive being false proves the thread finished rather than the join
   * timing out.
   */
  private static void refresh(RemotePrefsBase prefs) throws InterruptedException {
    RemotePrefsRefresher refresher = new RemotePrefsRefresher(prefs, "test refresh");
    refresher.start();
    refresher.join(20000);
    assertFalse(refresher.isAlive());
  }

  @Test
  public void refreshStoresPrefixedValuesAndTime() throws Exception {
    FixedRemotePrefs remote = ownPrefs(context, PREFS_URL);
    refresh(remote);
    SharedPreferences prefs = remote.prefs;
    assertEquals("66", prefs.getString("REMOTE_exit_wall_appbrain_ratio", null));
    assertEquals("1", prefs.getString("REMOTE_REP_DP", null));
    // Only the prefixed key is written, never the bare one.
    assertFalse(prefs.contains("REP_DP"));
    // getInt adds the prefix itself and parses the stored string.
    assertEquals(66, remote.getInt("exit_wall_appbrain_ratio", 0));
    assertTrue(System.currentTimeMillis() - prefs.getLong(TIME, 0) < HOUR);
  }

  @Test
  public void refreshRunsOnlyWhen12HoursHavePassed() throws Exception {
    FixedRemotePrefs remote = ownPrefs(context, PREFS_URL);
    // 11 hours is inside the 12-hour window, so this refresh downloads nothing.
    remote.prefs.edit().putLong(TIME, System.currentTimeMillis() - 11 * HOUR).commit();
    refresh(remote);
    assertFalse(remote.prefs.contains("REMOTE_REP_DP"));
    remote.prefs.edit().putLong(TIME, System.currentTimeMillis() - 13 * HOUR).commit();
    refresh(remote);
    assertEquals("1", remote.prefs.getString("REMOTE_REP_DP", null));
  }

  @Test
  public void failedDownloadStoresNothingSoNextRunRetries() throws Exception {
    FixedRemotePrefs remote = ownPrefs(context, "https://remoteprefs.example/no-such-prefs");
    refresh(remote);
    // Not even the time is written, so the next refresh is not held back by the 12-hour wait.
    assertTrue(remote.prefs.getAll().isEmpty());
  }

  @Test
  public void refreshSkipsCommentsBlankLinesAndLinesWithoutKey() throws Exception {
    // Of these six lines the comment, the blank line, "=orphan" with its empty key and "noequals"
    // are skipped; " key = some value " is trimmed on both sides and "url=x=y" splits at its first
    // '='.
    byte[] body = "# a=1\n\n=orphan\nnoequals\n  key = some value \nurl=x=y\n"
        .getBytes(StandardCharsets.UTF_8);
    // Port 0 lets the system pick a free port, read back below from getAddress.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    try {
      FixedRemotePrefs remote = ownPrefs(context,
          "http://127.0.0.1:" + server.getAddress().getPort() + "/prefs");
      refresh(remote);
      assertEquals("some value", remote.prefs.getString("REMOTE_key", null));
      assertEquals("x=y", remote.prefs.getString("REMOTE_url", null));
      // Three entries: the two values and the refresh time.
      assertEquals(3, remote.prefs.getAll().size());
    } finally {
      server.stop(0);
    }
  }

  @Test
  public void getIntFallsBackForMissingEmptyOrNonNumberValues() {
    FixedRemotePrefs remote = ownPrefs(context, PREFS_URL);
    // "" and "4x" do not parse, so getInt returns the default 7, just as for a missing key.
    remote.prefs.edit().putString("REMOTE_n", "42").putString("REMOTE_empty", "")
        .putString("REMOTE_text", "4x").commit();
    assertEquals(42, remote.getInt("n", 7));
    assertEquals(7, remote.getInt("missing", 7));
    assertEquals(7, remote.getInt("empty", 7));
    assertEquals(7, remote.getInt("text", 7));
  }
}
