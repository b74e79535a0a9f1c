/*
 * Holds the live state of one play session (the map, robot, mummies, two cameras and money) and
 * drives it one frame at a time. startGame must run first: it creates the cameras and robot and
 * then calls loadStage to build the map. Each updateFrame call advances the robot and mummies,
 * resolves what happens in the robot's cell, reads the direction pad, reveals and draws the map,
 * and now and then tests whether the stage is complete. Results go out as numeric codes through
 * gController.onAction, and every money change goes through adjustMoney. Custom serialization
 * writes only the game state, so after reading, attachToController must reconnect the activity,
 * loader and renderers.
 */
package com.raldeza.pyramid.model;

import android.graphics.Canvas;

import com.raldeza.gameengine.BitmapLoader;
import com.raldeza.gameengine.ScreenChangeListener;
import com.raldeza.pyramid.Indexed;
import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.level.Level;
import com.raldeza.pyramid.level.MummyLevel;
import com.raldeza.pyramid.items.ItemCatalog;
import com.raldeza.pyramid.model.shop.LevelPiece;
import com.raldeza.pyramid.model.museum.Thumbnail;
import com.raldeza.pyramid.renderer.GameRenderer;
import com.raldeza.pyramid.renderer.MinimapRenderer;
import com.raldeza.pyramid.renderer.RenderExtras;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PyramidGameModel implements ScreenChangeListener, Serializable {
	/**
	 * Multiplier on shop prices; at 1, a cost of 12.4 rounds to 12 coins.
	 */
	private static final int MAP_PRICE = 1;
	private static final int GAME_TYPE_ENDURANCE = 0;
	private int gameType;	
	private static final long serialVersionUID = 1L;
	private static final int LOCATION_NORMAL = 0;
	private static final int LOCATION_WORKSHOP = 1;
	private static final int LOCATION_MUSEUM = 2;
	/**
	 * Matched against controllerUI.getPressedDirection() in updateFrame and sent as the argument
	 * of onAction(1, ...) when the robot moves.
	 */
	private static final int DIRECTION_UP = 3;
	private static final int DIRECTION_DOWN = 4;
	private static final int DIRECTION_LEFT = 1;
	private static final int DIRECTION_RIGHT = 2;
	/**
	 * The stage goal is tested only when checkGoalsCounter wraps to 0, so once every 20 frames.
	 */
	private static final int CHECK_GOALS_PERIOD = 20;
	private static final int BATTERY_GAIN_PERCENT = 50;

	private int money;
	private RenderExtras renderExtras;
	private PyramidActivity gController;
	private BitmapLoader resources;
	private GameRenderer renderer;
	private MinimapRenderer mapRenderer;
	private ItemCatalog itemManager;

	private Level stage;
	private int initialStageMoney;
	private PyramidMap map;
	private Robot robot;

	private Mummy[] mummies;
	private boolean thereAreMummies;

	/**
	 * Stats counters read by readObject, kept only until attachToController hands them to the
	 * activity's stats and clears them.
	 */
	private int[] _tmpGameCounters;
	private int[] _tmpStageCounters;

	private Camera playgameCamera;
	private Camera mapCamera;

	/**
	 * Holds one of the LOCATION_ constants. Workshop and museum mode turn moveUp, moveDown and
	 * actOnCell into posting 107 or 106.
	 */
	public int robotLocationMode;
	/**
	 * Last cell that the arrival logic in updateFrame handled. The logic runs again only when the
	 * robot's cell differs from this, so loadStage sets -1 and revealCell sets x to 0 to force a
	 * new pass.
	 */
	private int lastRobotX;
	private int lastRobotY;
		
	private int checkGoalsCounter;
	private boolean stageIsFinished;
	private int lastDeadType = 0;
	/**
	 * One-shot flags, set in loadStage and cleared the first time their event (2 or 8) is posted.
	 */
	private boolean checkForMapVisibility;
	private boolean checkForTreasures100Percent;
	private Indexed controllerUI;
	
	/**
	 * Per-frame scratch values kept as fields; they hold no state between calls.
	 */
	private Mummy _mummy;
	private int _robotX;
	private int _robotY;
	private int _mummyX;
	private int _mummyY;
	private int _dirPadState;
	private boolean _deadByMummy;

	public PyramidGameModel(PyramidActivity activity, int gameType, BitmapLoader loader, Level stage){
		gController = activity;
		this.gameType = gameType;
		resources = loader;
		this.stage = stage;
		controllerUI = null;

		// Registers this model as the loader's screen-change listener, which lets onScreenChanged
		// re-layout the renderers.
		loader.setListener(this);

		money = 0;
		robotLocationMode = LOCATION_NORMAL;
		renderExtras = new RenderExtras();
		renderer = activity.getRenderer();
		mapRenderer = activity.getMinimapRenderer();
		itemManager = activity.getItemCatalog();
	}

	public final int getGameType(){
		return this.gameType;
	}
	
	public final Level getStage(){
		return this.stage;
	}

	public final boolean isStageFinished(){
		return this.stageIsFinished;
	}

	public final int getLastDeadType(){
		return this.lastDeadType;
	}

	public final void setControllerUI(Indexed c){
		this.controllerUI = c;
	}

	/**
	 * Reads the fields back in exactly the order writeObject wrote them; any change to one needs
	 * the same change to the other.
	 */
	private void readObject(java.io.ObjectInputStream stream)
	throws IOException, ClassNotFoundException{
		// A version below 1 reads nothing more and leaves every field at its default.
		int version = stream.readInt();
		if (version >= 1){
			map = (PyramidMap) stream.readObject();
			robot = (Robot) stream.readObject();
			playgameCamera = (Camera) stream.readObject();
			mapCamera = (Camera) stream.readObject();
			renderExtras = (RenderExtras) stream.readObject();
			mummies = (Mummy[]) stream.readObject();
			// The counters go into temporaries because the stats object is reached through the
			// activity, which is unset until attachToController.
			_tmpGameCounters = (int[]) stream.readObject();
			_tmpStageCounters = (int[]) stream.readObject();
			money = stream.readInt();
			lastRobotX = stream.readInt();
			lastRobotY = stream.readInt();
			robotLocationMode = stream.readInt();
			lastDeadType = stream.readInt();
			checkGoalsCounter = stream.readInt();
			initialStageMoney = stream.readInt();
			stageIsFinished = stream.readBoolean();
			thereAreMummies = stream.readBoolean();
			checkForMapVisibility = stream.readBoolean();
			checkForTreasures100Percent = stream.readBoolean();
			gameType = stream.readInt();
		}
	}

	/**
	 * Writes a version number, then game state only; the activity, loader, renderers, catalog,
	 * stage and controllerUI are not written.
	 */
	private void writeObject(java.io.ObjectOutputStream stream)
	throws IOException{
		stream.writeInt(1);
		stream.writeObject(map);
		stream.writeObject(robot);
		stream.writeObject(playgameCamera);
		stream.writeObject(mapCamera);
		stream.writeObject(renderExtras);
		stream.writeObject(mummies);
		// The counters come from the activity's stats, so gController must be attached when
		// saving.
		stream.writeObject(gController.getStats().getSessionCounters());
		stream.writeObject(gController.getStats().getLevelCounters());
		stream.writeInt(money);
		stream.writeInt(lastRobotX);
		stream.writeInt(lastRobotY);
		stream.writeInt(robotLocationMode);
		stream.writeInt(lastDeadType);
		stream.writeInt(checkGoalsCounter);
		stream.writeInt(initialStageMoney);
		stream.writeBoolean(stageIsFinished);
		stream.writeBoolean(thereAreMummies);
		stream.writeBoolean(checkForMapVisibility);
		stream.writeBoolean(checkForTreasures100Percent);
		stream.writeInt(gameType);		
	}

	/**
	 * Restores the money and robot snapshot from loadStage, which is taken only in endurance games
	 * that are not reloading.
	 */
	public final void restartStage(){
		money = initialStageMoney;
		robot.restoreState();
	}

	/**
	 * The cameras must exist before loadStage, which centers playgameCamera on the start cell.
	 */
	public final void startGame(){
		playgameCamera = new Camera();
		mapCamera = new Camera();

		robot = new Robot(resources, gController.getRobotParts());						
		robot.newGame();

		// loadStage passes this 200 to stage.getStartMoney, so the stage decides the real starting
		// amount.
		money = 200;
		renderExtras.showTreasuresFoundBar = gameType == GAME_TYPE_ENDURANCE;

		loadStage(stage, false);
	}

	public final int[] getPartLevelBounds(){
		return robot.getPartLevelBounds();
	}

	public final void centerMapOnRobot(){
		mapCamera.setCenter(robot.cellX, robot.cellY);
	}

	public final MinimapRenderer getMapRenderer(){
		return mapRenderer;
	}

	public final int countSideOpenings(){
		return map.countSideOpenings(robot.cellX, robot.cellY);
	}

	public final int countClearableNeighbors(){
		return map.countClearableNeighbors(robot.cellX, robot.cellY);
	}

	public final void rechargeRobot(){
		robot.startCharging();
	}

	/**
	 * Called through the loader listener; it re-lays-out both renderers and reloads the item
	 * bitmaps.
	 */
	@Override
	public final void onScreenChanged(){
		renderer.layout();
		mapRenderer.layout();
		itemManager.loadBitmaps();
	}

	/**
	 * Moves the map camera by raw offsets with no bounds check.
	 */
	public final void panMapCamera(int offsetX, int offsetY){
		mapCamera.centerX += offsetX;
		mapCamera.centerY += offsetY;
	}

	public final float getRobotRatio(int partId, int level){
		return robot.getPartNormalized(partId, level);
	}

	/**
	 * Reconnects a deserialized model. The map gets its controller before stage.onMapReady sees
	 * it, robot and mummy sprites are rebuilt from the new loader, and the saved counters are
	 * restored and then dropped.
	 */
	public final void attachToController(PyramidActivity activity, Level stage){
		gController = activity;
		resources = activity.getBitmapLoader();
		this.stage = stage;

		renderer = activity.getRenderer();
		mapRenderer = activity.getMinimapRenderer();
		itemManager = activity.getItemCatalog();

		resources.setListener(this);
		map.setController(activity);
		stage.onMapReady(map);

		robot.load(resources, activity.getRobotParts());

		if (mummies != null){
			for (int i = mummies.length-1; i >= 0; i--){
				_mummy = mummies[i];
				if (_mummy != null) _mummy.resetSprite(resources);
			}
		}

		// Both temporaries are nulled after restoring, so a second call hands null counters to
		// restoreCounters.
		activity.getStats().restoreCounters(_tmpGameCounters, _tmpStageCounters);
		_tmpGameCounters = null;
		_tmpStageCounters = null;
	}

	/**
	 * Runs one frame. It moves the robot and mummies, handles mummy contact and removal, then
	 * battery, falling and arrival in a new cell. Mummy movement is decided only while the robot
	 * is idle. Direction-pad input is applied after that, then the map is revealed and drawn, and
	 * at the end the stage goal is checked.
	 */
	public final void updateFrame(Canvas canvas, long deltaMs){		
		robot.update(deltaMs);
		if (mummies != null){
			for (int i = mummies.length-1; i >= 0; i--){
				_mummy = mummies[i];
				if (_mummy != null) _mummy.update(deltaMs);
			}
		}

		// Cached robot cell used for every test in this frame.
		_deadByMummy = false;
		_robotX = robot.cellX;
		_robotY = robot.cellY;

		// thereAreMummies is rebuilt from the slots still filled, so it turns false one frame
		// after the last mummy is removed.
		if (thereAreMummies){
			thereAreMummies = false;
			// Scanning stops at the first mummy in the robot's cell, which posts 202 and skips all
			// later robot handling this frame.
			for (int i = mummies.length-1; i >= 0 && !_deadByMummy; i--){
				_mummy = mummies[i];
				if (_mummy != null){
					thereAreMummies = true;
					if (_mummy.cellX == _robotX && _mummy.cellY == _robotY){
						_deadByMummy = true;
						gController.onAction(202, 0, null);
					}else if (_mummy.getFallsInARow() > 2 &&
							  !map.canMoveDown(_mummy.cellX, _mummy.cellY)){
						// A mummy that fell more than two cells in a row and can no longer move
						// down is removed; its slot becomes null and 703 is posted.
						mummies[i] = null;
						gController.onAction(703, 0, null);
					}else if (map.isTrapOnAt(_mummy.cellX, _mummy.cellY)){
						// A mummy standing on an active trap is removed the same way.
						mummies[i] = null;
						gController.onAction(703, 0, null);
					}
				}
			}
		}

		// Battery at or below zero posts 203 on every frame until the controller acts.
		if (!_deadByMummy){
			if (robot.batteryLevel <= 0){
				gController.onAction(203, 0, null);										
			}else{
				// After more than two falls in a row the carried parachute is opened. Without one,
				// reaching ground posts 201; otherwise the robot keeps falling.
				if (robot.getFallsInARow() > 2 && !robot.isUsingParachute()){
					if (robot.hasParachute()){	
						robot.setParachute(false);					
						robot.setUsingParachute(true);
					}else if (!map.canMoveDown(_robotX, _robotY)){
						// No parachute and nothing below the robot, so it has landed after a long
						// fall.
						gController.onAction(201, 0, null);						
					}else{
						robot.fall();
					}
				}else{
					// Arrival logic runs only when the robot is idle and has reached a cell not
					// yet handled; any movement resets the location mode.
					if (robot.isIdle()){
						if (_robotX != lastRobotX || _robotY != lastRobotY){
							if (map.isChargeAreaAt(_robotX, _robotY)){										
								robotLocationMode = LOCATION_NORMAL;
								// Posts the battery as a whole percent: level 30 of capacity 120
								// gives 30*100/120 = 25.
								gController.onAction(109, robot.batteryLevel*100/robot.batteryCapacity, null);
							}else if (map.isUnloadAreaAt(_robotX, _robotY)){								
								robotLocationMode = LOCATION_NORMAL;
								gController.onAction(108, robot.currentLoad, null);
							}else if (map.isWorkshopAt(_robotX, _robotY)){
								robotLocationMode = LOCATION_WORKSHOP;
							}else if (map.isMuseumAt(_robotX, _robotY)){
								robotLocationMode = LOCATION_MUSEUM;
							}else if (map.isTrapOnAt(_robotX, _robotY)){
								gController.onAction(204, 0, null);
							}else if (map.canMoveDown(_robotX, _robotY)){								
								robotLocationMode = LOCATION_NORMAL;
								robot.fall();
							}else{								
								// The robot rests on solid ground here, so a pressure sensor in
								// the cell below is toggled.
								if (map.isPressureSensorAt(_robotX, _robotY+1)){
									gController.toggleSwitch(_robotX, _robotY+1);
								}								
								robotLocationMode = LOCATION_NORMAL;
								if (robot.isUsingParachute()){
									robot.setUsingParachute(false);
								}								
								// On the last row 102 is posted, plus 103 at column 1 or 104 at
								// the last column.
								if (map.isLastRow(_robotY)){									
									gController.onAction(102, 0, null);
									// Only column 1 is treated as the left edge here.
									if (_robotX == 1){										
										gController.onAction(103, 0, null);										
									}else{										
										if (map.isLastColumn(_robotX)) gController.onAction(104, 0, null);										
									}
								}else if (map.isTopEntranceCell(_robotX, _robotY)){
									gController.onAction(105, 0, null);
								}else if (map.isExitCell(_robotX, _robotY)){
									gController.onAction(101, 0, null);
								}
							}							

							// Marks this cell as handled so the branch above does not run again
							// until the robot moves.
							lastRobotX = _robotX;
							lastRobotY = _robotY;

							// Tested only after the robot reaches a new cell, so full reveal by a
							// sonar while standing still is noticed on the next move.
							if (checkForMapVisibility && map.isAllRevealed()){
								checkForMapVisibility = false;											
								gController.onAction(2, 0, null);
							}
							if (checkForTreasures100Percent &&
								map.allTreasuresFound()){											
								checkForTreasures100Percent = false;
								gController.onAction(8, 0, null);											
							}
							if (robot.isUsingParachute() && robot.getFallsInARow() > 2){
								gController.onAction(705, robot.getFallsInARow(), null);
							}
						}
						// Idle mummies fall when they can. Otherwise they keep their last
						// direction, or turn back if it is blocked, and stay put when both sides
						// are blocked.
						if (thereAreMummies){
							for (int i = mummies.length-1; i >= 0; i--){
								_mummy = mummies[i];
								if (_mummy != null && _mummy.isIdle()){
									_mummyX = _mummy.cellX;
									_mummyY = _mummy.cellY;
									if (map.canMoveDown(_mummyX, _mummyY)){
										_mummy.fall();
									}else if (_mummy.lastDirectionRight){
										// The target cell is passed, one column to the right of
										// the mummy.
										if (map.canEnterRight(_mummyX+1, _mummyY)){
											_mummy.startWalking(1);
										}else if (map.canEnterLeft(_mummyX-1, _mummyY)){
											_mummy.startWalking(-1);
										}
									}else{
										if (map.canEnterLeft(_mummyX-1, _mummyY)){
											_mummy.startWalking(-1);
										}else if (map.canEnterRight(_mummyX+1, _mummyY)){
											_mummy.startWalking(1);
										}
									}
								}
							}
						}
					}else{
						robotLocationMode = LOCATION_NORMAL;
					}
				}
			}
		}

		// Input is polled every frame while the robot is idle; barelyMoving=true keeps held keys
		// from posting 7 or firing triggers.
		if (robot.isIdle() && controllerUI != null){
			_dirPadState = controllerUI.getPressedDirection();
			if (_dirPadState > 0){
				switch (_dirPadState){
				case DIRECTION_UP: moveUp(true); break;
				case DIRECTION_DOWN: moveDown(true); break;
				case DIRECTION_LEFT: moveLeft(true); break;
				case DIRECTION_RIGHT: moveRight(true); break;
				}
			}
		}

		renderExtras.robotLocationWorkshop = (robotLocationMode == LOCATION_WORKSHOP);
		renderExtras.robotLocationMuseum = (robotLocationMode == LOCATION_MUSEUM);
		// Reveals around the robot's current cell, which may have changed this frame through moves
		// or respawn.
		map.revealAround(robot.cellX, robot.cellY, robot.radarRangeX, robot.radarRangeY);	
		playgameCamera.setCenter(robot.cellX, robot.cellY);
		renderer.draw(canvas, playgameCamera, map, robot, mummies, renderExtras);		

		if (!stageIsFinished){
			// Counts 0..19; with a period of 20, isComplete runs on every 20th frame until the
			// stage is marked finished.
			checkGoalsCounter++;
			checkGoalsCounter%=CHECK_GOALS_PERIOD;
			// Completion sets the finished flags first, so the reward is paid and 701 is posted
			// only once.
			if (checkGoalsCounter == 0 && stage.isComplete(this, gController.getStats())){			
				stageIsFinished = true;			
				renderExtras.stageFinished = true;
				adjustMoney(stage.createSettings().getReward(), PyramidActivity.MONEY_STAGE_REWARD);
				gController.onAction(701, 0, stage);
			}
		}
	}

	/**
	 * Posts 501 or 502 with the absolute change, then 503 with the new total; adjusting by -30
	 * from 100 posts 502 with 30, then 503 with 70. Zero posts nothing.
	 */
	private void adjustMoney(int quantity, Integer source){
		if (quantity == 0) return;
		if (quantity > 0){
			gController.onAction(501, quantity, source);
		}else if (quantity < 0){
			gController.onAction(502, -quantity, source);
		}
		// No lower bound here; callers check funds before spending.
		money = money + quantity;
		gController.onAction(503, money, source);
	}

	public final void fillMapCell(int x, int y){
		map.fillWithStone(x, y);
	}

	/**
	 * Clamps at capacity, so extra calls when full leave the load unchanged.
	 */
	public final void incrementLoad(){
		robot.currentLoad++;
		if (robot.currentLoad > robot.loadCapacity) robot.currentLoad = robot.loadCapacity;
	}

	public final int getItemCount(){
		return itemManager.getCount();
	}

	public final ArrayList getRobotItems(){
		return robot.getInventoryItems(itemManager);
	}

	public final void removeFromInventory(Integer code){
		robot.addToInventory(code, -1);
	}

	public final int getPartPrice(int partId, int level){
		return robot.getPartPrice(partId, level);
	}

	/**
	 * Charges only when robot.upgradePart reports success, so a refused upgrade costs nothing.
	 */
	public final boolean upgradePart(int partId, int level){
		final int cost = robot.getPartPrice(partId, level);
		if (cost <= money){
			boolean purchased = robot.upgradePart(partId, level);
			if (purchased){
				adjustMoney(-cost, PyramidActivity.MONEY_PART_UPGRADED);
				gController.onAction(704, 0, null);
				return true;
			}
		}
		return false;
	}

	public final int getPartLevel(int partId){
		return robot.getPartLevel(partId);
	}

	public final boolean useItemSimple(Integer code){
		return useItem(code, null);
	}

	public final void clearLoad(){
		robot.currentLoad = 0;
	}

	/**
	 * Returns false and posts 305 when the item is not carried. BRIDGE and EXPLOSIVES take extra as
	 * the side (TRUE left, null lets the map pick). A parachute fails if one is already carried.
	 * Success posts 301.
	 */
	public final boolean useItem(Integer code, Object extra){
		boolean success = false;
		// Missing items post 305; items carried but not handled below return false without
		// posting.
		if (robot.inventory.contains(code)){
			success = true;
			if (code.equals(ItemCatalog.STAIRS)){
				success = map.buildStairs(robot.cellX, robot.cellY, false);
			}else if (code.equals(ItemCatalog.AUTO_STAIRS)){
				success = map.buildStairs(robot.cellX, robot.cellY, true);								
			}else if (code.equals(ItemCatalog.BRIDGE)){						
				success = map.placeBridge(robot.cellX, robot.cellY, (Boolean) extra);								
			}else if (code.equals(ItemCatalog.EXPLOSIVES)){
				success = map.clearSideTile(robot.cellX, robot.cellY, (Boolean) extra);								
			}else if (code.equals(ItemCatalog.EXTRA_BATTERY)){							
				// Adds half the capacity, capped: capacity 80 and level 60 give 60+40=100, clamped
				// to 80.
				robot.batteryLevel += robot.batteryCapacity*BATTERY_GAIN_PERCENT/100;
				if (robot.batteryLevel > robot.batteryCapacity){
					robot.batteryLevel = robot.batteryCapacity;
				}								
			}else if (code.equals(ItemCatalog.SONAR)){
				map.revealArea(robot.cellX, robot.cellY);
			}else if (code.equals(ItemCatalog.RESCUE)){
				// Resets lastRobotX/Y to the start cell so updateFrame does not rerun the arrival
				// logic there.
				robot.returnToBase();
				final int[] startPosition = map.getStartPosition();
				robot.setCell(startPosition[0], startPosition[1]);
				lastRobotX = startPosition[0];
				lastRobotY = startPosition[1];
				playgameCamera.setCenterAndClearOffsets(startPosition);
			}else if (code.equals(ItemCatalog.PARACHUTE)){
				// A second parachute is refused while one is still carried.
				if (!robot.hasParachute()){
					robot.setParachute(true);
				}else{
					success = false;
				}
			}else{
				// Any other carried code falls through here and fails.
				success = false;							
			}
			if (success){
				gController.onAction(301, 0, code);
			}
		}else{
			gController.onAction(305, 0, code);
		}		
		return success;
	}

	public final int getTreasurePercent(){
		return map.getTreasurePercent();
	}

	/**
	 * Nothing happens when the robot holds none of the item. The piece's displayed count is
	 * lowered to match the inventory.
	 */
	public final void sellItem(LevelPiece item){
		if (robot.getInventoryCount(item.getItemId()) > 0){
			robot.addToInventory(item.getItemId(), -1);
			// With MAP_PRICE 1 this is the resale value rounded; 7.5 gives 8.
			final int cost = Math.round(item.getResaleValue()*MAP_PRICE);
			adjustMoney(cost, PyramidActivity.MONEY_ITEM_SOLD);
			item.setCount(item.getCount()-1);
			gController.onAction(303, 1, item.getItemId());
		}
	}

	/**
	 * Silently does nothing without enough money or when the count would reach 100.
	 */
	public final void buyItem(LevelPiece item){
		final int cost = Math.round(item.getCost()*MAP_PRICE);		
		// The count must be at most 98 before buying, so a piece never exceeds 99.
		if (money >= cost && item.getCount() + 1 < 100){
			robot.addToInventory(item.getItemId(), +1);
			adjustMoney(-cost, PyramidActivity.MONEY_ITEM_BOUGHT);
			item.setCount(item.getCount()+1);
			gController.onAction(302, 1, item.getItemId());
		}
	}

	/**
	 * Syncs the catalog piece's count with the robot's inventory before returning it.
	 */
	public final LevelPiece loadItem(int itemId){
		final LevelPiece item = itemManager.getItem(itemId);
		item.setCount(robot.getInventoryCount(item.getItemId()));
		return item;
	}

	public final int getMoney(){
		return money;
	}

	public final int getInventoryCount(Integer code){
		return robot.getInventoryCount(code);
	}

	/**
	 * Inside the museum or workshop this posts that location's event instead of using an item.
	 * Going up prefers AUTO_STAIRS when preferred and available. Otherwise AUTO_STAIRS is used only when no
	 * plain stairs are left.
	 */
	public final void actOnCell(boolean up){
		if (robot.isIdle()){
			if (robotLocationMode == LOCATION_MUSEUM){
				gController.onAction(106, 0, null);
			}else if (robotLocationMode == LOCATION_WORKSHOP){
				gController.onAction(107, 0, null);
			}else{
				if (up){									
					if (gController.getPreferences().isAutoStairsPriority() && robot.getAutoStairsCount() > 0){
						useItem(ItemCatalog.AUTO_STAIRS, null);
					}else if (robot.getStairsCount() == 0 && robot.getAutoStairsCount() > 0){
						useItem(ItemCatalog.AUTO_STAIRS, null);
					}else{
						useItem(ItemCatalog.STAIRS, null);
					}
				}else{
					if (robot.getStairsCount() == 0 && robot.getAutoStairsCount() > 0){
						useItem(ItemCatalog.AUTO_STAIRS, null);
					}else{
						useItem(ItemCatalog.STAIRS, null);
					}
				}
			}
		}
	}

	/**
	 * Each thumbnail's revenue is rounded on its own (unit 2.5 times 3 gives 8), then one
	 * adjustMoney call pays the total.
	 */
	public final void sellItems(List items){
		int totalRevenue = 0;
		for (int i = 0; i < items.size(); i++){
			final Thumbnail thumb = (Thumbnail) items.get(i);
			robot.addTreasure(thumb.getItemId(), -thumb.getCount());
			gController.onAction(304, thumb.getCount(), thumb.getItemId());
			// Each thumbnail's own 304 is posted before the single money update.
			totalRevenue += Math.round(thumb.getUnitPrice()*thumb.getCount());
		}
		adjustMoney(totalRevenue, PyramidActivity.MONEY_TREASURES_SOLD);
	}

	/**
	 * Status 0 digs and moves if the load has room, status 1 walks, status 2 fires the cell's
	 * trigger; any other status does nothing.
	 */
	public final void moveRight(boolean barelyMoving){
		if (robot.isIdle()){
			// The robot's own row is passed as the reference row for the target cell.
			final int status = map.getCellAccess(robot.cellX+1, robot.cellY, robot.cellY);
			if (status == 0){
				if (robot.currentLoad < robot.loadCapacity){
					// The third argument is true only while the robot can still take treasures.
					map.digCell(
						robot.cellX+1, 
						robot.cellY, 
						robot.treasuresCount < robot.treasuresCapacity);									
					robot.drill();
					robot.startWalking(1);
				}else{
					// A full load blocks digging; 7 is posted only for a deliberate press.
					if (!barelyMoving) gController.onAction(7, 0, null);
				}
			}else if(status == 1){
				gController.onAction(1, DIRECTION_RIGHT, null);
				robot.startWalking(1);
			}else if (status == 2){
				// Triggers fire only on a deliberate press, not when a direction is held.
				if (!barelyMoving) map.triggerAt(robot.cellX+1, robot.cellY);
			}
		}
	}

	public final void moveLeft(boolean barelyMoving){
		if (robot.isIdle()){
			final int status = map.getCellAccess(robot.cellX-1, robot.cellY, robot.cellY);
			if (status == 0){
				if (robot.currentLoad < robot.loadCapacity){
					map.digCell(
						robot.cellX-1, 
						robot.cellY, 
						robot.treasuresCount < robot.treasuresCapacity);
					robot.drill();
					robot.startWalking(-1);
				}else{
					if (!barelyMoving) gController.onAction(7, 0, null);
				}
			}else if(status == 1){
				gController.onAction(1, DIRECTION_LEFT, null);
				robot.startWalking(-1);
			}else if (status == 2){
				if (!barelyMoving) map.triggerAt(robot.cellX-1, robot.cellY);
			}
		}
	}	

	/**
	 * Workshop and museum mode replace moving down with their location event.
	 */
	public final void moveDown(boolean barelyMoving){			
		if (robot.isIdle()){
			if (robotLocationMode == LOCATION_MUSEUM){
				if (!barelyMoving) gController.onAction(106, 0, null);
			}else if (robotLocationMode == LOCATION_WORKSHOP){
				if (!barelyMoving) gController.onAction(107, 0, null);
			}else{
				final int status = map.getCellAccess(robot.cellX, robot.cellY + 1, robot.cellY);
				if (status == 0){
					if (robot.currentLoad < robot.loadCapacity){
						// The fall starts before the cell below is dug, unlike sideways digging
						// where the dig comes first.
						robot.startFalling(1);
						map.digCell(
							robot.cellX, 
							robot.cellY+1, 
							robot.treasuresCount < robot.treasuresCapacity);
						robot.drill();
					}else{
						if (!barelyMoving) gController.onAction(7, 0, null);
					}
				}else if(status == 1){
					// A special block below means a fast fall; both paths post 1 with
					// DIRECTION_DOWN.
					if (map.isSpecialBlockAt(robot.cellX, robot.cellY + 1)){
						gController.onAction(1, DIRECTION_DOWN, null);
						robot.startFastFalling(1);
					}else{
						gController.onAction(1, DIRECTION_DOWN, null);
						robot.startFalling(1);
					}
				}else if (status == 2){
					if (!barelyMoving) map.triggerAt(robot.cellX, robot.cellY + 1);
				}
			}
		}
	}

	public final int getCurrentLoad(){
		return robot.currentLoad;
	}	

	/**
	 * Digging upward only clears the cell; the robot does not move until a later press finds it
	 * open.
	 */
	public final void moveUp(boolean barelyMoving){
		if (robot.isIdle()){
			if (robotLocationMode == LOCATION_MUSEUM){
				if (!barelyMoving) gController.onAction(106, 0, null);
			}else if (robotLocationMode == LOCATION_WORKSHOP){				
				if (!barelyMoving) gController.onAction(107, 0, null);
			}else{
				final int status = map.getCellAccess(robot.cellX, robot.cellY - 1, robot.cellY);
				if (status == 0){
					if (robot.currentLoad < robot.loadCapacity){
						map.digCell(
							robot.cellX, 
							robot.cellY-1, 
							robot.treasuresCount < robot.treasuresCapacity);
						robot.drill();
					}else{
						if (!barelyMoving) gController.onAction(7, 0, null);
					}
				}else if(status == 1){
					// Climbing needs a plain or special block in the current cell;
					// startFalling(-1) moves the robot up.
					if (map.isPlainBlockAt(robot.cellX, robot.cellY)){
						gController.onAction(1, DIRECTION_UP, null);
						robot.startFalling(-1);
					}else if (map.isSpecialBlockAt(robot.cellX, robot.cellY)){
						gController.onAction(1, DIRECTION_UP, null);
						robot.startFastFalling(-1);
					}else{
						// With no climbable block, a deliberate press tries to place stairs
						// through actOnCell(false).
						if (!barelyMoving) actOnCell(false);
					}
				}else if (status == 2){
					if (!barelyMoving) map.triggerAt(robot.cellX, robot.cellY - 1);
				}
			}
		}
	}

	/**
	 * Posts 204 when the trap is switched on in the robot's cell.
	 */
	public final void updateMapCell(int x, int y, boolean trapOn){
		// The trap belongs to the cell under (x, y), so the robot is caught when it stands at (x,
		// y+1).
		map.setTrapBelow(x, y, trapOn);
		if (trapOn && robot.cellX == x && robot.cellY == y+1){
			gController.onAction(204, 0, null);
		}
	}

	public final void toggleMapSwitch(int x, int y){
		map.toggleSwitch(x, y);
	}

	/**
	 * Setting lastRobotX to 0 makes the next idle frame handle the robot's cell again, unless the
	 * robot is in column 0.
	 */
	public final void revealCell(int x, int y){
		map.digQuietly(x, y);
		lastRobotX = 0;
	}

	public final ArrayList getInventoryItems(){
		return robot.getTreasureItems(itemManager, gController.getPriceFactor());
	}	

	/**
	 * Works on a shallow copy, so the caller's list keeps the sold thumbnail.
	 */
	public final ArrayList removeSoldItem(Thumbnail soldInScreen, ArrayList myItems){
		ArrayList remaining = (ArrayList) myItems.clone();
		robot.addTreasure(soldInScreen.getItemId(), -soldInScreen.getCount());
		adjustMoney(Math.round(soldInScreen.getCount()*soldInScreen.getUnitPrice()), PyramidActivity.MONEY_TREASURES_SOLD);
		gController.onAction(304, soldInScreen.getCount(), soldInScreen.getItemId());
		remaining.remove(soldInScreen);
		return remaining;
	}

	/**
	 * Adds to the treasure count without checking treasuresCapacity; digCell's flag decides
	 * whether a treasure is picked up.
	 */
	public final void collectTreasure(Integer itemId){
		robot.treasuresCount++;
		robot.treasures.add(itemId, 1);
	}

	/**
	 * Order matters. The map is generated before mummies are placed on it and before cells are
	 * recounted. The robot is placed at the start cell, and the stage may then adjust
	 * money.
	 */
	public final void loadStage(Level stage, boolean reloading){
		this.stage = stage;
		
		stageIsFinished = false;
		// -1 never matches a real cell, so the first idle frame always handles the start cell.
		lastRobotX = -1;
		lastRobotY = -1;
		
		map = new PyramidMap(gController, this.stage.getPyramidHeight(), this.stage.getUndergroundWidth(), this.stage.getUndergroundHeight());
		map.generate(this.stage.getGrid());
		mummies = this.stage.createMummies(map);
		thereAreMummies = mummies != null && mummies.length > 0;
		map.recount();
		
		int[] startPosition = map.getStartPosition();
		playgameCamera.setCenterAndClearOffsets(startPosition);
		robot.setCell(startPosition[0], startPosition[1]);
		this.stage.onRobotAdded(robot);
		
		// The stage gets the current money and returns the amount to start with.
		money = this.stage.getStartMoney(money);
		this.stage.clearGrid();
		renderExtras.stageFinished = false;
		if (gameType == GAME_TYPE_ENDURANCE){
			renderExtras.requiredGoalPercent = ((MummyLevel)this.stage).getConfig().getGoalPercent();
		}
		checkForMapVisibility = true;
		checkForTreasures100Percent = true;
		System.gc();
		
		// The snapshot used by restartStage is taken only on a first load of an endurance stage.
		if (!reloading && gameType == GAME_TYPE_ENDURANCE){
			initialStageMoney = money;
			robot.saveState();
		}
	}	

	/**
	 * Money is halved by integer division (7 gives 3), and 1 or less becomes 0. Treasures are
	 * dropped and the robot goes back to the start cell.
	 */
	public final void respawnRobot(int cause){
		lastDeadType = cause;
		if (money <= 1){
			money = 0;
		}else{
			money = money / 2;
		}
		robot.dropTreasures();
		final int[] startPosition = map.getStartPosition();
		robot.setCell(startPosition[0], startPosition[1]);
		// Setting the last cell to the start cell keeps the arrival logic from running there right
		// after the respawn.
		lastRobotX = startPosition[0];
		lastRobotY = startPosition[1];
		playgameCamera.setCenterAndClearOffsets(startPosition);
	}

	/**
	 * Uses the separate mapCamera, which centerMapOnRobot and panMapCamera move without touching
	 * the play camera.
	 */
	public final void drawMap(Canvas canvas){
		mapRenderer.draw(canvas, mapCamera, map, robot, mummies, renderExtras);
	}	
}
