/*
 * Holds the views of one comment row in a RecyclerView list: the author's avatar, name, time and
 * text, up to two reply previews with a reply total, a like count, and several divider views. The
 * constructor hands itemView to ButterKnife, which fills each field below from the layout by
 * resource id. The fields are public, so the adapter reads and changes these views directly when
 * it binds a comment. The holder itself keeps no data and sets no listeners.
 */
package com.cyvenor.ui.videoclips.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.CircleImageView;

public class CommentViewHolder extends RecyclerView.ViewHolder {

    /**
     * The row's root layout.
     */
    @BindView(R.id.rlRoot)
    public RelativeLayout        rlRoot;
    @BindView(R.id.txt_comment_title)
    public TextView              txtCommentTitle;
    //用户头像
    @BindView(R.id.imgCommentPic)
    public CircleImageView       mImgCommentPic;
    //用户昵称
    @BindView(R.id.tvCommentName)
    public TextView              mTvCommentName;
    //评论时间
    @BindView(R.id.tvCommentTime)
    public TextView              mTvCommentTime;
    //评论内容
    @BindView(R.id.tvCommentContent)
    public TextView              mTvCommentContent;
    //横线
    @BindView(R.id.vDevider)
    public View                  mVDevider;
    //第一条回复
    @BindView(R.id.tvReplyFirst)
    public TextView              mTvReplyFirst;
    //第二条回复
    @BindView(R.id.tvReplySecond)
    public TextView              mTvReplySecond;
    //回复总数的描述
    @BindView(R.id.tvReplyCountMsg)
    public TextView              mTvReplyCountMsg;
    //回复的布局
    @BindView(R.id.llReply)
    public LinearLayout          mLlReply;
    //点赞数
    @BindView(R.id.tvUpCount)
    public TextView              mTvUpCount;
    //点赞数布局
    @BindView(R.id.llUpCount)
    public RelativeLayout        mLlUpCount;
    //回复总数
    @BindView(R.id.tvReplyCount)
    public TextView              mTvReplyCount;
    //回复总数布局
    @BindView(R.id.llReplyCount)
    public LinearLayout          mLlReplyCount;
    @BindView(R.id.tvHotIcon)
    public TextView              mTvHotIcon;
    /**
     * The field name does not match its layout id, tvLikePlusOne. Search for that id when tracing
     * the layout.
     */
    @BindView(R.id.tvLikePlusOne)
    public TextView              tvPlusOne;
    /**
     * A layout that holds the like and reply counts.
     */
    @BindView(R.id.llUpReplyCount)
    public LinearLayout          mLlUpReplyCount;
    //用户的大V标识
    @BindView(R.id.vStarUserIc)
    public View                  mVStarUserIc;
    /**
     * This divider is separate from mVDevider and from the two bottom lines below. Each is bound
     * on its own, so the adapter can show or hide each one independently.
     */
    @BindView(R.id.viewDevider)
    public View                  viewDevider;
    @BindView(R.id.view_bottom_devide_line)
    public View                  lineDevider;
    /**
     * A bold bottom divider, bound next to the thin bottom line above it.
     */
    @BindView(R.id.view_bottom_devide_bold_line)
    public View                  lineBoldDevider;

    public CommentViewHolder(View itemView) {
        super(itemView);
        // Must run after super(). It fills every public @BindView field from itemView, and they stay
        // null until then.
        ButterKnife.bind(this, itemView);
    }
}
