/*
 * Click codes for the discover page, built on BASE_DISCOVER "6005-22".
 */
package com.talvibex.reconfiguration.statistics.click;

public interface DiscoverClickCode {

    /**
     * 发现页(广告)
     */
    String BASE_DISCOVER = "6005-22";
    /**
     * 轮播
     */
    String DISCOVER_LOOP_BANNER = "6005-22-001";

}
