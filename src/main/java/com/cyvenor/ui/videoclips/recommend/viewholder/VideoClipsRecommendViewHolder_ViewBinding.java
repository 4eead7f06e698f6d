/*
 * Implements ButterKnife's Unbinder for VideoClipsRecommendViewHolder. The constructor finds each
 * of the holder's 29 @BindView views under the source view and stores it in the matching public
 * field. unbind sets those same 29 fields back to null. The target field links the two calls and
 * marks state, so the order is one construction and then at most one unbind. ButterKnife.bind in
 * the holder's constructor creates this object.
 */
package com.cyvenor.ui.videoclips.recommend.viewholder;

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

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.ui.videoclips.player.VideoClipsDetailPlayerView;
import com.cyvenor.ui.videoclips.view.VideoClipsLoadingView;
import com.cyvenor.widget.CircleImageView;

public class VideoClipsRecommendViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set in the constructor and nulled by unbind, which then treats
   * null as already unbound.
   */
  private VideoClipsRecommendViewHolder target;

  /**
   * Must run on the main thread. Each Utils.findRequiredViewAsType call searches source by id and
   * casts the result to the given class. If a view is missing or of another type, it throws an
   * IllegalStateException that quotes the field description. The first bad id stops binding and
   * leaves the later fields unset.
   */
  @UiThread
  public VideoClipsRecommendViewHolder_ViewBinding(VideoClipsRecommendViewHolder target,
      View source) {
    this.target = target;

    target.rl_videoview = Utils.findRequiredViewAsType(source, R.id.rl_videoview, "field 'rl_videoview'", RelativeLayout.class);
    target.videoPreview = Utils.findRequiredViewAsType(source, R.id.vc_img_preview, "field 'videoPreview'", MgFrescoImageView.class);
    target.ivActivityEntrance = Utils.findRequiredViewAsType(source, R.id.iv_recommend_activity_entrance, "field 'ivActivityEntrance'", MgFrescoImageView.class);
    // This player view was inflated from the layout, so its two-argument constructor has already
    // created its ImgoPlayer and play icon.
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
    target.playProgress = Utils.findRequiredViewAsType(source, R.id.vc_play_progress, "field 'playProgress'", ProgressBar.class);
    target.rl_diss = Utils.findRequiredViewAsType(source, R.id.rl_diss, "field 'rl_diss'", RelativeLayout.class);
    target.iv_diss = Utils.findRequiredViewAsType(source, R.id.iv_diss, "field 'iv_diss'", ImageView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", VideoClipsLoadingView.class);
    target.rl_error = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rl_error'", RelativeLayout.class);
    target.iv_error = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'iv_error'", ImageView.class);
    target.tvNoticeFollow = Utils.findRequiredViewAsType(source, R.id.tv_notice_follow, "field 'tvNoticeFollow'", TextView.class);
    target.llRightFunctionZone = Utils.findRequiredViewAsType(source, R.id.ll_right_function_zone, "field 'llRightFunctionZone'", LinearLayout.class);
    target.llNickAndTitle = Utils.findRequiredViewAsType(source, R.id.vc_ll_nickname_and_title_pannel, "field 'llNickAndTitle'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.vc_tv_tip, "field 'tvTips'", TextView.class);
    target.ll_activity = Utils.findRequiredViewAsType(source, R.id.ll_tv_activity, "field 'll_activity'", LinearLayout.class);
    target.tv_activity_tag = Utils.findRequiredViewAsType(source, R.id.tv_activity_tag, "field 'tv_activity_tag'", TextView.class);
  }

  /**
   * Subclasses overriding this must call super. A second call throws instead of clearing silently,
   * because target is nulled first.
   */
  @CallSuper
  @Override
  public void unbind() {
    VideoClipsRecommendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the holder no longer keeps these views reachable through them once
    // the binding is released.
    target.rl_videoview = null;
    target.videoPreview = null;
    target.ivActivityEntrance = null;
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
