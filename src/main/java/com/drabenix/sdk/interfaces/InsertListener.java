package com.drabenix.sdk.interfaces;

/**
 * 插屏广告接口类
 */
public interface InsertListener {
    /**
     * 广告准备就绪
     */
    void onAdReceived(String msg);

    /**
     * 广告展示
     */
    void onAdDisplay(String msg);

    /**
     * 广告请求失败
     */
    void onAdFailed(String msg);

    /**
     * 广告点击
     */
    void onAdClick(String msg);

    /**
     * 广告消失
     */
    void onAdDismiss(String msg);

}
