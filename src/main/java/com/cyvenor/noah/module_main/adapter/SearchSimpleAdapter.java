package com.cyvenor.noah.module_main.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvenor.noah.module_main.adapter.viewHolder.AbstractViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of one search result tab: it keeps the rows, and each tab's adapter makes the holder
 * that shows one row.
 */
public abstract class SearchSimpleAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final List<T> mData = new ArrayList<>();

    protected abstract AbstractViewHolder createItemHolder(ViewGroup parent, int viewType);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((AbstractViewHolder<T>) holder).update(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /** Replaces the rows without notifying, so callers must refresh. */
    public void updateData(List<T> list) {
        mData.clear();
        mData.addAll(list);
    }

    /** Does not notify either. */
    public void clear() {
        mData.clear();
    }
}
