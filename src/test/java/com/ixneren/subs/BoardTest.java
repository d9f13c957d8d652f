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
    for (int level = 0; level < 4; level++) {
      BoardConfig config = LayoutTemplates.getEntry(level);
      for (int round = 0; round < 300; round++) {
        BattleshipBoard board = BattleshipBoard.create(config);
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
    assertEquals("21", board.shipRunsInRow(0));
    assertEquals("", board.shipRunsInRow(1));
    // Column runs are listed bottom to top.
    assertEquals("21", board.shipRunsInColumn(0));
    assertEquals("11", board.shipRunsInColumn(3));
    assertEquals(2, board.countAdjacentShips(0, 0));
    assertEquals(1, board.countAdjacentShips(3, 3));
    assertEquals(2, board.countAdjacentShips(1, 2));

    board.setState(CellState.SHIP, 0, 3);
    board.setState(CellState.CETRAIN_SHIP, 0, 0);
    board.setState(CellState.SEA, 0, 2);
    assertEquals("11", board.knownRunsInColumn(0));
    assertEquals(1, board.countAdjacentKnownShips(1, 1));
  }

  @Test
  public void parseReadsUnitsAndStatesAndRejectsBadInput() {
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

    assertNull(BattleshipBoard.parse("2,2,3,1,2,3,4,1,0,0,0,1W0.0s1S0w0.,0"));
    assertNull(BattleshipBoard.parse("1,2,3,1,2,3,4,1,0,0,0,1W0.,0"));
    assertNull(BattleshipBoard.parse("1,x"));
  }

  @Test
  public void everyPuzzleHoldsItsFleetInItsShapeAndGrantsNoActions() {
    for (int set = 0; set < 3; set++) {
      int count = set == 0 ? LayoutTemplates.getPortraitCount()
          : set == 1 ? LayoutTemplates.getLandscapeCount() : LayoutTemplates.getSquareCount();
      assertNull(layout(set, count));
      for (int i = 0; i < count; i++) {
        BattleshipBoard board = BattleshipBoard.parse(layout(set, i));
        assertArrayEquals(board.shipCounts, fleet(board));
        assertEquals(set, board.width < board.height ? 0 : board.width > board.height ? 1 : 2);
        assertEquals(0, board.horizontalPlaneCount + board.verticalPlaneCount
            + board.satelliteCount + board.spiesLeft);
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
        if (board.isShip(x, y) && !board.isShip(x - 1, y) && !board.isShip(x, y - 1)) {
          int dx = board.isShip(x + 1, y) ? 1 : 0;
          int dy = 1 - dx;
          int length = 0;
          while (board.isShip(x + dx * length, y + dy * length)) {
            length++;
          }
          for (int i = -1; i <= length; i++) {
            for (int side = -1; side <= 1; side += 2) {
              if (board.isShip(x + dx * i + dy * side, y + dy * i + dx * side)) {
                counts[0] = -1;
              }
            }
          }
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
}
