package com.cyvenor.personalcenter.config;

import com.rallerel.imgo.global.Constants;

/**
 * The VIP pages the app opens in its web view: buying VIP (the app's and the mobile site's
 * address) and the VIP centre.
 */
public final class VipUrlConfig {
    private static final String OPEN_VIP_BASE_URL = "https://vip.example/pay/";
    private static final String MOBILE_VIP_URL = "https://m.vip.example/pay/index.html";
    private static final String VIP_CENTER_URL = "https://vip.example/center/index.html";

    private VipUrlConfig() {
    }

    /** Where VIP is bought. */
    public static String getOpenVipUrl() {
        return Constants.URL_OPEN_VIP;
    }

    public static String getVipOpenUrl() {
        return getOpenVipUrl();
    }

    /** The folder of the buying page, to which the pay parameters are added. */
    public static String getOpenVipBaseUrl() {
        return OPEN_VIP_BASE_URL;
    }

    /** The buying page of the mobile site. */
    public static String getMobileVipUrl() {
        return MOBILE_VIP_URL;
    }

    public static String getVipCenterUrl() {
        return VIP_CENTER_URL;
    }
}
