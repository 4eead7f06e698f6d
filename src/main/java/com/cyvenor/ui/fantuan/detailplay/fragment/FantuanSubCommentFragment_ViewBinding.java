/*
 * Connects a comment fragment's view fields to the views in its inflated layout, and later
 * disconnects them. The constructor looks up each id inside source and stores the result on the
 * target. The typed lookups also cast, so a layout that lacks an id, or declares it with another
 * view class, fails at bind time rather than later. unbind then nulls every field and drops the
 * target, and it may run only once per binding.
 */
package com.cyvenor.ui.fantuan.detailplay.fragment;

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

public class FantuanSubCommentFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind and null afterwards, which is how a second unbind is
   * detected.
   */
  private FantuanSubCommentFragment target;

  @UiThread
  public FantuanSubCommentFragment_ViewBinding(FantuanSubCommentFragment target, View source) {
    this.target = target;

    target.llCloseFragment = Utils.findRequiredViewAsType(source, R.id.llCloseFragment, "field 'llCloseFragment'", LinearLayout.class);
    // rlTitle, rvCommentList and cprlCommentList take their ids from com.rallerel.player.R, not the
    // app R class. Moving those views to another module means changing the R reference here.
    target.rlTitle = Utils.findRequiredViewAsType(source, com.rallerel.player.R.id.rlTitle, "field 'rlTitle'", RelativeLayout.class);
    // vDivider, mInputBgView and mFlPlaceHolder are taken as plain View, so no class is checked
    // for them.
    target.vDivider = Utils.findRequiredView(source, R.id.vDivider, "field 'vDivider'");
    target.rvCommentList = Utils.findRequiredViewAsType(source, com.rallerel.player.R.id.rvCommentList, "field 'rvCommentList'", MGRecyclerView.class);
    target.cprlCommentList = Utils.findRequiredViewAsType(source, com.rallerel.player.R.id.cprlCommentList, "field 'cprlCommentList'", CusPtrFrameLayout.class);
    target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.ivEmoji, "field 'ivEmoji'", ImageView.class);
    target.ivAddComment = Utils.findRequiredViewAsType(source, R.id.ivAddComment, "field 'ivAddComment'", ImageView.class);
    target.etAddComment = Utils.findRequiredViewAsType(source, R.id.etAddComment, "field 'etAddComment'", EditText.class);
    target.rlSendComment = Utils.findRequiredViewAsType(source, R.id.rlSendComment, "field 'rlSendComment'", RelativeLayout.class);
    target.lrrlComment = Utils.findRequiredViewAsType(source, R.id.lrrlComment, "field 'lrrlComment'", RelativeLayout.class);
    // The field names carry an m prefix that the ids lack; the description string names the field,
    // so a failure message points at mTvCommentContent, not tvCommentContent.
    target.mTvCommentContent = Utils.findRequiredViewAsType(source, R.id.tvCommentContent, "field 'mTvCommentContent'", TextView.class);
    target.mTvNumCounter = Utils.findRequiredViewAsType(source, R.id.tvNumCounter, "field 'mTvNumCounter'", TextView.class);
    target.mInputBgView = Utils.findRequiredView(source, R.id.inputBgView, "field 'mInputBgView'");
    target.mLoadingFrame = Utils.findRequiredViewAsType(source, R.id.loadingFrame, "field 'mLoadingFrame'", FrameLayout.class);
    target.mFlPlaceHolder = Utils.findRequiredView(source, R.id.flPlaceHolder, "field 'mFlPlaceHolder'");
    // The field ll_write_comment is filled from the id vc_et_comment_input, the same id
    // FantuanDetailViewHolder binds as etCommentInput, so renaming that id touches both bindings.
    target.ll_write_comment = Utils.findRequiredViewAsType(source, R.id.vc_et_comment_input, "field 'll_write_comment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FantuanSubCommentFragment target = this.target;
    // Checking before clearing makes a double unbind fail loudly instead of silently re-nulling a
    // fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its views; after this, any fragment code touching
    // them sees null.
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
