package com.cyvenor.ui.play.vod.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;

public class VodCommentListFragment_ViewBinding<T extends VodCommentListFragment> implements Unbinder {
  private T target;

  public VodCommentListFragment_ViewBinding(T target, View source) {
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
    view = finder.findRequiredView(source, R.id.lrrlComment, "field 'lrrlComment'");
    target.lrrlComment = finder.castView(view, R.id.lrrlComment, "field 'lrrlComment'");
    view = finder.findRequiredView(source, R.id.llCloseFragment, "field 'llCloseFragment'");
    target.llCloseFragment = finder.castView(view, R.id.llCloseFragment, "field 'llCloseFragment'");
    view = finder.findRequiredView(source, R.id.rvCommentList, "field 'rvCommentList'");
    target.rvCommentList = finder.castView(view, R.id.rvCommentList, "field 'rvCommentList'");
    view = finder.findRequiredView(source, R.id.cprlCommentList, "field 'cprlCommentList'");
    target.cprlCommentList = finder.castView(view, R.id.cprlCommentList, "field 'cprlCommentList'");
    view = finder.findRequiredView(source, R.id.rlAddComment, "field 'rlAddComment'");
    target.rlAddComment = finder.castView(view, R.id.rlAddComment, "field 'rlAddComment'");
    view = finder.findRequiredView(source, R.id.etAddComment, "field 'etAddComment'");
    target.etAddComment = finder.castView(view, R.id.etAddComment, "field 'etAddComment'");
    view = finder.findRequiredView(source, R.id.ivAddComment, "field 'ivAddComment'");
    target.ivAddComment = finder.castView(view, R.id.ivAddComment, "field 'ivAddComment'");
    view = finder.findRequiredView(source, R.id.rlSendComment, "field 'rlSendComment'");
    target.rlSendComment = finder.castView(view, R.id.rlSendComment, "field 'rlSendComment'");
  }

  public void unbind(T target) {
    // Clears every bound view when the fragment's view is destroyed, so it cannot outlive that
    // view.
    target.lrrlComment = null;
    target.llCloseFragment = null;
    target.rvCommentList = null;
    target.cprlCommentList = null;
    target.rlAddComment = null;
    target.etAddComment = null;
    target.ivAddComment = null;
    target.rlSendComment = null;
  }
}
