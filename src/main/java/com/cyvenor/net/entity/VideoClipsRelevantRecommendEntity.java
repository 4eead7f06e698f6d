/*
 * Holds videos recommended as related to a clip, a list of VideoClipsBaseEntity in data, the same
 * type the detail reply uses.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;
import com.cyvenor.ui.videoclips.bean.VideoClipsBaseEntity;

import java.util.List;

public class VideoClipsRelevantRecommendEntity extends JsonEntity implements JsonInterface {
    private static final long serialVersionUID = -6153404562332125827L;

    public DataBean data;

    public static class DataBean {
        public List<VideoClipsBaseEntity> videos;
    }
}
