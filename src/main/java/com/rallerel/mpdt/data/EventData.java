package com.rallerel.mpdt.data;

/**
 * An event of the big-data log: its action and value; ShareChannel names the share targets that a
 * share event reports.
 */
public class EventData {

    public final String act;
    public final String value;

    public EventData(String act, String value) {
        this.act = act;
        this.value = value;
    }

    public static final class ShareChannel {
        public static final String WECHAT = "wechat-f";
        public static final String WECHAT_FRIENDS = "wechat-m";
        public static final String WEIBO = "weibo";
        public static final String QQ = "qq-f";
        public static final String QZONE = "qq-s";
        public static final String FACEBOOK = "fb";
        public static final String TWITTER = "twitter";

        private ShareChannel() {
        }
    }
}
