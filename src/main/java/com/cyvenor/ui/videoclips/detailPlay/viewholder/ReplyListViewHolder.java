/*
 * Holds the views of one reply row in a RecyclerView list. The constructor has ButterKnife fill
 * each @BindView field from the row layout by resource id, so an adapter can read the public
 * fields directly once the holder exists.
 */
package com.cyvenor.ui.videoclips.detailPlay.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.CircleImageView;

public class ReplyListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.imgCommentPic)
    public CircleImageView iv_user_head;
    @BindView(R.id.tvCommentName)
    public TextView tv_user_name;
    @BindView(R.id.tvHotIcon)
    public TextView tv_comment_hot;
    @BindView(R.id.tvCommentTime)
    public TextView tv_comment_time;
    @BindView(R.id.iv_comment_praise)
    public ImageView iv_comment_praise;
    @BindView(R.id.tv_comment_praise)
    public TextView tv_comment_praise;
    @BindView(R.id.tvCommentContent)
    public TextView tv_comment_content;
    @BindView(R.id.rl_like)
    public RelativeLayout rl_like;

    public ReplyListViewHolder(View view) {
        super(view);
        // Binding runs after super(view), so every field stays null until this call returns, and a
        // required id missing from the row layout fails here rather than at first use.
        ButterKnife.bind(this, view);
    }
}
