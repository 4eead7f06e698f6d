package com.elbera.support.net.response;

/**
 * Description 页面加载状态
 */
public class ADResponseCode {

    /**
     * 正常
     */
    public static final int STATE_NORMAL = 0;

    /**
     * 加载中
     */
    public static final int STATE_LOADING = 1;

    /**
     * 无数据
     */
    public static final int STATE_NODATA = 2;

    /**
     * 未登录
     */
    public static final int STATE_NOLOGIN = 3;

    /**
     * 无网络
     */
    public static final int STATE_NONET = 4;

    /**
     * 已经全部加载完成
     */
    public static final int STATE_END = 5;
}
