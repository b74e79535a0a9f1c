/*
 * Hands a game screen to the engine's game loop by wrapping it in a PyramidActivity that is passed
 * to the superclass constructor.
 */
package com.raldeza.pyramid.activities;

import com.raldeza.gameengine.activities.GameLoopActivity;
import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.screens.Screen;

public class PyramidGameActivity extends GameLoopActivity {

    // initialization
	protected PyramidGameActivity(Screen mainScreen) {
		super(new PyramidActivity(mainScreen));
	}

}
