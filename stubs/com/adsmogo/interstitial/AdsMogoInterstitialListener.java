// Stand-in for the AdsMogo ad SDK, a closed vendor SDK that no registry serves.
package com.adsmogo.interstitial;

import android.view.View;

public interface AdsMogoInterstitialListener {
    void onInterstitialStartReady(String adInfo);

    void onInterstitialReadyed(String adInfo);

    int onInterstitialSucceed(String adInfo);

    int onInterstitialFailed();

    void onInterstitialRealClickAd(String adInfo);

    void onInterstitialClickAd(String adInfo);

    boolean onInterstitialCloseAd();

    View onInterstitialGetView();
}
