package com.cyvenor.ui.videoclips.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;

public class VideoClipsDetailCommentFragment_ViewBinding<T extends com.cyvenor.ui.videoclips.fragment.VideoClipsDetailCommentFragment> implements Unbinder {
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
    // findRequiredView throws, naming the field in the message, when the id is not found. castView
    // then checks the view against the field's type.
    target.llCloseFragment = finder.castView(finder.findRequiredView(source, R.id.llCloseFragment, "field 'llCloseFragment'"), R.id.llCloseFragment, "field 'llCloseFragment'");
    target.rlTitle = finder.castView(finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'"), R.id.rlTitle, "field 'rlTitle'");
    // vDivider is a plain View, so no cast is needed.
    target.vDivider = finder.findRequiredView(source, R.id.vDivider, "field 'vDivider'");
    target.rvCommentList = finder.castView(finder.findRequiredView(source, R.id.rvCommentList, "field 'rvCommentList'"), R.id.rvCommentList, "field 'rvCommentList'");
    target.cprlCommentList = finder.castView(finder.findRequiredView(source, R.id.cprlCommentList, "field 'cprlCommentList'"), R.id.cprlCommentList, "field 'cprlCommentList'");
    target.ivCommentAvatar = finder.castView(finder.findRequiredView(source, R.id.ivCommentAvatar, "field 'ivCommentAvatar'"), R.id.ivCommentAvatar, "field 'ivCommentAvatar'");
    target.rlAddComment = finder.castView(finder.findRequiredView(source, R.id.rlAddComment, "field 'rlAddComment'"), R.id.rlAddComment, "field 'rlAddComment'");
    target.ivEmoji = finder.castView(finder.findRequiredView(source, R.id.ivEmoji, "field 'ivEmoji'"), R.id.ivEmoji, "field 'ivEmoji'");
    target.ivAddComment = finder.castView(finder.findRequiredView(source, R.id.ivAddComment, "field 'ivAddComment'"), R.id.ivAddComment, "field 'ivAddComment'");
    target.etAddComment = finder.castView(finder.findRequiredView(source, R.id.etAddComment, "field 'etAddComment'"), R.id.etAddComment, "field 'etAddComment'");
    target.rlSendComment = finder.castView(finder.findRequiredView(source, R.id.rlSendComment, "field 'rlSendComment'"), R.id.rlSendComment, "field 'rlSendComment'");
    target.ivNoneComment = finder.castView(finder.findRequiredView(source, R.id.ivNoneComment, "field 'ivNoneComment'"), R.id.ivNoneComment, "field 'ivNoneComment'");
    target.llReplayListContainer = finder.castView(finder.findRequiredView(source, R.id.llReplayListContainer, "field 'llReplayListContainer'"), R.id.llReplayListContainer, "field 'llReplayListContainer'");
    target.mTvCommentContent = finder.castView(finder.findRequiredView(source, R.id.tvCommentContent, "field 'mTvCommentContent'"), R.id.tvCommentContent, "field 'mTvCommentContent'");
    target.mTvNumCounter = finder.castView(finder.findRequiredView(source, R.id.tvNumCounter, "field 'mTvNumCounter'"), R.id.tvNumCounter, "field 'mTvNumCounter'");
    target.lrrlComment = finder.castView(finder.findRequiredView(source, R.id.lrrlComment, "field 'lrrlComment'"), R.id.lrrlComment, "field 'lrrlComment'");
    // mInputBgView is also a plain View and is assigned without a cast.
    target.mInputBgView = finder.findRequiredView(source, R.id.inputBgView, "field 'mInputBgView'");
    target.mLoadingFrame = finder.castView(finder.findRequiredView(source, R.id.loadingFrame, "field 'mLoadingFrame'"), R.id.loadingFrame, "field 'mLoadingFrame'");
    target.mFlPlaceHolder = finder.castView(finder.findRequiredView(source, R.id.flPlaceHolder, "field 'mFlPlaceHolder'"), R.id.flPlaceHolder, "field 'mFlPlaceHolder'");
  }

  public void unbind(T target) {
    target.llCloseFragment = null;
    target.rlTitle = null;
    target.vDivider = null;
    target.rvCommentList = null;
    target.cprlCommentList = null;
    target.ivCommentAvatar = null;
    target.rlAddComment = null;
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
    target.mFlPlaceHolder = null;
  }
}
