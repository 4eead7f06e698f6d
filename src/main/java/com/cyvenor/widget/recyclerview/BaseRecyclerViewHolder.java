package com.cyvenor.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The view holder of {@link BaseRecyclerAdapter}; subclasses find their views in the constructor.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
