/*
 * Covers puzzle mode, started with arguments 2 and 0: resuming the saved puzzle, recording a
 * solve, the conflict markers a wrong attack gets, and moving past the last puzzle to the level
 * list. Puzzle ids join a letter and an index; as the assertions show, "E" ids load portrait
 * layouts and "M" ids load landscape ones. Settings are reset before each test, so with nothing
 * saved the game opens "E0".
 */
package com.ixneren.subs;

import static com.ixneren.subs.GameTests.board;
import static com.ixneren.subs.GameTests.field;
import static com.ixneren.subs.GameTests.tapCell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixneren.common.android.BitmapAnimation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PuzzleGameTest {

  @Before
  public void setUp() throws Exception {
    GameTests.resetSettings();
  }

  @Test
  public void puzzleResumesTheSavedOneAndIsRecordedWhenSolved() throws Exception {
    GameActivity game = GameTests.startGame(2, 0);
    GameView view = game.gameView;
    BattleshipBoard saved = BattleshipBoard.parse(LayoutTemplates.getPortraitLayout(0));
    assertEquals("E0", game.levelName);
    assertEquals(saved.width, view.board.width);
    assertEquals(saved.specialUnits.size(), view.board.specialUnits.size());
    // In this mode the levels button shows and help is hidden, the reverse of level mode.
    assertEquals(View.VISIBLE, game.findViewById(R.id.levels).getVisibility());
    assertEquals(View.GONE, game.findViewById(R.id.help).getVisibility());
    int satellites = 0;
    for (SpecialUnit unit : saved.specialUnits) {
      satellites += unit.type == SpecialUnitType.SATELLITE ? 1 : 0;
    }
    // One scan area is kept for each satellite among the layout's special units.
    assertEquals(satellites, ((List<?>) field(view, "scanAreas")).size());

    // Marks every ship cell not yet shown with two taps and leaves the rest unmarked, which is
    // enough for the attack to count as a solve.
    for (int x = 0; x < view.board.width; x++) {
      for (int y = 0; y < view.board.height; y++) {
        if (view.board.isShip(x, y) && view.board.getState(x, y) == CellState.NONE) {
          tapCell(view, x, y);
          tapCell(view, x, y);
        }
      }
    }
    game.findViewById(R.id.attack).performClick();
    assertTrue(SubsSettings.getInstance(game).isSolved("E0"));
    assertEquals(View.VISIBLE, game.findViewById(R.id.new_game).getVisibility());

    // New game moves on to "E1" and saves it as the last level.
    game.findViewById(R.id.new_game).performClick();
    assertEquals("E1", game.levelName);
    GameTests.resetSettings();
    assertEquals("E1", SubsSettings.getInstance(game).lastLevelId);
  }

  @Test
  public void attackFlagsWrongHintsOrAWrongBoard() throws Exception {
    GameActivity game = GameTests.startGame(2, 0);
    GameView view = game.gameView;
    GameTests.enableSound(game);
    game.findViewById(R.id.attack).performClick();
    // The same list is read after the second attack, so the view clears and refills it in place.
    List<BitmapAnimation> markers = view.effects.items;
    // With nothing marked, the first attack gives only conflict markers, plays the invalid sound
    // and leaves Attack showing.
    assertTrue(markers.size() > 0);
    for (BitmapAnimation marker : markers) {
      assertSame(view.conflictBitmap, marker.bitmap);
    }
    assertTrue(GameTests.played(game, R.raw.invalid_action));
    assertEquals(View.VISIBLE, game.findViewById(R.id.attack).getVisibility());

    // The row hint agrees with the marks, but the fleet is elsewhere: one wide marker.
    view.startGame(board(0, 0, 0, "1,h,0", "#..", "...", "..#"), 2);
    tapCell(view, 1, 0);
    tapCell(view, 1, 0);
    game.findViewById(R.id.attack).performClick();
    assertEquals(1, markers.size());
    // The single marker sits at the view's horizontal centre and half an icon below the icon row's
    // bottom, within half a pixel.
    assertEquals(view.getWidth() / 2, markers.get(0).fromX, 0.5f);
    assertEquals(view.iconRowBottom + view.iconSize / 2, markers.get(0).fromY, 0.5f);
    assertEquals(View.VISIBLE, game.findViewById(R.id.attack).getVisibility());
  }

  @Test
  public void pastTheLastPuzzleTheLevelListOpensAndItsChoiceIsLoaded() {
    SubsSettings settings = SubsSettings.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
    // Pointing the last level at the final portrait puzzle leaves New game with no next one, so it
    // opens SelectLevelActivity for a result instead.
    settings.lastLevelId = "E" + (LayoutTemplates.getPortraitCount() - 1);
    GameActivity game = GameTests.startGame(2, 0);
    game.findViewById(R.id.new_game).performClick();
    Intent list = shadowOf(game).getNextStartedActivityForResult().intent;
    assertEquals(SelectLevelActivity.class.getName(), list.getComponent().getClassName());

    game.findViewById(R.id.levels).performClick();
    assertEquals(SelectLevelActivity.class.getName(),
        shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    // Feeding back "M1" loads the landscape layout with index 1.
    shadowOf(game).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("pl", "M1"));
    assertEquals("M1", game.levelName);
    assertEquals(BattleshipBoard.parse(LayoutTemplates.getLandscapeLayout(1)).width,
        game.gameView.board.width);
  }
}
