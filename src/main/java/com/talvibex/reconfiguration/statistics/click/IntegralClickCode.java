/*
 * Click codes for the welfare (points) area: BASE_INTEGRAL "6005-12" followed by the suffixes 001
 * to 004 for its four entries.
 */
package com.talvibex.reconfiguration.statistics.click;

public interface IntegralClickCode {
    /**
     * 福利(积分)
     */
    String BASE_INTEGRAL = "6005-12";
    /**
     * 外围福利
     */
    String PERIPHERY_GIFT = "6005-12-001";
    /**
     * 会员
     */
    String MANGO_VIP = "6005-12-002";
    /**
     * 任务中心
     */
    String TASK_CENTER = "6005-12-003";
    /**
     * 等级特权
     */
    String LEVEL_RANK = "6005-12-004";
}
