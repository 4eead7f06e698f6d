package com.cyvenor.live.tools.open.ad;

public interface IAdPlayerListener {
    int START_POSITIVE_REQUESTED = 1; //开始播放视频片段
    int PAUSE_POSITIVE_REQUESTED = 2; //暂停播放视频片段
    int RESUME_POSITIVE_REQUESTED = 3;//恢复播放视频片段
    int FULLSCREEN_REQUESTED = 4; //请求全屏
    int AD_REQUEST_SUCCESS = 5;  //广告请求成功通知
    int AD_REQUEST_FAIL = 6;  // 广告请求失败通知
    int JUMP_VIP = 7;//请求跳转到开通VIP界面
    int JUMP_SCHEMA = 8;//跳转到schema定义的界面
    int AD_COUNTDOWN_NOTIFY = 9;//返回广告的秒数
    int RENDER_FLOAT_WEBVIEW_NOTIFY = 10;//移动网络情况下 展示浮层
    int VIP_START_POSITIVE_REQUESTED = 11;//vip 开始展示
    int BACK_BUTTON_REQUEST = 12; //点击返回按钮事件
    int USER_CLICK_FREEICON_REQUESTED = 13;//点击免流按钮
    int AD_PLAYER_FREE_NOTICE = 14;//告知调用方现在消耗的是免流流量
    int MOBILE_NETWORK_CONTINUE_PLAY = 15;

    /**
     * state is one of the constants above. The varargs overload lets a state carry extra values
     * with the code.
     */
    void notifiyAdState(int state);

    void notifiyAdState(int state, Object... args);
}
