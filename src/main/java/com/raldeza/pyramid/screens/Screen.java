package com.raldeza.pyramid.screens;

import com.raldeza.pyramid.PyramidActivity;

public abstract class Screen {

	/**
	 * Opaque by default; subclasses override to report transparency.
	 */
	public boolean isTransparent() {

		return false;
	}

	public abstract void enter(final PyramidActivity game);

	public abstract String getTitle();

	public abstract boolean isDone();

	public abstract void load();

	public abstract void exit();
}
