package com.rallerel.player.layout.callback;

/**
 * The two visibility hooks report each panel separately; pressShare passes the share target as an
 * int type.
 */
public interface ShareCallback {

    /**
     * 分享截图后弹框回调
     *
     * @param isVisiable
     */
    void onShareScreenShotContainerVisibleChanged(boolean isVisiable);

    /**
     * 分享面板出现、消失接口回调
     *
     * @param isVisiable
     */
    void onShareContainerVisibleChanged(boolean isVisiable);

    /**
     * 按下分享按钮
     *
     * @param type
     */
    void pressShare(int type);

}
