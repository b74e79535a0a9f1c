package com.raldeza.pyramid.screens;

import com.raldeza.pyramid.PyramidActivity;

/**
 * The edition the program starts. Nothing verifies a purchase or a licence, so it is not unlocked
 * and reports this copy as not licensed.
 */
public final class MainScreen extends Screen {

	@Override
	public void attach(final PyramidActivity game) {

		// attach runs on the start-up worker; the dialog is shown on the UI thread.
		game.post(new Runnable() {
			@Override
			public void run() {
				game.showResultScreen();
			}
		});
	}

	/**
	 * This edition's own backup folder on external storage.
	 */
	@Override
	public String getTitle() {

		return "PyramidBak";
	}

	@Override
	public boolean isDone() {

		return false;
	}

	/**
	 * No licence check runs in this edition, so there is none to start.
	 */
	@Override
	public void onFirstStart() {
	}

	/**
	 * No licence check runs in this edition, so there is none to release.
	 */
	@Override
	public void load() {
	}
}
