/*
 * Base class giving subclasses the shared GameHost and a log helper that forwards to onStatus.
 */
package com.raldeza.gameengine.core;

import com.raldeza.gameengine.GameHost;

public class EngineComponent {
    protected final GameHost engine;

    public EngineComponent(GameHost gameHost) {
        this.engine = gameHost;
    }

    protected final void log(String message) {
        this.engine.onStatus(message);
    }
}
