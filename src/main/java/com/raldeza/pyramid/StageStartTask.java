/*
 * Runnable that moves the PyramidActivity to screen 1 through goToScreen.
 */
package com.raldeza.pyramid;

final class StageStartTask implements Runnable {
    private PyramidActivity game;

    StageStartTask(PyramidActivity pyramidActivity) {
        this.game = pyramidActivity;
    }

    @Override
    public final void run() {
        this.game.goToScreen(1);
    }
}
