/*
 * StatObjective met once level counter 37 reaches 1; the target is fixed, not passed in.
 */
package com.raldeza.pyramid.level.objective;

import android.content.Context;

import com.raldeza.pyramidfull.R;

public final class RescueServicesUsedObjective extends StatObjective {
	public RescueServicesUsedObjective(final Context context) {
		super(context, 1, 37, R.string.stageObjective_rescueServicesUsed);
	}
}
