/*
 * StatObjective on level counter 6 with a caller-given target; Campaign uses 3 and 1.
 */
package com.raldeza.pyramid.level.objective;

import android.content.Context;

import com.raldeza.pyramidfull.R;

public final class TreasuresPickedObjective extends StatObjective {
	public TreasuresPickedObjective(Context context, int target) {
		super(context, target, 6, R.string.stageObjective_treasuresPicked);
	}
}
