package com.cyvenor.ui.videoclips.cache;

import android.content.Context;

import com.cyvenor.ui.videoclips.bean.VideoClipsPlayerBean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The play addresses that the short-video players have fetched, by video id, so that a video that is
 * played again (a loop, a page scrolled back to) needs no new request. It keeps the latest few.
 */
public class VideoClipsPlayerCache {
    private static final int MAX_SIZE = 20;
    private static VideoClipsPlayerCache instance;

    private final Map<String, VideoClipsPlayerInfo> infos = new LinkedHashMap<String, VideoClipsPlayerInfo>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, VideoClipsPlayerInfo> eldest) {
            return size() > MAX_SIZE;
        }
    };

    public static synchronized VideoClipsPlayerCache get(Context context) {
        if (instance == null) {
            instance = new VideoClipsPlayerCache();
        }
        return instance;
    }

    public static VideoClipsPlayerCache getInstance(Context context) {
        return get(context);
    }

    public synchronized VideoClipsPlayerInfo getInfo(String vid) {
        return vid == null ? null : infos.get(vid);
    }

    public VideoClipsPlayerInfo get(String vid) {
        return getInfo(vid);
    }

    /** Keeps a fetched address; a bean without its stream answer keeps nothing. */
    public synchronized void put(VideoClipsPlayerBean bean) {
        if (bean == null || bean.vid == null || bean.mVideoM3U8Entity == null) {
            return;
        }
        VideoClipsPlayerInfo info = new VideoClipsPlayerInfo();
        info.vid = bean.vid;
        info.position = bean.position;
        info.url = bean.mVideoM3U8Entity.info;
        infos.put(bean.vid, info);
    }

    public synchronized void remove(String vid) {
        infos.remove(vid);
    }

    public synchronized void clear() {
        infos.clear();
    }

    /** A video's play address: the stream answer's {@code info}. */
    public static class VideoClipsPlayerInfo {
        public String vid;
        public String url;
        public int position;
    }
}
