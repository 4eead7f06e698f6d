package com.cyvenor.ui.videoclips.relative.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;

public class VideoClipsDetailCommentFragment_ViewBinding<T extends VideoClipsDetailCommentFragment> implements Unbinder {
  private T target;

  public VideoClipsDetailCommentFragment_ViewBinding(T target, View source) {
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
    view = finder.findRequiredView(source, R.id.llCloseFragment, "field 'llCloseFragment'");
    target.llCloseFragment = finder.castView(view, R.id.llCloseFragment, "field 'llCloseFragment'");
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.vDivider, "field 'vDivider'");
    // Fields declared as plain View are assigned without a cast. The typed fields go through
    // castView, which checks that the view matches the field type.
    target.vDivider = view;
    view = finder.findRequiredView(source, R.id.rvCommentList, "field 'rvCommentList'");
    target.rvCommentList = finder.castView(view, R.id.rvCommentList, "field 'rvCommentList'");
    view = finder.findRequiredView(source, R.id.cprlCommentList, "field 'cprlCommentList'");
    target.cprlCommentList = finder.castView(view, R.id.cprlCommentList, "field 'cprlCommentList'");
    view = finder.findRequiredView(source, R.id.ivEmoji, "field 'ivEmoji'");
    target.ivEmoji = finder.castView(view, R.id.ivEmoji, "field 'ivEmoji'");
    view = finder.findRequiredView(source, R.id.ivAddComment, "field 'ivAddComment'");
    target.ivAddComment = finder.castView(view, R.id.ivAddComment, "field 'ivAddComment'");
    view = finder.findRequiredView(source, R.id.etAddComment, "field 'etAddComment'");
    target.etAddComment = finder.castView(view, R.id.etAddComment, "field 'etAddComment'");
    view = finder.findRequiredView(source, R.id.rlSendComment, "field 'rlSendComment'");
    target.rlSendComment = finder.castView(view, R.id.rlSendComment, "field 'rlSendComment'");
    view = finder.findRequiredView(source, R.id.ivNoneComment, "field 'ivNoneComment'");
    target.ivNoneComment = finder.castView(view, R.id.ivNoneComment, "field 'ivNoneComment'");
    view = finder.findRequiredView(source, R.id.llReplayListContainer, "field 'llReplayListContainer'");
    target.llReplayListContainer = finder.castView(view, R.id.llReplayListContainer, "field 'llReplayListContainer'");
    view = finder.findRequiredView(source, R.id.tvCommentContent, "field 'mTvCommentContent'");
    target.mTvCommentContent = finder.castView(view, R.id.tvCommentContent, "field 'mTvCommentContent'");
    view = finder.findRequiredView(source, R.id.tvNumCounter, "field 'mTvNumCounter'");
    target.mTvNumCounter = finder.castView(view, R.id.tvNumCounter, "field 'mTvNumCounter'");
    view = finder.findRequiredView(source, R.id.lrrlComment, "field 'lrrlComment'");
    target.lrrlComment = finder.castView(view, R.id.lrrlComment, "field 'lrrlComment'");
    view = finder.findRequiredView(source, R.id.inputBgView, "field 'mInputBgView'");
    target.mInputBgView = view;
    view = finder.findRequiredView(source, R.id.loadingFrame, "field 'mLoadingFrame'");
    target.mLoadingFrame = finder.castView(view, R.id.loadingFrame, "field 'mLoadingFrame'");
    // The field name differs from the id. The error text names the field so a failure points to
    // the declaration.
    view = finder.findRequiredView(source, R.id.vc_et_comment_input, "field 'll_write_comment'");
    target.ll_write_comment = finder.castView(view, R.id.vc_et_comment_input, "field 'll_write_comment'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tv_comment_count'");
    target.tv_comment_count = finder.castView(view, R.id.tv_comment_count, "field 'tv_comment_count'");
    view = finder.findRequiredView(source, R.id.view_place, "field 'mFlPlaceHolder'");
    target.mFlPlaceHolder = view;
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
    target.ivNoneComment = null;
    target.llReplayListContainer = null;
    target.mTvCommentContent = null;
    target.mTvNumCounter = null;
    target.lrrlComment = null;
    target.mInputBgView = null;
    target.mLoadingFrame = null;
    target.ll_write_comment = null;
    target.tv_comment_count = null;
    target.mFlPlaceHolder = null;
  }
}
