package com.teltenix.ads.api.loader;

import android.view.ViewGroup;

import com.teltenix.ads.api.AdsListener;

/**
 * A loader that requests, shows and ends the ads of one request.
 */
public interface AdsLoader extends AdLoaderInterface {

    void requestAd(AdRequest request);

    boolean isAdActive();

    /** Shows the fetched ad in container; listener hears its events. */
    void showIn(ViewGroup container, AdsListener listener);

    /** Shows the fetched ad in container; the request's listener hears its events. */
    void show(ViewGroup container);

    /** 1 on a mobile network, 0 on Wi-Fi: a video ad on mobile data asks before it loads. */
    void setNetworkType(int networkType);

    /** Sends the request that the loader was made for (AdPlatform.loadAd only makes it). */
    void startAd(AdRequest2 request);

    /**
     * The user's action that ends the ad (1 back, 3 skipped, 4 skipped by a VIP, ...): reported
     * as the ad's loss.
     */
    default void sendUserAction(int action, String detail) {
        notifyAdLost(action, detail);
    }
}
