package com.cyvenor.ui.videoclips.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.GlideCircleImageView;

public class ReplyListViewHolder_ViewBinding<T extends ReplyListViewHolder> implements Unbinder {
    private T target;

    public ReplyListViewHolder_ViewBinding(T target, View source) {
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

    public void bind(Finder finder, final T target, Object source) {
        target.mIvReplyAvatar = finder.castView(finder.findRequiredView(source, R.id.ivReplyAvatar, "field 'mIvReplyAvatar'"), R.id.ivReplyAvatar, "field 'mIvReplyAvatar'");
        target.mTvCommentName = finder.castView(finder.findRequiredView(source, R.id.tvCommentName, "field 'mTvCommentName'"), R.id.tvCommentName, "field 'mTvCommentName'");
        target.mTvReplyTime = finder.castView(finder.findRequiredView(source, R.id.tvReplyTime, "field 'mTvReplyTime'"), R.id.tvReplyTime, "field 'mTvReplyTime'");
        target.tvUpCount = finder.castView(finder.findRequiredView(source, R.id.tvUpCount, "field 'tvUpCount'"), R.id.tvUpCount, "field 'tvUpCount'");
        target.mTvCommentContent = finder.castView(finder.findRequiredView(source, R.id.tvCommentContent, "field 'mTvCommentContent'"), R.id.tvCommentContent, "field 'mTvCommentContent'");
        // No cast is needed here because the field is declared as a plain View. Changing its
        // declared type means this line also has to go through castView.
        target.mVDevider = finder.findRequiredView(source, R.id.vDevider, "field 'mVDevider'");
        target.mTvReplyContent = finder.castView(finder.findRequiredView(source, R.id.tvReplyContent, "field 'mTvReplyContent'"), R.id.tvReplyContent, "field 'mTvReplyContent'");
        target.mVStarUserIc = finder.findRequiredView(source, R.id.vStarUserIc, "field 'mVStarUserIc'");
        // The field name and the id differ, tvPlusOne against tvLikePlusOne. The quoted string
        // names the field, so an error message points to the Java field and not to the id.
        target.tvPlusOne = finder.castView(finder.findRequiredView(source, R.id.tvLikePlusOne, "field 'tvPlusOne'"), R.id.tvLikePlusOne, "field 'tvPlusOne'");
        target.mRlRoot = finder.castView(finder.findRequiredView(source, R.id.rlRoot, "field 'mRlRoot'"), R.id.rlRoot, "field 'mRlRoot'");
    }

    public void unbind(T target) {
        target.mIvReplyAvatar = null;
        target.mTvCommentName = null;
        target.mTvReplyTime = null;
        target.tvUpCount = null;
        target.mTvCommentContent = null;
        target.mVDevider = null;
        target.mTvReplyContent = null;
        target.mVStarUserIc = null;
        target.tvPlusOne = null;
        target.mRlRoot = null;
    }
}
