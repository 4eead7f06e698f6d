/*
 * Keeps a RecyclerView adapter's items in one internal list that subclasses reach through getItem,
 * getItems and removeItem. setData replaces the contents and appendData adds to them, and both
 * redraw the whole list; a null argument leaves the data unchanged.
 */
package com.cyvenor.noah.module_main.adapter.base;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNoahAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<T> items = new ArrayList<>();


    public void setData(List<T> list) {
        if (list == null) return;

        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void appendData(List<T> list) {
        if (list == null) return;
        items.addAll(list);
        notifyDataSetChanged();
    }

    protected T getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    /**
     * An out-of-range position returns null instead of throwing, and no change is signalled here,
     * so the caller must notify the adapter.
     */
    protected T removeItem(int position) {
        return position >= 0 && position < items.size() ? items.remove(position) : null;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public List<T> getItems() {
        return items;
    }
}
