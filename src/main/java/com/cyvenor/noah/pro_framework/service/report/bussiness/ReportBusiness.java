package com.cyvenor.noah.pro_framework.service.report.bussiness;

import com.cyvenor.noah.pro_framework.service.report.bussiness.operation.OpData;

import java.util.Map;

/**
 * The business reports of the player's views, sent as {@link BusinessReporter} sends its own.
 */
public final class ReportBusiness {

    private ReportBusiness() {
    }

    /** The FAQ card's events, as {@link BusinessReporter#report(String)} sends them. */
    public enum Faq {
        BONUS_CLICK("faq_bonus_click");

        private final String event;

        Faq(String event) {
            this.event = event;
        }

        public String build() {
            return event;
        }
    }

    /** The FAQ result's actions, as {@link BusinessReporter#report(String)} sends them. */
    public enum FaqAction {
        SHARE_CLICK("faq_share_click");

        private final String value;

        FaqAction(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static void reportShow(String pageId, OpData data) {
        operation("show", pageId, data);
    }

    public static void reportClick(String pageId, OpData data) {
        operation("click", pageId, data);
    }

    public static void reportEntranceShow(String entranceId, String name, String rdata) {
        video("entrance_show", entranceId, rdata, "name", name);
    }

    public static void reportEntranceClick(String entranceId, String name, String rdata) {
        video("entrance_click", entranceId, rdata, "name", name);
    }

    public static void reportAuditionExpose(String vid, String rdata) {
        video("audition_expose", vid, rdata);
    }

    public static void reportAuditionClick(String vid, String rdata) {
        video("audition_click", vid, rdata);
    }

    public static void reportRecommendExpose(String vid, String rdata) {
        video("recommend_expose", vid, rdata);
    }

    public static void reportRecommendClick(String vid, String rdata) {
        video("recommend_click", vid, rdata);
    }

    public static void reportVoiceUpload(String vid, String rdata) {
        video("voice_upload", vid, rdata);
    }

    public static void reportShare(String vid, String rdata, String channel) {
        video("share", vid, rdata, "channel", channel);
    }

    public static void reportFollow(String vid, String rdata, String uuid) {
        video("follow", vid, rdata, "uuid", uuid);
    }

    public static void reportUnfollow(String vid, String rdata, String uuid) {
        video("unfollow", vid, rdata, "uuid", uuid);
    }

    public static void reportJumpSource(String vid, String rdata, String sourceId) {
        BusinessReporter.reportJump(vid, rdata, sourceId);
    }

    private static void operation(String act, String pageId, OpData data) {
        Map<String, String> values = BusinessReporter.values("act", act, "page", pageId);
        if (data != null) {
            values.putAll(data.getParamMap());
        }
        BusinessReporter.send(values);
    }

    private static void video(String act, String vid, String rdata, String... extra) {
        Map<String, String> values = BusinessReporter.values("act", act, "vid", vid, "rdata", rdata);
        values.putAll(BusinessReporter.values(extra));
        BusinessReporter.send(values);
    }
}
