/*
 * Yes/no dialog listener that, on a yes answer, asks the activity to save the held history entry,
 * passing its toast flag and true; a no answer does nothing.
 */
package com.raldeza.pyramid;

import com.raldeza.pyramid.storage.HistoryEntry;
import com.raldeza.pyramid.dialog.YesNoListener;

final class ExploreAction implements YesNoListener
{
	private final HistoryEntry entry;
	private final boolean toast;
	private PyramidActivity game;
	
	ExploreAction(PyramidActivity game, HistoryEntry entry, boolean toast) {
		this.game = game;
        this.entry = entry;
        this.toast = toast;
	}
	
	@Override
	public final void onYes() {
		game.saveGame(entry, toast, true);
	}

    @Override
    public final void onNo() {
    }
}
