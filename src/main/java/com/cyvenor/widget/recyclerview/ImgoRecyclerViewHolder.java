package com.cyvenor.widget.recyclerview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A RecyclerView holder whose item view is inflated from a layout into the list.
 */
public class ImgoRecyclerViewHolder extends RecyclerView.ViewHolder {

    public ImgoRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public ImgoRecyclerViewHolder(@NonNull Context context, @LayoutRes int layoutId, @Nullable ViewGroup parent) {
        this(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }
}
