/*
 * Common abstract parent of the game center's RecyclerView holders; it only passes the item view
 * to ViewHolder.
 */
package com.ixvonor.gamecenter.ui.components.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class MangoGamesBaseViewHolder extends RecyclerView.ViewHolder {
    public MangoGamesBaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
