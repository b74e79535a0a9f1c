/*
 * ItemsPickedObjective summing the five level counters 15 through 19 against the given target,
 * using the statuesPicked text.
 */
package com.raldeza.pyramid.level.objective;

import android.content.Context;

import com.raldeza.pyramidfull.R;

public final class StatuesPickedObjective extends ItemsPickedObjective {
	public StatuesPickedObjective(final Context context, final int target) {
		super(context, target, new Integer[] { 15, 16, 17, 18, 19 }, R.string.stageObjective_statuesPicked);
	}
}
