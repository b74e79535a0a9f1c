package com.raldeza.pyramid.minigame;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.screen.BaseScreen;
import com.raldeza.pyramid.screen.GameplayScreen;
import com.raldeza.pyramid.sounds.SoundPlayer;
import com.raldeza.pyramidfull.R;

/**
 * Base class for the trap minigames.
 */
public abstract class TrapBase extends BaseScreen {

	// enabled state of the playable place the minigame has been triggered from
	private boolean enabled;

	// x, y position of the trapped basement slot
	private int slotX, slotY;

	// sound player
	protected SoundPlayer sound;
	
	/**
	 * Subclasses set this when the player leaves, so draw() stops acting on later frames.
	 */
	protected boolean stopped; 
	
	protected TrapBase(final PyramidActivity activity, final GameplayScreen gameScreen, 
			final int slotX, final int slotY, final boolean enabled) {
		super(activity, gameScreen);
		
		this.slotX = slotX;
		this.slotY = slotY;
		this.enabled = enabled;
		sound = activity.getSound();
	}
	
	/**
	 * Call this to exit the minigame without applying any changes.
	 */
	protected final void exitWithoutChanges() {
		// The message names the state that remains, taken from enabled as it was passed in.
		activity.showToast(enabled ? 
			R.string.trap_common_keepsEnabled :
			R.string.trap_common_keepsDisabled, true);
		activity.goToScreen(100);
	}

	/**
	 * Call this to finish the minigame applying the selected options.
	 * 
	 * @param minigameType 0 for the bugs trap, 1 for the memory game, 2 for the sliding tiles.
	 * @param failCount Number of fails in this game.
	 */
	protected final void exitApplyingChanges(final int minigameType, final int failCount) {

		sound.play(13);
		// The message is chosen from the old value, so it names the state after the toggle
		// below.
		activity.showToast(enabled ? 
				R.string.trap_common_nowIsDisabled :
				R.string.trap_common_nowIsEnabled, true);
		// goBack() returns to the gameplay first, so a toggle that kills the robot (event 204)
		// can open the death screen. failCount and minigameType are passed on unchanged.
		activity.goBack();
		activity.updateCell(slotX, slotY, !enabled);
		activity.onAction(702, failCount, minigameType);
	}
}
