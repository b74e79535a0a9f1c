package com.raldeza.pyramid.model.shop;

import android.graphics.Bitmap;

import com.raldeza.pyramid.model.InventoryItem;

/**
 * Represent a piece that can be part of a level.
 */
public final class LevelPiece extends InventoryItem {
	/**
	 * Number of level pieces per row.
	 */
	private final int rowCount;
	/**
	 * Number of level pieces per column.
	 */
	private final int columnCount;
	/**
	 * Whether this item is locked.
	 */
	private final boolean locked;
	/**
	 * Whether this item is hidden.
	 */
	private final boolean hidden;

	/**
	 * Row and column counts are stored unchecked, so zero or negative values pass through.
	 */
	public LevelPiece(Integer id, String sceneName, String objectName, Bitmap objectBitmap, int rowCount,
			int columnCount, boolean locked) {
		// The last super argument is always 0 for level pieces.
		super(id, sceneName, objectName, objectBitmap, 0);
		this.rowCount = rowCount;
		this.columnCount = columnCount;
		this.locked = locked;
		// The field is final and no constructor sets it, so isHidden always returns false.
		this.hidden = false; // Not hidden by default
	}

	public final int getRowCount() {
		return rowCount;
	}

	public final int getColumnCount() {
		return columnCount;
	}

	public final boolean isLocked() {
		return locked;
	}

	public final boolean isHidden() {
		return hidden;
	}
}
