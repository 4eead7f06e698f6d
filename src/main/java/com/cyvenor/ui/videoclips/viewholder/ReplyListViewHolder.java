/*
 * Holds the views of one reply-list row so that a RecyclerView adapter can fill them without
 * looking them up each time. ButterKnife assigns each annotated field from the row view when the
 * constructor runs, and the fields are public so the adapter can set them directly.
 */
package com.cyvenor.ui.videoclips.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.GlideCircleImageView;

public class ReplyListViewHolder  extends RecyclerView.ViewHolder{

    @BindView(R.id.ivReplyAvatar)
    public GlideCircleImageView mIvReplyAvatar;
    @BindView(R.id.tvCommentName)
    public TextView mTvCommentName;
    @BindView(R.id.tvReplyTime)
    public TextView mTvReplyTime;
    @BindView(R.id.tvUpCount)
    public TextView tvUpCount;
    @BindView(R.id.tvCommentContent)
    public TextView mTvCommentContent;
    @BindView(R.id.vDevider)
    public View mVDevider;
    @BindView(R.id.tvReplyContent)
    public TextView mTvReplyContent;
    @BindView(R.id.vStarUserIc)
    public View mVStarUserIc;
    @BindView(R.id.rlRoot)
    public RelativeLayout mRlRoot;
    @BindView(R.id.tvLikePlusOne)
    public TextView tvPlusOne;

    public ReplyListViewHolder(View view) {
        super(view);
        // This must come after super(view). The bindings are not marked optional, so ButterKnife
        // throws here if the layout lacks any of these IDs.
        ButterKnife.bind(this,view);
    }
}
