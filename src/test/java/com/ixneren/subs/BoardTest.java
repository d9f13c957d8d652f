/*
 * Checks BattleshipBoard: random boards per level hold the configured fleet without touching,
 * hints and neighbour counts are right, parse reads its text format and rejects bad input, and
 * every built-in puzzle has exactly one solution. fleet() counts ships by length from their
 * top-left cells. Solver backtracks over placements of the fleet, largest ships first, prunes with
 * possible() whenever hints can no longer be met, and checks each full placement with matches(),
 * stopping once two are found.
 */
package com.ixneren.subs;

import static com.ixneren.subs.GameTests.board;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class BoardTest {

  @Test(timeout = 60000)
  public void createAlwaysPlacesTheWholeFleetWithoutTouching() {
    // 4 levels times 300 random boards; the 60 s timeout bounds create's placement.
    for (int level = 0; level < 4; level++) {
      BoardConfig config = LayoutTemplates.getEntry(level);
      for (int round = 0; round < 300; round++) {
        BattleshipBoard board = BattleshipBoard.create(config);
        // Must match slot for slot, including slot 0, which fleet sets to -1 if any ships touch.
        assertArrayEquals(config.shipCounts, fleet(board));
        assertEquals(config.spiesLeft, board.spiesLeft);
      }
    }
  }

  @Test
  public void hintsCountShipRunsAndNeighbours() {
    BattleshipBoard board = board(0, 0, 0, "0",
        "##.#",
        "....",
        "#...",
        "#..#");
    // Row 0 "##.#" has runs of 2 and 1 from left to right.
    assertEquals("21", board.shipRunsInRow(0));
    assertEquals("", board.shipRunsInRow(1));
    // Column runs are listed bottom to top.
    assertEquals("21", board.shipRunsInColumn(0));
    assertEquals("11", board.shipRunsInColumn(3));
    // Counts ship cells in the 3x3 block centred on the cell, the cell included: (0,0) counts
    // itself and (1,0).
    assertEquals(2, board.countAdjacentShips(0, 0));
    assertEquals(1, board.countAdjacentShips(3, 3));
    assertEquals(2, board.countAdjacentShips(1, 2));

    board.setState(CellState.SHIP, 0, 3);
    board.setState(CellState.CETRAIN_SHIP, 0, 0);
    board.setState(CellState.SEA, 0, 2);
    // Known counts use only states set here: SHIP at y=3 and CETRAIN_SHIP at y=0, split by SEA,
    // give "11", and near (1,1) only (0,0) is known although (1,0) holds a ship.
    assertEquals("11", board.knownRunsInColumn(0));
    assertEquals(1, board.countAdjacentKnownShips(1, 1));
  }

  @Test
  public void parseReadsUnitsAndStatesAndRejectsBadInput() {
    // After the version come width 2, height 3, the plane, satellite and spy counts and four ship
    // counts; grid cells follow column by column as a ship digit and a state letter, so "1W" is
    // (0,0), "0s" is (0,2) and "1S" is (1,0); then a unit count of 4 and each unit's letter with
    // its coordinates.
    BattleshipBoard board = BattleshipBoard.parse("1,2,3,1,2,3,4,1,0,0,0,1W0.0s1S0w0.,4,h,2,v,1,s,0,1,p,1,0");
    assertNotNull(board);
    assertEquals(2, board.width);
    assertEquals(3, board.height);
    assertEquals(4, board.spiesLeft);
    assertEquals(CellState.CETRAIN_SEA, board.getState(0, 0));
    assertEquals(CellState.SHIP, board.getState(0, 2));
    assertEquals(CellState.CETRAIN_SHIP, board.getState(1, 0));
    assertFalse(board.isShip(0, 1));
    assertEquals(SpecialUnitType.PLANE_HORIZONTAL, board.specialUnits.get(0).type);
    assertEquals(2, board.specialUnits.get(0).y);
    assertEquals(1, board.specialUnits.get(1).x);
    assertEquals(SpecialUnitType.SPY, board.specialUnits.get(3).type);

    // Rejected for the version, for a grid of three cells on a 2x3 board, and for a non-number.
    assertNull(BattleshipBoard.parse("2,2,3,1,2,3,4,1,0,0,0,1W0.0s1S0w0.,0"));
    assertNull(BattleshipBoard.parse("1,2,3,1,2,3,4,1,0,0,0,1W0.,0"));
    assertNull(BattleshipBoard.parse("1,x"));
  }

  @Test(timeout = 300000)
  public void everyPuzzleHoldsItsFleetInItsShapeAndHasOnlyOneSolution() {
    for (int set = 0; set < 3; set++) {
      int count = set == 0 ? LayoutTemplates.getPortraitCount()
          : set == 1 ? LayoutTemplates.getLandscapeCount() : LayoutTemplates.getSquareCount();
      // The layout at index count must be null, so count is exactly the number of layouts.
      assertNull(layout(set, count));
      for (int i = 0; i < count; i++) {
        BattleshipBoard board = BattleshipBoard.parse(layout(set, i));
        assertArrayEquals(board.shipCounts, fleet(board));
        // Set 0 must be taller than wide, set 1 wider than tall, set 2 square.
        assertEquals(set, board.width < board.height ? 0 : board.width > board.height ? 1 : 2);
        assertEquals(0, board.horizontalPlaneCount + board.verticalPlaneCount
            + board.satelliteCount + board.spiesLeft);
        // Solver stops at two, so anything other than 1 means no solution or several.
        assertEquals(set + ":" + i, 1, new Solver(board).solutions());
      }
    }
  }

  private static String layout(int set, int i) {
    return set == 0 ? LayoutTemplates.getPortraitLayout(i)
        : set == 1 ? LayoutTemplates.getLandscapeLayout(i) : LayoutTemplates.getSquareLayout(i);
  }

  /** Counts the board's straight ships by length; -1 in slot 0 if any ships touch. */
  static int[] fleet(BattleshipBoard board) {
    int[] counts = new int[5];
    for (int x = 0; x < board.width; x++) {
      for (int y = 0; y < board.height; y++) {
        // A head has no ship to its left or above, so each ship is counted once; this relies on
        // isShip answering false outside the board.
        if (board.isShip(x, y) && !board.isShip(x - 1, y) && !board.isShip(x, y - 1)) {
          // A single cell is scanned vertically and gets length 1 either way.
          int dx = board.isShip(x + 1, y) ? 1 : 0;
          int dy = 1 - dx;
          int length = 0;
          while (board.isShip(x + dx * length, y + dy * length)) {
            length++;
          }
          // Checks both sides from one cell before the head to one past the end, diagonals
          // included: a horizontal ship of length 2 at (x,y) checks rows y-1 and y+1 over x-1 to
          // x+2.
          for (int i = -1; i <= length; i++) {
            for (int side = -1; side <= 1; side += 2) {
              if (board.isShip(x + dx * i + dy * side, y + dy * i + dx * side)) {
                counts[0] = -1;
              }
            }
          }
          // A ship longer than four has no slot, so it marks the fleet invalid as well.
          if (board.isShip(x - dx, y - dy) || board.isShip(x + dx * length, y + dy * length)
              || length > 4) {
            counts[0] = -1;
          } else {
            counts[length]++;
          }
        }
      }
    }
    return counts;
  }

  /**
   * Counts, up to two, the fleets that agree with a puzzle's revealed cells and hints: straight
   * ships that never touch, placed largest first.
   */
  private static final class Solver {
    final BattleshipBoard puzzle;
    final int w, h;
    final boolean[][] ship;
    /**
     * Fleet lengths largest first: counts of 2, 1, 0, 1 for lengths 1 to 4 give [4, 2, 1, 1].
     */
    final int[] sizes;
    int found;

    Solver(BattleshipBoard puzzle) {
      this.puzzle = puzzle;
      w = puzzle.width;
      h = puzzle.height;
      ship = new boolean[w][h];
      int n = 0;
      for (int size = 1; size <= 4; size++) {
        n += puzzle.shipCounts[size];
      }
      sizes = new int[n];
      for (int size = 4, i = 0; size >= 1; size--) {
        for (int k = 0; k < puzzle.shipCounts[size]; k++) {
          sizes[i++] = size;
        }
      }
    }

    int solutions() {
      place(0, 0);
      return found;
    }

    private void place(int index, int from) {
      // Two solutions already prove the puzzle is not unique, so the search stops there.
      if (found > 1 || !possible()) {
        return;
      }
      if (index == sizes.length) {
        found += matches() ? 1 : 0;
        return;
      }
      int size = sizes[index];
      // Equal sizes in a row resume after the previous ship's position, so swapping identical
      // ships is not counted as a new solution.
      int start = index > 0 && sizes[index - 1] == size ? from : 0;
      // p/2 is the cell in row-major order and p's parity the direction: with w 4, p 11 is cell 5,
      // (1,1), vertical.
      for (int p = start; p < w * h * 2; p++) {
        int x = p / 2 % w;
        int y = p / 2 / w;
        int dx = p % 2 == 0 ? 1 : 0;
        int dy = 1 - dx;
        // A one-cell ship is tried only horizontally, since vertically it would be the same
        // placement.
        if ((size == 1 && dy == 1) || !free(x, y, dx, dy, size)) {
          continue;
        }
        set(x, y, dx, dy, size, true);
        place(index + 1, p + 1);
        set(x, y, dx, dy, size, false);
      }
    }

    private boolean free(int x, int y, int dx, int dy, int size) {
      if (x + dx * (size - 1) >= w || y + dy * (size - 1) >= h) {
        return false;
      }
      // Scans the ship and a one-cell border, so no two ships may touch, even at a corner.
      for (int i = x - 1; i <= x + dx * (size - 1) + 1; i++) {
        for (int j = y - 1; j <= y + dy * (size - 1) + 1; j++) {
          if (i >= 0 && j >= 0 && i < w && j < h && ship[i][j]) {
            return false;
          }
        }
      }
      for (int k = 0; k < size; k++) {
        // No ship cell may lie on revealed sea.
        if (puzzle.getState(x + dx * k, y + dy * k) == CellState.CETRAIN_SEA) {
          return false;
        }
      }
      return true;
    }

    private void set(int x, int y, int dx, int dy, int size, boolean value) {
      for (int k = 0; k < size; k++) {
        ship[x + dx * k][y + dy * k] = value;
      }
    }

    /** Ship cells still to place. */
    private int remaining() {
      // Cells in the whole fleet: one 1-ship and one 2-ship make 3, less those already placed.
      int left = 0;
      for (int size = 1; size <= 4; size++) {
        left += size * puzzle.shipCounts[size];
      }
      for (int x = 0; x < w; x++) {
        for (int y = 0; y < h; y++) {
          left -= ship[x][y] ? 1 : 0;
        }
      }
      return left;
    }

    /** No hint is over its count, and the ships left can still make up what the hints lack. */
    private boolean possible() {
      int rowDeficit = 0, colDeficit = 0;
      for (SpecialUnit unit : puzzle.specialUnits) {
        int limit = 0;
        int placed = 0;
        if (unit.type == SpecialUnitType.SATELLITE) {
          limit = puzzle.countAdjacentShips(unit.x, unit.y);
          for (int i = unit.x - 1; i <= unit.x + 1; i++) {
            for (int j = unit.y - 1; j <= unit.y + 1; j++) {
              placed += i >= 0 && j >= 0 && i < w && j < h && ship[i][j] ? 1 : 0;
            }
          }
        } else if (unit.type != SpecialUnitType.SPY) {
          boolean row = unit.type == SpecialUnitType.PLANE_HORIZONTAL;
          // A plane's limit is its line's ship cells: runs "21" give 3.
          String runs = row ? puzzle.shipRunsInRow(unit.y) : puzzle.shipRunsInColumn(unit.x);
          for (char c : runs.toCharArray()) {
            limit += c - '0';
          }
          for (int k = 0; k < (row ? w : h); k++) {
            placed += (row ? ship[k][unit.y] : ship[unit.x][k]) ? 1 : 0;
          }
        }
        if (placed > limit) {
          return false;
        }
        if (unit.type == SpecialUnitType.PLANE_HORIZONTAL) {
          // Row deficits are summed because each placed cell fills only one row, so the cells left
          // must cover them all together, and likewise columns; satellite blocks can overlap, so
          // each is checked on its own.
          rowDeficit += limit - placed;
        } else if (unit.type == SpecialUnitType.PLANE_VERTICAL) {
          colDeficit += limit - placed;
        } else if (limit - placed > remaining()) {
          return false;
        }
      }
      return rowDeficit <= remaining() && colDeficit <= remaining();
    }

    private boolean matches() {
      String[] rows = new String[h];
      for (int y = 0; y < h; y++) {
        StringBuilder row = new StringBuilder();
        for (int x = 0; x < w; x++) {
          row.append(ship[x][y] ? '#' : '.');
        }
        rows[y] = row.toString();
      }
      // The candidate is rendered as text so its hints come from the board's own methods.
      BattleshipBoard marked = board(0, 0, 0, "0", rows);
      for (int x = 0; x < w; x++) {
        for (int y = 0; y < h; y++) {
          // Every revealed ship must be in the candidate; revealed sea was already kept out by
          // free().
          if (puzzle.getState(x, y) == CellState.CETRAIN_SHIP && !ship[x][y]) {
            return false;
          }
        }
      }
      for (SpecialUnit unit : puzzle.specialUnits) {
        // Runs are compared as strings, so each run's length and order must match, not just the
        // cell count.
        boolean same = unit.type == SpecialUnitType.PLANE_HORIZONTAL
            ? marked.shipRunsInRow(unit.y).equals(puzzle.shipRunsInRow(unit.y))
            : unit.type == SpecialUnitType.PLANE_VERTICAL
            ? marked.shipRunsInColumn(unit.x).equals(puzzle.shipRunsInColumn(unit.x))
            : marked.countAdjacentShips(unit.x, unit.y) == puzzle.countAdjacentShips(unit.x, unit.y);
        if (!same) {
          return false;
        }
      }
      return true;
    }
  }
}
