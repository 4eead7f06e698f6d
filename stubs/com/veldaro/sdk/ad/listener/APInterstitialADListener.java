package com.veldaro.sdk.ad.listener;

import com.veldaro.sdk.ad.APBaseAD;

/** Stand-in for the veldaro ad SDK's interstitial listener (the SDK is not bundled). */
public interface APInterstitialADListener extends AdListenerWrapper.AdListener {

    void fail(APBaseAD ad, String platform, String error);

    void close(APBaseAD ad, String platform);
}
