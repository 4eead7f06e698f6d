/*
 * A filter for SuggestionAdapter that ignores the typed text: it returns the adapter's whole items
 * list, creating an empty list if it is null.
 */
package com.rallerel.imgo.adapter;

import android.widget.Filter;

import java.util.ArrayList;

class SuggestionFilter extends Filter {
    final SuggestionAdapter adapter;

    SuggestionFilter(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();

        // This runs off the UI thread, so the null replacement is written from there.
        if (adapter.items == null) {
            adapter.items = new ArrayList<String>();
        }
        filterResults.values = adapter.items;
        filterResults.count = adapter.items.size();
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // A non-empty result refreshes the rows; an empty one invalidates the data set.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }

    }
}
