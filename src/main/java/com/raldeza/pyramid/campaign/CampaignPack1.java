/*
 * Defines the thirty missions of the first campaign pack by overriding the CampaignBase hooks.
 * createLevel builds each mission's Stage from hard-coded character grids, item lists, hotspot
 * arrays, a part-level table and a final integer. loadMissionText fills caller-owned name and
 * description arrays from string resources. createObjectives picks the win conditions, and
 * createLevelSettings builds a MissionSettings around one entry of a layouts array the caller
 * supplies. All four per-mission methods are keyed by the same levelId, so one mission's grid,
 * text slot, objectives and settings sit at the same index in each method and change together. The
 * class declares no fields, and each call builds new objects from literals.
 */
package com.raldeza.pyramid.campaign;

import android.content.Context;
import android.content.res.Resources;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.level.MissionSettings;
import com.raldeza.pyramid.level.objective.ExcavatedBlocksObjective;
import com.raldeza.pyramid.level.objective.MaskPickedObjective;
import com.raldeza.pyramid.level.objective.MoneyEarnedObjective;
import com.raldeza.pyramid.level.objective.MummiesKilledObjective;
import com.raldeza.pyramid.level.objective.Objective;
import com.raldeza.pyramid.level.objective.PercentOfTreasuresObjective;
import com.raldeza.pyramid.level.objective.RobotPartLevelObjective;
import com.raldeza.pyramid.level.objective.SarcosPickedObjective;
import com.raldeza.pyramid.level.objective.StairsUsedObjective;
import com.raldeza.pyramid.level.objective.StatuesPickedObjective;
import com.raldeza.pyramid.level.objective.TreasuresPickedObjective;
import com.raldeza.pyramid.level.objective.TreasuresSoldObjective;
import com.raldeza.pyramid.level.objective.VesselsPickedObjective;
import com.raldeza.pyramid.tutorial.Stage;
import com.raldeza.pyramid.tutorial.StageBase;
import com.raldeza.pyramid.items.ItemCatalog;
import com.raldeza.pyramid.model.hotspots.Hotspot;
import com.raldeza.pyramid.model.hotspots.PrimaryHotspot;
import com.raldeza.pyramid.model.hotspots.SecondaryHotspot;
import com.raldeza.pyramidfull.R;

/**
 * Final subclass of CampaignBase that holds only pack-1 data. It declares no fields and no
 * constructor of its own, so nothing carries over from one call to the next. Every method rebuilds
 * its result from the literals written below.
 */
public final class CampaignPack1 extends CampaignBase {
	
	/**
	 * Builds the Stage for one levelId by choosing a switch branch and passing literals to the
	 * six-argument Stage constructor. The arguments are, in order: a main grid of strings, an
	 * optional second grid, an optional Integer item list, optional hotspots, a part-level table
	 * and a final int. Apart from the hotspot constructors, the only calls made are that
	 * constructor and, for two levels, setLockedIds on the new Stage. What the grid characters and
	 * hotspot numbers mean is decided inside those classes, not here.
	 */
	@Override
	public StageBase createLevel(final int levelId) {
		
		// Declared final with no initializer, so Java requires each path to assign it exactly
		// once. The default branch is what lets the compiler accept the return at the end, because
		// without it an unmatched id would leave the variable unassigned.
		final StageBase returnStage;
		
		// Labels follow levelId, while the inline level comments count from 1, so levelId 0 is
		// level 1 and levelId 29 is level 30. The final int argument is 0 for levelIds 0, 1, 3, 7
		// and 10. It is a positive amount from 200 to 5000 for several others, and -1 for levelId
		// 14, 17 to 19, 21 to 29 and the default.
		switch (levelId) {
		
		// level 1
		case 0: returnStage = new Stage(
				new String[] {
						"····XXXXXX·······",
						"····XX$SSSX······",
						"·XXXXXXXXSXX·····",
						"XXXXMSBSXSXXX··E·",
						"XX$PTPTPPPPPSSX·X",
						"XXXXXXXXXXXXXS··X",
						"XXttttttttttXSXXX",
						"X$          WSXXX",
						"XX    X  X  XXXXX",
						"XX    X  X  XXXXX",
						"XX    X  X  XXXXX",
						"XXObbbXObXObXXXXX",
						"XXXXXXXXXXXXXXXXX"
				},
				new String[] {
						"···············E·",
						"·················",
						"·················",
						"·················",
						"·················",
						"·················",
						"·················",
						"·················",
						"··VVVV·VV·VV·····"
				},
				new Integer[] {
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS
				},
				null,
				Stage.DEFAULT_PART_LEVELS,
				0);
		
			// Level 1 pairs a 13-row main grid with a 9-row second grid and an item list of six
			// STAIRS, with hotspots null. Each break stops fall-through into the next case, whose
			// second assignment to the final returnStage would not compile.
			break;
			
		// level 2
		case 1:	returnStage = new Stage(
				new String[] {
						"···P·······",
						"··PPP······",
						"·PPXSS·····",
						"XPXXXSS··E·",
						"XPXS$XSXX·X",
						"XPXSXXSS··X",
						"XPXP?PXXXXX",
						"XPXPTPPPXXX",
						"XPXXXXXPXXX",
						"XPPPPPPPXXX",
						"XXXXXXXXXXX"
				},
				null,
				new Integer[] {
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.PARACHUTE,
						ItemCatalog.EXTRA_BATTERY
				},
				null,
				Stage.DEFAULT_PART_LEVELS,
				0);
		
			// Level 2 has no second grid. Its fourteen-entry item list is twelve STAIRS followed
			// by one PARACHUTE and one EXTRA_BATTERY, kept in the order written.
			break;
			
		// level 3
		case 2:
			// Level 3 is the first to pass hotspots, two SecondaryHotspot entries. Its item list
			// mixes AUTO_STAIRS, plain STAIRS and three EXTRA_BATTERY. The final int is 2500.
			returnStage = new Stage(
				new String[] {
						"··············E·",
						"XXXXXXXXXXXXXX·X",
						"XSSSSSSSSSSSS··X",
						"XSXXXXXXXXX?XXXX",
						"XSXSSSSSSSSTSLXX",
						"XSXSXXXXXXXXSXXX",
						"XSXSXXSSSSSXSXXX",
						"XSXSX$XSLXSXSXXX",
						"XSXSXXXXXXSXSXXX",
						"XSXSSSSSSSSXSXXX",
						"XSXXXXXXXXXXSXXX",
						"XSSSSSSSSSSSSXXX",
						"XXXXXXXXXXXXXXXX"
				},
				null,
				new Integer[] {
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.EXTRA_BATTERY,
						ItemCatalog.EXTRA_BATTERY,
						ItemCatalog.EXTRA_BATTERY
				},
				new Hotspot[] 
				{
					new SecondaryHotspot(13, 4, 12, 3),
					new SecondaryHotspot(8, 7, 5, 6)
				},
				Stage.DEFAULT_PART_LEVELS,
				2500);
		
			break;
			
		// level 4
		case 3:	returnStage = new Stage(
				new String[] {
						"XXXXXXXXXXXX·····",
						"XSSSSSSSSSSS$··E·",
						"XSXXXXXXXXXXXXX·X",
						"XSSSXSSSXSSSXS··X",
						"XXXSXSXSXSXSXSXXX",	
						"XXXSXSXSXSXSXSXXX",
						"XXLSSSLSSSLSSSXXX",
						"XXXXXXXXXXXXXXXXX"
				},
				null,
				new Integer[] {
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS
				},
				new Hotspot[] 
				{
					new SecondaryHotspot(10, 6, 12, 3),
					new SecondaryHotspot(6, 6, 8, 3),
					new SecondaryHotspot(2, 6, 4, 3)
				},
				Stage.DEFAULT_PART_LEVELS,
				0);
		
			// Level 4 gets eleven STAIRS and three SecondaryHotspot entries, and no second grid.
			break;
			
		// Level 5
		case 4:	returnStage = new Stage(
				new String[] {
						"·····PPOP······E·",
						"··················",
						"····XXXS··········",
						"····X$XS··········",
						"····XXXS··········",
						"SSSSSSSS···XXXXXX·",
						"LSSS·······PPPO$X·"
				},
				null,
				null,
				new Hotspot[] 
				{
					new SecondaryHotspot(0, 6, 6, 3)
				},
				Stage.DEFAULT_PART_LEVELS,
				200);
		
			// Level 5 passes null for both the second grid and the item list, one
			// SecondaryHotspot, and a final int of 200.
			break;
			
		// Level 6
		case 5:	returnStage = new Stage(
				new String[] {
						"······$·········",
						"·····OPP········",
						"····SSSSS·······",
						"···SSSSSSS······",
						"··XXXXXXSSS··E··",
						"XXSSSSSSSSSBS·XX",
						"X$OPPSXSSSST··XX",
						"XXSSSSXSSSSXXXXX",
						"XXXXXXXSPPO$XXXX",
						"XXXXXXXSSSXXXXXX",
						"XXXXXXXSSSSSXXXX",
						"XXXXXXMS-XXXXXXX",
						"XSSSSSTSTSSSXXXX",
						"XSSSSSXXXSSSXXXX",
						"XXSSSSXSSSSXXXXX",
						"X$OPPSXSPPO$XXXX",
						"XXXXXXXXXXXXXXXX"
				},
				null,
				null,
				null,
				Stage.DEFAULT_PART_LEVELS,
				400);
		
			// Level 6, levelId 5, fills only the 17-row main grid. The second grid, item list and
			// hotspots are all null, and the final int is 400.
			break;
			
		// levelId 6 still has its own objective in createObjectives and its own settings in
		// createLevelSettings. Only its Stage comes from the default branch of this switch.
		case 7:	returnStage = new Stage(
				new String[] {
						"XXXXXXX··E··",
						"XXXXXXXX?·XX",
						"XX$OPPPST·XX",
						"XXXXXXXXXXXX"
				},
				new String[] {
						"·······E",
						"········",
						"VVVVV···"
				},
				new Integer[] {
						ItemCatalog.STAIRS			
				},
				null,
				Stage.DEFAULT_PART_LEVELS,
				0);
		
			// levelId 7 gives a 4-row main grid, a 3-row second grid and an item list holding a
			// single STAIRS.
			break;
			
		// Level 9
		case 8:	returnStage = new Stage(
				new String[] {
						"XXXXXXXXXXL··E··",
						"X   X  X   XS·XX",
						"XPSPPOPPOP9 1·SX",
						"X XXXXXXXXXXVXSX",
						"X SSSSSXXXXXXXSX",
						"X 8OPPPS  XXXXSX",
						"XXXXXXXXX XXXXSX",
						"XXXXXXXXX XXXXSX",
						"XXXXXXXXX X? XSX",
						"XXXXXXXXX 7TSSSX",
						"XXXXXXXXXXXXXXXX"
				},
				null,
				null,
				new Hotspot[]
				{
					new SecondaryHotspot(10, 0, 11, 1),
					new PrimaryHotspot(12, 3, 11, 2)
				},
				Stage.DEFAULT_PART_LEVELS,
				500);
		
			// Level 9 is the first level in this switch to use a PrimaryHotspot, paired with one
			// SecondaryHotspot. The final int is 500.
			break;
			
		// Level 10
		case 9: returnStage = new Stage(
				new String[] {
						"XXXXXXXXXXXXX··E··",
						"XXXXXX3  XXXXXX·XX",
						"XXXXXXX  XXXXXS·XX",
						"XX3  XX  X3  XSXXX",
						"XXX  XX  XX  XSXXX",
						"XXX  XX  XX  XSXXX",
						"X8X  X   X    SXXX",
						"XXX  XX  XX  XXXXX",
						"XXX  XX  XX  XXXXX",
						"XXX  XX  XX  XXXXX",
						"XXX  XX  XX  XXXXX",
						"XXX7LXX7LXX7LXXXXX",
						"XXXXXXXXXXXXXXXXXX"
				},
				null,
				null,
				new Hotspot[]
				{
					new SecondaryHotspot(4, 11, 2, 6),
					new SecondaryHotspot(8, 11, 5, 6),
					new SecondaryHotspot(12, 11, 9, 6)
				},
				Stage.DEFAULT_PART_LEVELS,
				500);
		
			// Level 10 repeats the final int of 500 from level 9 and passes three SecondaryHotspot
			// entries, with the second grid and item list null.
			break;
			
		// Level 11
		case 10: returnStage = new Stage(
				new String[] {
						"XLSSSSSSSSS············",
						"XXXXXXXSSSSSX··E·······",
						"XXXXXXXXSSSXXXX·XXXXXXX",
						"XXXXXXXXXXXSSSX·SSSSSSX",
						"········XX?SS1XXPPPOPLX",
						"········XLTSSXXXXXXXXXX",
						"········XXXXX···S······"
				},
				null,
				new Integer[] {
						ItemCatalog.RESCUE,
						ItemCatalog.EXTRA_BATTERY,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS
				},
				new Hotspot[]
				{
					new SecondaryHotspot(21, 4, 14, 3),
					new SecondaryHotspot(9, 5, 10, 3),
					new SecondaryHotspot(1, 0, 16, 5)
				},
				Stage.DEFAULT_PART_LEVELS,
				0);
		
			// Level 11's item list starts with RESCUE and EXTRA_BATTERY ahead of a long run of
			// STAIRS. It has three SecondaryHotspot entries and a final int of 0.
			break;
			
		// Level 12
		case 11: returnStage = new Stage(
				new String[] {
						"XXXXXXXXXXXXX··E··········",
						"XXXXXXXXXXXXXXX·XXXXXXXXXX",
						"XXXXXXXXXXXXXXX·   SXXXXXX",
						"X             XXXXSSSSSSXX",
						"X    XXXX     XXXXPPPPPOXX",
						"X  XXX  XXW     XXSSSSSSXX",
						"X XX  9$  SXX X XXOPPPPPXX",
						"X  XXXSSXXX   X XXSSSSSSXX",
						"X    XXXX     X XXPPPPPOXX",
						"X     XX      X XXSSSSSSXX",
						"X     X X     X XXOPPPPPXX",
						"X     X  XXXX X SSSSSSSSXX",
						"XXXXXXXXXXXXXXXXXXXXXXXXXX"
				},
				new String[] {
						"···············E··········",
						"··························",
						"··························",
						"VVVVVVVVVVVVVV············",
						"VVVVVVVVVVVVVV············",
						"VVVVVVVVVVVVVV············",
						"VVVVVVVVVVVVVV············",
						"VVVVVVVVVVVVVV············",
						"VVVVVVVVVVVVVV············",
						"VVVVVVVVVVVVVV············",
						"VVVVVVVVVVVVVV············",
						"VVVVVVVVVVVVVV············",
						"VVVVVVVVVVVVVV············"
				},
				new Integer[] {
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS,
						ItemCatalog.AUTO_STAIRS
				},
				null,
				Stage.DEFAULT_PART_LEVELS,
				1000);
		
			// Level 12 has 13 rows in both its main grid and its second grid, an item list made
			// only of AUTO_STAIRS, null hotspots and a final int of 1000.
			break;
			
		// Level 13
		case 12: returnStage = new Stage(
				new String[] {
						"·······X·········",
						"······XXX········",
						"····· ppp ·······",
						"····  XXX  ······",
						"···SS X X   ·····",
						"··SSS X X    ··E·",
						"XXX?S X X    XX·X",
						"XXLTS X X     ··X",
						"XXXXS X X    XXXX",
						"XXXXSSX XSSXXXXXX",
						"XXOPPPX XPPPOXXXX",
						"XXXSSSX XSSSXXXXX",
						"XXXXSSX XSSXXXXXX",
						"XXXXX$X X$XXXXXXX",
						"XXXXXXX XXXXXXXXX",
						"XXXXXXX$XXXXXXXXX",
						"XXXXXXXXXXXXXXXXX"
				},
				new String[] {
						"·······V·········",
						"······V V········",
						"·····V   V·······",
						"····V     V······",
						"···V       V·····",
						"··V         V··E·",
						" V           V   ",
						"V             V  ",
						"V             V  ",
						" V           V   ",
						"  V         V    ",
						"   V       V     ",
						"    V     V      ",
						"     V   V       ",
						"      V V        ",
						"       V         "				
				},
				new Integer[] {				
				},
				new Hotspot[]
				{
					new SecondaryHotspot(2, 7, 7, 3)
				},
				Stage.DEFAULT_PART_LEVELS,
				5000);
		
			// Level 13 passes an empty Integer array rather than null for its item list. levelIds
			// 12 and 13 are the only levels here that do this. Its final int of 5000 is the
			// largest in the switch.
			break;
			
		// Level 14
		case 13: returnStage = new Stage(
				new String[] {
						"····XXXXXXX····················",
						"···XXSM B7XX···················",
						"··XXXST TSXXX··E···············",
						"XXXXXSXXSVXXXXXAXXXXXXXXXXXXXXX",
						"XXXXXSXXXXXXXXXAXXXXXXXXXXXXXXX",
						"X          XXXXAXXXX          X",
						"X7XXXXXXXVXXXXXAXXXXXVXXXXXXX X",
						"XSXXXXXXXXSSSXXAXXSSSXXXXXXXX7X",
						"XPpPpPpXSSVXSSSASSSXVSSXPpPpPpX",
						"XXXXXXVXVSSSSXXXXXSSSSVXVXSXX X",
						"XXXXXXXXXXXXXXXXXXXXXXXXXX XX X",
						"XXXXXXXXXXXXXXXXXXXXXXXXXXSXX X",
						"XXXXXXXXXXXXXXXXXXXXXXXXXXSXX X",
						"XXXXXXXXXXXXXXXXXXXXXXXXXX XX X",
						"XXXXXXXXXXXXXXXXXXXXXXXXXXSp7 X",
						"XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX"
				},
				null,
				new Integer[] {},
				new Hotspot[]
				{
					new PrimaryHotspot(6, 9, 7, 8),
					new SecondaryHotspot(8, 9, 7, 8),
					new SecondaryHotspot(9, 3, 8, 4),
					new SecondaryHotspot(9, 6, 10, 6),
					new PrimaryHotspot(10, 8, 10, 6),
					new PrimaryHotspot(20, 8, 20, 6),
					new SecondaryHotspot(21, 6, 20, 6),
					new SecondaryHotspot(22, 9, 23, 8),
					new PrimaryHotspot(24, 9, 23, 8)
				},
				Stage.DEFAULT_PART_LEVELS,
				2000);
			
			// Runs on the stage after it is constructed and before the break, so the restriction
			// is part of the returned object. Only levelIds 13 and 22 in this pack call
			// setLockedIds. Here RESCUE is locked in the shop.
			returnStage.setLockedIds(new Integer[]
									  {
											  ItemCatalog.RESCUE
									  }
									);
			// Level 14 carries nine hotspots, four Primary and five Secondary, the most of any
			// level in this pack. It also has the shop lock set above and a final int of 2000.
			break;
			
		// Level 15
		case 14: returnStage = new Stage(
				new String[] 
				{
					"SSS··E·····",
					"XSXXX·XXXXX",
					"XSXXM·BXXXX",
					"XOPPTQTPPOX",
					"SSSSXXXSSSS",
					"SSSS···SSSS"
				},
				null,
				null,
				null,
				Stage.DEFAULT_PART_LEVELS,
				-1);
			// Level 15 fills only the main grid, and its final int is -1.
			break;
			
		// Level 16
		case 15: returnStage = new Stage(
				new String[] 
				{
					"XXXXXXXXXXXX·········",
					"XXXPSSSSSSCpL··E·····",
					"XXXPXXSXPPPPOXX·XXXXX",
					"XXXSXXSSSSSSSS··XXXXX",
					"XXXPXXXXXXXXXXXXXXXXX",
					"XXXCPPPPPPPPPPPSStXXX",
					"XXXXXXXXXXXXXXXX? XXX",
					"XXXt============TCXXX",
					"XXL ?XXXXXXXXXXXXXXXX",
					"XXXCT=====W======tXXX",
					"XXXXXXXXXXXXXXXXX XXX",
					"XXXX?tSSSSSSSStt? LXX",
					"XXXSTPPPPPPPPPPOTCXXX",
					"XXLS?XXXXXXXXXXXXXXXX",
					"XXXCT============tXXX",
					"XXXXXXXXXXXXXXXX? LXX",
					"XXX$ppppppW=====TCXXX",
					"XXXXXXXXXXXXXXXVXXXXX",
					"XXXXXXXXXXXXXXXXXXXXX"
				},
				new String[]
				{
					"IIIIIIIIIVVVVVVEVVVVV",
					"IIIIIIIIIVVVVVVVVIIII",
					"IIIIIIIIIIIIIIIIIIIII",
					"IIIIIIIIIIIIIIIIIIIII",
					"IIIVIIIIIIIIIIIIIIIII",
					"IIIIIIIIIIIIIIIIIIIII",
					"IIIIIIIIIIIIIIIIIIIII",
					"IIIIIIIIIIIIIIIIIIIII",
					"IIIIIIIIIVVVIIIIIIIII",
					"IIIIIIIIIIIIIIIIIIIII",
					"IIIIIIIIIIIIIIIIIIIII",
					"IIIIIIIIIIIVVVVVIIIII",
					"IIIIIIIIIIIIIIIIIIIII",
					"IIIIIIIIIIIIIIIIIIIII",
					"IIIIIIIIIIIIIIIIIIIII",
					"IIIVIIIIIVVVIIIIIIIII"
				},
				null,
				new Hotspot[]
				{
					new SecondaryHotspot(12, 1, 14, 4),
					new SecondaryHotspot(2, 8, 14, 6),
					new SecondaryHotspot(18, 11, 14, 8),
					new SecondaryHotspot(2, 13, 14, 10),
					new SecondaryHotspot(18, 15, 14, 13),
					new SecondaryHotspot(15, 17, 14, 15)
				},
				Stage.DEFAULT_PART_LEVELS,
				400);
			
			break;
			
		// Level 17
		case 16: returnStage = new Stage(
				new String[] {
						"·····XXX··········",
						"····XSXSX·········",
						"···SXSXSXS········",
						"··SSXSXSXSS··E····",
						"XXXXXSXSX·········",
						"XS9SXSXSX··S··S2SS",
						"XSSSXSXSX··SSXSS3S",
						"XS8SXSXSXSSS······",
						"XSSSXSXSWSSS······",
						"XS7SXSXSXSSS······",
						"XSSSWSXSX·········",
						"XS7SXSXSX·········",
						"XSSSXSXSX·········",
						"XS8SXSXSX·········",
						"XSSSXSXSX·········",
						"XS9SXSXSX·········",
						"XSSSXSXSX·········",
						"XSSSXSWSX·········",
						"XSSSXSXSX·········",
						"XSSSXSXSX·········",
						"XSSSXSXSX·········",
						"XSSSXSXSX·········",
						"XXXXXXXXXXXXXXXXXX"
				},
				null,
				null,
				null,
				Stage.UPGRADED_PART_LEVELS,
				500);
			
			// Level 17 is one of only two levels, levelIds 16 and 23, built with
			// Stage.UPGRADED_PART_LEVELS instead of the default table.
			break;
			
		// Level 18
		case 17: returnStage = new Stage(
				new String[] {
						"·······X·················",
						"······XXX················",
						"·····XSSSX···············",
						"····XSSXSSX··············",
						"···XSSX$XSSX·············",
						"··XXSX8p8XSXX··E·········",
						"XXXXSXXpXXSXXXX·XXXXXXXXX",
						"XXXXSSXqXSSXXS··1SSSS2SXX",
						"XXXXXSSpSSXXXSSXSS3SPSSXX",
						"XXXXXXSpSXXXXSSSSSSSPS1XX",
						"XXXXXXSSSXXXXSSSSPSSPSSXX",
						"XXXSXXXSXXXSXSS2SPS1S3SXX",
						"XXXP===O===PXSSPSPSSSSSXX",
						"XXXSXXXSXXXSX2SP2SSS2SSXX",
						"XXXXXXXSXXXXXS1PSSSSSS1XX",
						"XXXXXXXSXXXXXSSS3SSPWSWSX",
						"XXXXXXSSSXXXXS2SS2PSSSSSX",
						"XXXXXXSSSXXXXSS3SSPSWSSSX",
						"XXXXXSSSSSXXX1SSS2SSSSSLX",
						"XXXXXXXXXXXXXXXXXXXXXXXXX"
				},
				new String[] 
				{
						"···VVV·······",
						"··VV·VV······",
						"·VV···VV·····",
						"·V·····V····E",
						"·V·····V·····",
						"·VV···VV·····",
						"··VV·VV······",
						"···V·V·······",
						"···VVV·······",
						"V···V···V····",
						"VVVVVVVVV····",
						"V···V···V····",
						"····V········",
						"····V········",
						"···VVV·······",
						"···VVV·······",
						"··VVVVV······"
				},
				null,
				new Hotspot[]
						{
							new SecondaryHotspot(23, 18, 12, 12)
						},
				Stage.DEFAULT_PART_LEVELS,
				-1);
			
			// Level 18 has a 17-row second grid, a single SecondaryHotspot, no item list and a
			// final int of -1.
			break;
			
		// Level 19
		case 18: returnStage = new Stage(
				new String[] {
						"·······E···················",
						"··XXXXX·XXXXXXXXXXXXXXXXXXX",
						"SSXtStS·StStXSS············",
						"SS=b$bSXSb$b=SS····SMtBXXXX",
						"SSXXVXXXXXVXXSSSSSSSTbT456X",
						"SSXXXXXXXXXXXSSSS···XXXXXXX"
				},
				null,
				null,
				new Hotspot[] 
					{
						new PrimaryHotspot(4, 4, 2, 3),
						new PrimaryHotspot(10, 4, 12, 3)
					},
				Stage.DEFAULT_PART_LEVELS,
				-1);
				// Level 19 uses two PrimaryHotspot entries and no SecondaryHotspot, with the
				// second grid and item list null.
				break;
				
		// Level 20
		case 19: returnStage = new Stage(
				new String[] {
						"XXXXXXXXXXXXXXXXX······",
						"XXO$O$O$O$O$O$O$Xt··E··",
						"XXXSXSXSXSXSXSXSX XX·XX",
						"XX=t=t=t=t=t=t=t=b=··XX",
						"XXSVSVSVSVSVSVSVSSXXXXX",
						"XXSXSXSXSXSXSXSXSSXXXXX",
						"XXSSSSSSSSSSSSSSSSXXXXX",
						"XXSSSSSSSSSSSSSSSSXXXXX",
						"XXSSSSSSSSSSSSSSSSXXXXX",
						"XXXXXXXXXXXXXXXXXXXXXXX",
						"XXXXXXXXXXXXXXXXXXXXXXX"
				},
				new String[] 
					{
						"VVVVVVVVVVVVVVVV···E··"
					},
				null,	
				new Hotspot[]
					{
						new SecondaryHotspot(3, 4, 2, 2),
						new SecondaryHotspot(5, 4, 4, 2),
						new SecondaryHotspot(7, 4, 6, 2),
						new SecondaryHotspot(9, 4, 8, 2),
						new SecondaryHotspot(11, 4, 10, 2),
						new SecondaryHotspot(13, 4, 12, 2),
						new SecondaryHotspot(15, 4, 14, 2)
					},				
				Stage.DEFAULT_PART_LEVELS,
				-1);
			
				// Level 20's second grid is a single row. Its seven SecondaryHotspot entries pair
				// with the repeated column pattern of the main grid.
				break;
				
		// Level 21
		case 20: returnStage = new Stage(
				new String[] 
					{
						"··SSS··························",
						"··SLS··························",
						"··SSS··························",
						"··············E················",
						"······························X",
						"·····3······S··SS···2······SSSX",
						"············SSXSS······4···SLSX",
						"········3··················SSSX",
						"··············4···S1S2S1S·····X",
						"···SSS1SSS········S5POPPS···5·X",
						"···S5POPPS········SSSSSSS·····X",
						"···SSSSSSS·····SS·····4····SSSX",
						"···4···········SSSS·······SSLSX",
						"········4······XXLS·······SSSSX",
						"SSS············XSX··XXXXXXX···X",
						"SLS············XSX··XSSSSXX···X",
						"SSS········3···XSXXXXSSSXSX···X",
						"···············XXSSSSXSSXSXXXXX",
						"···············XSSSSSXSSXSSXp9X",
						"XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX"
					},
				new String[] 
					{
						"E···············",
						"················",
						"················",
						"················",
						"················",
						"················",
						"················",
						"················",
						"················",
						"················",
						"················",
						"················",
						"················",
						"················",
						"················",
						"···············V"
						},		
				null,
					
				new Hotspot[]
					{
						new SecondaryHotspot(3, 1, 16, 17),
						new SecondaryHotspot(1, 15, 25, 15),
						new SecondaryHotspot(17, 13, 16, 13),
						new SecondaryHotspot(28, 6, 20, 16),
						new SecondaryHotspot(28, 12, 27, 18)
					},				
				Stage.DEFAULT_PART_LEVELS,
				400);
		
			// Level 21 has five SecondaryHotspot entries, a 16-row second grid and a final int of
			// 400, the last positive value in the switch.
			break;
			
		// Level 22
		case 21: returnStage = new Stage(
				new String[] 
					{
						"·······L······················",
						"······SSS·····················",
						"·····XXSS·····················",
						"····XXX·3·····················",
						"···XXXX·S·····················",
						"··XXXXX·SS1···················",
						"·XXXXXX···S2··················",
						"XXXXXXX·4··S1·················",
						"XXXXXXX··XX?SS1···············",
						"XXXXXXX··X5TS·S1··············",
						"XXXXXXX··XXX···S1S··E·········",
						"XXXXXXXXXXXXXXXXX1XX·XXXXXXXXX",
						"XXXXXXSSSSXXXXXXXS1··S···S?XXX",
						"XXXXXXX=tSSXXXXXXSS·XS··2ST5XX",
						"XXXXXXt8 SSSXXXXXS····4···XXXX",
						"XXXXXXbt SSSXXXXX23·1··3·····X",
						"XSSSXXXb tSXXXXXXS·······3·2·X",
						"XXXSXXXX  XXXXXXXS··XX?SS?XX·X",
						"XXXSSSSS  SSSSXXX2·2X5TS4T5X·X",
						"XXXXXXXt  tXXSXXXS··XXX··XXX3X",
						"XXXXXXX    XXSSSXS·3···1··4··X",
						"XXXXXXX    XXXXXXS·XX?SS?XX·1X",
						"XXXXXXXbbbbXXXXXXS·X5TSST5X··X",
						"XXXXXXXSSSSXXXXXXS·XXX··XXX··X",
						"XXXXXXXttttXXXXXXS··2·······2X",
						"XXXXXXX    XXXXXXS3···4·3S?XXX",
						"XXXXXXX    XXXXXXS·XX?S1·ST5XX",		
						"XXXXXXX    XXXXXXS·X5TS···XXXX",
						"XXXXXXXbbbbXXXXXXS·XXX··2··2·X",
						"XXXXXSSSSSSSXXXXXS4·······4··X",
						"XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX",
						"XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX"
					},

				new String[] 
					{
						"····················E",
						"VVVVVVVVVVVVVVVVV····",
						"VVVVVVVVVVVVVVVVV····",
						"VVVVVVVVVVVVVVVVV····",
						"VVVVVVVVVVVVVVVVV····",
						"VVVVVVVVVVVVVVVVV····",
						"VVVVVVVVVVVVVVVVV····",
						"VVVVVVVVVVVVVVVVV····",
						"VVVVVVVVVVVVVVVVV····",
						"VVVVVVVVVVVVVVVVV····",
						"VVVVVVVVVVVVVVVVV····",
						"VVVVVVVVVVVVVVVVV····",
						"VVVVVVVVVVVVVVVVV····",
						"VVVVVVVVVVVVVVVVV····",
						"VVVVVVVVVVVVVVVVV····",
						"VVVVVVVVVVVVVVVVV····",
						"VVVVVVVVVVVVVVVVV····",
						"VVVVVVVVVVVVVVVVV····",
						"VVVVVVVVVVVVVVVVV····",
						"VVVVVVVVVVVVVVVVV····",
						"VVVVVVVVVVVVVVVVV····"			
					},
				null,
				new Hotspot[]
					{
					new SecondaryHotspot(7, 0, 16, 20)
					},				
				Stage.DEFAULT_PART_LEVELS,
				-1);
			
				// Level 22 has a second grid and one SecondaryHotspot, with the item list null and
				// a final int of -1.
				break;
				
		// Level 23
		case 22: returnStage = new Stage(
				new String[] {
						"··XXXXXXX··E···················",
						"XXXXXXXXXXX·XXXXXXXXXXXXXXXXXXX",
						"XX$ttt=ttt··=t==t==t==t==t==tXX",
						"XXX   X   XXXbXXbXXbXXbXXbXXbXX",
						"XXX       XX?SSXSXSSXXSXXSXXSXX",
						"XXX       XLTS1XSXSXXXSXXSSSSXX",
						"XXX       XXXSSX3X3SXSS1X1p2pXX",
						"XXX       XS5S3XSXXSXS23Xp3p1XX",
						"XXX       XSSXX?SX12XXXSXXXqqXX",
						"XXX       XS4XLTSXSXXX?SXX?SqXX",
						"XXXPOPOPOPXSSXXX2XSLXLTSXLTSLXX",
						"XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX",
						"XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX"
				},
				new String[] 
				{
				"···········E",
				"············",
				"··VVVVVVVV··",
				"··VVVVVVVV··",
				"··VVVVVVVV··",
				"··VVVVVVVV··",
				"··VVVVVVVV··",
				"··VVVVVVVV··",
				"··VVVVVVVV··",
				"··VVVVVVVV··",
				"··VVVVVVVV··"
				},
				null,
				
				new Hotspot[]
					{
						new PrimaryHotspot(11, 5, 3, 3),
						new PrimaryHotspot(14, 9, 4, 3),
						new PrimaryHotspot(19, 10, 5, 3),
						new PrimaryHotspot(21, 10, 7, 3),
						new PrimaryHotspot(25, 10, 8, 3),
						new PrimaryHotspot(28, 10, 9, 3)
					},
					Stage.DEFAULT_PART_LEVELS,
					-1);
			
					// The second stage in this pack with a locked id list, here BRIDGE. The
					// item-list argument above is null for this level.
					returnStage.setLockedIds(new Integer[]
					  {
							  ItemCatalog.BRIDGE
					  }
					);
					// Level 23 has six hotspots, and all of them are PrimaryHotspot.
					break;
					
		// Level 24
		case 23: returnStage = new Stage(
				new String[] 
					{
						"···················9······················",
						"··················ppp·····················",
						"·················ppppp····················",
						"················ppppppp···················",
						"···············SppSXSppS··················",
						"··············SppSXXXSppS·················",
						"·············SppSXXQXXSppS················",
						"············SppSXXQ8QXXSppS···············",
						"···········SSSSXXQQ8QQXXSSSS··············",
						"··········5555XXQQQ8QQQXX5555·············",
						"·········SSSSXXQQQQXQQQQXXSSSS············",
						"········4444XXQQQQXXXQQQQXX4444···········",
						"·······SSSSXXQ77QXX7XXQ77QXXSSSS··········",
						"······3333XXQQQQXXq8qXXQQQQXX3333·········",
						"·····SSSSXXQQQQXX7qqq7XXQQQQXXSSSS········",
						"····2222XXQQQQXXqqqXqqqXXQQQQXX2222·······",
						"···SSSSXX5555XX654XXX456XXSSSSXXSSSS······",
						"··1111SSQQQQXXqqqSS$XXqqqSSQQQQXX1111··E··",
						"XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXtttttX·XX",
						"XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXPPOPP··XX",
						"XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX",
						"XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX" 	
					},

				null,
				null,
				null,	
				Stage.UPGRADED_PART_LEVELS,
				-1);
					
					// Level 24 is the other level built with UPGRADED_PART_LEVELS. Like level 15,
					// it passes null for everything optional.
					break;
					
		// Level 25		
		case 24: returnStage = new Stage(
				new String[] 
					{
						"·······XXBS·····E··············",
						"·······X8TS···XX·XXXXXXXXXXXXXX",
						"XXX····XXX····S··=S············",
						"X8XS···········SXS·············",
						"XXX············S·S·············",
						"········XXMS···········S-XX····",
						"········X8TS···········ST8X····",
						"··SSS···XXX·············XXX····",
						"··SLS········SPPPPPOPS··SSS····",
						"··SSS········SSSSSSSS···XXX····",
						"·······················SX8X····",
						"·······················SXXX····",
						"····························SSS",
						"····························SLS",
						"····························SSS"
					},
				null,
				null,
				new Hotspot[] 
					{
						new SecondaryHotspot(3, 8, 2, 3),
						new SecondaryHotspot(29, 13, 24, 10)
					},				
				Stage.DEFAULT_PART_LEVELS,
				-1);
			
					// Level 25 has two SecondaryHotspot entries and no second grid or item list.
					break;
					
		// Level 26
		case 25: returnStage = new Stage(
				new String[] 
					{
						"···········XX··E···",
						"XXXXXXXXXXXXSXX·XXX",
						"XXXXXXXXXXXSSS··XXX",
						"XXXXXXXXXXXXXXSXXXX",
						"XXXXXXXXXXXXXtttXXX",
						"XXXXXXXXXXXXX   XXX",
						"XXXXXXXXXXXXX   XXX",
						"XXXXXXXXXXXXX   XXX",
						"XXXXXXXXXXXXXb bXXX",
						"XXXXXXXXXXXXXX XXXX",
						"XXXXXXXXXXXXXX XXXX",
						"XXXXXXXXXXXXXX XXXX",
						"XXXXXXXXXXXXXX 4XXX",
						"XXXXXXXXXXXXXX XXXX",
						"XXXXXXXXXXXXXX XXXX",
						"XXXXXXXXXXXXX4 XXXX",
						"XXXSSSXXXXXXXX XXXX",
						"XXXS$SXXXXXXXX 4XXX",
						"XXXSSSXXXXXXXX XXXX",
						"XXXXqXXXXXXXXX XXXX",
						"XXXXqXXXXXXXXX XXXX",
						"XXSSSSSXXXS777 777X",
						"XXSSSSSXXXS465b564X",
						"XXS695SQQQS3565653X",
						"XX4SSSSXXXS2888882X",
						"XXXXXXXXXXXXXXXXXXX",
						"XXXXXXXXXXXXXXXXXXX"						
					},
					null,
					new Integer[] 
					{
						ItemCatalog.PARACHUTE,
						ItemCatalog.RESCUE,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
					},
					null,
					Stage.DEFAULT_PART_LEVELS,
					-1);
			
				// Level 26's item list ends with a trailing comma. Java accepts this in array
				// initializers, so the list still holds twelve entries: PARACHUTE, RESCUE and ten
				// STAIRS.
				break;
				
		// Level 27
		case 26: returnStage = new Stage(
				new String[] 
					{
					"········L··············",
					"·······SSS·············",
					"········SS·············",
					"·········S2············",
					"··········S3···········",
					"···LSSSSSSSS1··········",
					"··XXXXXXXXXXS2···E·····",
					"XXXXX-XBXMXBXSSXX······",
					"XXX$QTpTpTpTpSSS··S····",
					"XXXXXXXXXXXXXSSSSXS····",
					"·······················",
					"·······················",
					"·······················",
					"·······················",
					"·······················",
					"·······················",
					"·······················",
					"·······················",
					"·······················",
					"·······················",
					"·······················",
					"·······S1S2S···········",
					"·····XXSSSSS···········",
					"·····XLPPOPS···········",
					"·····XXSSSSS····S2S1S··",
					"················SSSSSXX",
					"···············SPPPOPLX",
					"················SSSSSXX"
					},
					
				new String[] 
					{
					"············E",
					"VVVVVVVV·····",
					"VVVVVVVV·····"
					},
				null,
				new Hotspot[] 
					{
						new SecondaryHotspot(8, 0, 12, 7),
						new SecondaryHotspot(3, 5, 10, 7),
						new SecondaryHotspot(6, 23, 8, 7),
						new SecondaryHotspot(21, 26, 6, 7)
					},				
				Stage.DEFAULT_PART_LEVELS,
				-1);
			
				// Level 27 has a 3-row second grid and four SecondaryHotspot entries.
				break;
				
		// Level 28
		case 27: returnStage = new Stage(
				new String[] 
					{
						"········XXX·····························",
						"·······XXXXX····························",
						"······XXqqqXX···························",
						"·····XXXq$qXXX··························",
						"····XXXXqqqXXXX·························",
						"···XXXXXXqXXXXXX························",
						"··XXXXXXXqXXXXXXX··E····················",
						"XXXXXXXXXXXXXXXXXXXAXXXXXXXXXXXXXXXXXXXX",
						"XXXXXXXXQQQXXXXXXXXAXXXXXXXXpppXXXXXXXXX",
						"X7S8XXXQQLXXXXX7S8XAXtWtXXXppXppXXX7S8XX",
						"XS9SQQQQXXXQQQQS9SXA= ? ppppXXLpXppS9SXX",
						"X7S8XXXXXLQQXXX7S8XXXbTbXXXppXppXXX7S8XX",
						"XXQXXXXXQQQXXXXXXXXXXXXXXXXXpXpXXXXXpXXX",
						"XXQXXXXXXQXXXXXXXXXXXXXXXXXXXpXXXXXXSXXX",
						"XXQXXXXXXQXXXXXXXXXXXXXXXXXXXpXXXXXXSXXX",
						"XXQXXXXXXXXXXXXXXXXXXXXXXXXXXpXXXXXXpXXX",
						"XXQXXXXXQQQXXXXXXXXLXXXXXXXXLpLXXXXXSXXX",
						"XXQQQQQXQ8QQQQQQQQQQQQQQQQQXpppppppppXXX",
					    "XXXXXXXXQQQXXXXXXXXXXXXXXXXXL56XXXXXXXXX",
					    "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX",
					    "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX"
					},
					null,
					null,
					new Hotspot[]
						{
						new SecondaryHotspot(9, 9, 9, 7),
						new SecondaryHotspot(9, 11, 7, 17),
						new SecondaryHotspot(19, 16, 9, 15),
						new SecondaryHotspot(28, 16, 18, 10),
						new SecondaryHotspot(28, 18, 27, 17),
						new SecondaryHotspot(30, 16, 29, 12),
						new SecondaryHotspot(30, 10, 32, 10)
						},
				Stage.DEFAULT_PART_LEVELS,
				-1);
			
				// Level 28 passes seven hotspots, all SecondaryHotspot, and no second grid or item
				// list.
				break;
				
		// Level 29
		case 28: returnStage = new Stage(
				new String[] 
					{
						"···········L··························",
						"··········X11·························",
						"·········XXX11························",
						"········XXX X11·······················",
						"·······XXXX X111······················",
						"······XXXXX XX111·····················",
						"·····XXXXXX XXX111····················",
						"····XXXXXXX XXXX111···················",
						"···XXXXXXXX XXXXX111··················",
						"··XqqqXXXXX XXXXXX111··E··············",
						"XXXq$qqqqqX XXXXXXX11XX·XXXXXXXXXXXXXX",
						"XXXqqqXXXXX XXXXXXXX11··X12345XQQQQLXX",
						"XXXXXXXXXXX XXXXXXXXXXXXXX6789XXXXXXXX",
						"XXXXXXXXXXX XXXXXXLXXXtLXX5555XXXXXXXX",
						"XXXXXXXXXXX XXXXXtb===bXXX6666PPXXXXXX",
						"XXXXXXXXXXX XXXXtbXXXXXXXXXXXXXPPXXXXX",
						"XXXXXXXXXXX XXXtbXXXXXXXXXXXXXXXPPXXXX",
						"XXXXXXXXXXX XXtbXXXXXXXXXXXXXXXXXPPXXX",
						"XXXXXXXXXXX XtbXXXXXXXXXXXXPPPPPXXPXXX",
						"XXXXXXXXXXXb=bXXXXXXXXXXXXXLPOPPSPSXXX",
						"XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX" ,
						"XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX"
					},
					null,
					new Integer[] 
					{
						ItemCatalog.PARACHUTE,
						ItemCatalog.RESCUE,
						ItemCatalog.EXTRA_BATTERY,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS,
						ItemCatalog.STAIRS
					},
					new Hotspot[]
						{
						new SecondaryHotspot(11, 0, 11, 2),
						new SecondaryHotspot(35, 11, 10, 10),
						new SecondaryHotspot(18, 13, 24, 11),
						new SecondaryHotspot(23, 13, 22, 12),
						new SecondaryHotspot(27, 19, 30, 11)
						},
					Stage.DEFAULT_PART_LEVELS,
					-1
					);
				
				// Level 29's item list opens with PARACHUTE, RESCUE and EXTRA_BATTERY before its
				// STAIRS run, and the level has five SecondaryHotspot entries.
				break;
				
		// Level 30
		case 29:	returnStage = new Stage(
				new String[] {
						"·····$························",
						"····SSS·······················",
						"···9SqS9······················",
						"······························",
						"······························",
						"······························",
						"······························",
						"······························",
						"······························",
						"SPOPPS························",
						"SSSSSS························",
						"SSSSS·························",
						"···S·····XX?S·················",
						"·········X$TS········E········",
						"·········XXX··················",
						"······················S·······",
						"····················SXS·······",
						"····················S·S·······",
						"······SPOPPPS·················",
						"·······SSSSS··················",
						"······························",
						"·······················SPOPPPS",
						"··············XX?S·····SSSSSSS",
						"SPOPPPS·······X$TS············",
						"·SSSSSS·······XXX·············"
				},
				null,
				null,
				null,
				Stage.DEFAULT_PART_LEVELS,
				-1);
					
					// Level 30, the last id with its own layout, passes only the main grid along
					// with the default part levels and -1.
					break;	
		// Reached for levelId 6 and for any id outside 0 to 29, including negative ids. All grids,
		// the item list and the hotspots are null here. Only the part levels and the starting money
		// are given.
		default: returnStage = new Stage(null, null, null, null, Stage.DEFAULT_PART_LEVELS, -1);			
		}
		
		// Never null, because every branch, the default included, assigns a newly constructed
		// Stage.
		return returnStage;
	}

	/**
	 * Looks up the pack's display name through the context's Resources on every call, so the text
	 * follows that context's current configuration, such as its locale.
	 */
	@Override
	public String getPackName(final Context context) {
		return context.getResources().getString(R.string.campaign_mission_pack_name_1);
	}

	/**
	 * Writes slots 0 to 29 of both caller-owned arrays, so each must be non-null and hold at least
	 * 30 entries. A shorter array throws ArrayIndexOutOfBoundsException after the earlier slots
	 * have already been filled. Slots past 29 are left as they were.
	 */
	@Override
	public void loadMissionText(final Context context, final String[] names, final String[] descs) {
		// Fetched once and reused for all sixty lookups below.
		final Resources res = context.getResources();

		// Slot i always reads the resources ending in 1_(i+1). For example, names[0] and descs[0]
		// take the 1_1 pair, and names[29] and descs[29] take 1_30. Each name is written before
		// its description.
		names[0] = res.getString(R.string.campaign_mission_name_1_1);
		descs[0] = res.getString(R.string.campaign_mission_desc_1_1);
		names[1] = res.getString(R.string.campaign_mission_name_1_2);
		descs[1] = res.getString(R.string.campaign_mission_desc_1_2);
		names[2] = res.getString(R.string.campaign_mission_name_1_3);
		descs[2] = res.getString(R.string.campaign_mission_desc_1_3);
		names[3] = res.getString(R.string.campaign_mission_name_1_4);
		descs[3] = res.getString(R.string.campaign_mission_desc_1_4);
		names[4] = res.getString(R.string.campaign_mission_name_1_5);
		descs[4] = res.getString(R.string.campaign_mission_desc_1_5);
		names[5] = res.getString(R.string.campaign_mission_name_1_6);
		descs[5] = res.getString(R.string.campaign_mission_desc_1_6);
		names[6] = res.getString(R.string.campaign_mission_name_1_7);
		descs[6] = res.getString(R.string.campaign_mission_desc_1_7);
		names[7] = res.getString(R.string.campaign_mission_name_1_8);
		descs[7] = res.getString(R.string.campaign_mission_desc_1_8);
		names[8] = res.getString(R.string.campaign_mission_name_1_9);
		descs[8] = res.getString(R.string.campaign_mission_desc_1_9);
		// From here the resource suffix has two digits, but the array index still stays one below
		// it. For example, index 9 reads 1_10.
		names[9] = res.getString(R.string.campaign_mission_name_1_10);
		descs[9] = res.getString(R.string.campaign_mission_desc_1_10);
		names[10] = res.getString(R.string.campaign_mission_name_1_11);
		descs[10] = res.getString(R.string.campaign_mission_desc_1_11);
		names[11] = res.getString(R.string.campaign_mission_name_1_12);
		descs[11] = res.getString(R.string.campaign_mission_desc_1_12);
		names[12] = res.getString(R.string.campaign_mission_name_1_13);
		descs[12] = res.getString(R.string.campaign_mission_desc_1_13);
		names[13] = res.getString(R.string.campaign_mission_name_1_14);
		descs[13] = res.getString(R.string.campaign_mission_desc_1_14);
		names[14] = res.getString(R.string.campaign_mission_name_1_15);
		descs[14] = res.getString(R.string.campaign_mission_desc_1_15);
		names[15] = res.getString(R.string.campaign_mission_name_1_16);
		descs[15] = res.getString(R.string.campaign_mission_desc_1_16);
		names[16] = res.getString(R.string.campaign_mission_name_1_17);
		descs[16] = res.getString(R.string.campaign_mission_desc_1_17);
		names[17] = res.getString(R.string.campaign_mission_name_1_18);
		descs[17] = res.getString(R.string.campaign_mission_desc_1_18);
		names[18] = res.getString(R.string.campaign_mission_name_1_19);
		descs[18] = res.getString(R.string.campaign_mission_desc_1_19);
		names[19] = res.getString(R.string.campaign_mission_name_1_20);
		descs[19] = res.getString(R.string.campaign_mission_desc_1_20);
		names[20] = res.getString(R.string.campaign_mission_name_1_21);
		descs[20] = res.getString(R.string.campaign_mission_desc_1_21);
		names[21] = res.getString(R.string.campaign_mission_name_1_22);
		descs[21] = res.getString(R.string.campaign_mission_desc_1_22);
		names[22] = res.getString(R.string.campaign_mission_name_1_23);
		descs[22] = res.getString(R.string.campaign_mission_desc_1_23);
		names[23] = res.getString(R.string.campaign_mission_name_1_24);
		descs[23] = res.getString(R.string.campaign_mission_desc_1_24);
		names[24] = res.getString(R.string.campaign_mission_name_1_25);
		descs[24] = res.getString(R.string.campaign_mission_desc_1_25);
		names[25] = res.getString(R.string.campaign_mission_name_1_26);
		descs[25] = res.getString(R.string.campaign_mission_desc_1_26);
		names[26] = res.getString(R.string.campaign_mission_name_1_27);
		descs[26] = res.getString(R.string.campaign_mission_desc_1_27);
		names[27] = res.getString(R.string.campaign_mission_name_1_28);
		descs[27] = res.getString(R.string.campaign_mission_desc_1_28);
		names[28] = res.getString(R.string.campaign_mission_name_1_29);
		descs[28] = res.getString(R.string.campaign_mission_desc_1_29);
		// The last pair, index 29, matches the highest levelId that createLevel, createObjectives
		// and createLevelSettings treat as a mission.
		names[29] = res.getString(R.string.campaign_mission_name_1_30);
		descs[29] = res.getString(R.string.campaign_mission_desc_1_30);
	}

	/**
	 * Returns the win conditions for one mission. A mission may have several objectives. There is
	 * no default branch, so any id outside 0 to 29 returns null. parent is dereferenced only for
	 * levelId 29, so the other ids work even when parent is null.
	 */
	@Override
	public Objective[] createObjectives(final int levelId, final Context context, final PyramidActivity parent) {
		// Starts as null and stays null when no case matches, which is how an id outside 0 to 29
		// yields null.
		Objective[] objs = null;
		
		// Every case builds a new array with new Objective instances on each call. Most cases hold
		// one objective, while levelIds 8, 14, 17, 24, 25 and 29 combine several.
		switch (levelId) {
		// The first mission is won by picking up 3 treasures. Many of the early ids use the same
		// objective type with a different count.
		case 0: objs = new Objective[] { new TreasuresPickedObjective(context, 3) }; break;
		case 1: objs = new Objective[] { new TreasuresPickedObjective(context, 1) }; break;
		case 2: objs = new Objective[] { new TreasuresPickedObjective(context, 1) }; break;
		case 3: objs = new Objective[] { new TreasuresPickedObjective(context, 1) }; break;
		// levelId 4 is judged on money earned, 5000, rather than on treasures.
		case 4: objs = new Objective[] { new MoneyEarnedObjective(context, 5000) }; break;
		case 5: objs = new Objective[] { new TreasuresPickedObjective(context, 5) }; break;
		// levelId 6 asks for a percentage, 40, rather than a count, even though createLevel gives
		// it the default Stage with null grids.
		case 6: objs = new Objective[] { new PercentOfTreasuresObjective(context, 40) }; break;
		case 7: objs = new Objective[] { new TreasuresPickedObjective(context, 1) }; break;
		// Two objectives here, with the same count of 4 for picking and for selling.
		case 8: objs = new Objective[] { new TreasuresPickedObjective(context, 4), new TreasuresSoldObjective(context, 4) }; break;
		case 9: objs = new Objective[] { new TreasuresPickedObjective(context, 7) }; break;
		case 10: objs = new Objective[] { new PercentOfTreasuresObjective(context, 60) }; break;
		case 11: objs = new Objective[] { new TreasuresPickedObjective(context, 2) }; break;
		case 12: objs = new Objective[] { new TreasuresPickedObjective(context, 3) }; break;
		// levelId 13 counts sales, 4, which fits the shop lock that createLevel places on that
		// level's Stage.
		case 13: objs = new Objective[] { new TreasuresSoldObjective(context, 4) }; break;
		// Four objectives are combined here: 100 sold, 40 vessels, 25 statues and 5 sarcos.
		case 14: objs = new Objective[] { new TreasuresSoldObjective(context, 100), new VesselsPickedObjective(context, 40), 
										new StatuesPickedObjective(context, 25), new SarcosPickedObjective(context, 5) }; break;
		case 15: objs = new Objective[] { new StatuesPickedObjective(context, 8) }; break;
		case 16: objs = new Objective[] { new SarcosPickedObjective(context, 6) }; break;
		// Three objectives mix item counts, 2 sarcos and 1 statue, with 3000 money earned.
		case 17: objs = new Objective[] { new SarcosPickedObjective(context, 2), new StatuesPickedObjective(context, 1), new MoneyEarnedObjective(context, 3000) }; break;
		// 50 is the largest single picked-treasure count before the final mission.
		case 18: objs = new Objective[] { new TreasuresPickedObjective(context, 50) }; break;
		case 19: objs = new Objective[] { new TreasuresSoldObjective(context, 7) }; break;
		case 20: objs = new Objective[] { new SarcosPickedObjective(context, 1) }; break;
		case 21: objs = new Objective[] { new SarcosPickedObjective(context, 1) }; break;
		// MaskPickedObjective takes only the context and no count. It is used alone for levelIds
		// 22, 23, 26, 27 and 28, and together with sales for 25.
		case 22: objs = new Objective[] { new MaskPickedObjective(context) }; break;
		case 23: objs = new Objective[] { new MaskPickedObjective(context) }; break;
		// The same four objective types as levelId 14, each with a higher target: 120 against 100,
		// 54 against 40, 42 against 25 and 18 against 5.
		case 24: objs = new Objective[] { new TreasuresSoldObjective(context, 120), new VesselsPickedObjective(context, 54), 
										new StatuesPickedObjective(context, 42), new SarcosPickedObjective(context, 18)};	break;
		// Two objectives here: the mask together with 25 treasures sold.
		case 25: objs = new Objective[] { new MaskPickedObjective(context), new TreasuresSoldObjective(context, 25)};	break;
		case 26: objs = new Objective[] { new MaskPickedObjective(context)};	break;
		case 27: objs = new Objective[] { new MaskPickedObjective(context)};	break;
		case 28: objs = new Objective[] { new MaskPickedObjective(context)};	break;
		// The final mission combines twelve objectives. It is the only case that reads parent, calling
		// getRobotParts once for each of its three robot-part objectives, so parent must be non-null
		// for this id.
		case 29: objs = new Objective[] 
				{new ExcavatedBlocksObjective(context, 400), 
				new TreasuresPickedObjective(context, 100),
				new TreasuresSoldObjective(context, 100),
				new VesselsPickedObjective(context, 50),
				new StatuesPickedObjective(context, 30),
				new SarcosPickedObjective(context, 15),
				new StairsUsedObjective(context, 150),
				new RobotPartLevelObjective(context, parent.getRobotParts(), 0, 5),
				new RobotPartLevelObjective(context, parent.getRobotParts(), 4, 5),
				new RobotPartLevelObjective(context, parent.getRobotParts(), 5, 5),
				new MoneyEarnedObjective(context, 75000),
				new MummiesKilledObjective(context)};	break;
		}
		
		// The array order is the order written in each case.
		return objs;
	}

	/**
	 * Returns the settings for one mission. This never returns null, because the default branch
	 * covers every unmatched id. The highest layout index used is 24 (levelIds 24 and 29), so
	 * layouts must hold at least 25 entries, or those ids throw
	 * ArrayIndexOutOfBoundsException.
	 */
	@Override
	public MissionSettings createLevelSettings(final int levelId, final int[][][] layouts) {
		// Declared without an initializer. Every case assigns it, and the default branch makes
		// sure it is definitely assigned before the return.
		MissionSettings missionSettings;
		
		// Only seven distinct layout indices are used: 0, 8, 10, 14, 15, 20 and 24. Index 0 is the
		// most common, used by thirteen ids.
		switch (levelId) {
		// The first three arguments are plain integers per mission, and the last is one entry of
		// layouts chosen by index. Several missions share the same layout, such as 0, 8
		// and 14.
		case 0: missionSettings = new MissionSettings(9, 10, 0, layouts[8]); break;
		case 1: missionSettings = new MissionSettings(6, 8, 0, layouts[0]); break;
		case 2: missionSettings = new MissionSettings(9, 13, 0, layouts[0]); break;
		case 3: missionSettings = new MissionSettings(12, 9, 0, layouts[0]); break;
		case 4: missionSettings = new MissionSettings(20, 20, 0, layouts[8]); break;
		// levelId 5 is the first mission whose third value is non-zero, 5. Ids 0 to 4 all pass 0.
		case 5: missionSettings = new MissionSettings(7, 13, 5, layouts[0]); break;
		case 6: missionSettings = new MissionSettings(15, 30, 6, layouts[8]); break;
		case 7: missionSettings = new MissionSettings(9, 8, 0, layouts[0]); break;
		case 8: missionSettings = new MissionSettings(8, 12, 0, layouts[0]); break;
		case 9: missionSettings = new MissionSettings(10, 12, 0, layouts[0]); break;
		// levelId 10 is the first to use layout 10, which levelId 25 and the default branch also
		// use.
		case 10: missionSettings = new MissionSettings(14, 20, 10, layouts[10]); break;
		case 11: missionSettings = new MissionSettings(10, 12, 5, layouts[8]); break;
		case 12: missionSettings = new MissionSettings(8, 12, 0, layouts[8]); break;
		case 13: missionSettings = new MissionSettings(8, 13, 10, layouts[8]); break;
		// Layout 15 is used only by levelIds 14 and 16.
		case 14: missionSettings = new MissionSettings(10, 30, 20, layouts[15]); break;
		case 15: missionSettings = new MissionSettings(12, 18, 2, layouts[0]); break;
		case 16: missionSettings = new MissionSettings(7, 21, 12, layouts[15]); break;
		case 17: missionSettings = new MissionSettings(8, 14, 3, layouts[0]); break;
		// Layout 20 appears only here, for levelId 18.
		case 18: missionSettings = new MissionSettings(12, 20, 15, layouts[20]); break;
		case 19: missionSettings = new MissionSettings(12, 10, 0, layouts[0]); break;
		// Layout 14 is shared by levelIds 20, 21, 22 and 26.
		case 20: missionSettings = new MissionSettings(10, 17, 10, layouts[14]); break;
		case 21: missionSettings = new MissionSettings(13, 21, 7, layouts[14]); break;
		case 22: missionSettings = new MissionSettings(6, 13, 15, layouts[14]); break;
		// levelId 23 has the smallest second value in the table, 4. Its first value of 20 ties
		// with levelId 4 and the default for the largest.
		case 23: missionSettings = new MissionSettings(20, 4, 0, layouts[0]); break;
		case 24: missionSettings = new MissionSettings(16, 40, 18, layouts[24]); break;
		case 25: missionSettings = new MissionSettings(8, 26, 0, layouts[10]); break;
		case 26: missionSettings = new MissionSettings(9, 24, 2, layouts[14]); break;
		case 27: missionSettings = new MissionSettings(10, 14, 15, layouts[0]); break;
		case 28: missionSettings = new MissionSettings(12, 12, 10, layouts[0]); break;
		// The final mission shares layout 24 with levelId 24 and has the largest second value
		// here, 50.
		case 29: missionSettings = new MissionSettings(16, 50, 10, layouts[24]); break;
		// Used for any id outside 0 to 29. It takes layout 10, the same layout as levelIds 10
		// and 25.
		default: missionSettings = new MissionSettings(20, 30, 6, layouts[10]); break;
		}
		// A new MissionSettings is created on every call, so two calls never return the same
		// instance.
		return missionSettings;
	}
	
}
