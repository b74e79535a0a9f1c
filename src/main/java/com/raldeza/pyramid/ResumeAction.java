package com.raldeza.pyramid;

import com.raldeza.pyramid.storage.HistoryEntry;
import com.raldeza.pyramid.dialog.YesNoListener;

/**
 * Dialog callback that resumes the game from the stored entry; choosing No changes nothing.
 */
final class ResumeAction implements YesNoListener
{
	private final HistoryEntry settingsRef;
	private PyramidActivity game;
	
	ResumeAction(PyramidActivity game, HistoryEntry settingsRef) {
		this.game = game;
        this.settingsRef = settingsRef;
	}

	@Override
	public final void onYes() {
		game.loadGame(settingsRef, true);
	}
	
	@Override
	public final void onNo() {
    }
}
