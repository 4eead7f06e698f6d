package com.teltenix.reporter;

import com.teltenix.net.AdNetManager;

import java.util.List;

/**
 * The third-party measurement (MMA) urls of the ads: an ad keeps them under getKeySDK(), and
 * they are fired like the ad server's own when the ad is seen or clicked.
 */
public final class MMASDKWrapper {

    private static final String KEY_SDK = "mma";

    private MMASDKWrapper() {
    }

    public static String getKeySDK() {
        return KEY_SDK;
    }

    public static void onExpose(List<String> urls) {
        AdNetManager.getInstance().getReporter().sendUrls(urls);
    }

    public static void onClick(List<String> urls) {
        AdNetManager.getInstance().getReporter().sendUrls(urls);
    }
}
