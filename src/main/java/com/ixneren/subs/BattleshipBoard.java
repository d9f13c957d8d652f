/*
 * Holds a Battleship-style board: a hidden grid of ship cells, a parallel grid of what is known
 * about each cell, unit counts and a list of placed special units. Boards come from create, which
 * places ships at random, largest first, so that no two ships touch even diagonally, or from
 * parse, which rebuilds one from a comma-separated string. The run strings and adjacent counts
 * read the true cells, while their "known" variants read the states grid, which spy and setState
 * update. Every grid is indexed [x][y].
 */
package com.ixneren.subs;

import java.util.ArrayList;
import java.util.List;

public final class BattleshipBoard {
	/**
	 * Direction codes used only during random placement, to pick the mask table and the step.
	 */
	private static final int HORIZONTAL = 0;
	private static final int VERTICAL = 1;
	
	/**
	 * Bit for a horizontal ship of the index's size ending at a cell; index 0 is unused and there
	 * is no entry past size 4. Vertical bits sit four places higher.
	 */
	private static final int[] horizontalMasks =
			new int[] { 0x0000, 0x0001, 0x0002, 0x0004, 0x0008 };
	private static final int[] verticalMasks =
			new int[] { 0x000, 0x0010, 0x0020, 0x0040, 0x0080 };

	int width, height;

	/**
	 * Ships wanted per size, indexed by size; create never places index 0.
	 */
	int[] shipCounts;

	int horizontalPlaneCount, verticalPlaneCount, satelliteCount, spiesLeft;

	Cell[][] cells;
	CellState[][] states;
	/**
	 * While create runs, a set bit means a ship of that size and direction may still end at this
	 * cell, extending left or up from it.
	 */
	private int[][] legalMasks;
	List<SpecialUnit> specialUnits = new ArrayList<SpecialUnit>();
		
	private BattleshipBoard() {
	}
	
	public static BattleshipBoard create(BoardConfig config) {
		int width = config.width;
		int height = config.height;
		int[] shipCounts = config.shipCounts;
		int horizontalPlaneCount = config.horizontalPlaneCount;
		int verticalPlaneCount = config.verticalPlaneCount;
		int satelliteCount = config.satelliteCount;
		int spiesLeft = config.spiesLeft;
		BattleshipBoard board = new BattleshipBoard();
		
		board.width = width;
		board.height = height;
		board.shipCounts = shipCounts;
		board.horizontalPlaneCount = horizontalPlaneCount;
		board.verticalPlaneCount = verticalPlaneCount;
		board.satelliteCount = satelliteCount;
		board.spiesLeft = spiesLeft;
		
		board.cells = new Cell[width][height];
		board.states = new CellState[width][height];
		for (int y = 0; y < board.height; y++) {
			for (int x = 0; x < board.width; x++) {
				board.cells[x][y] = Cell.EMPTY;
				board.states[x][y] = CellState.NONE;
			}
		}
		
		board.specialUnits.clear();
		
		if (board.legalMasks == null) {
			board.legalMasks = new int[board.width][board.height];
		}
		// A horizontal ship of size n ending at x covers x-n+1..x, so it needs x >= n-1; for
		// example x = 2 allows sizes 1 to 3 but not 4. The same holds vertically with y.
		for (int y = 0; y < board.height; y++) {
			for (int x = 0; x < board.width; x++) {
				int mask = 0x0011; // single can be put everywhere
				if (x > 0) {
					mask |= 0x0002; // 2+
					if (x >= 2) {
						mask |= 0x0004; // 3+
						if (x >= 3) {
							mask |= 0x0008; // 4
						}
					}
				}
				if (y > 0) {
					mask |= 0x0020; // 2+
					if (y >= 2) {
						mask |= 0x0040; // 3+
						if (y >= 3) {
							mask |= 0x0080; // 4
						}
					}
				}
				board.legalMasks[x][y] = mask;
			}
		}

		// Longest ships first; each try draws an end cell and direction and is kept only if that
		// mask bit is still set, so the while loop repeats until such a draw comes up.
		for (int shipSize = board.shipCounts.length - 1; shipSize > 0; shipSize--) {
			for (int i = 0; i < board.shipCounts[shipSize]; i++) {
				boolean done = false;
				while (!done) {
					int x = (int) (Math.random() * board.width);
					int y = (int) (Math.random() * board.height);
					int direction = (Math.random() < 0.5) ? VERTICAL
							: HORIZONTAL;
					int shipMask = direction == HORIZONTAL ? horizontalMasks[shipSize]
							: verticalMasks[shipSize];
					if ((shipMask & board.legalMasks[x][y]) != 0) {
						done = true;
						int stepX = (direction == HORIZONTAL) ? 1
								: 0;
						int stepY = (direction == VERTICAL) ? 1
								: 0;

						// Walks back from the chosen end cell, left or up, marking one ship cell
						// per module.
						for (int module = 0; module < shipSize; module++) {
							board.cells[x][y] = Cell.SHIP;

							for (int offsetX = -1; offsetX <= 1; offsetX++) {
								for (int offsetY = -1; offsetY <= 1; offsetY++) {
									int nearX = x + offsetX;
									int nearY = y + offsetY;
									if (nearX >= 0 && nearY >= 0
											&& nearX < board.width
											&& nearY < board.height) {
										// No ship of any size or direction may end on this module
										// or any cell touching it.
										board.legalMasks[nearX][nearY] = 0;
										// A horizontal ship ending 1, 2 or 3 cells further right
										// would reach back onto this cell if it is at least 2, 3
										// or 4 long, so only those bits are cleared; 0xFFF1, for
										// example, keeps size 1 and every vertical bit.
										if (++nearX < board.width) {
											board.legalMasks[nearX][nearY] &= 0xFFF1;
											if (++nearX < board.width) {
												board.legalMasks[nearX][nearY] &= 0xFFF3;
												if (++nearX < board.width) {
													board.legalMasks[nearX][nearY] &= 0xFFF7;
												}
											}
										}
										// Reset nearX so the same trimming runs downward on the
										// vertical bits.
										nearX = x + offsetX;
										if (++nearY < board.height) {
											board.legalMasks[nearX][nearY] &= 0xFF1F;
											if (++nearY < board.height) {
												board.legalMasks[nearX][nearY] &= 0xFF3F;
												if (++nearY < board.height) {
													board.legalMasks[nearX][nearY] &= 0xFF7F;
												}
											}
										}
									}
								}
							}

							x -= stepX;
							y -= stepY;
						}
					}
				}
			}
		}
		return board;		
	}

	/**
	 * Lengths of consecutive ship cells in row y, left to right: ship, ship, empty, ship gives
	 * "21"; a row without ships gives "".
	 */
	public final String shipRunsInRow(int y) {
		String text = "";

		int x = 0;
		int runLength;
		while (x < this.width) {
			if (this.cells[x][y] == Cell.SHIP) {
				runLength = 1;
				while (x + runLength < this.width
						&& this.cells[x + runLength][y] == Cell.SHIP)
					runLength++;
				text = text + runLength;
				x += runLength;
			} else {
				x++;
			}
		}
		return text;
	}

	/**
	 * Runs are prepended, so they read bottom to top: ship, ship, empty, ship from y = 0 gives
	 * "12".
	 */
	public final String shipRunsInColumn(int x) {
		String text = "";

		int y = 0;
		while (y < this.height) {
			if (this.cells[x][y] == Cell.SHIP) {
				int runLength = 1;
				while (y + runLength < this.height
						&& this.cells[x][(y + runLength)] == Cell.SHIP)
					runLength++;
				text = runLength + text;
				y += runLength;
			} else {
				y++;
			}
		}
		return text;
	}

	/**
	 * Same as shipRunsInColumn, but a cell counts only if its state marks it as a known ship.
	 */
	public final String knownRunsInColumn(int x) {
		String text = "";

		int y = 0;
		while (y < this.height) {
			if (isKnownShip(x, y)) {
				int runLength = 1;
				while (y + runLength < this.height && isKnownShip(x, y + runLength))
					runLength++;
				text = runLength + text;
				y += runLength;
			} else {
				y++;
			}
		}
		return text;
	}

	/**
	 * Counts ship cells in the 3x3 block centred on (x, y), the cell itself included, clipped at
	 * the edges; a corner sees just 4 cells, so results run from 0 to 9.
	 */
	public final int countAdjacentShips(int x, int y) {
		int adjacentShips = 0;

		int xFrom = Math.max(0, x - 1);
		int yFrom = Math.max(0, y - 1);
		int xTo = Math.min(this.width - 1, x + 1);
		int yTo = Math.min(this.height - 1, y + 1);

		for (int xx = xFrom; xx <= xTo; xx++)
			for (int yy = yFrom; yy <= yTo; yy++)
				if (this.cells[xx][yy] == Cell.SHIP)
					adjacentShips++;

		return adjacentShips;
	}

	public final int countAdjacentKnownShips(int x, int y) {
		int adjacentShips = 0;

		int xFrom = Math.max(0, x - 1);
		int yFrom = Math.max(0, y - 1);
		int xTo = Math.min(this.width - 1, x + 1);
		int yTo = Math.min(this.height - 1, y + 1);

		for (int xx = xFrom; xx <= xTo; xx++)
			for (int yy = yFrom; yy <= yTo; yy++)
				if (isKnownShip(xx, yy))
					adjacentShips++;

		return adjacentShips;
	}

	/**
	 * Records a spy unit, uses up one spy and sets the cell's state to the certain version of its
	 * true content. Coordinates must lie on the board, since there is no range check here.
	 */
	public final boolean spy(int x, int y) {
		this.specialUnits.add(new SpecialUnit(SpecialUnitType.SPY, x, y));
		this.spiesLeft -= 1;
		CellState spyResult = this.cells[x][y] == Cell.SHIP ?
				CellState.CETRAIN_SHIP :
				CellState.CETRAIN_SEA;
		this.states[x][y] = spyResult;
		return this.cells[x][y] == Cell.SHIP;
	}

	/**
	 * Off-board coordinates give false rather than an exception.
	 */
	public final boolean isShip(int x, int y) {
		return x >= 0 && y >= 0 && x < this.width && y < this.height && this.cells[x][y] == Cell.SHIP;
	}

	/**
	 * Draws random cells until one holds a ship, then spies it; the loop ends only once a ship
	 * cell is drawn.
	 */
	public final void spyRandomShip() {
		int x;
		int y;
		do {
			x = (int) (Math.random() * this.width);
			y = (int) (Math.random() * this.height);
		} while (this.cells[x][y] != Cell.SHIP);

		spy(x, y);
	}

	final CellState getState(int x, int y) {
		return this.states[x][y];
	}
	
	final boolean isKnownShip(int x, int y) {
		return this.states[x][y] == CellState.CETRAIN_SHIP ||
				this.states[x][y] == CellState.SHIP;
	}
	
	final boolean isKnownSea(int x, int y) {
		return this.states[x][y] == CellState.CETRAIN_SEA ||
				this.states[x][y] == CellState.SEA;
	}
	
	final void setState(CellState state, int x, int y) {
		this.states[x][y] = state;
	}
	
	/**
	 * Fields: tag "1", width, height, horizontal planes, vertical planes, satellites, spies left,
	 * ship counts for sizes 1 to 4, grid, then units. Another tag gives null, and so does a
	 * missing field, bad number or short grid, through the catch.
	 */
	public static BattleshipBoard parse(String boardStr) {
		BattleshipBoard board = null;
		try {
			String[] parts = boardStr.split(",");
			board = new BattleshipBoard();
			int partIndex = 0;
			if (parts[partIndex++].equals("1")) {
				board.width = Integer.parseInt(parts[partIndex++]);
				board.height = Integer.parseInt(parts[partIndex++]);
				board.cells = new Cell[board.width][board.height];
				board.states = new CellState[board.width][board.height];

				board.horizontalPlaneCount = Integer.parseInt(parts[partIndex++]);
				board.verticalPlaneCount = Integer.parseInt(parts[partIndex++]);
				board.satelliteCount = Integer.parseInt(parts[partIndex++]);
				board.spiesLeft = Integer.parseInt(parts[partIndex++]);

				board.shipCounts = new int[5];
				board.shipCounts[1] = Integer.parseInt(parts[partIndex++]);
				board.shipCounts[2] = Integer.parseInt(parts[partIndex++]);
				board.shipCounts[3] = Integer.parseInt(parts[partIndex++]);
				board.shipCounts[4] = Integer.parseInt(parts[partIndex++]);

				// Two characters per cell, x outer and y inner: '1' means ship, then W, S, w or s
				// picks the state and anything else NONE. "1,2,1,0,0,0,3,1,0,0,0,1S0w,0" is a 2x1
				// board with a certain ship at (0,0), empty sea at (1,0) and no units.
				String grid = parts[partIndex++];
				int gridIndex = 0;
				for (int x = 0; x < board.width; x++) {
					for (int y = 0; y < board.height; y++) {
						board.cells[x][y] = grid.charAt(gridIndex++) == '1' ? Cell.SHIP : Cell.EMPTY;
						switch (grid.charAt(gridIndex++)) {
						case 'W':
							board.states[x][y] = CellState.CETRAIN_SEA;
							break;
						case 'S':
							board.states[x][y] = CellState.CETRAIN_SHIP;
							break;
						case 'w':
							board.states[x][y] = CellState.SEA;
							break;
						case 's':
							board.states[x][y] = CellState.SHIP;
							break;
						default:
							board.states[x][y] = CellState.NONE;
							break;
						}
					}
				}

				// Each unit is a type field plus coordinates: 'h' reads one field as y, 'v' one as
				// x, 's' and 'p' read x then y, because Java evaluates arguments left to right.
				// Any other type adds nothing and reads no coordinates.
				int specialUnitCount = Integer.parseInt(parts[partIndex++]);
				for (int i = 0; i < specialUnitCount; i++) {
					char unitTypeChar = parts[partIndex++].charAt(0);
					switch(unitTypeChar) {
					case 'h':
						board.specialUnits.add(new SpecialUnit(SpecialUnitType.PLANE_HORIZONTAL, 0, Integer.parseInt(parts[partIndex++])));
						break;
					case 's':
						board.specialUnits.add(new SpecialUnit(SpecialUnitType.SATELLITE, Integer.parseInt(parts[partIndex++]), Integer.parseInt(parts[partIndex++])));
						break;
					case 'p':							
						board.specialUnits.add(new SpecialUnit(SpecialUnitType.SPY, Integer.parseInt(parts[partIndex++]), Integer.parseInt(parts[partIndex++])));
						break;
					case 'v':
						board.specialUnits.add(new SpecialUnit(SpecialUnitType.PLANE_VERTICAL, Integer.parseInt(parts[partIndex++]), 0));
						break;
					}
				}
			} else {
				board = null;
			}
		} catch (Throwable t) {
			board = null;
		}
		return board;
	}
}
