package com.raldeza.pyramid.model;

/**
 * Stores the number of levels of upgrades in a part and the values associated with them. <br>
 * Level values may ascend or descend; the normalized values always go from 0 at the first level to 8 at the last one.
 */
public final class RobotPart {
	
	protected String name;
	protected String description;
	
	/** Level values normalized to a scale of 0.0 to 8. */
    protected float[] normalizedValues;
    
    
    /** Values of the part at each level. */
    protected int[] levelValues;
  
    /** Prices of levels */
    protected final int[] costs;
     
    public RobotPart(String name, String description, int[] levelValues, int[] costs){
    	this.name = name;
    	this.description = description;
    	this.levelValues = levelValues;
    	// The array is stored as given, so parts built with the same costs array share it.
    	this.costs = costs;
    	normalize();
    }
    
    /** Normalize the capacities into a float array. Normalizes differently ascending or descending values. */ 
    private void normalize(){
    	normalizedValues = new float[levelValues.length];    	  
    	  
    	// The direction is chosen from the first two values only, so at least two values are
    	// required. Equal first values fall into the descending branch. Equal first and last
    	// values divide by zero and give infinite or NaN results.
    	if(levelValues[0] < levelValues[1]){ 
    		//values ascending
    	  
    		int low = levelValues[0];
    		// Battery example: 8 / (18000 - 5000). Level 1 (5500) maps to about 0.31.
    		float multiplier = 8 / ((float)levelValues[levelValues.length - 1] - (float)low); //shift by low values
    		  
    		for(int i = 0; i < levelValues.length; i++){   		
    			normalizedValues[i] = ((float)levelValues[i] - (float)low) * multiplier;
    		}
    	}else{
    		//values descending
    		
    		float low = levelValues[levelValues.length - 1];
    		// Drill example: -8 / (100 - 2). Level 0 (100) maps to 0, level 1 (90) to about 0.82,
    		// and level 10 (2) to 8.
    		float multiplier = -8 / ((float)levelValues[0] - low); 
    		
			for(int i = 0; i < levelValues.length; i++){   		
    			normalizedValues[i] = ((float)levelValues[i] - low) * multiplier + 8; //lowest value maps to 8
    		}
    	}
    }
   
}
