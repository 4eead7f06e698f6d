/*
 * A frame layout that shows one comment row: the commenter, the comment text and a formatted like
 * count. The constructor inflates the row and caches its three text views, so bind can be called
 * again and again to refill them from a CommentModule.
 */
package com.cyvenor.noah.module_main.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.datalib.CommentModule;
import com.cyvenor.noah.toolslib.CommonUtils;

public class FollowCommentItemView extends FrameLayout {
    private TextView nameView;
    private TextView contentView;
    private TextView likeNumView;

    public FollowCommentItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflating with attachToRoot false and then calling addView makes the row this layout's
        // child. setView must run after inflation because bind uses the cached views directly.
        View v = LayoutInflater.from(context).inflate(ResourceIds.LayoutResources.item_noah_follow_coment, this, false);
        addView(v);
        setView(v);
    }

    private void setView(View v) {
        nameView = v.findViewById(ResourceIds.IdResources.follow_comment_nam);
        contentView = v.findViewById(ResourceIds.IdResources.follow_comment_content);
        likeNumView = v.findViewById(ResourceIds.IdResources.follow_comment_like_num);
    }

    public void bind(CommentModule commentModule) {
        nameView.setText(commentModule.getCommentBy());
        contentView.setText(commentModule.getContent());
        // The raw up count goes through CommonUtils.formatNumber before it is shown, so the
        // displayed text can differ from the stored number.
        likeNumView.setText(CommonUtils.formatNumber(commentModule.getUpCount()));
    }
}
