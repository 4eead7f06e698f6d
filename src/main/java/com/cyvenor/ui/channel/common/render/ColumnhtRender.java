/*
 * Binds a card with a horizontal cover image and video details: title, optional summary, view and
 * comment counts, a follow button and click handlers. It returns false without binding when there
 * is no first zlData entry. Inside a combination pager the item sets a fixed size, overlaps its
 * neighbours through negative margins and pins its bottom panel to the bottom. For standalone
 * cards the cover also gets rounded top corners.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.live.R;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.dynamicview.widget.CollapsibleTextView;

//横图 + 视频信息
public class ColumnhtRender extends BaseColumRender {

    public ColumnhtRender(Context context, @NonNull CommonViewHolder viewHolder, RenderData renderData) {
        super(context, viewHolder, renderData);
    }

    @WithTryCatchRuntime
    @Override
    public boolean initializeUI() {
        // Every later step reads the first zlData entry, so a missing list or entry ends the bind
        // here before super.initializeUI runs.
        if (pageData == null || pageData.zlData == null || pageData.zlData.isEmpty()) {
            return false;
        }
        final ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean = pageData.zlData.get(0);
        if (moduleDataBean == null) {
            return false;
        }
        super.initializeUI();
        // Inside a combination card the item gets a fixed dp_300 by dp_236 size. The item at
        // position 0 gets a dp_8 left gap, later items overlap the previous one by dp_1, and every
        // item overlaps on the right by dp_1. The item's layout params must be
        // RecyclerView.LayoutParams.
        if (moduleDataBean.inModuleCJ) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.getItemView().getLayoutParams();
            layoutParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_300);
            layoutParams.height = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_236);
            if (moduleDataBean.positon == 0) {
                layoutParams.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_8);
                layoutParams.rightMargin = -mContext.getResources().getDimensionPixelOffset(R.dimen.dp_1);
            } else {
                layoutParams.leftMargin = -mContext.getResources().getDimensionPixelOffset(R.dimen.dp_1);
                layoutParams.rightMargin = -mContext.getResources().getDimensionPixelOffset(R.dimen.dp_1);
            }
            viewHolder.getItemView().setLayoutParams(layoutParams);
            ((TextView) viewHolder.getView(R.id.tvTitle)).setSingleLine(true);
            ((TextView) viewHolder.getView(R.id.tvTitle)).setEllipsize(TextUtils.TruncateAt.END);
            ((TextView) viewHolder.getView(com.rallerel.imgo.activity.R.id.tvNickName)).setMaxEms(5);
            // The bottom panel is anchored to the parent's bottom with a dp_12 margin instead of
            // sitting below another view, so it stays at the bottom of the fixed-height item.
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewHolder.getView(com.rallerel.player.R.id.ll_bottom_panel).getLayoutParams();
            layoutParams1.removeRule(RelativeLayout.BELOW);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams1.bottomMargin = mContext.getResources().getDimensionPixelOffset(com.rallerel.base.R.dimen.dp_12);
            viewHolder.getView(com.rallerel.player.R.id.ll_bottom_panel).setLayoutParams(layoutParams1);
        }


        // The image prefers imgHUrl, then imgHVUrl. The last branch passes coverImg without
        // checking it.
        if (!TextUtils.isEmpty(moduleDataBean.imgHUrl)) {
            viewHolder.setImageByUrl(mContext, com.rallerel.imgo.activity.R.id.ivPic, moduleDataBean.imgHUrl, R.drawable.shape_placeholder);
        } else if (!TextUtils.isEmpty(moduleDataBean.imgHVUrl)) {
            viewHolder.setImageByUrl(mContext, com.rallerel.imgo.activity.R.id.ivPic, moduleDataBean.imgHVUrl, R.drawable.shape_placeholder);
        } else {
            viewHolder.setImageByUrl(mContext, com.rallerel.imgo.activity.R.id.ivPic, moduleDataBean.coverImg, R.drawable.shape_placeholder);
        }
        // Both branches set the top, left and right margins of rlTopPic, the second to the pixel
        // value of 0dp. Only standalone cards get 4dp rounded top corners on the cover.
        if (!pageData.isCombinationCard) {
            setTopCircleCorner((MgFrescoImageView) viewHolder.getView(com.rallerel.imgo.activity.R.id.ivPic), ScreenUtil.dip2px(BaseApplication.getContext(), 4f));
            ViewGroup.LayoutParams layoutParams = viewHolder.getView(com.rallerel.imgo.activity.R.id.rlTopPic).getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = 0;
                ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = 0;
                ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = 0;
                viewHolder.getView(com.rallerel.imgo.activity.R.id.rlTopPic).setLayoutParams(layoutParams);
            }
        } else {
            ViewGroup.LayoutParams layoutParams = viewHolder.getView(com.rallerel.imgo.activity.R.id.rlTopPic).getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin =
                        ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin =
                                ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = ScreenUtil.dip2px(BaseApplication.getContext(), 0f);
                viewHolder.getView(com.rallerel.imgo.activity.R.id.rlTopPic).setLayoutParams(layoutParams);
            }
        }
        // Uses name if non-empty, else title, else an empty string.
        String title = TextUtils.isEmpty(moduleDataBean.name) ?  TextUtils.isEmpty(moduleDataBean.title) ? "" : moduleDataBean.title : moduleDataBean.name;

        viewHolder.setText(R.id.tvTitle, title);

        // isEmpty is checked first, so trim never runs on null. A summary that is only whitespace,
        // including a single space, hides the subtitle view.
        if (TextUtils.isEmpty(moduleDataBean.summary) ||" ".equals(moduleDataBean.summary) || TextUtils.isEmpty(moduleDataBean.summary.trim())) {
            viewHolder.setVisibility(com.rallerel.player.R.id.tvSubTitle, View.GONE);
        } else {
            ((CollapsibleTextView) viewHolder.getView(com.rallerel.player.R.id.tvSubTitle)).setFullString(moduleDataBean.summary.trim());
            // Tapping the summary triggers the same action as tapping the content.
            viewHolder.getView(com.rallerel.player.R.id.tvSubTitle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onContentClick();
                }
            });
        }


        // Null or empty counts are shown as empty text.
        viewHolder.setText(com.rallerel.imgo.activity.R.id.see, TextUtils.isEmpty(moduleDataBean.viewNum) ? "" : moduleDataBean.viewNum);
        viewHolder.setText(com.rallerel.imgo.activity.R.id.comment, TextUtils.isEmpty(moduleDataBean.commentNum) ? "" : moduleDataBean.commentNum);
        // The follow button is hidden only when isFollow is exactly 1; any other value, including
        // 0, shows it.
        viewHolder.setVisibility(com.rallerel.imgo.activity.R.id.tvFollow, (moduleDataBean.isFollow == 1) ? View.GONE : View.VISIBLE);
        // The view-count label triggers onNameClick, and the comment-count label below triggers
        // onCoverClick.
        viewHolder.getView(com.rallerel.imgo.activity.R.id.see).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNameClick();
            }
        });

        viewHolder.getView(com.rallerel.imgo.activity.R.id.comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCoverClick();
            }
        });
        return true;
    }
}
