/*
 * Holds the views of one followed-feed item in a RecyclerView list: the owner's avatar, name and
 * time line, the title, the video area with preview and play button, the comment, share and praise
 * panels with their counts, the liked-avatars list, the comment bar, an embedded player and a
 * loading frame. The constructor binds every annotated public field from the item view in one
 * ButterKnife call, so an adapter can read and set them directly afterwards.
 */
package com.cyvenor.ui.videoclips.follow.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonLoadingFrame;
import com.cyvenor.ui.videoclips.player.FollowFeedPlayerView;
import com.cyvenor.ui.videoclips.view.FeedCommentLayout;
import com.cyvenor.widget.CircleImageView;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class FollowFeedViewHolder extends RecyclerView.ViewHolder {

	@BindView(R.id.ci_head_icon)
	public CircleImageView ownerAvatar;

	@BindView(R.id.iv_more_menu)
	public ImageView menuMore;

	/**
	 * This id comes from a different R class than the other fields, yet it must still exist in the
	 * item layout being bound.
	 */
	@BindView(com.sollalix.zhuishushenqi.R.id.tv_username)
	public TextView nickName;

	@BindView(R.id.tv_time_axis)
	public TextView timeAxis;

	@BindView(R.id.tv_feed_title)
	public TextView feedTitle;

	@BindView(R.id.rlVideo)
	public RelativeLayout rlVideo;

	@BindView(R.id.view_preview)
	public ImageView picPreview;

	@BindView(R.id.tv_feed_content_tag)
	public TextView topicTag;

	@BindView(R.id.iv_playOrPause)
	public ImageView ivPlay;

	@BindView(R.id.ll_feed_comment)
	public LinearLayout commnetPanel;
	@BindView(R.id.tv_feed_commemt_count)
	public TextView commentCount;

	@BindView(R.id.ll_feed_share)
	public LinearLayout sharePanel;
	@BindView(R.id.tv_feed_share_count)
	public TextView shareCount;

	@BindView(R.id.ll_feed_praise)
	public LinearLayout praisePanel;
	@BindView(R.id.iv_praise_like)
	public ImageView praiseView;
	@BindView(R.id.tv_feed_praise_count)
	public TextView praiseCount;

	@BindView(R.id.lv_liked_avatars)
	public MGRecyclerView likedAvatars;

	@BindView(R.id.fc_feed_comment)
	public FeedCommentLayout commentBottom;

	/**
	 * Each item carries its own player view, so playback state is kept per holder.
	 */
	@BindView(R.id.player_view)
	public FollowFeedPlayerView playerView;

	@BindView(R.id.loading_view)
	public CommonLoadingFrame loadingView;


	public FollowFeedViewHolder(View itemView) {
		super(itemView);
		// Binding must run before any field is read; every lookup is required, so a missing id
		// makes the bind throw instead of leaving a field null.
		ButterKnife.bind(this, itemView);
	}
}
