/*
 * Shows only comment messages: it requests type "1" through the paging base, keeps only items
 * whose type is 1, and reports two page views whenever the page becomes visible.
 */
package com.cyvenor.noah.module_main.Page.news;

import android.content.Context;

import com.cyvenor.noah.compc_play.sdk.report.NoahReportManager;
import com.cyvenor.noah.datalib.news.MessageMoulde;
import com.cyvenor.noah.module_main.adapter.base.MessageAdapter;
import com.cyvenor.noah.module_main.adapter.news.CommentAdapter;

import java.util.List;

public class CommentFragment extends BaseImlMessageFragment {

    @Override
    protected MessageAdapter createAdapter(Context context, List<MessageMoulde> messageMouldes) {
        return new CommentAdapter(context,messageMouldes);
    }

    @Override
    protected boolean isMessageTypeAccepted(int messageType) {
        // Items of any other type in the response are dropped before they reach the
        // CommentAdapter.
        return messageType == 1;
    }

    @Override
    protected String getEmptyText() {
        return "暂无评论消息";
    }

    @Override
    protected String getMessageType() {
        return "1";
    }

    @Override
    protected void onVisibleShown() {
        super.onVisibleShown();
        NoahReportManager.reportNewPv("noah_msgComment", "");
        NoahReportManager.reportOldPv("100006", "", "");
    }
}
