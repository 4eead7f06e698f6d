package com.rallerel.imgo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one comment row of CommentAdapter2, kept as the row's tag.
 */
class CommentHolder {
    ImageView avatar;
    TextView nameText;
    TextView dateText;
    TextView contentText;
    TextView quoteContentText;
    LinearLayout actionLayout;
    TextView likeCountText;
    TextView replyButton;
    LinearLayout quoteLayout;
    TextView quoteNameText;
    TextView likeButton;
    RelativeLayout root;
    View divider;
}
