package com.cyvenor.ui.videoclips.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.GlideCircleImageView;

/**
 * Holds the views of one reply row. Every field is public so the adapter can set them directly,
 * and all of them are filled in by the constructor.
 */
public class ReplyListViewHolder  extends RecyclerView.ViewHolder{

    @Bind(R.id.ivReplyAvatar)
    public GlideCircleImageView mIvReplyAvatar;
    @Bind(R.id.tvCommentName)
    public TextView mTvCommentName;
    @Bind(R.id.tvReplyTime)
    public TextView mTvReplyTime;
    @Bind(R.id.tvUpCount)
    public TextView tvUpCount;
    @Bind(R.id.tvCommentContent)
    public TextView mTvCommentContent;
    @Bind(R.id.vDevider)
    public View mVDevider;
    @Bind(R.id.tvReplyContent)
    public TextView mTvReplyContent;
    @Bind(R.id.vStarUserIc)
    public View mVStarUserIc;
    @Bind(R.id.rlRoot)
    public RelativeLayout mRlRoot;
    @Bind(R.id.tvLikePlusOne)
    public TextView tvPlusOne;

    public ReplyListViewHolder(View view) {
        super(view);
        // The view fields are null until this call returns. It must use the same view that was
        // passed to super, so that the fields point into itemView.
        ButterKnife.bind(this,view);
    }
}
