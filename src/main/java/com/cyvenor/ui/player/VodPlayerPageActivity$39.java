/*
 * Click handler that asks for the comment composer over the event bus. It posts CommentEvent type
 * 3 with the video id and topic-entry flag from commentData, then logs a click report.
 */
package com.cyvenor.ui.player;

import android.view.View;

import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.player.comment.CommentEvent;
import com.rallerel.player.utils.CommentReportHelper;

class VodPlayerPageActivity$39 implements View.OnClickListener {
    final VodPlayerPageActivity this$0;

    VodPlayerPageActivity$39(VodPlayerPageActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        CommentEvent commentEvent = new CommentEvent(3);
        commentEvent.subjectId = this.this$0.commentData.mVideoId;
        commentEvent.shouldShowTopicEntry = this.this$0.commentData.shouldShowTopicEntry;
        EventBusManager.notifyCommonEvent(commentEvent);
        // The page is reported 1-based: ViewPager item 0 is sent as 1 and item 1 as 2.
        CommentReportHelper.reportClick("1", "idx=11&result=0&form=&topicid=", this.this$0.viewPager.getCurrentItem() + 1);
    }
}
