/*
 * Lazily created singleton that wraps an ACache store for API responses and Serializable objects.
 * initialize opens the named store, wipes it whenever the stored version marker differs from
 * CACHE_VERSION, and then records the current marker. Only getAsObject initializes on demand,
 * using the name apicache. The other methods expect initialize to have been called first.
 */
package com.rallerel.imgo.net;

import android.content.Context;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.ACache;

import java.io.Serializable;

public class ApiCache {
    private static final String KEY_CACHE_VERSION = "key_api_cache_version";
    /**
     * Changing this value makes the next initialize clear every entry that was written under the
     * old value.
     */
    private static final String CACHE_VERSION = "1.3";

    private static ApiCache instance = null;

    private ACache mCache;
    private ApiCache () {}

    public static ApiCache getInstance() {
        if (instance==null) {
            instance = new ApiCache();
        }
        return instance;
    }

    public void initialize(Context context, String cacheName) {
        mCache = ACache.get(context, cacheName);

        //put version
        String _putVer = mCache.getAsString(KEY_CACHE_VERSION);
        // A missing marker also triggers the clear, just as a mismatched one does.
        if (_putVer == null || !_putVer.equals(CACHE_VERSION)) {
            mCache.clear();
        }

        // The marker is written after clear, so the clear does not remove it.
        mCache.put(KEY_CACHE_VERSION, CACHE_VERSION);
    }

    public void put(String apiKey, String content) {
        mCache.put(apiKey, content);
    }

    public String getAsString(String apiKey) {
        return mCache.getAsString(apiKey);
    }

    public void put(String key, Serializable object) {
        mCache.put(key, object);
    }

    /** Stores an object under key as put does; only a Serializable object can be stored. */
    public void saveObject(String key, Object object) {
        if (object instanceof Serializable) {
            put(key, (Serializable) object);
        }
    }

    public Object getAsObject(String key) {
        if (mCache == null) {
            initialize(BaseApplication.getContext(), "apicache");
        }
        return mCache.getAsObject(key);
    }

    public boolean remove(String key) {
        return mCache.remove(key);
    }

    public void clear() {
        mCache.clear();
    }
}
