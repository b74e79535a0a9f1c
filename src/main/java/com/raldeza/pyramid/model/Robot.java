package com.raldeza.pyramid.model;

import android.graphics.Bitmap;

import com.raldeza.gameengine.BitmapLoader;
import com.raldeza.pyramid.items.ItemCatalog;
import com.raldeza.pyramid.model.museum.Thumbnail;
import com.raldeza.pyramid.sprites.ToggleSprite;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/** Represents the player's robot
 *  @see AnimatedObject
 */
public class Robot extends WalkingObject implements Serializable {

	private static final long serialVersionUID = 1L; //remember to manually create the next serial ids after incrementing the minimum version values
	
	/////Auxiliary fields////
			
	//robot parts
	private RobotPart[] parts;
	private int[] partLevels;
		
		
	//battery management
	public int batteryLevel = 0;
	public int batteryCapacity = 0;
	/**
	 * Field initializers run while batteryCapacity is still 0, so this starts at 0. It only
	 * becomes 25% of the capacity once updateBatteryCapacity runs.
	 */
	public int lowBatteryLevel = batteryCapacity / 4; //25% of the capacity
	private int drillBattUsage;		
	
	
	//load management
	public int currentLoad;
	public int loadCapacity;	
	
	public ItemContainer inventory;
	public ItemContainer treasures;
	public int treasuresCount = 0;
	public int treasuresCapacity;
	
	//radar management
	public int radarRangeX;
	public int radarRangeY;
	
	/** Battery charging status. */
	private boolean isBatteryCharging;
	
	private boolean parachute;	
	private boolean usingParachute;	
	
	//data management object
	private RobotParts partsManager;
	
	/** Robot animation sprite. */
	private ToggleSprite robotSprite;	
	
	/** Loads the robot's animation frames. */
	private static Bitmap[] loadFrames(BitmapLoader loader) {
		return new Bitmap[]{
				loader.getScaledBitmap("robot_stopl1", 0),	//0
				loader.getScaledBitmap("robot_stopl2", 0),	//1
				loader.getScaledBitmap("robot_stopl3", 0),	//2
				loader.getScaledBitmap("robot_stopl4", 0),	//3
				loader.getScaledBitmap("robot_stopr1", 0),	//4
				loader.getScaledBitmap("robot_stopr2", 0),	//5
				loader.getScaledBitmap("robot_stopr3", 0),	//6
				loader.getScaledBitmap("robot_stopr4", 0),	//7
				loader.getScaledBitmap("robot_left1", 0),	//8
				loader.getScaledBitmap("robot_left2", 0),	//9
				loader.getScaledBitmap("robot_left3", 0),	//10
				loader.getScaledBitmap("robot_left4", 0),	//11
				loader.getScaledBitmap("robot_right1", 0),	//12
				loader.getScaledBitmap("robot_right2", 0),	//13
				loader.getScaledBitmap("robot_right3", 0),	//14
				loader.getScaledBitmap("robot_right4", 0),	//15
				loader.getScaledBitmap("robot_front1", 0),	//16
				loader.getScaledBitmap("robot_front2", 0),	//17
				loader.getScaledBitmap("robot_wait1", 0),	//18
				loader.getScaledBitmap("robot_wait2", 0),	//19
				loader.getScaledBitmap("robot_wait3", 0),	//20
				loader.getScaledBitmap("robot_wait4", 0),	//21
				loader.getScaledBitmap("robot_parachute", 0)//22				
	   };
	}
	
	/** Creates a robot with a default set of animation frames. */
	public Robot(BitmapLoader loader, RobotParts partsManager) {
			
		// Frame order matters: index 22 is the parachute frame and 0-21 are the stop, walk, front
		// and wait frames. Reordering breaks whatever indexes into this array.
		super(new ToggleSprite(loader.getPaint(), loadFrames(loader)));
		
		//robot parts
		this.partsManager = partsManager;
		// Keeps the subclass type so setUsingParachute can call setParachute without casting each
		// time.
		robotSprite = (ToggleSprite)getSprite();
				
		isBatteryCharging = false;
		
		inventory = new ItemContainer(8);
		treasures = new ItemContainer(16);
		parachute = false;
					
		parts = partsManager.getParts();
				
		// Six slots, one per part index 0-5 used by applyPartUpgrade. Capacities, drill usage and
		// radar range stay 0 until newGame or load applies the levels.
		partLevels = new int[6];
	}
		
	/**
	 * Save state management
	 * It is important to avoid saving "this" variable, or else an infinite save cycle is created.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException { 
		// Version marker checked by readObject. The write order below must match the read order
		// exactly. Only these values are written: parts, partsManager, the sprite and every
		// derived value are absent from the stream.
		out.writeInt(1);		//write serial id	
		
	    out.writeInt(batteryLevel);
	    out.writeInt(currentLoad);
	    out.writeInt(treasuresCount);
	    out.writeBoolean(isBatteryCharging);
	    out.writeBoolean(parachute);
	    out.writeBoolean(usingParachute);
	   	    
	    out.writeObject(partLevels);
	    out.writeObject(inventory);
	    out.writeObject(treasures);
	    
	    //save initial state for restoration
	    out.writeObject(initialPartLevels);
	    out.writeBoolean(initialParachute);
	    out.writeObject(initialInventory);
	 }  
	 
	
    
	/**
	 * Restore state object <br>
	 * in.defaultReadObject(); is intentionally not used.
	 * Any changes in names and types of new fields should be updated here.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
	   // Fields absent from the stream keep Java defaults after deserialization, because Robot's
	   // constructor does not run. load must be called afterwards to rebuild the sprite, parts and
	   // derived values. A marker of 0 or less leaves every field at its default.
	   if(in.readInt() > 0){
		    
		    batteryLevel = in.readInt();
		    currentLoad = in.readInt();
		    treasuresCount = in.readInt();
		    isBatteryCharging = in.readBoolean();	    
		    parachute = in.readBoolean();
		    usingParachute = in.readBoolean();
		    
		   
		    //robot parts (use type cast of array when reading)		    
		    partLevels = (int[])in.readObject();   //retrieve previously saved parts
		    inventory = (ItemContainer)in.readObject();
		    treasures = (ItemContainer)in.readObject();
		    
		    initialPartLevels = (int[])in.readObject();
		    initialParachute = in.readBoolean();
		    initialInventory = (ItemContainer)in.readObject(); 
		   
	   }
	   
	}  
	
	/** Returns the current count of a certain item in the inventory. */
	public final int getInventoryCount(Integer item) {
		return inventory.getCount(item);
	}
	
	/**
	 * Creates a list of inventory items. It should be used only when necessary, once a copy of the items is created.
	 * Changes are not reflected as the Item objects are not the same.
	 */
	public final ArrayList getInventoryItems(ItemCatalog itemCatalog) {

		// A null key set yields an empty list. Only entries with a positive count are listed,
		// sorted by item id through InventoryItem.compareTo.
		Set keys = inventory.getKeys();
		
		ArrayList inventoryList;
		
		if(keys != null){
			inventoryList = new ArrayList(keys.size());
			
			Iterator i = keys.iterator();
		
			int invcount;
			Integer itemId;		
						
			while (i.hasNext()){
				itemId = (Integer)i.next();
							
				invcount = inventory.getCount(itemId);
				
				if(invcount > 0) inventoryList.add(new InventoryItem(itemId, itemCatalog.getName(itemId), itemCatalog.getDescription(itemId), itemCatalog.getBitmap(itemId), invcount));				
			}
			
			// Skipped zero-count entries can leave the list shorter than keys.size().
			inventoryList.trimToSize();
			Collections.sort(inventoryList);
			
		}else{
			inventoryList = new ArrayList(0); //return empty arraylist if inventory is not set yet
		}
		
		return inventoryList;
	}
	
	/**
	 * Same filtering as getInventoryItems, but the result keeps the container's key order and is
	 * not sorted.
	 */
	public final ArrayList getTreasureItems(ItemCatalog itemCatalog, float priceFactor) {

		Set keys = treasures.getKeys();
		
		ArrayList treasuresList;
		
		if(keys != null){
			treasuresList = new ArrayList(keys.size());
			
			Iterator i = keys.iterator();
		
			int invcount;
			Integer itemId;
						
			while (i.hasNext()){
				itemId = (Integer)i.next();
							
				invcount = treasures.getCount(itemId);
				
				if(invcount > 0) treasuresList.add(new Thumbnail(itemId, itemCatalog.getBitmap(itemId), invcount, itemCatalog.getPrice(itemId), priceFactor));			
			}
			
			treasuresList.trimToSize();
			
		}else{
			treasuresList = new ArrayList(0); //return empty arraylist if treasures is not set yet
		}
		
			
		return treasuresList;
	}
	
	
	///////
	@Override
	public final synchronized void update(long timeElapsed) {
		// Must run first: it sets lastUpdateMovement, which the drain below uses.
		super.update(timeElapsed);
		
		if(isBatteryCharging){
			// Charging adds 25 per call, not per unit of time, so the speed follows the update
			// rate. With a capacity of 5000, a charge from empty takes 200 updates.
			batteryLevel = batteryLevel + 25;
			if(batteryLevel >= batteryCapacity){
				batteryLevel = batteryCapacity;
				isBatteryCharging = false;
			}
		}else{
			// Drain equals the offset units moved this update, and nothing drains while charging.
			// Fast moves report 0, so falls cost no battery.
			batteryLevel = batteryLevel - super.lastUpdateMovement;
			if(batteryLevel < 0) batteryLevel = 0;
		}
	}
	 
   /**
    * Load method <br>
    * Recreates the sprite and re-initializes the values that depend on the robot parts
    * (ex: battery capacity).
    */  
   public final void load(BitmapLoader loader, RobotParts partsManager) {
	    	   	    
	    //sprites and animation
		robotSprite = new ToggleSprite(loader.getPaint(), loadFrames(loader));
		robotSprite.reset();
		// AnimatedObject and WalkingObject must both point at the new sprite, or one keeps drawing
		// or advancing the old one.
		super.setSprite(robotSprite); //changes the sprite reference in AnimatedObject	   
	    
	    //robot parts
	    this.partsManager = partsManager;   //initialise parts manager 1st, as Robot objects depend on it.
	    parts = partsManager.getParts(); //references to a new partsList obtained from the creator (dependent objects)
		//dependent objects (in order)
		updateBatteryCapacity(false);
	    applyDrillUsage(); 
	    applyWalkSpeed();	    
	    applyLoadCapacity();
	    applyRadarRange();
	    applyTreasuresCapacity();
	}
   
	/** Add an inventory item to robot. */
	public final void addToInventory(Integer item, int count) {
		inventory.change(item, count);
	}
	
	/** Robot gets parachute. */
	public final void setParachute(boolean hasParachute){
		parachute = hasParachute;
	}	

	public final float getPartNormalized(int partIndex, int level) {
		// Only upper bounds are checked; a negative index throws.
		if(partIndex < parts.length && level < parts[partIndex].normalizedValues.length){
			return parts[partIndex].normalizedValues[level];
		}else{
			return 0f;
		}
	}
		
	/**
	 * Counts total units added, with no check against treasuresCapacity here.
	 */
	public final void addTreasure(Integer item, int count){
		treasures.change(item, count);
		treasuresCount += count;
	}
	
	public final void setUsingParachute(boolean useParachute){
		usingParachute = useParachute;
		if(useParachute){	
			// The delay is the time to cross a full 100-unit cell. With 200000000, an elapsed
			// 20000000 moves 10 units.
			setFastMovementDelay(600000000L);
		}else{
			setFastMovementDelay(200000000L);
			// Turning the parachute off also clears the fall streak.
			fallsInARow = 0;
		}
		
		robotSprite.setParachute(useParachute);
	}
	
	/**
	 * Returns the upgrade cost of the part at the selected level.
	 */	
	public final int getPartPrice(int partIndex, int level){
		if(partIndex < parts.length && level < parts[partIndex].costs.length){
			return parts[partIndex].costs[level];
		}else{
			return 0;
		}
	}
	
	public final int getPartLevel(int partId){
		if(partId < partLevels.length) return partLevels[partId];
		else return 0;
	}
	
	/**
	 * Upgrades a part and applies the upgrade. Does nothing when the part is already
	 * at the given level or higher. 
	 * Returns if the part was effectively updated. (new level was higher)
	 */
	public final boolean upgradePart(int partId, int level){
		boolean updated = false;
		// partId is bounds-checked before getMaxLevel is called. Only a strictly higher level
		// within the part's maximum is accepted.
		if(partId < partLevels.length && level <= partsManager.getMaxLevel(partId) && level > getPartLevel(partId)){				
			updated = true;
			partLevels[partId] = level; //update part
			applyPartUpgrade(partId);		//update dependent variables			
		}
		return updated;
	}
	
	/**
	 * Sets the level of the specified part to the desired level, applying the level onto the robot immediately.
	 * Does not update the part if the given level exceeds the maximum level.
	 */ 
	public final void setPartLevel(int partId, int level){
		// Unlike upgradePart, this allows lowering a level and does not check partId. A negative
		// level passes the check but fails when the part values are indexed.
		if(level <= partsManager.getMaxLevel(partId)){ //only accepts part levels in the given interval
			partLevels[partId] = level; //update part
			applyPartUpgrade(partId);		//update dependent variables
		}
	}
	
	
	/**
	 * Resets the robot for a new game.
	 */
	public final void newGame() {
		
		super.reset();
		
		// Must happen before updateBatteryCapacity(true), so the battery fills to the level-0
		// capacity.
		partLevels = new int[6]; //sets all parts to 0
		
		isBatteryCharging = false;
						
		updateBatteryCapacity(true);
		
		currentLoad = 0;	//no load		
		applyLoadCapacity();
		
		applyRadarRange();
		
		//give robot starting inventory
		inventory.clear();
		applyDrillUsage();
		applyWalkSpeed();
				
		inventory.add(ItemCatalog.STAIRS, 10); //add a few stairs to inventory
		inventory.add(ItemCatalog.EXTRA_BATTERY, 1);
		inventory.add(ItemCatalog.RESCUE, 1);
		
		//no treasures
		treasures.clear();
		applyTreasuresCapacity();
		treasuresCount = 0;
	}

	public final void dropTreasures() {
		// Also refills the battery. Inventory is kept; only treasures and load are dropped.
		returnToBase();//reset position
		treasures.clear(); //drop everything	
		treasuresCount = 0;
		currentLoad = 0;
	}
	
	public final void returnToBase() {
		super.reset();
		isBatteryCharging = false; //stop charging
		batteryLevel = batteryCapacity;
	}
	/////////Battery management external/////////
	
	public final void startCharging() {
		isBatteryCharging = true;
	}
		
	public final void drill() {
		fallsInARow = 0;
		
		//use battery/normal drills
		batteryLevel = batteryLevel - drillBattUsage;
		if(batteryLevel < 0) batteryLevel = 0;			
		
	}
			
	//////////Game statistics////////////
	public final int getStairsCount(){
		return inventory.getCount(ItemCatalog.STAIRS);
	}

	public final int getAutoStairsCount(){
		return inventory.getCount(ItemCatalog.AUTO_STAIRS);
	}

	/** 
	 * Return the level values of the parts:
	 * levels[0]: lowest level of all parts except the radar (at most 10)
	 * levels[1]: radar level	 
	 */
	public final int[] getPartLevelBounds() {
		int levels[] = new int[2];
		
		// Index 3 is the radar. It is kept apart because it has only levels 0-2.
		levels[1] = partLevels[3];
		
		// 10 is the highest level of the other parts. Example: levels {4,2,7,1,5,3} give {2,1}.
		int lowLevel = 10;
		
		for(int i = partLevels.length - 1; i >= 0; i--){
			if(i != 3 && partLevels[i] < lowLevel) lowLevel = partLevels[i];
		}
		
		levels[0] = lowLevel;
			
		return levels;
	}
	
	/////Auxiliary methods//////
	
	private void updateBatteryCapacity(boolean setToFull){
		// partLevels[0] must be a valid index into this part's levelValues.
		batteryCapacity = parts[0].levelValues[partLevels[0]];
		// For example, 5000 gives 1250.
		lowBatteryLevel = batteryCapacity / 4;
		
		if(setToFull) batteryLevel = batteryCapacity;
	}
	
	private void applyPartUpgrade(int partId){
		// Case numbers follow the part order built in RobotParts: battery, drill, engine, radar,
		// excavation container, treasures container.
		switch(partId){
			case 0: 
					updateBatteryCapacity(true);
					break;
			case 1:	applyDrillUsage(); break;
			case 2:	applyWalkSpeed(); break;
			case 3: applyRadarRange(); break;
			case 4:	applyLoadCapacity(); break;
			case 5: applyTreasuresCapacity(); break;			
		}
	}
	
	private void applyDrillUsage(){
		drillBattUsage = parts[1].levelValues[partLevels[1]];
	}
	
	private void applyWalkSpeed(){
		// Engine values are in units of 10 ms. Level 0 (90) gives 900000000 and level 10 (20)
		// gives 200000000.
		setNormalMovementDelay(parts[2].levelValues[partLevels[2]]*10000000L);
	}
	
	private void applyLoadCapacity(){
		loadCapacity = parts[4].levelValues[partLevels[4]];
	}
	
	private void applyRadarRange(){
		int radarLevel = parts[3].levelValues[partLevels[3]];
		
		// Radar values 1, 2 and 3 give ranges 1x1, 2x1 and 2x2.
		if(radarLevel < 2){
			radarRangeX = 1;
			radarRangeY = 1;
		}else if(radarLevel == 2){
			radarRangeX = 2;
			radarRangeY = 1;
		}else if(radarLevel > 2){
			radarRangeX = 2;
			radarRangeY = 2;
		}
	}
	
	private void applyTreasuresCapacity(){
		treasuresCapacity = parts[5].levelValues[partLevels[5]];
	}

	public final boolean hasParachute() { return parachute; }
	public final boolean isUsingParachute() { return usingParachute; }
		
	/**
	 * Null until saveState runs, which must come before restoreState.
	 */
	private int[] initialPartLevels;
	private boolean initialParachute; 
	private ItemContainer initialInventory; //no need to store any treasures
	
	public final void saveState(){

		// Cloned so later upgrades do not alter the snapshot.
		initialPartLevels = partLevels.clone();
		initialParachute = parachute; 
		initialInventory = new ItemContainer(inventory);
	}

	public final void restoreState(){
		
		// Copies, so a second restart still finds the snapshot as the stage began.
		partLevels = initialPartLevels.clone();
		parachute = initialParachute;
		inventory = new ItemContainer(initialInventory);
		
		// Refills the battery to the restored capacity. Treasures and current load are left as
		// they are.
		updateBatteryCapacity(true);
		
		applyDrillUsage();
		applyWalkSpeed();
		applyLoadCapacity();
		applyRadarRange();
		applyTreasuresCapacity();		
	}

}
