/*
 * Renders a row with up to two buttons: a "more" button that needs at least one module entry and
 * an exchange button shown only when the page data's isExchange equals 1. Both buttons share one
 * click listener that turns the clicked view id into an index, 0 for the first button and 1 for
 * the second, and passes it with renderData to renderCallback. Text colour, backgrounds and icons
 * switch between two palettes on isVIPStyle.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.ui.channel.common.bean.RenderData;

/**
 * 浏览更多与刷新Render
 */
public class MoreWithExchangeRender extends BaseRender {

    /**
     * Both buttons use this listener; clicks are ignored while renderCallback is null, and ids
     * other than ll_1 and ll_2 do nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (renderCallback != null) {
                int id = v.getId();
                if (id == R.id.ll_1) {
                    renderCallback.onItemClicked(0, renderData);
                } else if (id == R.id.ll_2) {
                    renderCallback.onItemClicked(1,renderData);
                }
            }

        }
    };

    public MoreWithExchangeRender(Context context, CommonViewHolder holder, RenderData data) {
        super(context, holder, data);
    }

    @Override
    public boolean initializeUI() {

        // With no module entries the more button is hidden, so index 0 is only sent when at least
        // one entry exists.
        if (moduleDataList != null && !moduleDataList.isEmpty()) {

            viewHolder.setVisibility(R.id.ll_1, View.VISIBLE);

            // Falls back to the string resource only when name is null; an empty name is shown as
            // empty text.
            viewHolder.setText(R.id.title_more,
                    moduleDataList.get(0).name == null ? mContext.getString(R.string.more) : moduleDataList.get(0).name);

            viewHolder.setOnClickListener(R.id.ll_1, mOnClickListener);
            viewHolder.setTextColor(R.id.title_more, mContext.getResources().getColor(isVIPStyle ? com.cyvenor.live.R.color.color_DBB361 : com.cyvenor.live.R.color.color_FF5F00));
            viewHolder.setBackgroundResource(R.id.ll_1,
                        isVIPStyle ? R.drawable.shape_more_with_exchange_btn_vip_bg : R.drawable.shape_more_with_exchange_btn_bg);
            viewHolder.getView(R.id.icon_1).setBackgroundResource(isVIPStyle ? R.drawable.channel_morebutton_vip : R.drawable.channel_morebutton_orange);

        } else {
            viewHolder.setVisibility(R.id.ll_1, View.GONE);
        }

        // A null pageData or any isExchange value other than 1 hides the exchange button.
        if (pageData != null && pageData.isExchange == 1) {

            viewHolder.setVisibility(R.id.ll_2, View.VISIBLE);
            viewHolder.setOnClickListener(R.id.ll_2, mOnClickListener);
            viewHolder.setTextColor(com.cyvenor.live.R.id.tv_exchange,
                    mContext.getResources().getColor(isVIPStyle ? com.cyvenor.live.R.color.color_DBB361 : com.cyvenor.live.R.color.color_FF5F00));
            viewHolder.setBackgroundResource(R.id.ll_2,
                        isVIPStyle ? R.drawable.shape_more_with_exchange_btn_vip_bg : R.drawable.shape_more_with_exchange_btn_bg);
            viewHolder.getView(R.id.icon_2).setBackgroundResource(isVIPStyle ? R.drawable.channel_refreshbutton_vip : R.drawable.channel_refreshbutton_orange);

        } else {
            viewHolder.setVisibility(R.id.ll_2, View.GONE);
        }

        // Returns true even when both buttons end up hidden.
        return true;
    }

}
