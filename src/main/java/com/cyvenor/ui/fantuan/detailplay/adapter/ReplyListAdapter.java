/*
 * Shows a parent comment as a head row at position 0 and its replies from mDataList after it, so
 * list indices are always position minus 1. The head uses ReplyListViewHolder; replies use
 * CommentViewHolder with their reply and like sections hidden. A PRAISE_PAYLOAD bind updates the
 * praise count and icon of the matching row, but only when isPraise is true. Tapping a reply sends
 * action 22, the reply and the holder's current adapter position to the listener, when one is set.
 */
package com.cyvenor.ui.fantuan.detailplay.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.player.R;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.fantuan.detailplay.viewholder.CommentViewHolder;
import com.cyvenor.ui.fantuan.detailplay.viewholder.ReplyListViewHolder;

import java.util.List;

public class ReplyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CommentEntity.Data.Comment> mDataList;
    /**
     * Source for row 0; the full bind reads it without a null check, while the payload path skips
     * a null one.
     */
    private CommentEntity.Data.Comment parentComment;


    public ReplyListAdapter(Context context, List<CommentEntity.Data.Comment> list, CommentEntity.Data.Comment parentComment) {
        mContext = context;
        mDataList = list;
        this.parentComment = parentComment;
    }

    public static final int TYPE_HEAD = 1;
    public static final int TYPE_LIST = 2;

    @Override
    public int getItemCount() {
        // One extra row for the head: three replies give four rows, and an empty list still shows
        // the head.
        return mDataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only these two types are returned, so the default branch in onCreateViewHolder is never
        // reached.
        if (position == 0) return TYPE_HEAD;
        return TYPE_LIST;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEAD:
                holder = new ReplyListViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.rallerel.imgo.activity.R.layout.item_fantuan_detailplay_sub_comment_head_night, parent, false));
                break;
            case TYPE_LIST:
                holder = new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.rallerel.imgo.activity.R.layout.item_fantuan_detail_sub_comment, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base implementation calls the two-argument onBindViewHolder, so the row is fully
        // bound here before the payload branch runs.
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position);
        } else {
            // Example: position 0 gives parentComment, position 2 gives mDataList.get(1).
            CommentEntity.Data.Comment comment = position == 0 ? parentComment : mDataList.get(position - 1);
            if (comment != null) {
                String tag = (String) payloads.get(0);
                if (tag != null && tag.equals(PRAISE_PAYLOAD)) {
                    // When isPraise is false nothing is changed here; the count and icon are only
                    // reset by a full bind.
                    if (comment.isPraise) {
                        // Row 0 holds a ReplyListViewHolder and the other rows hold
                        // CommentViewHolders, so the cast has to follow the position.
                        if (position == 0) {
                            ((ReplyListViewHolder) holder).tv_comment_praise.setText(comment.praiseNum);
                            ((ReplyListViewHolder) holder).iv_comment_praise.setImageResource(R.drawable.ic_comment_up_press);
                        } else {
                            ((CommentViewHolder) holder).tv_comment_praise.setText(comment.praiseNum);
                            ((CommentViewHolder) holder).iv_comment_praise.setImageResource(R.drawable.ic_comment_up_press);
                        }

                    }
                }

            }
        }
    }

    /**
     * Optional; the click handler checks it for null before use.
     */
    private ReplyActionListener listener;

    public void setListener(ReplyActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                ReplyListViewHolder headHolder = (ReplyListViewHolder) holder;
                // The head reads parentComment.user without a null check, unlike reply rows.
                ImageLoader.loadAvatar(headHolder.iv_user_head,parentComment.user.photo,R.drawable.ic_comment_avatar_default);
                headHolder.tv_user_name.setText(parentComment.user.nickName);
                headHolder.tv_comment_time.setText(parentComment.date);
                headHolder.tv_comment_content.setText(parentComment.content);
                headHolder.tv_comment_praise.setText(parentComment.praiseNum);
                // Both states are set so that a recycled head does not keep an earlier hot label.
                if (parentComment.isHot()) {
                    headHolder.tv_comment_hot.setVisibility(View.VISIBLE);
                } else {
                    headHolder.tv_comment_hot.setVisibility(View.GONE);
                }
                if(parentComment.isPraise){
                    headHolder.iv_comment_praise.setImageResource(R.drawable.ic_comment_up_press);
                } else {
                    headHolder.iv_comment_praise.setImageResource(R.drawable.ic_comment_up_default);
                }


                break;

            case TYPE_LIST:
                // the first row is the parent comment, so replies are shifted by one
                final CommentEntity.Data.Comment comment = mDataList.get(position - 1);
                CommentViewHolder sViewHolder = (CommentViewHolder) holder;
                // A reply with no user shows the default avatar and no name.
                if(comment.user!=null){
                    ImageLoader.loadAvatar(sViewHolder.iv_user_icon,comment.user.photo,R.drawable.ic_commentlist_avatar_default);
                    sViewHolder.tv_user_name.setText(comment.user.nickName);
                } else {
                    ImageLoader.loadAvatar(sViewHolder.iv_user_icon,null,R.drawable.ic_commentlist_avatar_default);
                    sViewHolder.tv_user_name.setText("");
                }

                sViewHolder.tv_comment_time.setText(comment.date);
                sViewHolder.tv_comment_content.setText(comment.content);
                // Reply rows reuse CommentViewHolder but show neither a reply preview nor a like
                // area.
                sViewHolder.rl_reply.setVisibility(View.GONE);
                sViewHolder.rlLike.setVisibility(View.GONE);
                // getAdapterPosition is read at click time, so the index follows later moves; it
                // counts the head, so it equals the reply index plus 1.
                sViewHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onAction(22, comment, holder.getAdapterPosition());
                    }
                });

                break;
            default:
                break;
        }
    }



    public interface ReplyActionListener {
        void onAction(int action, Object object, int position);
    }

    /**
     * The payload tag compared in the payload bind; it has the same value as
     * CommentAdapter.PRAISE_PAYLOAD.
     */
    public static final String PRAISE_PAYLOAD = "prise";
}
