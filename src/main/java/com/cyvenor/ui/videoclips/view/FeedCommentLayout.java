package com.cyvenor.ui.videoclips.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The comment row at the foot of a follow feed item.
 */
public class FeedCommentLayout extends LinearLayout {

    public FeedCommentLayout(Context context) {
        super(context);
    }

    public FeedCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
