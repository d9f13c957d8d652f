/*
 * Whether a board cell truly holds part of a ship.
 */
package com.ixneren.subs;

public enum Cell {
	EMPTY,
	SHIP
}
