/*
 * Binds the layout views of a VideoClipsDetailCommentFragment into its fields and clears them on
 * unbind. It follows the same pattern as the VideoClipsCommentDetailFragment binding. This layout
 * also supplies ivNoneComment, llReplayListContainer and tv_comment_count, and the placeholder
 * comes from a different id. Every field set in the constructor is nulled in unbind, and the two
 * lists must be kept matching when a view is added or removed.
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

public class VideoClipsDetailCommentFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here means the bindings are already cleared.
   */
  private VideoClipsDetailCommentFragment target;

  @UiThread
  public VideoClipsDetailCommentFragment_ViewBinding(VideoClipsDetailCommentFragment target,
      View source) {
    this.target = target;

    // A lookup throws IllegalStateException when its id is absent or its view cannot be cast to
    // the given class. Since the lookups run in order, a failure partway leaves the fields above
    // it assigned.
    target.llCloseFragment = Utils.findRequiredViewAsType(source, R.id.llCloseFragment, "field 'llCloseFragment'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'rlTitle'", RelativeLayout.class);
    // Bound as a plain View with no cast check, so only a missing vDivider id can fail here.
    target.vDivider = Utils.findRequiredView(source, R.id.vDivider, "field 'vDivider'");
    target.rvCommentList = Utils.findRequiredViewAsType(source, R.id.rvCommentList, "field 'rvCommentList'", MGRecyclerView.class);
    target.cprlCommentList = Utils.findRequiredViewAsType(source, R.id.cprlCommentList, "field 'cprlCommentList'", CusPtrFrameLayout.class);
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
    // The view comes from vc_et_comment_input even though the field is named ll_write_comment, so
    // the layout must hold a LinearLayout under that id.
    target.ll_write_comment = Utils.findRequiredViewAsType(source, R.id.vc_et_comment_input, "field 'll_write_comment'", LinearLayout.class);
    // tv_comment_count is bound only by this binding and not by the
    // VideoClipsCommentDetailFragment one.
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    // mFlPlaceHolder is looked up by view_place here, while the VideoClipsCommentDetailFragment
    // binding uses flPlaceHolder. This fragment's layout must therefore contain view_place.
    target.mFlPlaceHolder = Utils.findRequiredView(source, R.id.view_place, "field 'mFlPlaceHolder'");
  }

  /**
   * A subclass that overrides unbind must call this version, or the fields below stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoClipsDetailCommentFragment target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
