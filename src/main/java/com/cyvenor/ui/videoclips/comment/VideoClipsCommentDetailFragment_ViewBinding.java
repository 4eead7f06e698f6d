/*
 * Wires the views of a VideoClipsCommentDetailFragment layout into the fragment's fields, then
 * clears them again. The constructor looks up each id under the source view and writes the result
 * straight into the matching target field. unbind nulls exactly the same fields. The two lists
 * must stay in step, so a field bound in one needs a matching line in the other. Both run on the
 * UI thread.
 */
package com.cyvenor.ui.videoclips.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class VideoClipsCommentDetailFragment_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind, which sets it to null so that a second unbind can be detected.
   */
  private VideoClipsCommentDetailFragment target;

  @UiThread
  public VideoClipsCommentDetailFragment_ViewBinding(VideoClipsCommentDetailFragment target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is not found under source or the view is
    // not of the requested class. The quoted string names the field in that message. Lookups run
    // top to bottom, so a failure leaves the earlier fields already assigned.
    target.llCloseFragment = Utils.findRequiredViewAsType(source, R.id.llCloseFragment, "field 'llCloseFragment'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'rlTitle'", RelativeLayout.class);
    // findRequiredView takes no class argument and returns a plain View, so this line fails only
    // when the id is missing, never on type.
    target.vDivider = Utils.findRequiredView(source, R.id.vDivider, "field 'vDivider'");
    target.rvCommentList = Utils.findRequiredViewAsType(source, R.id.rvCommentList, "field 'rvCommentList'", MGRecyclerView.class);
    target.cprlCommentList = Utils.findRequiredViewAsType(source, R.id.cprlCommentList, "field 'cprlCommentList'", CusPtrFrameLayout.class);
    target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.ivEmoji, "field 'ivEmoji'", ImageView.class);
    target.ivAddComment = Utils.findRequiredViewAsType(source, R.id.ivAddComment, "field 'ivAddComment'", ImageView.class);
      target.etAddComment = Utils.findRequiredViewAsType(source, R.id.etAddComment, "field 'etAddComment'", EditText.class);
    target.rlSendComment = Utils.findRequiredViewAsType(source, R.id.rlSendComment, "field 'rlSendComment'", RelativeLayout.class);
    target.lrrlComment = Utils.findRequiredViewAsType(source, R.id.lrrlComment, "field 'lrrlComment'", RelativeLayout.class);
    target.mTvCommentContent = Utils.findRequiredViewAsType(source, R.id.tvCommentContent, "field 'mTvCommentContent'", TextView.class);
    target.mTvNumCounter = Utils.findRequiredViewAsType(source, R.id.tvNumCounter, "field 'mTvNumCounter'", TextView.class);
    target.mInputBgView = Utils.findRequiredView(source, R.id.inputBgView, "field 'mInputBgView'");
    target.mLoadingFrame = Utils.findRequiredViewAsType(source, R.id.loadingFrame, "field 'mLoadingFrame'", FrameLayout.class);
    target.mFlPlaceHolder = Utils.findRequiredView(source, R.id.flPlaceHolder, "field 'mFlPlaceHolder'");
    // The field name and the id differ. This view comes from vc_et_comment_input, so renaming that
    // id in the layout must be mirrored here.
    target.ll_write_comment = Utils.findRequiredViewAsType(source, R.id.vc_et_comment_input, "field 'll_write_comment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoClipsCommentDetailFragment target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are nulled, fragment code that reads any of these fields after unbind sees null.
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
