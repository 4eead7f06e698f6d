// Stand-in for the AdsMogo ad SDK, a closed vendor SDK that no registry serves.
package com.adsmogo.interstitial;

public interface AdsMogoVideoListener {
    void onVideoStartLoading(String sdk);

    void onVideoLoadingFinished(String sdk);

    int OnVideoPlay(String sdk);

    void OnVideoEnd();

    int onVideoError();

    void onVideoClickAd(String sdk);

    void onVideoRealClickAd(String sdk);
}
