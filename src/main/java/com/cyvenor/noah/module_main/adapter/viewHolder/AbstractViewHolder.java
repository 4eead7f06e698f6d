/*
 * Base holder for the search list rows: it keeps an optional Callback2 listener and leaves the
 * binding of each item to the subclass's update.
 */
package com.cyvenor.noah.module_main.adapter.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AbstractViewHolder<T> extends RecyclerView.ViewHolder {
    /**
     * Null when the holder is built through the one-argument constructor, which is the one every
     * holder in these files calls.
     */
    protected Callback2    listener;

    /**
     * 调用该构造方法，表示不需要回调接口
     */
    public AbstractViewHolder(View itemView) {
        this(itemView, null);
    }

    /**
     * 有回调接口的构造方法
     */
    public AbstractViewHolder(View itemView, Callback2 listener) {
        super(itemView);
        this.listener = listener;
    }

    /**
     * 更新数据
     */
    public abstract void update(T data);
}
