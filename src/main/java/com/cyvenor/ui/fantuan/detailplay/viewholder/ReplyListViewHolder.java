/*
 * Holds the views of one reply row, filled by Butter Knife from the row's view.
 */
package com.cyvenor.ui.fantuan.detailplay.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.CircleImageView;

/**
 * @Description 二级评论ViewHolder
 */

public class ReplyListViewHolder extends RecyclerView.ViewHolder {

    /**
     * Its ids match those in CommentViewHolder minus rl_reply, tv_reply, tv_more_reply and rlRoot,
     * so a reply row carries no nested-reply or root-container fields.
     */
    @BindView(R.id.imgCommentPic)
    public CircleImageView iv_user_head;       //用户头像

    @BindView(R.id.tvCommentName)
    public TextView tv_user_name;              // 用户名

    @BindView(R.id.tvHotIcon)
    public TextView tv_comment_hot;

    @BindView(R.id.tvCommentTime)
    public TextView tv_comment_time;           // 评论时间

    @BindView(R.id.tvCommentContent)
    public TextView tv_comment_content;        // 评论内容

    @BindView(R.id.tv_comment_praise)
    public TextView tv_comment_praise;         // 点赞数目

    @BindView(R.id.iv_comment_praise)
    public ImageView iv_comment_praise;

    @BindView(R.id.rl_like)
    public RelativeLayout rl_like;

    public ReplyListViewHolder(View view) {
        super(view);
        // bind fills the eight fields above and throws if any of their ids is missing from view.
        ButterKnife.bind(this, view);
    }
}
