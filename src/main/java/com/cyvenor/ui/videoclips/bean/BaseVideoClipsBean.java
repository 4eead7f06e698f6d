/*
 * Base item type for the video detail page: a generic payload plus a type code.
 */
package com.cyvenor.ui.videoclips.bean;

/**
 * <p>描述：基础视频详情播放页数据bean类<p>
 */
public class BaseVideoClipsBean {

    public Object obj;

    public int dataType;
}
