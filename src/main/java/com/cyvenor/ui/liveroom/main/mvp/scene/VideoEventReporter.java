package com.cyvenor.ui.liveroom.main.mvp.scene;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.mpdt.statistics.cdn.QsEvent;

/**
 * Failure reports of the live room's stream request, to the CDN quality log (QsEvent, t=2 free
 * live): a stream that could not be had, and a definition that the answer refused.
 */
final class VideoEventReporter {

    private static final int TYPE_LIVE = 2;

    private VideoEventReporter() {
    }

    /** The stream failed: code, what happened, at which step, and the url or definition asked. */
    static void report_live_switch_error(int code, String action, String step, String extra) {
        send(String.valueOf(code), step + ":" + action, extra);
    }

    /** A definition switch was answered with result (e.g. "refuse") after time ms. */
    static void report_live_clarity_change(String module, String step, String code, String result,
                                           int from, int to, String fromUrl, String toUrl, String vid,
                                           String lastDefinition, String definition, String moduleInfo,
                                           String dns, long time, Object extra) {
        send(code, module + ":" + step + ":" + result + ":" + lastDefinition + ">" + definition + ":" + time + "ms",
                dns);
    }

    private static void send(String error, String extra, String url) {
        String u = url == null ? "" : url;
        QsEvent.createEvent(BaseApplication.getContext()).sendData(0, 0, TYPE_LIVE, error, extra,
                NetworkUtil.isWifiActive() ? 1 : 0, 1, 0, u, u, false, QsEvent.NONE_PARAMS, 0, 0);
    }
}
