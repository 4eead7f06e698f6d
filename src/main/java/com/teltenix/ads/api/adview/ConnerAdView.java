/*
 * Drives a corner (floating) ad over video playback through a small state machine held in status.
 * loadAd fetches a playlist, onAdLoaded builds a CornerWidgetView for the first ad and hands it to
 * the AdsHost, and requestShow and onTick2 decide when to render it, either into the host's view
 * parent or passed to the player through the ads listener. When the ad has a roll time, ticks from
 * the shared TaskPollingManager drive updateCycle, which alternates a showing phase lasting the
 * ad's duration with a Dead wait lasting the roll time, then reloads. For ads the player
 * controller flags as VVID, updatePosition and checkPositionDestroy show or destroy the ad as the
 * playback position enters or leaves its time window.
 */
package com.teltenix.ads.api.adview;

import android.content.Context;
import android.view.ViewGroup;

import com.renvivel.mgutil.SourceKitLogger;
import com.renvivel.mgutil.TaskPollingManager;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.loader.AdLoader;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.ads.api.loader.AdRequest2;
import com.teltenix.ads.api.host.AdsHost;
import com.teltenix.ads.api.render.CornerWidgetView;
import com.teltenix.config.AdConfig;
import com.teltenix.model.AdPlaylist;
import com.teltenix.model.VASTAd;
import com.teltenix.model.VASTFloatAd;
import com.teltenix.platform.view.PlayerController;
import com.teltenix.reporter.AdEventReporter;

import java.util.List;

/**
 * Receives onTick only while registered with the scheduler, that is between startTick and stopTick
 * or pauseTick.
 */
public class ConnerAdView extends BaseAdView implements TaskPollingManager.TickListener {
    private static final String TAG = "ConnerAdView";

    /**
     * Idle waits to show, showing is on screen, hided is hidden by pause or user, Dead is the wait
     * between roll cycles, and Closed is set by destory; reset and onAdLoaded put any state back
     * to Idle.
     */
    public enum CornerStatus {
        Idle, showing, Closed, Dead, hided
    }

    protected PlayerController playerController;
    /**
     * Ticks counted since the last phase change in updateCycle; ten ticks make one second there.
     */
    protected int currentTime = 0;
    protected CornerStatus status;
    protected CornerListener cornerListener;
    /**
     * Number of loadAd calls that built a request; reported as the request index.
     */
    private int requestCount = 0;
    private TaskPollingManager tickScheduler;
    private AdConfig mVastParams;

    public ConnerAdView(Context context, AdsHost adsHost, PlayerController playerController, AdConfig vastParams, TaskPollingManager tickScheduler) {
        super(context, adsHost);
        this.playerController = playerController;
        this.mVastParams = vastParams;
        this.tickScheduler = tickScheduler;
        status = CornerStatus.Idle;
    }

    @Override
    protected AdEventReporter createReportParams(VASTAd ad) {
        // Corner ads are expected to be VASTFloatAd; any other VASTAd fails the cast.
        return buildFloatReporter((VASTFloatAd) ad);
    }

    protected AdEventReporter buildFloatReporter(VASTFloatAd ad) {
        AdEventReporter reporter = super.createReportParams(ad);
        reporter.setRequestIndex(String.valueOf(requestCount));
        if (((AdsHost) getAdView()).getAdsListener() != null) {
            // Content position is in milliseconds; integer division gives whole seconds, e.g.
            // 12345 ms reports 12.
            reporter.setPlayPosition(String.valueOf(((AdsHost) getAdView()).getAdsListener().getContentCurrentPosition() / 1000));  // 秒
        }
        return reporter;
    }

    public void showCornerFrame(VASTFloatAd ad) {
        SourceKitLogger.d("cornneradsloader", "showConerFrame");
        // Roll ticks start only for ads with a positive roll time; other ads are shown without the
        // updateCycle loop.
        if (ad.getRolltime() > 0) {
            beginRollTick();/* 开始轮播 */
        }
        requestShow();
    }

    /* 轮播周期控制 */
    @Override
    public void onTick() {
        updateCycle();
    }

    @Override
    public void requestShow() {
        // When the controller asks for a player check, nothing is shown until its player state
        // exists and is ready; the request is dropped here, not kept for later.
        if (playerController != null && playerController.needsPlayerCheck()) {
            if (playerController.getPlayerState() != null && playerController.getPlayerState().isReady())
                super.requestShow();
        } else {
            super.requestShow();
        }
    }

    protected void updateCycle() {
        currentTime++;
        // sec treats a tick as 100 ms, so 25 ticks give 2500 / 1000 = 2 seconds.
        int sec = currentTime * 100 / 1000;
        if (currentAd != null && ((VASTFloatAd) currentAd).getLoopStyle()) {
            // Showing phase over: with duration 15 a showing ad moves to Dead after 150 ticks and
            // the count restarts.
            if (sec >= ((VASTFloatAd) currentAd).getDuration() && status == CornerStatus.showing && ((VASTFloatAd) currentAd).getRolltime() > 0) {
                if (((VASTFloatAd) currentAd).getLoopStyle()) {
                    /* 进入时间片待机状态 */
                    status = CornerStatus.Dead;
                    currentTime = 0; /* 清零 */
                    postTickMessage();/* 恢复轮播，需要重头开始 */
                }

            } else {
                // Dead phase over: with roll time 30 it waits 300 more ticks, then goes Idle and
                // loads a fresh ad, whose arrival calls requestShow again.
                if (status == CornerStatus.Dead && sec >= ((VASTFloatAd) currentAd).getRolltime() && ((VASTFloatAd) currentAd).getRolltime() > 0) {
                    /* 进入待机状态 */
                    status = CornerStatus.Idle;
                    currentTime = 0; /* 清零 */
                    loadAd();/* 下一次轮播 */
                }
            }
        }
    }

    public boolean isClosed() {
        return status == CornerStatus.Closed;
    }

    public boolean isActiveState() {
        // Active means on screen, hidden or waiting between rolls; Idle and Closed are not active.
        return status == CornerStatus.Dead || status == CornerStatus.showing || status == CornerStatus.hided;
    }

    public boolean isPaused() {
        return false;
    }

    public boolean isIdle() {
        return status == CornerStatus.Idle;
    }

    private void onAdLoaded(AdPlaylist adPlayList) {
        List<VASTAd> ads = adPlayList.getAds();
        // A null or empty playlist leaves the current ad and status untouched.
        if (ads == null || ads.isEmpty()) {
            return;
        }
        if (getAdView() != null && getContext() != null) {
            // Only the first ad of the playlist is used; it is set before the widget is built so
            // renderView and the position checks see it.
            setCurrentAd(ads.get(0));  // 在展示前重新设置当前要展示的广告信息
            CornerWidgetView cornerWidgetView = new CornerWidgetView(getContext(), (VASTFloatAd) ads.get(0), this, ((AdsHost) getAdView()).getPlayerInfo(), ((AdsHost) getAdView()).getAdsListener(), ((AdsHost) getAdView()).getDisplayConfig());
            cornerWidgetView.initView();
            ((AdsHost) getAdView()).setCornerWidgetView(cornerWidgetView);
            setAdsListener2(((AdsHost) getAdView()).getAdsListener());
            status = CornerStatus.Idle;
            requestShow();
        }
    }

    public void loadAd() {
        if (getContext() != null) {
            final AdRequest2 request = new AdRequest().setVastParams(mVastParams).setAdType("ADS_ONLINE_VIDEO").build(playerController);
            // Raised before the load starts, so any report built after this call carries this
            // request's number.
            requestCount++;
            new AdLoader(getContext()).load(request, new AdLoader.AdLoadListener() {

                @Override
                public void onLoaded(AdPlaylist adPlayList) {
                    onAdLoaded(adPlayList);
                }

                @Override
                public void onFailed() {

                }
            }, TAG);
        }
    }

    @Override
    public void reset() {
        // Returns to Idle from any state, Closed included, and posts a tick message to resume the
        // cycle.
        status = CornerStatus.Idle;
        postTickMessage();/* 循环轮播 */
    }

    private void beginRollTick() {
        startTick();
    }

    /**
     * 检查位置关系，看看需不需要把悬浮广告销毁
     */
    public boolean checkPositionDestroy(long time) {
        //非VVID广告或者已经销毁了的悬浮广告就不处理了、
        boolean isDestroy = false;
        // Only VVID ads that are still open are checked; in every other case the result is false.
        if (!playerController.isVvidAd() || playerController.isClosed() || status == CornerStatus.Closed) {
            return false;
        }

        // The window is [getTime, getTime + duration] inclusive, in the same units as time; e.g.
        // start 60, duration 15: time 80 is outside and, if already shown, destroys the ad.
        if ((time < playerController.getTime() || time > playerController.getTime() + ((VASTFloatAd) currentAd).getDuration()) && playerController.isShown()) {
            //不在播放范围内
            destory();
            isDestroy = true;
        }
        return isDestroy;

    }

    /**
     * 播放器进度监听
     */
    public void updatePosition(final long time) {
        //非VVID广告或者已经销毁了的悬浮广告就不处理了、
        if (!playerController.isVvidAd() || playerController.isClosed() || status == CornerStatus.Closed) {
            return;
        }
        // Past the end and already shown: destroy. Inside [start, start + duration) and not yet
        // shown: mark shown first, so the next position update does not show it again.
        if (time > playerController.getTime() + ((VASTFloatAd) currentAd).getDuration() && playerController.isShown()) {
            //已经播放过了
            destory();
        } else if (time >= playerController.getTime() && time < playerController.getTime() + ((VASTFloatAd) currentAd).getDuration() && !playerController.isShown()) {
            //刚开始播放时。进入播放范围
            playerController.setShown(true);
            showCornerFrame((VASTFloatAd) currentAd);
        }
    }

    public boolean isInPlayRange() {
        boolean result = false;
        if (getAdView() != null) {
            int time = ((AdsHost) getAdView()).getAdsListener().getContentCurrentPosition() / 1000;
            // Non-VVID ads are always in range; VVID ads compare the content position in whole
            // seconds against an inclusive window, unlike the exclusive end in updatePosition.
            // Without an ad view the result is false.
            return playerController.isVvidAd() ? time >= playerController.getTime() && time <= playerController.getTime() + ((VASTFloatAd) currentAd).getDuration() : true;
        }
        return result;
    }

    @Override
    protected synchronized void startTick() {
        super.startTick();
        if (tickScheduler != null) {
            // Registering with the shared scheduler is what makes onTick, and so updateCycle, run.
            tickScheduler.register(this);
        }
    }

    @Override
    protected synchronized void stopTick() {
        super.stopTick();
        if (tickScheduler != null) {
            tickScheduler.unregister(this);
        }
    }

    @Override
    protected synchronized void pauseTick() {
        super.pauseTick();
        if (tickScheduler != null) {
            // Pausing unregisters just as stopping does, so updateCycle counts no ticks while
            // paused.
            tickScheduler.unregister(this);
        }
    }

    @Override
    protected void onTick2() {
        super.onTick2();
        if (getAdView() != null) {
            AdsListener videoAdListener = ((AdsHost) getAdView()).getAdsListener();
            // Idle or showing ads are rendered when both the corner listener (a null listener
            // counts as yes) and the host listener allow it; hidden or Dead ads report not shown
            // to the host, and Closed does nothing.
            if (status == CornerStatus.Idle || status == CornerStatus.showing) {
                if ((cornerListener == null || cornerListener.canShowCorner()) && videoAdListener.canDisplayFloatAd()) {
                    /* 满足条件 */
                    status = CornerStatus.showing;
                    renderView(((AdsHost) getAdView()).getViewParent());
                    if (cornerListener != null) {
                        cornerListener.onCornerShown();/* 通知执行点播悬浮框判断完成 */
                    }
                }
            } else if (status == CornerStatus.hided || status == CornerStatus.Dead)
                ((AdsHost) getAdView()).onCornerNotShown();
        }
    }

    @Override
    public void renderView(ViewGroup parent) {
        /* 进行播放器里面的逻辑，转发出去 */
        if (currentAd != null && ((VASTFloatAd) currentAd).isPlayerUse()) {

            // Player-use ads are not added to a parent; the host's ads listener is handed this
            // view through onPCornerPrepared instead.
            if (adView != null && ((AdsHost) adView).getAdsListener() != null) {
                ((AdsHost) adView).getAdsListener().onPCornerPrepared(this);
            }

        } else {
            // The view is added to the parent before showCornerView is called; nothing happens
            // without an ad view or parent.
            if (adView != null && parent != null) {
                ((AdsHost) adView).addCornerView(parent);  // 添加悬浮广告视图, 先添加后显示
                ((AdsHost) adView).showCornerView(parent);  // 悬浮广告显示
            }
        }
    }

    @Override
    public void onPortrait() {
        // Only a showing ad runs the base orientation handling; hidden, Closed or Dead ads just
        // relay portrait to the host while the widget's scheme is still visible.
        if (status == CornerStatus.showing) {
            if (getAdView() != null) {
                ((AdsHost) getAdView()).onPortrait();
            }
            super.onPortrait();
        } else if (status == CornerStatus.hided || status == CornerStatus.Closed || status == CornerStatus.Dead) {
            CornerWidgetView cornerWidgetView = ((AdsHost) getAdView()).getCornerWidgetView();
            if (cornerWidgetView != null && cornerWidgetView.getSchemeVisible())
                ((AdsHost) getAdView()).onPortrait();
        }
    }

    public boolean isCornerVisible() {
        // Reflects the widget's scheme visibility, which can differ from isAdVisible, which checks
        // only status.
        CornerWidgetView cornerWidgetView = ((AdsHost) getAdView()).getCornerWidgetView();
        return cornerWidgetView != null && cornerWidgetView.getSchemeVisible();
    }

    @Override
    public boolean isAdVisible() {
        return status == CornerStatus.showing;
    }

    public boolean isPlayerUse() {
        return currentAd != null && ((VASTFloatAd) currentAd).isPlayerUse();
    }

    @Override
    public void onLandScape() {
        // Same split as onPortrait, but the base runs before the host here, and only hided, not
        // Closed or Dead, relays to the host.
        if (status == CornerStatus.showing) {
            super.onLandScape();
            if (getAdView() != null) {
                ((AdsHost) getAdView()).onLandScape();
            }
        } else if (status == CornerStatus.hided) {
            CornerWidgetView cornerWidgetView = ((AdsHost) getAdView()).getCornerWidgetView();
            if (cornerWidgetView != null && cornerWidgetView.getSchemeVisible())
                ((AdsHost) getAdView()).onLandScape();
        }
    }

    @Override
    public void onPauseDisplay() {
        // Closed or Dead ads only resync the host's pause controls; others go to hided and post a
        // tick message. The corner listener hears onCornerClosed in both cases.
        if (status == CornerStatus.Closed || status == CornerStatus.Dead) {
            if (getAdView() != null)
                ((AdsHost) getAdView()).syncPauseState();/* 确保和暂停恢复控件显示逻辑正确 */
        } else {
            super.onPauseDisplay();
            status = CornerStatus.hided;
            postTickMessage();/* 重新计算时间 */
        }
        notifyCornerClosed();
    }

    @Override
    public void onHiddenByUser() {
        // Closed or Dead ads ignore this; otherwise ticks stop, halting the roll cycle, unlike
        // onPauseDisplay which posts a tick message, and the listener is not told.
        if (status == CornerStatus.Closed || status == CornerStatus.Dead) {
        } else {
            adVisible = false;
            stopTick();
            status = CornerStatus.hided;
            ((AdsHost) getAdView()).hideCornerView();
        }
    }

    @Override
    public void showAdView() {
        if (getAdView() != null) {
            CornerWidgetView cornerWidgetView = ((AdsHost) getAdView()).getCornerWidgetView();
            if (cornerWidgetView != null)
                cornerWidgetView.onPrepare2();
            // cornerListener must be set before this call, as it is used here without a null
            // check, unlike in onTick2; Closed and Dead ads stay hidden even when allowed.
            if (cornerListener.canShowCorner() && ((AdsHost) getAdView()).getAdsListener().canDisplayFloatAd()) {
                if (status == CornerStatus.Closed || status == CornerStatus.Dead) {
                    return;
                } else {
                    super.showAdView();
                    status = CornerStatus.showing;
                    renderView(((AdsHost) getAdView()).getViewParent());/* 检查是否需要转发到播放器核 */
                }
            }
        }
    }

    public void onPauseView() {
        // Stopping ticks freezes the updateCycle count; the widget's scheme is paused only while
        // visible.
        stopTick();
        CornerWidgetView cornerWidgetView = ((AdsHost) getAdView()).getCornerWidgetView();
        if (cornerWidgetView != null && cornerWidgetView.getSchemeVisible()) {
            cornerWidgetView.pauseScheme();/* 取消广告计时 */
        }
    }

    public void onResumeView() {
        // Resuming restarts ticks; a visible scheme is stopped rather than resumed.
        startTick();
        CornerWidgetView cornerWidgetView = ((AdsHost) getAdView()).getCornerWidgetView();
        if (cornerWidgetView != null && cornerWidgetView.getSchemeVisible()) {
            cornerWidgetView.stopScheme();
        }
    }

    @Override
    public void destory() {
        /* 悬浮框销毁 动作  */
        SourceKitLogger.d("fz", "destory corner");
        // Marking the controller shown keeps updatePosition from showing the ad again; Closed then
        // makes the position checks return early.
        playerController.setShown(true);
        status = CornerStatus.Closed;
        if (mUIHandler != null) {
            // Pending UI messages with these codes are removed so they are not handled after
            // destruction.
            mUIHandler.removeMessages(45825);
            mUIHandler.removeMessages(45833);
        }
        if (getAdView() != null) {
            ((AdsHost) getAdView()).hideCornerView();
        }
        notifyCornerClosed();/* 悬浮框已经销毁 */
    }

    private void notifyCornerClosed() {
        /* 通知 悬浮框消失 */
        if (cornerListener != null)
            cornerListener.onCornerClosed();
    }

    public void setCornerListener(CornerListener cornerListener) {
        this.cornerListener = cornerListener;
    }

    @Override
    protected void release() {
        // Destroys first, then gives the listener one callback for a VVID ad whose controller
        // reports its callback as not yet done.
        destory();
        if (cornerListener != null && playerController.isVvidAd() && !playerController.isCallbackDone())
            cornerListener.onCornerCallback(playerController);
    }

    /**
     * canShowCorner gates display in onTick2 and showAdView; onCornerShown follows rendering in
     * onTick2, onCornerClosed comes from destory and onPauseDisplay, and onCornerCallback from
     * release.
     */
    public interface CornerListener {

        /**
         * corner ad shows
         */
        void onCornerShown();

        /**
         * corner ad can show
         */
        boolean canShowCorner();

        /**
         * corner ad closed
         */
        void onCornerClosed();

        /**
         * corner ad callback
         */
        void onCornerCallback(PlayerController playerController);

        void onCornerProgress(long pos, long duration);
    }

}
