package com.raldeza.pyramid.screen;

import com.raldeza.pyramid.PyramidActivity;

/**
 * Disposes the gameplay screen if it is still the host's current scene.
 */
final class DisposeTask implements Runnable {

    /**
     * A reference to the GameplayScreen that needs to be disposed.
     */
    private GameplayScreen screen;

    /**
     * A reference to the game activity host.
     */
    private PyramidActivity host;

    /**
     * Creates a new instance of this class.
     */
    public DisposeTask(final GameplayScreen screen, final PyramidActivity host) {
        this.screen = screen;
        this.host = host;
    }

    // Runnable methods ------------------------------------------------------------------------------------------------

    /**
     * Disposes the screen when it is still current, then drops both references.
     */
    @Override
    public final void run() {
        // The screen is disposed only when it is still the current scene. Both references are then
        // cleared so the task holds neither object. run must execute only once, because a second
        // call finds host null.
        if (host.isCurrentScene(screen)) screen.dispose();
        screen = null;
        host = null;
    }

}
