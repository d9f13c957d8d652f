/*
 * Shows help for a template level. It reads "lv" from the intent, looks up that template's
 * BoardConfig, and fills four text views with its ship counts for lengths 1 to 4. The close button
 * finishes the screen and the tutorial button opens the tutorial.
 */
package com.ixneren.subs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.ixneren.common.android.AnalyticsHolder;

public class HelpActivity extends Activity {

  static void showTutorial(HelpActivity activity) {
    activity.startActivity(new Intent(activity, TutorialActivity.class));
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_help);

    Bundle extras = getIntent().getExtras();
    // Level 0 is used when the intent carries no extras.
    int level = 0;
    if (extras != null) {
      level = extras.getInt("lv");
    }
    BoardConfig boardConfig = LayoutTemplates.getEntry(level);
    // shipCounts is indexed by ship length, so only indexes 1 to 4 are read and index 0 is left
    // unused.
    setCountText(R.id.count_size_1, boardConfig.shipCounts[1]);
    setCountText(R.id.count_size_2, boardConfig.shipCounts[2]);
    setCountText(R.id.count_size_3, boardConfig.shipCounts[3]);
    setCountText(R.id.count_size_4, boardConfig.shipCounts[4]);

    findViewById(R.id.close).setOnClickListener(new FinishOnClickListener(this));
    findViewById(R.id.tutorial).setOnClickListener(new HelpTutorialListener(this));
  }

  /**
   * Looks up the text view by id and shows the count as a decimal number.
   */
  private void setCountText(final int textId, final int count) {
    TextView pieceSizeTextView = (TextView) findViewById(textId);
    pieceSizeTextView.setText(Integer.toString(count));
  }

  @Override
  public void onStart() {
    super.onStart();
    // Reports screen views to the tracker that Application set up before any activity starts.
    AnalyticsHolder.tracker.trackScreen(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    AnalyticsHolder.tracker.reportUnknownSources(this);
  }
}
