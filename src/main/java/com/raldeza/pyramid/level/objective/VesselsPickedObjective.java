/*
 * ItemsPickedObjective summing level counters 7 to 10 against the given target, using the
 * vesselsPicked text.
 */
package com.raldeza.pyramid.level.objective;

import android.content.Context;

import com.raldeza.pyramidfull.R;

public final class VesselsPickedObjective extends ItemsPickedObjective {
	public VesselsPickedObjective(final Context context, final int target) {
		super(context, target, new Integer[] { 7, 8, 9, 10 }, R.string.stageObjective_vesselsPicked);
	}
}
