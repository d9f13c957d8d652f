/*
 * Drives a level game through GameActivity under Robolectric: the special actions, cell marks and
 * ship tally, the attack and New game swap, clearing, help and the sound switches. setUp resets
 * settings and starts a fresh activity with arguments 1 and 2. The 2 matches LayoutTemplates entry
 * 2 and the "lv" extra the help screen receives. Most tests then swap in a small hand-made board
 * through view.startGame so cell positions are known. They tap through the GameTests helpers and
 * read results from the board, from private view fields fetched by name, and from the sounds
 * played.
 */
package com.ixneren.subs;

import static com.ixneren.subs.GameTests.board;
import static com.ixneren.subs.GameTests.field;
import static com.ixneren.subs.GameTests.tapAction;
import static com.ixneren.subs.GameTests.tapCell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LevelGameTest {
  private GameActivity game;
  private GameView view;

  @Before
  public void setUp() throws Exception {
    GameTests.resetSettings();
    game = GameTests.startGame(1, 2);
    view = game.gameView;
  }

  /** A 3-ship in the top row and a single in the corner. */
  private BattleshipBoard twoShips() {
    // Rows go top to bottom and characters left to right, as the taps below confirm: the 3-ship
    // covers (0,0) to (2,0) and the single sits at (5,5) of a 6 by 6 board.
    return board(1, 1, 1, "0", "###...", "......", "......", "......", "......", ".....#");
  }

  @Test
  public void levelStartsWithTheLevelsFleetAndOneSpiedShip() {
    BoardConfig config = LayoutTemplates.getEntry(2);
    assertEquals(config.width, view.board.width);
    assertEquals(config.height, view.board.height);
    // Counts cells already shown as ship: the spy used at the start must reveal exactly one,
    // leaving spiesLeft one below the level's allowance.
    int spied = 0;
    for (int x = 0; x < view.board.width; x++) {
      for (int y = 0; y < view.board.height; y++) {
        spied += view.board.getState(x, y) == CellState.CETRAIN_SHIP ? 1 : 0;
      }
    }
    assertEquals(1, spied);
    assertEquals(config.spiesLeft - 1, view.board.spiesLeft);
    assertEquals(View.VISIBLE, game.findViewById(R.id.help).getVisibility());
    assertEquals(View.GONE, game.findViewById(R.id.levels).getVisibility());
  }

  @Test
  public void actionsFlyOverTheBoardAndUseUpTheirCounts() throws Exception {
    view.startGame(twoShips(), 1);
    GameTests.enableSound(game);

    // Action icons 0 to 3 are the horizontal plane, vertical plane, satellite and spy, each aimed
    // by the cell tapped next: the planes take row 0 from (1,0) and column 3 from (3,2).
    tapAction(view, 0);
    tapCell(view, 1, 0);
    tapAction(view, 1);
    tapCell(view, 3, 2);
    tapAction(view, 2);
    tapCell(view, 4, 4);
    tapAction(view, 3);
    tapCell(view, 5, 5);

    List<SpecialUnit> units = view.board.specialUnits;
    assertEquals(4, units.size());
    assertEquals(SpecialUnitType.PLANE_HORIZONTAL, units.get(0).type);
    assertEquals(0, units.get(0).y);
    assertEquals(SpecialUnitType.PLANE_VERTICAL, units.get(1).type);
    assertEquals(3, units.get(1).x);
    assertEquals(SpecialUnitType.SATELLITE, units.get(2).type);
    assertEquals(CellState.CETRAIN_SHIP, view.board.getState(5, 5));
    // An empty column turns to known sea; the satellite saw a ship, so its block stays unknown.
    assertEquals(CellState.CETRAIN_SEA, view.board.getState(3, 5));
    assertEquals(CellState.NONE, view.board.getState(4, 4));
    // A zero sum shows that each of the four actions, spy included, could be used once and is now
    // spent.
    assertEquals(0, view.board.horizontalPlaneCount + view.board.verticalPlaneCount
        + view.board.satelliteCount + view.board.spiesLeft);
    assertTrue(GameTests.played(game, R.raw.plane));
    assertTrue(GameTests.played(game, R.raw.spy));

    // Used up: the icon refuses, so the next touch on the board marks a cell instead.
    tapAction(view, 0);
    assertTrue(GameTests.played(game, R.raw.invalid_action));
    tapCell(view, 0, 3);
    assertEquals(4, view.board.specialUnits.size());
    // A first tap on an unknown cell marks it as sea, so the board touch was not taken as an aimed
    // action.
    assertEquals(CellState.SEA, view.board.getState(0, 3));
  }

  @Test
  public void touchesCycleMarksAndTheTallyCountsClosedShips() throws Exception {
    view.startGame(twoShips(), 1);
    // Each tap moves the mark from none to sea, then to ship, then back to none.
    tapCell(view, 2, 3);
    assertEquals(CellState.SEA, view.board.getState(2, 3));
    tapCell(view, 2, 3);
    assertEquals(CellState.SHIP, view.board.getState(2, 3));
    tapCell(view, 2, 3);
    assertEquals(CellState.NONE, view.board.getState(2, 3));

    tapCell(view, 5, 5);
    tapCell(view, 5, 5);
    // The array is fetched once and read again after more taps, so the view updates it in place;
    // index 1 tallies single ships.
    int[] counted = (int[]) field(view, "possibleShipCounts");
    assertEquals(0, counted[1]);
    // The ship at (5,5) counts only once its three neighbours (4,4), (4,5) and (5,4) are marked
    // sea, closing it off.
    tapCell(view, 4, 4);
    tapCell(view, 4, 5);
    tapCell(view, 5, 4);
    assertEquals(1, counted[1]);
  }

  /**
   * On a phone whose height sets the cell size, with real drawing: the miss stamps are drawn while
   * Attack swaps for New game, which must not resize the board.
   */
  @Test
  @Config(qualifiers = "w360dp-h560dp")
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void attackRevealsTheFleetAndNewGameDealsAFreshBoard() throws Exception {
    view.startGame(twoShips(), 1);
    // Two taps per cell mark the 3-ship, and also (4,4), which holds no ship.
    for (int x = 0; x < 3; x++) {
      tapCell(view, x, 0);
      tapCell(view, x, 0);
    }
    tapCell(view, 4, 4);
    tapCell(view, 4, 4);
    game.findViewById(R.id.attack).performClick();

    assertNotNull(field(view, "resultBitmap"));
    assertEquals(3, ((List<?>) field(view, "explosions")).size());
    assertEquals(View.GONE, game.findViewById(R.id.attack).getVisibility());
    assertEquals(View.VISIBLE, game.findViewById(R.id.new_game).getVisibility());
    // Runs about three seconds of real time, advancing the main looper 20 ms and drawing a frame
    // each step, so every timed sprite can run out.
    Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
      view.draw(new Canvas(frame));
      Thread.sleep(20);
    }
    assertTrue(((List<?>) field(view, "timedSprites")).isEmpty());

    // Kept to show that New game deals a new board object with the same level's width.
    BattleshipBoard played = view.board;
    game.findViewById(R.id.new_game).performClick();
    assertNotSame(played, view.board);
    assertEquals(LayoutTemplates.getEntry(2).width, view.board.width);
    assertEquals(View.VISIBLE, game.findViewById(R.id.attack).getVisibility());
    assertEquals(View.GONE, game.findViewById(R.id.new_game).getVisibility());
  }

  @Test
  public void clearRemovesOnlyThePlayersMarks() {
    // 'S' gives a known ship at (0,0) and 'w' known sea at (0,1); one tap marks (1,1) sea and two
    // taps mark (2,2) ship.
    view.startGame(board(0, 0, 0, "0", "S.#", "w..", "..."), 1);
    tapCell(view, 1, 1);
    tapCell(view, 2, 2);
    tapCell(view, 2, 2);
    game.findViewById(R.id.clear).performClick();
    assertEquals(CellState.NONE, view.board.getState(1, 1));
    assertEquals(CellState.NONE, view.board.getState(2, 2));
    assertEquals(CellState.CETRAIN_SHIP, view.board.getState(0, 0));
    assertEquals(CellState.CETRAIN_SEA, view.board.getState(0, 1));
  }

  @Test
  public void helpShowsTheLevelAndSoundSwitchesPersist() throws Exception {
    game.findViewById(R.id.help).performClick();
    // Help receives the level number in the "lv" extra.
    Intent help = shadowOf(game).getNextStartedActivity();
    assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
    assertEquals(2, help.getIntExtra("lv", -1));

    View on = game.findViewById(R.id.audio_on);
    View off = game.findViewById(R.id.audio_off);
    // The visible icon is the one to tap: with sound off after the reset, the off icon shows, and
    // tapping it turns sound on and saves it.
    assertEquals(View.VISIBLE, off.getVisibility());
    off.performClick();
    assertEquals(View.VISIBLE, on.getVisibility());
    assertEquals(View.GONE, off.getVisibility());
    GameTests.resetSettings();
    assertTrue(SubsSettings.getInstance(game).soundEnabled);

    on.performClick();
    GameTests.resetSettings();
    assertEquals(false, SubsSettings.getInstance(game).soundEnabled);
  }
}
