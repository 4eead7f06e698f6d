package com.cyvenor.noah.extend.mgtvplayer.api;

import com.cyvenor.noah.extend.mgtvplayer.videocache.LruVideoCachePool;
import com.cyvenor.noah.extend.mgtvplayer.videocache.VideoCacheItem;

/**
 * The local cache of short videos: a video is downloaded to a file while (or before) it plays,
 * and plays from that file the next time.
 */
public interface VideoCache {

    void setUseCache(boolean useCache);

    boolean isCacheEnabled();

    /** The cached (fully downloaded) video, or null. */
    VideoCacheItem getCache(String vid) throws LruVideoCachePool.NotInitException;

    /** The video's entry, downloaded or not, or null. */
    VideoCacheItem findCache(String vid);

    /**
     * Downloads the video at url into the cache, unless it is cached already; returns its entry.
     * With resume false a partial earlier download starts over.
     */
    VideoCacheItem download(String vid, String url, boolean resume, RequestCallback<?> callback)
            throws LruVideoCachePool.NotInitException;

    /** The bytes downloaded since the last call. */
    long getDynamicIntervalBytes();
}
