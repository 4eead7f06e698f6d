/*
 * Holds the views of a game row in the exit-persuade list, looked up once by id, and hides the
 * row's divider when the adapter binds the last item.
 */
package com.ixvonor.gamecenter.ui.ad.exitintercept.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.rallerel.imgo.widget.MgFrescoImageView;

public class ExitPersuadeGameViewHolder extends HideLastItemDividerVH {

    public View divider;
    public MgFrescoImageView iconView;
    public TextView titleView;
    public TextView subTitleView;

    public ExitPersuadeGameViewHolder(@NonNull View itemView) {
        super(itemView);
        divider = itemView.findViewById(R.id.v_exit_persuade_game_divider);
        iconView = itemView.findViewById(R.id.iv_exit_persuade_game_icon);
        titleView = itemView.findViewById(R.id.tv_exit_persuade_game_title);
        subTitleView = itemView.findViewById(R.id.tv_exit_persuade_game_sub_title);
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
