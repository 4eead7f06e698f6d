/*
 * Ad listener that lets the ad SDK read the live layer's playback state and turns SDK ad events
 * into layer actions. The getters read fields of the shared LiveAdLayer directly and clamp
 * negative position and duration to 0. onAdListener first runs the base listener, then dispatches
 * on the event type to the layer, its playCenter, analytics or the common event bus.
 */
package com.cyvenor.ui.liveroom.player.ad;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.player.msg.MsgEntity;
import com.rallerel.player.utils.UmengAnalytics;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ad.BaseAdsListener;
import com.cyvenor.ui.liveroom.event.LiveRoomEvent;

class LiveAdLayer$1 extends BaseAdsListener {
    final LiveAdLayer layer;

    LiveAdLayer$1(LiveAdLayer layer) {
        this.layer = layer;
    }

    @Override
    public int getContentCurrentPosition() {
        // Negative positions are reported as 0, e.g. -1 gives 0 while 3000 is passed through.
        return layer.currentPosition > 0 ? layer.currentPosition : 0;
    }

    @Override
    public boolean isContentResourceAvailable() {
        // Content counts as available only while the layer is attached.
        return layer.attached;
    }

    @Override
    @WithTryCatchRuntime
    public int getVideoHeight() {
        return layer.videoHeight;
    }

    @Override
    @WithTryCatchRuntime
    public int getVideoWidth() {
        return layer.videoWidth;
    }

    @Override
    public int getContentDuration() {
        // Same clamp for duration: a sourceTime of 0 or below is reported as 0.
        return layer.sourceTime > 0 ? layer.sourceTime : 0;
    }

    @Override
    public boolean isContentPlaying() {
        return layer.playing;
    }

    @Override
    public boolean isFullScreen() {
        return layer.isFullScreen();
    }

    @Override
    @WithTryCatchRuntime
    public void onAdListener(@NonNull final AdsListener.AdsEventType type, @Nullable final
    AdWidgetInfoImp infoImp) {
        // The base listener handles every event before the type-specific branch below.
        super.onAdListener(type, infoImp);
        if (AdsListener.AdsEventType.START_POSITIVE_REQUESTED.equals(type)) {
            // Skip time is reported only once adReady is set, which happens on NO_PRE_AD; the
            // layer moves on to the main content either way.
            if (layer.adReady) {
                // Milliseconds since adStartTime, e.g. a start at 10,000 and a current time of
                // 12,500 give 2,500; the check below drops zero or negative results.
                int adConsume = (int) (System.currentTimeMillis() - layer.adStartTime);
                if (adConsume > 0) {
                    UmengAnalytics.StartConsume.reportEventValue("Live-SkipFAD-Consume",
                                                                 adConsume);
                }
            }
            layer.doAdCallbackStartPlayPositive();
        } else if (AdsListener.AdsEventType.FULLSCREEN_REQUESTED.equals(type)) {
            // changeFullScreen switches the screen mode here and in the back-button branch.
            layer.playCenter.changeFullScreen();
        } else if (AdsListener.AdsEventType.JUMP_VIP.equals(type)) {
            layer.doAdCallbackJumpVipClicked();
        } else if (AdsListener.AdsEventType.JUMP_SCHEMA.equals(type)) {
            layer.doAdCallbackJumpSchemaClicked(infoImp);
        } else if (AdsListener.AdsEventType.AD_COUNTDOWN_NOTIFY.equals(type)) {
            // Both the countdown notice and the floating webview notice hide the player controls.
            layer.playCenter.dispatchMsg(layer, new MsgEntity("hide_control"), "control", null);
        } else if (AdsListener.AdsEventType.RENDER_FLOAT_WEBVIEW_NOTIFY.equals(type)) {
            layer.playCenter.dispatchMsg(layer, new MsgEntity("hide_control"), "control", null);
        } else if (AdsListener.AdsEventType.VIP_START_POSITIVE_REQUESTED.equals(type)) {
            // On the VIP path the guard is a recorded start time rather than adReady.
            if (layer.adStartTime > 0) {
                int adConsume = (int) (System.currentTimeMillis() - layer.adStartTime);
                if (adConsume > 0) {
                    UmengAnalytics.StartConsume.reportEventValue("Live-SkipFAD-Consume",
                                                                 adConsume);
                }
            }
            layer.doAdCallbackVipToPositive();
        } else if (AdsListener.AdsEventType.JUMP_HARFSCREEN_SCHEMA.equals(type)
                || AdsListener.AdsEventType.LOAD_HARFSCREEN_SCHEMA.equals(type)) {
            // Forward the click url of the half-screen schema to the live room
            String url = infoImp != null ? infoImp.getClickUrl() : null;
            // A null or empty url, including the case of missing infoImp, posts no event.
            if (!StringUtils.isEmpty(url)) {
                LiveRoomEvent e = new LiveRoomEvent(24);
                e.obj = url;
                EventBusManager.notifyCommonEvent(e);
            }
        } else if (AdsListener.AdsEventType.START_PLAY_AD.equals(type)) {
            // Stores the ad start moment in pauseTime before the layer's start callback runs.
            layer.pauseTime = System.currentTimeMillis();
            layer.doAdCallBackForAdStartPlay();
        } else if (AdsListener.AdsEventType.BACK_BUTTON_REQUEST.equals(type)) {
            // In full screen, back leaves full screen; otherwise the player exits.
            if (isFullScreen()) {
                layer.playCenter.changeFullScreen();
            } else {
                layer.playCenter.exit();
            }
        } else if (AdsListener.AdsEventType.USER_CLICK_FREEICON_REQUESTED.equals(type)) {
            // Without widget info there is no click url, so nothing is dispatched.
            if (infoImp != null) {
                layer.playCenter.dispatchMsg(layer, new MsgEntity("click_freeicon", infoImp.getClickUrl()),
                                       "control", null);
            }
        } else if (AdsListener.AdsEventType.AD_REQUEST_NET_CALLBACK.equals(type) && infoImp != null
                && "ADS_ONLINE_VIDEO".equals(infoImp.getWidgetType())) {
            // The API timing is reported once and then adRequested is cleared, so later callbacks
            // send nothing until the flag is set again.
            if (layer.adRequested) {
                UmengAnalytics.CoreApiConsume.reportEventValue("Api-ad-consume",
                                                               (int) (System.currentTimeMillis() - layer.adStartTime));
                layer.adRequested = false;
            }
        } else if (AdsListener.AdsEventType.NO_PRE_AD.equals(type)) {
            // Sets adReady so that a later START_POSITIVE_REQUESTED reports its skip time.
            layer.adReady = true;
        }
    }
}
