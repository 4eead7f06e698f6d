/*
 * Base row holder that lets the adapter hide the divider on the last row without knowing the
 * concrete row type.
 */
package com.ixvonor.gamecenter.ui.ad.exitintercept.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class HideLastItemDividerVH extends RecyclerView.ViewHolder {

    public HideLastItemDividerVH(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void hideLastItemDivider();
}
