/*
 * A ButterKnife Unbinder that fills FantuanCommentFragment's view fields from an inflated view and
 * later clears them. The constructor looks up each id in source and casts the view to the field's
 * type; the Utils lookups fail when a view is missing or has the wrong type, and the quoted field
 * text names which field. unbind nulls every field once and drops the target, and a second call
 * throws. Most ids come from the app's R class, while rlTitle, rvCommentList and cprlCommentList
 * come from the player R class.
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

public class FantuanCommentFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null means the bindings have already been cleared.
   */
  private FantuanCommentFragment target;

  /**
   * source must be the root that contains every id below, and the annotation marks this as
   * UI-thread work.
   */
  @UiThread
  public FantuanCommentFragment_ViewBinding(FantuanCommentFragment target, View source) {
    this.target = target;

    target.llCloseFragment = Utils.findRequiredViewAsType(source, R.id.llCloseFragment, "field 'llCloseFragment'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, com.rallerel.player.R.id.rlTitle, "field 'rlTitle'", RelativeLayout.class);
    // vDivider, mInputBgView and mFlPlaceHolder are bound as plain View, so no type check is made
    // for them.
    target.vDivider = Utils.findRequiredView(source, R.id.vDivider, "field 'vDivider'");
    target.rvCommentList = Utils.findRequiredViewAsType(source, com.rallerel.player.R.id.rvCommentList, "field 'rvCommentList'", MGRecyclerView.class);
    target.cprlCommentList = Utils.findRequiredViewAsType(source, com.rallerel.player.R.id.cprlCommentList, "field 'cprlCommentList'", CusPtrFrameLayout.class);
    target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.ivEmoji, "field 'ivEmoji'", ImageView.class);
    target.ivAddComment = Utils.findRequiredViewAsType(source, R.id.ivAddComment, "field 'ivAddComment'", ImageView.class);
    target.etAddComment = Utils.findRequiredViewAsType(source, R.id.etAddComment, "field 'etAddComment'", EditText.class);
    target.rlSendComment = Utils.findRequiredViewAsType(source, R.id.rlSendComment, "field 'rlSendComment'", RelativeLayout.class);
    target.ivNoneComment = Utils.findRequiredViewAsType(source, R.id.ivNoneComment, "field 'ivNoneComment'", ImageView.class);
    target.llReplayListContainer = Utils.findRequiredViewAsType(source, R.id.llReplayListContainer, "field 'llReplayListContainer'", LinearLayout.class);
    target.mTvCommentContent = Utils.findRequiredViewAsType(source, R.id.tvCommentContent, "field 'mTvCommentContent'", TextView.class);
    target.mTvNumCounter = Utils.findRequiredViewAsType(source, R.id.tvNumCounter, "field 'mTvNumCounter'", TextView.class);
    target.lrrlComment = Utils.findRequiredViewAsType(source, R.id.lrrlComment, "field 'lrrlComment'", RelativeLayout.class);
    target.mInputBgView = Utils.findRequiredView(source, R.id.inputBgView, "field 'mInputBgView'");
    target.mLoadingFrame = Utils.findRequiredViewAsType(source, R.id.loadingFrame, "field 'mLoadingFrame'", FrameLayout.class);
    // The field name differs from its id vc_et_comment_input; the message text names the field,
    // not the id.
    target.ll_write_comment = Utils.findRequiredViewAsType(source, R.id.vc_et_comment_input, "field 'll_write_comment'", LinearLayout.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    // mFlPlaceHolder is bound from the id view_place.
    target.mFlPlaceHolder = Utils.findRequiredView(source, R.id.view_place, "field 'mFlPlaceHolder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FantuanCommentFragment target = this.target;
    // A second unbind call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later unbind call hits the check above.
    this.target = null;

    // Every field set in the constructor is reset to null, so the fragment holds no views from
    // source after unbinding.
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
