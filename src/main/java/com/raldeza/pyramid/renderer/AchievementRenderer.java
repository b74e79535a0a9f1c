/*
 * Lazily created single renderer for the achievement screen. load must run before draw, because it
 * builds the ParticleBurst scene from two scaled backgrounds and the screen size. Each draw clears
 * the canvas to opaque black and then draws that scene over it.
 */
package com.raldeza.pyramid.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.raldeza.gameengine.BitmapLoader;
import com.raldeza.pyramid.model.particles.ParticleBurst;

public final class AchievementRenderer {

	private static AchievementRenderer instance;

	public static synchronized AchievementRenderer getInstance() {
		if (instance == null) {
			instance = new AchievementRenderer();
		}
		return instance;
	}

	private ParticleBurst scene;

	private AchievementRenderer() {
	}

	public final void draw(Canvas c) {
		c.drawColor(0xff000000);
		scene.draw(c);
	}

	public final void load(BitmapLoader loader) {
		Bitmap background1, background2;
		background1 = loader.getScaledBitmap("bg_achiev1", 0);
		background2 = loader.getScaledBitmap("bg_achiev2", 0);
		int screenWidth = loader.getScreenWidth();
		int screenHeight = loader.getScreenHeight();
		scene = new ParticleBurst(background1, background2, screenWidth / 2, screenWidth, screenHeight);
	}
}
