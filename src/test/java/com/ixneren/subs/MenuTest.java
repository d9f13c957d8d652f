/*
 * Checks the main menu's buttons, the rate prompt over repeated launches, tutorial paging and the
 * help screen, each through a Robolectric-built activity. Started activities are read from the
 * shadow's queue of started intents, so each click is followed by one getNextStartedActivity call
 * that takes its intent.
 */
package com.ixneren.subs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.ads.lib.RateAppDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

  @Test
  public void menuButtonsOpenTutorialLevelsAndPuzzles() {
    MainActivity menu = Robolectric.setupActivity(MainActivity.class);
    menu.findViewById(R.id.tutorial).performClick();
    assertEquals(TutorialActivity.class.getName(),
        shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

    // Each level button starts GameActivity with "lv" set to its index and "t" set to 1; the
    // puzzle button below sends "t" 2.
    int[] buttons = {R.id.level0, R.id.level1, R.id.level2, R.id.level3};
    for (int level = 0; level < buttons.length; level++) {
      menu.findViewById(buttons[level]).performClick();
      Intent intent = shadowOf(menu).getNextStartedActivity();
      assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
      assertEquals(level, intent.getIntExtra("lv", -1));
      assertEquals(1, intent.getIntExtra("t", -1));
    }

    menu.findViewById(R.id.puzzle_no_action).performClick();
    assertEquals(2, shadowOf(menu).getNextStartedActivity().getIntExtra("t", -1));
    assertTrue(menu.onCreateOptionsMenu(new RoboMenu(menu)));
  }

  @Test
  public void ratePromptOpensFromTheFourthLaunchOnlyWithPlayServices() {
    // Without a Play Services package installed, a launch starts no activity.
    assertNull(shadowOf(Robolectric.setupActivity(MainActivity.class)).getNextStartedActivity());

    PackageInfo playServices = new PackageInfo();
    playServices.packageName = "com.google.android.gms";
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
    // With the package present, only the fourth of these launches opens RateAppDialogActivity; the
    // others start nothing.
    for (int launch = 1; launch <= 4; launch++) {
      Intent started = shadowOf(Robolectric.setupActivity(MainActivity.class)).getNextStartedActivity();
      assertEquals(launch == 4, started != null
          && started.getComponent().getClassName().equals(RateAppDialogActivity.class.getName()));
    }
  }

  @Test
  public void tutorialPagesThroughSixPanesThenCloses() {
    TutorialActivity tutorial = Robolectric.setupActivity(TutorialActivity.class);
    for (int pane = 1; pane < 6; pane++) {
      // Odd panes are reached by tapping the dots and even ones by tapping the panes, so both
      // advance; each step shows one pane, hides the last and moves the filled dot along.
      tutorial.findViewById(pane % 2 == 0 ? R.id.panes : R.id.dots).performClick();
      assertEquals(View.VISIBLE, tutorial.findViewById(TutorialActivity.paneIds[pane]).getVisibility());
      assertEquals(View.GONE, tutorial.findViewById(TutorialActivity.paneIds[pane - 1]).getVisibility());
      assertEquals(R.drawable.circle_full, dot(tutorial, pane));
      assertEquals(R.drawable.circle_empty, dot(tutorial, pane - 1));
      assertFalse(tutorial.isFinishing());
    }
    // A tap on the sixth pane, index 5, closes the tutorial instead of advancing.
    tutorial.findViewById(R.id.panes).performClick();
    assertTrue(tutorial.isFinishing());

    TutorialActivity other = Robolectric.setupActivity(TutorialActivity.class);
    // Back closes the tutorial from the first pane.
    other.findViewById(R.id.back).performClick();
    assertTrue(other.isFinishing());
  }

  @Test
  public void helpShowsTheLevelsShipCountsAndLeadsToTheTutorial() {
    HelpActivity help = Robolectric.buildActivity(HelpActivity.class, new Intent().putExtra("lv", 3))
        .setup().get();
    int[] counts = {R.id.count_size_1, R.id.count_size_2, R.id.count_size_3, R.id.count_size_4};
    // The label for size N shows shipCounts[N] of level 3, so index 0 of that array is not read
    // here.
    for (int size = 1; size <= 4; size++) {
      assertEquals(String.valueOf(LayoutTemplates.getEntry(3).shipCounts[size]),
          ((TextView) help.findViewById(counts[size - 1])).getText().toString());
    }
    // Opening the tutorial from help also finishes help.
    help.findViewById(R.id.tutorial).performClick();
    assertEquals(TutorialActivity.class.getName(),
        shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    assertTrue(help.isFinishing());

    // Built without an "lv" extra, help still sets up and closes with its close button.
    HelpActivity other = Robolectric.setupActivity(HelpActivity.class);
    other.findViewById(R.id.close).performClick();
    assertTrue(other.isFinishing());
  }

  /**
   * Returns the resource id the dot's drawable was created from, read through its Robolectric
   * shadow, to tell a full circle from an empty one.
   */
  private static int dot(TutorialActivity tutorial, int pane) {
    ImageView dot = tutorial.findViewById(TutorialActivity.dotIds[pane]);
    return shadowOf(dot.getDrawable()).getCreatedFromResId();
  }
}
