/*
 * Styles the root view of a channel feed card. It sorts each item into one of four cases: a
 * full-width frame, a valid non-plain card, a plain card (neither frame nor card style) or an item
 * with no valid data. From that case, setCardStyle picks the background, side margins and padding,
 * and applies all three together at the end. The static isPlainCard test is shared with setCorner
 * and setRightUpdInfo, so a plain card consistently gets square corners and the right-angle shade.
 */
package com.cyvenor.ui.channel.feed.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.common.module.ModuleType;
import com.cyvenor.ui.channel.common.module.ModuleUtils;
import com.cyvenor.ui.channel.common.render.BaseCardRender;

public class VfdCardRender extends BaseCardRender {
    /**
     * A 4dp value converted to pixels once, when the class loads, using the application context.
     */
    protected static final int defaultPadding = ScreenUtil.dip2px(BaseApplication.getContext(), 4);

    public VfdCardRender(@NonNull Context context, @NonNull CommonViewHolder viewHolder, @NonNull RenderData renderData) {
        super(context, viewHolder, renderData);
    }

    @WithTryCatchRuntime
    @Override
    protected void setCardStyle(@Nullable CommonViewHolder viewHolder, @Nullable RenderData renderData) {
        // Without data nothing is restyled, so the view keeps whatever styling it already had.
        if (viewHolder == null || renderData == null || renderData.data == null) {
            return;
        }
        View itemRootView = viewHolder.getItemView();
        String moduleType = renderData.data.moduleType;
        // An empty moduleType also stops styling, because the frame padding below depends on
        // comparing it against vfdvvod.
        if (itemRootView == null || TextUtils.isEmpty(moduleType)) {
            return;
        }
        ViewGroup.LayoutParams lp = itemRootView.getLayoutParams();
        int backgroundRes;
        // Frame is checked first, so a frame always gets the centre background even if its data
        // also counts as valid.
        if (renderData.data.isFrame()) {//中间通栏
            backgroundRes = R.drawable.bg_channel_card_center_view;
        } else if (ModuleUtils.isValidData(renderData) && !isPlainCard(renderData)) {//非中间通栏卡片
            backgroundRes = R.drawable.bg_channel_card_view;
        } else {//没有背景
            backgroundRes = com.rallerel.base.R.color.transparent;
        }

        // The margin cases follow the background choice: a transparent plain card gets 0dp, any
        // other transparent item gets 10dp, a frame gets 3dp, and a valid card with a background
        // gets 4dp. If the layout params are not MarginLayoutParams, every branch is skipped and
        // the margins stay unchanged.
        if (backgroundRes == com.rallerel.base.R.color.transparent && lp instanceof ViewGroup.MarginLayoutParams) {//没有背景的放item两边留白
            int margin = ScreenUtil.dip2px(BaseApplication.getContext(), isPlainCard(renderData) ? 0 : 10);
            ((ViewGroup.MarginLayoutParams) lp).leftMargin = ((ViewGroup.MarginLayoutParams) lp).rightMargin = margin;
        } else if (renderData.data.isFrame() && lp instanceof ViewGroup.MarginLayoutParams) {//中间通栏两边留白3dp
            int margin = ScreenUtil.dip2px(BaseApplication.getContext(), 3);
            ((ViewGroup.MarginLayoutParams) lp).leftMargin = ((ViewGroup.MarginLayoutParams) lp).rightMargin = margin;
        } else if (ModuleUtils.isValidData(renderData) && lp instanceof ViewGroup.MarginLayoutParams) {
            int margin = ScreenUtil.dip2px(BaseApplication.getContext(), 4);
            ((ViewGroup.MarginLayoutParams) lp).leftMargin = ((ViewGroup.MarginLayoutParams) lp).rightMargin = margin;
        }

        // Padding starts at zero and setPadding is always called, so an item that is neither a
        // frame nor valid has any earlier padding cleared.
        int leftPadding = 0;
        int rightPadding = 0;
        int topPadding = 0;
        int bottomPadding = 0;
        if (renderData.data.isFrame()) {//中间通栏左右留白, vfdvvod为10dp, 其他25dp
            // For example, a vfdvvod frame gets 10dp left and right, any other frame gets 25dp,
            // and top and bottom stay 0.
            int padding = ScreenUtil.dip2px(BaseApplication.getContext(), ModuleType.vfdvvod.compareModule(moduleType) ? 10 : 25);
            leftPadding = rightPadding = padding;
        } else if (ModuleUtils.isValidData(renderData)) {//非中间通栏 普通模式留白6dp/无留白
            // A plain card gets 0dp sides with 3dp top and bottom, while a styled card gets 6dp on
            // all four sides.
            int padding = ScreenUtil.dip2px(BaseApplication.getContext(), isPlainCard(renderData) ? 0 : 6);
            topPadding = ScreenUtil.dip2px(BaseApplication.getContext(), isPlainCard(renderData) ? 3 : 6);
            bottomPadding = topPadding;
            leftPadding = rightPadding = padding;
        }
        itemRootView.setBackgroundResource(backgroundRes);
        // The params were changed in place above, so they are set again here to apply the new
        // margins.
        itemRootView.setLayoutParams(lp);
        itemRootView.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
    }


    public void deleteInnerItem(int position) {

    }


    // 非中间通栏且非卡片样式
    public static boolean isPlainCard(@Nullable RenderData renderData) {
        // A null renderData or null data returns false, so such items are treated as not plain.
        return (renderData != null && renderData.data != null && !renderData.data.isFrame() && !renderData.data.isCardStyle());
    }

    @Override
    protected void setCorner(@Nullable MgFrescoImageView imgPoster, float topLeft, float topRight, float bottomLeft, float bottomRight) {
        // Plain cards skip the parent's corner rounding, leaving the poster's current corners as
        // they are.
        if (!isPlainCard(renderData)) {
            super.setCorner(imgPoster, topLeft, topRight, bottomLeft, bottomRight);
        }
    }

    public void bindItem(int position, ChannelIndexEntity.FdModuleDataBean data) {

    }

    @WithTryCatchRuntime
    void setRightUpdInfo(@Nullable CommonViewHolder viewHolder, @Nullable RenderData renderData) {
        if (viewHolder == null || renderData == null) {
            return;
        }
        View itemRootView = viewHolder.getItemView();
        if (itemRootView == null) {
            return;
        }
        // If the layout has no llRightUpdInfo1 view, this does nothing. Otherwise it picks the
        // right-angle shade for plain cards and the rounded one for all others, matching
        // setCorner.
        View rightUpdInfoLayout = itemRootView.findViewById(R.id.llRightUpdInfo1);
        if (rightUpdInfoLayout != null) {
            rightUpdInfoLayout.setBackgroundResource(isPlainCard(renderData) ?
                    R.drawable.channel_shadow_rightangle : R.drawable.channel_shade_rightcorner);
        }
    }

}
