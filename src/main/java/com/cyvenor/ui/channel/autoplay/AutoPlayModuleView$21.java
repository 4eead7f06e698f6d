/*
 * Listens to ad events for the auto-play view and tells the ads side about the content player's
 * state. onAdListener first lets BaseAdsListener handle the event and logs it, then branches on
 * the type. The start, resume and VIP start requests clear isAdRunning, play if checkPlay allows
 * and mark the ad report complete; pause pauses; START_PLAY_AD sets isAdRunning and reports the ad
 * text as shown. Click and jump events forward to the view, the pay page or jumpByUrl. The getters
 * return 0 or false when the player or container is null.
 */
package com.cyvenor.ui.channel.autoplay;

import android.support.annotation.Nullable;

import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ShowAdTextManager;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.player.utils.PlayerUtil;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener.AdsEventType;
import com.teltenix.ads.api.AwayAppType;
import com.cyvenor.ui.ad.BaseAdsListener;

class AutoPlayModuleView$21 extends BaseAdsListener {
    final AutoPlayModuleView view;

    AutoPlayModuleView$21(AutoPlayModuleView autoPlayModuleView) {
        this.view = autoPlayModuleView;
    }

    @Override
    public void onAdListener(AdsEventType adsEventType, @Nullable AdWidgetInfoImp adWidgetInfoImp) {
        super.onAdListener(adsEventType, adWidgetInfoImp);
        LogUtil.i(this.view.TAG, "onAdListener: " + adsEventType.toString());
        MLog.i("30", "AutoPlay", "onAdListener type=" + adsEventType);
        // Defaults to AWAY_APP_TYPE_YES when there is no widget info; only the schema jump branch
        // uses it, passing its ordinal.
        AwayAppType awayAppType = adWidgetInfoImp == null ? AwayAppType.AWAY_APP_TYPE_YES : adWidgetInfoImp.getAwayAppType();
        if (AdsEventType.START_POSITIVE_REQUESTED.equals(adsEventType)) {
            this.view.isAdRunning = false;
            if (this.view.checkPlay()) {
                // play runs only when checkPlay returns true.
                this.view.mPlayer.play();
            }
            if (this.view.mAdReportProxy != null) {
                this.view.mAdReportProxy.setAdPlayComplete(true);
            }
        } else if (AdsEventType.PAUSE_POSITIVE_REQUESTED.equals(adsEventType)) {
            if (this.view.mPlayer != null) {
                this.view.mPlayer.pause();
            }
        } else if (AdsEventType.RESUME_POSITIVE_REQUESTED.equals(adsEventType)) {
            // In the background the resume request is ignored, and isAdRunning keeps its value.
            if (PlayerUtil.isAppOnForeground()) {
                this.view.isAdRunning = false;
                if (this.view.checkPlay()) {
                    this.view.mPlayer.play();
                }
                if (this.view.mAdReportProxy != null) {
                    this.view.mAdReportProxy.setAdPlayComplete(true);
                }
            }
        } else if (AdsEventType.VIP_START_POSITIVE_REQUESTED.equals(adsEventType)) {
            this.view.isAdRunning = false;
            if (this.view.checkPlay()) {
                this.view.mPlayer.play();
            }
            if (this.view.mAdReportProxy != null) {
                this.view.mAdReportProxy.setAdPlayComplete(true);
            }
        } else if (AdsEventType.START_PLAY_AD.equals(adsEventType)) {
            this.view.isAdRunning = true;
            if (this.view.mSourceEntity != null) {
                // The show report takes its video id from the source entity, while the click
                // report in JUMP_VIP uses the view's mVideoId.
                ShowAdTextManager.getIntance().reportShow(this.view.mTaskStarter, this.view.mSourceEntity.videoId, this.view.mSourceEntity.clipId, this.view.mSourceEntity.plId);
            }
        } else if (AdsEventType.ON_CLICK_AUTOPLAYERVIEW.equals(adsEventType)) {
            this.view.callOnClick();
        } else if (AdsEventType.JUMP_VIP.equals(adsEventType)) {
            // The click is reported only when an activity exists, the jump URL is handled and a
            // source entity exists. Without an activity or a handled jump URL, the pay page opens.
            if (this.view.getActivity() != null && ShowAdTextManager.getIntance().jumpUrl(this.view.getActivity())) {
                if (this.view.mSourceEntity != null) {
                    ShowAdTextManager.getIntance().reportClick(this.view.mTaskStarter, this.view.mVideoId, this.view.mSourceEntity.clipId, this.view.mSourceEntity.plId);
                }
            } else {
                MppEvent.setAct_clocation("20201");
                this.view.gotoPay(this.view.mVideoId, "VIPOnly", "https://club.paydesk.example/act/cashier/index.html?is_app_url=1&isHideNavBar=1&isFullScreen=1");
            }
        } else if (AdsEventType.JUMP_SCHEMA.equals(adsEventType) || AdsEventType.JUMP_HARFSCREEN_SCHEMA.equals(adsEventType)) {
            String clickUrl;
            String uuid;
            // Without widget info, clickUrl and uuid are both null.
            if (adWidgetInfoImp == null) {
                clickUrl = null;
            } else {
                clickUrl = adWidgetInfoImp.getClickUrl();
            }
            if (adWidgetInfoImp == null) {
                uuid = null;
            } else {
                uuid = adWidgetInfoImp.getUuid();
            }
            // A null or empty click URL means no jump and no ad click report.
            if (!StringUtils.isEmpty(clickUrl)) {
                this.view.jumpByUrl(clickUrl, uuid, awayAppType.ordinal());
                if (this.view.mAdReportProxy != null) {
                    this.view.mAdReportProxy.onPreAdClick();
                }
            }
        }
    }

    @Override
    public int getContentCurrentPosition() {
        // 0 while no player exists.
        return this.view.mPlayer == null ? 0 : this.view.mPlayer.getCurrentPosition();
    }

    @Override
    public int getVideoHeight() {
        // Width and height come from the player container, not the video, and are 0 before it
        // exists or is laid out.
        return this.view.mPlayerContainer == null ? 0 : this.view.mPlayerContainer.getHeight();
    }

    @Override
    public int getVideoWidth() {
        return this.view.mPlayerContainer == null ? 0 : this.view.mPlayerContainer.getWidth();
    }

    @Override
    public int getContentDuration() {
        return this.view.mPlayer == null ? 0 : this.view.mPlayer.getDuration();
    }

    @Override
    public boolean isContentPlaying() {
        return this.view.mPlayer != null && this.view.mPlayer.isPlaying();
    }

    @Override
    public boolean isFullScreen() {
        // Always false for this view.
        return false;
    }

    @Override
    public boolean isContentResourceAvailable() {
        // Reports the view's mInitialized flag.
        return this.view.mInitialized;
    }
}
