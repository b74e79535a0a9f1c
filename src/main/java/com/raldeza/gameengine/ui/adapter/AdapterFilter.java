/*
 * Filters a SearchableAdapter's rows by a typed prefix. Under Android's Filter contract,
 * performFiltering runs on a worker thread and publishResults on the UI thread. The first run
 * snapshots the adapter's items into filterSource, so later runs search that snapshot even after
 * items has been replaced by a filtered list. An item matches when its label, or any
 * space-separated word of the label, starts with the lower-cased constraint. publishResults puts
 * the result list into the adapter's items and notifies observers.
 */
package com.raldeza.gameengine.ui.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

final class AdapterFilter extends Filter {
    private SearchableAdapter adapter;

    AdapterFilter(SearchableAdapter adapter) {
        this(adapter, (byte) 0);
    }

    private AdapterFilter(SearchableAdapter searchableAdapter, byte b) {
        this.adapter = searchableAdapter;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        // The snapshot is made only once, so items added to the adapter after the first filter run
        // are never searched.
        if (this.adapter.filterSource == null) {
            synchronized (this.adapter.lock) {
                this.adapter.filterSource = new ArrayList(this.adapter.items);
            }
        }
        // A null or empty constraint yields a copy of the whole snapshot, so clearing the search
        // brings back every item.
        if (constraint == null || constraint.length() == 0) {
            synchronized (this.adapter.lock) {
                ArrayList copy = new ArrayList(this.adapter.filterSource);
                filterResults.values = copy;
                filterResults.count = copy.size();
            }
        } else {
            // Only the constraint is lower-cased, and labels are compared exactly as getLabel
            // returns them. For example, "Py" becomes "py", which matches "pyramid" but not
            // "Pyramid".
            String prefix = constraint.toString().toLowerCase();
            ArrayList source = this.adapter.filterSource;
            int size = source.size();
            ArrayList matches = new ArrayList(size);
            for (int i = 0; i < size; i++) {
                Object item = source.get(i);
                String label = this.adapter.getLabel(item);
                if (label.startsWith(prefix)) {
                    matches.add(item);
                } else {
                    // Word match: prefix "gr" fails against the whole label "old grave" but
                    // matches its second word "grave".
                    String[] words = label.split(" ");
                    int wordCount = words.length;
                    int w = 0;
                    // Stops at the first matching word, so an item is added at most once.
                    while (true) {
                        if (w >= wordCount) {
                            break;
                        }
                        if (words[w].startsWith(prefix)) {
                            matches.add(item);
                            break;
                        }
                        w++;
                    }
                }
            }
            filterResults.values = matches;
            filterResults.count = matches.size();
        }
        return filterResults;
    }

    @Override
    protected final void publishResults(CharSequence constraint, FilterResults filterResults) {
        this.adapter.items = (List) filterResults.values;
        // An empty result calls notifyDataSetInvalidated instead, so SearchableAdapter's dirty
        // flag is set only when at least one item matched.
        if (filterResults.count > 0) {
            this.adapter.notifyDataSetChanged();
        } else {
            this.adapter.notifyDataSetInvalidated();
        }
    }
}
