/*
 * Supplies the content of one campaign pack: for numbers 0 to 11 it builds the tutorial stage, the
 * mission settings drawn from a caller's layout table, the objectives, and the localized names and
 * subtitles. Each method switches on that number on its own, so one mission's pieces sit in the
 * matching case of every switch. The class holds no fields and each call builds fresh objects, so
 * the methods can be called in any order. Numbers outside 0 to 11 fall back differently per
 * method: a blank Stage, a default settings entry, or null objectives.
 */
package com.raldeza.pyramid.campaign;

import android.content.Context;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.items.ItemCatalog;
import com.raldeza.pyramid.level.MissionSettings;
import com.raldeza.pyramid.level.objective.ExcavatedBlocksObjective;
import com.raldeza.pyramid.level.objective.ExtraBattUsedObjective;
import com.raldeza.pyramid.level.objective.MoneyEarnedObjective;
import com.raldeza.pyramid.level.objective.Objective;
import com.raldeza.pyramid.level.objective.RescueServicesUsedObjective;
import com.raldeza.pyramid.level.objective.RobotPartLevelObjective;
import com.raldeza.pyramid.level.objective.StairsUsedObjective;
import com.raldeza.pyramid.level.objective.TreasuresPickedObjective;
import com.raldeza.pyramid.level.objective.TreasuresSoldObjective;
import com.raldeza.pyramid.tutorial.BridgeTutorial;
import com.raldeza.pyramid.tutorial.StairsTutorial;
import com.raldeza.pyramid.tutorial.TreasuresTutorial;
import com.raldeza.pyramid.tutorial.DiggingTutorial;
import com.raldeza.pyramid.tutorial.ExtraBatteryTutorial;
import com.raldeza.pyramid.tutorial.RescueTutorial;
import com.raldeza.pyramid.tutorial.Stage;
import com.raldeza.pyramid.tutorial.StageBase;
import com.raldeza.pyramid.tutorial.TntTutorial;
import com.raldeza.pyramid.tutorial.TrapTutorial;
import com.raldeza.pyramid.tutorial.MummyTutorial;
import com.raldeza.pyramid.tutorial.MoneyTutorial;
import com.raldeza.pyramid.tutorial.WorkshopEntranceTutorial;
import com.raldeza.pyramid.tutorial.WorkshopTutorial;
import com.raldeza.pyramidfull.R;

public final class Campaign extends CampaignBase {
	/**
	 * Maps a number to its tutorial stage, passing one or two String row arrays and, for some
	 * cases, an Integer item array whose order is kept. Cases 3 to 7 use constructors with no
	 * arguments. Each call allocates new arrays and a new stage.
	 */
	@Override
	public StageBase createLevel(int number) {
		switch (number) {
			case 0:
				return new DiggingTutorial(new String[] {
				        "XXXXXXXXXXXXX\u00b7E\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7",
				        "XXXXXXXXXXXXXX\u00b7XXXXXXXXXXXX",
				        "XXSS2SSSSSS1S\u00b7\u00b7SS1SSSSS3SSX",
				        "XXXXXXXXXXXXXXXXXXXXXXXXXXX"
				});
			case 1:
				return new TreasuresTutorial(new String[] {
				        "XXXXXXXXXX\u00b7E\u00b7\u00b7\u00b7",
				        "XXXXXXXXXXX\u00b7XXX",
				        "XXSSS3SS1S\u00b7\u00b7XXX",
				        "XXXXXXXXSS2XXXX",
				        "XXXXXXXXXXXXXXX"
				});
			case 2:
				// Also hands over four items, two STAIRS then two AUTO_STAIRS, in this order.
				return new StairsTutorial(new String[] {
				        "XXXXXXXXXX\u00b7E\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7",
				        "XXXSSSSSXXX\u00b7XXXXXXXX",
				        "XXSSS3SS1S\u00b7\u00b7SSSSSSXX",
				        "XXSSSSSSSS2XSSS1SSXX",
				        "XXSSSSSSSSSSSSSSSSXX",
				        "XXXXXXXXXXXXXXXXXXXX"
				}, new Integer[] { ItemCatalog.STAIRS, ItemCatalog.STAIRS, ItemCatalog.AUTO_STAIRS,
				        ItemCatalog.AUTO_STAIRS });
			case 3:
				return new WorkshopTutorial();
			case 4:
				return new ExtraBatteryTutorial();
			case 5:
				return new RescueTutorial();
			case 6:
				return new MoneyTutorial();
			case 7:
				return new WorkshopEntranceTutorial();
			case 8:
				// Unlike cases 0 and 1, a second String array follows the first, and there is no
				// item list.
				return new TrapTutorial(new String[] {
				        "XXXXXXXXXXXXXXXXXX\u00b7E\u00b7\u00b7",
				        "XXXXXXXXXXXX-SMSBSX\u00b7XX",
				        "XX$S========TSTSTS\u00b7\u00b7XX",
				        "XXXXXXXXXXXXXXXXXXXXXX"
				}, new String[] {
				        "IIIIIIIIIIIIIIII\u00b7\u00b7\u00b7E\u00b7\u00b7",
				        "IIIIIIIIIIIIIIIIIII\u00b7\u00b7\u00b7",
				        "IIVIIIIIIIIIIIIIII\u00b7\u00b7II"
				});
			case 9:
				// Takes two row arrays and then the items: two BRIDGE and one PARACHUTE, in that
				// order, with the repeat kept as a separate entry.
				return new BridgeTutorial(new String[] {
				        "XXXXXXX\u00b7E\u00b7\u00b7",
				        "XXXXXXXX\u00b7XX",
				        "XSStStS\u00b7\u00b7XX",
				        "XtX X XXXXX",
				        "X X X XXXXX",
				        "X X X XXXXX",
				        "X X X XXXXX",
				        "XbXbXbXXXXX",
				        "X$XXXXXXXXX",
				        "XXXXXXXXXXX"
				}, new String[] { "\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7E\u00b7\u00b7",
				        "\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7",
				        "IIIIIII\u00b7\u00b7II",
				        "IIIIIIIIIII",
				        "IIIIIIIIIII",
				        "IIIIIIIIIII",
				        "IIIIIIIIIII",
				        "VVVVVVVIIII",
				        "VVVVVVVIIII",
				        "VVVIIIIIIII"
				}, new Integer[] { ItemCatalog.BRIDGE, ItemCatalog.BRIDGE, ItemCatalog.PARACHUTE });
			// The trailing comma after the last EXPLOSIVES is legal Java and adds no element, so
			// the list holds exactly ten items.
			case 10:
				// Six STAIRS then four EXPLOSIVES. Repeated constants are separate array
				// entries.
				return new TntTutorial(new String[] {
				        "\u00b7$\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7",
				        "XWS\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7",
				        "XXWS\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7",
				        "XXXWS\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7",
				        "XXXXWS\u00b7\u00b7E\u00b7\u00b7",
				        "XXXXXSXX\u00b7XX",
				        "XXXXXSS\u00b7\u00b7XX",
				        "XXXXXXXXXXX"
				}, new String[] { "\u00b7V\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7",
				        "VVV\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7",
				        "\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7",
				        "\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7",
				        "\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7E\u00b7\u00b7"
				}, new Integer[] { ItemCatalog.STAIRS, ItemCatalog.STAIRS,
				        ItemCatalog.STAIRS, ItemCatalog.STAIRS, ItemCatalog.STAIRS,
				        ItemCatalog.STAIRS, ItemCatalog.EXPLOSIVES, ItemCatalog.EXPLOSIVES,
				        ItemCatalog.EXPLOSIVES, ItemCatalog.EXPLOSIVES, });
			case 11:
				// Takes two row arrays and no item list, the same shape as case 8.
				return new MummyTutorial(new String[] {
				        "\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7E\u00b7",
				        "XXXXXXXXXXXX\u00b7X",
				        "X$SXXXXXSSS\u00b7\u00b7X",
				        "XXSXXOPPPXXXXX",
				        "XXSXXXXXSSXX\u00b7\u00b7",
				        "XXSXXXXXSSXX\u00b7\u00b7",
				        "XXSSSSSSSSXX\u00b7\u00b7",
				        "XXXXXXXXSSXX\u00b7\u00b7",
				        "\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7XXSSXX\u00b7\u00b7",
				        "\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7XXXXXX\u00b7\u00b7"
				}, new String[] {
				        "\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7E\u00b7",
				        "\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7",
				        "\u00b7VV\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7",
				        "\u00b7\u00b7V\u00b7\u00b7VVVV\u00b7\u00b7\u00b7\u00b7\u00b7",
				        "\u00b7\u00b7V\u00b7\u00b7\u00b7\u00b7\u00b7VV\u00b7\u00b7\u00b7\u00b7",
				        "\u00b7\u00b7V\u00b7\u00b7\u00b7\u00b7\u00b7VV\u00b7\u00b7\u00b7\u00b7",
				        "\u00b7\u00b7VVVVVVVV\u00b7\u00b7\u00b7\u00b7",
				        "\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7VV\u00b7\u00b7\u00b7\u00b7",
				        "\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7VV\u00b7\u00b7\u00b7\u00b7"
				});
		}

		// Any number outside 0 to 11, negatives included, gets a plain Stage with null for the
		// first four arguments, the default part levels and -1 last, so this method returns
		// non-null for every int.
		return new Stage(null, null, null, null, Stage.DEFAULT_PART_LEVELS, -1);
	}

	/**
	 * Returns a new MissionSettings built from three fixed ints and one entry of layouts chosen by
	 * mission number; layouts itself is only read here.
	 */
	@Override
	public MissionSettings createLevelSettings(int levelNumber, int[][][] layouts) {
		// Each mission picks one entry of layouts. The default case indexes layouts[10], so layouts must
		// hold at least 11 entries.
		switch (levelNumber) {
			// Example: levelNumber 3 falls through cases 3, 4 and 5 to the shared return.
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				// Missions 0 to 5 share the same settings and layouts[1].
				return new MissionSettings(10, 15, 4, layouts[1]);
			case 6:
			case 7:
				// Missions 6 and 7 share these settings and layouts[8].
				return new MissionSettings(15, 20, 4, layouts[8]);
			case 8:
				// Missions 8 to 11 all use layouts[0] with 0 as the third argument.
				return new MissionSettings(12, 4, 0, layouts[0]);
			// Unlike mission 8, missions 9 to 11 pass 10 as the second argument and differ only in
			// the first: 8, 7 and 12.
			case 9:
				return new MissionSettings(8, 10, 0, layouts[0]);
			case 10:
				return new MissionSettings(7, 10, 0, layouts[0]);
			case 11:
				return new MissionSettings(12, 10, 0, layouts[0]);
			// Any other number, negatives included, lands here; for example levelNumber 12 yields
			// MissionSettings(20, 30, 6, layouts[10]).
			default:
				return new MissionSettings(20, 30, 6, layouts[10]);
		}
	}

	/**
	 * Returns one fixed localized string for the whole pack, whatever the mission; the context
	 * only resolves the resource.
	 */
	@Override
	public String getPackName(final Context context) {
		return context.getString(R.string.campaign_mission_pack_name_0);
	}

	/**
	 * Writes into the caller's arrays in place and returns nothing, so names and subtitles must
	 * each hold at least 12 slots, or an ArrayIndexOutOfBoundsException stops it partway with the
	 * earlier slots already filled. Resource suffixes run one ahead of the slot: names[0] gets
	 * campaign_mission_name_0_1 and names[11] gets campaign_mission_name_0_12.
	 */
	@Override
	public void loadMissionText(final Context context, final String[] names, final String[] subtitles) {
		names[0] = context.getString(R.string.campaign_mission_name_0_1);
		subtitles[0] = context.getString(R.string.campaign_mission_desc_0_1);
		names[1] = context.getString(R.string.campaign_mission_name_0_2);
		subtitles[1] = context.getString(R.string.campaign_mission_desc_0_2);
		names[2] = context.getString(R.string.campaign_mission_name_0_3);
		subtitles[2] = context.getString(R.string.campaign_mission_desc_0_3);
		names[3] = context.getString(R.string.campaign_mission_name_0_4);
		subtitles[3] = context.getString(R.string.campaign_mission_desc_0_4);
		names[4] = context.getString(R.string.campaign_mission_name_0_5);
		subtitles[4] = context.getString(R.string.campaign_mission_desc_0_5);
		names[5] = context.getString(R.string.campaign_mission_name_0_6);
		subtitles[5] = context.getString(R.string.campaign_mission_desc_0_6);
		names[6] = context.getString(R.string.campaign_mission_name_0_7);
		subtitles[6] = context.getString(R.string.campaign_mission_desc_0_7);
		names[7] = context.getString(R.string.campaign_mission_name_0_8);
		subtitles[7] = context.getString(R.string.campaign_mission_desc_0_8);
		names[8] = context.getString(R.string.campaign_mission_name_0_9);
		subtitles[8] = context.getString(R.string.campaign_mission_desc_0_9);
		names[9] = context.getString(R.string.campaign_mission_name_0_10);
		subtitles[9] = context.getString(R.string.campaign_mission_desc_0_10);
		names[10] = context.getString(R.string.campaign_mission_name_0_11);
		subtitles[10] = context.getString(R.string.campaign_mission_desc_0_11);
		names[11] = context.getString(R.string.campaign_mission_name_0_12);
		subtitles[11] = context.getString(R.string.campaign_mission_desc_0_12);
	}

	/**
	 * Returns a fresh array of new objectives on each call, each resolving its text from context
	 * when built. parent is used only by missions 3 and 7, to reach the robot parts for part
	 * names. Missions outside 0 to 11 get null, not an empty array, so callers must check for it.
	 */
	@Override
	public Objective[] createObjectives(int mission, Context context, PyramidActivity parent) {
		switch (mission) {
			case 0:
				return new Objective[] { new ExcavatedBlocksObjective(context, 20) };
			case 1:
				// Two separate objectives share the target 3: one on the picked counter and one on
				// the sold counter.
				return new Objective[] {
				        new TreasuresPickedObjective(context, 3), new TreasuresSoldObjective(context, 3)
				};
			case 2:
				return new Objective[] { new StairsUsedObjective(context, 5) };
			case 3:
				// Part 4 must reach level 1.
				return new Objective[] { new RobotPartLevelObjective(context, parent.getRobotParts(),
				        4, 1) };
			case 4:
				// No target is passed, because ExtraBattUsedObjective fixes it at 2.
				return new Objective[] { new ExtraBattUsedObjective(context) };
			case 5:
				// Only the sold target of 10 is set here; RescueServicesUsedObjective fixes its
				// own target at 1.
				return new Objective[] {
				        new TreasuresSoldObjective(context, 10), new RescueServicesUsedObjective(context)
				};
			case 6:
				return new Objective[] { new MoneyEarnedObjective(context, 1000) };
			case 7:
				// Three objectives on parts 4, 5 and 0, each needing level 2; getRobotParts is
				// called once for each of them.
				return new Objective[] {
				        new RobotPartLevelObjective(context, parent.getRobotParts(), 4, 2),
				        new RobotPartLevelObjective(context, parent.getRobotParts(), 5, 2),
				        new RobotPartLevelObjective(context, parent.getRobotParts(), 0, 2)
				};
			case 8:
			case 9:
			case 10:
			case 11:
				// Missions 8 to 11 share a TreasuresPickedObjective with target 1, so any counter
				// value of 1 or more meets it.
				return new Objective[] { new TreasuresPickedObjective(context, 1) };
			default:
				return null;
		}
	}
}
