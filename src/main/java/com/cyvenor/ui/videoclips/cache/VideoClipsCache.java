package com.cyvenor.ui.videoclips.cache;

import android.content.Context;

import com.cyvenor.ui.videoclips.bean.VideoClipsPlayerBean;
import com.rallerel.media.source.M3u8CacheTask;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The play addresses that the older short-video player has fetched, by video id, and whether the
 * player plays with sound. It keeps the latest few.
 */
public class VideoClipsCache {
    private static final int MAX_SIZE = 20;
    private static VideoClipsCache instance;

    private final Map<String, CacheEntry> entries = new LinkedHashMap<String, CacheEntry>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, CacheEntry> eldest) {
            return size() > MAX_SIZE;
        }
    };
    private boolean muted;

    public static synchronized VideoClipsCache getInstance(Context context) {
        if (instance == null) {
            instance = new VideoClipsCache();
        }
        return instance;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /** Keeps a fetched address; a bean without its stream answer keeps nothing. */
    public synchronized void put(VideoClipsPlayerBean bean) {
        if (bean == null || bean.vid == null || bean.mVideoM3U8Entity == null) {
            return;
        }
        CacheEntry entry = new CacheEntry();
        entry.clipId = bean.mVideoM3U8Entity.info;
        entries.put(bean.vid, entry);
    }

    public synchronized CacheEntry get(String vid) {
        return vid == null ? null : entries.get(vid);
    }

    public synchronized void remove(String vid) {
        entries.remove(vid);
    }

    /** A video's play address; when its playlist is kept on the device, the task that holds it. */
    public static class CacheEntry {
        public String clipId;
        public boolean cached;
        public M3u8CacheTask task;
    }
}
