/*
 * Main menu. Its buttons start a template level (type 1 with "lv"), a puzzle (type 2) or the
 * tutorial, and it injects a banner. On each launch it decides whether to open the rate-app
 * dialog. That decision runs only with Play services: it counts launches in shared preferences and
 * prompts once the count reaches the threshold. When a prompt time has already been stored, it
 * also requires that more than a day has passed since then.
 */
package com.ixneren.subs;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import com.appbrain.AppBrain;
import com.google.android.gms.ads.AdView;
import com.ixneren.ads.exit.ExitAdMediator;
import com.ixneren.ads.lib.BannerAds;
import com.ixneren.ads.lib.RateAppDialogActivity;
import com.ixneren.ads.lib.RateAppPrefs;
import com.ixneren.common.android.AnalyticsHolder;
import com.ixneren.common.android.AndroidUtils;
import com.ixneren.common.android.Logger;

public class MainActivity extends Activity {
  private static final String TAG = MainActivity.class.getSimpleName();
  private View adView;

  static void showTutorial(MainActivity activity) {
    activity.startActivity(new Intent(activity, TutorialActivity.class));
  }

  /**
   * GameActivity reads "t" to choose template mode and "lv" for the template index.
   */
  static void startLevel(MainActivity activity, int level) {
    Intent intent = new Intent(activity, GameActivity.class);
    intent.putExtra("lv", level);
    intent.putExtra("t", 1);
    activity.startActivity(intent);
  }

  /**
   * No "lv" is sent; GameActivity loads the puzzle named by the stored lastLevelId.
   */
  static void startPuzzle(MainActivity activity) {
    Intent intent = new Intent(activity, GameActivity.class);
    intent.putExtra("t", 2);
    activity.startActivity(intent);
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.activity_main);

    AppBrain.init(this);

    findViewById(R.id.tutorial).setOnClickListener(new MainActivityTutorialListener(this));
    findViewById(R.id.level0).setOnClickListener(new MainActivityLevel0Listener(this));
    findViewById(R.id.level1).setOnClickListener(new MainActivityLevel1Listener(this));
    findViewById(R.id.level2).setOnClickListener(new MainActivityLevel2Listener(this));
    findViewById(R.id.level3).setOnClickListener(new MainActivityLevel3Listener(this));
    findViewById(R.id.puzzle_no_action).setOnClickListener(new MainActivityPuzzlesListener(this));

    adView = BannerAds.injectBanner(this);

    RateAppPrefs rateAppPrefs = new RateAppPrefs();

    Intent rateAppIntent = null;
    boolean needPrompt = false;
    if (!AndroidUtils.hasPlayServices(this)) {
      Logger.warning(RateAppPrefs.TAG, "No google play services available");
    } else {
      // Thresholds for the prompt: at least 4 launches and, after an earlier prompt, at least 1
      // day (promptCount times 86400000 ms).
      rateAppPrefs.launchCount = 4;
      rateAppPrefs.promptCount = 1;
      rateAppPrefs.maxPrompts = 3;

      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

      // Once "dont_show_rate" is true, launches are no longer counted and no prompt is made.
      if (!prefs.getBoolean("dont_show_rate", false)) {
        SharedPreferences.Editor editor = prefs.edit();
        // The count includes this launch and is committed before the decision, so the 4th launch
        // is the first that can prompt.
        long launchCount = prefs.getLong("rate_launch_count_since_last_prompt", 0L) + 1L;
        editor.putLong("rate_launch_count_since_last_prompt", launchCount);
        editor.commit();

        long timeLastPrompt = prefs.getLong("rate_time_last_prompt", 0L);
        if (timeLastPrompt == 0L) {
          needPrompt = launchCount >= rateAppPrefs.launchCount;
        } else if (launchCount >= rateAppPrefs.launchCount) {
          // For example, with a last prompt at time T and a count of 5, a launch at T plus 1.5
          // days prompts, but a launch at T plus 12 hours does not.
          needPrompt = timeLastPrompt + rateAppPrefs.promptCount * 86400000L < System.currentTimeMillis();
        }
      }

      if (needPrompt) {
        rateAppIntent = new Intent(this, RateAppDialogActivity.class);
      }
    }

    if (rateAppIntent != null) {
      startActivity(rateAppIntent);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (adView != null) {
      if (adView instanceof AdView) {
        ((AdView) adView).destroy();
      }
    }
  }

  @Override
  public void onBackPressed() {
    // The exit ad is requested before the default back handling finishes the activity.
    ExitAdMediator.showExitAd(this);
    super.onBackPressed();
  }

  @Override
  public void onStart() {
    super.onStart();
    AnalyticsHolder.tracker.trackScreen(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    AnalyticsHolder.tracker.reportUnknownSources(this);
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.activity_main, menu);
    return true;
  }
}
