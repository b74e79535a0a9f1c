/*
 * Abstract scene contract: draw onto a canvas with elapsed time, and report key and touch
 * handling.
 */
package com.raldeza.gameengine.scenes;

import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class Scene {
    public abstract void draw(Canvas canvas, long elapsedTime);

    public abstract boolean handleKey(int keyCode);

    public abstract boolean handleTouch(MotionEvent motionEvent);
}
