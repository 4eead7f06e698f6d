package com.cyvenor.widget;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.widget.CardHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list adapter over CardHolders: each row's layout comes from getLayoutResId(position) (or
 * getLayoutId), its binding from bindItem (or onBindView), and a tap on a row goes to the item
 * click listener.
 */
public class RecyclerAdapter<T> extends RecyclerView.Adapter<CardHolder> {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    protected List<T> mData;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public RecyclerAdapter(List<T> data) {
        this(data, null);
    }

    public RecyclerAdapter(List<T> data, LayoutInflater inflater) {
        mData = data != null ? data : new ArrayList<T>();
        mInflater = inflater;
    }

    /** The layout of the row at position; by default the one getLayoutId gives. */
    public int getLayoutResId(int position) {
        return getLayoutId(position);
    }

    public int getLayoutId(int position) {
        return 0;
    }

    public void bindItem(@NonNull CardHolder holder, int position, T item, @NonNull List<Object> payloads) {
        onBindView(holder, position, item, payloads);
    }

    public void onBindView(CardHolder holder, int position, T item, @NonNull List<Object> payloads) {
    }

    public void setData(List<T> data) {
        mData = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // the row's layout stands as its view type
        return getLayoutResId(position);
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = mInflater != null ? mInflater : LayoutInflater.from(parent.getContext());
        return new CardHolder(inflater.inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(final CardHolder holder, int position, List<Object> payloads) {
        bindItem(holder, position, mData.get(position), payloads);
        if (mOnItemClickListener != null && !holder.itemView.hasOnClickListeners()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, pos);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
