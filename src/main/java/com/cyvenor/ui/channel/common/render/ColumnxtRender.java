/*
 * Binds one channel module entry to a card with up to three pictures, a title, a collapsible
 * summary, view and comment counts and a follow marker. initializeUI reads the first element of
 * pageData.zlData and refuses to render when that entry is missing. Only after that check does it
 * let the base class bind its shared parts and then fill this holder's views. Pictures come from
 * the entry's image list in order, and taps on the summary, view count and comment count go to the
 * inherited onContentClick, onNameClick and onCoverClick handlers.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.dynamicview.widget.CollapsibleTextView;

/**
 * 三个图片+关注状态的情况
 */
public class ColumnxtRender extends BaseColumRender {

    /**
     * Corner radius of 4 dp, converted to pixels once with the application context and shared by
     * every instance for all three pictures.
     */
    protected static final int cornerRadius = ScreenUtil.dip2px(BaseApplication.getContext(), 4);

    public ColumnxtRender(Context context, @NonNull CommonViewHolder viewHolder, RenderData data) {
        super(context, viewHolder, data);
    }

    @WithTryCatchRuntime
    @Override
    public boolean initializeUI() {
        // Returns false without touching any view, before the base class runs, when there is no
        // page data or the module list is null or empty.
        if (pageData == null || pageData.zlData == null || pageData.zlData.isEmpty()) {
            return false;
        }
        ChannelIndexEntity.DataBean.ModuleDataBean mi = pageData.zlData.get(0);
        // A null first entry is treated the same as an empty list.
        if (mi == null) {
            return false;
        }

        // Base binding runs only after the guards pass, so a rejected entry leaves the holder as
        // it was.
        super.initializeUI();

        // With a null or empty image list, the picture views and the ll_pics margins are left
        // unchanged.
        if (!ListUtils.isEmpty(mi.images)) {
            ViewGroup.LayoutParams layoutParams =
                viewHolder.getView(R.id.ll_pics).getLayoutParams();
            // Only margin-capable params carry margins, so for any other params type the reset is
            // skipped.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = ScreenUtil.dip2px(BaseApplication.getContext(), 0);
                ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = ScreenUtil.dip2px(BaseApplication.getContext(), 0);
                ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = ScreenUtil.dip2px(BaseApplication.getContext(), 0);
                // The params are set back after zeroing the top, left and right margins so the
                // view picks up the change.
                viewHolder.getView(R.id.ll_pics).setLayoutParams(layoutParams);
            }

            // Each slot is filled only when its entry exists and is non-null; a null entry leaves
            // that picture view untouched.
            ChannelIndexEntity.DataBean.ModuleDataBean.Image img1 = mi.images.get(0);
            if (img1 != null) {
                viewHolder.setImageByUrl(mContext, R.id.ivPic1, img1.url, com.cyvenor.live.R.drawable.shape_placeholder);
                // The first and third pictures pass cornerRadius in mirrored positions, (0, r, r,
                // 0) here and (r, 0, 0, r) for the third, while the middle one goes through
                // setCircleCorner.
                setCorner((MgFrescoImageView) viewHolder.getView(R.id.ivPic1), 0, cornerRadius, cornerRadius, 0);
            }
            // Sizes nest: one image fills ivPic1, two fill ivPic1 and ivPic2, three or more fill
            // all three, and any extra images are ignored.
            if (mi.images.size() >= 2) {
                ChannelIndexEntity.DataBean.ModuleDataBean.Image img2 = mi.images.get(1);
                if (img2 != null) {
                    viewHolder.setImageByUrl(mContext, R.id.ivPic2, img2.url, com.cyvenor.live.R.drawable.shape_placeholder);
                    setCircleCorner((MgFrescoImageView) viewHolder.getView(R.id.ivPic2), cornerRadius);
                }

                if (mi.images.size() >= 3) {
                    ChannelIndexEntity.DataBean.ModuleDataBean.Image img3 = mi.images.get(2);
                    if (img3 != null) {
                        viewHolder.setImageByUrl(mContext, R.id.ivPic3, img3.url, com.cyvenor.live.R.drawable.shape_placeholder);
                        setCorner((MgFrescoImageView) viewHolder.getView(R.id.ivPic3), cornerRadius, 0, 0, cornerRadius);
                    }
                }
            }
        }
        //标题
        viewHolder.setText(com.cyvenor.live.R.id.tvTitle, TextUtils.isEmpty(mi.name) ? "" : mi.name);
        //简介
        if (TextUtils.isEmpty(mi.summary) || " ".equals(mi.summary) || TextUtils.isEmpty(mi.summary.trim())) {
            // The summary is hidden when it is null, empty, a single space or only whitespace;
            // isEmpty runs first, so trim() is never called on null.
            viewHolder.setVisibility(com.rallerel.player.R.id.tvSubTitle, View.GONE);
        } else {
            ((CollapsibleTextView) viewHolder.getView(com.rallerel.player.R.id.tvSubTitle)).setFullString(mi.summary.trim());
            // The trimmed summary goes into the CollapsibleTextView, and a tap on it calls
            // onContentClick.
            viewHolder.getView(com.rallerel.player.R.id.tvSubTitle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onContentClick();
                }
            });
        }
        //观看数 评论数 关注
        viewHolder.setText(R.id.see, TextUtils.isEmpty(mi.viewNum) ? "" : mi.viewNum);
        // Both counts are shown as the raw strings from the entry, and a null or empty count
        // becomes an empty text.
        viewHolder.setText(R.id.comment, TextUtils.isEmpty(mi.commentNum) ? "" : mi.commentNum);
        // Only isFollow == 1 hides the follow marker; 0 or any other value shows it.
        viewHolder.setVisibility(R.id.tvFollow, mi.isFollow == 1 ? View.GONE : View.VISIBLE);
        // 观看数、评论数，点击事件
        viewHolder.getView(R.id.see).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the view count calls onNameClick, while tapping the comment count below
                // calls onCoverClick.
                onNameClick();
            }
        });
        viewHolder.getView(R.id.comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCoverClick();
            }
        });

        // The only false results come from the data guards at the top.
        return true;
    }
}
