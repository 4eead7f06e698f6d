/*
 * Sends a feedback receipt for the current push message through the push client singleton, using
 * the task and message ids stored on the shared ReportParamsManager. Callers pick which receipt to
 * send with one of the three event-id constants.
 */
package com.rallerel.mpdt.statistics.getui;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.push.MgPushImpl;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.StringUtils;

/**
 * 个推消息回执上报。
 */

public final class PushSelfMsgEvent {
    private static final String TAG = "PushSelfMsgEvent";

    /** 到达数 */
    public static final int EVENT_ARRIVE_NUM = 90001;
    /** 展示数 */
    public static final int EVENT_SHOW_NUM = 90002;
    /** 点击数 */
    public static final int EVENT_CLICK_NUM = 90003;


    public static void sendFeedbackMessage(int eventId) {
        // Both ids are read from the manager at call time and passed through
        // StringUtils.getStringNonNull, so the push client is never handed a null id.
        final String taskId = StringUtils.getStringNonNull(ReportParamsManager.getInstance().mGetuiTaskid);
        final String messageId = StringUtils.getStringNonNull(ReportParamsManager.getInstance().mGetuiMessageid);

        // A false result from the push client is only logged; the receipt is not retried or
        // queued.
        if (!MgPushImpl.getInstance().sendFeedbackMessage(BaseApplication.getContext(), taskId,messageId, eventId)) {
            LogUtil.e(TAG, "sendFeedbackMessage failed!");
        }

    }
}
