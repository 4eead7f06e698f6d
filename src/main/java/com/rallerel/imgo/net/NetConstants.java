package com.rallerel.imgo.net;

/**
 * The API addresses of the live hall, following, orders and the VIP entry.
 */
public final class NetConstants extends DominUrl {

    public static final String URL_LIVE_HALL = SERVER_LIVE + "/live/hall";
    public static final String URL_MGLIVE_ONLINE_COUNT = SERVER_MGLIVE + "/live/onlineCount";
    public static final String URL_MGLIVE_FOLLOW_ADD = SERVER_MGLIVE + "/follow/add";
    public static final String URL_MGLIVE_FOLLOW_REMOVE = SERVER_MGLIVE + "/follow/remove";
    public static final String URL_LIVE_FOLLOW_STATUS = SERVER_MGLIVE + "/follow/status";
    public static final String URL_LIVE_FOLLOW_SHORTCUT = SERVER_MGLIVE + "/follow/shortcut";
    public static final String URL_ORDER_STATUS = SERVER_ORDER + "/order/status";
    public static final String URL_RETENTION_TIPS = SERVER_ORDER + "/order/retentionTips";
    public static final String URL_VIP_DYNAMIC_ENTRY = SERVER_MOBILE + "/vip/dynamicEntry";

    private NetConstants() {
    }
}
