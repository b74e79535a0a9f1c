package com.raldeza.pyramid.level;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.model.Mummy;
import com.raldeza.pyramid.model.PyramidGameModel;
import com.raldeza.pyramid.model.PyramidMap;
import com.raldeza.pyramid.model.Robot;
import com.raldeza.pyramid.stats.StatsManager;

/**
 * Base for one level. Number, stage type and seed are fixed; the grid can be dropped with
 * clearGrid.
 */
public abstract class Level {
	private final int number;
	private int[][] grid;
	private final int seed;
	private final int stageType;

	/**
	 * Seed example: number 3 with aSeed 5 gives (3 - 1) * 2 + 13 + 5 = 22, and number 1 with aSeed
	 * 0 gives 13.
	 */
	public Level(int aNumber, int aStage, int aSeed, int[][] aGrid) {
		number = aNumber;
		stageType = aStage;
		// derived from the level number plus the given offset
		seed = (aNumber - 1) * 2 + 13 + aSeed;
		grid = aGrid;
	}

	public abstract int countAt(int cell);

	public void onAction(PyramidActivity act, int actID, Object obj) {}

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

	public final int getNumber() {
		return number;
	}

	public final int getSeed() {
		return seed;
	}

	public final int[][] getGrid() {
		return grid;
	}

	public final int getStageType() {
		return stageType;
	}
}
