package com.raldeza.gameengine.ui.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Prefix filter over the adapter's labels. An item matches when its whole label or any
 * space-separated word starts with the query.
 */
final class AdapterFilter extends Filter {
    private SearchableAdapter adapter;

    AdapterFilter(SearchableAdapter searchableAdapter) {
        this(searchableAdapter, (byte) 0);
    }

    private AdapterFilter(SearchableAdapter searchableAdapter, byte b) {
        this.adapter = searchableAdapter;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        // The first run copies items into filterSource. Every later run filters that same
        // snapshot.
        if (this.adapter.filterSource == null) {
            synchronized (this.adapter.lock) {
                this.adapter.filterSource = new ArrayList(this.adapter.items);
            }
        }
        // A null or empty query returns a copy of the whole snapshot.
        if (charSequence == null || charSequence.length() == 0) {
            synchronized (this.adapter.lock) {
                ArrayList arrayList = new ArrayList(this.adapter.filterSource);
                filterResults.values = arrayList;
                filterResults.count = arrayList.size();
            }
        } else {
            // Only the query is lowercased. Query "Ab" becomes "ab", which matches label "abc" but
            // not "Abc".
            String toLowerCase = charSequence.toString().toLowerCase();
            ArrayList arrayList2 = this.adapter.filterSource;
            int size = arrayList2.size();
            ArrayList arrayList3 = new ArrayList(size);
            for (int i = 0; i < size; i++) {
                Object obj = arrayList2.get(i);
                String label = this.adapter.getLabel(obj);
                // Query "ka" matches "kara" directly and matches "big kat" through its second
                // word.
                if (label.startsWith(toLowerCase)) {
                    arrayList3.add(obj);
                } else {
                    String[] split = label.split(" ");
                    int length = split.length;
                    int i2 = 0;
                    while (true) {
                        if (i2 >= length) {
                            break;
                        }
                        if (split[i2].startsWith(toLowerCase)) {
                            arrayList3.add(obj);
                            // Stops at the first matching word, so an item is added once even when
                            // several words match.
                            break;
                        }
                        i2++;
                    }
                }
            }
            filterResults.values = arrayList3;
            filterResults.count = arrayList3.size();
        }
        return filterResults;
    }

    @Override
    protected final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // The results replace the adapter's list. An empty result invalidates the data set instead
        // of notifying a change.
        this.adapter.items = (List) filterResults.values;
        if (filterResults.count > 0) {
            this.adapter.notifyDataSetChanged();
        } else {
            this.adapter.notifyDataSetInvalidated();
        }
    }
}
