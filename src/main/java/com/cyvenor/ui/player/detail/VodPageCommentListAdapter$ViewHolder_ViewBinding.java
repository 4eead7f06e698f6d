package com.cyvenor.ui.player.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.GlideCircleImageView;

public class VodPageCommentListAdapter$ViewHolder_ViewBinding<T extends VodPageCommentListAdapter.ViewHolder> implements Unbinder {
    private T target;

    public VodPageCommentListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        bind(Finder.VIEW, target, source);
    }

    @Override
    public void unbind() {
        if (target != null) {
            unbind(target);
            target = null;
        }
    }

    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when an id is absent, so every id listed here must exist in the
        // row layout.
        view = finder.findRequiredView(source, R.id.rlRoot, "field 'rlRoot'");
        target.rlRoot = (RelativeLayout) finder.castView(view, R.id.rlRoot, "field 'rlRoot'");
        view = finder.findRequiredView(source, R.id.imgCommentPic, "field 'mImgCommentPic'");
        target.mImgCommentPic = (GlideCircleImageView) finder.castView(view, R.id.imgCommentPic, "field 'mImgCommentPic'");
        view = finder.findRequiredView(source, R.id.tvCommentName, "field 'mTvCommentName'");
        target.mTvCommentName = (TextView) finder.castView(view, R.id.tvCommentName, "field 'mTvCommentName'");
        view = finder.findRequiredView(source, R.id.tvGrowthLevel, "field 'mTvGrowthLevel'");
        target.mTvGrowthLevel = (TextView) finder.castView(view, R.id.tvGrowthLevel, "field 'mTvGrowthLevel'");
        view = finder.findRequiredView(source, R.id.tvCommentTime, "field 'mTvCommentTime'");
        target.mTvCommentTime = (TextView) finder.castView(view, R.id.tvCommentTime, "field 'mTvCommentTime'");
        view = finder.findRequiredView(source, R.id.tvCommentContent, "field 'mTvCommentContent'");
        target.mTvCommentContent = (TextView) finder.castView(view, R.id.tvCommentContent, "field 'mTvCommentContent'");
        // The divider and star badge are typed as plain View, so they are assigned without a cast.
        view = finder.findRequiredView(source, R.id.vDevider, "field 'mVDevider'");
        target.mVDevider = view;
        view = finder.findRequiredView(source, R.id.tvReplyFirst, "field 'mTvReplyFirst'");
        target.mTvReplyFirst = (TextView) finder.castView(view, R.id.tvReplyFirst, "field 'mTvReplyFirst'");
        view = finder.findRequiredView(source, R.id.tvReplySecond, "field 'mTvReplySecond'");
        target.mTvReplySecond = (TextView) finder.castView(view, R.id.tvReplySecond, "field 'mTvReplySecond'");
        view = finder.findRequiredView(source, R.id.tvReplyCountMsg, "field 'mTvReplyCountMsg'");
        target.mTvReplyCountMsg = (TextView) finder.castView(view, R.id.tvReplyCountMsg, "field 'mTvReplyCountMsg'");
        view = finder.findRequiredView(source, R.id.llReply, "field 'mLlReply'");
        target.mLlReply = (LinearLayout) finder.castView(view, R.id.llReply, "field 'mLlReply'");
        view = finder.findRequiredView(source, R.id.tvUpCount, "field 'mTvUpCount'");
        target.mTvUpCount = (TextView) finder.castView(view, R.id.tvUpCount, "field 'mTvUpCount'");
        view = finder.findRequiredView(source, R.id.llUpCount, "field 'mLlUpCount'");
        target.mLlUpCount = (LinearLayout) finder.castView(view, R.id.llUpCount, "field 'mLlUpCount'");
        view = finder.findRequiredView(source, R.id.tvReplyCount, "field 'mTvReplyCount'");
        target.mTvReplyCount = (TextView) finder.castView(view, R.id.tvReplyCount, "field 'mTvReplyCount'");
        view = finder.findRequiredView(source, R.id.llReplyCount, "field 'mLlReplyCount'");
        target.mLlReplyCount = (LinearLayout) finder.castView(view, R.id.llReplyCount, "field 'mLlReplyCount'");
        view = finder.findRequiredView(source, R.id.tvHotIcon, "field 'mTvHotIcon'");
        target.mTvHotIcon = (TextView) finder.castView(view, R.id.tvHotIcon, "field 'mTvHotIcon'");
        view = finder.findRequiredView(source, R.id.llUpReplyCount, "field 'mLlUpReplyCount'");
        target.mLlUpReplyCount = (LinearLayout) finder.castView(view, R.id.llUpReplyCount, "field 'mLlUpReplyCount'");
        view = finder.findRequiredView(source, R.id.vStarUserIc, "field 'mVStarUserIc'");
        target.mVStarUserIc = view;
    }

    public void unbind(T target) {
        target.rlRoot = null;
        target.mImgCommentPic = null;
        target.mTvCommentName = null;
        target.mTvGrowthLevel = null;
        target.mTvCommentTime = null;
        target.mTvCommentContent = null;
        target.mVDevider = null;
        target.mTvReplyFirst = null;
        target.mTvReplySecond = null;
        target.mTvReplyCountMsg = null;
        target.mLlReply = null;
        target.mTvUpCount = null;
        target.mLlUpCount = null;
        target.mTvReplyCount = null;
        target.mLlReplyCount = null;
        target.mTvHotIcon = null;
        target.mLlUpReplyCount = null;
        target.mVStarUserIc = null;
    }
}
