/*
 * Holds the views of one reply row, which ButterKnife finds once in the constructor so later binds
 * can set them without further lookups.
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

/**
 * 回复列表ViewHolder
 * <p>
 * 1, 用户头像
 * 2, 用户名
 * 3, 热评图标
 * 4, 时间
 * 5, 点赞图标
 * 6, 点赞数
 * 7, 评论内容
 */
public class ReplyListViewHolder extends RecyclerView.ViewHolder {
    /**
     * The field types must match the views in the row layout, or binding fails with a cast error.
     */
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

    /**
     * The view must contain all eight bound ids; a missing one makes ButterKnife throw here.
     */
    public ReplyListViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
