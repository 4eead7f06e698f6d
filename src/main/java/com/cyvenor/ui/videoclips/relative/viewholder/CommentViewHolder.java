/*
 * Holds the views of one comment row: avatar, name, the tvHotIcon text, time, content, reply area,
 * more-replies text, praise count and icon, and the root and like containers. ButterKnife fills
 * every field from the row view in the constructor.
 */
package com.cyvenor.ui.videoclips.relative.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.CircleImageView;

public class CommentViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.imgCommentPic)
    public CircleImageView iv_user_icon;
    @BindView(R.id.tvCommentName)
    public TextView tv_user_name;
    /**
     * The field name differs from its view id; it is bound to tvHotIcon.
     */
    @BindView(R.id.tvHotIcon)
    public TextView tv_comment_icon;
    @BindView(R.id.tvCommentTime)
    public TextView tv_comment_time;
    @BindView(R.id.tvCommentContent)
    public TextView tv_comment_content;
    @BindView(R.id.rl_reply)
    public RelativeLayout rl_reply;
    /**
     * This id comes from the com.cyvenor.live resource class, not the one imported for the other
     * fields.
     */
    @BindView(com.cyvenor.live.R.id.tv_reply)
    public TextView tv_reply_content;
    @BindView(R.id.tv_more_reply)
    public TextView tv_more_reply;
    /**
     * This text view and iv_comment_praise sit together in the row bound here.
     */
    @BindView(R.id.tv_comment_praise)
    public TextView tv_comment_praise;
    @BindView(R.id.iv_comment_praise)
    public ImageView iv_comment_praise;
    @BindView(R.id.rlRoot)
    public RelativeLayout rlRoot;
    @BindView(R.id.rl_like)
    public RelativeLayout rlLike;

    public CommentViewHolder(View itemView) {
        super(itemView);
        // Binding needs every id to exist in the row layout; until this runs, all fields are null.
        ButterKnife.bind(this, itemView);
    }

}
