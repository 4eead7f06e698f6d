package com.rallerel.imgo.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Base of the app's list adapters: holds the items and the context, and the listeners for a click
 * on a row and on a part of a row. Changing the list does not notify; callers notify when done.
 */
public abstract class MGBaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final List<T> mList;
    private OnItemClickListener mOnItemClickListener;
    private OnItemComponentExtClickListener mOnItemComponentExtClickListener;

    public MGBaseRecyclerAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public MGBaseRecyclerAdapter(Context context, @Nullable List<T> list) {
        mContext = context;
        mList = list == null ? new ArrayList<T>() : list;
    }

    @Nullable
    public Context getContext() {
        return mContext;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /** The item at the position, null outside the list. */
    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    /** The list itself: changes to it change the adapter's items. */
    public List<T> getListRef() {
        return mList;
    }

    public List<T> getListCopy() {
        return new ArrayList<>(mList);
    }

    /** Replaces the items. */
    public void setList(@Nullable List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
    }

    public void addBottom(@Nullable T item) {
        if (item != null) {
            mList.add(item);
        }
    }

    public void addListBottom(@Nullable List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
    }

    public void clear() {
        mList.clear();
    }

    public boolean isEmpty() {
        return mList.isEmpty();
    }

    public void remove(@Nullable T item) {
        mList.remove(item);
    }

    /** Puts the items in at index (at the end when index is past it). */
    public void addList(int index, @Nullable List<T> list) {
        if (list != null) {
            mList.addAll(Math.max(0, Math.min(index, mList.size())), list);
        }
    }

    /** Lets go of the items and the listeners when the adapter is done with. */
    public void destroy() {
        mList.clear();
        mOnItemClickListener = null;
        mOnItemComponentExtClickListener = null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Nullable
    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemComponentExtClickListener(OnItemComponentExtClickListener listener) {
        mOnItemComponentExtClickListener = listener;
    }

    @Nullable
    public OnItemComponentExtClickListener getOnItemComponentExtClickListener() {
        return mOnItemComponentExtClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /** A click on a part of a row: which part, and what goes with it. */
    public interface OnItemComponentExtClickListener {
        void onItemComponentClick(View view, int position, int clickType, @Nullable Object extraParams);
    }

    /** A row whose views are bound by ButterKnife. */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
