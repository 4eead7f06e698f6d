package com.rallerel.mpdt.data;

/** 首页-频道页点击 */
public class ChannelClickFeedEventData {
    public static final String ACT = "chfeedclick";//首页活动页/普通feed点击
    public static final String ACT_CHBANNERCLICK = "chbannerclick";//首页banner页点击

    public static final String ACT_CHHOTCLICK = "chhotclick";//首页热点点击
    public static final String ACT_NEWS_FEED  = "newsfeedclick"; //资讯

    public static final String ACT_TOPIC_FEED  = "chtopicclick";  //专题
    /**
     * Each click act has a show act with the same stem in ChannelShowFeedEventData, for example
     * "chfwatchclick" and "chfwatchshow".
     */
    public static final String ZF_ACT = "chfwatchclick";  //追番

    /**
     * Public mutable fields with no defaults. Any field left unset stays null.
     */
    public String cid;//频道id
    public String fdmoduleid; //模块id
    public String fdmoduletype;//模块类型
    public String fdvalue;//模块序号
    public String fdparam; //模块参数
    public String clicktype; //点击类型
    public String hitid; //命中的id
    public String hitpreview; //命中的简介
    public String hittags; //命中的标签
    public String hittagIds; //命中的标签id
    public String hitoptions; //命中的操作项
    public String hitoptionIds; //命中的操作项id

}
