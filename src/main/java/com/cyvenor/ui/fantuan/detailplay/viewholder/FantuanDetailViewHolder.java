/*
 * Holds every view of one video item in the detail list: the player and its preview image, title
 * and description, author avatar and follow button, the like, comment and share controls, and the
 * loading and progress indicators. Butter Knife fills the annotated fields when the holder is
 * built.
 */
package com.cyvenor.ui.fantuan.detailplay.viewholder;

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
import com.cyvenor.ui.fantuan.player.FantuanDetailPlayerView;
import com.cyvenor.widget.CircleImageView;
import com.cyvenor.widget.CustomLoadingView;

/**
 * @Description 详情页的viewholder
 */
public class FantuanDetailViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.vc_iv_img_head)
    public CircleImageView imgHead;                     //用户头像

    @BindView(R.id.vc_iv_add_focus)
    public ImageView btnAddFocus;                       //添加关注

    @BindView(R.id.vc_tv_nickname)
    public TextView tvUsername;                        //用户昵称

    @BindView(R.id.vc_iv_like_view)
    public ImageView likeview;                          //点赞图标

    @BindView(R.id.vc_tv_like_count)
    public TextView tvLikeCount;                       //点赞数目

    @BindView(R.id.vc_iv_add_comment)
    public ImageView ivAddComment;                      // 添加评论

    @BindView(R.id.vc_iv_share_to)
    public ImageView ivShareTo;                            //分享图片

    @BindView(R.id.vc_tv_comment_count)
    public TextView tvCommentCount;                        //评论数目

    @BindView(R.id.ll_right_function_zone)
    public LinearLayout llRightFunctionZone;               //右侧功能区域

    @BindView(R.id.vc_ll_nickname_and_title_pannel)
    public LinearLayout llNickAndTitle;                   // 昵称和标题区域

    @BindView(R.id.vc_ll_share_zone)
    public LinearLayout llShareZone;                      //分享模块

    @BindView(R.id.ll_comment_zone)
    public LinearLayout llCommentZone;                    //评论模块

    @BindView(R.id.rl_like_zone)
    public RelativeLayout rlLikeZone;                      //点赞模块

    /**
     * Typed as LinearLayout though its id names an input; vc_et_comment_input is the same id the
     * sub-comment fragment binds as ll_write_comment.
     */
    @BindView(R.id.vc_et_comment_input)
    public LinearLayout etCommentInput;         //添加评论输入框模块

    /**
     * The layout must declare FantuanDetailPlayerView at this id, or the cast fails when binding.
     */
    @BindView(R.id.vc_video_view)
    public FantuanDetailPlayerView playerView;                        // 播放器

    @BindView(R.id.rl_videoview)
    public RelativeLayout rl_videoview;                    //播放器最外层容器

    @BindView(R.id.vc_img_preview)
    public SimpleDraweeView videoPreview;                           //视频预览图

    @BindView(R.id.vc_video_title)
    public TextView tvVideoTitle;                           //视频标题

    @BindView(R.id.vc_video_desc)
    public TextView tvVideoDesc;                            //视频描述

    @BindView(R.id.vc_play_progress)
    public ProgressBar playProgress;

    @BindView(R.id.loading_view)
    public CustomLoadingView loadingView;

    @BindView(R.id.tv_notice_follow)
    public TextView tvNoticeFollow;

    @BindView(R.id.vc_tv_tip)
    public TextView tvTips;                      // 提示语句

    @BindView(R.id.view_fantuan_play_shadow)
    public View bottomShadow;                           //底部阴影

    /**
     * Hides the superclass field of the same name. Both point at the same view because the
     * constructor copies it, but code reading itemView through a RecyclerView.ViewHolder reference
     * gets the superclass field.
     */
    public View itemView;


    public FantuanDetailViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        // Binding runs last, after itemView is set, and throws if any of the twenty-four required
        // ids is missing from itemView.
        ButterKnife.bind(this, itemView);
    }
}
