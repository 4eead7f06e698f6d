/*
 * Click codes for the choiceness area, each made of BASE_CHOICENESS "6005-1" plus a three-digit
 * suffix. The "6005" prefix repeats BaseCode.DEFAULT_CPN, and "1" repeats the page code
 * PageIDManager gives the choiceness pages.
 */
package com.talvibex.reconfiguration.statistics.click;

public interface ChoicenessClickCode {
    /**
     * 精选
     */
    String BASE_CHOICENESS = "6005-1";

    /**
     * 轮播式广告
     */
    @Deprecated
    String CAROUSL_BANNER = "6005-1-001";
    /**
     * 推荐
     */
    @Deprecated
    String RECOMMEND = "6005-1-002";
    /**
     * 多种类型广告
     */
    @Deprecated
    String BANNER = "6005-1-003";
    /**
     * 嵌入式单图广告
     */
    @Deprecated
    String WITH_ICON_BANNER = "6005-1-004";
    /**
     * 嵌入式无icon广告
     */
    @Deprecated
    String WITH_NO_ICON_BANNER = "6005-1-005";

    /**
     * 搜索
     */
    String SEARCH = "6005-1-006";
    /**
     * 下载中心
     */
    String DOWNLOAD_CENTER = "6005-1-007";
    /**
     * 分类入口
     */
    @Deprecated
    String MODULE_ENTRY = "6005-1-008";
    /**
     * 游戏排行榜
     */
    @Deprecated
    String GAME_RANK = "6005-1-009";

    /**
     * 礼包中心
     */
    @Deprecated
    String GIFT_CENTER = "6005-1-010";
    /**
     * 活动中心
     */
    @Deprecated
    String ACTIVITY_CENTER = "6005-1-011";

    /**
     * 整合后的活动中心
     */
    @Deprecated
    String INTEGRATION_CENTER = "6005-1-012";

    /**
     * Deprecated like most codes here; only BASE_CHOICENESS, SEARCH and DOWNLOAD_CENTER are not
     * deprecated.
     */
    @Deprecated
    String DIVERSIFICATION = "6005-1-013";
}
