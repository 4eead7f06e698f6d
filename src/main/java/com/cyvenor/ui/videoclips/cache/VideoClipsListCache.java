package com.cyvenor.ui.videoclips.cache;

import com.cyvenor.ui.videoclips.bean.VideoClipsBaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The short-video lists that one screen hands to the next: the recommend feed's and a challenge's
 * videos. The detail player opened from a list plays on from the same items and gives back what it
 * loaded on.
 */
public class VideoClipsListCache {
    private static final VideoClipsListCache INSTANCE = new VideoClipsListCache();

    private final ListInfo feedList = new ListInfo();
    private final ListInfo activityList = new ListInfo();

    public static VideoClipsListCache get() {
        return INSTANCE;
    }

    public ListInfo getFeedList() {
        return feedList;
    }

    public ListInfo getActivityList() {
        return activityList;
    }

    /** The challenge's videos become the given ones (the player's, with the pages it loaded on). */
    public void saveActivityList(List<VideoClipsBaseEntity> entities) {
        List<VideoClipsBaseEntity> copy = new ArrayList<>(entities);
        activityList.clear();
        activityList.addAll(copy);
    }

    /** One list; its items are the same object for every screen that holds it. */
    public static class ListInfo {
        private final List<VideoClipsBaseEntity> list = new ArrayList<>();

        public int size() {
            return list.size();
        }

        public VideoClipsBaseEntity get(int index) {
            return list.get(index);
        }

        public List<VideoClipsBaseEntity> getList() {
            return list;
        }

        /** A page loaded on: its items follow the ones the list holds (their positions count on). */
        public void setList(List<VideoClipsBaseEntity> entities) {
            addAll(entities);
        }

        public void addAll(List<VideoClipsBaseEntity> entities) {
            list.addAll(entities);
        }

        public void clear() {
            list.clear();
        }
    }
}
