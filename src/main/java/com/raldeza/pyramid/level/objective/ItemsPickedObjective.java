/*
 * Goal met once the sum of several level counters, one per id in types, reaches target. isMet and
 * getProgress both recompute the sum on every call from the counters, and the text has each "$0"
 * replaced by the target in decimal. Example: types {7, 8, 9, 10} with counters 1, 0, 2, 0 sums to
 * 3, which meets a target of 3.
 */
package com.raldeza.pyramid.level.objective;

import android.content.Context;

import com.raldeza.pyramid.model.PyramidGameModel;
import com.raldeza.pyramid.stats.StatsManager;

public class ItemsPickedObjective extends Objective {
	private final String text;
	private final int target;
	private final Integer[] types;
	private int sum;
	private int index;

	public ItemsPickedObjective(final Context context, final int target, final Integer[] types, final int textId) {
		this.target = target;
		this.types = types;
		text = context.getString(textId).replace("$0", Integer.toString(target, 10));
	}

	@Override
	public final String getText() {
		return text;
	}

	@Override
	public final boolean isMet(final PyramidGameModel map, final StatsManager levelCounters) {
		// sum and index are instance fields reused by both methods, so sum must be reset to 0
		// here; an empty types array leaves it 0.
		sum = 0;
		for (index = types.length - 1; index >= 0; --index) {
			sum += levelCounters.getLevelCounter(types[index]);
		}
		return sum >= target;
	}

	@Override
	public final int getTarget() {
		return target;
	}

	@Override
	public final int getProgress(final PyramidGameModel map, final StatsManager levelCounters) {
		sum = 0;
		for (index = types.length - 1; index >= 0; --index) {
			sum += levelCounters.getLevelCounter(types[index]);
		}
		return sum;
	}
}
