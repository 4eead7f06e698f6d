package com.cyvenor.ui.videoclips.report;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;

/**
 * Reports the short-video share panel's clicks as click events: a share to a target ("to": qq-f,
 * wechat-m, cs for a copied link ...) with the id that its shared link carries (dc), or the cancel.
 */
public class ShareReporter {

    private static final ShareReporter INSTANCE = new ShareReporter();

    public static ShareReporter getInstance() {
        return INSTANCE;
    }

    public void reportShare(String videoId, String source, String channel, String to, String target, String shareId) {
        report("share", "vid=" + value(videoId) + "&src=" + value(source) + "&ch=" + value(channel)
                + "&to=" + value(to) + "&target=" + value(target) + "&dc=" + value(shareId));
    }

    public void reportCancel(String videoId, String source, String channel, String target) {
        report("share_cancel", "vid=" + value(videoId) + "&src=" + value(source) + "&ch=" + value(channel)
                + "&target=" + value(target));
    }

    private void report(String act, String value) {
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(new EventClickData(act, value));
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }
}
