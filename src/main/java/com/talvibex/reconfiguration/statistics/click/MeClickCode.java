/*
 * Click codes for the me page, all prefixed "6005-23".
 */
package com.talvibex.reconfiguration.statistics.click;

public interface MeClickCode {
    /**
     * 我的
     */
    String BASE_DISCOVER = "6005-23";

    String ME_RECOMMEND_LIST = "6005-23-006";
}
