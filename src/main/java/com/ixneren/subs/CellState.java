/*
 * Knowledge of a cell; spy sets the CETRAIN values from the true cell.
 */
package com.ixneren.subs;

public enum CellState {
	NONE,
	SEA,
	SHIP,
	CETRAIN_SEA,
	CETRAIN_SHIP	
}
