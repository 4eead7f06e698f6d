/*
 * Assigns every annotated field of a RelevantRecommendViewHolder from the video-clip row's views
 * and resets them all on unbind. The constructor runs the lookups in a fixed order against the
 * source view. unbind first releases its own target reference, then nulls the same fields, so a
 * second call is detected and rejected. rootView is not part of this binding and stays set. Adding
 * a bound view means adding a lookup here and a matching reset below.
 */
package com.cyvenor.ui.videoclips.detailPlay.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.videoclips.player.VideoClipsDetailPlayerView;
import com.cyvenor.ui.videoclips.view.VideoClipsLoadingView;
import com.cyvenor.widget.CircleImageView;

public class RelevantRecommendViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private RelevantRecommendViewHolder target;

  @UiThread
  public RelevantRecommendViewHolder_ViewBinding(RelevantRecommendViewHolder target,
      View source) {
    // Stored first so unbind can reach the target later.
    this.target = target;

    // Each lookup throws IllegalStateException when the id is missing or the view is not of the
    // given class, with the quoted field name in the message. Lookups run in this order. For
    // example, if the layout lacked vc_tv_tip, the twenty-six fields above it would already be set
    // when the constructor throws. No Unbinder would then be returned to clear them.
    target.rl_videoview = Utils.findRequiredViewAsType(source, R.id.rl_videoview, "field 'rl_videoview'", RelativeLayout.class);
    target.videoPreview = Utils.findRequiredViewAsType(source, R.id.vc_img_preview, "field 'videoPreview'", SimpleDraweeView.class);
    // The cast is checked against VideoClipsDetailPlayerView, so a plain video view at
    // vc_video_view fails here.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.vc_video_view, "field 'playerView'", VideoClipsDetailPlayerView.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.vc_video_title, "field 'tvVideoTitle'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.vc_iv_img_head, "field 'imgHead'", CircleImageView.class);
    target.btnAddFocus = Utils.findRequiredViewAsType(source, R.id.vc_iv_add_focus, "field 'btnAddFocus'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.vc_tv_nickname, "field 'tvUsername'", TextView.class);
    target.likeview = Utils.findRequiredViewAsType(source, R.id.vc_iv_like_view, "field 'likeview'", ImageView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.vc_tv_like_count, "field 'tvLikeCount'", TextView.class);
    target.ivAddComment = Utils.findRequiredViewAsType(source, R.id.vc_iv_add_comment, "field 'ivAddComment'", ImageView.class);
    target.ivShareTo = Utils.findRequiredViewAsType(source, R.id.vc_iv_share_to, "field 'ivShareTo'", ImageView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.vc_tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.tvShareCount = Utils.findRequiredViewAsType(source, R.id.vc_tv_share_count, "field 'tvShareCount'", TextView.class);
    target.llShareZone = Utils.findRequiredViewAsType(source, R.id.vc_ll_share_zone, "field 'llShareZone'", LinearLayout.class);
    target.llCommentZone = Utils.findRequiredViewAsType(source, R.id.ll_comment_zone, "field 'llCommentZone'", LinearLayout.class);
    target.rlLikeZone = Utils.findRequiredViewAsType(source, R.id.rl_like_zone, "field 'rlLikeZone'", RelativeLayout.class);
    // vc_et_comment_input must hold a LinearLayout here, the same as the ll_write_comment lookup
    // in the comment fragment bindings.
    target.etCommentInput = Utils.findRequiredViewAsType(source, R.id.vc_et_comment_input, "field 'etCommentInput'", LinearLayout.class);
    target.playProgress = Utils.findRequiredViewAsType(source, R.id.vc_play_progress, "field 'playProgress'", ProgressBar.class);
    target.rl_diss = Utils.findRequiredViewAsType(source, R.id.rl_diss, "field 'rl_diss'", RelativeLayout.class);
    target.iv_diss = Utils.findRequiredViewAsType(source, R.id.iv_diss, "field 'iv_diss'", ImageView.class);
    // Needs a VideoClipsLoadingView at loading_view; any other view type throws.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", VideoClipsLoadingView.class);
    target.rl_error = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rl_error'", RelativeLayout.class);
    target.iv_error = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'iv_error'", ImageView.class);
    target.tvNoticeFollow = Utils.findRequiredViewAsType(source, R.id.tv_notice_follow, "field 'tvNoticeFollow'", TextView.class);
    target.llRightFunctionZone = Utils.findRequiredViewAsType(source, R.id.ll_right_function_zone, "field 'llRightFunctionZone'", LinearLayout.class);
    target.llNickAndTitle = Utils.findRequiredViewAsType(source, R.id.vc_ll_nickname_and_title_pannel, "field 'llNickAndTitle'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.vc_tv_tip, "field 'tvTips'", TextView.class);
    // The id is ll_tv_activity while the field is ll_activity, so layout edits must keep that id.
    target.ll_activity = Utils.findRequiredViewAsType(source, R.id.ll_tv_activity, "field 'll_activity'", LinearLayout.class);
    // Last lookup. Reaching the end means all twenty-nine fields are set.
    target.tv_activity_tag = Utils.findRequiredViewAsType(source, R.id.tv_activity_tag, "field 'tv_activity_tag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelevantRecommendViewHolder target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the annotated fields are reset, and rootView keeps its reference after unbind.
    target.rl_videoview = null;
    target.videoPreview = null;
    target.playerView = null;
    target.tvVideoTitle = null;
    target.imgHead = null;
    target.btnAddFocus = null;
    target.tvUsername = null;
    target.likeview = null;
    target.tvLikeCount = null;
    target.ivAddComment = null;
    target.ivShareTo = null;
    target.tvCommentCount = null;
    target.tvShareCount = null;
    target.llShareZone = null;
    target.llCommentZone = null;
    target.rlLikeZone = null;
    target.etCommentInput = null;
    target.playProgress = null;
    target.rl_diss = null;
    target.iv_diss = null;
    target.loadingView = null;
    target.rl_error = null;
    target.iv_error = null;
    target.tvNoticeFollow = null;
    target.llRightFunctionZone = null;
    target.llNickAndTitle = null;
    target.tvTips = null;
    target.ll_activity = null;
    target.tv_activity_tag = null;
  }
}
