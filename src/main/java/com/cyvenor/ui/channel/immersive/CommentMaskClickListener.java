/*
 * Click handler for the mask over the comment area that hides the comment panel, but only while
 * the activity still holds a comment fragment.
 */
package com.cyvenor.ui.channel.immersive;

import android.view.View;

/**
 * 点击后关闭评论区
 */
class CommentMaskClickListener implements View.OnClickListener {

    final ImmersivePlayActivity activity;

    CommentMaskClickListener(ImmersivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.commentFragment != null) {
            activity.hideComment();
        }
    }

}
