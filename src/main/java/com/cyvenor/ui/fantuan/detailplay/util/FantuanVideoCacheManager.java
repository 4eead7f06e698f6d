/*
 * Keeps an in-memory store of video info strings keyed by video id, capped at ten entries and
 * shared by every caller through one lazily created instance. Callers add entries through
 * startCacheTask, which routes through cacheVideoAspect, so that outside the direct paths noted
 * there a failure while storing is caught and reported instead of thrown. getCacheEntry and
 * removeCacheEntry read and drop entries directly on the same map.
 */
package com.cyvenor.ui.fantuan.detailplay.util;

import android.text.TextUtils;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;

import java.util.LinkedHashMap;

public class FantuanVideoCacheManager {
    private static final String TAG = "FantuanVideoCache";

    private static FantuanVideoCacheManager instance;

    /**
     * The map keeps insertion order, so the first key from its iterator is the oldest entry still
     * stored.
     */
    private LinkedHashMap<String, CacheEntry> cacheMap = new LinkedHashMap<>();
    public static final int MAX_CACHE_SIZE = 10;

    private FantuanVideoCacheManager() {
    }

    public static FantuanVideoCacheManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (FantuanVideoCacheManager.class) {
                if (instance == null) {
                    instance = new FantuanVideoCacheManager();
                }
            }
        }
        return instance;
    }

    @WithTryCatchRuntime
    public void startCacheTask(final String videoId, final String videoInfo) {
        cacheVideoAspect(this, videoId, videoInfo);
    }

    // 海外版和debug渠道直接执行,其它情况捕获异常并上报
    private static void cacheVideoAspect(FantuanVideoCacheManager ref, final String videoId, final String videoInfo) {
        if (AppBaseInfoUtil.isOverSea()) {
            putCacheEntry(ref, videoId, videoInfo);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            putCacheEntry(ref, videoId, videoInfo);
        } else {
            try {
                putCacheEntry(ref, videoId, videoInfo);
            } catch (Throwable e) {
                e.printStackTrace();
                // Reports under the fixed tag "1" together with the current activity stack; the
                // caller gets no sign that storing failed.
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());

            }
        }
    }

    private static void putCacheEntry(FantuanVideoCacheManager ref, String videoId, String videoInfo) {
        // 指有数据的Entry才缓存
        if (!TextUtils.isEmpty(videoInfo)) {
            // An id already present is left as is: its info is not replaced and its position does
            // not move, so new info for the same id needs removeCacheEntry first.
            if (!(ref.cacheMap != null && ref.cacheMap.containsKey(videoId))) {
                // 达到10条(此时一定有元素),移除第一条
                if (ref.cacheMap != null && ref.cacheMap.size() >= MAX_CACHE_SIZE) {
                    // Example: with ten entries stored in order A to J, adding K removes A, and
                    // the map again holds ten.
                    String firstKey = ref.cacheMap.entrySet().iterator().next().getKey();
                    ref.cacheMap.remove(firstKey);
                }
                if (ref.cacheMap != null) {
                    ref.cacheMap.put(videoId, ref.new CacheEntry(videoId, videoInfo));
                }
            }
        }
    }

    /**
     * Returns null for a null id, or for an id that was never stored, was removed or was evicted.
     */
    public CacheEntry getCacheEntry(String videoId) {
        CacheEntry entry = null;
        if (cacheMap != null && videoId != null) {
            if (cacheMap.containsKey(videoId)) {
                entry = cacheMap.get(videoId);
            }
        }
        return entry;
    }

    public void removeCacheEntry(String videoId) {
        if (cacheMap != null && videoId != null) {
            if (cacheMap.containsKey(videoId)) {
                cacheMap.remove(videoId);
            }
        }
    }

    public class CacheEntry {
        public CacheEntry(String videoId, String videoInfo) {
            this.videoId = videoId;
            this.videoInfo = videoInfo;
        }

        public String videoId;
        public String videoInfo;
    }

}
