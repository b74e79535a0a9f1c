/*
 * StatObjective with a fixed target of 2 on level counter 36, using the extraBattUsed text.
 */
package com.raldeza.pyramid.level.objective;

import android.content.Context;

import com.raldeza.pyramidfull.R;

public final class ExtraBattUsedObjective extends StatObjective {
	public ExtraBattUsedObjective(final Context context) {
		super(context, 2, 36, R.string.stageObjective_extraBattUsed);
	}
}
