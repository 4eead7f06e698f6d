/*
 * Lists comments. Each row shows the author, avatar, date, device icon, like count and an optional
 * quoted comment, plus a hidden action bar with like and reply buttons. Tapping a row expands its
 * bar, and only one row at a time is expanded, tracked by expandedPosition, which the click
 * listener classes read and write. likeComment sends like requests, and CommentUpCallback answers
 * them. Entries with a null video name and a zero comment id are drawn as a plain text line
 * instead.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.CommentsData;
import com.rallerel.imgo.net.entity.CommentsData.CommentInfo;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.util.AnimationFactory;
import com.rallerel.imgo.util.ImageLoaderHelper;

import java.util.List;

public class CommentAdapter2 extends BaseAdapter {
    private CommentsData comments;
    /**
     * Row index whose action bar is shown, or -1 for none; every bind hides the bar on all other
     * rows.
     */
    int expandedPosition = -1;
    Context context;
    /**
     * createItemView sets this and getView reads it right after; getView clears it first, so the
     * previous row's holder is never used.
     */
    private CommentHolder holder;

    public CommentAdapter2(Context context, CommentsData comments) {
        this.context = context;
        this.comments = comments;
    }

    /**
     * Starts an animation with the given from and to values on the action layout. When it ends,
     * CollapseAnimationListener applies visibility v and refreshes the list.
     */
    private void animateHeight(final int v, float from, float to, LinearLayout actionLayout) {
        Animation animation = AnimationFactory.createAnimation(0, 0, from, to, 100, new CollapseAnimationListener(this, actionLayout, v));
        actionLayout.startAnimation(animation);
    }

    /**
     * Ends with the action layout VISIBLE, passing the row's current height and 0 as the from and
     * to values. CommentExpandClickListener calls this when a row is expanded.
     */
    final void collapseComment(View rootView, LinearLayout actionLayout) {
        animateHeight(View.VISIBLE, rootView.getHeight(), 0, actionLayout);
    }

    final void likeComment(CommentInfo comment) {
        // The uped flag is set before the request goes out, so repeat taps send nothing, even
        // while the request is pending. The count rises only in CommentUpCallback, on success.
        if (!comment.uped) {
            comment.uped = true;
            RequestParamsBuilder builder = new RequestParamsBuilder();
            builder.put("commentId", comment.commentId);
            builder.put("videoId", comment.videoId);
            HttpDispatcher.request("/comment/up", builder.getParams(),
                    EmptyEntity.class, new CommentUpCallback(this, comment));
        }
    }

    /**
     * Inflates a full comment row and caches its child views in a new CommentHolder, stored both
     * as the view's tag and in the holder field.
     */
    private View createItemView() {
        View convertView = View.inflate(context, R.layout.item_comment2, null);
        holder = new CommentHolder();
        holder.avatar = (ImageView) convertView.findViewById(R.id.comment_icon);
        holder.nameText = (TextView) convertView.findViewById(R.id.comment_name);
        holder.dateText = (TextView) convertView.findViewById(R.id.comment_date);
        holder.contentText = (TextView) convertView.findViewById(R.id.comment_content);
        holder.quoteContentText = (TextView) convertView.findViewById(R.id.quote_content);
        holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.action_layout);
        holder.likeCountText = (TextView) convertView.findViewById(R.id.like_count);
        holder.replyButton = (TextView) convertView.findViewById(R.id.comment_comment);
        holder.quoteLayout = (LinearLayout) convertView.findViewById(R.id.quote_layout);
        holder.quoteNameText = (TextView) convertView.findViewById(R.id.quote_name);
        holder.likeButton = (TextView) convertView.findViewById(R.id.like_button);
        holder.root = (RelativeLayout) convertView.findViewById(R.id.root);
        holder.divider = convertView.findViewById(R.id.comment_divider);
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Returns the adapter's own list; comments must not be null here.
     */
    public List<CommentInfo> getComments() {
        return comments.data;
    }

    @Override
    public int getCount() {
        // A null comments object counts as empty; its data list is assumed non-null.
        return comments == null ? 0 : comments.data.size();
    }

    @Override
    public Object getItem(int position) {
        return comments == null || comments.data.size() == 0 ? null : comments.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        final CommentInfo comment = comments.data.get(position);
        if (comment.videoName != null || comment.commentId != 0) {
            if (convertView == null) {
                convertView = createItemView();
            } else {
                holder = (CommentHolder) convertView.getTag();
                // A view with no holder tag, such as a plain text row from the other branch, can't
                // be reused as a full row, so a new one is inflated.
                if (holder == null) {
                    convertView = createItemView();
                }
            }
            if (comment.originComment != null) {
                holder.quoteLayout.setVisibility(View.VISIBLE);
                holder.quoteNameText.setText(context.getString(R.string.quote) + comment.originComment.commentBy + " : ");
                holder.quoteContentText.setText(comment.originComment.comment);
            } else {
                holder.quoteLayout.setVisibility(View.GONE);
            }
            if (position == comments.data.size() - 1) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
            holder.likeCountText.setSelected(comment.uped);
            ImageLoaderHelper.displayCircleImage(R.drawable.default_icon_small, holder.avatar, comment.commentAvatar);
            holder.nameText.setText(comment.commentBy);
            holder.contentText.setText(comment.comment);
            holder.dateText.setText(comment.date);
            // An empty or missing source sets no icon; pad and phone get their own icons, and any
            // other value gets the web icon.
            if (!TextUtils.isEmpty(comment.from)) {
                if (comment.from.equals(CommentAdapter.FROM_PAD)) {
                    CommentAdapter.setLeftIcon(context, holder.dateText, R.drawable.cmnt_he_icon_forum_tablet);
                } else if (comment.from.equals(CommentAdapter.FROM_PHONE)) {
                    CommentAdapter.setLeftIcon(context, holder.dateText, R.drawable.cmnt_he_icon_forum_phone);
                } else {
                    CommentAdapter.setLeftIcon(context, holder.dateText, R.drawable.webicon);
                }
            }
            // Zero likes shows a blank space instead of 0.
            if (comment.up == 0) {
                holder.likeCountText.setText(" ");
            } else {
                holder.likeCountText.setText(String.valueOf(comment.up));
            }

            // Listeners are rebuilt on each bind, so they capture this row's holder and comment.
            holder.likeButton.setOnClickListener(new CommentLikeClickListener(this, holder, comment));

            holder.replyButton.setOnClickListener(new CommentReplyClickListener(this, holder, comment));

            // INVISIBLE keeps the bar's space in the row, unlike GONE.
            if (expandedPosition != position) {
                holder.actionLayout.setVisibility(View.INVISIBLE);
            } else {
                holder.actionLayout.setVisibility(View.VISIBLE);
            }
            holder.root.setOnClickListener(new CommentExpandClickListener(this, position, holder));
        } else {
            // Entry without video and comment id: shown as a plain text line
            convertView = View.inflate(context, R.layout.item_comment_comment, null);
            TextView contentText = (TextView) convertView.findViewById(R.id.line_content);
            contentText.setText(comment.comment);
        }

        return convertView;
    }

}
