/*
 * StatObjective with a fixed target of 3 on level counter 45, using the mummiesKilled text.
 */
package com.raldeza.pyramid.level.objective;

import android.content.Context;

import com.raldeza.pyramidfull.R;

public final class MummiesKilledObjective extends StatObjective {
	public MummiesKilledObjective(final Context context) {
		super(context, 3, 45, R.string.stageObjective_mummiesKilled);
	}
}
