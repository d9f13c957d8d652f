package com.ixneren.subs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

/**
 * Shared steps of the game tests: fresh settings, boards drawn as text, taps on the game view.
 */
final class GameTests {

  /** Forgets the settings and sound singletons, so the next use reads this test's prefs. */
  static void resetSettings() throws Exception {
    for (Class<?> type : new Class<?>[] {SubsSettings.class, SoundPlayer.class}) {
      Field field = type.getDeclaredField("instance");
      field.setAccessible(true);
      field.set(null, null);
    }
  }

  /**
   * Finds only fields declared on the owner's own class; a field inherited from a superclass
   * throws NoSuchFieldException.
   */
  static Object field(Object owner, String name) throws Exception {
    Field field = owner.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field.get(owner);
  }

  static GameActivity startGame(int type, int level) {
    // The extra keys "t" and "lv" must match what GameActivity reads; MenuTest checks that the
    // menu sends the same keys.
    Intent intent = new Intent().putExtra("t", type).putExtra("lv", level);
    return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
  }

  /**
   * A board in BattleshipBoard.parse's format from rows of text: '#' is a ship, 'S' a revealed
   * ship, 'w' revealed sea, '.' water; then the plane, satellite and spy counts and the units.
   */
  static BattleshipBoard board(int planes, int satellites, int spies, String units, String... rows) {
    // Rows are y and their characters are x, so every row must be as long as the first.
    int width = rows[0].length();
    int[] counts = new int[5];
    StringBuilder grid = new StringBuilder();
    // Cells are written column by column, two characters each, so rows "#." and "w." give
    // "1.0W0.0.".
    for (int x = 0; x < width; x++) {
      for (int y = 0; y < rows.length; y++) {
        char c = rows[y].charAt(x);
        boolean ship = c == '#' || c == 'S';
        grid.append(ship ? '1' : '0').append(c == 'S' ? 'S' : c == 'w' ? 'W' : '.');
        // A ship cell with no ship to its left or above is a ship's first cell, so each ship is
        // counted once; ships must not touch.
        boolean head = ship && (x == 0 || !isShip(rows[y].charAt(x - 1)))
            && (y == 0 || !isShip(rows[y - 1].charAt(x)));
        if (head) {
          int length = 1;
          while (x + length < width && isShip(rows[y].charAt(x + length))) {
            length++;
          }
          // A vertical ship's head has no ship to its right, so it is measured downwards only
          // then, and a single ship stays at 1.
          if (length == 1) {
            while (y + length < rows.length && isShip(rows[y + length].charAt(x))) {
              length++;
            }
          }
          // Ships are at most 4 long; a longer one would index past counts.
          counts[length]++;
        }
      }
    }
    // planes fills two counts; with planes 1 the level test spends one row plane and one column
    // plane.
    return BattleshipBoard.parse("1," + width + "," + rows.length + "," + planes + "," + planes + ","
        + satellites + "," + spies + "," + counts[1] + "," + counts[2] + "," + counts[3] + ","
        + counts[4] + "," + grid + "," + units);
  }

  private static boolean isShip(char c) {
    return c == '#' || c == 'S';
  }

  /** Touches the game view at a point and lifts the finger there. */
  static void tap(GameView view, float x, float y) {
    long now = SystemClock.uptimeMillis();
    // Down and up share one time and place, so the view sees a tap with no movement.
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
  }

  static void tapCell(GameView view, int x, int y) {
    tap(view, view.cellCenterX(x), view.cellCenterY(y));
  }

  /** Selects an action icon (0 row plane, 1 column plane, 2 satellite, 3 spy). */
  static void tapAction(GameView view, int action) throws Exception {
    int[] iconX = (int[]) field(view, "actionIconX");
    int size = (Integer) field(view, "iconBoxSize");
    int top = (Integer) field(view, "iconTop");
    tap(view, iconX[action] + size / 2f, top + size / 2f);
  }

  /** Turns sound on and waits until the effects are loaded, so played sounds can be checked. */
  static void enableSound(Context activity) throws Exception {
    SubsSettings.getInstance(activity).soundEnabled = true;
    SoundPlayer player = SoundPlayer.getInstance(activity);
    // Polls at most 400 times 50 ms, about 20 s, for the bomb sound id, then carries on silently.
    for (int i = 0; i < 400 && player.soundIds[SoundEffect.BOMB.ordinal()] == 0; i++) {
      Thread.sleep(50);
    }
    ShadowSoundPool pool = shadowOf(player.soundPool);
    // Clears earlier plays, so played() sees only later ones.
    pool.clearPlayed();
  }

  static boolean played(Context activity, int rawId) {
    // Runs posted main-thread work first, so a sound queued by a tap is counted.
    ShadowLooper.idleMainLooper();
    return shadowOf(SoundPlayer.getInstance(activity).soundPool).wasResourcePlayed(rawId);
  }
}
