/*
 * Yes/no answer handler: yes sends the PyramidActivity to screen 1 through goToScreen, and no does
 * nothing.
 */
package com.raldeza.pyramid;

import com.raldeza.pyramid.dialog.YesNoListener;

final class ConfirmGoToScreenListener implements YesNoListener {
    private PyramidActivity game;

    ConfirmGoToScreenListener(PyramidActivity pyramidActivity) {
        this.game = pyramidActivity;
    }

    @Override
    public final void onYes() {
        this.game.goToScreen(1);
    }

    @Override
    public final void onNo() {
    }
}
