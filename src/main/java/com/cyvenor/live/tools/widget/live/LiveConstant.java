package com.cyvenor.live.tools.widget.live;

/**
 * 直播基础常量
 */
public class LiveConstant {


    /**
     * 底部功能按钮
     */
    public static class BottomConstant {

        //聊天
        public static final int TYPE_CHAT = 1;

        /** 弹幕 */
        public static final int TYPE_DAMU = 2;
        /** 观众 */
        public static final int TYPE_STAR_MANS = 3;
        /** 多功能更多 */
        public static final int TYPE_MORE = 11;
        /** 面板，播放器 转菊花 */
        public static final int TYPE_CHANG_CAMER = 4;
        /** 清晰度 */
        public static final int TYPE_DEFINITION = 5;
        /** 出镜管理 */
        public static final int TYPE_CTRL_MANAGER = 6;
        /** 美颜 */
        public static final int TYPE_BEAUTY = 7;
        /** 转摄像头 */
        public static final int TYPE_CAMER = 8;
        /** 闪光灯 */
        public static final int TYPE_FLASH = 9;
        /** 礼物 */
        public static final int TYPE_GIFT = 10;

    }


    /**
     * 点击回调
     */
    public static class LiveClickConstant {

        //点击热门
        public static final int TYPE_CLICK_STAR_HOT = 1;
        //点击明星信息
        public static final int TYPE_CLICK_STAR_INFO = 2;
        //点击关注或取消
        public static final int TYPE_CLICK_STAR_ATTENTION = 3;
        //更多
        public static final int TYPE_CLICK_MORE = 4;
        //点击聊天
        public static final int TYPE_CLICK_CHAT = 5;
        //换菊花
        public static final int TYPE_CLICK_CHANG_CAMER = 6;
        //点击观众
        public static final int TYPE_CLICK_STAR_MANS = 7;
        //点击出镜管理
        public static final int TYPE_CLICK_CTRL_MANAGER = 9;
        /** 弹幕 */
        public static final int TYPE_CLICK_DAMU = 8;
        /** 美颜 */
        public static final int TYPE_CLICK_BEAUTY =  10;
        /** 摄像头 */
        public static final int TYPE_CLICK_CAMER = 11;
        /** 闪光灯 */
        public static final int TYPE_CLICK_FLASH = 12;
        /** 礼物 */
        public static final int TYPE_CLICK_GIFT = 13;
        /** 清晰度 */
        public static final int TYPE_CLICK_DEFINITION = 14;

    }
}
