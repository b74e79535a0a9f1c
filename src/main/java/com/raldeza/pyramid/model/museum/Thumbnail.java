package com.raldeza.pyramid.model.museum;

import android.graphics.Bitmap;

/**
 * Model for layout usage.
 */
public final class Thumbnail {
	private final Bitmap bitmap;
	private final int width;
	private final int height;
	private final float scale;
	private int scaledHeight;
	private final Integer key;

	public Thumbnail(Integer key, Bitmap bitmap, int width, int height, float scale) {
		this.key = key;
		this.bitmap = bitmap;
		this.width = width;
		this.height = height;
		this.scale = scale;
		// Rounded once here: height 100 at scale 0.75 gives 75, and 101 at 0.5 gives 51. The width
		// is not scaled.
		this.scaledHeight = Math.round(height * scale);
	}

	public final Bitmap getBitmap() {
		return bitmap;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final float getScale() {
		return scale;
	}

	public final int getScaledHeight() {
		return scaledHeight;
	}

	public final Integer getKey() {
		return key;
	}
}
