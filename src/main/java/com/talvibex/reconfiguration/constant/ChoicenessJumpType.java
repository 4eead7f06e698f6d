package com.talvibex.reconfiguration.constant;

/** 新旧版本天天向上数据中各子项跳转类型 */
public interface ChoicenessJumpType {

    /** 宣传集 */
    @Deprecated
    int SEMINAR_LIST = 1;
    /** 游戏详情页 */
    int GAME_DETAIL = 2;
    /** H5页面 */
    int H5_PAGE = 3;

    /** 游戏集 */
    @Deprecated
    int GAME_ASSORTMENT = 4;
    /** 排行榜 */
    @Deprecated
    int GAME_RANK = 5;
    /** 礼品中心 */
    @Deprecated
    int GIFT_CENTER = 6;
    /** 游戏活动中心 */
    @Deprecated
    int ACTIVITY_CENTER = 7;
    /** 积分中心 */
    @Deprecated
    int INTEGRAL_CENTER = 8;
    /** 横幅点击时跳转到下载里对应的游戏 */
    @Deprecated
    int WITH_DOWNLOAD_DETAILS = 9;
    /** 多元化 跳转至自定义scheme */
    int DIVERSIFICATION_SCHEME = 10;

}
