/*
 * Constant string codes, one per app page or UI action, for the page-view statistics package. Most
 * are the decimal strings "1" to "35", each used once; AUTO_INSTALL is the only non-numeric value.
 * Several older pages are marked deprecated but keep their codes, so the numbering has gaps in
 * live use and no value is reused.
 */
package com.talvibex.reconfiguration.statistics.pv;

/**
 * Interface fields are implicitly public static final compile-time constants, so callers inline
 * the strings; changing a value needs every user recompiled. Values compare as strings, so "1" and
 * "01" are different codes.
 */
public interface PageCode {
    /**
     * 精选
     */
    String CHOICENESS = "1";
    /**
     * 游戏详情
     */
    String DETAIL_APP = "2";
    /**
     * 游戏H5
     */
    String DETAIL_H5 = "3";
    /**
     * 搜索列表
     */
    String SEARCH = "4";
    /**
     * 下载中心
     */
    String DOWNLOAD_CENTER = "5";
    /**
     * 游戏分类
     */
    @Deprecated
    String GAME_CLASSIFY = "6";
    /**
     * 游戏排行
     */
    @Deprecated
    String GAME_RANK = "7";
    /**
     * 礼包中心
     */
    @Deprecated
    String GIFT_CENTER = "8";
    /**
     * 我的礼包
     */
    String MY_GIFT = "9";
    /**
     * 活动中心
     */
    @Deprecated
    String ACTIVITY_CENTER = "10";
    /**
     * 活动详情
     */
    String ACTIVITY_DETAIL = "11";
    /**
     * 积分中心
     */
    String INTEGRAL_CENTER = "12";
    /**
     * 实体兑换
     */
    String ENTITY_EXCHANGE = "13";
    /**
     * 礼包兑换
     */
    String GIFT_EXCHANEGE = "14";
    /**
     * 发布动态 废弃
     */
    @Deprecated
    String POST_COMMENT = "15";
    /**
     * 客服中心
     */
    String CUSTOMER_SERVICE = "16";
    /**
     * 意见反馈
     */
    String FEEDBACK = "17";
    /**
     * 分享
     */
    String SHARE = "18";
    /**
     * tab点击
     */
    String TAB = "19";
    /**
     * 福利列表
     */
    String TAB_WELFARE = "20";
    /**
     * 榜单列表
     */
    String TAB_RANK = "21";
    /**
     * 发现
     */
    String TAB_DISCOVER = "22";
    /**
     * 个人中心
     */
    String TAB_ME = "23";
    /**
     * 任务中心
     */
    String ME_TASK_CENTER = "24";
    /**
     * 我的礼包
     */
    String ME_MY_GIFT = "25";
    /**
     * 客服中心
     */
    String ME_SERVICE_CENTER = "26";
    /**
     * 消息中心
     */
    String ME_MSG_CENTER = "27";
    /**
     * 网页游戏详情
     */
    String NEW_WEB_GAME_DETAIL = "28";
    /**
     * 消息详情
     */
    String MSG_DETAILS = "29";
    /**
     * 新礼包中心
     */
    String NEW_GIFT_CENTER = "30";
    /**
     * 新资讯中心
     */
    String NEW_NEWS_CENTER = "31";
    /**
     * 内容详情活动
     */
    String CONTENT_DISPLAY_ACTIVITY_DETAIL = "32";
    /**
     * 内容详情更新
     */
    String CONTENT_DISPLAY_UPDATE_DETAIL = "33";
    /**
     * 网页
     */
    String WEB = "34";
    /**
     * 积分规则
     */
    String TASK_RULE = "35";
    /**
     * 自动安装
     */
    String AUTO_INSTALL = "auto";
}
