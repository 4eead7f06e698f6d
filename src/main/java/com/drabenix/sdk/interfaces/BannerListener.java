package com.drabenix.sdk.interfaces;

/**
 * 横幅广告接口类
 */
public interface BannerListener {
    /**
     * 广告准备就绪
     */
    void onAdReady(String msg);

    /**
     * 广告展示
     */
    void onAdDisplay(String msg);

    /**
     * 广告展示失败
     *
     * @param error 错误信息
     */
    void onAdFailed(String error);

    /**
     * 广告点击
     */
    void onAdClick(String msg);

    /**
     * 广告关闭
     */
    void onAdClose(String msg);

}
