/*
 * Tests the level list: which tab opens, which levels are solved, open or locked, what a pick
 * returns, and that settings survive a reload. Settings are reset before each test, and the tests
 * edit the shared instance directly before the activity reads it.
 */
package com.ixneren.subs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckedTextView;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectLevelTest {
  private SubsSettings settings;

  @Before
  public void setUp() throws Exception {
    GameTests.resetSettings();
    settings = SubsSettings.getInstance(RuntimeEnvironment.getApplication());
  }

  @Test
  public void levelsUpToTheFirstUnsolvedAreOpenAndAPickIsReturned() throws Exception {
    // With "M0" solved and "M3" last played, the medium tab opens, level 0 shows as solved, level
    // 1 is open as the first unsolved, and level 2 is locked.
    settings.solvedLevels.add("M0");
    settings.lastLevelId = "M3";
    SelectLevelActivity select = Robolectric.setupActivity(SelectLevelActivity.class);
    GameTests.enableSound(select);
    assertTrue(((CheckedTextView) select.findViewById(R.id.diff_medium)).isChecked());
    assertEquals(LayoutTemplates.getLandscapeCount(), select.levels.size());
    assertTrue(select.levels.get(0).solved);
    assertFalse(select.levels.get(1).locked);
    assertTrue(select.levels.get(2).locked);

    // On the hard tab nothing is solved, so level 1 is already locked.
    select.findViewById(R.id.diff_hard).performClick();
    assertEquals(LayoutTemplates.getSquareCount(), select.levels.size());
    assertFalse(((CheckedTextView) select.findViewById(R.id.diff_medium)).isChecked());
    assertTrue(select.levels.get(1).locked);

    GridView grid = select.findViewById(R.id.gridview);
    // A tap on a locked level plays the invalid sound and keeps the list open.
    grid.performItemClick(null, 1, 0);
    assertTrue(GameTests.played(select, R.raw.invalid_action));
    assertFalse(select.isFinishing());

    select.findViewById(R.id.diff_easy).performClick();
    assertEquals(LayoutTemplates.getPortraitCount(), select.levels.size());
    // Picking easy level 0 finishes with RESULT_OK, returns "E0" in "pl" and saves it as the last
    // level.
    grid.performItemClick(null, 0, 0);
    assertTrue(select.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
    assertEquals("E0", shadowOf(select).getResultIntent().getStringExtra("pl"));
    GameTests.resetSettings();
    assertEquals("E0", SubsSettings.getInstance(select).lastLevelId);
  }

  @Test
  public void settingsSurviveARestart() throws Exception {
    settings.soundEnabled = true;
    settings.solvedLevels.add("E2");
    settings.solvedLevels.add("H0");
    settings.lastLevelId = "H1";
    // save writes the edited fields, and resetting then reloading reads them back.
    settings.save();
    GameTests.resetSettings();
    SubsSettings restarted = SubsSettings.getInstance(RuntimeEnvironment.getApplication());
    assertTrue(restarted.soundEnabled);
    assertTrue(restarted.isSolved("E2") && restarted.isSolved("H0"));
    assertFalse(restarted.isSolved("E0"));
    assertEquals("H1", restarted.lastLevelId);
  }
}
