package com.cyvenor.noah.extend.mgtvplayer;

import com.cyvenor.noah.datalib.media.PlayUrlInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The play URL answers of the latest videos, by vid, so that a video played again needs no new
 * request. It keeps the MAX_ENTRIES most recently used.
 */
final class PlayUrlCache {

    static final int MAX_ENTRIES = 20;

    private static final PlayUrlCache INSTANCE = new PlayUrlCache();

    private final Map<String, PlayUrlInfo> mInfos = new LinkedHashMap<String, PlayUrlInfo>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, PlayUrlInfo> eldest) {
            return size() > MAX_ENTRIES;
        }
    };

    static PlayUrlCache getInstance() {
        return INSTANCE;
    }

    synchronized PlayUrlInfo get(String vid) {
        return vid == null ? null : mInfos.get(vid);
    }

    synchronized void put(String vid, PlayUrlInfo info) {
        if (vid != null && info != null) {
            mInfos.put(vid, info);
        }
    }

    synchronized void remove(String vid) {
        mInfos.remove(vid);
    }
}
