/*
 * Wraps the detail reply for a single video clip, whose whole payload in data is one
 * VideoClipsBaseEntity.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;
import com.cyvenor.ui.videoclips.bean.VideoClipsBaseEntity;

public class VideoClipsDetailEntity extends JsonEntity implements JsonInterface {
    private static final long serialVersionUID = -3794871883582631250L;

    public VideoClipsBaseEntity data;

}
