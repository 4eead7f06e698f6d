/*
 * Business id strings, written as dotted codes, that report payloads send under the key named by
 * BID; AppInstallData, for example, puts BID_INSTALL_CHANNEL under "bid".
 */
package com.rallerel.mpdt.data;

public class BidData {
    /**
     * Values are plain strings, not parsed numbers, so "2.1.2" and "2.1.26" are distinct ids even
     * though one is a prefix of the other.
     */
    public final static String BID_VOD_SERIES = "2.5.2";
    public final static String BID_P2P = "2.5.1";
    public final static String BID_CLICK = "2.5.5.5";
    public final static String BID_PLAY_SPEED = "2.5.3";
    public final static String BID_LIVE_PLAY = "2.1.1.1";
    public final static String BID_LIVE_QS = "2.1.6.1";
    public final static String BID_PLAY = "2.1.1";
    public final static String BID_LOCAL_PLAY = "2.1.1.3";
    public final static String BID_PAGE_ACCESS = "2.1.2";
    public final static String BID_ERROR = "2.1.3";
    public final static String BID_PV = "2.1.4";
    public final static String BID_BUFFER = "2.1.26";
    public final static String BID_HB = "2.1.25";//心跳事件
    public final static String BID_INSTALL_CHANNEL = "2.1.21";
    public final static String BID_PLAY_QS = "2.1.6";
    public final static String BID_PLAY_ERROR = "2.1.14";
    public final static String BID_NEW_PV = "30.1.2";
    public final static String BID_KPI = "2.1.22";
    public final static String BID_STAY = "2.1.13";
    public final static String BID_APPLICATION = "2.2.1";
    public final static String BID_DRAG = "2.1.18";
    public final static String BID_START_UP = "30.1.3";
    public final static String BID_CHANNEL_ST = "3.1.34";
    public final static String BID_AD = "2.1.10";
    public final static String BID_FOLLOW = "2.1.8";
    public final static String BID_SHOW = "2.1.16";
    public final static String BID_KBB = "2.1.90";
    public final static String BID_DRM = "2.1.20";
    public final static String BID_APM = "2.10.10";
    public final static String BID_CV = "30.2.1";

    public final static String BID_USER_BEHAVIOR = "2.1.11";//用户行为数据

    /**
     * BID is the parameter key itself, not a business id; the other constants are values sent
     * under it.
     */
    public static final String BID = "bid";
}
