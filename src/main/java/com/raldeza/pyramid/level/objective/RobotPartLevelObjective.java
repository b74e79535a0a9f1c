/*
 * Goal met once the model reports robot part partIndex at targetLevel or above; progress is the
 * model's current level for that part. robotParts is used only while constructing, to fetch the
 * part name for the text. Example: Campaign mission 7 needs level 2 on part 4, so a reported level
 * of 2 meets it and 1 does not.
 */
package com.raldeza.pyramid.level.objective;

import android.content.Context;

import com.raldeza.pyramid.model.PyramidGameModel;
import com.raldeza.pyramid.model.RobotParts;
import com.raldeza.pyramid.stats.StatsManager;
import com.raldeza.pyramidfull.R;

public final class RobotPartLevelObjective extends Objective {
	private final int partIndex;
	private final int targetLevel;
	private final String text;

	public RobotPartLevelObjective(final Context context, final RobotParts robotParts, final int partIndex,
	        final int targetLevel) {
		this.partIndex = partIndex;
		this.targetLevel = targetLevel;
		// "$0" is replaced before "$1", so any "$1" inside the part name would also be replaced by
		// the level.
		text = context.getString(R.string.stageObjective_robotPartLevel)
		        .replace("$0", robotParts.getPartName(partIndex)).replace("$1", Integer.toString(targetLevel, 10));
	}

	@Override
	public final String getText() {
		return text;
	}

	@Override
	public final boolean isMet(final PyramidGameModel map, final StatsManager levelCounters) {
		return map.getPartLevel(partIndex) >= targetLevel;
	}

	@Override
	public final int getTarget() {
		return targetLevel;
	}

	@Override
	public final int getProgress(final PyramidGameModel map, final StatsManager levelCounters) {
		return map.getPartLevel(partIndex);
	}
}
