/*
 * Wraps one comment DataBean from the comment response as a BaseVideoClipsBean item; the
 * constructor keeps the given reference.
 */
package com.cyvenor.ui.videoclips.bean;

import com.cyvenor.net.entity.VideoClipsCommentEntity;

/**
 * <p>描述：视频详情页评论数据<p>
 */
public class VideoClipsCommentBean extends BaseVideoClipsBean{
    public VideoClipsCommentEntity.DataBean dataBean;
    public VideoClipsCommentBean(VideoClipsCommentEntity.DataBean infoBean){
        this.dataBean = infoBean;
    }
}
