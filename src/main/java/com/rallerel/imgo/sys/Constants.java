package com.rallerel.imgo.sys;

import com.rallerel.imgo.vo.AdSwitchData;

/**
 * Constants of the older system classes: HTTP timeouts, the ad switches that the server sends,
 * the version level that forces an update, the letters of the A-Z index.
 */
public class Constants {

    public static final int HTTP_CONNECTION_TIMEOUT = 15000;
    public static final int HTTP_SO_TIMEOUT = 15000;
    /** The ad positions that the server turned on. */
    public static AdSwitchData adSwitchData = new AdSwitchData();
    /** The key of the interstitial ad SDK. */
    public static final String ADSMOGOKEY = "";
    /** An update of this level must be installed. */
    public static final String VER_LEVEL_DIFF = "2";
    public static final String[] TextChs = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
}
