/*
 * Shows the full message list: it gives the shared paging base its adapter, empty-state text and
 * type code "0", accepts every message type in the response, and reports two page views each time
 * the page becomes visible.
 */
package com.cyvenor.noah.module_main.Page.news;

import android.content.Context;

import com.cyvenor.noah.compc_play.sdk.report.NoahReportManager;
import com.cyvenor.noah.datalib.news.MessageMoulde;
import com.cyvenor.noah.module_main.adapter.base.MessageAdapter;
import com.cyvenor.noah.module_main.adapter.news.AllMessageAdapter;

import java.util.List;

public class AllMessageFragment extends BaseImlMessageFragment{

    @Override
    protected MessageAdapter createAdapter(Context context, List<MessageMoulde> messageMouldes) {
        return new AllMessageAdapter(context,messageMouldes);
    }

    @Override
    protected boolean isMessageTypeAccepted(int messageType) {
        // Accepts every type, so no item in the response is filtered out.
        return true;
    }

    @Override
    protected String getEmptyText() {
        return "暂无新的消息";
    }

    @Override
    protected String getMessageType() {
        // Type "0" is also the only code for which the base posts bus message 1038 after
        // first-page responses.
        return "0";
    }

    @Override
    protected void onVisibleShown() {
        super.onVisibleShown();
        NoahReportManager.reportNewPv("noah_msgIndex", "");
        NoahReportManager.reportOldPv("100005", "", "");
    }
}
