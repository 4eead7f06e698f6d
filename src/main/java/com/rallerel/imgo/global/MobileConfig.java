package com.rallerel.imgo.global;

/**
 * The switches of the mobile configuration that the server sends at start ("1" means on where a
 * switch is text).
 */
public class MobileConfig {

    /** P2P on Wi-Fi and on mobile data. */
    public static boolean p2pWifi = false;
    public static boolean p2pMobile = false;
    /** "p2p" while play goes through P2P, else "". */
    public static String p2pInfo = "";
    public static String recommand_preview = "0";
    public static String unableRoot = "0";
    public static String svPlayType = "0";
    public static boolean relative_ads = false;
    public static String feed_auto_play = "0";
    public static String topBarSwitch = "1";
}
