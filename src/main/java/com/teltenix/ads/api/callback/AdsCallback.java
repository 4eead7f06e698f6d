package com.teltenix.ads.api.callback;

import android.view.ViewGroup;

import com.teltenix.ads.api.AdsListener;
import com.teltenix.model.VASTAd;

/**
 * What an ad manager reports to the loader that runs it: the host's listener that hears its
 * events, the impression of each video ad as it starts, and the end of its pre-roll.
 */
public interface AdsCallback {

    AdsListener getAdsListener();

    /** The video ad starts over the player in container: its impression is tracked. */
    void reportImpression(VASTAd ad, ViewGroup container);

    /** The pre-roll is over; the content plays. */
    void onFinish();
}
