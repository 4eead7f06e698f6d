/*
 * Renders the title row of a feed module. initializeUI hides both "more" views, shows the first
 * module item's fdTitle, and runs the parent initialisation. updateIndividualUI applies a custom
 * background and title colour only when both configured colours are valid, and otherwise clears
 * them.
 */
package com.cyvenor.ui.channel.feed.render;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.nightmode.view.SkinnableTextView;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.channel.common.bean.RenderData;

public class VfdTitleRender extends VfdCardRender {

    public VfdTitleRender(Context context, CommonViewHolder viewHolder, RenderData renderData) {
        super(context, viewHolder, renderData);
    }

    @Override
    @WithTryCatchRuntime
    public boolean initializeUI() {
        viewHolder.setVisibility(R.id.more, View.GONE);
        viewHolder.setVisibility(R.id.moreTitle, View.GONE);
        // With a missing or empty module list, the title is not set, the parent initialisation
        // does not run, and false is returned.
        if (pageData != null && pageData.fdModuleData != null && !pageData.fdModuleData.isEmpty()) {
            viewHolder.setText(com.cyvenor.live.R.id.tvTitle, pageData.fdModuleData.get(0).fdTitle);
            super.initializeUI();
            if (isPlainCard(renderData)) {
                // Plain cards end up with only 10dp of left padding. This is set after the parent
                // call, so it is the last padding this method applies.
                viewHolder.getItemView().setPadding(ScreenUtil.dip2px(mContext, 10), 0, 0, 0);
            }
            return true;
        }
        return false;
    }


    @Override
    @WithTryCatchRuntime
    public void updateIndividualUI() {
        super.updateIndividualUI();
        // Both colours must be valid; if either one fails, the dynamic styling is dropped
        // entirely. The theme colours passed here are the fallbacks used when parsing.
        if (MgtvColor.isColor(bgColor) && MgtvColor.isColor(highlightColor)) {
            viewHolder.getItemView().setBackgroundColor(MgtvColor.parseColor(bgColor, mContext.getResources().getColor(com.cyvenor.live.R.color.color_v60_bg_primary)));
            viewHolder.setTextColor(com.cyvenor.live.R.id.tvTitle, MgtvColor.parseColor(highlightColor, mContext.getResources().getColor(com.cyvenor.live.R.color.color_v60_text_primary)));
        } else {
            TextView tvTitle = (TextView) viewHolder.getView(com.cyvenor.live.R.id.tvTitle);
            if (tvTitle instanceof SkinnableTextView) {
                ((SkinnableTextView) tvTitle).clearDynamicColor();
            }
            // A null background removes any colour set by an earlier call.
            viewHolder.getItemView().setBackground(null);
        }
    }
}
