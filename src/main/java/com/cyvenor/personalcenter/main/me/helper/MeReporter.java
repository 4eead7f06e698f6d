package com.cyvenor.personalcenter.main.me.helper;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;

/**
 * Click reports of the Me tab ("my" act), one position code per entry.
 */
public final class MeReporter {
    private static final String ACT = "my";

    private MeReporter() {
    }

    private static void report(String pos, String value) {
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(new EventClickData(ACT, pos, value == null ? "" : value));
    }

    public static void reportMessageCenterClick(String hasUnread) {
        report("1", hasUnread);
    }

    public static void reportSettingClick() {
        report("2", "");
    }

    public static void reportPersonalHomeClick() {
        report("3", "");
    }

    public static void reportVipClick() {
        report("4", "");
    }

    public static void reportOfflineCenterClick() {
        report("5", "");
    }

    public static void reportCollectClick(String value) {
        report("6", value);
    }

    public static void reportWebPageClick(String value) {
        report("7", value);
    }

    public static void reportMoreServiceClick() {
        report("8", "");
    }

    public static void reportTaskCenterClick() {
        report("9", "");
    }

    public static void reportScanClick() {
        report("10", "");
    }

    public static void reportItemClick(String itemId) {
        report("11", itemId);
    }

    /** A service item, from the Me tab or from the more-services page. */
    public static void reportItemClick(String itemId, boolean fromMoreService) {
        report(fromMoreService ? "12" : "11", itemId);
    }

    public static void reportEditResult(String services) {
        report("14", services);
    }

    /** A watch-history entry: its 1-based position, video, playlist and 0 (item) or 1 (next episode). */
    public static void reportRecordClick(String position, String vid, String pid, String next) {
        report("15", "pos=" + position + "&vid=" + vid + "&pid=" + pid + "&next=" + next);
    }
}
