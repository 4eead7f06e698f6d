/*
 * Holds the views of one star row: avatar, name, intro text, influence text and a divider. The
 * name gets fake bold once in the constructor, so binding code only needs to set text.
 */
package com.ixvonor.gamecenter.ui.components.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.ui.components.TextViewBoldHelper;
import com.rallerel.imgo.widget.MgFrescoImageView;

public class StarViewHolder extends MangoGamesBaseViewHolder {
    public MgFrescoImageView avatarIv;
    public TextView starNameTv;
    public TextView starIntroTv;
    public TextView starInfluenceTv;
    public View starDivider;

    public StarViewHolder(@NonNull View itemView) {
        super(itemView);
        avatarIv = itemView.findViewById(R.id.iv_star_avatar);
        starNameTv = itemView.findViewById(R.id.tv_star_name);
        TextViewBoldHelper.setFakeBold(starNameTv);
        starIntroTv = itemView.findViewById(R.id.tv_star_intro);
        starInfluenceTv = itemView.findViewById(R.id.tv_star_influence);
        starDivider = itemView.findViewById(R.id.v_star_divider);
    }
}
