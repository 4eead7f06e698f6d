package com.veldaro.sdk.ad.interstitial;

import com.veldaro.sdk.ad.interstitial.platform.FourThreeNineNineInterstitialAd;

/** Stand-in for the veldaro ad SDK's listener of a 4399 interstitial (the SDK is not bundled). */
public interface Ad4399InterstitialAdListener {

    void onFailed(String msg);

    void onInterstitialAdloaded(FourThreeNineNineInterstitialAd loadedAd);
}
