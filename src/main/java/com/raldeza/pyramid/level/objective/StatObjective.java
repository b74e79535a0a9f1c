/*
 * Generic counter goal: met once the level counter with id statId reaches target, with progress
 * being that counter's current value. The text replaces each "$0" with the target in decimal.
 * Subclasses only choose the counter id and the text resource, and some fix the target.
 */
package com.raldeza.pyramid.level.objective;

import android.content.Context;

import com.raldeza.pyramid.model.PyramidGameModel;
import com.raldeza.pyramid.stats.StatsManager;

public class StatObjective extends Objective {
	private final int target;
	private final String text;
	private final Integer statId;

	public StatObjective(Context context, int target, int statId, int textId) {
		this.target = target;
		this.statId = statId;
		text = context.getString(textId).replace("$0", Integer.toString(target, 10));
	}

	@Override
	public final String getText() {
		return text;
	}

	@Override
	public final boolean isMet(final PyramidGameModel map, final StatsManager levelCounters) {
		return levelCounters.getLevelCounter(statId) >= target;
	}

	@Override
	public final int getTarget() {
		return target;
	}

	@Override
	public final int getProgress(final PyramidGameModel map, final StatsManager levelCounters) {
		return levelCounters.getLevelCounter(statId);
	}
}
