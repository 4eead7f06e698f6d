package com.cyvenor.ui.videoclips.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.CircleImageView;

public class CommentViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.rlRoot)
    public RelativeLayout        rlRoot;
    @Bind(R.id.txt_comment_title)
    public TextView              txtCommentTitle;
    //用户头像
    @Bind(R.id.imgCommentPic)
    public CircleImageView       mImgCommentPic;
    //用户昵称
    @Bind(R.id.tvCommentName)
    public TextView              mTvCommentName;
    //评论时间
    @Bind(R.id.tvCommentTime)
    public TextView              mTvCommentTime;
    //评论内容
    @Bind(R.id.tvCommentContent)
    public TextView              mTvCommentContent;
    //横线
    @Bind(R.id.vDevider)
    public View                  mVDevider;
    //第一条回复
    @Bind(R.id.tvReplyFirst)
    public TextView              mTvReplyFirst;
    //第二条回复
    @Bind(R.id.tvReplySecond)
    public TextView              mTvReplySecond;
    //回复总数的描述
    @Bind(R.id.tvReplyCountMsg)
    public TextView              mTvReplyCountMsg;
    //回复的布局
    @Bind(R.id.llReply)
    public LinearLayout          mLlReply;
    //点赞数
    @Bind(R.id.tvUpCount)
    public TextView              mTvUpCount;
    //点赞数布局
    @Bind(R.id.llUpCount)
    public RelativeLayout        mLlUpCount;
    //回复总数
    @Bind(R.id.tvReplyCount)
    public TextView              mTvReplyCount;
    //回复总数布局
    @Bind(R.id.llReplyCount)
    public LinearLayout          mLlReplyCount;
    @Bind(R.id.tvHotIcon)
    public TextView              mTvHotIcon;
    /**
     * Bound to tvLikePlusOne, not to a same-named id.
     */
    @Bind(R.id.tvLikePlusOne)
    public TextView              tvPlusOne;
    @Bind(R.id.llUpReplyCount)
    public LinearLayout          mLlUpReplyCount;
    //用户的大V标识
    @Bind(R.id.vStarUserIc)
    public View                  mVStarUserIc;
    /**
     * This and the next two fields are three separate divider views with distinct ids.
     */
    @Bind(R.id.viewDevider)
    public View                  viewDevider;
    @Bind(R.id.view_bottom_devide_line)
    public View                  lineDevider;
    @Bind(R.id.view_bottom_devide_bold_line)
    public View                  lineBoldDevider;

    public CommentViewHolder(View itemView) {
        super(itemView);
        // Must run after super(). It fills every public @Bind field from itemView, and they stay
        // null until then.
        ButterKnife.bind(this, itemView);
    }
}
