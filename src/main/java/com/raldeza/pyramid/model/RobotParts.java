/*
 * Builds the six upgradeable robot parts from localized names and fixed per-level value and price
 * tables, which Robot reads through getParts and getMaxLevel. The array index is the part id that
 * Robot's upgrade switch relies on: 0 battery, 1 drill, 2 engine, 3 radar, 4 excavation container,
 * 5 treasures container.
 */
package com.raldeza.pyramid.model;

import android.content.Context;

import com.raldeza.pyramidfull.R;

/**
 * @see RobotPart
 */
public final class RobotParts {	
    
	private RobotPart[] parts;
	  
    public final String getPartName(int partId) { return parts[partId].name; }
    public final RobotPart[] getParts() { return parts; }
    public final String getPartDescription(int partId) { return parts[partId].description; }
	
    /**
     * The highest valid level index is one less than the number of level values, so the 11-value
     * parts top out at 10 and the radar at 2.
     */
    public final int getMaxLevel(int partId){
    	return parts[partId].levelValues.length -1;
    }
    
    public RobotParts(Context context){
    	
    	parts = new RobotPart[6];
    	
		//price per level per part:			
    	int[] costs = new int[11];    	
    	// costs[0] stays 0, so level 0 is free; this one array is shared by five parts, so editing
    	// an entry changes all five.
    	costs[1] = 250;
		costs[2] = 600;
		costs[3] = 1200;
		costs[4] = 2000;
		costs[5] = 3500;
		costs[6] = 5000;
		costs[7] = 7000;
		costs[8] = 10000;
		costs[9] = 15000;
		costs[10] = 20000;
    	    	
		int[] capacityLevels = new int[]{5000, 5500, 6000, 6500, 7000, 8000, 9000, 11000, 13000, 15000, 18000};
    	parts[0] = new RobotPart(context.getString(R.string.robotPart_battery), context.getString(R.string.robotFeature_battCapacity), capacityLevels, costs);
    	
		// Descending values normalize so the last level (2) maps to 8.
		int[] drillLevels = new int[]{100, 90, 80, 70, 60, 50, 40, 30, 20, 10, 2}; //battery used per drill
		parts[1] = new RobotPart(context.getString(R.string.robotPart_drill), context.getString(R.string.robotFeature_excavationBattUsage), drillLevels, costs);
		
		// Robot multiplies by 10,000,000 ns, so 90 gives a 0.9 s step.
		int[] engineLevels = new int[]{90, 85, 80, 74, 68, 61, 54, 48, 40, 32, 20}; //step delays in units of 10 ms
		parts[2] = new RobotPart(context.getString(R.string.robotPart_engine), context.getString(R.string.robotFeature_speed), engineLevels, costs);
		
		// Robot turns 1, 2 and 3 into radar ranges of 1x1, 2x1 and 2x2.
		int[] radarLevels = new int[]{1, 2, 3}; //radar range levels
		int[] radarCosts = new int[3];
		radarCosts[1] = 2000;
		radarCosts[2] = 10000;
		parts[3] = new RobotPart(context.getString(R.string.robotPart_radar), context.getString(R.string.robotFeature_radarRange), radarLevels, radarCosts);
    	
    	int[] gallonLevels = new int[]{10, 13, 16, 19, 22, 26, 32, 40, 51, 65, 80};
		parts[4] = new RobotPart(context.getString(R.string.robotPart_excavationContainer), context.getString(R.string.robotFeature_excavationCapacity), gallonLevels, costs);
		
		int[] treasureCapacityLevels = new int[]{4, 5, 6, 7, 8, 9, 10, 12, 14, 17, 20};	
		parts[5] = new RobotPart(context.getString(R.string.robotPart_treasuresContainer), context.getString(R.string.robotFeature_treasuresCapacity), treasureCapacityLevels, costs);
    }
    
  
}
