/*
 * Click handler that posts a CommentEvent of type 3 on the common event bus, carrying the current
 * video id and the topic-entry flag taken from commentData. It then reports the click.
 */
package com.cyvenor.ui.interactvod;

import android.view.View;

import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.player.comment.CommentEvent;
import com.rallerel.player.utils.CommentReportHelper;

class InteractVodActivity$14 implements View.OnClickListener {
    final /* synthetic */ InteractVodActivity this$0;

    InteractVodActivity$14(InteractVodActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        CommentEvent commentEvent = new CommentEvent(3);
        commentEvent.subjectId = this.this$0.commentData.mVideoId;
        commentEvent.shouldShowTopicEntry = this.this$0.commentData.shouldShowTopicEntry;
        EventBusManager.notifyCommonEvent(commentEvent);
        // The page index is passed 1-based, so page 0 reports 1 and page 1 reports 2.
        CommentReportHelper.reportClick("1", "idx=11&result=0&form=&topicid=", this.this$0.viewPager.getCurrentItem() + 1);
    }
}
