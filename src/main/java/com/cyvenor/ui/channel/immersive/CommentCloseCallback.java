/*
 * Forwards the comment fragment's close event to the owning activity, which hides the comment
 * panel.
 */
package com.cyvenor.ui.channel.immersive;

/**
 * 评论框关闭回调
 */
class CommentCloseCallback implements ImmersiveCommentFragment.CloseListener {

    final ImmersivePlayActivity activity;

    CommentCloseCallback(ImmersivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.hideComment();
    }
}
