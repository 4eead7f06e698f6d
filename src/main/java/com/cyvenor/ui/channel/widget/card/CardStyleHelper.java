package com.cyvenor.ui.channel.widget.card;

import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;

/**
 * The channel's card look for a module's row: the card background with 4dp margins at the sides and
 * 6dp padding all round (the card branch of VfdCardRender.setCardStyle).
 */
public final class CardStyleHelper {

    private CardStyleHelper() {
    }

    public static void applyStyle(View itemView) {
        if (itemView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            int margin = ScreenUtil.dip2px(BaseApplication.getContext(), 4);
            ((ViewGroup.MarginLayoutParams) lp).leftMargin = ((ViewGroup.MarginLayoutParams) lp).rightMargin = margin;
            itemView.setLayoutParams(lp);
        }
        int padding = ScreenUtil.dip2px(BaseApplication.getContext(), 6);
        itemView.setBackgroundResource(R.drawable.bg_channel_card_view);
        itemView.setPadding(padding, padding, padding, padding);
    }
}
