package com.cyvenor.ui.videoclips.relative.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.R;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.net.entity.CommentListBean;
import com.cyvenor.ui.videoclips.viewholder.CommentViewHolder;
import com.cyvenor.ui.videoclips.viewholder.ReplyListViewHolder;

import java.util.List;

/**
 * The replies of one short-video comment on the relative screens: the first row is the comment
 * itself with its reply count, the others are its replies (the fragment's list, shared by
 * reference). Tapping a reply asks to answer it (action 22).
 */
public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEAD = 1;
    private static final int TYPE_REPLY = 2;

    private final Activity activity;
    private final List<CommentListBean> replies;
    private final CommentListBean rootComment;
    private OnItemActionListener onItemActionListener;

    /** viewType is the screen's (1: the follow feed's); both show the same rows. */
    public CommentListAdapter(Activity activity, List<CommentListBean> replies, CommentListBean rootComment, int viewType) {
        this.activity = activity;
        this.replies = replies;
        this.rootComment = rootComment;
    }

    public void setOnItemActionListener(OnItemActionListener onItemActionListener) {
        this.onItemActionListener = onItemActionListener;
    }

    @Override
    public int getItemCount() {
        return replies.size() + (rootComment != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return rootComment != null && position == 0 ? TYPE_HEAD : TYPE_REPLY;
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_HEAD) {
            CommentViewHolder head = (CommentViewHolder) holder;
            ImageLoader.loadAvatar(head.mImgCommentPic, rootComment.commentAvatar, R.drawable.ic_comment_avatar_default);
            head.mTvCommentName.setText(rootComment.commentBy);
            head.mTvCommentTime.setText(rootComment.date);
            head.mTvCommentContent.setText(rootComment.content);
            head.mTvUpCount.setText(String.valueOf(rootComment.upCount));
            head.txtCommentTitle.setText(activity.getString(R.string.videoclips_reply_count, rootComment.replyCount));
            head.mTvHotIcon.setVisibility(rootComment.hot == 1 ? View.VISIBLE : View.GONE);
            head.mLlReply.setVisibility(View.GONE);
            head.mLlReplyCount.setVisibility(View.GONE);
            head.tvPlusOne.setVisibility(View.GONE);
            return;
        }
        final CommentListBean reply = replies.get(rootComment != null ? position - 1 : position);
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
                if (onItemActionListener != null) {
                    onItemActionListener.onItemAction(22, reply, position);
                }
            }
        });
    }

    /** Told of a row's action (22: answer the reply given as data). */
    public interface OnItemActionListener {
        void onItemAction(int action, Object data, int position);
    }
}
