/*
 * Fills and clears the view fields of a FollowFeedViewHolder. The constructor looks up each id in
 * the source view, checks the found view's type and assigns it to the matching public field.
 * unbind later nulls every field and forgets the holder. Binding must come first, and unbind can
 * run only once per binding.
 */
package com.cyvenor.ui.videoclips.follow.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonLoadingFrame;
import com.cyvenor.ui.videoclips.player.FollowFeedPlayerView;
import com.cyvenor.ui.videoclips.view.FeedCommentLayout;
import com.cyvenor.widget.CircleImageView;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class FollowFeedViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. The constructor sets it and unbind nulls it, which is how a second
   * unbind is detected.
   */
  private FollowFeedViewHolder target;

  /**
   * Must run on the UI thread because it reads the view tree.
   */
  @UiThread
  public FollowFeedViewHolder_ViewBinding(FollowFeedViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type throws. The description
    // string names the field in that error, so it has to stay in step with the holder's field
    // name.
    target.ownerAvatar = Utils.findRequiredViewAsType(source, R.id.ci_head_icon, "field 'ownerAvatar'", CircleImageView.class);
    target.menuMore = Utils.findRequiredViewAsType(source, R.id.iv_more_menu, "field 'menuMore'", ImageView.class);
    // Uses the same other R class as the holder's annotation for this field.
    target.nickName = Utils.findRequiredViewAsType(source, com.sollalix.zhuishushenqi.R.id.tv_username, "field 'nickName'", TextView.class);
    target.timeAxis = Utils.findRequiredViewAsType(source, R.id.tv_time_axis, "field 'timeAxis'", TextView.class);
    target.feedTitle = Utils.findRequiredViewAsType(source, R.id.tv_feed_title, "field 'feedTitle'", TextView.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rlVideo, "field 'rlVideo'", RelativeLayout.class);
    target.picPreview = Utils.findRequiredViewAsType(source, R.id.view_preview, "field 'picPreview'", ImageView.class);
    target.topicTag = Utils.findRequiredViewAsType(source, R.id.tv_feed_content_tag, "field 'topicTag'", TextView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_playOrPause, "field 'ivPlay'", ImageView.class);
    target.commnetPanel = Utils.findRequiredViewAsType(source, R.id.ll_feed_comment, "field 'commnetPanel'", LinearLayout.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.tv_feed_commemt_count, "field 'commentCount'", TextView.class);
    target.sharePanel = Utils.findRequiredViewAsType(source, R.id.ll_feed_share, "field 'sharePanel'", LinearLayout.class);
    target.shareCount = Utils.findRequiredViewAsType(source, R.id.tv_feed_share_count, "field 'shareCount'", TextView.class);
    target.praisePanel = Utils.findRequiredViewAsType(source, R.id.ll_feed_praise, "field 'praisePanel'", LinearLayout.class);
    target.praiseView = Utils.findRequiredViewAsType(source, R.id.iv_praise_like, "field 'praiseView'", ImageView.class);
    target.praiseCount = Utils.findRequiredViewAsType(source, R.id.tv_feed_praise_count, "field 'praiseCount'", TextView.class);
    target.likedAvatars = Utils.findRequiredViewAsType(source, R.id.lv_liked_avatars, "field 'likedAvatars'", MGRecyclerView.class);
    target.commentBottom = Utils.findRequiredViewAsType(source, R.id.fc_feed_comment, "field 'commentBottom'", FeedCommentLayout.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", FollowFeedPlayerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", CommonLoadingFrame.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears the target before touching any view, so a second call finds null and throws
    // instead of working on the holder again.
    FollowFeedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the holder no longer references the item's views, and any field read
    // returns null.
    target.ownerAvatar = null;
    target.menuMore = null;
    target.nickName = null;
    target.timeAxis = null;
    target.feedTitle = null;
    target.rlVideo = null;
    target.picPreview = null;
    target.topicTag = null;
    target.ivPlay = null;
    target.commnetPanel = null;
    target.commentCount = null;
    target.sharePanel = null;
    target.shareCount = null;
    target.praisePanel = null;
    target.praiseView = null;
    target.praiseCount = null;
    target.likedAvatars = null;
    target.commentBottom = null;
    target.playerView = null;
    target.loadingView = null;
  }
}
