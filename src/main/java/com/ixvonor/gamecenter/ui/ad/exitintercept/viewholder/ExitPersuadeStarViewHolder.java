/*
 * Holds the views of a star row in the exit-persuade list, looked up once by id, including the
 * influence label. It hides the row's divider when the adapter binds the last item.
 */
package com.ixvonor.gamecenter.ui.ad.exitintercept.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.rallerel.imgo.widget.MgFrescoImageView;

public class ExitPersuadeStarViewHolder extends HideLastItemDividerVH {

    public TextView influenceView;
    public View divider;
    public MgFrescoImageView iconView;
    public TextView titleView;
    public TextView subTitleView;

    public ExitPersuadeStarViewHolder(@NonNull View itemView) {
        super(itemView);
        divider = itemView.findViewById(R.id.v_exit_persuade_star_divider);
        iconView = itemView.findViewById(R.id.iv_exit_persuade_star_icon);
        titleView = itemView.findViewById(R.id.tv_exit_persuade_star_title);
        subTitleView = itemView.findViewById(R.id.tv_exit_persuade_star_sub_title);
        // Receives the attach text plus a suffix from the adapter.
        influenceView = itemView.findViewById(R.id.tv_star_layout_item_influence);
    }

    @Override
    public void hideLastItemDivider() {
        // The null check covers a layout that lacks the divider id.
        if (divider != null) {
            // INVISIBLE keeps the divider's layout space, unlike GONE.
            divider.setVisibility(View.INVISIBLE);
        }
    }
}
