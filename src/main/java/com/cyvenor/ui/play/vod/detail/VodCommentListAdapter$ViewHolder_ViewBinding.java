package com.cyvenor.ui.play.vod.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.GlideCircleImageView;

/**
 * Binds every field of the comment row holder. Each id is required, so
 * item_videocommentlist_layout must contain all of them with compatible view types, or binding
 * fails when the holder is created.
 */
public class VodCommentListAdapter$ViewHolder_ViewBinding<T extends VodCommentListAdapter.ViewHolder> implements Unbinder {
  private T target;

  public VodCommentListAdapter$ViewHolder_ViewBinding(T target, View source) {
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
    // castView checks the found view against the field type, for example imgCommentPic must be a
    // GlideCircleImageView.
    view = finder.findRequiredView(source, R.id.imgCommentPic, "field 'mImgCommentPic'");
    target.mImgCommentPic = finder.castView(view, R.id.imgCommentPic, "field 'mImgCommentPic'");
    view = finder.findRequiredView(source, R.id.txtCommentName, "field 'mTxtCommentName'");
    target.mTxtCommentName = finder.castView(view, R.id.txtCommentName, "field 'mTxtCommentName'");
    view = finder.findRequiredView(source, R.id.txtCommentContent, "field 'mTxtCommentContent'");
    target.mTxtCommentContent = finder.castView(view, R.id.txtCommentContent, "field 'mTxtCommentContent'");
    view = finder.findRequiredView(source, R.id.txtOriginCommenterName, "field 'mTxtOriginCommenterName'");
    target.mTxtOriginCommenterName = finder.castView(view, R.id.txtOriginCommenterName, "field 'mTxtOriginCommenterName'");
    view = finder.findRequiredView(source, R.id.txtOriginComment, "field 'mTxtOriginComment'");
    target.mTxtOriginComment = finder.castView(view, R.id.txtOriginComment, "field 'mTxtOriginComment'");
    view = finder.findRequiredView(source, R.id.llOriginalCommentView, "field 'mLlOriginalCommentView'");
    target.mLlOriginalCommentView = finder.castView(view, R.id.llOriginalCommentView, "field 'mLlOriginalCommentView'");
    view = finder.findRequiredView(source, R.id.llContent, "field 'mLlContent'");
    target.mLlContent = finder.castView(view, R.id.llContent, "field 'mLlContent'");
    view = finder.findRequiredView(source, R.id.txtCommentTime, "field 'mTxtCommentTime'");
    target.mTxtCommentTime = finder.castView(view, R.id.txtCommentTime, "field 'mTxtCommentTime'");
    view = finder.findRequiredView(source, R.id.txtPraiseCount, "field 'mTxtPraiseCount'");
    target.mTxtPraiseCount = finder.castView(view, R.id.txtPraiseCount, "field 'mTxtPraiseCount'");
    view = finder.findRequiredView(source, R.id.rlRoot, "field 'mRlRoot'");
    target.mRlRoot = finder.castView(view, R.id.rlRoot, "field 'mRlRoot'");
  }

  /**
   * Clears every bound field so the holder keeps no views. It mirrors bind, so a field added there
   * must also be cleared here.
   */
  public void unbind(T target) {
    target.mImgCommentPic = null;
    target.mTxtCommentName = null;
    target.mTxtCommentContent = null;
    target.mTxtOriginCommenterName = null;
    target.mTxtOriginComment = null;
    target.mLlOriginalCommentView = null;
    target.mLlContent = null;
    target.mTxtCommentTime = null;
    target.mTxtPraiseCount = null;
    target.mRlRoot = null;
  }
}
