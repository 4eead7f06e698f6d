/*
 * Wraps the page's single VideoClipsEntity as the intro item of the video detail list, keeping the
 * reference.
 */
package com.cyvenor.ui.videoclips.bean;

import com.cyvenor.net.entity.VideoClipsEntity;

/**
 * <p>描述：视频详情页简介数据<p>
 */
public class VideoClipsIntroBean extends BaseVideoClipsBean {
   public VideoClipsEntity mVideoEntity;
    public VideoClipsIntroBean(VideoClipsEntity infoBean){
        this.mVideoEntity = infoBean;
    }
}
