/*
 * Holds the views of one recommended-video item so binding code can set its preview, player,
 * author, like, comment, share, progress, loading and error parts without searching the layout
 * again. The constructor passes the inflated root to RecyclerView.ViewHolder, stores it in
 * rootView, then has ButterKnife fill every @BindView field from that root by resource id. The
 * fields are public so code outside this class can reach each view directly.
 */
package com.cyvenor.ui.videoclips.relative.viewholder;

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
import com.cyvenor.ui.videoclips.player.VideoClipsPlayerNewView;
import com.cyvenor.ui.videoclips.view.VideoClipsLoadingView;
import com.cyvenor.widget.CircleImageView;

public class RelevantRecommendViewHolder extends RecyclerView.ViewHolder {

    /**
     * Points to the same view the superclass keeps as itemView; it is assigned before binding
     * because ButterKnife searches inside it.
     */
    public View rootView;

    /**
     * Each field's declared type must match the view with that id in the item layout, or
     * ButterKnife fails with a cast error while binding.
     */
    @BindView(R.id.rl_videoview)
    public RelativeLayout rl_videoview;
    @BindView(R.id.vc_img_preview)
    public SimpleDraweeView videoPreview;
    @BindView(R.id.vc_video_view)
    public VideoClipsPlayerNewView playerView;// 播放器容器View
    @BindView(R.id.vc_video_title)
    public TextView tvVideoTitle; // 视频标题
    @BindView(R.id.vc_iv_img_head)
    public CircleImageView imgHead;  //头像
    @BindView(R.id.vc_iv_add_focus)
    public ImageView btnAddFocus; // 加关注
    @BindView(R.id.vc_tv_nickname)
    public TextView tvUsername;  //用户名
    @BindView(R.id.vc_iv_like_view)
    public ImageView likeview;
    @BindView(R.id.vc_tv_like_count)
    public TextView tvLikeCount;//点赞总数
    @BindView(R.id.vc_iv_add_comment)
    public ImageView ivAddComment; //评论
    @BindView(R.id.vc_iv_share_to)
    public ImageView ivShareTo;  //分享
    @BindView(R.id.vc_tv_comment_count)
    public TextView tvCommentCount; //评论总数
    @BindView(R.id.vc_tv_share_count)
    public TextView tvShareCount; //分享总数
    @BindView(R.id.vc_ll_share_zone)
    public LinearLayout llShareZone; //分享按钮区域
    @BindView(R.id.ll_comment_zone)
    public LinearLayout llCommentZone; //评论按钮区域
    @BindView(R.id.rl_like_zone)
    public RelativeLayout rlLikeZone; //点赞按钮区域
    @BindView(R.id.vc_et_comment_input)
    public LinearLayout etCommentInput; //发表评论区域
    @BindView(R.id.vc_play_progress)
    public ProgressBar playProgress; //播放进度
    @BindView(R.id.rl_diss)
    public RelativeLayout rl_diss;
    @BindView(R.id.iv_diss)
    public ImageView iv_diss;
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

    public RelevantRecommendViewHolder(View root_view) {
        super(root_view);
        rootView = root_view;
        // Runs last, so every field stays null until the constructor finishes; reading any of them
        // earlier gives null.
        ButterKnife.bind(this, rootView);
    }
}
