package com.veldaro.sdk.ad.interstitial.platform;

import android.app.Activity;

import com.mob4399.adunion.AdUnionInterstitial;
import com.veldaro.sdk.ad.APBaseAD;
import com.veldaro.sdk.ad.interstitial.Ad4399InterstitialAdListener;

/**
 * Stand-in for the veldaro ad SDK's wrapper of the 4399 interstitial (the SDK is not bundled): the
 * 4399 ad-union SDK is not on the class path, so a load fails.
 */
public class FourThreeNineNineInterstitialAd {

    public AdUnionInterstitial ad;
    public Ad4399InterstitialAdListener listener;

    public FourThreeNineNineInterstitialAd(Activity activity, APBaseAD.ADParams adParams, Ad4399InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.onFailed("4399 ad SDK is not available.");
        }
    }
}
