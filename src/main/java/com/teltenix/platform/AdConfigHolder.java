package com.teltenix.platform;

import com.teltenix.net.bean.SdkConfigData;

/**
 * The ad server's settings for the SDK, as the last boot answer carried them (its "config"
 * part): the hot splash, its interval, the ipdx service, the video cache. Until an answer comes
 * every switch is off.
 */
public class AdConfigHolder {

    private static final AdConfigHolder INSTANCE = new AdConfigHolder();
    /** Where the video ads' own reports (shown, failed) go. */
    private static final String REPORT_URL = "http://ad-server.example/json/app/report";

    private volatile SdkConfigData config;

    public static AdConfigHolder getInstance() {
        return INSTANCE;
    }

    public void setConfig(SdkConfigData config) {
        if (config != null) {
            this.config = config;
        }
    }

    /** The url of the video ads' reports, to which their query is appended. */
    public static String getBaseUrl() {
        return REPORT_URL;
    }

    public SdkConfigData getConfig() {
        return config;
    }

    /** 1 when the boot ad shows again on a return from the background (warm boot). */
    public int getHotSplashSupport() {
        SdkConfigData data = config;
        return data == null ? 0 : data.warm_boot;
    }

    /** Seconds in the background after which the hot splash shows. */
    public int getWarmbootInterval() {
        SdkConfigData data = config;
        return data == null ? 0 : data.warm_boot_interval;
    }

    /** Whether the ipdx address service is on. */
    public boolean isEnabled() {
        SdkConfigData data = config;
        return data != null && data.is_use_ipdx == 1;
    }

    /** Whether ad videos are cached ahead of playing. */
    public boolean isPreloadEnabled() {
        SdkConfigData data = config;
        return data != null && data.is_use_ad_cache == 1;
    }

    /** Whether installs and downloads of advertised apps are reported. */
    public boolean isTrackingEnabled() {
        SdkConfigData data = config;
        return data != null && data.ins_switch == 1;
    }
}
