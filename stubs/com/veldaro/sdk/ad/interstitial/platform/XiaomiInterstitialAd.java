package com.veldaro.sdk.ad.interstitial.platform;

import android.app.Activity;

import com.veldaro.sdk.ad.interstitial.XiaomiInterstitialADListener;

/**
 * Stand-in for the veldaro ad SDK's wrapper of the Xiaomi interstitial (the SDK is not bundled): it
 * loads as it is made; the Xiaomi ad SDK is not on the class path, so the load fails.
 */
public class XiaomiInterstitialAd {

    public Object ad;

    public XiaomiInterstitialAd(Activity activity, String slotId, XiaomiInterstitialADListener listener) {
        if (listener != null) {
            listener.fail(-1, "xiaomi ad SDK is not available.", null);
        }
    }

    public boolean isAdAvailable() {
        return ad != null;
    }
}
