/*
 * Shows a list of comments, each with the commenter's circular avatar, name, date and text, the
 * name of the video it was left on, and the quoted original when the comment is a reply. The date
 * line gets a left icon that shows whether the comment came from a pad, a phone or a pc;
 * setLeftIcon is static, so VideoListAdapter reuses it for the same source icons. Tapping a video
 * name opens that video through CommentClickListener, which also sets the clicked flag that
 * callers read through isClicked. Rows are recycled through a CommentViewHolder kept in the view
 * tag.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.entity.CommentsData.CommentInfo;
import com.rallerel.imgo.util.ImageLoaderHelper;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    Context context;

    private List<CommentInfo> comments;
    /**
     * Within these classes only CommentClickListener sets it, and always to true, after a video is
     * opened from a comment.
     */
    private boolean clicked = false;
    /**
     * Values of CommentInfo.from that getView matches; any other non-empty value falls back to the
     * pc icon.
     */
    public static String FROM_PHONE = "phone";
    public static String FROM_PC = "pc";
    public static String FROM_PAD = "pad";

    public CommentAdapter(Context context, List<CommentInfo> objects) {
        this.context = context;
        this.comments = objects;
    }

    /**
     * Places the drawable to the left of the text at the drawable's minimum width and height and
     * clears the top, right and bottom drawables.
     */
    public static void setLeftIcon(Context context, TextView textView,
                                   int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public boolean isClicked() {
        return clicked;
    }

    public List<CommentInfo> getComments() {
        return comments;
    }

    @Override
    public int getCount() {
        // An absent or empty list both count as zero rows.
        return comments == null || comments.size() == 0 ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments == null || comments.size() == 0 ? null : comments
                .get(position);
    }

    @Override
    public long getItemId(int position) {
        return (comments == null || comments.size() == 0 ? null : position)
                .intValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentInfo comment = comments.get(position);
        CommentViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.comment_item, null);
            holder = new CommentViewHolder();
            holder.avatar = (ImageView) convertView
                    .findViewById(R.id.comment_item_imageavator);
            holder.commenter = (TextView) convertView
                    .findViewById(R.id.comment_item_tv_anthorname);
            holder.date = (TextView) convertView
                    .findViewById(R.id.comment_item_tv_time);
            holder.content = (TextView) convertView
                    .findViewById(R.id.comment_item_tv_content);
            holder.replyContent = (TextView) convertView
                    .findViewById(R.id.comment_item_bottom_content);
            holder.videoName = (TextView) convertView
                    .findViewById(R.id.comment_item_textViewVideoName);
            holder.replyLayout = (LinearLayout) convertView
                    .findViewById(R.id.comment_item_replylayout);
            holder.replyHeader = (TextView) convertView
                    .findViewById(R.id.comment_item_bottom_header);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        holder.content.setText(comment.comment);
        // A non-null originComment marks a reply, and the reply block shows "回复@" with the
        // original author and text; otherwise the block is hidden so a recycled row does not keep
        // an earlier reply.
        if (comment.originComment != null) {

            holder.replyLayout.setVisibility(View.VISIBLE);
            holder.replyHeader.setText("回复@" + comment.originComment.commentBy
                    + " : ");
            holder.replyContent.setText(comment.originComment.comment);
        } else {
            holder.replyLayout.setVisibility(View.GONE);
        }

        holder.commenter.setText(comment.commentBy);
        holder.videoName.setText(comment.videoName);
        holder.date.setText(comment.date);
        /* 来源来源 pad phone pc */
        if (!TextUtils.isEmpty(comment.from)) {

            // Only pad and phone are matched exactly; every other non-empty source, pc included,
            // gets the pc icon.
            if (comment.from.equals(FROM_PAD)) {
                setLeftIcon(context, holder.date, R.drawable.icon_comment_pad);
            } else if (comment.from.equals(FROM_PHONE)) {
                setLeftIcon(context, holder.date, R.drawable.icon_comment_phone);
            } else {
                setLeftIcon(context, holder.date, R.drawable.icon_comment_pc);
            }

        } else {
            // An empty source clears any icon a recycled row still carries.
            holder.date.setCompoundDrawables(null, null, null, null);
        }

        // A new listener is bound each time so it refers to this row's comment, not the one the
        // recycled view showed before.
        holder.videoName.setOnClickListener(
                new CommentClickListener(this, comment)
        );

        ImageLoaderHelper.displayCircleImage(R.drawable.default_useravatar, holder.avatar, comment.commentAvatar);
        return convertView;
    }

}
