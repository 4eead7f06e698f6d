/*
 * Receives the sort type chosen in SelectShowTypeDialog. It shows the sort name on mSortName,
 * posts FantuanEvent 20 with the sort bean and fantuan id, and then dismisses sortDialog. sortBean
 * is read without a null check, so the dialog must pass a non-null bean.
 */
package com.cyvenor.ui.fantuan.recommend;

import com.cyvenor.event.FantuanEvent;
import com.cyvenor.ui.fantuan.entity.TopicSortBean;
import com.cyvenor.ui.fantuan.topic.SelectShowTypeDialog;

class FantuanStarHomeFragment$2 implements SelectShowTypeDialog.OnShowTypeSelectedListener {
    final FantuanStarHomeFragment fragment;

    FantuanStarHomeFragment$2(FantuanStarHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTypeSelected(TopicSortBean sortBean) {
        if (this.fragment.mSortName != null) {
            this.fragment.mSortName.setText(sortBean.sortName);
        }

        // The event is posted even when mSortName is null, so the sort change still reaches
        // listeners after the views are unbound.
        FantuanEvent event = new FantuanEvent(20);
        event.sortBean = sortBean;
        event.fantuanId = this.fragment.fantuanId;
        this.fragment.sendEventMessage(event);
        if (this.fragment.sortDialog != null) {
            this.fragment.sortDialog.dismiss();
        }

    }
}
