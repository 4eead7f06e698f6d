/*
 * Click codes for the game detail screen: BASE_DETAIL "6005-2" plus a suffix per block, running
 * from 001 for the video or image intro to 006 for recommendations.
 */
package com.talvibex.reconfiguration.statistics.click;

public interface DetailClickCode {

    /**
     * 详情
     */
    String BASE_DETAIL = "6005-2";
    /**
     * 图文介绍
     */
    String VIDEO_OR_IMAGE = "6005-2-001";
    /**
     * 游戏详情
     */
    String DETAIL_FRAGMENT = "6005-2-002";
    /**
     * 礼包
     */
    String GIFT_FRAGMENT = "6005-2-003";
    /**
     * 资讯
     */
    String NEWS_FRAGMENT = "6005-2-004";
    /**
     * 评论
     */
    String COMMENT_FRAGMENT = "6005-2-005";
    /**
     * 推荐
     */
    String RECOMMEND = "6005-2-006";
}
