/*
 * Holds one comment row's views, including the reply layout and header, so CommentAdapter can
 * rebind recycled rows without looking them up again.
 */
package com.rallerel.imgo.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CommentViewHolder {
    public ImageView avatar;
    public TextView commenter;
    public TextView date;
    public TextView content;
    public TextView replyContent;
    public TextView videoName;
    public LinearLayout replyLayout;
    public TextView replyHeader;
}
