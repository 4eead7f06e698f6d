/*
 * Holds the views of one entry in a RecyclerView of video clips. Among them are the preview image,
 * player view, author info, like, comment and share controls, and loading and error layers.
 * ButterKnife assigns each annotated field from its id when the holder is built. rootView keeps
 * the row view itself and sits outside that binding.
 */
package com.cyvenor.ui.videoclips.detailPlay.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.videoclips.player.VideoClipsDetailPlayerView;
import com.cyvenor.ui.videoclips.view.VideoClipsLoadingView;
import com.cyvenor.widget.CircleImageView;

public class RelevantRecommendViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.rl_videoview)
    public RelativeLayout rl_videoview;
    @BindView(R.id.vc_img_preview)
    public SimpleDraweeView videoPreview;
    /**
     * The view at vc_video_view must be a VideoClipsDetailPlayerView, or binding throws.
     */
    @BindView(R.id.vc_video_view)
    public VideoClipsDetailPlayerView playerView;
    @BindView(R.id.vc_video_title)
    public TextView tvVideoTitle;



    @BindView(R.id.vc_iv_img_head)
    public CircleImageView imgHead;
    @BindView(R.id.vc_iv_add_focus)
    public ImageView btnAddFocus;
    @BindView(R.id.vc_tv_nickname)
    public TextView tvUsername;


    @BindView(R.id.vc_iv_like_view)
    public ImageView likeview;
    @BindView(R.id.vc_tv_like_count)
    public TextView tvLikeCount;

    @BindView(R.id.vc_iv_add_comment)
    public ImageView ivAddComment;

    @BindView(R.id.vc_iv_share_to)
    public ImageView ivShareTo;
    @BindView(R.id.vc_tv_comment_count)
    public TextView tvCommentCount;
    @BindView(R.id.vc_tv_share_count)
    public TextView tvShareCount;
    @BindView(R.id.vc_ll_share_zone)
    public LinearLayout llShareZone;
    @BindView(R.id.ll_comment_zone)
    public LinearLayout llCommentZone;
    @BindView(R.id.rl_like_zone)
    public RelativeLayout rlLikeZone;


    /**
     * Bound as a LinearLayout, so the view at vc_et_comment_input must be a LinearLayout or a
     * subclass of it.
     */
    @BindView(R.id.vc_et_comment_input)
    public LinearLayout etCommentInput;


    @BindView(R.id.vc_play_progress)
    public ProgressBar playProgress;
    @BindView(R.id.rl_diss)
    public RelativeLayout rl_diss;
    @BindView(R.id.iv_diss)
    public ImageView iv_diss;
    /**
     * Binding needs a VideoClipsLoadingView at loading_view, and the cast is checked when bound.
     */
    @BindView(R.id.loading_view)
    public VideoClipsLoadingView loadingView;

    @BindView(R.id.rl_error)
    public RelativeLayout rl_error;
    @BindView(R.id.iv_error)
    public ImageView iv_error;

    @BindView(R.id.tv_notice_follow)
    public TextView tvNoticeFollow;

    @BindView(R.id.ll_right_function_zone)
    public LinearLayout llRightFunctionZone;

    @BindView(R.id.vc_ll_nickname_and_title_pannel)
    public LinearLayout llNickAndTitle;

    @BindView(R.id.vc_tv_tip)
    public TextView tvTips;

    @BindView(R.id.ll_tv_activity)
    public LinearLayout ll_activity;

    @BindView(R.id.tv_activity_tag)
    public TextView tv_activity_tag;

    /**
     * Not annotated, so the binding neither sets nor clears it. It refers to the same view as
     * itemView.
     */
    public View rootView;

    public RelevantRecommendViewHolder(View v) {
        super(v);
        // Assigned before bind, because bind is handed rootView as its source and would otherwise
        // get null.
        rootView = v;
        ButterKnife.bind(this, rootView);
    }
}
