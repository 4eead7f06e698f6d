/*
 * Holds the views of one comment row in a RecyclerView list; Butter Knife fills the fields when
 * the holder is created.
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
 * @Description 评论ViewHolder
 */

public class CommentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.imgCommentPic)
    public CircleImageView iv_user_icon;         //用户头像

    @BindView(R.id.tvCommentName)
    public TextView tv_user_name;                // 用户名

    /**
     * Despite its name, tv_comment_icon is bound to the tvHotIcon view.
     */
    @BindView(R.id.tvHotIcon)
    public TextView tv_comment_icon;

    @BindView(R.id.tvCommentTime)
    public TextView tv_comment_time;             // 评论时间

    @BindView(R.id.tvCommentContent)
    public TextView tv_comment_content;          // 评论内容

    @BindView(R.id.rl_reply)
    public RelativeLayout rl_reply;              // 回复的标签

    @BindView(R.id.tv_reply)
    public TextView tv_reply_content;            // 回复的内容

    @BindView(R.id.tv_more_reply)
    public TextView tv_more_reply;               // 更多回复

    @BindView(R.id.tv_comment_praise)
    public TextView tv_comment_praise;         // 点赞数目

    @BindView(R.id.iv_comment_praise)
    public ImageView iv_comment_praise;

    @BindView(R.id.rlRoot)
    public RelativeLayout rlRoot;

    @BindView(R.id.rl_like)
    public RelativeLayout rlLike;

    public CommentViewHolder(View view) {
        super(view);
        // bind comes after super, which must be first anyway. It fills every @BindView field above
        // from view, and a required id missing from the row layout makes it throw.
        ButterKnife.bind(this, view);
    }
}
