/*
 * StatObjective on level counter 32 with a caller-given target; Campaign missions ask for 3 and
 * 10.
 */
package com.raldeza.pyramid.level.objective;

import android.content.Context;

import com.raldeza.pyramidfull.R;

public final class TreasuresSoldObjective extends StatObjective {
	public TreasuresSoldObjective(final Context context, final int target) {
		super(context, target, 32, R.string.stageObjective_treasuresSold);
	}
}
