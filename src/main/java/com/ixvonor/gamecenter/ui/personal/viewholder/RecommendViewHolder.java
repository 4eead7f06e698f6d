/*
 * Holds one recommendation item, finding its image view once at construction.
 */
package com.ixvonor.gamecenter.ui.personal.viewholder;

import android.support.annotation.NonNull;
import android.view.View;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.ui.components.viewholder.MangoGamesBaseViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;

/**
 * Desc: 推荐
 */
public class RecommendViewHolder extends MangoGamesBaseViewHolder {
    public MgFrescoImageView recommendImg;

    public RecommendViewHolder(@NonNull View itemView) {
        super(itemView);
        // The generic findViewById needs no cast, but the layout must supply this id as an
        // MgFrescoImageView.
        recommendImg = itemView.findViewById(R.id.iv_personal_item_recommend);
    }
}
