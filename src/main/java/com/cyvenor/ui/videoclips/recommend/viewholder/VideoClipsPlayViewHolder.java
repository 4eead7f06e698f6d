/*
 * Holds the views of one video clip row in a RecyclerView: cover, preview image, title, avatar,
 * like count and bottom info container, looked up by ButterKnife from the row layout.
 */
package com.cyvenor.ui.videoclips.recommend.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.CircleImageView;

public class VideoClipsPlayViewHolder extends RecyclerView.ViewHolder {
    public View itemView;
    @BindView(R.id.rl_play_cover)
    public RelativeLayout rlPlayCover;
    @BindView(R.id.view_preview)
    public SimpleDraweeView viewPreview;
    @BindView(R.id.tv_video_title)
    public TextView tvVideoTitle;
    @BindView(R.id.img_head)
    public CircleImageView imgHead;
    @BindView(R.id.tv_like_total_count)
    public TextView tvLikeCount;
    @BindView(R.id.rl_bottom_info_container)
    public RelativeLayout rlBottomContainer;


    public VideoClipsPlayViewHolder(View itemView) {
        super(itemView);
        // This field hides RecyclerView.ViewHolder's own itemView but holds the same view.
        this.itemView = itemView;
        // Must run after super; until then every annotated field is null.
        ButterKnife.bind(this, itemView);
    }
}
