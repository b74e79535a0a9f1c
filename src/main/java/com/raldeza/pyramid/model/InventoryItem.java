package com.raldeza.pyramid.model;

import android.graphics.Bitmap;

/** 
 * Represents an item of the inventory, including its icon and count.
 * Items are ordered by their id.
 */
public class InventoryItem implements Comparable {
	
	private final Integer itemId;
	private final String itemName;
	private final String itemDescription;
	private final Bitmap icon;
	private int count;
	
	/** Create a new InventoryItem from an ItemId, its name, description, icon and count. */
	public InventoryItem(Integer itemId, String itemName, String itemDescription, Bitmap icon, int count) {
		this.itemId = itemId;
		this.itemName = itemName;
		this.itemDescription = itemDescription;
		this.icon = icon;
		this.count = count;
	}

	public final int getCount() {
		return count;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final Integer getItemId() {
		return itemId;
	}

	public final String getItemName() {
		return itemName;
	}

	@Override
	public int compareTo(Object other) {		
		// Any other type throws ClassCastException, and a null itemId throws NullPointerException.
		InventoryItem item = (InventoryItem)other;
		// Sorting lists items in ascending id order, regardless of name or count.
		return this.itemId.compareTo(item.itemId);
	}
	
	/** Icon of the inventory item. */
	public final Bitmap getIcon() {
		return icon;
	}
	
	public final String getItemDescription() {
		return itemDescription;
	}
	
}
