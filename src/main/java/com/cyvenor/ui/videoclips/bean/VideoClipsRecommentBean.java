/*
 * Wraps the list of recommended VideoClipsEntity objects as one detail-page item; the list
 * reference is stored directly, so later changes to it show through.
 */
package com.cyvenor.ui.videoclips.bean;

import com.cyvenor.net.entity.VideoClipsEntity;

import java.util.List;

/**
 * <p>描述：视频详情页推荐数据<p>
 */
public class VideoClipsRecommentBean extends BaseVideoClipsBean {
    public List<VideoClipsEntity> recommendEntityList;
    public VideoClipsRecommentBean(List<VideoClipsEntity> recommendEntityList){
        this.recommendEntityList = recommendEntityList;
    }
}
