/*
 * Shared constants for the live barrage client: endpoints, the c-field values meaning level down
 * or up, result codes, a content length cap, and default keep-alive and retry intervals.
 */
package com.rallerel.common.widget.barrage.core.live;

/**
 * LiveDanmakuMQTT compares C_LEVEL_DOWN against the c field of both token responses and arriving
 * messages.
 */
class LiveDanmakuConstants {
    /**
     * token地址
     */
    public static final String TOKEN_URL = "http://provider.barrage.example/provider/v1/token";

    /**
     * 弹幕地址
     */
    public static final String SEND_URL = "http://barrage.example/barrage/v2/client/liveWrite";
    public static final String POLLING_URL = "http://barrage.example/barrage/v2/client/liveRead";

    /**
     * 降级
     */
    public static final int C_LEVEL_DOWN = 1;
    /**
     * 升级
     */
    public static final int C_LEVEL_UP = 2;
    public static final int MAX_DANMAKU_CONTENT_LENGTH = 18;

    public static final int CODE_OK = 200;
    public static final int CODE_FAILED = -100;
    /**
     * MQTT保活间隔时间
     */
    public static final int DEFUALT_KEEPALIVE_INTERVAL = 30;


    public static final int DEFUALT_TRY_INTERVAL = 10;
}
