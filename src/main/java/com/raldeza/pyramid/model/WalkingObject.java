package com.raldeza.pyramid.model;

import com.raldeza.pyramid.sprites.StateSprite;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** 
 * Represents a object that walks by moving step by step to destination.
 * </p> Uses offsets relative to the current cell, from 0 to 100. An xOffset of 50 represents the horizontal center of a cell.
 * When the offset passes the border of a cell, the object enters the neighbouring cell and the offset is shifted by 100.
 */
public class WalkingObject extends AnimatedObject implements Serializable {
	
	private static final long serialVersionUID = 1L; //remember to manually create the next serial ids after incrementing the minimum version values
	
	// moving...
	protected int state = 0; //0: idle, 1: left, 2: right, 3: up, 4: down
	
	public boolean lastDirectionRight;
	
	/** Position of the object inside its current cell, from 0 to 100. */
	public int xOffset;
	public int yOffset;
		
	private boolean cellChanged = false;
	
	//movement delay
	private long normalMovementDelay = 1000000000L;
	private long fastMovementDelay = 200000000L;
	
	private boolean fastMovement = false;
	
	//keep track of movement:
	/**
	 * Keeps track of the last movement in small steps, used to take into account a small movement done (taking into account "fastMovement")
	 * and the time taken from the last update (which is smaller than the total time to complete the moving cycle)
	 */
	protected int lastUpdateMovement;
	
	//thread/time relative
	private long lastMovementTime = 0; 
	
	/** Sprite used to draw the object on screen. */
	private StateSprite walkingSprite;
	
	protected int fallsInARow;
	
	public WalkingObject(StateSprite sprite){
		super(sprite);
		walkingSprite = sprite;
		// walkingSprite must be assigned before this, because reset calls walkingSprite.reset().
		reset();
	}
	
	public final void setCell(int cellx, int celly){ 
		cellX = cellx;
		cellY = celly;
	}
	
	
	/**
	 * Save state management
	 * It is important to avoid saving "this" variable, or else an infinite save cycle is created.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException { 
		// Version marker for readObject. The read order must match this write order exactly.
		out.writeInt(1);		//write serial id 
		
	    out.writeInt(xOffset);
	    out.writeInt(yOffset);
	    out.writeInt(state);
	    out.writeBoolean(cellChanged);
	    
	    out.writeLong(normalMovementDelay);
	    out.writeLong(fastMovementDelay);
	    
	    out.writeInt(lastUpdateMovement);
	    out.writeInt(fallsInARow);
	    out.writeBoolean(fastMovement);
	    
	    out.writeBoolean(lastDirectionRight);
	 }  
	 
	
    
	/**
	 * Restore state object  <br>
	 * in.defaultReadObject(); is intentionally not used.
	 * Any changes in names and types of new fields should be updated here.
	 */
	private void readObject(ObjectInputStream in) throws IOException {
	   if(in.readInt() > 0){
		   xOffset = in.readInt();
		   yOffset = in.readInt();
		   state = in.readInt();
		   
		   cellChanged = in.readBoolean();
		   
		   normalMovementDelay = in.readLong();
		   fastMovementDelay = in.readLong();
		   
		   lastUpdateMovement = in.readInt();
		   fallsInARow = in.readInt();
		   fastMovement = in.readBoolean();
		   
		   lastDirectionRight = in.readBoolean();
	   }	   
	}  
    
	
	/////////////////Motion//////////////////
	
	public final synchronized void startWalking(int direction) {
		fallsInARow = 0; //no falls in a row when walking horizontal
		
		// Any direction of 0 or less walks left.
		state = direction > 0? 2 : 1;
		lastDirectionRight = direction > 0;
	}
	
	public synchronized void update(long elapsedTime) {
		
		if(state != 0){
			lastMovementTime = System.currentTimeMillis(); //record movement time
			
			switch(state){
				case 1:
					walkingSprite.setState(StateSprite.LEFT);
					
					//apply movement over last MS.
					lastUpdateMovement = (int)(100 * elapsedTime / (fastMovement ? fastMovementDelay : normalMovementDelay));
					xOffset = xOffset - lastUpdateMovement;
					
					// Reporting 0 keeps fast moves from draining battery in Robot.update.
					if(fastMovement) lastUpdateMovement = 0; //prevent extra movement when going down
					
					// Moving left from 50: once the offset passes below 0, for example -3, it
					// wraps to 97 in the cell to the left. Movement then stops at the centre, 50.
					if(!cellChanged && xOffset < 0){
						cellChanged = true;
						xOffset = 100 + xOffset;
						cellX--;
					}else if(cellChanged && xOffset <= 50){ //keeps only values below 50, binding movement to 50
						//cancel movement in state machine
						state = 0;
						fastMovement = false;
						cellChanged = false;
						xOffset = 50;
						lastUpdateMovement = 0;
					}
					break;
				case 2:
					walkingSprite.setState(StateSprite.RIGHT);
					
					lastUpdateMovement = (int)(100 * elapsedTime / (fastMovement ? fastMovementDelay : normalMovementDelay));
					xOffset = xOffset + lastUpdateMovement;
					
					if(fastMovement) lastUpdateMovement = 0; //prevent extra movement when going down
					
					// The wrap needs strictly more than 100, mirroring the strict less-than-0 test
					// above.
					if(!cellChanged && xOffset > 100){
						cellChanged = true;
						xOffset = xOffset - 100;
						cellX++;
					}else if(cellChanged && xOffset >= 50){
						//cancel movement in state machine
						state = 0;
						fastMovement = false;
						cellChanged = false;
						xOffset = 50;
						lastUpdateMovement = 0;
					}
					break;
				case 3:
					walkingSprite.setState(StateSprite.VERTICAL);
					
					//apply movement over last MS.
					lastUpdateMovement = (int)(100 * elapsedTime / (fastMovement ? fastMovementDelay : normalMovementDelay));
					// Going up increases yOffset. At 100 it snaps to 0 in the cell above, without
					// using cellChanged.
					yOffset = yOffset + lastUpdateMovement;
					
					if(fastMovement) lastUpdateMovement = 0; //prevent extra movement when going down
					
					if(yOffset >= 100){
						yOffset = 0;
						cellY--;
						
						//cancel movement in state machine
						state = 0;
						fastMovement = false;
						lastUpdateMovement = 0;
					}
					break;
				case 4:
					// Both vertical directions share sprite state 3.
					walkingSprite.setState(StateSprite.VERTICAL);
					
					// Going down enters the lower cell immediately at offset 100, then counts down
					// to 0.
					if(!cellChanged){
						cellY++;
						yOffset = 100;	
						cellChanged = true;
					}
					
					lastUpdateMovement = (int)(100 * elapsedTime / (fastMovement ? fastMovementDelay : normalMovementDelay));
					yOffset = yOffset - lastUpdateMovement;
					
					if(fastMovement) lastUpdateMovement = 0; //prevent extra movement when going down
					
					if(cellChanged && yOffset <= 0){
						yOffset = 0;
						
						//cancel movement in state machine
						state = 0;
						lastUpdateMovement = 0;
						fastMovement = false;
						cellChanged = false;
					}
					break;
			}
		}else{ //bored while idle
			//use EXTREMELY slow timer to prevent unnecessary activations (system call)
			if(!walkingSprite.isBored() && System.currentTimeMillis() - lastMovementTime > 8000){ //if it has waited for 8 seconds and is not bored...
				walkingSprite.setState(StateSprite.BORED);//play boredom
				lastMovementTime = System.currentTimeMillis();
			}
		}
		
		// The sprite alternates frames only while a move is in progress.
		walkingSprite.walking = state != 0;
		walkingSprite.advance();
	}

	protected final void setSprite(StateSprite sprite){
		super.setSprite(sprite);		
		// Keeps this reference in step with the sprite held by AnimatedObject.
		walkingSprite = sprite;
	}
	
	public final synchronized void fall(){
		// Increments the streak, then always falls downward at fast speed.
		fallsInARow++;
		startFastFalling(1);
	}
	
	public final synchronized void startFalling(int direction) {
		if (direction < 0) {
			// Only upward movement clears the streak; downward falls keep counting.
			fallsInARow = 0; //no falls in a row when going up
		}
		
		// A direction of 0 or less goes up.
		state = direction > 0? 4 : 3;
	}
	
	public final void setNormalMovementDelay(long delay){
		normalMovementDelay = delay;
	}
	
	public final synchronized void startFastFalling(int direction) {
		fastMovement = true;
		startFalling(direction);		
	}
	
	public final void setFastMovementDelay(long delay){
		fastMovementDelay = delay;
	}
	
	public final synchronized boolean isIdle(){
		return state == 0;
	}
		
	public final int getFallsInARow(){
		return fallsInARow;
	}
	
	/**
	 * Resets offsets and state only; cellX, cellY, cellChanged and fastMovement are left
	 * unchanged.
	 */
	public final void reset(){
		xOffset = 50;
		yOffset = 0;
		
		state = 0; //stand
		
		lastUpdateMovement = 0;
		fallsInARow = 0;
		
		walkingSprite.reset(); //tell sprite it has been reset.
	}
	
}
