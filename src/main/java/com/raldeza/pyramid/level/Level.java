package com.raldeza.pyramid.level;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.model.Mummy;
import com.raldeza.pyramid.model.PyramidGameModel;
import com.raldeza.pyramid.model.PyramidMap;
import com.raldeza.pyramid.model.Robot;
import com.raldeza.pyramid.stats.StatsManager;

/**
 * Base for one level. Pyramid height and underground size are fixed; the grid can be dropped with
 * clearGrid.
 */
public abstract class Level {
	private final int pyramidHeight;
	private int[][] grid;
	private final int undergroundWidth;
	private final int undergroundHeight;

	/**
	 * Width example: pyramid height 3 with extraWidth 5 gives (3 - 1) * 2 + 13 + 5 = 22, and height 1
	 * with extraWidth 0 gives 13.
	 */
	public Level(int pyramidHeight, int undergroundHeight, int extraWidth, int[][] grid) {
		this.pyramidHeight = pyramidHeight;
		this.undergroundHeight = undergroundHeight;
		// derived from the pyramid height plus the given offset
		undergroundWidth = (pyramidHeight - 1) * 2 + 13 + extraWidth;
		this.grid = grid;
	}

	public abstract int getStartMoney(int currentMoney);

	public void onAction(PyramidActivity activity, int event, Object data) {}

	public abstract void onSwitchToggled(PyramidGameModel model, int column, int row);

	public void onRobotAdded(Robot robot) {}

	public abstract boolean isComplete(PyramidGameModel map, StatsManager levelCounters);

	public abstract boolean isItemLocked(Integer itemId);

	/**
	 * Returns null unless a subclass overrides it, so callers must accept null.
	 */
	public Mummy[] createMummies(PyramidMap map) {
		return null;
	}

	public abstract LevelOptions createSettings();

	public void onMapReady(PyramidMap map) {}

	/**
	 * After this call, getGrid returns null for the rest of this instance's life.
	 */
	public final void clearGrid() {
		grid = null;
	}

	public final int getPyramidHeight() {
		return pyramidHeight;
	}

	public final int getUndergroundWidth() {
		return undergroundWidth;
	}

	public final int[][] getGrid() {
		return grid;
	}

	public final int getUndergroundHeight() {
		return undergroundHeight;
	}
}
