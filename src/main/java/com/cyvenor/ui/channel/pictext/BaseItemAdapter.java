package com.cyvenor.ui.channel.pictext;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a MarqueeLayout: one view per item, inflated from getLayoutId and filled by
 * initView. notifyDataSetChanged rebuilds the marquee's views.
 */
public abstract class BaseItemAdapter<T> {
    protected final List<T> mDatas = new ArrayList<>();
    @Nullable
    private ItemClickListener itemClickListener;
    @Nullable
    private MarqueeLayout marqueeLayout;

    public BaseItemAdapter(@Nullable List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView(View view, int position, T item);

    public int getCount() {
        return mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public void setOnItemClickListener(@Nullable ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    View getView(ViewGroup parent, final int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        initView(view, position, getItem(position));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v, position);
            }
        });
        return view;
    }

    void onItemClick(View view, int position) {
        if (itemClickListener != null) {
            itemClickListener.onClick(view, position);
        }
    }

    void attach(@Nullable MarqueeLayout marqueeLayout) {
        this.marqueeLayout = marqueeLayout;
    }

    public void notifyDataSetChanged(@Nullable List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (marqueeLayout != null) {
            marqueeLayout.setAdapter(this);
        }
    }
}
