package com.raldeza.pyramid;

import android.os.Bundle;

/**
 * Keeps the bundle given at construction and hands it to PyramidActivity.access$100 when run.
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
        PyramidActivity.access$100(this.game, this.savedState);
    }
}
