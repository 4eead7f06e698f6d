/*
 * RecyclerView adapter contract: subclasses return the item at a position and take a replacement
 * data list.
 */
package com.talvibex.reconfiguration.base;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class GHRfBaseAdapter<T> extends RecyclerView.Adapter {

    protected abstract T getItem(int position);

    public abstract void setDatas(List<T> datas);

}
