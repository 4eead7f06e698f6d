package com.cyvenor.ui.channel.dynamic.common;

import android.support.v7.widget.RecyclerView;

import com.cyvenor.dynamicview.support.ActionListener;

/**
 * The adapter of a dynamic channel page: its rows' views hand their actions to the listener.
 */
public abstract class DynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected ActionListener actionListener;

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
