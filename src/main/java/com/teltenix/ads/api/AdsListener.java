package com.teltenix.ads.api;

import android.graphics.Bitmap;

/**
 * What an ad tells its host (the splash, the player, a channel page) and what it asks of it: the
 * events of its life, and the state of the content player it shows over. A host answers what it
 * knows; the rest answer "no content, not full screen".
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

    /** An event of the ad; info describes the ad where there is one. */
    default void onAdListener(AdsEventType type, AdWidgetInfoImp info) {
        onAdsEventMessage(type, info == null ? null : info.getErrorMsg());
    }

    /** The same events for a host that only needs their type and a description. */
    default void onAdsEventMessage(AdsEventType type, String desc) {
    }

    default boolean isFullScreen() {
        return false;
    }

    default boolean isContentResourceAvailable() {
        return false;
    }

    default boolean isContentPlaying() {
        return false;
    }

    default int getContentCurrentPosition() {
        return 0;
    }

    default int getContentDuration() {
        return 0;
    }

    default int getVideoWidth() {
        return 0;
    }

    default int getVideoHeight() {
        return 0;
    }

    default boolean canDisplayFloatAd() {
        return true;
    }

    default Bitmap getSnapshot(int width, int height) {
        return null;
    }

    default boolean isVideoFullScreenSwitchOn() {
        return false;
    }

    default boolean isOpenBarrage() {
        return false;
    }

    default int getDefinition() {
        return 0;
    }

    /** 0 for H264, 1 for H265. */
    default int getVideoFormat() {
        return 0;
    }

    default void gotoMiniProgram(MiniProgramType type, String appId, String path, AwayAppType awayAppType) {
    }
}
