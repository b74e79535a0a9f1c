/*
 * Spins the welcome background slowly around the screen centre. The constructor loads and centres
 * the bitmap once. Each draw adds 0.2 degrees, wrapping to 0 past 359, and draws inside save and
 * restore so the rotation does not carry over to later drawing on the canvas.
 */
package com.raldeza.pyramid.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.raldeza.gameengine.BitmapLoader;

public final class WelcomeRenderer {

	private static WelcomeRenderer instance;

	private final BitmapLoader res;

	private Bitmap backgroundBitmap;

	private Paint pt;

	private float angle;

	private int backgroundX, backgroundY, pivotX, pivotY;

	/**
	 * The loader is used only on the first call; later calls return the existing instance.
	 */
	public static synchronized WelcomeRenderer getInstance(BitmapLoader loader) {
		if (instance == null) {
			instance = new WelcomeRenderer(loader);
		}
		return instance;
	}

	private WelcomeRenderer(BitmapLoader loader) {
		res = loader;
		pt = new Paint();
		pt.setStyle(Paint.Style.FILL);
		angle = 0;
		backgroundBitmap = res.getScaledBitmap("welcome_bg", 0);
		backgroundX = (res.getScreenWidth() / 2) - (backgroundBitmap.getWidth() / 2);
		backgroundY = res.getScreenHeight() / 2 - backgroundBitmap.getHeight() / 2;
		pivotX = res.getScreenWidth() / 2;
		pivotY = res.getScreenHeight() / 2;
	}

	public final void draw(Canvas c) {
		angle = angle + .2f;
		if (angle > 359f) {
			angle = 0f;
		}
		c.save();
		c.rotate(angle, pivotX, pivotY);
		c.drawBitmap(backgroundBitmap, backgroundX, backgroundY, pt);
		c.restore();
	}
}
