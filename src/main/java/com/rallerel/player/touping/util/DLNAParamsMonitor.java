package com.rallerel.player.touping.util;

import com.rallerel.imgo.log.MLog;
import com.rallerel.player.touping.entity.DLNARendererSource;

/**
 * Logs a cast link request that gave no playable link: the request, why, and what the answer
 * held, so that a failed cast can be traced in the work-flow log.
 */
public class DLNAParamsMonitor {

    private static final String TAG = "DLNAParamsMonitor";

    /**
     * @param code one of DLNAConfig's ERROR_CODE_* values
     * @param step where the answer was found wanting
     */
    public void monitorDlnaGetLink(String requestURI, String code, String step, DLNARendererSource data) {
        MLog.e("0", TAG, "getLink failed code=" + code + " step=" + step + " uri=" + requestURI + describe(data));
    }

    /** The request itself failed with msg. */
    public void monitorDlnaGetLink(String requestURI, String msg, DLNARendererSource data) {
        MLog.e("0", TAG, "getLink failed msg=" + msg + " uri=" + requestURI + describe(data));
    }

    private static String describe(DLNARendererSource data) {
        if (data == null) {
            return "";
        }
        return " status=" + data.getStatus() + " info=" + data.getInfo() + " svrip=" + data.getSvrip();
    }
}
