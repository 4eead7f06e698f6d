package com.rallerel.imgo.global;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide constants and the switches that the server configuration sets at start.
 */
public class Constants {

    /** Debug build switches. */
    public static boolean DEBUG_MODE = false;
    public static boolean TEST_PLAYER = false;
    public static boolean OPEN_IMGO_PLAYER = false;

    /** P2P switches (the server's configuration turns them on). */
    public static boolean YF_OPEN = false;
    public static boolean YF_P2P_OPEN = false;
    public static boolean YF_P2P_UPLOAD_OPEN = false;
    public static boolean YF_P2P_OFFLINE_OPEN = false;

    /** Set while the splash ad of a return to the app shows. */
    public static boolean AD_HOT_SPLASH = false;
    public static int AD_PROXY_STATUS = 0;
    public static int WEBP_SWITCH = 0;
    public static int SHOW_SHARE_RED_POINT = 0;
    public static boolean USER_ACCOUNT_CERTIFICATION_SWITCH = false;
    public static boolean AUTO_PLAY_DEFAULT = true;
    public static boolean CREDITS_ENABLED = false;

    /** Network sniffing after play failures: the switch (1 on), the keyword and the probe URL. */
    public static int NET_SNIFFER_SWITCHER = 0;
    public static String NET_SNIFFER_KEYWORD = "";
    public static String NET_SNIFFER_URL = "http://www.example.com/";

    /** Offline play reports: how many go in one batch, and how many are kept at most. */
    public static int STATISTICS_BATCH = 20;
    public static int STATISTICS_MAX_RECORD_COUNT = 200;

    /** Least time between two notices posted in a live room, in milliseconds. */
    public static final long DEF_POST_ROOM_NOTICE_INTERVAL = 60 * 1000L;

    public static final String PREF_KEY_VERSIONCODE = "versionCode";
    public static final String URL_OPEN_VIP = "https://vip.example/pay/index.html";

    /** Red packets: the scenes they rain in, what they bind to, and the kinds of prize. */
    public static final int RED_POCKET_SCENE_TYPE_VOD_BDID = 1;
    public static final int RED_POCKET_SCENE_TYPE_LIVE = 2;
    public static final int RED_POCKET_SCENE_TYPE_CHANNEL = 3;
    public static final String RED_PACKET_TYPE_VIDEO = "clipId";
    public static final String RED_PACKET_TYPE_PLAYLIST = "plId";
    public static final int RP_TYPE_NORMAL = 1;
    public static final int RP_TYPE_SYN = 4;

    /** The player libraries: ids and their names, in the same order. */
    public static final int[] LIB_ID = {1, 2, 3};
    public static final String[] LIB_NAME = {"ImgoMediaPlayerLib", "ArcPlayerLib", "P2pLib"};

    /** Channel type id to the string resource of its name. */
    public static final Map<Integer, Integer> CHANNEL_TYPE_MAP = new HashMap<>();
}
