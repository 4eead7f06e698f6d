package com.cyvenor.ui.player.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.GlideCircleImageView;

/**
 * Binds every field of the head row holder to its view in the inflated layout; each view is
 * required, so a layout missing any of these ids fails at bind time.
 */
public class VodCommentDetailListAdapter$HeadViewHolder_ViewBinding<T extends VodCommentDetailListAdapter.HeadViewHolder> implements Unbinder {
    private T target;

    public VodCommentDetailListAdapter$HeadViewHolder_ViewBinding(T target, View source) {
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


        target.mImgCommentPic = (GlideCircleImageView) finder.castView(finder.findRequiredView(source, R.id.imgCommentPic, "field 'mImgCommentPic'"), R.id.imgCommentPic, "field 'mImgCommentPic'");
        target.mTvCommentName = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvCommentName, "field 'mTvCommentName'"), R.id.tvCommentName, "field 'mTvCommentName'");
        target.mTvHotIcon = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvHotIcon, "field 'mTvHotIcon'"), R.id.tvHotIcon, "field 'mTvHotIcon'");
        target.mTvCommentTime = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvCommentTime, "field 'mTvCommentTime'"), R.id.tvCommentTime, "field 'mTvCommentTime'");
        target.mTvCommentContent = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvCommentContent, "field 'mTvCommentContent'"), R.id.tvCommentContent, "field 'mTvCommentContent'");
        // This view and the two others kept as plain View are assigned without a cast, because the
        // holder declares them as View.
        target.mVDevider = finder.findRequiredView(source, R.id.vDevider, "field 'mVDevider'");
        target.mTvReplyFirst = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvReplyFirst, "field 'mTvReplyFirst'"), R.id.tvReplyFirst, "field 'mTvReplyFirst'");
        target.mTvReplySecond = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvReplySecond, "field 'mTvReplySecond'"), R.id.tvReplySecond, "field 'mTvReplySecond'");
        target.mTvReplyCountMsg = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvReplyCountMsg, "field 'mTvReplyCountMsg'"), R.id.tvReplyCountMsg, "field 'mTvReplyCountMsg'");
        target.mLlReply = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.llReply, "field 'mLlReply'"), R.id.llReply, "field 'mLlReply'");
        target.mTvUpCount = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvUpCount, "field 'mTvUpCount'"), R.id.tvUpCount, "field 'mTvUpCount'");
        target.mLlUpCount = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.llUpCount, "field 'mLlUpCount'"), R.id.llUpCount, "field 'mLlUpCount'");
        target.mTvReplyCount = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvReplyCount, "field 'mTvReplyCount'"), R.id.tvReplyCount, "field 'mTvReplyCount'");
        target.mLlReplyCount = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.llReplyCount, "field 'mLlReplyCount'"), R.id.llReplyCount, "field 'mLlReplyCount'");
        target.mLlUpReplyCount = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.llUpReplyCount, "field 'mLlUpReplyCount'"), R.id.llUpReplyCount, "field 'mLlUpReplyCount'");
        target.mVStarUserIc = finder.findRequiredView(source, R.id.vStarUserIc, "field 'mVStarUserIc'");
        // The field name differs from its view id, so renaming either one means updating this line
        // as well.
        target.bottomDevider = finder.findRequiredView(source, R.id.view_bottom_devide_line, "field 'bottomDevider'");
    }

    /**
     * Clears every field that bind set, so the holder no longer keeps references to the views
     * after unbinding.
     */
    public void unbind(T target) {
        target.mImgCommentPic = null;
        target.mTvCommentName = null;
        target.mTvHotIcon = null;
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
        target.mLlUpReplyCount = null;
        target.mVStarUserIc = null;
        target.bottomDevider = null;
    }
}
