/*
 * StatObjective that checks level counter 38 against a target the caller gives, using the
 * excavatedBlocks text resource.
 */
package com.raldeza.pyramid.level.objective;

import android.content.Context;

import com.raldeza.pyramidfull.R;

public final class ExcavatedBlocksObjective extends StatObjective {
	public ExcavatedBlocksObjective(final Context context, final int target) {
		super(context, target, 38, R.string.stageObjective_excavatedBlocks);
	}
}
