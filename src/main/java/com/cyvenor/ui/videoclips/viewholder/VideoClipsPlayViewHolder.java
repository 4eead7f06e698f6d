package com.cyvenor.ui.videoclips.viewholder;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.RoundRectCheckButton;
import com.cyvenor.widget.CircleImageView;

/**
 * Holds the views of one video clip item. The item's root has to be a RelativeLayout, because the
 * constructor takes that type.
 */
public class VideoClipsPlayViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.rl_videoview)
    public RelativeLayout rlVideoView;
    @Bind(R.id.rl_player)
    public RelativeLayout rlPlayer;
    @Bind(R.id.view_preview)
    public SimpleDraweeView viewPreview;
    @Bind(R.id.img_head)
    public CircleImageView imgHead;
    @Bind(R.id.btn_focus)
    public RoundRectCheckButton btnFocus;
    @Bind(R.id.txt_video_title)
    public TextView txtVideoTitle;
    @Bind(R.id.txt_username)
    public TextView txtUsername;
    @Bind(R.id.img_all_share)
    public ImageView imgAllShare;
    @Bind(R.id.img_more_share)
    public ImageView imgMoreShare;
    @Bind(R.id.img_wechat_group_share)
    public ImageView imgWechatGroupShare;
    @Bind(R.id.img_wechat_share)
    public ImageView imgWeChatShare;
    @Bind(R.id.ll_share)
    public LinearLayout ll_share;
    @Bind(R.id.ll_share_abord)
    public LinearLayout ll_share_abord;
    @Bind(R.id.img_twitter_share)
    public ImageView imgTwittershare;
    @Bind(R.id.img_facebook_share)
    public ImageView imgFaceBookShare;
    @Bind(R.id.txt_praise)
    public TextView txtPraise;
    @Bind(R.id.txt_comment_reply)
    public TextView txtComment;
    @Bind(R.id.ll_share_icon)
    public LinearLayout ll_icons;
    @Bind(R.id.frame_video_info)
    public RelativeLayout rlVideoInfo;
    @Bind(R.id.rl_play)
    public RelativeLayout rlPlayCover;
    @Bind(R.id.tv_duration)
    public TextView tvDuration;
    @Bind(R.id.tvLikePlusOne)
    public TextView tvPlusOne;
    public RelativeLayout rootLayout;

    public VideoClipsPlayViewHolder(RelativeLayout view) {
        super(view);
        rootLayout = view;
        // Runs after rootLayout is set, and binds the child views under the same root.
        ButterKnife.bind(this,view);
    }
}
