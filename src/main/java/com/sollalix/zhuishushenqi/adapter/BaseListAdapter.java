package com.sollalix.zhuishushenqi.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list adapter over an array of items that the screen hands in with setItems; the subclass makes
 * each row in getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private final List<T> items = new ArrayList<T>();

    public void setItems(T[] array) {
        items.clear();
        if (array != null) {
            items.addAll(Arrays.asList(array));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
