package com.raldeza.pyramid.model.museum;

import android.graphics.Bitmap;

/**
 * One museum sale row: a treasure, how many the robot holds, and its price.
 */
public final class Thumbnail {
	private final Bitmap bitmap;
	private final int count;
	private final int basePrice;
	private final float priceFactor;
	private int unitPrice;
	private final Integer itemId;

	public Thumbnail(Integer itemId, Bitmap bitmap, int count, int basePrice, float priceFactor) {
		this.itemId = itemId;
		this.bitmap = bitmap;
		this.count = count;
		this.basePrice = basePrice;
		this.priceFactor = priceFactor;
		// Rounded once here: basePrice 100 at priceFactor 0.75 gives 75, and 101 at 0.5 gives 51. The count
		// is not scaled.
		this.unitPrice = Math.round(basePrice * priceFactor);
	}

	public final Bitmap getBitmap() {
		return bitmap;
	}

	public final int getCount() {
		return count;
	}

	public final int getBasePrice() {
		return basePrice;
	}

	public final float getPriceFactor() {
		return priceFactor;
	}

	public final int getUnitPrice() {
		return unitPrice;
	}

	public final Integer getItemId() {
		return itemId;
	}
}
