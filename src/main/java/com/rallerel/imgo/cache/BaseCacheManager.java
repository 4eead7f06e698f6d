package com.rallerel.imgo.cache;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.PreferencesUtil;
import com.cyvenor.json.JsonUtil;

/**
 * The last answer of each request, kept so that a screen can show it before (or without) the
 * network. An answer is keyed by the URL and its parameters.
 */
public class BaseCacheManager {

    private static BaseCacheManager sInstance;

    private BaseCacheManager() {
    }

    public static synchronized BaseCacheManager getManager(Context context) {
        if (sInstance == null) {
            sInstance = new BaseCacheManager();
        }
        return sInstance;
    }

    /** Keeps the answer's text; false when there is nothing to keep or it cannot be written. */
    public synchronized boolean cache(String url, RequestParams params, String content) {
        if (url == null || content == null) {
            return false;
        }
        return PreferencesUtil.putString(key(url, params), content);
    }

    /** The kept answer parsed (fastjson), null when there is none or it does not parse. */
    public synchronized <V> V getCache(String url, RequestParams params, Class<V> clazz) {
        String content = url == null || clazz == null ? null : PreferencesUtil.getString(key(url, params));
        if (content == null) {
            return null;
        }
        try {
            return JSON.parseObject(content, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /** The kept answer parsed by the app's JSON reader (Gson), null when there is none. */
    public synchronized <V> V getSimpleCache(String url, RequestParams params, Class<V> clazz) {
        String content = url == null || clazz == null ? null : PreferencesUtil.getString(key(url, params));
        return content == null ? null : JsonUtil.fromJson(content, clazz);
    }

    private static String key(String url, RequestParams params) {
        return url + ":" + (params != null ? params.toString() : "");
    }
}
