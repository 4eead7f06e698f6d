/*
 * When a sort is chosen, sets the sort label and posts a CommentEvent2 of type 20 carrying the
 * chosen TopicSortBean and fantuanId. It then dismisses the show-type dialog.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import com.cyvenor.event.CommentEvent2;
import com.cyvenor.ui.fantuan.entity.TopicSortBean;
import com.cyvenor.ui.fantuan.topic.SelectShowTypeDialog;

class FantuanStarHomepageFragment$15 implements SelectShowTypeDialog.OnShowTypeSelectedListener {
    final FantuanStarHomepageFragment fragment;

    FantuanStarHomepageFragment$15(FantuanStarHomepageFragment fragment) {
        this.fragment = fragment;
    }

    public void onTypeSelected(TopicSortBean sortBean) {
        // The label and dialog are each null-checked, and the event is posted even when either one
        // is missing.
        if (this.fragment.mSortName != null) {
            this.fragment.mSortName.setText(sortBean.sortName);
        }
        CommentEvent2 event = new CommentEvent2(20);
        event.sortBean = sortBean;
        event.fantuanId = this.fragment.fantuanId;
        this.fragment.sendEventMessage(event);
        if (this.fragment.showTypeDialog != null) {
            this.fragment.showTypeDialog.dismiss();
        }
    }
}
