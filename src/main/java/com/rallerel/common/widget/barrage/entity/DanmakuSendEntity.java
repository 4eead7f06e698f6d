/*
 * Plain field holder for one outgoing barrage: its text, target video and category, position, font
 * styling, display options and sender identity. Unlike the other entities it does not implement
 * JsonInterface.
 */
package com.rallerel.common.widget.barrage.entity;

public class DanmakuSendEntity {

    /**
     * 弹幕内容
     */
    public String barrageContent;

    /**
     * 分类id
     */
    public String category;

    /**
     * ID
     */
    public String videoId;
    /**
     * 视频名称
     */
    public String videoName;

    /**
     * 弹幕位置 playback--位置 根据视频的pos来制定
     */
    public int pos;

    public int fontColor;

    public int fontSize;

    public int displayPosition;

    public String format;

    public int showType;

    public String ticket;

    public String clientId;

    /**
     * 来源
     */
    public String device;
    public String channel;
    public String uuid;

}
