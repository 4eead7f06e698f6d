/*
 * String codes for the pos (click position) of a click event. MGGDownloadReporterProxy passes
 * POS_GAME_DOWNLOAD, POS_GAME_INSTALL, POS_GAME_START and POS_GAME_UPDATE to
 * MangoGamesBigDataClickEvent.Creator.setPos. As interface fields they are implicitly public
 * static final. The codes are text, not numbers, so compare them with equals; they are not listed
 * in numeric order.
 */
package com.ixvonor.gamecenter.upload;

/**
 * A class that implements this interface can use the codes unqualified, though the shown callers
 * name them through the interface.
 */
public interface ClickCodeMapping {

    /**
     * 默认
     */
    String DEFAULT_VALUE = "";

    /**
     * 退出页面
     */
    String POS_BACK = "1";

    /**
     * 主界面_游戏页面——搜索
     */
    String POS_SEARCH = "2";

    /**
     * 主界面_视频入口
     */
    String POS_VIDEO_ENTRY = "3";

    /**
     * 游戏详情入口
     */
    String POS_GAME_DETAIL_ENTRY = "4";

    /**
     * 游戏下载
     */
    String POS_GAME_DOWNLOAD = "5";

    /**
     * 游戏安装
     */
    String POS_GAME_INSTALL = "6";

    /**
     * 游戏启动
     */
    String POS_GAME_START = "7";


    /**
     * 排行榜banner点击
     */
    String POS_RANK_BANNER = "8";

    /**
     * 游戏排行榜单个游戏详情
     */
    String POS_VERTICAL_LIST_GAME_ITEM = "9";

    /**
     * 个人中心游戏更多
     */
    String POS_PERSONAL_MINE_GAME_ALL = "10";

    /**
     * VH——明星套装item  point
     */
    String POS_STAR_LIST_ITEM = "11";

    /**
     * VH——明星详情查看更多
     */
    String POS_STAR_GET_MORE = "12";

    /**
     * VH——排行榜更多
     */
    String POS_RANK_GET_MORE = "10";

    /**
     * 搜索页面——搜索
     */
    String POS_SEARCH_EXEC_SEARCH = "27";

    /**
     * 微游戏——app信息浮层
     */
    String POS_VIDEO_CLIPS_APP_INFO_LAYER = "21";

    /**
     * 个人中心登录
     */
    String POS_PERSONAL_LOGIN = "15";

    /**
     * 个人中心——我的游戏
     */
    String POS_PERSONAL_MINE_GAME = "16";

    /**
     * 个人中心——视频上传中心
     */
    String POS_PERSONAL_VIDEO_UPLOAD_CENTER ="17";


    /**
     * 个人中心——我的活动中心
     */
    String POS_PERSONAL_ACTIVITY_CENTER = "18";

    /**
     * 个人中心——我的礼包
     */
    String POS_PERSONAL_GIFT_CENTER = "19";

    /**
     * 个人中心——为我推荐
     */
    String POS_PERSONAL_RECOMMEND = "20";

    /**
     * 单款游戏详情页（金字塔）——领取礼包按钮
     */
    String POS_BUTTON_RECEIVE_GIFT= "35";

    /**
     * 单款游戏详情页（金字塔）——立即玩按钮
     */
    String POS_BUTTON_PLAY_NOW= "36";


    /**
     * 单款游戏详情页（金字塔）——更新按钮
     */
    String POS_GAME_UPDATE= "37";

}
