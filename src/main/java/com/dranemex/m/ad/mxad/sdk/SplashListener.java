package com.dranemex.m.ad.mxad.sdk;

/**
 * 开屏广告监听
 */
public interface SplashListener {
    /**
     * 接收到广告。
     *
     * @param id 广告ID。
     */
    void onReceive(String id);

    /**
     * 显示广告。
     *
     * @param id 广告ID。
     */
    void onShow(String id);

    /**
     * 点击广告。
     *
     * @param id 广告ID。
     */
    void onClick(String id);

    /**
     * 开屏广告关闭。
     *
     * @param id 广告ID。
     */
    void onDismissed(String id);

    /**
     * 点击了"跳过"按钮。
     *
     * @param id 广告ID。
     */
    void onJumped(String id);

    /**
     * 开屏广告超时。
     *
     * @param id 广告ID。
     */
    void onTimeOut(String id);

    /**
     * 开屏广告出错时回调。
     *
     * @param id    广告ID。
     * @param error 错误信息。
     */
    void onError(String id, String error);

}
