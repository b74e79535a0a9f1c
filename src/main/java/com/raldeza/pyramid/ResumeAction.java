/*
 * Yes/no dialog listener that, on yes, loads the held history entry into the activity with true as
 * the second argument; no does nothing.
 */
package com.raldeza.pyramid;

import com.raldeza.pyramid.storage.HistoryEntry;
import com.raldeza.pyramid.dialog.YesNoListener;

final class ResumeAction implements YesNoListener
{
	private final HistoryEntry entry;
	private PyramidActivity game;
	
	ResumeAction(PyramidActivity game, HistoryEntry entry) {
		this.game = game;
        this.entry = entry;
	}

	@Override
	public final void onYes() {
		game.loadGame(entry, true);
	}
	
	@Override
	public final void onNo() {
    }
}
