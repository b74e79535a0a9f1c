/*
 * StatObjective on level counter 35 with a caller-given target; Campaign mission 2 uses 5.
 */
package com.raldeza.pyramid.level.objective;

import android.content.Context;

import com.raldeza.pyramidfull.R;

public final class StairsUsedObjective extends StatObjective {
	public StairsUsedObjective(final Context context, final int target) {
		super(context, target, 35, R.string.stageObjective_stairsUsed);
	}
}
