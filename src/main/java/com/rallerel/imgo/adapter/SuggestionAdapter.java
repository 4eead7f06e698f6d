/*
 * Shows a list of suggestion strings, one title per row, with a divider between rows. The public
 * items list is the data source. getFilter hands out a single SuggestionFilter, which leaves the
 * list as it is and only triggers a refresh. Rows reuse views through a SuggestionViewHolder kept
 * in each view's tag.
 */
package com.rallerel.imgo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.rallerel.imgo.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class SuggestionAdapter extends BaseAdapter implements Filterable {
    private Context context;
    public List<String> items;
    private SuggestionFilter filter;
    private LayoutInflater inflater;

    public SuggestionAdapter(Context context) {
        this.context = context;
        items = new ArrayList<String>();
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is then never asked for a row.
        return items == null ? 0 : items.size();
    }

    @Override
    public Filter getFilter() {
        // Created on first use and then reused, so every caller shares one filter.
        if (filter == null) {
            filter = new SuggestionFilter(this);
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuggestionViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, which is why the lint check is suppressed on the class.
            convertView = inflater.inflate(R.layout.item_suggestion, null);
            holder = new SuggestionViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (SuggestionViewHolder) convertView.getTag();
        }
        // The last row hides its divider, so dividers appear only between rows.
        if (position == items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.title.setText(items.get(position));

        return convertView;
    }

}
