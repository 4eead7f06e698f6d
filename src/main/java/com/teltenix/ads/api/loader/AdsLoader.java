package com.teltenix.ads.api.loader;

/**
 * A loader that requests, shows and ends the ads of one request.
 */
public interface AdsLoader extends AdLoaderInterface {

    void requestAd(AdRequest request);

    boolean isAdActive();
}
