/*
 * Holds the views of a mini game in a vertical list: an icon, name, description, play-now button
 * and divider. It extends the plain base, so it has no download control and leaves the item view's
 * tag unset.
 */
package com.ixvonor.gamecenter.ui.components.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.rallerel.imgo.widget.MgFrescoImageView;

public class VerticalListMiniGameViewHolder extends MangoGamesBaseViewHolder {
    public MgFrescoImageView iconIv;
    public TextView nameTv;
    public TextView descTv;
    public Button playNow;
    public View divider;

    public VerticalListMiniGameViewHolder(@NonNull View itemView) {
        super(itemView);
        iconIv = itemView.findViewById(R.id.iv_vertical_list_item_mini_game_icon);
        nameTv = itemView.findViewById(R.id.tv_vertical_list_item_mini_game_name);
        descTv = itemView.findViewById(R.id.tv_vertical_list_item_mini_game_desc);
        playNow = itemView.findViewById(R.id.btn_vertical_list_item_mini_game_playnow);
        divider = itemView.findViewById(R.id.v_vertical_list_item_mini_game_divider);
    }
}
