/*
 * Runnable that holds a state number fixed at construction and passes it to goToScreen on the
 * PyramidActivity when run.
 */
package com.raldeza.pyramid;

final class StateChangeTask implements Runnable {
    private PyramidActivity game;
    private final int state;

    StateChangeTask(PyramidActivity pyramidActivity, int state) {
        this.game = pyramidActivity;
        this.state = state;
    }

    @Override
    public final void run() {
        this.game.goToScreen(this.state);
    }
}
