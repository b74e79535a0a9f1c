/*
 * Launches the game by handing a new MainScreen to the PyramidGameActivity constructor.
 */
package com.raldeza.pyramid.activities;

import com.raldeza.pyramid.screens.MainScreen;

/**
 * The launcher activity.
 */
public final class MainActivity extends PyramidGameActivity {

	public MainActivity() {
		super(new MainScreen());
	}
}
