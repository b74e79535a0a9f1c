/*
 * List adapter whose rows are inflated from one layout resource and filled by a subclass's
 * bindView, with getLabel supplying the text that AdapterFilter searches. items is the list
 * currently shown, and filterSource is AdapterFilter's snapshot of the original list. lock guards
 * the copies made from these lists. Normal and drop-down rows both go through inflateView, which
 * reuses convertView when one is given. getCount, getItem and getItemId all index into items, so
 * they follow whatever list the last filter published.
 */
package com.raldeza.gameengine.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchableAdapter extends BaseAdapter implements Filterable {
    /**
     * Package-private so AdapterFilter can read and replace it directly; it stays null until the
     * first filter run.
     */
    ArrayList filterSource;
    /**
     * Replaced wholesale by AdapterFilter.publishResults, so it can point to a filtered list
     * instead of the one passed to the constructor.
     */
    List items;
    final Object lock = new Object();
    private Context context;
    private boolean dirty = true;
    private int dropDownResId;
    private AdapterFilter filter;
    private LayoutInflater inflater;
    private int itemResId;
    private View cachedView = null;

    public SearchableAdapter(int layoutResId, List items, Context context) {
        this.context = context;
        // Fetched once from the context and reused for every row.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemResId = layoutResId;
        // Drop-down rows use the same layout as normal rows.
        this.dropDownResId = layoutResId;
        this.items = items;
    }

    private View inflateView(int position, View convertView, ViewGroup parent, int layoutResId) {
        // A null convertView means no recycled row is available. A new row is inflated with
        // attachToRoot false so the list can attach it itself.
        if (convertView == null) {
            this.cachedView = this.inflater.inflate(layoutResId, parent, false);
        } else {
            this.cachedView = convertView;
        }
        bindView(this.cachedView, position);
        return this.cachedView;
    }

    protected abstract void bindView(View view, int position);

    protected abstract String getLabel(Object item);

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return inflateView(position, convertView, parent, this.dropDownResId);
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused afterwards, so every call returns the same filter.
        if (this.filter == null) {
            this.filter = new AdapterFilter(this);
        }
        return this.filter;
    }

    @Override
    public Object getItem(int position) {
        // Positions refer to the current, possibly filtered, items list, not to filterSource.
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id changes when filtering moves it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return inflateView(position, convertView, parent, this.itemResId);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        this.dirty = true;
    }
}
