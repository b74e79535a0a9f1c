package com.raldeza.pyramid.model.slidingtiles;

import android.graphics.Bitmap;

/**
 * Simple single-frame sprite.
 */
public final class Sprite {
	public int index;
	public boolean flagged;
	public boolean finished = true;
	/**
	 * X position in the Canvas. It can be negative.
	 */
	public int positionX;
	/**
	 * Sprite bitmap.
	 */
	public Bitmap bitmap;
	/**
	 * Current alpha.
	 */
	public int alpha;

	/**
	 * Requires a prior load, because the bitmap is null until then and getWidth would fail.
	 */
	public final void reset() {
		finished = true;
		// Minus the bitmap width places the sprite fully left of the canvas.
		positionX = -bitmap.getWidth();
	}

	/**
	 * Marks the sprite active and fully opaque, and clears its flag.
	 */
	public final void load(Bitmap bitmap, int index) {
		this.index = index;
		this.positionX = -bitmap.getWidth();
		this.bitmap = bitmap;
		finished = false;
		flagged = false;
		alpha = 255;
	}
}
