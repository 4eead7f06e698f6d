/*
 * Channel identifiers held as strings, so they must be compared with equals rather than as
 * numbers. Each trailing comment names its channel.
 */
package com.cyvenor.ui.videoclips.bean;

public class YouLiaoChannelMapping {
    public static final String CHANNEL_FOLLOW   = "1"; // 关注
    public static final String CHANNEL_FEED     = "2"; // 推荐
    public static final String CHANNEL_FILM     = "3"; // 影视
    public static final String CHANNEL_DISCOVER = "4"; // 发现
    public static final String CHANNEL_OLD_REC  = "5"; // 老的推荐，过渡
}
