/*
 * Base for game screens, which attach to the activity, supply a title and report completion
 * through isDone. getState and isAutoStairsPriority default to isDone's result.
 */
package com.raldeza.pyramid.screens;

import com.raldeza.pyramid.PyramidActivity;

public abstract class Screen {

	public boolean isTransparent() {

		return false;
	}

	public abstract void attach(final PyramidActivity game);

	public abstract String getTitle();

	public abstract boolean isDone();

	public abstract void load();

	public abstract void onFirstStart();

	/**
	 * Like isDone, true only in an unlocked edition.
	 */
	public boolean getState() {

		return isDone();
	}

	public boolean isAutoStairsPriority() {

		return isDone();
	}
}
