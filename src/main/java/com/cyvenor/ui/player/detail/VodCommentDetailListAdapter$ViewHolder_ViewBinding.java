package com.cyvenor.ui.player.detail;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.GlideCircleImageView;

/**
 * Binds the reply row holder fields to views in the item layout; every id is required, so a layout
 * without one of them fails when the row is created.
 */
public class VodCommentDetailListAdapter$ViewHolder_ViewBinding<T extends VodCommentDetailListAdapter.ViewHolder> implements Unbinder {
    private T target;

    public VodCommentDetailListAdapter$ViewHolder_ViewBinding(T target, View source) {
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


        target.mIvReplyAvatar = (GlideCircleImageView) finder.castView(finder.findRequiredView(source, R.id.ivReplyAvatar, "field 'mIvReplyAvatar'"), R.id.ivReplyAvatar, "field 'mIvReplyAvatar'");
        target.mTvCommentName = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvCommentName, "field 'mTvCommentName'"), R.id.tvCommentName, "field 'mTvCommentName'");
        target.mTvReplyTime = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvReplyTime, "field 'mTvReplyTime'"), R.id.tvReplyTime, "field 'mTvReplyTime'");
        target.tvUpCount = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvUpCount, "field 'tvUpCount'"), R.id.tvUpCount, "field 'tvUpCount'");
        target.mTvCommentContent = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvCommentContent, "field 'mTvCommentContent'"), R.id.tvCommentContent, "field 'mTvCommentContent'");
        target.mVDevider = finder.findRequiredView(source, R.id.vDevider, "field 'mVDevider'");
        target.mTvReplyContent = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvReplyContent, "field 'mTvReplyContent'"), R.id.tvReplyContent, "field 'mTvReplyContent'");
        target.mVStarUserIc = finder.findRequiredView(source, R.id.vStarUserIc, "field 'mVStarUserIc'");
        // mRlRoot must be a RelativeLayout in the layout, because the adapter puts the reply click
        // on it.
        target.mRlRoot = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rlRoot, "field 'mRlRoot'"), R.id.rlRoot, "field 'mRlRoot'");
    }

    /**
     * Sets each bound field back to null, the reverse of bind, so the holder drops its views.
     */
    public void unbind(T target) {
        target.mIvReplyAvatar = null;
        target.mTvCommentName = null;
        target.mTvReplyTime = null;
        target.tvUpCount = null;
        target.mTvCommentContent = null;
        target.mVDevider = null;
        target.mTvReplyContent = null;
        target.mVStarUserIc = null;
        target.mRlRoot = null;
    }
}
