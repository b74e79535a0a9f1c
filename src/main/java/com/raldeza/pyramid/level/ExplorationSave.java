package com.raldeza.pyramid.level;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramidfull.R;

/**
 * <p>
 * Данные уровней
 * </p>
 * <p>
 * Хранит флаги состояния уровня исследования, его порядковый номер и два числовых параметра, заданных в инициализаторе.
 * </p>
 */
public final class ExplorationSave extends LevelOptions
{
	/**
	 * MummyLevel.isComplete compares this value with the treasure percent.
	 */
	protected final int goalPercent;

	public ExplorationSave(boolean isHidden, boolean flagLocked, boolean flagAchieved, int levelNumber, int goalPercent,
	    int reward)
	{
		super(isHidden, flagLocked, flagAchieved, levelNumber, reward);
		this.goalPercent = goalPercent;
	}

	public final int getGoalPercent() {
		return goalPercent;
	}

	@Override
	public final String describe(PyramidActivity owner) {
		return owner.getContext().getString(R.string.common_savedGameExplorationDisplayName)
		      .replace("$0", LevelTable.formatLevel(order, false));
	}
}
