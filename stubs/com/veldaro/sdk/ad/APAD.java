package com.veldaro.sdk.ad;

import com.veldaro.sdk.ad.utils.AdConfig2;

/**
 * Stand-in for the veldaro ad SDK's download settings (the SDK is not bundled): each answers from
 * the stored ad config (AdConfig2, key 1 = on); none is stored without the config server, so
 * downloads keep to Wi-Fi and ask for confirmation.
 */
public class APAD {

    public static boolean allowAllNetworkDownload() {
        return AdConfig2.getInt("download_all_network") == 1;
    }

    public static boolean allowMobileNetworkDownload() {
        return AdConfig2.getInt("download_mobile_network") == 1;
    }

    public static boolean allowsCellular() {
        return allowMobileNetworkDownload();
    }

    public static boolean isNoDownloadConfirm() {
        return AdConfig2.getInt("download_no_confirm") == 1;
    }
}
