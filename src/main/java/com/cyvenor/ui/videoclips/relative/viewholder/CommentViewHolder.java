package com.cyvenor.ui.videoclips.relative.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.CircleImageView;

/**
 * Holds the views of one comment row; fields are filled by ButterKnife in the constructor.
 */
public class CommentViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.imgCommentPic)
    public CircleImageView iv_user_icon;
    @Bind(R.id.tvCommentName)
    public TextView tv_user_name;
    @Bind(R.id.tvHotIcon)
    public TextView tv_comment_icon;
    @Bind(R.id.tvCommentTime)
    public TextView tv_comment_time;
    @Bind(R.id.tvCommentContent)
    public TextView tv_comment_content;
    @Bind(R.id.rl_reply)
    public RelativeLayout rl_reply;
    /**
     * This id comes from the com.cyvenor.live resource class, not the one imported for the other
     * fields.
     */
    @Bind(com.cyvenor.live.R.id.tv_reply)
    public TextView tv_reply_content;
    @Bind(R.id.tv_more_reply)
    public TextView tv_more_reply;
    @Bind(R.id.tv_comment_praise)
    public TextView tv_comment_praise;
    @Bind(R.id.iv_comment_praise)
    public ImageView iv_comment_praise;
    @Bind(R.id.rlRoot)
    public RelativeLayout rlRoot;
    @Bind(R.id.rl_like)
    public RelativeLayout rlLike;

    public CommentViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
