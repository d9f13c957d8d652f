/*
 * Lets the player pick a puzzle. Three checked toggles choose between the portrait (E), landscape
 * (M) and square (H) layout lists, and a grid shows one LevelItem per layout, marked solved or
 * not. Picking an unlocked item saves it as lastLevelId and returns it under "pl" with RESULT_OK,
 * which GameActivity then loads; picking a locked item only plays the invalid-action sound. The
 * difficulty shown at first comes from the letter of the stored lastLevelId.
 */
package com.ixneren.subs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckedTextView;
import android.widget.GridView;

import com.google.android.gms.ads.AdView;
import com.ixneren.ads.lib.BannerAds;
import com.ixneren.common.android.AnalyticsHolder;

import java.util.ArrayList;

public class SelectLevelActivity extends Activity implements OnItemClickListener {

  /**
   * Starts at -1 so the first setDifficulty call always builds the list.
   */
  private int difficulty = -1;
  private CheckedTextView easyCheckBox;
  private CheckedTextView mediumCheckBox;
  private CheckedTextView hardCheckBox;
  private GridView levelGrid;
  /**
   * Filled by setDifficulty; onItemClick reads it by grid position.
   */
  ArrayList<LevelItem> levels = new ArrayList<LevelItem>();
  private LevelListAdapter adapter = new LevelListAdapter(this);
  private View adView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_select_level);

    easyCheckBox = (CheckedTextView) findViewById(R.id.diff_easy);
    mediumCheckBox = (CheckedTextView) findViewById(R.id.diff_medium);
    hardCheckBox = (CheckedTextView) findViewById(R.id.diff_hard);
    easyCheckBox.setOnClickListener(new SelectLevelEasyListener(this));
    mediumCheckBox.setOnClickListener(new SelectLevelMediumListener(this));
    hardCheckBox.setOnClickListener(new SelectLevelHardListener(this));

    levelGrid = (GridView) findViewById(R.id.gridview);
    levelGrid.setAdapter(adapter);
    levelGrid.setOnItemClickListener(this);

    SubsSettings settings = SubsSettings.getInstance(this);
    String prevLevel = settings.lastLevelId;
    // Takes the first letter of the stored id, so the stored id must be non-empty. Any letter
    // other than H or M selects easy.
    String diffStr = prevLevel.substring(0, 1);
    int diff;
    if (diffStr.equals("H")) {
      diff = 2;
    } else if (diffStr.equals("M")) {
      diff = 1;
    } else {
      diff = 0;
    }
    setDifficulty(diff);

    adView = BannerAds.injectBanner(this);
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
  public void onDestroy() {
    super.onDestroy();

    if (adView != null) {
      if (adView instanceof AdView) {
        ((AdView) adView).destroy();
      }
    }
  }

  final void setDifficulty(int diff) {
    // Choosing the difficulty already shown leaves the list unchanged.
    if (diff != difficulty) {
      difficulty = diff;
      easyCheckBox.setChecked(diff == 0);
      mediumCheckBox.setChecked(diff == 1);
      hardCheckBox.setChecked(diff == 2);
      levels.clear();

      // becomes true once a level that is not completed has been listed
      boolean canPlayNext = false;
      SubsSettings settings = SubsSettings.getInstance(this);
      switch (diff) {
      case 0:
        for (int i = 0; i < LayoutTemplates.getPortraitCount(); i++) {
          boolean isComplete = settings.isSolved("E" + i);
          // The third argument is false up to and including the first unsolved level, and true
          // after it. For example, with E0 solved and E1 unsolved, E0 and E1 get false and E2 gets
          // true.
          levels.add(new LevelItem(i, isComplete, canPlayNext));
          if (!canPlayNext && !isComplete) {
            canPlayNext = true;
          }
        }
        break;
      case 1:
        for (int i = 0; i < LayoutTemplates.getLandscapeCount(); i++) {
          boolean isComplete = settings.isSolved("M" + i);
          levels.add(new LevelItem(i, isComplete, canPlayNext));
          if (!canPlayNext && !isComplete) {
            canPlayNext = true;
          }
        }
        break;
      case 2:
        for (int i = 0; i < LayoutTemplates.getSquareCount(); i++) {
          boolean isComplete = settings.isSolved("H" + i);
          levels.add(new LevelItem(i, isComplete, canPlayNext));
          if (!canPlayNext && !isComplete) {
            canPlayNext = true;
          }
        }
        break;
      }
      // Tells the grid that the shared list has been replaced, so it redraws.
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    LevelItem levelItem = levels.get(position);
    if (levelItem.locked) {
      // The screen stays open on a locked item, so the player can pick again.
      SoundPlayer.getInstance(this).play(SoundEffect.INVALID_ACTION);
    } else {
      String levelName = null;
      switch (difficulty) {
      case 0:
        // The grid position is the layout index, so the name matches the one checked in
        // setDifficulty; for example, position 2 on medium gives "M2".
        levelName = "E" + position;
        break;
      case 1:
        levelName = "M" + position;
        break;
      case 2:
        levelName = "H" + position;
        break;
      }

      SubsSettings settings = SubsSettings.getInstance(this);
      settings.lastLevelId = levelName;
      // Saved here as well, so the choice is remembered even when GameActivity does not load it.
      settings.save();
      Intent intent = new Intent();
      intent.putExtra("pl", levelName);
      setResult(RESULT_OK, intent);
      finish();
    }
  }
}
