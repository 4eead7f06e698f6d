/*
 * Caches the child views of one video playback item for a RecyclerView adapter, from the preview
 * image and player containers to the share icons, counters and duration label. The constructor
 * takes the item's root RelativeLayout and stores it in rootLayout. ButterKnife then resolves
 * every annotated field under that root. The tvLikePlusOne ID is also bound in
 * ReplyListViewHolder, so both layouts must define it.
 */
package com.cyvenor.ui.videoclips.viewholder;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.RoundRectCheckButton;
import com.cyvenor.widget.CircleImageView;

public class VideoClipsPlayViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.rl_videoview)
    public RelativeLayout rlVideoView;
    @BindView(R.id.rl_player)
    public RelativeLayout rlPlayer;
    @BindView(R.id.view_preview)
    public SimpleDraweeView viewPreview;
    @BindView(R.id.img_head)
    public CircleImageView imgHead;
    @BindView(R.id.btn_focus)
    public RoundRectCheckButton btnFocus;
    @BindView(R.id.txt_video_title)
    public TextView txtVideoTitle;
    @BindView(R.id.txt_username)
    public TextView txtUsername;
    @BindView(R.id.img_all_share)
    public ImageView imgAllShare;
    @BindView(R.id.img_more_share)
    public ImageView imgMoreShare;
    @BindView(R.id.img_wechat_group_share)
    public ImageView imgWechatGroupShare;
    @BindView(R.id.img_wechat_share)
    public ImageView imgWeChatShare;
    @BindView(R.id.ll_share)
    public LinearLayout ll_share;
    @BindView(R.id.ll_share_abord)
    public LinearLayout ll_share_abord;
    @BindView(R.id.img_twitter_share)
    public ImageView imgTwittershare;
    @BindView(R.id.img_facebook_share)
    public ImageView imgFaceBookShare;
    @BindView(R.id.txt_praise)
    public TextView txtPraise;
    @BindView(R.id.txt_comment_reply)
    public TextView txtComment;
    @BindView(R.id.ll_share_icon)
    public LinearLayout ll_icons;
    @BindView(R.id.frame_video_info)
    public RelativeLayout rlVideoInfo;
    @BindView(R.id.rl_play)
    public RelativeLayout rlPlayCover;
    @BindView(R.id.tv_duration)
    public TextView tvDuration;
    @BindView(R.id.tvLikePlusOne)
    public TextView tvPlusOne;
    /**
     * This field is not bound by ButterKnife. Only the constructor assigns it, which gives callers
     * the root as a RelativeLayout without casting itemView.
     */
    public RelativeLayout rootLayout;

    /**
     * The parameter type forces the inflated item layout to have a RelativeLayout at its top. Any
     * other root cannot be passed here.
     */
    public VideoClipsPlayViewHolder(RelativeLayout view) {
        super(view);
        rootLayout = view;
        // This runs after rootLayout is set. Each @BindView field is searched for under this root,
        // and a missing required ID throws.
        ButterKnife.bind(this,view);
    }
}
