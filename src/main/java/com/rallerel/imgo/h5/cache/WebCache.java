/*
 * Generic contract: look up a cached entity by key, or store one.
 */
package com.rallerel.imgo.h5.cache;

public interface WebCache<CacheIndex, CacheEntity> {
    public CacheEntity getWebCache(CacheIndex searchKey);

    public CacheEntity saveWebCache(CacheIndex searchKey, CacheEntity webCacheEntity);
}
