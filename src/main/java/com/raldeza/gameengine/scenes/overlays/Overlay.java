/*
 * Base for overlays that build their own View in createView and refresh it in update. Each keeps
 * the GameHost so that pauseEngine and resumeEngine can call its clearScene and dismissScene. Z
 * order defaults to 0.
 */
package com.raldeza.gameengine.scenes.overlays;

import android.view.View;

import com.raldeza.gameengine.GameHost;

public abstract class Overlay {
    private final GameHost engine;
    private final boolean enabled;
    private boolean visible = false;

    protected Overlay(GameHost gameHost) {
        this.engine = gameHost;
        // enabled is final and set only here, so isEnabled returns true for every overlay.
        this.enabled = true;
    }

    public abstract View createView();

    public abstract void update();

    public int getZOrder() {
        return 0;
    }

    public void show() {
        this.visible = true;
    }

    public final void pauseEngine() {
        this.engine.clearScene();
    }

    public final void resumeEngine() {
        this.engine.dismissScene();
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
