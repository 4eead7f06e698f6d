package com.cyvenor.ui.videoclips.relative.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.R;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.net.entity.CommentListBean;
import com.cyvenor.ui.videoclips.viewholder.CommentViewHolder;

import java.util.List;

/**
 * The comments of a short video on the relative screens (the fragment's list, shared by
 * reference), each with its first two replies and their count. Tapping a comment asks to answer
 * it (action 18).
 */
public class VideoClipsCommentAdapter extends RecyclerView.Adapter<CommentViewHolder> {

    private final Context context;
    private final List<CommentListBean> comments;
    private CommentItemListener commentItemListener;
    private int topCount;

    /** fragmentType is the screen's (1: the follow feed's); both show the same rows. */
    public VideoClipsCommentAdapter(Context context, List<CommentListBean> comments, int fragmentType) {
        this.context = context;
        this.comments = comments;
    }

    public void setCommentItemListener(CommentItemListener commentItemListener) {
        this.commentItemListener = commentItemListener;
    }

    /** The first count rows are the pinned hot comments. */
    public void setTopCount(int topCount) {
        this.topCount = topCount;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_videoclips_comment_head, parent, false));
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, final int position) {
        final CommentListBean comment = comments.get(position);
        ImageLoader.loadAvatar(holder.mImgCommentPic, comment.commentAvatar, R.drawable.ic_comment_avatar_default);
        holder.txtCommentTitle.setVisibility(View.GONE);
        holder.mTvCommentName.setText(comment.commentBy);
        holder.mTvCommentTime.setText(comment.date);
        holder.mTvCommentContent.setText(comment.content);
        holder.mTvUpCount.setText(String.valueOf(comment.upCount));
        holder.mTvHotIcon.setVisibility(comment.hot == 1 || position < topCount ? View.VISIBLE : View.GONE);
        holder.tvPlusOne.setVisibility(View.GONE);
        holder.mLlReplyCount.setVisibility(View.GONE);
        List<CommentListBean.ReplyListBean> replies = comment.replyList;
        if (replies == null || replies.isEmpty()) {
            holder.mLlReply.setVisibility(View.GONE);
        } else {
            holder.mLlReply.setVisibility(View.VISIBLE);
            holder.mTvReplyFirst.setText(replies.get(0).commentBy + ": " + replies.get(0).content);
            holder.mTvReplySecond.setVisibility(replies.size() > 1 ? View.VISIBLE : View.GONE);
            if (replies.size() > 1) {
                holder.mTvReplySecond.setText(replies.get(1).commentBy + ": " + replies.get(1).content);
            }
            holder.mTvReplyCountMsg.setText(context.getString(R.string.videoclips_reply_count, comment.replyCount));
        }
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentItemListener != null) {
                    commentItemListener.onItemAction(18, comment, position);
                }
            }
        });
    }

    /** Told of a row's action (18: answer the comment given as data). */
    public interface CommentItemListener {
        void onItemAction(int actionType, Object data, int skipType);
    }
}
