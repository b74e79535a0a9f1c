/*
 * Shared base for screens that run alongside a gameplay session. It holds the activity and the
 * GameplayScreen whose model subclasses read. It also supplies do-nothing draw, key and touch
 * handlers that subclasses override where they need them.
 */
package com.raldeza.pyramid.screen;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.raldeza.gameengine.scenes.Scene;
import com.raldeza.pyramid.PyramidActivity;

public abstract class BaseScreen extends Scene {

    protected final PyramidActivity activity;
    protected final GameplayScreen state;

    protected BaseScreen(PyramidActivity activity, GameplayScreen state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void draw(Canvas canvas, long timeElapsed) {
    }

    @Override
    public boolean handleKey(int code) {
        return false;
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        return false;
    }

    public final GameplayScreen getState() {
        return state;
    }

}
