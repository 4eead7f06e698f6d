/*
 * Styles a card with two content slots after the base CardRender styling has run. setCardStyle
 * gives the item view 10dp side margins, then fetches each slot's image, title block, title,
 * subtitle and corner badge and passes them to resetUILayout. resetUILayout takes any of those
 * views as null and skips them, so a layout that lacks some ids is still styled for the rest. Both
 * methods read their views from the holder, so they only take effect once the holder's views
 * exist.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.channel.common.bean.RenderData;

public class NewTcrossRender extends CardRender {
    public NewTcrossRender(Context mContext, CommonViewHolder commonViewHolder, RenderData pageData) {
        super(mContext, commonViewHolder, pageData);
    }

    @Override
    protected void setCardStyle(@Nullable CommonViewHolder vh, @Nullable RenderData pageData) {
        // The base style runs first, so the margins, padding and corner values set below replace
        // any it gave the same views.
        super.setCardStyle(vh, pageData);

        View view = vh.getItemView();
        if (view != null) {
            // Side margin for the whole card, converted from 10dp by ScreenUtil.dip2px.
            int margin = ScreenUtil.dip2px(BaseApplication.getContext(), 10);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // Only MarginLayoutParams carry margins, so a card hosted in a parent with plain
            // LayoutParams keeps its margins unchanged.
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).leftMargin = margin;
                ((ViewGroup.MarginLayoutParams) lp).rightMargin = margin;
            }

            // Views are looked up through the viewHolder field rather than the vh argument, and
            // the title ids come from the com.cyvenor.live R class, unlike the others.
            MgFrescoImageView iv1 = (MgFrescoImageView)viewHolder.getView(R.id.ivImage1);
            View parent1 = viewHolder.getView(R.id.video_title_layout1);
            View tvTitle1 = viewHolder.getView(com.cyvenor.live.R.id.tvTitle1);
            View tvSubTitle1 = viewHolder.getView(R.id.tvSubTitle1);
            View tvRightUpdInfo1 = viewHolder.getView(R.id.llRightUpdInfo1);
            resetUILayout(iv1,parent1,tvTitle1,tvSubTitle1,tvRightUpdInfo1);

            MgFrescoImageView iv2 = (MgFrescoImageView)viewHolder.getView(R.id.ivImage2);
            View parent2 = viewHolder.getView(R.id.video_title_layout2);
            View tvTitle2 = viewHolder.getView(com.cyvenor.live.R.id.tvTitle2);
            View tvSubTitle2 = viewHolder.getView(R.id.tvSubTitle2);
            View tvRightUpdInfo2 = viewHolder.getView(R.id.llRightUpdInfo2);
            resetUILayout(iv2,parent2,tvTitle2,tvSubTitle2,tvRightUpdInfo2);


        }
    }


    /**
     * Each argument may be null, and each null view is skipped.
     */
    @WithTryCatchRuntime
    private void resetUILayout(MgFrescoImageView iv,View parent,View tvTitle,View tvSubTitle,View tvRightUpdInfo){
        if (tvTitle != null) {
            ViewGroup.LayoutParams titleLp = tvTitle.getLayoutParams();
            if (titleLp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) titleLp).leftMargin = 0;
                ((ViewGroup.MarginLayoutParams) titleLp).rightMargin = 0;
            }
        }

        if (tvSubTitle != null) {
            ViewGroup.LayoutParams subTitleLp = tvSubTitle.getLayoutParams();
            if (subTitleLp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) subTitleLp).leftMargin = 0;
                ((ViewGroup.MarginLayoutParams) subTitleLp).rightMargin = 0;
            }
        }
        if(parent != null) {
            // Only the left padding is cleared; top, right and bottom are read back so they stay
            // as they were.
            parent.setPadding(0, parent.getPaddingTop(), parent.getPaddingRight(), parent.getPaddingBottom());
        }

        if(iv != null){
            // Rounds the image corners with the inherited smallCornerRadius.
            setCircleCorner(iv,smallCornerRadius);
        }
        if(tvRightUpdInfo != null) {
            tvRightUpdInfo.setBackgroundResource(R.drawable.channel_shade_rightcorner);
        }
    }
}
