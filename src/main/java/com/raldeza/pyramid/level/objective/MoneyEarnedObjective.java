/*
 * StatObjective on level counter 26 with a caller-given target; Campaign mission 6 asks for 1000.
 */
package com.raldeza.pyramid.level.objective;

import android.content.Context;

import com.raldeza.pyramidfull.R;

public final class MoneyEarnedObjective extends StatObjective {
	public MoneyEarnedObjective(Context context, int target) {
		super(context, target, 26, R.string.stageObjective_moneyEarned);
	}
}
