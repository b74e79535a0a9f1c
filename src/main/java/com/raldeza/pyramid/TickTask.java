package com.raldeza.pyramid;

final class TickTask implements Runnable {
    private PyramidActivity game;

    TickTask(PyramidActivity pyramidActivity) {
        this.game = pyramidActivity;
    }

    @Override
    public final void run() {
        // access$200 runs only when state is 100. enterGameScreen runs every time.
        if (this.game.state == 100) {
            PyramidActivity.access$200(this.game);
        }
        this.game.enterGameScreen();
    }
}
