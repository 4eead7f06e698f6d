/*
 * Exposure event action names for home page feeds, banners, hot items, news and topics, plus
 * public fields for channel id and recommendation data that callers set directly.
 */
package com.rallerel.mpdt.data;

/** 首页曝光 */
public class ChannelShowFeedEventData {
    public static final String ACT = "chfeedshow";//首页活动页/普通feed曝光
    public static final String ACT_CHBANNERSHOW = "chbannershow";//首页banner页曝光
    public static final String ACT_CHHOTSHOW = "chhotshow";//首页热点曝光

    public static final String ACT_NEWS_FEED = "newsfeedshow";//资讯

    public static final String ACT_TOPIC_FEED  = "chtopicshow";  //专题
    public static final String ZF_ACT = "chfwatchshow";  //追番

    public String cid;//频道id
    public String rcdata;//推荐数据
    public String fdParams;//频道数据
}
