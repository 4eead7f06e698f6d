/*
 * Fills and clears the twenty-four view fields of FantuanDetailViewHolder for Butter Knife. The
 * constructor finds each id within the item view and casts typed fields to their declared class,
 * so a missing view or a mismatched class fails when the holder is built rather than when the
 * field is first used. unbind nulls every field and detaches the target, and a second call throws.
 */
package com.cyvenor.ui.fantuan.detailplay.viewholder;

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
import com.cyvenor.ui.fantuan.player.FantuanDetailPlayerView;
import com.cyvenor.widget.CircleImageView;
import com.cyvenor.widget.CustomLoadingView;

public class FantuanDetailViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value marks the binding as cleared.
   */
  private FantuanDetailViewHolder target;

  /**
   * Annotated to run on the UI thread, where the view tree is built and read.
   */
  @UiThread
  public FantuanDetailViewHolder_ViewBinding(FantuanDetailViewHolder target, View source) {
    this.target = target;

    // The lookups run in a different order from the field declarations, which does no harm: each
    // one is an independent search of source, and none depends on another.
    target.rl_videoview = Utils.findRequiredViewAsType(source, R.id.rl_videoview, "field 'rl_videoview'", RelativeLayout.class);
    target.videoPreview = Utils.findRequiredViewAsType(source, R.id.vc_img_preview, "field 'videoPreview'", SimpleDraweeView.class);
    // Casts to FantuanDetailPlayerView, so the view at vc_video_view must be that class or a
    // subclass of it.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.vc_video_view, "field 'playerView'", FantuanDetailPlayerView.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.vc_video_title, "field 'tvVideoTitle'", TextView.class);
    target.tvVideoDesc = Utils.findRequiredViewAsType(source, R.id.vc_video_desc, "field 'tvVideoDesc'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.vc_iv_img_head, "field 'imgHead'", CircleImageView.class);
    target.btnAddFocus = Utils.findRequiredViewAsType(source, R.id.vc_iv_add_focus, "field 'btnAddFocus'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.vc_tv_nickname, "field 'tvUsername'", TextView.class);
    target.likeview = Utils.findRequiredViewAsType(source, R.id.vc_iv_like_view, "field 'likeview'", ImageView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.vc_tv_like_count, "field 'tvLikeCount'", TextView.class);
    target.ivAddComment = Utils.findRequiredViewAsType(source, R.id.vc_iv_add_comment, "field 'ivAddComment'", ImageView.class);
    target.ivShareTo = Utils.findRequiredViewAsType(source, R.id.vc_iv_share_to, "field 'ivShareTo'", ImageView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.vc_tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.llShareZone = Utils.findRequiredViewAsType(source, R.id.vc_ll_share_zone, "field 'llShareZone'", LinearLayout.class);
    target.llCommentZone = Utils.findRequiredViewAsType(source, R.id.ll_comment_zone, "field 'llCommentZone'", LinearLayout.class);
    target.rlLikeZone = Utils.findRequiredViewAsType(source, R.id.rl_like_zone, "field 'rlLikeZone'", RelativeLayout.class);
    // The id vc_et_comment_input is bound as a LinearLayout, so the layout must use that class
    // there, not an EditText.
    target.etCommentInput = Utils.findRequiredViewAsType(source, R.id.vc_et_comment_input, "field 'etCommentInput'", LinearLayout.class);
    target.playProgress = Utils.findRequiredViewAsType(source, R.id.vc_play_progress, "field 'playProgress'", ProgressBar.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", CustomLoadingView.class);
    target.tvNoticeFollow = Utils.findRequiredViewAsType(source, R.id.tv_notice_follow, "field 'tvNoticeFollow'", TextView.class);
    target.llRightFunctionZone = Utils.findRequiredViewAsType(source, R.id.ll_right_function_zone, "field 'llRightFunctionZone'", LinearLayout.class);
    target.llNickAndTitle = Utils.findRequiredViewAsType(source, R.id.vc_ll_nickname_and_title_pannel, "field 'llNickAndTitle'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.vc_tv_tip, "field 'tvTips'", TextView.class);
    // bottomShadow is the only field taken as a plain View, so its class in the layout can change
    // without touching this binding.
    target.bottomShadow = Utils.findRequiredView(source, R.id.view_fantuan_play_shadow, "field 'bottomShadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FantuanDetailViewHolder target = this.target;
    // Throws on a second unbind rather than re-nulling the fields of a holder that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder keeps no references to its views, and any code still using the fields
    // sees null.
    target.rl_videoview = null;
    target.videoPreview = null;
    target.playerView = null;
    target.tvVideoTitle = null;
    target.tvVideoDesc = null;
    target.imgHead = null;
    target.btnAddFocus = null;
    target.tvUsername = null;
    target.likeview = null;
    target.tvLikeCount = null;
    target.ivAddComment = null;
    target.ivShareTo = null;
    target.tvCommentCount = null;
    target.llShareZone = null;
    target.llCommentZone = null;
    target.rlLikeZone = null;
    target.etCommentInput = null;
    target.playProgress = null;
    target.loadingView = null;
    target.tvNoticeFollow = null;
    target.llRightFunctionZone = null;
    target.llNickAndTitle = null;
    target.tvTips = null;
    target.bottomShadow = null;
  }
}
