package com.cyvenor.ui.videoclips.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.R;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.net.entity.CommentListBean;
import com.cyvenor.ui.videoclips.utils.VideoClipsClickListener;
import com.cyvenor.ui.videoclips.viewholder.CommentViewHolder;
import com.cyvenor.ui.videoclips.viewholder.ReplyListViewHolder;

import java.util.List;

/**
 * The replies of one short-video comment: the first row is the comment itself with the reply
 * count, the others are its replies (the fragment's list, shared by reference).
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEAD = 1;
    private static final int TYPE_REPLY = 2;

    private final Context context;
    private final List<CommentListBean> replies;
    private final CommentListBean comment;
    private VideoClipsClickListener clickListener;
    private int commentCount;

    public CommentAdapter(Context context, List<CommentListBean> replies, CommentListBean comment) {
        this.context = context;
        this.replies = replies;
        this.comment = comment;
        if (comment != null) {
            commentCount = comment.replyCount;
        }
    }

    public void setClickListener(VideoClipsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /** A reply was just posted: it counts before the list shows it. */
    public void onNewComment() {
        commentCount++;
    }

    @Override
    public int getItemCount() {
        return replies.size() + (comment != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return comment != null && position == 0 ? TYPE_HEAD : TYPE_REPLY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEAD) {
            return new CommentViewHolder(inflater.inflate(R.layout.item_videoclips_comment_head, parent, false));
        }
        return new ReplyListViewHolder(inflater.inflate(R.layout.item_videoclips_comment_reply, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEAD) {
            CommentViewHolder head = (CommentViewHolder) holder;
            ImageLoader.loadAvatar(head.mImgCommentPic, comment.commentAvatar, R.drawable.ic_comment_avatar_default);
            head.mTvCommentName.setText(comment.commentBy);
            head.mTvCommentTime.setText(comment.date);
            head.mTvCommentContent.setText(comment.content);
            head.mTvUpCount.setText(String.valueOf(comment.upCount));
            head.txtCommentTitle.setText(context.getString(R.string.videoclips_reply_count, commentCount));
            head.mTvHotIcon.setVisibility(comment.hot == 1 ? View.VISIBLE : View.GONE);
            head.mLlReply.setVisibility(View.GONE);
            head.mLlReplyCount.setVisibility(View.GONE);
            head.tvPlusOne.setVisibility(View.GONE);
            return;
        }
        final CommentListBean reply = replies.get(comment != null ? position - 1 : position);
        ReplyListViewHolder row = (ReplyListViewHolder) holder;
        ImageLoader.loadAvatar(row.mIvReplyAvatar, reply.commentAvatar, R.drawable.ic_commentlist_avatar_default);
        row.mTvCommentName.setText(reply.commentBy);
        row.mTvReplyTime.setText(reply.date);
        row.tvUpCount.setText(String.valueOf(reply.upCount));
        row.mTvCommentContent.setText(reply.content);
        row.mTvReplyContent.setVisibility(View.GONE);
        row.tvPlusOne.setVisibility(View.GONE);
        row.mRlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // replying to a reply (20), as the detail screen's input handles it
                if (clickListener != null) {
                    clickListener.onItemClick(20, reply);
                }
            }
        });
    }
}
