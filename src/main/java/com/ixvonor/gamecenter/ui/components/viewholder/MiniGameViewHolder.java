/*
 * Holds the views of one mini game list item: a cover image, icon, name, description, play button
 * and an area that opens details, all found once in the constructor. Unlike the client game
 * holders, it has no download control and does not tag the item view with itself.
 */
package com.ixvonor.gamecenter.ui.components.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.ixvonor.gamecenter.R;
import com.rallerel.imgo.widget.MgFrescoImageView;

public class MiniGameViewHolder extends MangoGamesBaseViewHolder {
    public MgFrescoImageView iconView;
    public AppCompatTextView nameTv;
    public MgFrescoImageView imageView;
    public AppCompatButton playNowBtn;
    public View openGameDetailView;
    public AppCompatTextView descTv;

    public MiniGameViewHolder(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.item_mini_game_img);
        iconView = itemView.findViewById(R.id.item_mini_game_icon);
        nameTv = itemView.findViewById(R.id.item_mini_game_name);
        descTv = itemView.findViewById(R.id.item_mini_game_desc);
        playNowBtn = itemView.findViewById(R.id.item_mini_game_play);
        openGameDetailView = itemView.findViewById(R.id.item_mini_game_open_detail);
    }
}
