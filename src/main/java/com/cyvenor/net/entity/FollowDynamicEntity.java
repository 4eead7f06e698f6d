package com.cyvenor.net.entity;

import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * One dynamic (post) of a followed account: text, images or a video, with its author and counts.
 */
public class FollowDynamicEntity implements JsonInterface {

    private static final long serialVersionUID = 1L;
    public String dynamicId;
    /** The dynamic's kind: text, images, video (4 for a short video) and so on. */
    public int type;
    public String title;
    public String content;
    public String photo;
    public String nickName;
    /** 1 when the author wears the purple (certified) corner. */
    public int purpleCorner;
    public String date;
    public String readCount;
    public long commentCount;
    public long praiseCount;
    /** 1 when the user praised it. */
    public int praise;
    /** 1 when the user follows the author. */
    public int followed;
    public VideoEntity video;
    public List<ImageEntity> images;
    public List<ArtistEntity> alliances;

    public boolean isPraise() {
        return praise == 1;
    }

    public void setPraise(boolean isPraise) {
        praise = isPraise ? 1 : 0;
    }

    public void incPraiseCount() {
        praiseCount++;
    }

    public void decPraiseCount() {
        if (praiseCount > 0) {
            praiseCount--;
        }
    }

    public boolean isFollowed() {
        return followed == 1;
    }

    public static class VideoEntity implements JsonInterface {
        private static final long serialVersionUID = 1L;
        public String cover;
        /** Seconds. */
        public long duration;
        /** A JSON KeyEntity naming the clip, or the short video's id. */
        public String key;
    }

    public static class KeyEntity implements JsonInterface {
        private static final long serialVersionUID = 1L;
        public long vid;
        public long pid;
        public long cid;
    }

    public static class ImageEntity implements JsonInterface {
        private static final long serialVersionUID = 1L;
        public String small;
        public String big;
    }

    public static class ArtistEntity implements JsonInterface {
        private static final long serialVersionUID = 1L;
        public String nickName;
    }
}
