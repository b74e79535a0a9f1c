package com.raldeza.pyramid;

import com.raldeza.pyramid.storage.HistoryEntry;
import com.raldeza.pyramid.dialog.YesNoListener;

/**
 * Dialog callback that starts a game from the stored entry with the given explore flag; choosing
 * No does nothing.
 */
final class ExploreAction implements YesNoListener
{
	private final HistoryEntry settingsRef;
	private final boolean exploreFlag;
	private PyramidActivity game;
	
	ExploreAction(PyramidActivity game, HistoryEntry settingsRef, boolean exploreFlag) {
		this.game = game;
        this.settingsRef = settingsRef;
        this.exploreFlag = exploreFlag;
	}
	
	@Override
	public final void onYes() {
		game.saveGame(settingsRef, exploreFlag, true);
	}

    @Override
    public final void onNo() {
    }
}
