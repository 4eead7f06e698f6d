/*
 * Plain holder for what playback of one clip needs: its list position, its vid, its m3u8 entity
 * and the clip entity itself. Every field is public, and accessors are provided for all of them
 * except that entity has only a getter.
 */
package com.cyvenor.ui.videoclips.bean;

import com.cyvenor.net.entity.VideoClipsEntity;
import com.cyvenor.net.entity.VideoM3u8Entity;

/**
 * DES:用于播发的实体类
 */
public class VideoClipsPlayerBean {
    public int position;
    public String vid;
    public VideoM3u8Entity mVideoM3U8Entity;

    /** The video whose address this is. */
    public VideoClipsEntity entity;

    /**
     * There is no matching setter, so callers assign the public field directly.
     */
    public VideoClipsEntity getEntity() {
        return entity;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public VideoM3u8Entity getVideoM3U8Entity() {
        return mVideoM3U8Entity;
    }

    public void setVideoM3U8Entity(VideoM3u8Entity m3U8Entity) {
        this.mVideoM3U8Entity = m3U8Entity;
    }

}
