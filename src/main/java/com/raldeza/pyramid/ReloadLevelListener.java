/*
 * Yes/no answer handler: yes calls confirmReloadLevel(true) on the PyramidActivity, and no
 * unpauses play when the current layer is a GameplayScreen.
 */
package com.raldeza.pyramid;

import com.raldeza.pyramid.screen.GameplayScreen;
import com.raldeza.pyramid.dialog.YesNoListener;

final class ReloadLevelListener implements YesNoListener {
    private PyramidActivity game;

    ReloadLevelListener(PyramidActivity pyramidActivity) {
        this.game = pyramidActivity;
    }

    @Override
    public final void onYes() {
        this.game.confirmReloadLevel(true);
    }

    @Override
    public final void onNo() {
        // instanceof is false for a null layer, so no does nothing then.
        if (this.game.layer instanceof GameplayScreen) {
            ((GameplayScreen) this.game.layer).setPaused(false, true);
        }
    }
}
