/*
 * Objective whose target is a treasure percentage; its text comes from one fixed resource with
 * "$0" replaced by the percent in decimal. The check uses >=, so with percent 80 a reported 80 is
 * met and 79 is not. getTarget returns the same percent that was substituted into the text.
 */
package com.raldeza.pyramid.level.objective;

import android.content.Context;

import com.raldeza.pyramid.model.PyramidGameModel;
import com.raldeza.pyramid.stats.StatsManager;
import com.raldeza.pyramidfull.R;

/**
 * Uses map.getTreasurePercent() both for progress and for the met check, and ignores the level counters.
 */
public final class PercentOfTreasuresObjective extends Objective {
	private final String text;
	private final int percent;

	public PercentOfTreasuresObjective(final Context context, final int percent) {
		this.percent = percent;
		text = context.getString(R.string.stageObjective_pickXPercentOfTreasures).replace("$0",
		        Integer.toString(percent, 10));
	}

	@Override
	public final String getText() {
		return text;
	}

	@Override
	public final boolean isMet(final PyramidGameModel map, final StatsManager levelCounters) {
		return map.getTreasurePercent() >= percent;
	}

	@Override
	public final int getTarget() {
		return percent;
	}

	@Override
	public final int getProgress(final PyramidGameModel map, final StatsManager levelCounters) {
		return map.getTreasurePercent();
	}
}
