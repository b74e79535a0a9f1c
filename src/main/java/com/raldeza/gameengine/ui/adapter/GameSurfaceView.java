/*
 * Drawing surface that registers itself as its own SurfaceHolder callback and relays surface
 * events to the GameHost. A size change becomes setScreenSize, creation restarts rendering and
 * destruction suspends it. Rendering is first started from the constructor, before any
 * surfaceCreated call arrives.
 */
package com.raldeza.gameengine.ui.adapter;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.raldeza.gameengine.GameHost;

public final class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private final GameHost engine;

    public GameSurfaceView(Context context, GameHost gameHost) {
        super(context);
        this.engine = gameHost;
        getHolder().addCallback(this);
        this.engine.startRendering(getHolder());
        // Lets the view take key focus.
        setFocusable(true);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.engine.setScreenSize(width, height);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        this.engine.restartRendering();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        this.engine.suspendRendering();
    }
}
