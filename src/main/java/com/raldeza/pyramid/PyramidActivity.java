/*
 * Acts as the game's host controller. startApp builds the shared services (settings, stats,
 * achievements, level table, renderers, items, robot parts, sounds and vibration), and the
 * activity keeps the current game model plus an integer state that changeState maps to exactly one
 * screen layer at a time. Gameplay code reports events through onAction, which drives sounds,
 * vibration, stats and achievements and then forwards the event to the current stage when there is
 * one. Overlays shown through setScreen pause the gameplay layer, and clearScene resumes it.
 * State, previous state, guest flag and model are packed by buildSaveState for the bundle and save
 * slots, and unpacked by restoreState.
 */
package com.raldeza.pyramid;

import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.raldeza.gameengine.GameHost;
import com.raldeza.gameengine.scenes.Scene;
import com.raldeza.gameengine.scenes.WaitScene;
import com.raldeza.gameengine.scenes.overlays.Overlay;
import com.raldeza.pyramid.achievements.AchievementManager;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramid.items.ItemCatalog;
import com.raldeza.pyramid.level.CampaignLevel;
import com.raldeza.pyramid.level.CampaignSave;
import com.raldeza.pyramid.level.ExplorationSave;
import com.raldeza.pyramid.level.Level;
import com.raldeza.pyramid.level.LevelOptions;
import com.raldeza.pyramid.level.LevelTable;
import com.raldeza.pyramid.level.MummyLevel;
import com.raldeza.pyramid.model.PyramidGameModel;
import com.raldeza.pyramid.model.RobotParts;
import com.raldeza.pyramid.screens.Screen;
import com.raldeza.pyramid.renderer.GameRenderer;
import com.raldeza.pyramid.renderer.MinimapRenderer;
import com.raldeza.pyramid.screen.AboutScreen;
import com.raldeza.pyramid.screen.AchievementsScreen;
import com.raldeza.pyramid.screen.BaseScreen;
import com.raldeza.pyramid.screen.CampaignStageSelectionScreen;
import com.raldeza.pyramid.screen.DeathScreen;
import com.raldeza.pyramid.screen.GameSelectionScreen;
import com.raldeza.pyramid.screen.GameplayScreen;
import com.raldeza.pyramid.screen.HelpScreen;
import com.raldeza.pyramid.screen.InventoryScreen;
import com.raldeza.pyramid.screen.LoadGameScreen;
import com.raldeza.pyramid.screen.MapScreen;
import com.raldeza.pyramid.screen.MoreAppsScreen;
import com.raldeza.pyramid.screen.MuseumScreen;
import com.raldeza.pyramid.screen.NewGameModeScreen;
import com.raldeza.pyramid.screen.ObjectivesScreen;
import com.raldeza.pyramid.screen.OptionsScreen;
import com.raldeza.pyramid.screen.PauseScreen;
import com.raldeza.pyramid.screen.RobotPartScreen;
import com.raldeza.pyramid.screen.SaveGameScreen;
import com.raldeza.pyramid.screen.ShopScreen;
import com.raldeza.pyramid.screen.StageSelectionScreen;
import com.raldeza.pyramid.screen.StatsScreen;
import com.raldeza.pyramid.screen.UpgradeInfoScreen;
import com.raldeza.pyramid.screen.WelcomeScreen;
import com.raldeza.pyramid.screen.WorkshopScreen;
import com.raldeza.pyramid.screen.WorkshopWelcomeScreen;
import com.raldeza.pyramid.dialog.CampaignStageAccomplishedDialog;
import com.raldeza.pyramid.dialog.ChangelogDialog;
import com.raldeza.pyramid.dialog.HtmlInfoDialog;
import com.raldeza.pyramid.dialog.HudAreaInfoDialog;
import com.raldeza.pyramid.dialog.InfoBatteryDialog;
import com.raldeza.pyramid.dialog.InfoScreenControlsDialog;
import com.raldeza.pyramid.dialog.InfoTutorial1aDialog;
import com.raldeza.pyramid.dialog.InfoTutorial1bDialog;
import com.raldeza.pyramid.dialog.InfoTutorial2aDialog;
import com.raldeza.pyramid.dialog.InfoTutorial2bDialog;
import com.raldeza.pyramid.dialog.InfoTutorialObjectivesDialog;
import com.raldeza.pyramid.dialog.InfoTutorialView;
import com.raldeza.pyramid.dialog.LicenseErrorDialog;
import com.raldeza.pyramid.dialog.PremiumFeatureInfoDialog;
import com.raldeza.pyramid.dialog.SideSelectionDialog;
import com.raldeza.pyramid.dialog.StageAccomplishedView;
import com.raldeza.pyramid.dialog.UpgradeInfoDialog;
import com.raldeza.pyramid.dialog.YesNoDialog;
import com.raldeza.pyramid.dialog.YesNoListener;
import com.raldeza.pyramid.minigame.BugsTrap;
import com.raldeza.pyramid.minigame.MemoryGame;
import com.raldeza.pyramid.minigame.SlidingTilesTrap;
import com.raldeza.pyramid.services.PyramidBackupService;
import com.raldeza.pyramid.settings.Settings;
import com.raldeza.pyramid.sounds.SoundPlayer;
import com.raldeza.pyramid.stats.StatsManager;
import com.raldeza.pyramid.storage.GameStorage;
import com.raldeza.pyramid.storage.HistoryEntry;
import com.raldeza.pyramid.vibration.VibrationEffects;
import com.raldeza.pyramidfull.R;

import java.util.HashMap;
import java.util.TreeSet;

public final class PyramidActivity extends GameHost implements Thread.UncaughtExceptionHandler {

	/* Static values */
	public static final Integer MONEY_TREASURES_SOLD = 0;
	/**
	 * These tags arrive as the Object data of money events. In the shown code only
	 * MONEY_TREASURES_SOLD is tested, inside event 501.
	 */
	public static final Integer MONEY_ITEM_SOLD = 1;
	public static final Integer MONEY_PART_UPGRADED = 2;
	public static final Integer MONEY_ITEM_BOUGHT = 3;
	public static final Integer MONEY_STAGE_REWARD = 4;
	
	/**
	 * Current screen state. changeState maps each value to a layer, for example 1 to the welcome
	 * screen, 100 to gameplay and 101 to the pause screen. The same value keys the back-button
	 * table in handleKey and is saved with the game.
	 */
	int state = 0;
	/**
	 * State shown before the current one. changeState records it before switching, handleKey
	 * returns to it from screens that go back to their caller, and a refused switch falls back to
	 * it.
	 */
	int prevState = 1;
    
    /**
     * Cached shop price multiplier, where 0 means not yet computed. This works as a sentinel
     * because getPriceFactor produces at least 1. onStatus resets it to 0.
     */
    private float priceFactor = 0.0f;
	
	/* State handling */
	private Thread.UncaughtExceptionHandler defaultExceptionHandler;
	/**
	 * Set on the first uncaught exception. A second exception during crash handling then goes
	 * straight to the previous handler without repeating the stats save and report building.
	 */
	private boolean handlingCrash = false;
	private PyramidGameModel gameModel;
    /**
     * Handed to stats.setReplaying whenever a game starts or a state is restored, and carried in
     * every save snapshot.
     */
    private boolean guestMode;
	
	/* Core */
	LevelTable levelTable;
	RobotParts robotParts;
    MinimapRenderer minimapRenderer;
    GameRenderer renderer;
    ItemCatalog itemCatalog;
    Settings preferences;
    SoundPlayer soundPlayer;
    StatsManager stats;
    AchievementManager achievementManager;
    VibrationEffects vibrator;
    /**
     * Supplies attach, onFirstStart, getTitle, isDone and load. Its title names the backup folder
     * used by saveGame, onPause and restorePurchases.
     */
    final Screen screen;
    
    /* Ad parameters */
    private final HashMap adParams;
    /**
     * Ad keywords kept in a TreeSet, which sorts them and drops duplicates, for example when the
     * device model and manufacturer strings are equal.
     */
    private final TreeSet keywords;
    
	/**
	 * Builds only the ad targeting data. Every game service field stays null until startApp runs,
	 * so getters called earlier return null.
	 */
	public PyramidActivity(Screen screen) {
		super();
		System.gc();
		this.screen = screen;
		this.keywords = new TreeSet();
        keywords.add("travel");
        keywords.add("holidays");
        keywords.add("android");
        keywords.add("gold");
        keywords.add("game");
        keywords.add("apps");
        
        // Add device name
        final String model = Build.MODEL;
        // Missing or empty build strings are skipped so no blank keyword enters the set.
        if(model != null && model.length() > 0)
        	keywords.add(model);
        
        final String manufacturer = Build.MANUFACTURER;
        if(manufacturer != null && manufacturer.length() > 0)
        	keywords.add(manufacturer);

		// Theme
		adParams = new HashMap(8);		
        // Six colour entries go into a map sized for eight. buildAdRequest hands this same map to
        // every request.
        adParams.put("color_bg", "F1C74E");
        adParams.put("color_bg_top", "F8D87A");
        adParams.put("color_border", "9D7B19");
        adParams.put("color_link", "000060");
        adParams.put("color_text", "000000");
        adParams.put("color_url", "006000");
	}
	
	/**
	 * Every confirmation goes through setScreen, so a running gameplay layer is paused while the
	 * yes/no dialog shows. The listener decides what a yes does.
	 */
	private void showConfirmDialog(int message, YesNoListener action) {
		setScreen(new YesNoDialog(this, message, action));
	}

	/**
	 * Builds the core components and restores the saved state, if any.
	 */
	final void startApp(Bundle savedState) {
		// Order matters here. The screen is attached before the settings are read, and the
		// settings are loaded before the animation, vibration and sound flags are applied to their
		// services.
		Log.i("PYRAMID_TREASURES", "Starting app...");
		System.gc();
		screen.attach(this);
		preferences = new Settings(this);
		preferences.loadSettings();
		setAnimated(preferences.isUiAnimationsEnabled());
		vibrator = new VibrationEffects(context);
		vibrator.setVibrationEnabled(preferences.isVibratorEnabled());
		achievementManager = new AchievementManager(this);
		// Construction order matters: StatsManager takes achievementManager, LevelTable takes
		// stats, and MinimapRenderer takes renderer.
		stats = new StatsManager(achievementManager, this);
		stats.load(context);
		levelTable = new LevelTable(this, context, stats, screen);
		System.gc();
		renderer = new GameRenderer(bitmapLoader, context);
		System.gc();
		minimapRenderer = new MinimapRenderer(bitmapLoader, renderer);
		itemCatalog = new ItemCatalog(bitmapLoader, this);
		robotParts = new RobotParts(context);
		System.gc();
		soundPlayer = new SoundPlayer(this);
		soundPlayer.init();
		soundPlayer.setEnabled(preferences.isSoundsEnabled());
		// Called only for its side effect; the returned holder is not used here.
		FontHolder.getInstance(context);
		// A bundle leads to one of three outcomes: no stored game, a game that restoreState could
		// enter, or a saved state that needs a screen change. With no bundle this is a fresh
		// launch, so the first-start hook runs and a dialog task is posted.
		if(savedState != null) {
			Log.i("PYRAMID_TREASURES", "Recovering app state...");
			// The "gs" key must match the key onSaveState writes. A failed or missing
			// deserialisation goes to StageStartTask.
			final PyramidGameState restored = GameStorage.deserializeGame(savedState.getByteArray("gs"));
			if(restored == null) {
				post(new StageStartTask(this));
			} else if(restoreState(restored)) {
				post(new TickTask(this));
			} else {
				// The restored target is kept in currentState. state is then moved to prevState,
				// or to 1 when the two are equal, so it differs from the target, because
				// changeState ignores a request for the state already set.
				final int currentState = state;
				if(prevState != state)
					state = prevState;
				else
					state = 1;
				// UI work is posted to the UI thread because startApp runs on the thread started
				// in onRestoreState.
				post(new StateChangeTask(this, currentState));
			}
		} else {
			screen.onFirstStart();
			post(new DialogTask(this));
		}
	}

	/**
	 * Only writes the state number. No layer is built, so the current layer stays as it is.
	 */
	final void setPauseState() {
		state = 101;
	}
	
	/**
	 * Copies the saved fields into the activity and rebuilds the stage from the level table.
	 * Returns true only when a type 0 or type 1 stage is visible and attached to the restored
	 * model. A hidden stage drops the model and sets state 203 with prevState 1, so back from that
	 * screen leads to the welcome screen. Any other game type, including -1 for no model, returns
	 * false and keeps state and prevState as saved.
	 */
	private boolean restoreState(PyramidGameState saved) {
		boolean entered = false;
		gameModel = saved.model;
		this.state = saved.state;
		this.prevState = saved.prevState;
		this.guestMode = saved.guestMode;
        stats.setReplaying(guestMode);
                
		switch(saved.gameType) {
		case 0:
			final MummyLevel mLevel = levelTable.createMummyLevel(saved.stageLevel); 
			if(mLevel.getConfig().getHidden()) {
			    this.prevState = 1;
			    this.state = 203;
			    gameModel = null;
			} else {
				gameModel.attachToController(this, mLevel);
				entered = true;
			}
			break;
        case 1:
        	final CampaignLevel cLevel = levelTable.createCampaignLevel(saved.stagePackId, saved.stageLevel); 
        	if(cLevel.getCampaignSave().getHidden()) {
			    this.prevState = 1;
			    this.state = 203;
			    gameModel = null;
        	} else {
				gameModel.attachToController(this, cLevel);
				entered = true;
        	}
            break;
        default:
        	break;
		}
		
		return entered;
	}
	
	/**
	 * Extends a stack trace with the chain of causes. Each level adds one marker element plus the
	 * cause's frames, and recursion continues while a further cause exists and limit is above 0.
	 * Example: a 10-frame trace whose cause has 5 frames becomes 16 elements, with the marker at
	 * index 10. A cause with a null trace adds nothing, but the chain below it is still followed.
	 */
	private StackTraceElement[] appendCauseTrace(Throwable e, StackTraceElement[] originalTrace, int limit) {
		
		final Throwable cause = e.getCause();		
		StackTraceElement[] newStackTrace = originalTrace;
		
		if(cause != null && limit > 0) {
	
			final StackTraceElement[] causeStackTrace = cause.getStackTrace();
			if(causeStackTrace != null) {
				newStackTrace = new StackTraceElement[originalTrace.length + 1 + causeStackTrace.length];
				System.arraycopy(originalTrace, 0, newStackTrace, 0, originalTrace.length);
				// The marker reuses StackTraceElement fields: the class slot holds the text Caused
				// by, and the method slot carries the cause type and message, with no file name
				// and line -1.
				newStackTrace[originalTrace.length] = new StackTraceElement("Caused by", new StringBuffer(cause.getClass().getName()).append(" Error:").append(cause.getMessage()).toString(), null, -1);
				System.arraycopy(causeStackTrace, 0, newStackTrace, originalTrace.length + 1, causeStackTrace.length);
			}
			
			if(cause.getCause() != null)
				newStackTrace =  appendCauseTrace(cause, newStackTrace, limit - 1);
		}
		
		return newStackTrace;
	}
	
	/**
	 * changeState does nothing when state is already 100. Callers that need a fresh gameplay entry
	 * therefore set state to another value first, as loadGame does.
	 */
	final void enterGameScreen() {
		changeState(100, null, 1, null);
	}
    
	/**
	 * Builds the snapshot written to the bundle and to save slots. With no model it stores
	 * gameType -1 with pack and level 0. Otherwise the pack is read from the stage settings only
	 * for type 1 games, and the level is the settings' order. restoreState reads the same fields
	 * back.
	 */
	private PyramidGameState buildSaveState() {
		final PyramidGameState saveState = new PyramidGameState();
		saveState.model = gameModel;
		saveState.state = state;
		saveState.prevState = prevState;
		saveState.guestMode = guestMode;

		if(gameModel == null) {
			saveState.gameType = -1; 
			saveState.stagePackId = 0;
			saveState.stageLevel = 0;
		} else {
			saveState.gameType = gameModel.getGameType();
			saveState.stagePackId = 0;
			if(saveState.gameType == 1)
				saveState.stagePackId = ((CampaignSave)gameModel.getStage().createSettings()).getPack();
			saveState.stageLevel = gameModel.getStage().createSettings().getOrder();
		}
		
		return saveState;
	}
	
	/**
	 * Pauses gameplay before any overlay is shown; clearScene undoes this when the overlay is
	 * dismissed. Non-gameplay layers are left untouched.
	 */
	private void setScreen(Overlay overlay) {
		
		if(this.layer instanceof GameplayScreen)
			((GameplayScreen)this.layer).setPaused(true, false);
		
		super.showScene(overlay);
	}
	
	public final GameRenderer getRenderer() {
		return renderer;
	}

	public final MinimapRenderer getMinimapRenderer() {
		return minimapRenderer;
	}

	public final ItemCatalog getItemCatalog() {
		return itemCatalog;
	}

	public final Settings getPreferences() {
		return preferences;
	}
	
	public final boolean isGuestMode() {
		return guestMode;
	}

	public final boolean isFullVersion() {
		return !screen.isDone();
	}

	public final void playSoundEffect() {
		soundPlayer.play(16);
	}

	public final void playErrorSound() {
		soundPlayer.play(12);
	}

	/**
	 * Both side-selection dialogs use one class and differ only in the title and the ItemCatalog
	 * item passed.
	 */
	public final void showBridgeSideSelection() {
		setScreen(new SideSelectionDialog(this, R.string.bridgesideselection_title, ItemCatalog.BRIDGE));		
	}

	public final void showExplosivesSideSelection() {
		setScreen(new SideSelectionDialog(this, R.string.explosivessideselection_title, ItemCatalog.EXPLOSIVES));		
	}
	
	public final void showHelpScreen() {
		setScreen(new HtmlInfoDialog(this));
	}

	public final void showHudAreaInfo() {
		setScreen(new HudAreaInfoDialog(this));
	}
	
	public final void showExcavationHelp() {
		setScreen(new InfoTutorialView(this, R.string.info_excavation_1, 0, 0, R.drawable.help_excavation, 0, 0));
	}
	
	public final void showUnloadHelp() {
		setScreen(new InfoTutorialView(this, R.string.info_unload_1, 0, 0, R.drawable.help_unload, 0, 0));
	}
	
	public final void showScreenControlsInfo() {
		setScreen(new InfoScreenControlsDialog(this));
	}
	
	public final void showObjectivesInfo() {
		setScreen(new InfoTutorialObjectivesDialog(this));		
	}

	public final void showBatteryInfo() {
		setScreen(new InfoBatteryDialog(this));		
	}
	
	public final void showTutorial1aInfo() {
		setScreen(new InfoTutorial1aDialog(this));		
	}
	
	public final void showTutorial2aInfo() {
		setScreen(new InfoTutorial2aDialog(this));		
	}
	
	public final void showTutorial2bInfo() {
		setScreen(new InfoTutorial2bDialog(this));		
	}
	
	public final void showChangelog() {
		setScreen(new ChangelogDialog(this));		
	}
	
	public final void showResultScreen() {
		setScreen(new LicenseErrorDialog(this));		
	}

	public final void showTutorial1bInfo() {
		setScreen(new InfoTutorial1bDialog(this));
	}
	
	public final void showSoundCredits() {
		setScreen(new InfoTutorialView(this, R.string.soundcredits, 0, 0, 0, 0, 0));		
	}
	
	public final void showAboutScreen() {
		setScreen(new PremiumFeatureInfoDialog(this));		
	}
	
	public final void showGameOver() {
		setScreen(new UpgradeInfoDialog(this));				
	}
	
	/* UI Screens Manipulation */

	@Override
	protected final Class getResourceClass() {
		return Drawables.class;
	}
	
	/**
	 * Resets session counters and the replay flag before the stage is built. A game type other
	 * than 0 or 1 hands a null stage to the model. The new model is stored in gameModel and also
	 * passed to changeState. If the layer is already gameplay or a BaseScreen, that layer is
	 * reused, and nothing switches at all when state is already 100.
	 */
	public final void startNewGame(int gameType, int packId, int level) {	
		
		stats.resetSessionCounters();
		stats.setReplaying(guestMode);

		final Level stage;
		switch(gameType) {
		case 0: stage = levelTable.createMummyLevel(level); break;
		case 1: stage = levelTable.createCampaignLevel(packId, level); break;
		default: stage = null;
		}
		
		final PyramidGameModel newModel = new PyramidGameModel(this, gameType, bitmapLoader, stage);
		newModel.startGame();
		gameModel = newModel;
		changeState(100, newModel, 1, null);
		
		// Campaign levels start on the objectives screen
		if(gameType == 1)
			goToScreen(110);
	}
	
	public final void showInfoView(int titleId, int help1Id, int help2Id, int help3Id, int help4Id, int help5Id) {		
		setScreen(new InfoTutorialView(this, titleId, help1Id, help2Id, help3Id, help4Id, help5Id));
	}
	
	/**
	 * Handles a game event; events are grouped by hundreds.
	 */
	public final void onAction(int event, int value, Object data) {
		
		// Events below 100 mostly play a sound, vibrate or bump a stats counter. Events 2, 3 and 8
		// read the model, so they need a game in progress.
		if(event < 100) {
			
			switch(event) {
			case 1:
				stats.incrementLevelCounter();
				break;
			case 2:
				// The achievement check is keyed by the stage's order, read from a settings object
				// built for this call.
				achievementManager.checkMapRevealed(gameModel.getStage().createSettings().getOrder());
				break;
			case 3: 
				soundPlayer.play(0);
				vibrator.vibrate(3);
				stats.addCount(38, 1);
				gameModel.incrementLoad();
				break;
    		case 4:
    			soundPlayer.play(1);
    			break;
    		case 5:
    			vibrator.vibrate(5);
    			stats.addCount(1, 1);
    			break;
    		case 6:
    			vibrator.vibrate(5);
    			stats.addCount(0, 1);
    			break;
    		case 7:
    			soundPlayer.play(12);
    			vibrator.vibrate(4);
    			showToast(R.string.gameplay_fullExcavationContainer, false);
    			break;
			case 8:
				if(gameModel.getStage() instanceof MummyLevel)
					achievementManager.checkAllTreasuresFound(gameModel.getStage().createSettings().getOrder());
				break;
    		case 9:	
    			showToast(R.string.gameplay_cannotPutStairsOnBridge, false);
    			break;
    		default:
    			break;
			}
		} else if(event < 200) {
			
			// Events 106 and 107 count a visit, then open the museum (103) or workshop welcome
			// (104) screen. Event 108 acts only for a value above 0.
			switch(event) {
    		case 101:
    			achievementManager.tryUnlock(2);
    			break;
    		case 102:
    			achievementManager.tryUnlock(3);
    			break;
    		case 103: 
    			achievementManager.tryUnlock(4);
    			break;
    		case 104:
    			achievementManager.tryUnlock(5);
    			break;
    		case 105:
    			achievementManager.tryUnlock(6);
    			break;
    		case 106:
    			stats.addCount(4, 1);
    			goToScreen(103);
    			break;
    		case 107:
    			stats.addCount(5, 1);
    			goToScreen(104);
    			break;
    		case 108:
				if(value > 0) {
	    			soundPlayer.play(4);
	    			vibrator.vibrate(1);
	    			achievementManager.checkUnload(value);
	    			stats.addCount(2, 1);
	    			// getCurrentLoad must be read before clearLoad on the next line; swapping the
	    			// two lines would always add 0.
	    			stats.addCount(3, gameModel.getCurrentLoad());
	    			gameModel.clearLoad();
				}
				break;
    		case 109:
    			soundPlayer.play(3);
    			achievementManager.checkRechargeBattery(value);
    			stats.addCount(47, 1);
    			gameModel.rechargeRobot();
    			break;
    		default:
    			break;
			}
		} else if(event < 300) {
			// Each event from 201 to 204 adds to the shared counter 20 and to its own counter,
			// then respawns the robot with the event number as its argument. It then opens the
			// death screen (106), which changeState builds only from the gameplay layer.
			switch(event) {
    		case 201:
	    		soundPlayer.play(8);
	    		vibrator.vibrate(2);
	    		stats.addCount(20, 1);
	    		stats.addCount(21, 1);
	    		gameModel.respawnRobot(201);
	    		goToScreen(106);
	    		break;
    		case 202:
	    		soundPlayer.play(10);
	    		vibrator.vibrate(2);
	    		stats.addCount(20, 1);
	    		stats.addCount(23, 1);
	    		gameModel.respawnRobot(202);
	    		goToScreen(106);
	    		break;
    		case 203:
	    		soundPlayer.play(9);
	    		stats.addCount(20, 1);
	    		stats.addCount(22, 1);
	    		gameModel.respawnRobot(203);
	    		goToScreen(106);
	    		break;
    		case 204:
	    		soundPlayer.play(8);
	    		vibrator.vibrate(2);
	    		stats.addCount(20, 1);
	    		stats.addCount(24, 1);
	    		gameModel.respawnRobot(204);
	    		goToScreen(106);
	    		break;
    		default:
    			break;
			}
		} else if(event < 400) {		
			switch(event) {
    		// Counter 25 counts every item use. Stairs and auto-stairs share counter 35, and the
    		// other listed items have their own counters, some with a sound. data must be a boxed
    		// Integer item id, because after the checks it is cast and removed from the inventory.
    		case 301: 
    			stats.addCount(25, 1);
				if(!ItemCatalog.STAIRS.equals(data) && !ItemCatalog.AUTO_STAIRS.equals(data)) {
					if(ItemCatalog.EXTRA_BATTERY.equals(data)) {
		    			soundPlayer.play(3);
		    			stats.addCount(36, 1);
					} else if(ItemCatalog.RESCUE.equals(data)) {
						stats.addCount(37, 1);
					} else if(ItemCatalog.SONAR.equals(data)) {
		    			soundPlayer.play(14);
						stats.addCount(39, 1);
					} else if(ItemCatalog.EXPLOSIVES.equals(data)) {
		    			soundPlayer.play(8);
						stats.addCount(40, 1);
					} else if(ItemCatalog.PARACHUTE.equals(data)) {
						stats.addCount(41, 1);
					} else if(ItemCatalog.BRIDGE.equals(data)) {
						stats.addCount(42, 1);
					}
				} else {
					stats.addCount(35, 1);
				}
				gameModel.removeFromInventory((Integer)data);
				break;
    		case 302:
    			stats.addCount(31, value);
    	        // value goes to counter 31, and the achievement check receives the item id
    	        // together with the model's current count of that item.
    	        achievementManager.onItemBought((Integer)data, gameModel.getInventoryCount((Integer)data));
    			break;
    		case 303:
    			stats.addCount(30, value);
    			break;
    		case 304:
    			stats.addCount(32, value);
    			break;
    		case 305:
    			soundPlayer.play(12);
    			vibrator.vibrate(4);
    			break;
    		default:
    			break;
			}
		} else if(event < 500) {
        	// Each treasure event from 401 to 413 adds to counter 6 and to its own counter (7
        	// through 19, in event order). It plays a sound and hands the matching ItemCatalog
        	// treasure to the model. Event 499 instead reports a full container.
        	switch(event) {
    		case 401:
    			soundPlayer.play(5);
    			stats.addCount(7, 1);
    			stats.addCount(6, 1);
    			gameModel.collectTreasure(ItemCatalog.VESSEL_1);
    			break;
    		case 402:
    			soundPlayer.play(5);
    			stats.addCount(8, 1);
    			stats.addCount(6, 1);
    			gameModel.collectTreasure(ItemCatalog.VESSEL_2);
    			break;
    		case 403:
    			soundPlayer.play(5);
    			stats.addCount(9, 1);
    			stats.addCount(6, 1);
    			gameModel.collectTreasure(ItemCatalog.VESSEL_3);
    			break;
    		case 404:
    			soundPlayer.play(6);
    			stats.addCount(10, 1);
    			stats.addCount(6, 1);
    			gameModel.collectTreasure(ItemCatalog.VESSEL_4);
    			break;
    		case 405:
    			soundPlayer.play(5);
    			stats.addCount(11, 1);
    			stats.addCount(6, 1);
    			gameModel.collectTreasure(ItemCatalog.SARCOPHAGUS_1);
    			break;
    		case 406:
    			soundPlayer.play(5);
    			stats.addCount(12, 1);
    			stats.addCount(6, 1);
    			gameModel.collectTreasure(ItemCatalog.SARCOPHAGUS_2);
    			break;
    		case 407:
    			soundPlayer.play(6);
    			stats.addCount(13, 1);
    			stats.addCount(6, 1);
    			gameModel.collectTreasure(ItemCatalog.SARCOPHAGUS_3);
    			break;
    		case 408:
    			soundPlayer.play(7);
    			stats.addCount(14, 1);
    			stats.addCount(6, 1);
    			gameModel.collectTreasure(ItemCatalog.SARCOPHAGUS_4);
    			break;
    		case 409:
    			soundPlayer.play(6);
    			stats.addCount(15, 1);
    			stats.addCount(6, 1);
    			gameModel.collectTreasure(ItemCatalog.STATUE_1);
    			break;
    		case 410:
    			soundPlayer.play(6);
    			stats.addCount(16, 1);
    			stats.addCount(6, 1);
    			gameModel.collectTreasure(ItemCatalog.STATUE_2);
    			break;
    		case 411:
    			soundPlayer.play(6);
    			stats.addCount(17, 1);
    			stats.addCount(6, 1);
    			gameModel.collectTreasure(ItemCatalog.STATUE_3);
    			break;
    		case 412:
    			soundPlayer.play(6);
    			stats.addCount(18, 1);
    			stats.addCount(6, 1);
    			gameModel.collectTreasure(ItemCatalog.STATUE_4);
    			break;
    		case 413:
    			soundPlayer.play(7);
    			stats.addCount(19, 1);
    			stats.addCount(6, 1);
    			gameModel.collectTreasure(ItemCatalog.STATUE_5);
    			break;
			case 499:
    			soundPlayer.play(12);
    			vibrator.vibrate(4);
    			showToast(R.string.gameplay_fullTreasureContainer, false);
    			stats.addCount(29, 1);
				break;
			default:
				break;
        	}
		} else if(event < 600) {
			    
        	switch(event) {
        	case 501:
        		soundPlayer.play(11);
    			// equals is used because data is a boxed Integer; the sale-revenue check runs only
    			// when data equals 0.
    			stats.addCount(26, value);
    			if(data != null && data.equals(MONEY_TREASURES_SOLD))
    				achievementManager.checkSaleRevenue(value);
        		break;
        	case 502:
    			soundPlayer.play(11);
    			stats.addCount(27, value);
        		break;
        	case 503:
        		achievementManager.checkMoney(value);
        		break;
        	default:
        		break;
        	}
		} else if(event < 700) {
    		// These cases only unlock achievements. Events 602, 604 to 608 and 611 are the ones
    		// changeState fires when the map, achievements, stats, options, about, upgrade-info
    		// and help screens open.
    		switch(event) {
    		case 602: 
    			achievementManager.tryUnlock(7);
    			break;
    		case 604:
    			achievementManager.tryUnlock(9);
    			break;
    		case 605:
    			achievementManager.tryUnlock(11);
    			break;
    		case 606:
    			achievementManager.tryUnlock(10);
    			break;
    		case 607:
    			achievementManager.tryUnlock(8);
    			break;
    		case 608:
    			achievementManager.tryUnlock(12);
    			break;
    		case 611:
    			achievementManager.tryUnlock(12);
    			break;
    		default:
    			break;
    		}
		} else if(event < 800) {
        	switch(event) {
            // Marks a finished stage. The game type picks the record kept: the max level for type
            // 0, the per-pack maximum for type 1. goToScreen(101) moves to the pause screen
            // beneath the result overlay, and stats are then saved for both types.
            case 701: 
    			soundPlayer.play(13);
    			
    			if(gameModel.getGameType() == 0) {
        			stats.addCount(33, 1);
        			goToScreen(101);
        			stats.updateMaxLevel(((MummyLevel)gameModel.getStage()).getConfig().getOrder());
        			setScreen(new StageAccomplishedView(this, (MummyLevel)gameModel.getStage()));
    			} /* Update stats on campaign finished */
    			else if(gameModel.getGameType() == 1) {
    				stats.addCount(34, 1);
        			final CampaignSave save = ((CampaignLevel)gameModel.getStage()).getCampaignSave();
        			stats.updatePackMaximum(save.getPack(), save.getOrder());
        			goToScreen(101);
        			setScreen(new CampaignStageAccomplishedDialog(this, (CampaignLevel)gameModel.getStage()));
    			}
            	stats.save(context);
            	break;
            case 702:
            	// data must be a non-null Integer kind of 0, 1 or 2. For kinds 0 and 1, a value of
            	// 0 also unlocks an extra achievement.
            	if(((Integer)data).intValue() == 0) {
					stats.addCount(43, 1);
					if(value == 0)
						achievementManager.tryUnlock(21);
            	} else if(1 == ((Integer)data).intValue()) {	
					stats.addCount(44, 1);
					if(value == 0)
						achievementManager.tryUnlock(22);
            	} else if(2 == ((Integer)data).intValue()) {	
            		stats.addCount(49, 1);
            	}
            	break;
            case 703:
    			soundPlayer.play(10);
    			stats.addCount(45, 1);
            	break;
            case 704:
            	stats.addCount(48, 1);
            	achievementManager.checkPartLevels(gameModel);
            	break;
            case 705:
				achievementManager.checkParachuteFall(value);
        		break;
            default:
            	break;
        	}
		}
		// Every event, including those with no case above, reaches the stage after the activity's
		// own handling, so the stage sees the updated model and counters.
		if(gameModel != null && gameModel.getStage() != null) {
			gameModel.getStage().onAction(this, event, data);
		}
	}
	
	/**
	 * Writes the cell first, then reports event 5 for an active cell or event 6 otherwise. These
	 * vibrate and add to stats counter 1 or 0.
	 */
	public final void updateCell(int col, int row, boolean active) {
		gameModel.updateMapCell(col, row, active);
		if(active) {
			onAction(5, 0, null);
		} else
			onAction(6, 0, null);
	}
	
	/**
	 * Maps the minigame type to state 300 (the default), 301 or 302. changeState carries a single
	 * Object, so the arguments are packed into an int array with the flag stored as 0 or 1.
	 * Example: type 1, pack 2, level 5 and isPack true give state 301 with {2, 5, 1}. The switch
	 * takes effect only from the gameplay layer.
	 */
	public final void startMinigame(int packId, int level, boolean isPack, int type) {
		int status = 300;
		if(type == 1) {
			status = 301;
		} else if(type == 2) {
			status = 302;
		}
		changeState(status, null, 0, new int[] {packId, level, !isPack ? 0: 1});
	}

	/**
	 * Switches state and layer together while holding lock, recording the old state in prevState;
	 * a request for the current state does nothing. Screens opened during play receive the paused
	 * GameplayScreen, either the layer itself or the one a BaseScreen holds. Where neither exists,
	 * some cases revert the state and keep the old layer, while save, load and most 20x screens
	 * are built with null.
	 */
	public final void changeState(int status, PyramidGameModel gameModel, int value, Object data) {
		    if(state != status) {
		        synchronized (lock) {
		            prevState = state;
	            	state = status;
		            switch(status) {
		            case 0: layer = new WaitScene(this); break;
		            case 1:
		            	// A value of 1 is passed to the welcome screen as its flag. The model is
		            	// cleared, so later onAction calls skip forwarding to a stage.
		            	layer = new WelcomeScreen(this, value == 1);
		            	this.gameModel = null;
		            	onAction(609, 0, null);
		            	break;
		            case 2: layer = new GameSelectionScreen(this); break;
		            case 3: layer = new NewGameModeScreen(this); break;
		            case 4: layer = new StageSelectionScreen(this); break;
		            case 5: layer = new CampaignStageSelectionScreen(this, value == 1); break;
		            // Reuses an existing gameplay layer, including one held by a BaseScreen, so
		            // returning from a sub-screen keeps the same view. Only otherwise is a new
		            // GameplayScreen built, from the passed model if there is one, which then
		            // replaces this.gameModel.
		            case 100: {
		            	final GameplayScreen gameplay;
		                if(layer != null && layer instanceof GameplayScreen) {
		                    gameplay = (GameplayScreen)layer;
		                } else if(layer != null && layer instanceof BaseScreen) {
		                	gameplay = ((BaseScreen)layer).getState();
		                } else {
		                	PyramidGameModel model;
		                	if(gameModel == null)
		                		model = this.gameModel;
		                	else {
		                        this.gameModel = gameModel;
		                        model = gameModel;
		                	}
		                    gameplay = new GameplayScreen(this, model);		                	
		                }
		                // A value of 1 passes false as the second flag, and any other value passes
		                // true. this.gameModel must be set here, because its game type decides
		                // whether objectives are shown.
		                gameplay.setPaused(false, value != 1);
		                gameplay.setObjectivesVisible(this.gameModel.getGameType() == 1);
		                layer = gameplay;
		                break;
		            }
		            case 101:
		                if(layer != null && layer instanceof GameplayScreen) {
		                	final GameplayScreen oldLayer = (GameplayScreen)layer;
		                    oldLayer.setPaused(true, false);
		                    layer = new PauseScreen(this, oldLayer);
		                	onAction(601, 0, null);
		                } else if(layer != null && layer instanceof BaseScreen) {
		                	final GameplayScreen oldLayer = ((BaseScreen)layer).getState();
		                    oldLayer.setPaused(true, false);
		                    layer = new PauseScreen(this, oldLayer);
		                } else {
		                	// prevState already holds the old state, so this reverts the switch
		                	// and leaves both fields equal. A following goBack then stays where it
		                	// is.
		                	state = prevState;
		                }
		            	break;
		            case 102:
		                if(layer != null && layer instanceof GameplayScreen) {
		                	final GameplayScreen oldLayer = (GameplayScreen)layer;
		                    oldLayer.setPaused(true, false);
		                    layer = new MapScreen(this, oldLayer);
		                	onAction(602, 0, null);
		                } else {
		                	state = prevState;
		                }
		            	break;
		            case 103:
		                if(layer != null && layer instanceof GameplayScreen) {
		                	final GameplayScreen oldLayer = (GameplayScreen)layer;
		                    oldLayer.setPaused(true, false);
		                    layer = new MuseumScreen(this, oldLayer);
		                } else {
		                	state = prevState;
		                }
		            	break;
		            case 104:
		                if(layer != null && layer instanceof GameplayScreen) {
		                	final GameplayScreen oldLayer = (GameplayScreen)layer;
		                    oldLayer.setPaused(true, false);
		                    layer = new WorkshopWelcomeScreen(this, oldLayer);
		                } else if(layer != null && layer instanceof BaseScreen) {
		                	final GameplayScreen oldBaseLayer = ((BaseScreen)layer).getState();
		                    oldBaseLayer.setPaused(true, false);
		                    layer = new WorkshopWelcomeScreen(this, oldBaseLayer);
		                } else {
		                	state = prevState;
		                }
		            	break;
		            case 105:
		                if(layer != null && layer instanceof GameplayScreen) {
		                	final GameplayScreen oldLayer = (GameplayScreen)layer;
		                    oldLayer.setPaused(true, false);
		                    layer = new InventoryScreen(this, oldLayer);
		                } else {
		                	state = prevState;
		                }
		            	break;
		            case 106:
		                if(layer != null && layer instanceof GameplayScreen) {
		                	final GameplayScreen oldLayer = (GameplayScreen)layer;
		                    oldLayer.setPaused(true, false);
		                    layer = new DeathScreen(this, oldLayer);
		                } else {
		                	state = prevState;
		                }
		                break;
		            case 107:
		            	if(layer != null && layer instanceof BaseScreen) {
		                	final GameplayScreen oldLayer = ((BaseScreen)layer).getState();
		                    oldLayer.setPaused(true, false);
		                    layer = new WorkshopScreen(this, oldLayer);
		            	} else {
		                	state = prevState;
		                }
		            	break;
		            case 108:
		                if(layer != null && layer instanceof BaseScreen) {
		                	final GameplayScreen oldLayer = ((BaseScreen)layer).getState();
		                    oldLayer.setPaused(true, false);
		                    layer = new ShopScreen(this, oldLayer);
		                } else {
		                	state = prevState;
		                }
		            	break;
		            case 109:
		                if(layer != null && layer instanceof BaseScreen) {
		                	final GameplayScreen oldLayer = ((BaseScreen)layer).getState();
		                    oldLayer.setPaused(true, false);
		                    layer = new RobotPartScreen(this, oldLayer, value);
		                } else {
		                	state = prevState;
		                }
		            	break;
		            case 110:
		                if(layer != null && layer instanceof GameplayScreen) {
		                	final GameplayScreen oldLayer = (GameplayScreen)layer;
		                    oldLayer.setPaused(true, false);
		                    layer = new ObjectivesScreen(this, oldLayer);
		                	onAction(610, 0, null);                    
		                } else {
		                	state = prevState;
		                }
		            	break;
		            case 111: /* Save game */
		                if(layer != null && layer instanceof GameplayScreen) {
		                	final GameplayScreen oldLayer = (GameplayScreen)layer;
		                    oldLayer.setPaused(true, false);
		                	layer = new SaveGameScreen(this, oldLayer);
		                } else if(layer != null && layer instanceof BaseScreen) {
		                	final GameplayScreen oldLayer = ((BaseScreen)layer).getState();
		                    oldLayer.setPaused(true, false);
			                layer = new SaveGameScreen(this, oldLayer);
		                } else {
		                    layer = new SaveGameScreen(this, null);
		                }
		                break;
		            case 112: /* Load game */
		                if(layer != null && layer instanceof GameplayScreen) {
		                	final GameplayScreen oldLayer = (GameplayScreen)layer;
		                    oldLayer.setPaused(true, false);
		                	layer = new LoadGameScreen(this, oldLayer);
		                } else if(layer != null && layer instanceof BaseScreen) {
		                	final GameplayScreen oldLayer = ((BaseScreen)layer).getState();
		                    oldLayer.setPaused(true, false);
		                	layer = new LoadGameScreen(this, oldLayer);		                	
		                } else {
		                    layer = new LoadGameScreen(this, null);
		                }
		                break;
		            case 201:
		            	onAction(604, 0, null);
		                if(layer != null && layer instanceof GameplayScreen) {
		                	final GameplayScreen oldLayer = (GameplayScreen)layer;
		                    oldLayer.setPaused(true, false);
		                	layer = new AchievementsScreen(this, oldLayer, achievementManager);
		                } else if(layer != null && layer instanceof BaseScreen) {
		                	final GameplayScreen oldLayer = ((BaseScreen)layer).getState();
		                    oldLayer.setPaused(true, false);
		                	layer = new AchievementsScreen(this, oldLayer, achievementManager);
		                } else {
		                    layer = new AchievementsScreen(this, null, achievementManager);
		                }
		                break;
		            case 202:
		            	onAction(605, 0, null);
		                if(layer != null && layer instanceof GameplayScreen) {
		                	final GameplayScreen oldLayer = (GameplayScreen)layer;
		                    oldLayer.setPaused(true, false);
		                	layer = new StatsScreen(this, oldLayer);
		                } else if(layer != null && layer instanceof BaseScreen) {
		                	final GameplayScreen oldLayer = ((BaseScreen)layer).getState();
		                    oldLayer.setPaused(true, false);
		                	layer = new StatsScreen(this, oldLayer);
		                } else {
		                    layer = new StatsScreen(this, null);
		                }
		                break;
		            case 203:
		            	onAction(608, 0, null);
		                if(layer != null && layer instanceof GameplayScreen) {
		                	final GameplayScreen oldLayer = (GameplayScreen)layer;
		                    oldLayer.setPaused(true, false);
		                	layer = new UpgradeInfoScreen(this, oldLayer);
		                } else if(layer != null && layer instanceof BaseScreen) {
		                	final GameplayScreen oldLayer = ((BaseScreen)layer).getState();
		                    oldLayer.setPaused(true, false);
		                	layer = new UpgradeInfoScreen(this, oldLayer);
		                } else {
		                    layer = new UpgradeInfoScreen(this, null);
		                }
		                break;
		            case 204:
		            	onAction(606, 0, null);
		                if(layer != null && layer instanceof GameplayScreen) {
		                	final GameplayScreen oldLayer = (GameplayScreen)layer;
		                    oldLayer.setPaused(true, false);
		                	layer = new OptionsScreen(this, oldLayer);
		                } else if(layer != null && layer instanceof BaseScreen) {
		                	final GameplayScreen oldLayer = ((BaseScreen)layer).getState();
		                    oldLayer.setPaused(true, false);
		                	layer = new OptionsScreen(this, oldLayer);
		                } else {
		                    layer = new OptionsScreen(this, null);
		                }
	                    break;
		            case 205: 
		            	layer = new AboutScreen(this); 
		            	onAction(607, 0, null);
		                break;
		            case 206:
		            	onAction(611, 0, null);
		                if(layer != null && layer instanceof GameplayScreen) {
		                	final GameplayScreen oldLayer = (GameplayScreen)layer;
		                    oldLayer.setPaused(true, false);
		                	layer = new HelpScreen(this, oldLayer);
		                } else if(layer != null && layer instanceof BaseScreen) {
		                	final GameplayScreen oldLayer = ((BaseScreen)layer).getState();
		                    oldLayer.setPaused(true, false);
		                	layer = new HelpScreen(this, oldLayer);
		                } else {
		                    layer = new HelpScreen(this, null);
		                }
		                break;
		            case 207:
		                if(layer != null && layer instanceof GameplayScreen) {
		                	final GameplayScreen oldLayer = (GameplayScreen)layer;
		                    oldLayer.setPaused(true, false);
		                	layer = new MoreAppsScreen(this, oldLayer);
		                } else if(layer != null && layer instanceof BaseScreen) {
		                	final GameplayScreen oldLayer = ((BaseScreen)layer).getState();
		                    oldLayer.setPaused(true, false);
		                	layer = new MoreAppsScreen(this, oldLayer);
		                } else {
		                    layer = new MoreAppsScreen(this, null);
		                }
		                break;
		            case 300:
		                if(layer != null && layer instanceof GameplayScreen) {
		                	final GameplayScreen oldLayer = (GameplayScreen)layer;
		                    oldLayer.setPaused(true, false);
		                    // data must be the int array built by startMinigame, or the cast
		                    // fails.
		                    final int[] idata = (int[]) data;
		                    layer = new BugsTrap(this, oldLayer, 
		                		   idata[0], idata[1], idata[2] == 1, preferences.getBeatlesDiffLevel());
		                } else {
		                	state = prevState;
		                }
		                break;
		            case 301:
		                if(layer != null && layer instanceof GameplayScreen) {
		                	final GameplayScreen oldLayer = (GameplayScreen)layer;
		                    oldLayer.setPaused(true, false); 
		                    final int[] idata = (int[]) data;
		                    layer = new MemoryGame(this, oldLayer, 
		                		   idata[0], idata[1], idata[2] == 1, preferences.getMemoryDiffLevel());
		                } else {
		                	state = prevState;
		                }
		                break;
		            case 302:
		                if(layer != null && layer instanceof GameplayScreen) {
		                	final GameplayScreen oldLayer = (GameplayScreen)layer;
		                    oldLayer.setPaused(true, false);
		                    final int[] idata = (int[]) data;
		                    layer = new SlidingTilesTrap(this, oldLayer, 
		                		   idata[0], idata[1], idata[2] == 1, preferences.getSTilesDiffLevel());
		                } else {
		                	state = prevState;
		                }
		                break;
	                default:
	                	break;
		            }
		        }
		    }
	}

	/**
	 * Draws nothing until every bitmap the loader counts has loaded and at least one has, so a
	 * loader reporting a total of 0 never draws.
	 */
	@Override
	public final synchronized void onDraw(Canvas canvas, long drawTime) {
		if(bitmapLoader != null && bitmapLoader.getLoadedCount() >= bitmapLoader.getTotalCount() && bitmapLoader.getLoadedCount() > 0
			&& layer != null) 
			layer.draw(canvas, drawTime);
	}	

	/**
	 * The previous default handler is stored before this object takes its place, so
	 * uncaughtException can pass reports on to it.
	 */
	@Override
	public final void onRestoreState(Bundle savedState) {
		super.onRestoreState(savedState);
		defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
    	new Thread(new RestoreStateTask(this, savedState)).start();
	}
	
	/**
	 * Loads a slot and routes to the right screen. A game that restoreState can enter is shown as
	 * gameplay with the pause screen on top; otherwise the saved state is re-entered. A BaseScreen
	 * layer receives the new model, so the gameplay screen it holds matches. If loading fails, the
	 * only change is the error toast.
	 */
	public final void loadGame(HistoryEntry entry, boolean confirmed) {
		if(confirmed) {
			showToast(R.string.gameselection_loading, false);
			PyramidGameState s = GameStorage.loadGame(context, entry);
			boolean loaded = false;
            if(s != null) {
        		final boolean goToGame = restoreState(s);
                if(layer instanceof BaseScreen)
                	((BaseScreen)layer).getState().setModel(gameModel);
                if(goToGame) {
    				// state is set to 0 so the switch to 100 is not skipped when the saved state
    				// was already 100. goToScreen(101) then pauses on top.
    				state = 0;
    				enterGameScreen();
                	goToScreen(101);
                } else {
                	int currentState = state; 
                	
                	// A save screen state resumes on the pause screen
                	if(state == 111) {
                		state = 101;
                		prevState = 100;
                		currentState = state;
    				}
                	
                	// As in startApp, state is moved off the target so the next switch runs.
                	// Example: a slot saved on the save screen (111) becomes target 101 with
                	// prevState 100, so state becomes 100 and goToScreen(101) opens the pause
                	// screen. A hidden stage gives target 203 with prevState 1, so state becomes 1
                	// and goToScreen(203) follows.
                	if(prevState != state)
                		state = prevState;
                	else
                		state = 1;
                	
    				if(currentState == 100) {
    					enterGameScreen();
    				} else {
    					goToScreen(currentState);
    				}
                }
                loaded = true;
            }
			showToast(loaded ? R.string.gameselection_success : R.string.gameselection_error, false);
		} else {
			// When confirmed is false, nothing is loaded yet; the yes/no dialog with
			// ResumeAction comes first.
			showConfirmDialog(R.string.common_confirmLoadGame, new ResumeAction(this, entry));
		}
	}
	
	/**
	 * Unless forced, an occupied slot first asks for confirmation through ExploreAction, which
	 * carries the same entry and toast flag. Writing saves stats, stores the snapshot with a
	 * description built from the stage settings, then starts the backup service. gameModel and its
	 * stage must exist, because the description is read from them.
	 */
	public final void saveGame(HistoryEntry entry, boolean toast, boolean forced) {
	    if(!forced && !GameStorage.isEmptySlot(entry)) {
	        showConfirmDialog(R.string.common_confirmOverwriteSavedGame, new ExploreAction(this, entry, toast));
	    } else {
	        if(toast)
	            showToast(R.string.savegame_saving, false);
	        
	    	if(stats != null)
	    		stats.save(context);
	    	
	    	// Save game
	    	boolean saved = GameStorage.saveGame(context, buildSaveState(), entry, gameModel.getStage().createSettings().describe(this));
            
	    	// Backup files, as onPause does
	    	context.startService(new Intent(context, PyramidBackupService.class).setAction("bck").putExtra("folder", screen.getTitle()));

	    	// Show save status
	    	if(toast)
	        	showToast(saved ? R.string.savegame_success : R.string.savegame_error, false);
	    }
	}
	
	@Override
	public final void onStatus(String message) {
		super.onStatus(message);
    	
        // Shows the message in a long toast inflated from the achievementtoast layout, using the
        // regular font, and plays sound 2.
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        View toastLayout = super.inflateLayout(R.layout.achievementtoast);
        toast.setView(toastLayout);
    	TextView text = (TextView)toastLayout.findViewById(R.id.achievementtoast_txt);
    	text.setTypeface(FontHolder.getInstance(context).getRegularTypeface());
    	text.setText(message);
        soundPlayer.play(2);
        toast.show();
        
        // Cleared so the next getPriceFactor call recomputes from the current unlocked count.
        priceFactor = 0.0f;
	}

	/* State handling methods */

	@Override
	public final boolean handleKey(int keyCode) {

		// Back first dismisses an overlay scene if one is showing. Otherwise the state table sends
		// each screen to its parent: for example workshop (107) and shop (108) go to 104, and
		// robot part (109) goes to 107. States missing from the table leave handled false. Other
		// keys go to the current layer, which must not be null.
		boolean handled = false;
		if(keyCode == KeyEvent.KEYCODE_BACK) {
	    	if(currentScene != null) {
				super.dismissScene();
	    		handled = true;
	    	} else
	    	switch(state) {
			// States 2 to 5 form the menu chain. Game selection goes back to welcome, new game
			// mode to game selection, and both stage selections to new game mode.
			case 2: goToScreen(1); handled = true; break;
	        case 3: goToScreen(2); handled = true; break;
			case 4: goToScreen(3); handled = true; break;
			case 5: goToScreen(3); handled = true; break;
	    	// From gameplay, back opens the pause screen; from the pause screen it returns to
	    	// gameplay.
	    	case 100: goToScreen(101); handled = true; break;
	    	case 101: goToScreen(100); handled = true; break;
	    	case 102: goToScreen(100); handled = true; break;
	    	case 103: goToScreen(100); handled = true; break;
	    	case 104: goToScreen(100); handled = true; break;
	    	case 105: goToScreen(100); handled = true; break;
	    	case 106: goToScreen(100); handled = true; break;
	    	case 107: goToScreen(104); handled = true; break;
	    	case 108: goToScreen(104); handled = true; break;
	    	case 109: goToScreen(107); handled = true; break;
	    	case 110: goToScreen(100); handled = true; break;
	    	case 111: goToScreen(prevState); handled = true; break;
	    	case 112: goToScreen(prevState); handled = true; break;
	    	case 201: goToScreen(prevState); handled = true; break;
	    	case 202: goToScreen(prevState); handled = true; break;
	    	case 203: goToScreen(prevState); handled = true; break;
	    	case 204: goToScreen(prevState); handled = true; break;
	    	// About (205) always returns to the welcome screen rather than to prevState.
	    	case 205: goToScreen(1); handled = true; break;
	    	case 206: goToScreen(prevState); handled = true; break;
	    	case 207: goToScreen(prevState); handled = true; break;
	    	case 300: goToScreen(100); handled = true; break;
	    	case 301: goToScreen(100); handled = true; break;
	    	case 302: goToScreen(100); handled = true; break;
	    	default: break;
	        }	        
		} else
			handled = layer.handleKey(keyCode);
		
		return handled;
	}

	@Override
	public final boolean handleTouch(MotionEvent event) {
	    return layer.handleTouch(event);
	}
	
	public final boolean isCurrentScene(Scene scene) {
		return scene != null && scene == layer;
	}

	/**
	 * Needs a game in progress; the current stage decides whether the item is locked.
	 */
	public final boolean isItemLocked(Integer itemId) {
		return gameModel.getStage().isItemLocked(itemId);
	}

	/**
	 * Restores from the backup folder named by the screen title when that folder has files.
	 * Otherwise it tries other folders in a fixed order that depends on screen.isDone(), stopping
	 * at the first non-empty one. Each folder gets the same boolean for both the check and the
	 * restore.
	 */
	public final void restorePurchases() {
		
		boolean status = GameStorage.isNonEmptyDirectory(screen.getTitle(), true);
		
		if(status)
			GameStorage.restoreSaves(context, screen.getTitle(), true);
		else {
			if(!screen.isDone()) {
				if(GameStorage.isNonEmptyDirectory("AncientTreasuresBak_beta", true))
					GameStorage.restoreSaves(context, "AncientTreasuresBak_beta", true);
				else if(GameStorage.isNonEmptyDirectory("com.exampledev.pyramidlite", false))
					GameStorage.restoreSaves(context, "com.exampledev.pyramidlite", false);
			} else if(GameStorage.isNonEmptyDirectory("AncientTreasuresBak_free", true)) {
				GameStorage.restoreSaves(context, "AncientTreasuresBak_free", true);
			} else if(GameStorage.isNonEmptyDirectory("com.exampledev.pyramidlite", false)) {
				GameStorage.restoreSaves(context, "com.exampledev.pyramidlite", false);
			} else if(GameStorage.isNonEmptyDirectory("AncientTreasuresBak_beta", true)) {
				GameStorage.restoreSaves(context, "AncientTreasuresBak_beta", true);
			} else if(GameStorage.isNonEmptyDirectory("com.exampledev.pyramidlite", false)) {
				GameStorage.restoreSaves(context, "com.exampledev.pyramidlite", false);
			}
		}
	}

	public final void openBlog() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://exampledev.example"));
		context.startActivity(intent);
	}

	public final void sendEmail() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:exampledev@mail.example"));
		context.startActivity(intent);
	}

	public final void openTwitter() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/ExampleDevAndroid"));
		context.startActivity(intent);
	}

	public final void openFullVersionStore() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.exampledev.pyramidfull"));
		context.startActivity(intent);
	}

	public final void openPublisherStore() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleDev"));
		context.startActivity(intent);
	}

	/**
	 * Every request receives the same keyword set and colour map built in the constructor.
	 */
	public final AdRequest buildAdRequest() {
        // Create an ad request
        final AdRequest request = new AdRequest();
        request.a();
        request.a(keywords);
        request.a(adParams);
        
        return request;
	}

	/**
	 * Feedback (vibration 6, sound 15) comes first. The model flips its switch before the stage is
	 * told, so the stage callback sees the new switch state.
	 */
	public final void toggleSwitch(int x, int y) {
		vibrator.vibrate(6);
		soundPlayer.play(15);
		gameModel.toggleMapSwitch(x, y);
		gameModel.getStage().onSwitchToggled(gameModel, x, y);
	}

	@Override
	public final void onSaveState(Bundle outState) {
		// Prepare save data
		if(outState != null && stats != null) {
	    	// Skipped until startApp has created stats, so an early save never writes
	    	// partial state. The bytes go under "gs", the key startApp reads.
	    	stats.save(context);			
			final byte[] bytes = GameStorage.serializeObject(buildSaveState());
			// A null or empty serialisation leaves the bundle without "gs", and the next start goes
			// to the welcome screen.
			if(bytes != null && bytes.length > 0)
				outState.putByteArray("gs", bytes);
		}
	}

	/**
	 * With confirm false, only the dialog appears, and ReloadLevelListener holds this activity for
	 * the answer. A confirmed reload rebuilds the current stage from the level table by its order
	 * (and pack, for campaigns) and resets level counters. Exploration levels are restarted and
	 * gameplay resumes unpaused; campaign levels open the objectives screen instead.
	 */
	public final void confirmReloadLevel(boolean confirm) {
		if(confirm) {
			switch(gameModel.getGameType()) {
			case 0:
				final MummyLevel currentMZ = (MummyLevel)gameModel.getStage();
		    	final MummyLevel newMZ = levelTable.createMummyLevel(currentMZ.getConfig().getOrder());
		    	
		        stats.resetLevelCounters();
		    	gameModel.loadStage(newMZ, true);
		    	gameModel.restartStage();
		    	
		    	if(!(layer instanceof GameplayScreen))
		    		enterGameScreen();
		    	else
		    		((GameplayScreen)layer).setPaused(false, true);
				break;
			case 1: 
				final CampaignLevel currentCLevel = (CampaignLevel)gameModel.getStage(); 
	        	final CampaignLevel newCZ = levelTable.createCampaignLevel(currentCLevel.getCampaignSave().getPack(), currentCLevel.getCampaignSave().getOrder());
	        	
	        	stats.resetLevelCounters();
	        	gameModel.loadStage(newCZ, true);
	        	if(!(layer instanceof GameplayScreen))
	        		enterGameScreen();
	        	
	        	// Point player at current objectives
	        	goToScreen(110);
	        	break;
	        default:
	        	break;
			}
		} else {
			showConfirmDialog(R.string.common_confirmReloadLevel, new ReloadLevelListener(this));		        
		}
	}

	/**
	 * Only these three keys are acted on; any other key, including null, is ignored.
	 */
	public final void onSettingChanged(String key) {
		if("sounds".equals(key)) {
			soundPlayer.setEnabled(preferences.isSoundsEnabled());
		} else if("vibrator".equals(key)) {
			vibrator.setVibrationEnabled(preferences.isVibratorEnabled());
		} else if("uiAnimations".equals(key)) {
			setAnimated(preferences.isUiAnimationsEnabled());
		}
	}

	/**
	 * All plain navigation passes value 0 and no data. Cases that read value (5, 100, 109)
	 * therefore see 0, and their flags take the non-1 branch.
	 */
	public final void goToScreen(int status) {
		changeState(status, null, 0, null);
	}

	/**
	 * A running game is moved to the pause screen, so it comes back paused. Saving stats and
	 * starting the backup service are skipped until startApp has created stats.
	 */
	@Override
	public final void onPause() {
		super.onPause();
		
	    if(currentScene != null) {
	        if(currentScene.isEnabled())
	            currentScene.resumeEngine();
	        else
	        	currentScene.pauseEngine();
	    }
	    
	    if(layer != null && layer instanceof GameplayScreen)
	    	goToScreen(101);
	    
	    // Store stats
	    if(stats != null) {
	    	stats.save(context);
	    	
	    	// Send backup intent
	    	final Intent bIntent = new Intent(context, PyramidBackupService.class);
	    	bIntent.setAction("bck");
	    	bIntent.putExtra("folder", screen.getTitle());
	    	context.startService(bIntent);
	    }
    }

	/**
	 * Both cleanup calls are skipped when their objects were never created.
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		if(soundPlayer != null)
			soundPlayer.release();
		
		// Screen settings
		if(screen != null)
			screen.load();
	}

	/**
	 * Counterpart of setScreen: when an overlay goes away, the gameplay layer is unpaused with the
	 * second flag false.
	 */
	@Override
	public final void clearScene() {
		super.clearScene();
		
		if(layer instanceof GameplayScreen)
			((GameplayScreen)layer).setPaused(false, false);
	}
	
	/**
	 * After a refused switch in changeState, prevState equals state, so this call then does
	 * nothing.
	 */
	public final void goBack() {
		goToScreen(prevState);
	}
	
	/**
	 * Clears guest mode and opens state 3, the new-game-mode screen.
	 */
	public final void startGuestGame() {
		guestMode = false;
		goToScreen(3);
	}
	
	/**
	 * First makes sure the gameplay layer is current, then loads the next level in place.
	 * Exploration games go through goToNextStage; campaign games read the next order in the same
	 * pack. A hidden next level passes through the welcome screen, which clears the model, on its
	 * way to upgrade info (203), so back from there returns to the welcome screen.
	 */
	public final void goToNextLevel() {
		
		if(!(layer instanceof GameplayScreen))
    		enterGameScreen();
		
		switch(gameModel.getGameType()) {
		case 0:	
			goToNextStage();
			break;
		case 1:
			final CampaignLevel currentCLevel = (CampaignLevel)gameModel.getStage(); 
        	final CampaignSave nextCData = levelTable.createSavedCampaign(currentCLevel.getCampaignSave().getPack(), currentCLevel.getCampaignSave().getOrder() + 1);
        	
        	if(nextCData.getHidden()) {
        		showToast(R.string.common_nextLevelIsPremium, true);
        		goToScreen(1);
        		goToScreen(203);
        	} else {
        		final CampaignLevel nextCLevel = levelTable.createCampaignLevel(nextCData.getPack(), nextCData.getOrder());
                    
        		stats.resetLevelCounters();
        		gameModel.loadStage(nextCLevel, false);
        		
                // Points player at level objectives
                goToScreen(110);
        	}
        	break;
        default:
        	break;
		}
	}

	/**
	 * Exploration levels follow by order alone, so the next one is the current order + 1. A
	 * visible next level replaces the stage in the model with the second loadStage flag false,
	 * where a reload passes true.
	 */
	public final void goToNextStage() {
		final MummyLevel currentMZ = (MummyLevel)gameModel.getStage(); 
		final ExplorationSave nextData = levelTable.createSavedExploration(currentMZ.getConfig().getOrder() + 1);
		if(nextData.getHidden()) {
    		showToast(R.string.common_nextLevelIsPremium, true);
    		goToScreen(1);
    		goToScreen(203);
		} else {
			final MummyLevel nextMZ = levelTable.createMummyLevel(nextData.getOrder());	
			
	    	stats.resetLevelCounters();
			gameModel.loadStage(nextMZ, false);
		}
	}

	public final void confirmExitToMenu() {
		showConfirmDialog(R.string.common_confirmExitMainMenu, new ConfirmGoToScreenListener(this));
	}
	   
	public final LevelTable getLevelTable() {
		return levelTable;
	}

	public final boolean isStageFinished() {
		return gameModel.isStageFinished();
	}

	public final RobotParts getRobotParts() {
		return robotParts;
	}

	public final LevelOptions getCurrentLevel() {
		return gameModel.getStage().createSettings();
	}

	/**
	 * Only the first crash is processed; later ones go straight to the stored handler. A crash
	 * whose message is exactly the background-task text is not passed on at all. Otherwise stats
	 * are saved with any error ignored. The throwable is replaced by one whose message lists the
	 * device, OS level, app version, type and message, and whose trace includes up to four cause
	 * levels.
	 */
	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		if(handlingCrash) {
			if(defaultExceptionHandler != null) {
				defaultExceptionHandler.uncaughtException(thread, ex);
			}
		} else {
			handlingCrash = true;
			// ex may be null. The checks short-circuit so innerError is then false, and the null
			// is passed on unchanged.
			final boolean innerError = ex != null && ex.getMessage() != null && ex.getMessage().equals("An error occured while executing doInBackground()");
			if(!innerError) {
				
				// Save stats
				if(stats != null && stats.isLoaded()) {
					// The try/catch stops a failing save from preventing the report that follows.
					try {
						stats.save(context);
					} catch(Throwable t) {
						/** No op */
					}
				}
				
				Throwable finalException = ex;
				if(ex != null) {
					final String cause = ex.getMessage();
					final String model = Build.MODEL;
					final String manufacturer = Build.MANUFACTURER;
					final int osVersion = Build.VERSION.SDK_INT;
					final int version = getVersionCode(-1);
					final Class type = ex.getClass();
					final StringBuilder log = new StringBuilder(256);
					log.append("UNEXPECTED ERROR: MODEL[");
					if(manufacturer != null) {
						log.append(manufacturer);
						log.append('-');
					}
					if(model != null) {
						log.append(model);
					}
					log.append("] OS_VERSION[").append(osVersion).append("] ");
					log.append("APP_VERSION[").append(version).append("] ");
					log.append("TYPE[").append(type.getName()).append("] ");
					log.append("ERROR[");
					if(cause != null) {
						log.append(cause);
					}
					log.append("]");
					StackTraceElement[] newStackTrace = ex.getStackTrace();
					if(newStackTrace == null)
						newStackTrace = new StackTraceElement[0];
					if(ex.getCause() != null) {
						newStackTrace = appendCauseTrace(ex, newStackTrace, 4);
					}
					// The new Throwable has no cause link; the cause frames exist only in the
					// merged trace.
					finalException = new Throwable(log.toString());
					finalException.setStackTrace(newStackTrace);
				}
				
        		if(defaultExceptionHandler != null) {
        			defaultExceptionHandler.uncaughtException(thread, finalException);
        		}
			}
		}
	}

	public final PyramidGameModel getGameModel() {
		return gameModel;
	}

	/**
	 * Example: 5 unlocked achievements give 1 + 15 / 100 = 1.15, and 0 unlocked give 1.0. The
	 * value stays cached until onStatus clears it.
	 */
	public final float getPriceFactor() {
		if(priceFactor == 0.0f) {
			final int unlocked = achievementManager.getUnlockedCount();
			priceFactor = 1.0f + (unlocked * 3) / 100.0f;
		}
		return priceFactor;
	}

	public final StatsManager getStats() {
		return stats;
	}

	/**
	 * Returns the Screen object, not the Settings held in preferences; getPreferences returns
	 * those.
	 */
	public final Screen getSettings() {
		return screen;
	}

	public final SoundPlayer getSound() {
		return soundPlayer;
	}
}
