/*
 * Scene that, when built, calls removeTopView(0) and then shows the inflated wait2 layout as top
 * view; it draws nothing and declines all input.
 */
package com.raldeza.gameengine.scenes;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.raldeza.gameengine.GameHost;
import com.raldeza.pyramidfull.R;

public final class WaitScene extends Scene {
    public WaitScene(GameHost gameHost) {
        gameHost.removeTopView(0);
        gameHost.setTopView(gameHost.inflateLayout(R.layout.wait2));
    }

    @Override
    public final void draw(Canvas canvas, long elapsedTime) {
    }

    @Override
    public final boolean handleKey(int keyCode) {
        // Returning false lets GameLoopActivity pass the key on to default handling.
        return false;
    }

    @Override
    public final boolean handleTouch(MotionEvent motionEvent) {
        return false;
    }
}
