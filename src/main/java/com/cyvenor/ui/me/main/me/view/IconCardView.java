/*
 * Shows one image card on the me screen and forwards taps to CardClickHandler with the first entry
 * of the card's module data. bindData stores that entry as the image's tag and registers this view
 * as its click listener. onClick reads the tag back, so clicks are wired only after bindData saw a
 * non-empty moduleData.
 */
package com.cyvenor.ui.me.main.me.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.me.main.me.bean.CardData;
import com.cyvenor.ui.me.main.me.util.CardClickHandler;

public class IconCardView extends BaseCardView {

    @BindView(R.id.ivCapture)
    ImageView mIvCapture;

    public IconCardView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        // Inflating with a null parent means layout parameters on the layout's root element are
        // not applied to any parent.
        return LayoutInflater.from(context).inflate(R.layout.item_main_me_icon, null);
    }

    @Override
    public void bindData(CardData.CardDataBean cardDataBean) {
        if (cardDataBean != null && cardDataBean.moduleData != null && !cardDataBean.moduleData.isEmpty()) {
            mIvCapture.setTag(cardDataBean.moduleData.get(0));
            mIvCapture.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag read here is the CardModuleData set in bindData.
        CardClickHandler.handleClick(context, (CardData.CardModuleData) mIvCapture.getTag());
    }
}
