package com.talvibex.reconfiguration.constant;

/**
 * 网络请求错误码封装
 */
public interface HttpCode {

    /**
     * 成功码
     */
    int SUCCESS = 200;

    /**
     * 空数据码
     */
    int RESULT_EMPTY = 400;

    /**
     * 网络错误码
     */
    int NET_ERR = 500;

}
