/*
 * StatObjective with a fixed target of 1 on level counter 19, using the maskPicked text.
 */
package com.raldeza.pyramid.level.objective;

import android.content.Context;

import com.raldeza.pyramidfull.R;

public final class MaskPickedObjective extends StatObjective {
	public MaskPickedObjective(final Context context) {
		super(context, 1, 19, R.string.stageObjective_maskPicked);
	}
}
