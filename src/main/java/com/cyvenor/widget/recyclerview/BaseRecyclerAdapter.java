package com.cyvenor.widget.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A list adapter over a list the caller owns (kept by reference: the caller changes it and calls
 * notifyDataSetChanged). Subclasses give the item layout (or inflate per view type in
 * createViewHOldeHolder) and bind each row in showViewHolder; a click on a row goes to the item
 * click listener when one is set.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mDatas;
    private OnItemClickListener<T> mOnItemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
    }

    /** The row layout; 0 when the subclass inflates per view type in createViewHOldeHolder. */
    protected abstract int obtainLayoutResourceId();

    /** Binds the row at position. */
    protected abstract void showViewHolder(BaseRecyclerViewHolder holder, int position);

    /** The holder of a new row; by default the layout of obtainLayoutResourceId() in a plain holder. */
    protected BaseRecyclerViewHolder createViewHOldeHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(mInflater.inflate(obtainLayoutResourceId(), parent, false));
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHOldeHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final BaseRecyclerViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (mOnItemClickListener != null && mDatas != null && pos >= 0 && pos < mDatas.size()) {
                        mOnItemClickListener.onItemClick(v, pos, mDatas.get(pos));
                    }
                }
            });
        }
        showViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T item);
    }
}
