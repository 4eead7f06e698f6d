package com.rallerel.imgo.vod;

/**
 * 功能描述：赚币相关类型
 */


public class CreditType {
    /**
     * 每日签到
     */
    public static final int GAIN_DAILY_CHECK_IN=1;
    /**
     * 视频满30分钟
     */
    public static final int GAIN_WATCH_VOD_30M=2;
    /**
     * 开启消息推送
     */
    public static final int GAIN_OPEN_MESSAGE_PUSH=3;
    /**
     * 邀请新用户
     */
    public static final int GAIN_INVITE_NEW=4;
    /**
     * 视频新评论
     */
    public static final int GAIN_VOD_NEW_COMMENT=5;
    /**
     * 视频分享
     */
    public static final int GAIN_VOD_SHARE=6;
    /**
     * 视频新弹幕
     */
    public static final int GAIN_VOD_NEW_BARRAGE=7;
    /**
     * 绑定手机号
     */
    public static final int GAIN_BIND_PHONE=8;
    /**
     * 剪辑视频
     */
    public static final int GAIN_RECORD_VIDEO_CLIPS=9;
    /**
     * 快乐旅行 看满5分钟
     */
    public static final int GAIN_WATCH_NOAH_5M=20;
    /**
     * 快乐旅行 看满6期
     */
    public static final int GAIN_WATCH_NOAH_COUNT_6=21;
    
}
