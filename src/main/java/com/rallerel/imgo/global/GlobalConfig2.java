package com.rallerel.imgo.global;

/**
 * The switches that the server's configuration sends beside the main ones: P2P by network type
 * and the floating head of the player's detail page ("1" shows it).
 * The players of different versions read the wifi switch as c, p2pOnWifi or p2pEnabledOnWifi and
 * the mobile one as d, p2pOnMobile or p2pEnabledOnMobile; setP2pByNetwork sets each set of names.
 */
public class GlobalConfig2 {

    public static boolean c = true;
    public static boolean p2pOnWifi = true;
    public static boolean p2pEnabledOnWifi = true;

    public static boolean d = false;
    public static boolean p2pOnMobile = false;
    public static boolean p2pEnabledOnMobile = false;

    public static String floatHeadSwitch = "0";

    public static void setP2pByNetwork(boolean onWifi, boolean onMobile) {
        c = onWifi;
        p2pOnWifi = onWifi;
        p2pEnabledOnWifi = onWifi;
        d = onMobile;
        p2pOnMobile = onMobile;
        p2pEnabledOnMobile = onMobile;
    }
}
