package com.cyvenor.ui.download.presenter;

import com.teltenix.ads.api.loader.AdConfig;

/**
 * A download screen with an ad slot: it shows the ad that SubCollectionPresenter fetched, or
 * hides the slot when there is none.
 */
public interface SubCollectionAdView {

    void showAd(AdConfig adConfig);

    void hideAd();
}
