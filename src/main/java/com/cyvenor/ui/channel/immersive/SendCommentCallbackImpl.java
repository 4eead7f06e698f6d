/*
 * Connects the send-comment fragment to the activity: sent comments go to the comment fragment's
 * presenter, and removal hides the send fragment and clears the activity's reference.
 */
package com.cyvenor.ui.channel.immersive;

import com.rallerel.player.info.pop.SendCommentFragment;

/**
 * 发送评论回调
 */
class SendCommentCallbackImpl implements SendCommentFragment.SendCommentCallBack {

    final ImmersivePlayActivity activity;

    SendCommentCallbackImpl(ImmersivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void sendComment(String cid, String comment, int type, long offsetTime, String sid, String levelId) {
        // The comment is dropped without notice when the comment fragment or its presenter is
        // absent.
        if(activity.commentFragment != null
                && activity.commentFragment.presenter != null){
            activity.commentFragment.presenter.sendComment("1", cid, comment, type, offsetTime, sid, levelId);
        }
    }

    @Override
    public void removeFragment() {
        activity.hideFragment(activity.sendCommentFragment);
        // Cleared only after hideFragment has received the reference, so swapping these two lines
        // would pass null.
        activity.sendCommentFragment = null;
    }
}
