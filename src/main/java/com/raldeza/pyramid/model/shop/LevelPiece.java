package com.raldeza.pyramid.model.shop;

import android.graphics.Bitmap;

import com.raldeza.pyramid.model.InventoryItem;

/**
 * A shop offer for one tool item: its buy and sell price and whether it is locked.
 */
public final class LevelPiece extends InventoryItem {
	/**
	 * Price the player pays in the shop.
	 */
	private final int cost;
	/**
	 * Price the player gets for selling it back.
	 */
	private final int resaleValue;
	/**
	 * Whether this item is locked.
	 */
	private final boolean locked;
	/**
	 * Whether this item is hidden.
	 */
	private final boolean hidden;

	/**
	 * Prices are stored unchecked, so zero or negative values pass through.
	 */
	public LevelPiece(Integer id, String itemName, String itemDescription, Bitmap icon, int cost,
			int resaleValue, boolean locked) {
		// The last super argument is always 0 for level pieces.
		super(id, itemName, itemDescription, icon, 0);
		this.cost = cost;
		this.resaleValue = resaleValue;
		this.locked = locked;
		// The field is final and no constructor sets it, so isHidden always returns false.
		this.hidden = false; // Not hidden by default
	}

	public final int getCost() {
		return cost;
	}

	public final int getResaleValue() {
		return resaleValue;
	}

	public final boolean isLocked() {
		return locked;
	}

	public final boolean isHidden() {
		return hidden;
	}
}
