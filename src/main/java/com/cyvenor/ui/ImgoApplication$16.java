/*
 * Crash-handler callback that sends internal log errors to MLog. Reported errors are also sent to
 * UeecReporterUtil under code "310303", after which HealthExamHelper is asked to report app memory
 * data.
 */
package com.cyvenor.ui;

import com.rallerel.imgo.log.MLog;
import com.rallerel.mpdt.util.UeecReporterUtil;
import com.cyvenor.common.utils.HealthExamHelper;
import com.cyvenor.crashhandler.callback.InfoCallback;

class ImgoApplication$16 implements InfoCallback {
    final /* synthetic */ ImgoApplication this$0;

    ImgoApplication$16(ImgoApplication this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onLogError(String tag, String msg) {
        MLog.e("90", tag, msg);
    }

    @Override
    public void onReportError(String logTag, String errorMsg) {
        // A null message is reported as an empty string, while MLog still receives the original
        // value.
        UeecReporterUtil.report(errorMsg != null ? errorMsg : "", "310303", UeecReporterUtil.getSystemLob());
        MLog.e("90", logTag, errorMsg);
        HealthExamHelper.getInstance().reportAppMemoryData();
    }
}
