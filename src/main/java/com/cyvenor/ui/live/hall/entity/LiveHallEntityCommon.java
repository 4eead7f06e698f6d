package com.cyvenor.ui.live.hall.entity;

/**
 * One live hall item. Each group of fields below is used by a different kind of module.
 */
public final class LiveHallEntityCommon extends LiveHallEntityBase {
    private static final long serialVersionUID = 6085619704518926155L;

    // 直播频道
    public String videoUrl;         // 直播时为视频流地址
    // 直播预告
    public String liveStartTime;    // 直播开始时间
    public String liveEndTime;      // 直播结束时间
    // 直播节目单
    public String leftCorner;       // 左上角文本
    public String bgColor;          // 背景色
    public String fontColor;        // 字体色
    // 电台
    public String tvChannelId;      // 电台的直播频道id（进入二级页面）
}
