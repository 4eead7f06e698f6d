package com.teltenix.ads.api.render;

/**
 * What a view hears when the download of its ad resource ends: the file is in the ad cache, or
 * the resource could not be had (an exposure error).
 */
public interface ResourceLoadCallback {

    void loadCachedResource();

    void reportExposure();
}
