/*
 * Supplies the shop gallery with one icon view for each position from 0 to count minus 1, and uses
 * the position itself as both item and ID. Icons are not cached: getView asks the model for the
 * piece at that position each time a view is shown.
 */
package com.raldeza.pyramid.screen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;

import com.raldeza.pyramid.model.PyramidGameModel;
import com.raldeza.pyramid.model.shop.LevelPiece;
import com.raldeza.pyramidfull.R;

final class ShopItemImageAdapter extends BaseAdapter implements SpinnerAdapter {

    private final int count;
    private final PyramidGameModel model;
    private final Context context;

    public ShopItemImageAdapter(final int count, final PyramidGameModel model, final Context context) {
        this.count = count;
        this.model = model;
        this.context = context;
    }

    // BaseAdapter methods ---------------------------------------------------------------------------------------------

    @Override
    public final int getCount() {
        // The count is fixed when the adapter is created, so later changes in the model's item
        // count are not reflected.
        return count;
    }

    @Override
    public final Object getItem(final int position) {
        return position;
    }

    /**
     * Our item ID is simply the array index.
     */
    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View view;
        
        // Only a newly created ImageView gets its scale type and background; recycled views
        // already have them and just receive a new bitmap.
        if (convertView == null) {
            view = new ImageView(context);
            ((ImageView)view).setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setBackgroundResource(R.drawable.itembg);
        }
        else {
            view = convertView;
        }

        // When the model returns null, no image is set, and a recycled view keeps the bitmap it
        // already had.
        LevelPiece piece = model.loadItem(position);
        if (piece != null) {
            ((ImageView)view).setImageBitmap(piece.getIcon());
        }
        return view;
    }

}
