package com.drabenix.sdk.interfaces;

/**
 * 开屏广告接口类
 */
public interface SpreadListener {
    /**
     * 收到了广告信息
     *
     * @param msg
     */
    void onAdReceived(String msg);

    /**
     * 开屏广告出现了
     *
     * @param msg
     */
    void onAdDisplay(String msg);

    /**
     * 请求失败了
     *
     * @param error
     */
    void onAdFailed(String error);

    /**
     * ad被点击
     */
    void onAdClick();

    /**
     * ad关闭
     *
     * @param msg
     */
    void onAdClose(String msg);

    /**
     * ad倒计时
     *
     * @param l
     */
    void onADTick(long l);

}
