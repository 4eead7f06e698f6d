package com.teltenix.ads.api;

import android.graphics.Bitmap;

import com.teltenix.ads.api.adview.BaseAdView;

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
    /**
     * Hands the event on as a message and to the callback-style methods below (the live room's
     * listener overrides those instead of this one).
     */
    default void onAdListener(AdsEventType type, AdWidgetInfoImp info) {
        onAdsEventMessage(type, info == null ? null : info.getErrorMsg());
        String uuid = info == null ? null : info.getUuid();
        String title = info == null ? null : info.getTitleText();
        String url = info == null ? null : info.getClickUrl();
        switch (type) {
            case AD_REQUEST_SUCCESS:
                onAdArrived(uuid, info);
                break;
            case AD_REQUEST_FAIL:
                onAdError(info == null ? 0 : info.getErrorCode(), info == null ? null : info.getErrorMsg(), null);
                break;
            case AD_RENDER_SUCCESS:
                onAdShowSuccess(uuid, title, info == null ? null : info.getResourceUrl());
                break;
            case AD_RENDER_FAIL:
                onAdShowError(uuid, title, url);
                break;
            case START_PLAY_AD:
                onAdPlayStart(uuid);
                break;
            case AD_FINISH:
            case START_POSITIVE_REQUESTED:
                onAdPlayCompleted(uuid, title);
                break;
            case CLOSE_AD:
                onAdSkip(uuid, title, url);
                break;
            case JUMP_SCHEMA:
                if (info != null) {
                    onAdClick(uuid, title, url, info);
                }
                break;
            default:
                break;
        }
    }

    default void onAdArrived(String uuid, AdInfo adInfo) {
    }

    default void onAdError(int errorCode, String errorMsg, String platform) {
    }

    default void onAdShowSuccess(String adUuid, String adTitle, String showUrl) {
    }

    default void onAdShowError(String adUuid, String adTitle, String clickUrl) {
    }

    default void onAdPlayStart(String uuid) {
    }

    default void onAdPlayCompleted(String uuid, String title) {
    }

    default void onAdSkip(String adUuid, String adTitle, String clickUrl) {
    }

    default void onAdClick(String adUuid, String adTitle, String clickUrl, AdWidgetInfoImp info) {
    }

    /** Not sent by this SDK's loader (no checks, frequency caps, downloads or image ads of the live room). */
    default void onAdPassedCheck(String info) {
    }

    default void onAdShowSuccessEx(String adUuid, String adTitle, String watchPlanId, String materialUrl) {
    }

    default void onAdFrequencyLimite(String s, String s1, String s2, String s3) {
    }

    default void onAdDownloadComplete(String adId, long percent) {
    }

    default void onAdImageFinish(String adUuid, String adTitle, String showFurl) {
    }

    default void onHAdRequestAllFinish(int requestResult, int platformId) {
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

    /** A corner ad that the host's player draws itself is ready (the ad view hands itself on). */
    default void onPCornerPrepared(BaseAdView cornerAdView) {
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

    /** The content's play speed (1 normal), which the ad's frames follow. */
    default float getPlaySpeed() {
        return 1f;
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
