/*
 * ItemsPickedObjective summing level counters 11 to 14 against the given target, using the
 * sarcosPicked text.
 */
package com.raldeza.pyramid.level.objective;

import android.content.Context;

import com.raldeza.pyramidfull.R;

public final class SarcosPickedObjective extends ItemsPickedObjective {
	public SarcosPickedObjective(final Context context, final int target) {
		super(context, target, new Integer[] { 11, 12, 13, 14 }, R.string.stageObjective_sarcosPicked);
	}
}
