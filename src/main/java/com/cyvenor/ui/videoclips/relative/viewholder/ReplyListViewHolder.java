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
    @Bind(R.id.imgCommentPic)
    public CircleImageView iv_user_head;
    @Bind(R.id.tvCommentName)
    public TextView tv_user_name;
    @Bind(R.id.tvHotIcon)
    public TextView tv_comment_hot;
    @Bind(R.id.tvCommentTime)
    public TextView tv_comment_time;
    @Bind(R.id.iv_comment_praise)
    public ImageView iv_comment_praise;
    @Bind(R.id.tv_comment_praise)
    public TextView tv_comment_praise;
    @Bind(R.id.tvCommentContent)
    public TextView tv_comment_content;
    @Bind(R.id.rl_like)
    public RelativeLayout rl_like;

    /**
     * Holds the views of one reply row; binding in the constructor means each row's views are
     * looked up once, not on every rebind.
     */
    public ReplyListViewHolder(View view) {
        super(view);
        // view must be the inflated reply row holding all eight ids, or binding fails.
        ButterKnife.bind(this, view);
    }
}
