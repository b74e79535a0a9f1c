package com.raldeza.pyramid;

final class DialogTask implements Runnable {
    private PyramidActivity game;

    DialogTask(PyramidActivity pyramidActivity) {
        this.game = pyramidActivity;
    }

    @Override
    public final void run() {
        // Opens the welcome screen (state 1) as a first start.
        this.game.changeState(1, null, 1, null);
    }
}
