/*
 * Holds the views of one recommended-clip item in a RecyclerView and exposes each as a public
 * field, so other code can fill them and attach listeners. The constructor keeps the item view as
 * rootView, then lets ButterKnife assign every @BindView field from it. ButterKnife does this
 * through VideoClipsRecommendViewHolder_ViewBinding, which looks up each id and casts the view to
 * the field's type. playerView receives a VideoClipsDetailPlayerView, so each item carries its own
 * player and gesture handling.
 */
package com.cyvenor.ui.videoclips.recommend.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.ui.videoclips.player.VideoClipsDetailPlayerView;
import com.cyvenor.ui.videoclips.view.VideoClipsLoadingView;
import com.cyvenor.widget.CircleImageView;

public class VideoClipsRecommendViewHolder extends RecyclerView.ViewHolder {
    //视频容器背景板
    @BindView(R.id.rl_videoview)
    public RelativeLayout rl_videoview;

    //视频封面图
    @BindView(R.id.vc_img_preview)
    public MgFrescoImageView videoPreview;

    //活动入口
    @BindView(R.id.iv_recommend_activity_entrance)
    public MgFrescoImageView ivActivityEntrance;

    //微剧的播放器布局
    @BindView(R.id.vc_video_view)
    public VideoClipsDetailPlayerView playerView;

    //微剧标题
    @BindView(R.id.vc_video_title)
    public TextView tvVideoTitle;

    //头像容器
    @BindView(R.id.vc_iv_img_head)
    public CircleImageView imgHead;

    //关注按钮
    @BindView(R.id.vc_iv_add_focus)
    public ImageView btnAddFocus;

    //昵称
    @BindView(R.id.vc_tv_nickname)
    public TextView tvUsername;

    //点赞图标
    @BindView(R.id.vc_iv_like_view)
    public ImageView likeview;

    //点赞次数
    @BindView(R.id.vc_tv_like_count)
    public TextView tvLikeCount;

    //添加评论
    @BindView(R.id.vc_iv_add_comment)
    public ImageView ivAddComment;

    //分享按钮
    @BindView(R.id.vc_iv_share_to)
    public ImageView ivShareTo;

    //评论数
    @BindView(R.id.vc_tv_comment_count)
    public TextView tvCommentCount;

    //分享数
    @BindView(R.id.vc_tv_share_count)
    public TextView tvShareCount;

    //分享区域
    @BindView(R.id.vc_ll_share_zone)
    public LinearLayout llShareZone;

    //评论区域
    @BindView(R.id.ll_comment_zone)
    public LinearLayout llCommentZone;

    //点赞区域，包含点赞图标，点赞次数
    @BindView(R.id.rl_like_zone)
    public RelativeLayout rlLikeZone;

    //播放进度条
    @BindView(R.id.vc_play_progress)
    public ProgressBar playProgress;

    @BindView(R.id.rl_diss)
    public RelativeLayout rl_diss;

    @BindView(R.id.iv_diss)
    public ImageView iv_diss;

    //loading动画
    @BindView(R.id.loading_view)
    public VideoClipsLoadingView loadingView;

    @BindView(R.id.rl_error)
    public RelativeLayout rl_error;

    @BindView(R.id.iv_error)
    public ImageView iv_error;

    //关注提示
    @BindView(R.id.tv_notice_follow)
    public TextView tvNoticeFollow;

    //图标区域整体(包括添加关注)
    @BindView(R.id.ll_right_function_zone)
    public LinearLayout llRightFunctionZone;

    //昵称和title整体
    @BindView(R.id.vc_ll_nickname_and_title_pannel)
    public LinearLayout llNickAndTitle;

    //提示文字
    @BindView(R.id.vc_tv_tip)
    public TextView tvTips;
    //活动
    @BindView(R.id.ll_tv_activity)
    public LinearLayout ll_activity;
    //活动内容
    @BindView(R.id.tv_activity_tag)
    public TextView tv_activity_tag;

    public View rootView;

    /**
     * bind runs after super, and every id listed above must exist under itemView with a compatible
     * type, or construction fails with an IllegalStateException.
     */
    public VideoClipsRecommendViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        ButterKnife.bind(this, itemView);
    }
}
