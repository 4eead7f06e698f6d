package com.cyvenor.noah.comp_play_list.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * An item of a vertical video pager: the pager tells it when it becomes the visible page (force:
 * tell it again even without a change) and when a user it shows was followed or unfollowed.
 */
public abstract class PagerViewHolder extends RecyclerView.ViewHolder {

    public PagerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void onItemVisible(boolean visible, boolean force);

    public void onFollowChanged(String uuid, boolean isFollow) {
    }
}
