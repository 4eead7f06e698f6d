/*
 * Lists messages of type 4: it requests type "4" through the paging base, keeps only items of that
 * type, and does nothing extra when the page becomes visible.
 */
package com.cyvenor.noah.module_main.Page.news;

import android.content.Context;

import com.cyvenor.noah.datalib.news.MessageMoulde;
import com.cyvenor.noah.module_main.adapter.base.MessageAdapter;
import com.cyvenor.noah.module_main.adapter.news.ContestAdapter;

import java.util.List;

public class ContestMessageFragment extends BaseImlMessageFragment{

    @Override
    protected MessageAdapter createAdapter(Context context, List<MessageMoulde> messageMouldes) {
        return new ContestAdapter(context, messageMouldes);
    }

    @Override
    protected boolean isMessageTypeAccepted(int messageType) {
        // Filters the response; items of any other type never reach the ContestAdapter.
        return messageType == 4;
    }

    @Override
    protected String getEmptyText() {
        return "暂无竞演消息";
    }

    @Override
    protected String getMessageType() {
        return "4";
    }

    @Override
    protected void onVisibleShown() {
        super.onVisibleShown();
    }
}
