/*
 * JSON model for a list of related videos: data holds only a list of VideoClipsBaseEntity.
 */
package com.cyvenor.ui.videoclips.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * DES:相关视频推荐列表
 */
public class VideoClipsRelativeEntity extends JsonEntity implements JsonInterface {
    private static final long serialVersionUID = -8454705045802144450L;

    public DataBean data;

    /**
     * No explicit constructor, so the implicit public no-argument one is used.
     */
    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = -7951929705962605156L;

        public List<VideoClipsBaseEntity> videos;
    }
}
