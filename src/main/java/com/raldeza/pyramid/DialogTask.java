package com.raldeza.pyramid;

final class DialogTask implements Runnable {
    private PyramidActivity game;

    DialogTask(PyramidActivity pyramidActivity) {
        this.game = pyramidActivity;
    }

    @Override
    public final void run() {
        // Opens dialog 1 with null for both object arguments.
        this.game.openDialog(1, null, 1, null);
    }
}
