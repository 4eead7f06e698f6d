/*
 * Each subclass passes its row type through this constructor; it is stored once in mType, never
 * changed afterwards, and getType() returns it.
 */
package com.talvibex.reconfiguration.viewholder.choiceness;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 精选各类组件 holder 的基类，保存条目类型
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private int mType;

    public int getType() {
        return mType;
    }

    public BaseViewHolder(View itemView, int type) {
        super(itemView);
        mType = type;
    }

}
