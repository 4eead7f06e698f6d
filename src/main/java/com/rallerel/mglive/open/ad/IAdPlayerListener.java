/*
 * Callback from the ad component to its player host: the int constants, numbered 1 to 14, are the
 * type argument of notifiyAdState and say which ad event or request is being reported.
 */
package com.rallerel.mglive.open.ad;

public interface IAdPlayerListener {
    //start广告请求
    int START_POSITIVE_REQUESTED = 1;
    //pasue广告请求
    int PAUSE_POSITIVE_REQUESTED = 2;
    //resume广告请求
    int RESUME_POSITIVE_REQUESTED = 3;
    //全屏/窗口切换广告请求
    int FULLSCREEN_REQUESTED = 4;
    //返回时，广告请求成功
    int AD_REQUEST_SUCCESS = 5;
    //返回时，广告请求失败
    int AD_REQUEST_FAIL = 6;
    //返回时，请求跳转会员
    int JUMP_VIP = 7;
    //广告请求-通用schema
    int JUMP_SCHEMA = 8;
    //通知广告剩余时长
    int AD_COUNTDOWN_NOTIFY = 9;
    //激励墙广告QR码显示
    int RENDER_FLOAT_WEBVIEW_NOTIFY = 10;
    //激励墙开始广告请求
    int VIP_START_POSITIVE_REQUESTED = 11;
    //请求返回
    int BACK_BUTTON_REQUEST = 12;
    //通用浮标申请广告
    int USER_CLICK_FREEICON_REQUESTED = 13;
    //hunsdk免广告通知
    int AD_PLAYER_FREE_NOTICE = 14;
    /**
     * The varargs overload carries extra data for event types that need it; the receiver must know
     * each type's payload layout.
     */
    void notifiyAdState(int type, Object... obj);
    void notifiyAdState(int type);
}
