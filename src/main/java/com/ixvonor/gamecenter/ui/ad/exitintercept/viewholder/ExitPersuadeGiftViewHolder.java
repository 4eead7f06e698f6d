/*
 * Holds the views of a gift row in the exit-persuade list, looked up once by id, including the
 * cost label. It hides the row's divider when the adapter binds the last item.
 */
package com.ixvonor.gamecenter.ui.ad.exitintercept.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.rallerel.imgo.widget.MgFrescoImageView;

public class ExitPersuadeGiftViewHolder extends HideLastItemDividerVH {

    public View divider;
    public MgFrescoImageView iconView;
    public TextView titleView;
    public TextView subTitleView;
    public TextView costTv;

    public ExitPersuadeGiftViewHolder(@NonNull View itemView) {
        super(itemView);
        divider = itemView.findViewById(R.id.v_exit_persuade_gift_divider);
        iconView = itemView.findViewById(R.id.iv_exit_persuade_gift_icon);
        titleView = itemView.findViewById(R.id.tv_exit_persuade_gift_title);
        subTitleView = itemView.findViewById(R.id.tv_exit_persuade_gift_sub_title);
        // Shows either the free label or the coin price, which the adapter chooses from the
        // entity's attach value.
        costTv = itemView.findViewById(R.id.tv_exit_persuade_gift_cost);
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
