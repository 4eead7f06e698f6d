package com.teltenix.ads.api;

import android.graphics.Bitmap;

/**
 * What an ad tells its host (the splash, the player, a channel page) and what it asks of it: the
 * events of its life, and the state of the content player it shows over.
 */
public interface AdsListener {

    enum AdsEventType {
        AD_REQUEST_SUCCESS,
        AD_REQUEST_FAIL,
        AD_REQUEST_NET_CALLBACK,
        AD_RENDER_SUCCESS,
        AD_RENDER_FAIL,
        AD_FINISH,
        CLOSE_AD,
        NO_PRE_AD,
        START_PLAY_AD,
        AD_COUNTDOWN_NOTIFY,
        AD_PAUSED_SUCCESS,
        AD_PLAYER_FREE_NOTICE,
        AD_PLAYER_ON_FIRST_FRAME,
        PLAYER_PROGRESS_UPDATE,
        JUMP_SCHEMA,
        JUMP_HARFSCREEN_SCHEMA,
        LOAD_HARFSCREEN_SCHEMA,
        JUMP_VIP,
        START_POSITIVE_REQUESTED,
        VIP_START_POSITIVE_REQUESTED,
        PAUSE_POSITIVE_REQUESTED,
        RESUME_POSITIVE_REQUESTED,
        FULLSCREEN_REQUESTED,
        BACK_BUTTON_REQUEST,
        USER_CLICK_FREEICON_REQUESTED,
        ON_PAUSE_BYUSER,
        ON_RESUME_BYUSER,
        ON_FOCUSHEAD_COMPLETE,
        ON_CLICK_AUTOPLAYERVIEW,
        APPEAR_FLOAT_NOTIFY,
        DESPEAR_FLOAT_NOTIFY,
        ALL_FLOAT_DESPEAR_NOTIFY,
        RENDER_FLOAT_SCHEME_NOTIFY,
        RENDER_FLOAT_WEBVIEW_NOTIFY,
        DESPEAR_FLOAT_SCHEME_NOTIFY
    }

    enum MiniProgramType {
        TYPE_MINIPROGRAM
    }

    void onAdListener(AdsEventType type, AdWidgetInfoImp info);

    boolean isFullScreen();

    boolean isContentResourceAvailable();

    boolean isContentPlaying();

    int getContentCurrentPosition();

    int getContentDuration();

    int getVideoWidth();

    int getVideoHeight();

    boolean canDisplayFloatAd();

    Bitmap getSnapshot(int width, int height);

    boolean isVideoFullScreenSwitchOn();

    boolean isOpenBarrage();

    int getDefinition();

    int getVideoFormat();

    void gotoMiniProgram(MiniProgramType type, String appId, String path, AwayAppType awayAppType);
}
