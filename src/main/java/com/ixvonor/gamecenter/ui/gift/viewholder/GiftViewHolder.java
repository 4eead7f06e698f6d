/*
 * Holds the views of one gift list row: the constructor finds the icon, name, description, cost
 * and action button once in the inflated row and keeps them in public fields for an adapter to
 * fill when binding, with the name given a fake bold style right after lookup.
 */
package com.ixvonor.gamecenter.ui.gift.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.ui.components.TextViewBoldHelper;
import com.ixvonor.gamecenter.ui.components.viewholder.MangoGamesBaseViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;

public class GiftViewHolder extends MangoGamesBaseViewHolder {

    public MgFrescoImageView iconView;
    public TextView nameTv, introTv, costTv;
    public Button actionBtn;

    public GiftViewHolder(@NonNull View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.iv_gift_item_icon);
        nameTv = itemView.findViewById(R.id.tv_gift_item_name);
        TextViewBoldHelper.setFakeBold(nameTv);
        introTv = itemView.findViewById(R.id.tv_gift_item_desc);
        costTv = itemView.findViewById(R.id.tv_gift_item_cost);
        actionBtn = itemView.findViewById(R.id.btn_gift_item_action);
    }
}
