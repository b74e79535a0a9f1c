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

/**
 * Adapter whose shown list AdapterFilter can replace. Subclasses supply bindView and getLabel.
 */
public abstract class SearchableAdapter extends BaseAdapter implements Filterable {
    /**
     * AdapterFilter fills this from items on the first filter pass and reuses it afterwards. Later
     * filters search this snapshot, not the current items.
     */
    ArrayList filterSource;
    List items;
    /**
     * Guards copies of filterSource made on the filter's worker thread.
     */
    final Object lock = new Object();
    private Context context;
    private boolean dirty = true;
    private int dropDownResId;
    private AdapterFilter filter;
    private LayoutInflater inflater;
    private int itemResId;
    private View cachedView = null;

    public SearchableAdapter(int i, List list, Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.itemResId = i;
        // Drop-down rows use the same layout as list rows.
        this.dropDownResId = i;
        this.items = list;
    }

    private View inflateView(int i, View view, ViewGroup viewGroup, int i2) {
        // A recycled view is reused when given. Otherwise a new one is inflated without attaching
        // it, since the list adds it to the parent itself.
        if (view == null) {
            this.cachedView = this.inflater.inflate(i2, viewGroup, false);
        } else {
            this.cachedView = view;
        }
        bindView(this.cachedView, i);
        return this.cachedView;
    }

    protected abstract void bindView(View view, int i);

    protected abstract String getLabel(Object obj);

    @Override
    public int getCount() {
        // Null items count as an empty list.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        return inflateView(i, view, viewGroup, this.dropDownResId);
    }

    @Override
    public Filter getFilter() {
        if (this.filter == null) {
            // A single filter is created on first request and reused.
            this.filter = new AdapterFilter(this);
        }
        return this.filter;
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so an item's id changes when filtering moves it.
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return inflateView(i, view, viewGroup, this.itemResId);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        this.dirty = true;
    }
}
