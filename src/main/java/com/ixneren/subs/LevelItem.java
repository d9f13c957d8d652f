/*
 * One row of the level list; the name is one-based, so level 0 is stored as "1".
 */
package com.ixneren.subs;

final class LevelItem {
	String name;
	boolean solved;
	boolean locked;
	
	public LevelItem(int level, boolean solved, boolean locked) {
		this.name = String.valueOf(level + 1);
		this.solved = solved;
		this.locked = locked;
	}
}
