package com.veldaro.sdk.ad.interstitial;

import android.view.View;

/** Stand-in for the veldaro ad SDK's listener of a Xiaomi interstitial (the SDK is not bundled). */
public interface XiaomiInterstitialADListener {

    void success(Object ad);

    void fail(int code, String msg, View ad);
}
