/*
 * Answers the ad SDK's questions about the main content by reading fields of the AdCompletionLayer
 * it was built with, and turns SDK events into callbacks, flag changes and jumps on that layer. It
 * is the layer's mAdsListener and goes into each AdRequest. Values set by setVideoInfo, onTick,
 * playState and onOrientationChange therefore reach the SDK only through these getters.
 */
package com.cyvenor.ui.channel.immersive;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.util.ShowAdTextManager;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AwayAppType;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ad.BaseAdsListener;

class AdCompletionListener extends BaseAdsListener {

    final AdCompletionLayer layer;

    AdCompletionListener(AdCompletionLayer layer) {
        super();
        this.layer = layer;
    }

    @Override
    public int getContentCurrentPosition() {
        // Negative positions are clamped, e.g. -5 becomes 0.
        return Math.max(layer.contentPosition, 0);
    }

    @Override
    public boolean isContentResourceAvailable() {
        return layer.contentAvailable;
    }

    @Override
    public int getVideoHeight() {
        // This stays -1 until onOrientationChange reads a size from the callback, and it is passed
        // through without clamping.
        return layer.videoHeight;
    }

    @Override
    public int getVideoWidth() {
        return layer.videoWidth;
    }

    @Override
    public int getContentDuration() {
        return Math.max(layer.contentDuration, 0);
    }

    @Override
    public boolean isContentPlaying() {
        return layer.contentPlaying;
    }

    @Override
    public boolean canDisplayFloatAd() {
        return layer.floatAdAllowed;
    }

    @Override
    public boolean isFullScreen() {
        return layer.fullScreen;
    }

    @Override
    @WithTryCatchRuntime
    public void onAdListener(AdsEventType adsEventType, @Nullable AdWidgetInfoImp adWidgetInfoImp) {
        // The base listener runs first. Without widget info, awayAppType defaults to
        // AWAY_APP_TYPE_YES, and its ordinal is the number jumpByUrl compares with 1.
        super.onAdListener(adsEventType, adWidgetInfoImp);
        final AwayAppType awayAppType = adWidgetInfoImp == null ? AwayAppType.AWAY_APP_TYPE_YES : adWidgetInfoImp.getAwayAppType();
        if (AdsEventType.RESUME_POSITIVE_REQUESTED.equals(adsEventType)) { // 请求恢复正片
            // Only a resume request from the back-video widget dismisses the layer.
            if (adWidgetInfoImp != null && "ADS_TYPE_BACK_VIDEO".equals(adWidgetInfoImp.getWidgetType()) && layer.mCallback != null) {
                layer.mCallback.onAdDismissed();
            }
        } else if (AdsEventType.FULLSCREEN_REQUESTED.equals(adsEventType)) { // 请求全屏
            // A full-screen request rotates only when the page is not already full screen.
            if (!isFullScreen() && layer.mCallback != null) {
                layer.mCallback.onAdRotate();
            }
        } else if (AdsEventType.BACK_BUTTON_REQUEST.equals(adsEventType)) {    // 返回键
            if (layer.mCallback != null) {
                layer.mCallback.onAdBack();
            }
        } else if (AdsEventType.ON_RESUME_BYUSER.equals(adsEventType)) {
            layer.userPaused = false;
        } else if (AdsEventType.ON_PAUSE_BYUSER.equals(adsEventType)) {
            layer.userPaused = true;
        } else if (AdsEventType.AD_PLAYER_ON_FIRST_FRAME.equals(adsEventType) || (AdsEventType.AD_REQUEST_NET_CALLBACK.equals(adsEventType)
                && adWidgetInfoImp != null && "ADS_ONLINE_VIDEO".equals(adWidgetInfoImp.getWidgetType()))) {   // 首帧及在线视频请求回调不处理

        } else if (AdsEventType.JUMP_VIP.equals(adsEventType)) {
            // 会员按钮点击
            if (ShowAdTextManager.getIntance().jumpUrl(layer.mActivity)) {
                // When ShowAdTextManager handles the jump, the click is reported with the layer's
                // ids; otherwise the payment page opens with "VIPOnly". Both paths set
                // exitedToOtherPage so the hide that follows keeps the ad.
                ShowAdTextManager.getIntance().reportClick(layer.mTaskStarter, layer.getVideoId(), layer.getClipId(), layer.getPlId());
                layer.exitedToOtherPage = true;
            } else {
                MppEvent.setAct_clocation("20201");
                layer.exitedToOtherPage = true;
                layer.gotoPay(layer.getVideoId(), "VIPOnly");
            }
        } else if (AdsEventType.JUMP_SCHEMA.equals(adsEventType)) {
            // 支持切换到其他页面或者外部跳转
            String jumpLink = adWidgetInfoImp == null ? null : adWidgetInfoImp.getClickUrl();
            String uuid = adWidgetInfoImp == null ? null : adWidgetInfoImp.getUuid();
            // A missing or empty click URL is ignored.
            if (!StringUtils.isEmpty(jumpLink)) {
                layer.onAdClick(jumpLink, uuid, awayAppType.ordinal());
            }
        } else if (AdsEventType.AD_REQUEST_SUCCESS.equals(adsEventType)) {
            if (adWidgetInfoImp != null && "ADS_TYPE_BACK_VIDEO".equals(adWidgetInfoImp.getWidgetType())) {
                // This flag is what lets showBackVideo succeed.
                layer.backVideoReady = true;
            }
        }
    }

    @Override
    public Bitmap getSnapshot(int width, int height) {
        return layer.snapshot;
    }

    @Override
    public boolean isVideoFullScreenSwitchOn() {
        return layer.fullScreenSwitchOn;
    }

    @Override
    @WithTryCatchRuntime
    public boolean isOpenBarrage() {
        return layer.barrageOpen;
    }

    @Override
    public int getDefinition() {
        return layer.definition;
    }

    @Override
    public int getVideoFormat() {
        // "H264" maps to 0, "H265" to 1, and any other value or null falls back to the base
        // listener.
        if (TextUtils.equals(layer.videoFormat, "H264")) {
            return 0;
        } else if (TextUtils.equals(layer.videoFormat, "H265")) {
            return 1;
        } else {
            return super.getVideoFormat();
        }
    }

    @Override
    public float getPlaySpeed() {
        return layer.mCurSpeed;
    }
}
