/*
 * Background thread that refreshes remote preferences at most once per 12 hours, timed by a stamp
 * kept in the same SharedPreferences. It downloads the text at the owner's URL and stores each
 * key=value line as a string under the REMOTE_ prefix. It then saves the refresh time and runs the
 * owner's onRefresh callback. A failure before the stamp is saved is logged as a warning and
 * leaves the stamp as it was, so the next run tries again.
 */
package com.ixneren.common.android;

import android.content.SharedPreferences;

import com.ixneren.common.FileUtils;

import java.util.Scanner;

public final class RemotePrefsRefresher extends Thread {

    final RemotePrefsBase prefs;
    
    public RemotePrefsRefresher(RemotePrefsBase prefs, String threadName) {
        super(threadName);
        this.prefs = prefs;
    }

    @Override
    public final void run() {
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

        RemotePrefsBase owner = this.prefs;
        long currentTime = System.currentTimeMillis();
        long previousTime = owner.prefs.getLong("IXNEREN_LAST_REMPREF_REFRESH_TIME", 0);
        //only refresh if 12 hours have passed
        if (currentTime-previousTime>12l * 3600l * 1000l) {
          try {

            String response = FileUtils.readStream(HttpUtils.httpGetStream(owner.getUrl()));
            
            Scanner lines = new Scanner(response);

            SharedPreferences.Editor editor = owner.prefs.edit();
            while (lines.hasNextLine()) {
              String line = lines.nextLine();
              if (line.startsWith("#") || line.trim().length() == 0) {
                continue;
              }
              int separator = line.indexOf('=');
              // A positive index skips lines with no '=' or an empty key; for " a = b=c " the key
              // is "a" and the value "b=c".
              if (separator>0) {
                String key = line.substring(0, separator).trim();
                String value = line.substring(separator+1).trim();

                editor.putString(RemotePrefsBase.prefKey(key), value);
                new StringBuilder("updating ").append(key).append(
                    " = ").append(value);
              }
            }
            editor.commit();

            // The stamp is written only after the values are committed, in a separate edit.
            editor = owner.prefs.edit();
            editor.putLong("IXNEREN_LAST_REMPREF_REFRESH_TIME", currentTime);
            editor.commit();
                        
            if (owner.onRefresh != null) {
              owner.onRefresh.run();
            }
            
          } catch (Throwable e) {
            Logger.warning("RemotePrefsBase", "error refreshing prefs", e);
          }
        }
    }
}
