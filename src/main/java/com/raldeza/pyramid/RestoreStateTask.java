package com.raldeza.pyramid;

import android.os.Bundle;

/**
 * Keeps the bundle given at construction and hands it to PyramidActivity.startApp when run.
 */
final class RestoreStateTask implements Runnable {
    private PyramidActivity game;
    private final Bundle savedState;

    RestoreStateTask(PyramidActivity pyramidActivity, Bundle bundle) {
        this.game = pyramidActivity;
        this.savedState = bundle;
    }

    @Override
    public final void run() {
        this.game.startApp(this.savedState);
    }
}
