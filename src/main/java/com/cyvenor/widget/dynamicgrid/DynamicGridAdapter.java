package com.cyvenor.widget.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The items of a {@link DynamicGridView}: a list that the grid reorders while the user drags.
 * Each item keeps its id while it moves. Subclasses make the item views and may keep items in
 * place (canReorder).
 */
public abstract class DynamicGridAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mItems = new ArrayList<>();
    private final Map<T, Long> mIds = new IdentityHashMap<>();
    private long mNextId;
    private int mColumnCount;

    protected DynamicGridAdapter(Context context, List<T> items, int columnCount) {
        mContext = context;
        mColumnCount = columnCount;
        add(items);
    }

    public Context getContext() {
        return mContext;
    }

    public int getColumnCount() {
        return mColumnCount;
    }

    public void setColumnCount(int columnCount) {
        mColumnCount = columnCount;
        notifyDataSetChanged();
    }

    /** The adapter's own list (live). */
    public List<T> getItems() {
        return mItems;
    }

    public void add(T item) {
        addId(item);
        mItems.add(item);
        notifyDataSetChanged();
    }

    public void add(List<T> items) {
        if (items != null) {
            for (T item : items) {
                addId(item);
                mItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public void remove(T item) {
        mItems.remove(item);
        mIds.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        mIds.clear();
        notifyDataSetChanged();
    }

    /** Moves the item at from to position to; the items between shift by one. */
    public void reorderItems(int from, int to) {
        if (from < 0 || to < 0 || from >= mItems.size() || to >= mItems.size() || from == to) {
            return;
        }
        mItems.add(to, mItems.remove(from));
        notifyDataSetChanged();
    }

    /** Whether the item at position may be dragged or be dropped on. */
    public boolean canReorder(int position) {
        return true;
    }

    private void addId(T item) {
        if (!mIds.containsKey(item)) {
            mIds.put(item, mNextId++);
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        Long id = mIds.get(mItems.get(position));
        return id == null ? position : id;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
