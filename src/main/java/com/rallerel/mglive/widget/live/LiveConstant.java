/*
 * Groups plain int codes for live-screen features: one set for bottom-bar item types and one for
 * click types. The two sets reuse the same numbers, e.g. 1 is both TYPE_CHAT and
 * TYPE_CLICK_STAR_HOT, so a value only has meaning together with its set.
 */
package com.rallerel.mglive.widget.live;

public class LiveConstant {
    /**
     * Bottom-bar item types, numbered 1 to 11 without gaps.
     */
    public static class BottomConstant {
        public static final int TYPE_CHAT = 1;//消息
        public static final int TYPE_DAMU = 2;// 弹幕
        public static final int TYPE_STAR_MANS = 3;// 流量
        public static final int TYPE_CHANG_CAMER = 4;// 转换前后置摄像头
        public static final int TYPE_DEFINITION = 5;// 清晰度
        public static final int TYPE_CTRL_MANAGER = 6;// 管理界面
        public static final int TYPE_BEAUTY = 7;// 美颜
        public static final int TYPE_CAMER = 8;// 摄像头
        public static final int TYPE_FLASH = 9;// 闪光灯
        public static final int TYPE_GIFT = 10;// 礼物
        public static final int TYPE_MORE = 11;// 更多
    }

    /**
     * Click types, numbered 1 to 14 in a different order than BottomConstant. For example, chat is
     * 1 there and 5 here, so codes can't be mapped between the sets by value.
     */
    public static class LiveClickConstant {
        public static final int TYPE_CLICK_STAR_HOT = 1;//播点击
        public static final int TYPE_CLICK_STAR_INFO = 2;//信息点击
        public static final int TYPE_CLICK_STAR_ATTENTION = 3;//关注点击
        public static final int TYPE_CLICK_MORE = 4;//更多点击
        public static final int TYPE_CLICK_CHAT = 5;// 消息点击
        public static final int TYPE_CLICK_CHANG_CAMER = 6;//转换前后摄像头
        public static final int TYPE_CLICK_STAR_MANS = 7;//流量
        public static final int TYPE_CLICK_DAMU = 8;//弹幕点击
        public static final int TYPE_CLICK_CTRL_MANAGER = 9;//管理界面
        public static final int TYPE_CLICK_BEAUTY = 10;//美颜
        public static final int TYPE_CLICK_CAMER = 11;// 关闭摄像头点击
        public static final int TYPE_CLICK_FLASH = 12;// 闪光灯点击
        public static final int TYPE_CLICK_GIFT = 13;// 礼物点击
        public static final int TYPE_CLICK_DEFINITION = 14;// 码率点击
    }
}
