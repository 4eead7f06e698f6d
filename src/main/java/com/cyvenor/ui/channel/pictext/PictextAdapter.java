package com.cyvenor.ui.channel.pictext;

import android.support.annotation.Nullable;
import android.view.View;

import java.util.List;

/** The items of a picture-and-text marquee, filled by bindView and tapped through OnItemClickListener. */
public abstract class PictextAdapter<T> extends BaseItemAdapter<T> {
    @Nullable
    private OnItemClickListener onItemClickListener;

    public PictextAdapter(@Nullable List<T> datas) {
        super(datas);
    }

    protected abstract void bindView(View view, int position, T item);

    @Override
    protected void initView(View view, int position, T item) {
        bindView(view, position, item);
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    void onItemClick(View view, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position);
        }
    }
}
