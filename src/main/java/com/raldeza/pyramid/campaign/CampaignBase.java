/*
 * Abstract contract a campaign pack fills in: build a stage by number, pick mission settings from
 * layout tables, give the pack name, write mission text into caller arrays, and create objectives.
 * It holds no state and no code.
 */
package com.raldeza.pyramid.campaign;

import android.content.Context;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.level.MissionSettings;
import com.raldeza.pyramid.level.objective.Objective;
import com.raldeza.pyramid.tutorial.StageBase;

public abstract class CampaignBase {
	public abstract StageBase createLevel(final int number);
	public abstract MissionSettings createLevelSettings(int levelNumber, int[][][] layouts);
	public abstract String getPackName(Context context);
	public abstract void loadMissionText(final Context context, final String[] names,
	        final String[] subtitles);
	public abstract Objective[] createObjectives(final int mission, final Context context,
	        final PyramidActivity parent);
}
