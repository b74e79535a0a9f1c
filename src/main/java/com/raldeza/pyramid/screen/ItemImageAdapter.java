/*
 * Supplies one ImageView per inventory item to a spinner or other adapter view, showing each
 * item's icon over the itembg background. The list passed in is stored, not copied, so its size
 * and order at call time decide what getCount and getView return.
 */
package com.raldeza.pyramid.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.SpinnerAdapter;

import com.raldeza.pyramid.model.InventoryItem;
import com.raldeza.pyramidfull.R;

import java.util.ArrayList;

final class ItemImageAdapter extends BaseAdapter implements SpinnerAdapter {

	private final ArrayList items;
	private final Context context;

	public ItemImageAdapter(final ArrayList items, final Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	/**
	 * Returns the position itself, not the InventoryItem, so a caller wanting the item has to
	 * index the list.
	 */
	@Override
	public final Object getItem(final int position) {
		return position;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		final ImageView img;
		
		// New views get the scale type and background once. A recycled convertView is cast to
		// ImageView and already carries them, so only the bitmap is replaced.
		if (convertView == null) {
			img = new ImageView(this.context);
            img.setScaleType(ScaleType.FIT_CENTER);
            img.setBackgroundResource(R.drawable.itembg);
		} else {
			img = (ImageView)convertView;
		}
		
		final Bitmap icon = ((InventoryItem)this.items.get(position)).getIcon();
		img.setImageBitmap(icon);
		
		return img;
	}
	
}
