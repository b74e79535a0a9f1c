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
	protected final void loadSettings() {
		// The message names the state that remains, taken from enabled as it was passed in.
		activity.showToast(enabled ? 
			R.string.trap_common_keepsEnabled :
			R.string.trap_common_keepsDisabled, true);
		activity.goToScreen(100);
	}

	/**
	 * Call this to finish the minigame applying the selected options.
	 * 
	 * @param penaltyMoves penalty, Amount of moves the player will be penalized with.
	 * @param deaths Number of times the trap has killed the player.
	 */
	protected final void applyPenalty(final int penaltyMoves, final int deaths) {

		sound.play(13);
		// The message is chosen from the old value, so it names the state after the toggle
		// below.
		activity.showToast(enabled ? 
				R.string.trap_common_nowIsDisabled :
				R.string.trap_common_nowIsEnabled, true);
		// retryLevel() returns to the gameplay first, so a toggle that kills the robot (event 204)
		// can open the death screen. deaths and penaltyMoves are passed on unchanged.
		activity.retryLevel();
		activity.updateCell(slotX, slotY, !enabled);
		activity.onAction(702, deaths, penaltyMoves);
	}
}
