/*
 * Builds level objects and their save records for the exploration levels and the two campaign
 * packs. The constructor fills the tile-row templates, then initTables builds the per-level goal,
 * reward, room-tile and layout tables from them, then each pack's mission names and descriptions
 * are loaded into arrays sized from levelCounts. Exploration levels index those tables by level
 * number, while campaign levels hand settings, stage logic and objectives to the CampaignBase held
 * at the pack's index. The hidden, locked and achieved flags are computed afresh from the stats
 * provider and the settings screen each time a save record is created.
 */
package com.raldeza.pyramid.level;

import android.content.Context;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.campaign.Campaign;
import com.raldeza.pyramid.campaign.CampaignBase;
import com.raldeza.pyramid.campaign.CampaignPack1;
import com.raldeza.pyramid.level.objective.Objective;
import com.raldeza.pyramid.tutorial.StageBase;
import com.raldeza.pyramid.screens.Screen;
import com.raldeza.pyramid.stats.StatsManager;

import java.util.ArrayList;

public final class LevelTable
{
	/**
	 * Used to read pack names and mission text and to build campaign objectives.
	 */
	private final Context context;
	/**
	 * Passed to every level built here and to each campaign's objective creation.
	 */
	private final PyramidActivity game;
	/**
	 * Per exploration level, the tile code handed to MummyLevel for the rooms it generates; 31
	 * entries indexed by level number.
	 */
	private int roomTiles[];
	/**
	 * Per exploration level, the treasure percent that becomes the ExplorationSave goal.
	 */
	private int goalPercents[];
	/**
	 * Per exploration level, the reward passed to ExplorationSave; level 0 gives 300.
	 */
	private int rewards[];
	/**
	 * Supplies the highest level reached, overall and per pack, from which the hidden and achieved
	 * flags are derived.
	 */
	private final StatsManager statsProvider;
  /**
   * Only its isDone result is read: while it is false, exploration levels from 15 and pack 1
   * levels past 14 are marked locked.
   */
  private final Screen settings;
  /**
   * Indexed by pack number: 0 holds Campaign and 1 holds CampaignPack1.
   */
  private CampaignBase[] campaigns;
  /**
   * Display name of each pack, read once from its campaign in the constructor.
   */
  private String[] packNames;
	
	/**
	 * Highest zero-based level index in each pack, derived in the static block below.
	 */
	public static final int[] levelLimits;
	/**
	 * Mission titles per pack, filled in place by each campaign in the constructor.
	 */
	private String[][] levelNames;
	/**
	 * Mission descriptions per pack, filled alongside levelNames.
	 */
	private String[][] levelDescriptions;
	
	/**
	 * Number of levels in each pack: 12 in pack 0 and 30 in pack 1.
	 */
	private static final int[] levelCounts = {
		12,
		30
	};
	
	static {
		// Cloned so the decrement below leaves levelCounts unchanged; the result is {11, 29}.
		levelLimits = levelCounts.clone();
		for(int i = levelLimits.length - 1; i >= 0; --i)
			levelLimits[i]--;
	}
	
	/**
	 * Turns a zero-based level index into text; for display it adds one, so n = 0 gives "1",
	 * otherwise "0".
	 */
	public static String formatLevel(int n, boolean flagForDisplay) {
		return Integer.toString(flagForDisplay ? n + 1 : n, 10);
	}
	
	/**
	 * Tile-code rows that the layouts refer to by reference; the rows differ in length.
	 */
	private int[][] tileTemplates;
	/**
	 * One skeleton of five template rows per exploration level, built by initTables.
	 */
	private int[][][] layouts;
	
	/**
	 * The order of steps matters: packNames need the campaigns, initTables reads tileTemplates,
	 * and the mission text loop needs both the campaigns and levelCounts.
	 */
	public LevelTable(PyramidActivity game, Context context, StatsManager statsProvider, Screen settings) {
		this.game = game;
		this.context = context;
		this.statsProvider = statsProvider;
    this.settings = settings;
    // Fixed at two packs; levelCounts, the mission text loop and the pack-1 lock rule all assume
    // this size.
    this.campaigns = new CampaignBase[2];
    this.campaigns[0] = new Campaign();
    this.campaigns[1] = new CampaignPack1();
    
    this.packNames = new String[this.campaigns.length];
    for(int i = 0; i < this.campaigns.length; ++i)
      this.packNames[i] = this.campaigns[i].getPackName(context);

    // Eight template rows; the layouts use indices 0 to 7.
    tileTemplates = new int[8][];
    tileTemplates[0] = new int[] {
        14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14,
        14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 15, 15, 15, 15, 15, 22, 14, 22, 22, 22, 23, 24, 39, 14, 14,
        14, 14
      };
    tileTemplates[1] = new int[] {
        14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 15, 15, 15, 15,
        14, 14, 14, 14, 14, 14, 14, 14, 15, 15, 15, 15, 15, 15, 15, 15, 14, 22, 23, 23, 24, 14, 30, 14, 39, 40,
        40, 14, 14
      };
    tileTemplates[2] = new int[] {
        14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14,
        14, 14, 14, 14, 14, 15, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 15, 14, 14, 14,
        15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 14, 14, 22, 22, 22, 23, 23, 23, 24, 24,
        25, 25, 30, 30, 39, 39, 40, 40, 39, 14, 14
      };
    tileTemplates[3] = new int[] {
        14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14,
        14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 15, 15, 15, 15, 15, 15, 15, 15, 15, 23, 23, 24, 24,
        25, 30, 31, 32, 39, 39, 39, 40, 40, 40, 41
      };
    tileTemplates[4] = new int[] {
        14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14,
        14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 15, 15, 15, 15, 15, 15, 15, 15, 15, 23, 24, 24, 25, 30,
        31, 32, 26, 39, 39, 39, 40, 40, 41, 41, 42
      };
    tileTemplates[5] = new int[] {
        14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14,
        14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 15, 15, 15, 15, 15, 15, 15, 15, 15, 24, 25, 31, 32, 33,
        26, 27, 39, 39, 39, 40, 40, 41, 41, 42, 40
      };
    tileTemplates[6] = new int[] {
        14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14,
        14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 32, 33, 34,
        26, 27, 28, 39, 39, 39, 40, 40, 41, 41, 42, 40, 42, 42
      };
    tileTemplates[7] = new int[] {
        14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14,
        14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 15, 15, 15, 15, 15, 15, 15, 15, 14, 14, 14, 14, 14,
        14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 15, 15, 15, 15, 15, 15, 15, 32, 32, 33, 33, 34, 26, 26,
        27, 28, 29, 39, 39, 40, 40, 41, 41, 42, 40, 41, 42, 40, 42, 42, 41
    };
    // Must follow the template setup, because each layout stores references to tileTemplates rows.
    initTables();
    
    levelNames = new String[2][];
    levelDescriptions = new String[2][];
    
    // The bound of 2 must match both campaigns and levelCounts. Each array is presized from
    // levelCounts so that loadMissionText can fill it in place.
    for(int n = 0; n < 2; ++n)
    {
      // m is 12 for pack 0 and 30 for pack 1.
      int m = levelCounts[n];
      levelNames[n] = new String[m];
      levelDescriptions[n] = new String[m];
      campaigns[n].loadMissionText(context, levelNames[n], levelDescriptions[n]);
    }
   }
	/**
	 * Level count of pack 0 or 1; any other pack throws ArrayIndexOutOfBoundsException.
	 */
	public static int getLevelCount(int pack)
	{
		return levelCounts[pack];
	}

	/**
	 * Map size grows with n: n = 0 gives 9 by 18, and n = 10 gives 24 by 48. Indices past the end
	 * of the tables reuse the last layout and the last room tile.
	 */
	public final MummyLevel createMummyLevel(int n)
	{
		// The level number also serves as extraWidth, and the exploration save for n supplies the
		// goal and reward.
		return new MummyLevel(game, (int)(1.5 * (6 + n)), 3 * (6 + n),
		    n, layouts[n >= layouts.length ? layouts.length - 1 : n], createSavedExploration(n),
		    roomTiles[n >= roomTiles.length ? roomTiles.length - 1 : n]);
	}
	
	/**
	 * pack must be 0 or 1 and n must be below that pack's level count, because createSavedCampaign
	 * indexes the presized name arrays.
	 */
	public final CampaignLevel createCampaignLevel(int pack, int n) {
		// The campaign derives map size and skeleton for level n, with access to the exploration
		// layouts table.
		MissionSettings ms = campaigns[pack].createLevelSettings(n, layouts);
		StageBase stage = campaigns[pack].createLevel(n);
		
		// The stage logic and the save record are built separately and joined only in the
		// CampaignLevel.
		return new CampaignLevel(game, ms.pyramidHeight, ms.undergroundHeight, ms.extraWidth, ms.skeleton, createSavedCampaign(pack, n), stage);
	}
	
	/**
	 * Returns exploration saves for levels 0 to 30, one for each entry of the 31-long tables, in a
	 * raw list of ExplorationSave.
	 */
	public final ArrayList createAllLevels() {
		final ArrayList result = new ArrayList(31);
		for (int i = 0; i < 31; i++) {
			result.add(createSavedExploration(i));
		}
		return result;
	}

	public final CampaignSave createSavedCampaign(int pack, int levelIndex)
	{
		// Throws if levelIndex is outside the array presized from levelCounts.
		final String levelName = levelNames[pack][levelIndex];
		final String levelDescription = levelDescriptions[pack][levelIndex];
		// Objectives are built anew on each call rather than cached.
		final Objective[] levelObjectives = campaigns[pack].createObjectives(levelIndex, context, game);
		// With a pack maximum of 3, level 4 stays visible and level 5 is hidden, so only one level
		// past the maximum shows.
		final boolean flagHidden = statsProvider.getPackMaximum(pack) < levelIndex - 1;
		// Pack 0 has 12 levels, so its 10000 bound locks none of them; in pack 1, levels 15 to 29
		// are locked while settings.isDone() is false.
		final boolean flagLocked = !settings.isDone() && (levelIndex > (pack == 1 ? 14 : 10000));
		// Levels up to and including the pack maximum count as achieved.
		final boolean flagAchieved = statsProvider.getPackMaximum(pack) >= levelIndex;
		
	    return new CampaignSave(pack, levelIndex, levelName, levelDescription, levelObjectives, flagHidden, flagLocked, flagAchieved);
	}
	
	public final ExplorationSave createSavedExploration(int levelIndex)
	{
		// The same visibility rule as for campaigns, applied to the overall maximum level.
		final boolean flagHidden = statsProvider.getMaxLevel() < levelIndex - 1;
		// Levels 15 and above are locked while settings.isDone() is false.
		final boolean flagLocked = !settings.isDone() && (levelIndex >= 15);
		final boolean flagAchieved = statsProvider.getMaxLevel() >= levelIndex;
		// Indices past 30 reuse the last goal-percent and reward entries.
		final int goalPercent = goalPercents[levelIndex >= goalPercents.length ? goalPercents.length - 1 : levelIndex];
		final int reward = rewards[levelIndex >= rewards.length ? rewards.length - 1 : levelIndex];
		
	    return new ExplorationSave(flagHidden, flagLocked, flagAchieved, levelIndex, goalPercent, reward);
	}
	
	/**
	 * Builds fresh save records for every level of the pack in order, so the flags reflect the
	 * current stats.
	 */
	public final ArrayList createLevelList(int pack)
	{
		final int count = levelCounts[pack];
		final ArrayList result = new ArrayList(count);
		for (int i = 0; i < count; ++i)
			result.add(createSavedCampaign(pack, i));
		return result;
	}
	
	/**
	 * Fills four parallel tables of 31 entries each, one per exploration level; level 7, for
	 * example, gets goal 49, room tile 30 and reward 1000.
	 */
	private void initTables() {
		// The goal rises by 5 from 20 to 50 over levels 0 to 6, eases back down to 35 by level 22,
		// then climbs to 80 at level 30.
		goalPercents = new int[31];
		goalPercents[0] = 20;
		goalPercents[1] = 25;
		goalPercents[2] = 30;
		goalPercents[3] = 35;
		goalPercents[4] = 40;
		goalPercents[5] = 45;
		goalPercents[6] = 50;
		goalPercents[7] = 49;
		goalPercents[8] = 48;
		goalPercents[9] = 47;
		goalPercents[10] = 46;
		goalPercents[11] = 45;
		goalPercents[12] = 45;
		goalPercents[13] = 44;
		goalPercents[14] = 43;
		goalPercents[15] = 42;
		goalPercents[16] = 41;
		goalPercents[17] = 40;
		goalPercents[18] = 39;
		goalPercents[19] = 38;
		goalPercents[20] = 37;
		goalPercents[21] = 36;
		goalPercents[22] = 35;
		goalPercents[23] = 35;
		goalPercents[24] = 35;
		goalPercents[25] = 35;
		goalPercents[26] = 40;
		goalPercents[27] = 45;
		goalPercents[28] = 50;
		goalPercents[29] = 65;
		goalPercents[30] = 80;
		
		// Room tile codes change in runs of several levels and are passed to MummyLevel unchanged.
		roomTiles = new int[31];
		roomTiles[0] = 25;
		roomTiles[1] = 25;
		roomTiles[2] = 25;
		roomTiles[3] = 25;
		roomTiles[4] = 25;
		roomTiles[5] = 30;
		roomTiles[6] = 30;
		roomTiles[7] = 30;
		roomTiles[8] = 30;
		roomTiles[9] = 30;
		roomTiles[10] = 31;
		roomTiles[11] = 31;
		roomTiles[12] = 31;
		roomTiles[13] = 32;
		roomTiles[14] = 32;
		roomTiles[15] = 32;
		roomTiles[16] = 32;
		roomTiles[17] = 26;
		roomTiles[18] = 26;
		roomTiles[19] = 27;
		roomTiles[20] = 27;
		roomTiles[21] = 28;
		roomTiles[22] = 28;
		roomTiles[23] = 29;
		roomTiles[24] = 29;
		roomTiles[25] = 34;
		roomTiles[26] = 34;
		roomTiles[27] = 34;
		roomTiles[28] = 34;
		roomTiles[29] = 34;
		roomTiles[30] = 34;
			
		// Rewards grow by 100 per level up to 2300 at level 20, then in larger steps to 8000 at
		// level 30.
		rewards = new int[31];
		rewards[0] = 300;
		rewards[1] = 400;
		rewards[2] = 500;
		rewards[3] = 600;
		rewards[4] = 700;
		rewards[5] = 800;
		rewards[6] = 900;
		rewards[7] = 1000;
		rewards[8] = 1100;
		rewards[9] = 1200;
		rewards[10] = 1300;
		rewards[11] = 1400;
		rewards[12] = 1500;
		rewards[13] = 1600;
		rewards[14] = 1700;
		rewards[15] = 1800;
		rewards[16] = 1900;
		rewards[17] = 2000;
		rewards[18] = 2100;
		rewards[19] = 2200;
		rewards[20] = 2300;
		rewards[21] = 2500;
		rewards[22] = 2700;
		rewards[23] = 3000;
		rewards[24] = 3300;
		rewards[25] = 3600;
		rewards[26] = 4000;
		rewards[27] = 4500;
		rewards[28] = 5000;
		rewards[29] = 6000;
		rewards[30] = 8000;
	
		// Each layout stacks five template rows and tends toward higher-numbered templates as the
		// level grows; rows are shared between layouts, not copied.
		layouts = new int[31][][];
		layouts[0] = new int[][] { tileTemplates[0], tileTemplates[0], tileTemplates[0], tileTemplates[0], tileTemplates[1] };
		layouts[1] = new int[][] { tileTemplates[0], tileTemplates[0], tileTemplates[0], tileTemplates[1], tileTemplates[2] };
		layouts[2] = new int[][] { tileTemplates[0], tileTemplates[0], tileTemplates[1], tileTemplates[1], tileTemplates[2] };
		layouts[3] = new int[][] { tileTemplates[0], tileTemplates[0], tileTemplates[1], tileTemplates[1], tileTemplates[2] };
		layouts[4] = new int[][] { tileTemplates[0], tileTemplates[0], tileTemplates[1], tileTemplates[1], tileTemplates[2] };
		layouts[5] = new int[][] { tileTemplates[0], tileTemplates[0], tileTemplates[1], tileTemplates[1], tileTemplates[2] };
		layouts[6] = new int[][] { tileTemplates[0], tileTemplates[0], tileTemplates[1], tileTemplates[2], tileTemplates[3] };
		layouts[7] = new int[][] { tileTemplates[0], tileTemplates[0], tileTemplates[1], tileTemplates[2], tileTemplates[3] };
		layouts[8] = new int[][] { tileTemplates[0], tileTemplates[1], tileTemplates[1], tileTemplates[2], tileTemplates[3] };
		layouts[9] = new int[][] { tileTemplates[0], tileTemplates[1], tileTemplates[2], tileTemplates[2], tileTemplates[3] };
		layouts[10] = new int[][] { tileTemplates[0], tileTemplates[1], tileTemplates[2], tileTemplates[2], tileTemplates[3] };
		layouts[11] = new int[][] { tileTemplates[0], tileTemplates[1], tileTemplates[2], tileTemplates[2], tileTemplates[3] };
		layouts[12] = new int[][] { tileTemplates[0], tileTemplates[1], tileTemplates[2], tileTemplates[2], tileTemplates[3] };
		layouts[13] = new int[][] { tileTemplates[0], tileTemplates[1], tileTemplates[2], tileTemplates[3], tileTemplates[3] };
		layouts[14] = new int[][] { tileTemplates[0], tileTemplates[1], tileTemplates[2], tileTemplates[3], tileTemplates[3] };
		layouts[15] = new int[][] { tileTemplates[0], tileTemplates[1], tileTemplates[2], tileTemplates[3], tileTemplates[4] };
		layouts[16] = new int[][] { tileTemplates[0], tileTemplates[1], tileTemplates[2], tileTemplates[3], tileTemplates[4] };
		layouts[17] = new int[][] { tileTemplates[0], tileTemplates[2], tileTemplates[2], tileTemplates[3], tileTemplates[4] };
		layouts[18] = new int[][] { tileTemplates[0], tileTemplates[2], tileTemplates[2], tileTemplates[3], tileTemplates[4] };
		layouts[19] = new int[][] { tileTemplates[1], tileTemplates[2], tileTemplates[3], tileTemplates[3], tileTemplates[4] };
		layouts[10] = new int[][] { tileTemplates[1], tileTemplates[2], tileTemplates[3], tileTemplates[3], tileTemplates[4] };
		layouts[11] = new int[][] { tileTemplates[1], tileTemplates[2], tileTemplates[3], tileTemplates[3], tileTemplates[4] };
		layouts[12] = new int[][] { tileTemplates[1], tileTemplates[2], tileTemplates[3], tileTemplates[3], tileTemplates[4] };
		layouts[13] = new int[][] { tileTemplates[1], tileTemplates[2], tileTemplates[3], tileTemplates[3], tileTemplates[4] };
		layouts[14] = new int[][] { tileTemplates[1], tileTemplates[2], tileTemplates[3], tileTemplates[4], tileTemplates[5] };
		layouts[15] = new int[][] { tileTemplates[1], tileTemplates[2], tileTemplates[3], tileTemplates[4], tileTemplates[6] };
		layouts[16] = new int[][] { tileTemplates[1], tileTemplates[2], tileTemplates[4], tileTemplates[4], tileTemplates[6] };
		layouts[17] = new int[][] { tileTemplates[1], tileTemplates[2], tileTemplates[4], tileTemplates[4], tileTemplates[6] };
		layouts[18] = new int[][] { tileTemplates[1], tileTemplates[3], tileTemplates[4], tileTemplates[4], tileTemplates[6] };
		layouts[19] = new int[][] { tileTemplates[1], tileTemplates[3], tileTemplates[4], tileTemplates[4], tileTemplates[6] };
		layouts[20] = new int[][] { tileTemplates[1], tileTemplates[3], tileTemplates[4], tileTemplates[5], tileTemplates[6] };
		layouts[21] = new int[][] { tileTemplates[1], tileTemplates[3], tileTemplates[4], tileTemplates[5], tileTemplates[6] };
		layouts[22] = new int[][] { tileTemplates[1], tileTemplates[3], tileTemplates[4], tileTemplates[5], tileTemplates[6] };
		layouts[23] = new int[][] { tileTemplates[1], tileTemplates[3], tileTemplates[4], tileTemplates[5], tileTemplates[6] };
		layouts[24] = new int[][] { tileTemplates[1], tileTemplates[3], tileTemplates[4], tileTemplates[5], tileTemplates[7] };
		layouts[25] = new int[][] { tileTemplates[1], tileTemplates[3], tileTemplates[5], tileTemplates[5], tileTemplates[7] };
		layouts[26] = new int[][] { tileTemplates[1], tileTemplates[3], tileTemplates[5], tileTemplates[6], tileTemplates[7] };
		layouts[27] = new int[][] { tileTemplates[1], tileTemplates[3], tileTemplates[5], tileTemplates[6], tileTemplates[7] };
		layouts[28] = new int[][] { tileTemplates[1], tileTemplates[3], tileTemplates[5], tileTemplates[6], tileTemplates[7] };
		layouts[29] = new int[][] { tileTemplates[1], tileTemplates[3], tileTemplates[5], tileTemplates[6], tileTemplates[7] };
		layouts[30] = new int[][] { tileTemplates[1], tileTemplates[3], tileTemplates[6], tileTemplates[7], tileTemplates[7] };
	}
	
	/**
	 * Returns the name cached at construction; pack must be 0 or 1.
	 */
	public final String getDisplayName(int pack) {
	  return packNames[pack];
	}
}
