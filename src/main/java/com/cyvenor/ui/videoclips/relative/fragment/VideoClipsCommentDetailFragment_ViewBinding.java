package com.cyvenor.ui.videoclips.relative.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;

/**
 * Generated binder; every id listed is required, so a layout missing any of them fails at bind
 * time. Both the day and night layouts must contain all these ids.
 */
public class VideoClipsCommentDetailFragment_ViewBinding<T extends com.cyvenor.ui.videoclips.relative.fragment.VideoClipsCommentDetailFragment>
        implements Unbinder {
    private T target;

    public VideoClipsCommentDetailFragment_ViewBinding(T target, View source) {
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
        target.llCloseFragment = finder.castView(finder.findRequiredView(
                source, R.id.llCloseFragment, "field 'llCloseFragment'"), R.id.llCloseFragment, "field 'llCloseFragment'");
        target.rlTitle = finder.castView(finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'"),
                R.id.rlTitle, "field 'rlTitle'");
        target.vDivider = finder.findRequiredView(source, R.id.vDivider, "field 'vDivider'");
        target.rvCommentList = finder.castView(finder.findRequiredView(source, R.id.rvCommentList, "field 'rvCommentList'"),
                R.id.rvCommentList, "field 'rvCommentList'");
        target.cprlCommentList = finder.castView(finder.findRequiredView(source, R.id.cprlCommentList, "field 'cprlCommentList'"),
                R.id.cprlCommentList, "field 'cprlCommentList'");
        target.ivEmoji = finder.castView(finder.findRequiredView(source, R.id.ivEmoji, "field 'ivEmoji'"),
                R.id.ivEmoji, "field 'ivEmoji'");
        target.ivAddComment = finder.castView(finder.findRequiredView(source, R.id.ivAddComment, "field 'ivAddComment'"),
                R.id.ivAddComment, "field 'ivAddComment'");
        target.etAddComment = finder.castView(finder.findRequiredView(source, R.id.etAddComment, "field 'etAddComment'"),
                R.id.etAddComment, "field 'etAddComment'");
        target.rlSendComment = finder.castView(finder.findRequiredView(source, R.id.rlSendComment, "field 'rlSendComment'"),
                R.id.rlSendComment, "field 'rlSendComment'");
        target.lrrlComment = finder.castView(
                finder.findRequiredView(source, R.id.lrrlComment, "field 'lrrlComment'"),
                R.id.lrrlComment, "field 'lrrlComment'");
        target.mTvCommentContent = finder.castView(finder.findRequiredView(source, R.id.tvCommentContent, "field 'mTvCommentContent'"),
                R.id.tvCommentContent, "field 'mTvCommentContent'");
        target.mTvNumCounter = finder.castView(finder.findRequiredView(source, R.id.tvNumCounter, "field 'mTvNumCounter'"),
                R.id.tvNumCounter, "field 'mTvNumCounter'");
        // Plain View fields need no cast, unlike the typed fields.
        target.mInputBgView = finder.findRequiredView(source, R.id.inputBgView, "field 'mInputBgView'");
        target.mLoadingFrame = finder.castView(finder.findRequiredView(source, R.id.loadingFrame, "field 'mLoadingFrame'"),
                R.id.loadingFrame, "field 'mLoadingFrame'");
        target.mFlPlaceHolder = finder.findRequiredView(source, R.id.flPlaceHolder, "field 'mFlPlaceHolder'");
        target.ll_write_comment = finder.castView(finder.findRequiredView(source, R.id.vc_et_comment_input, "field 'll_write_comment'"),
                R.id.vc_et_comment_input, "field 'll_write_comment'");
    }

    public void unbind(T target) {
        target.llCloseFragment = null;
        target.rlTitle = null;
        target.vDivider = null;
        target.rvCommentList = null;
        target.cprlCommentList = null;
        target.ivEmoji = null;
        target.ivAddComment = null;
        target.etAddComment = null;
        target.rlSendComment = null;
        target.lrrlComment = null;
        target.mTvCommentContent = null;
        target.mTvNumCounter = null;
        target.mInputBgView = null;
        target.mLoadingFrame = null;
        target.mFlPlaceHolder = null;
        target.ll_write_comment = null;
    }
}
