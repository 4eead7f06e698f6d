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
}
