package com.raldeza.pyramid;

final class TickTask implements Runnable {
    private PyramidActivity game;

    TickTask(PyramidActivity pyramidActivity) {
        this.game = pyramidActivity;
    }

    @Override
    public final void run() {
        // setPauseState runs only when state is 100. enterGameScreen runs every time.
        if (this.game.state == 100) {
            this.game.setPauseState();
        }
        this.game.enterGameScreen();
    }
}
