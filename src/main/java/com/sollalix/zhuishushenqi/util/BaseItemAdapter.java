package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are one layout: the subclass names the row's views (getItemViewIds) and
 * fills them in bindItem, reaching them by their index in that list.
 */
public abstract class BaseItemAdapter extends BaseAdapter {
    private final Activity activity;
    private final int layoutId;
    private final List<Object> items = new ArrayList<Object>();
    private View[] rowViews;

    public BaseItemAdapter(Activity activity, int layoutId) {
        this.activity = activity;
        this.layoutId = layoutId;
    }

    protected abstract int[] getItemViewIds();

    protected abstract void bindItem(int position, Object item);

    public void setItems(List<?> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(layoutId, parent, false);
            int[] ids = getItemViewIds();
            View[] views = new View[ids.length];
            for (int i = 0; i < ids.length; i++) {
                views[i] = convertView.findViewById(ids[i]);
            }
            convertView.setTag(views);
        }
        rowViews = (View[]) convertView.getTag();
        bindItem(position, getItem(position));
        return convertView;
    }

    protected final <V extends View> V findItemView(int index, Class<V> type) {
        return type.cast(rowViews[index]);
    }

    protected final void setViewVisible(int index, boolean visible) {
        rowViews[index].setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected final void setText(int index, CharSequence text) {
        ((TextView) rowViews[index]).setText(text);
    }
}
