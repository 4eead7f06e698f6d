/*
 * Holds one game entry in the personal page's list, finding its icon and name views once so
 * binding code can set them through the public fields.
 */
package com.ixvonor.gamecenter.ui.personal.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.rallerel.imgo.widget.MgFrescoImageView;

/**
 * 个人中心-我的游戏
 */
public class PersonalMineGameViewHolder extends RecyclerView.ViewHolder {
    public MgFrescoImageView mIconView;
    public TextView mNameTv;

    /**
     * The item layout must contain both ids, with the icon being an MgFrescoImageView and the name
     * a TextView, or these casts fail.
     */
    public PersonalMineGameViewHolder(@NonNull View itemView) {
        super(itemView);
        mIconView = (MgFrescoImageView) itemView.findViewById(R.id.iv_personal_game_icon);
        mNameTv = (TextView) itemView.findViewById(R.id.tv_personal_game_name);
    }
}
