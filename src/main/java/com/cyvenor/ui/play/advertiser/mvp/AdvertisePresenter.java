/*
 * Runs pre-roll and mid-roll video ads around a main video player and reports ad events through an
 * AdReportProxy. A VAST model arrives through getVastReady or getOfflineVastReady, and setAdsModel
 * stores it and queues pre-roll media for the optional caching proxy. start then hands the screen
 * to the ad player, and playAd walks the model's ads and media files one at a time. Completion,
 * error and skip callbacks each call playAd again until no media file is left, and startPlayVideo
 * then gives control back to the main video. After a pre-roll, a ticker samples the video position
 * and arms a mid-roll countdown a few seconds before each insert time, which re-enters start with
 * the mid-roll type.
 */
package com.cyvenor.ui.play.advertiser.mvp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rallerel.common.controller.IVideoView;
import com.rallerel.common.widget.ImgoPlayer;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.proxy.IProxy;
import com.rallerel.imgo.proxy.ImgoProxy;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.StorageUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.vast.InterstitialAdListener;
import com.rallerel.imgo.vast.VAST;
import com.rallerel.imgo.vast.activity.WebActivity;
import com.teltenix.model.VASTAd;
import com.teltenix.model.VASTMediaFile;
import com.teltenix.model.VASTMidAd;
import com.rallerel.imgo.vast.model.VASTModel;
import com.rallerel.imgo.vast.util.HttpTools;
import com.rallerel.imgo.abroad.AreaManager;
import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.play.advertiser.corner.CornerFloatAdManager;
import com.cyvenor.ui.play.advertiser.corner.CornerFloatAdPresenter;
import com.cyvenor.ui.play.advertiser.utils.ExTicker;
import com.cyvenor.ui.play.advertiser.utils.ExtendCountDownTimer;
import com.cyvenor.ui.play.advertiser.utils.VastAdUtils;
import com.rallerel.player.base.mvp.BasePlayerPresenter;
import com.cyvenor.ui.play.base.mvp.BasePlayerView;
import com.cyvenor.ui.play.statistics.AdReportProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Hosts are expected to forward lifecycle, player and UI callbacks here: onPause/onResume, the
 * onAd* player events, and the click handlers openDetail, skipAd and skipCurrentAd.
 */
public class AdvertisePresenter {

    public static final String TAG = "AdvertisePresenter";

    private CornerFloatAdPresenter mCornerFloatAdPresenter;
    private AdvertiseModel mAdsModel;
    private VASTModel mVastModel;
    private VAST mVast;
    private VASTAd mCurrentAd;
    private AdvertiseView mAdView;
    private BasePlayerPresenter mPresenter;
    private BasePlayerView mView;

    /**
     * True from start until startPlayVideo or reset; many callbacks use it to decide whether the
     * ad player or the main video owns the screen.
     */
    private boolean mIsAding;
    /**
     * URL of the media file now playing. onAdError uses it to drop the matching proxy download,
     * and it also appears in logs.
     */
    private String mOriginUrl = "";
    private String mProxyUrl = "";
    /**
     * Non-null only when playAd chose an alternative URL for an uncached online ad; isUrlFree
     * reports this.
     */
    private String mFreeUrl;
    private IProxy mImgoAdProxy;
    /**
     * Counts media files started in the current ad break; start and startPlayVideo reset it to 0,
     * and each started file increments it before it is stored and reported.
     */
    private int currentAdNum;
    public static final int TYPE_PLAYING_PREAD = 1;
    public static final int TYPE_PLAYING_MIDAD = 2;
    /**
     * Selects the break type for reporting flags and for what startPlayVideo does at the end.
     * setAdsModel sets the pre-roll type and createModel sets the mid-roll type.
     */
    private int mPlayingAdType = TYPE_PLAYING_PREAD;
    /**
     * Distinct mid-roll insert times in seconds of video position, rebuilt by createTriggleTimes
     * after each pre-roll break.
     */
    private List<Integer> mMidAdTriggleTimes = new ArrayList<>();
    /**
     * The qualified name reads the compile-time constant declared on the next line, so the ticker
     * gets the value 500.
     */
    private ExTicker mMidAdTicker = new ExTicker(AdvertisePresenter.MID_AD_PERIOD_TIME);
    private static final int MID_AD_PERIOD_TIME = 500;
    /**
     * Seconds shown on the mid-roll prepare view when it appears.
     */
    private static final int PREPARE_MID_AD_REGION_TIME = 5;
    /**
     * Lead time in seconds: preparation starts this many seconds before an insert time, for
     * example at second 294 for an insert time of 300.
     */
    private static final int PREPARE_GOTO_AD_REGION_TIME = PREPARE_MID_AD_REGION_TIME + 1;
    /**
     * Video second at which the last mid-roll preparation fired, or -1 after reset. The ticker
     * fires twice a second, so without it one second could arm the same break twice.
     */
    private int mCurrentPreparingTime = -1;
    private boolean isOfflineAd = false;
    /**
     * Set by pause when the ad player was not yet prepared, so onAdPrepared does not auto-play an
     * ad the user has paused.
     */
    private boolean mAdNotPrepared;

    /**
     * Counts down the lead time (6000 ms in 1000 ms steps) before a mid-roll break starts.
     */
    private ExtendCountDownTimer mMidAdCountDownTimer = new ExtendCountDownTimer(PREPARE_GOTO_AD_REGION_TIME * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left; integer division drops the fraction, so 5400 ms displays
            // as 5.
            mAdView.updateMidAdPrepareCount(millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            mAdView.updateMidAdPrepareCount(0);
            mAdView.hideMidAdPrepareView();
            // The main video's preload, which the mid-roll download callback may have started, is
            // paused before the ad break takes over.
            mPresenter.pauseVideoPreLoad();
            start();
        }
    };

    public String getLogFlowType() {
        return mPresenter.getLogFlowType();
    }

    private AdReportProxy mAdReportProxy;
    private boolean mCornerFloatAdClicked;
    /**
     * Time of the last accepted detail click, used by openDetail to drop repeat clicks within 2000
     * ms.
     */
    private long mLastAdDetailClickTime;

    /**
     * Whether the ad should play again on resume. pause also forces it true when the ad was not
     * yet prepared.
     */
    private boolean mIsPlaying;

    /**
     * Handed to mAdView.loadAds; only pause-ad dismissal and clicks are reported, and the receive
     * callbacks do nothing.
     */
    private InterstitialAdListener mInterAdListener = new InterstitialAdListener() {

        @Override
        public void onReceivedAd() {

        }

        @Override
        public void onFailedToReceivedAd(int error, String errs) {

        }

        @Override
        public void onDismiss() {
            if (mAdReportProxy != null) {
                mAdReportProxy.reportPauseAdClose();
            }
        }

        @Override
        public void onClicked() {
            if (mAdReportProxy != null) {
                mAdReportProxy.reportPauseAdClicked();
            }
        }
    };

    /**
     * Forwards VAST HTTP errors to reporting; shared by the main ad view and the corner float ad.
     */
    private HttpTools.OnErrorListenner httpListenner = new HttpTools.OnErrorListenner() {

        @Override
        public void onError(String url, String responseCode, String errorMsg) {
            if (mAdReportProxy != null) {
                mAdReportProxy.onVastError(url, responseCode, errorMsg);
            }
        }
    };

    /**
     * The AdReportProxy exists only when the view supplies an ad view, so every reporting call
     * below is null-guarded. The proxy status passed to it is 2 when the caching proxy is on and 0
     * otherwise.
     */
    public AdvertisePresenter(BasePlayerPresenter presenter, BasePlayerView view, boolean isProxyOpen, boolean isOfflineAd) {
        this.mPresenter = presenter;
        this.mView = view;
        this.mAdView = view.getAdView();
        if (this.mAdView != null) {
            this.mAdReportProxy = new AdReportProxy(this.mAdView.getAdPlayer(), isOfflineAd);
            this.mAdView.attachPresenter(this);
        }
        if (mAdReportProxy != null) {
            mAdReportProxy.setAdProxyStatus(isProxyOpen ? 2 : 0);
        }
        initMidAd();
        initCornerAd();
        initAdProxy(isProxyOpen);
        // Assigned after the init calls, so they see the default false; the report proxy above
        // receives the parameter directly.
        this.isOfflineAd = isOfflineAd;
    }

    public void showOrHideAdSkip() {
        if (mAdView != null) {
            // The skip control is hidden when there is no active network or the user is abroad.
            if (!NetworkUtil.isNetworkActive() || AreaManager.getInstance().isAbroad()) {
                mAdView.hideAdSkip();
            } else {
                mAdView.showAdSkip();
            }
        }
    }

    /**
     * Reporting state is reset for a new ad request before deciding whether to play. When the
     * model's VIP no-ad flag is 1 nothing starts here. A null model still passes the check:
     * setAdsModel(null) then start, and playAd goes straight to the main video through
     * startPlayVideo(false).
     */
    public void getVastReady(AdvertiseModel advertiseModel) {
        if (mAdReportProxy != null) {
            mAdReportProxy.setAdFirst(true);
            mAdReportProxy.setAdSendNotReturn(false);
            mAdReportProxy.adVastReady(advertiseModel != null ? advertiseModel.getVastModel() : null);
            mAdReportProxy.setAdFirstPlayTime(System.currentTimeMillis());
            mAdReportProxy.setCurrentAdNum(0);
        }
        if (advertiseModel == null
                || advertiseModel.getVastModel() == null
                || advertiseModel.getVastModel().getmVipNoAd() != 1) {
            setAdsModel(advertiseModel);
            start();
        }
    }

    /**
     * Offline variant: only the VIP session check decides, and no request reporting is done.
     */
    public void getOfflineVastReady(AdvertiseModel advertiseModel) {
        if (!SessionManager.isUserVIP()) {
            setAdsModel(advertiseModel);
            start();
        }
    }

    /**
     * Only reports the failure; nothing is started here.
     */
    public void getVastError(int error, String errDesc, Throwable errMsg, String urlParams, String errBody) {
        if (mAdReportProxy != null) {
            mAdReportProxy.adVastError(error, errDesc, errMsg, urlParams, errBody);
        }

    }

    /**
     * Must run before start: it stores the model, binds the corner float ad, marks the break as
     * pre-roll and gives the model to the ad view. Earlier proxy downloads are cancelled before
     * the pre-roll media files are queued, so tasks from a previous model don't keep running.
     */
    private void setAdsModel(AdvertiseModel advertiseModel) {
        updateAdModel(advertiseModel);
        bindCornerFloatAd();
        if (this.mVastModel != null) {
            this.mVastModel.switchCurrentAdType(1);
        }
        this.mPlayingAdType = TYPE_PLAYING_PREAD;
        if (mImgoAdProxy != null) {
            this.mImgoAdProxy.cancelTasks();
        }
        if (mImgoAdProxy != null && advertiseModel != null && advertiseModel.getVastModel() != null
                && advertiseModel.getVastModel().getPreAds() != null
                && advertiseModel.getVastModel().getPreAds().size() > 0
                ) {
            mImgoAdProxy.createTasks(VastAdUtils.getMediaFiles(advertiseModel.getVastModel().getPreAds()), new IProxy.ProxyTasksNotify() {
                @Override
                public void onAllDownloaded() {

                }
            });
        }
        if (mVastModel != null) {
            mAdView.loadAds(mVastModel, mInterAdListener, httpListenner);
        }
    }

    /**
     * Caches the VAST model, the VAST tracker and the model's current ad from one AdvertiseModel.
     * A null argument clears all three, which reset relies on.
     */
    private void updateAdModel(AdvertiseModel advertiseModel) {
        this.mAdsModel = advertiseModel;
        if (this.mAdsModel != null) {
            this.mVastModel = this.mAdsModel.getVastModel();
            this.mVast = this.mAdsModel.getVast();
        } else {
            this.mVastModel = null;
            this.mVast = null;
        }
        this.mCurrentAd = this.mVastModel != null ? this.mVastModel.getCurrentAd() : null;
        if (mAdReportProxy != null) {
            mAdReportProxy.setVastModel(mVastModel);
            mAdReportProxy.setVastAdManager(mVast);
        }
    }

    /**
     * Enters ad mode: pauses the main video, hides its surrounding controls, sets the countdown to
     * the total duration of the break and shows the ad player. It then marks pre- or mid-roll for
     * reporting and plays the first media file. Both getVastReady and the mid-roll countdown's
     * onFinish end here.
     */
    private void start() {
        this.mIsAding = true;
        this.mView.pauseVideo();
        currentAdNum = 0;
        if (this.mPresenter != null && this.mPresenter.getView() != null) {
            this.mPresenter.getView().hideAllOutSideChild();
            this.mPresenter.getView().showBackIcon();
        }
        if (this.mVastModel != null && this.mAdView.getAdCountDown() != null) {
            this.mAdView.getAdCountDown().setDuration(mVastModel.getTotalDuration());
        }
        mAdView.showAdPlayer();
        switch (mPlayingAdType) {
            case TYPE_PLAYING_PREAD:
                if (mAdReportProxy != null) {
                    mAdReportProxy.setPreAdPlaying(true);
                    mAdReportProxy.setMidAdPlaying(false);
                }
                break;
            case TYPE_PLAYING_MIDAD:
                if (mAdReportProxy != null) {
                    mAdReportProxy.setPreAdPlaying(false);
                    mAdReportProxy.setMidAdPlaying(true);
                }
                break;
        }
        if (mAdReportProxy != null) {
            mAdReportProxy.startAds();
        }
        playAd();
    }

    /**
     * Reports only while an ad is playing, but pause runs in every case so the mid-roll timer,
     * downloads and ticker stop as well.
     */
    public void onPause() {
        if ( isAding() && mAdReportProxy != null) {
            mAdReportProxy.onPause();
        }
        pause();

    }

    public void onStart() {
       if ( isAding() && mAdReportProxy != null) {
           mAdReportProxy.onStart();
       }
    }

    public void onStop() {
       if ( isAding() && mAdReportProxy != null) {
           mAdReportProxy.onStop();
       }

    }

    /**
     * Records whether the ad should restart on resume. A playing ad or one still preparing counts
     * as playing. Ad-specific steps run only in ad mode, while the mid-roll timer, proxy tasks and
     * ticker pause every time.
     */
    public void pause() {
        if (isAding()) {
            mAdNotPrepared = !mAdView.isPrepared();
            LogUtil.d("txy-ad", "pause mAdNotPrepared:" + mAdNotPrepared);
            this.mIsPlaying = mAdView.isPlaying();
            mIsPlaying = mIsPlaying || mAdNotPrepared;
            if (mAdView.getAdCountDown() != null) {
                mAdView.getAdCountDown().pause();
            }
            mAdView.pauseAd();
        }
        mMidAdCountDownTimer.pause();
        if (mImgoAdProxy != null) {
            mImgoAdProxy.pauseTasks();
        }
        mMidAdTicker.pause();
    }

    public void onResume() {
        if (isAding() && mAdReportProxy != null) {
            mAdReportProxy.onResume();
        }
        resume();
    }

    public void resume() {
        if (isAding()) {
            // After a corner float ad click, the ad player restarts right away and the ad
            // countdown steps in the else branch are skipped. The timer, proxy and ticker resume
            // steps below still run.
            if (mCornerFloatAdClicked) {
                mCornerFloatAdClicked = false;
                mAdView.playAd();
            } else {
                // The paused-before-prepared mark is cleared here, so onAdPrepared will play
                // again; mIsPlaying, forced true by pause in that case, restarts the ad.
                mAdNotPrepared = false;
                LogUtil.d("txy-ad", "resume mAdNotPrepared:" + mAdNotPrepared);
                if (mAdView.getAdCountDown() != null) {
                    mAdView.getAdCountDown().resume();
                }
                if (mIsPlaying) {
                    LogUtil.d(TAG, "VastMidAdManager onResume adPlayerSurfaceView.start");
                    mAdView.playAd();
                }
            }
        }
        if (mMidAdCountDownTimer != null) {
            mMidAdCountDownTimer.resume();
        }
        if (mImgoAdProxy != null) {
            mImgoAdProxy.resumeTasks();
        }
        mMidAdTicker.resume();

    }

    /**
     * Returns to a no-ad state for a new source. mPlayingAdType is left as it is, and setAdsModel
     * sets it again for the next model. The corner float ad is reset and rebound to the same view.
     */
    public void reset() {
        pause();
        if (mImgoAdProxy != null) {
            mImgoAdProxy.cancelTasks();
        }
        this.mIsAding = false;
        this.mCurrentPreparingTime = -1;
        mAdNotPrepared = false;

        updateAdModel(null);

        mMidAdTicker.stop();

        if (this.mAdView != null) {
            this.mAdView.updateMidAdPrepareCount(PREPARE_MID_AD_REGION_TIME);
            this.mAdView.hidePauseAd();
            this.mAdView.reset();
            if (mCornerFloatAdPresenter != null) {
                mCornerFloatAdPresenter.reset();
                mCornerFloatAdPresenter.bindView(mAdView.getCornerFloatAdView());
            }
        }
        reportChangeSource();
    }

    private void reportChangeSource() {
        if (mAdReportProxy != null) {
            mAdReportProxy.changeVideoSource();
        }
    }

    /**
     * Final teardown: reporting is finished and the proxy is released and set to null, so later
     * proxy calls are skipped by their null checks.
     */
    public void destroy() {
        if (mAdReportProxy != null) {
            mAdReportProxy.finish();
            mAdReportProxy.onDestroy();
        }
        mMidAdTicker.stop();
        if (mImgoAdProxy != null) {
            mImgoAdProxy.release();
            mImgoAdProxy = null;
        }
    }

    public boolean isAding() {
        return mIsAding;
    }

    /**
     * Leaves ad mode, with hasAd choosing whether ad completion is reported. After a pre-roll it
     * builds the mid-roll insert times, starts the ticker when mid-rolls exist, and routes to the
     * main video. After a mid-roll it resumes the main video instead.
     */
    private void startPlayVideo(boolean hasAd) {
        mIsAding = false;
        if (mAdReportProxy != null) {
            if (hasAd) {
                mAdReportProxy.playAdComplete();
            }
            mAdReportProxy.setPreAdPlaying(false);
            mAdReportProxy.setMidAdPlaying(false);
        }
        currentAdNum = 0;
        this.mAdView.pauseAd();
        this.mAdView.hideAllViews();
        if (this.mPlayingAdType == TYPE_PLAYING_PREAD) {
            if (mVastModel != null && mVastModel.existMidAds()) {
                createTriggleTimes();
                this.mMidAdTicker.start();
            }
            mView.showLoadingView();
            this.mPresenter.doRouter();
        } else {
            resumeVideo();
        }
    }

    /**
     * Auto-plays once prepared unless pause ran before preparation finished; in that case resume
     * starts it later.
     */
    public void onAdPrepared() {
        if (mAdReportProxy != null) {
            mAdReportProxy.onPlayPrepared();
        }
        if (mView != null) {
            mView.hideLoadingView();
        }
        LogUtil.d("txy-ad", "onAdPrepared mAdNotPrepared:" + mAdNotPrepared);
        if (!mAdNotPrepared) {
            LogUtil.d("txy-ad", "onAdPrepared playAd");
            mAdView.playAd();
        }

    }

    public void onAdSeekComplete() {
        refreshCountDown();
    }

    /**
     * Always returns true so the player treats the error as handled. An online ad with no network
     * shows an error view coded "14." for pre-roll or "15." for mid-roll plus what, for example
     * "15.-1004". Otherwise the failed file is dropped from the proxy, and the countdown skips the
     * unplayed part of the file. For example, a 15 s file failing at 4200 ms skips 15 - 4 = 11 s.
     * Play then moves on to the next media file.
     */
    public boolean onAdError(ImgoPlayer mp, int what, int extra) {
        if (mAdReportProxy != null) {
            mAdReportProxy.onPlayError(what, extra, "vod");
        }
        if (!isOfflineAd && !NetworkUtil.isNetworkAvailable()) {
            String errorCodePrefix = "14.";
            if (this.mPlayingAdType == TYPE_PLAYING_MIDAD) {
                errorCodePrefix = "15.";
            }
            mView.loadErrorView(1, R.string.player_load_video_failed, errorCodePrefix + what);
        } else {
            int currentPosition = 0;
            try {
                // Reading the position of a failed player may throw; the position then stays 0, so
                // the whole file duration is skipped.
                currentPosition = mp.getCurrentPosition();
            } catch (Exception e) {
            }
            LogWorkFlow.e(getLogFlowType(), this.getClass().getName(), StringUtils.combineCallbackMsg("initPlayer", "onError", "isAdPlaying",
                    "what:" + what, "extra:" + extra, "position:" + currentPosition + "adUrl:" + mOriginUrl, "network:" + NetworkUtil.getNetworkType()));

            if (mAdView.getAdCountDown() != null) {
                mAdView.getAdCountDown().pause();
            }

            if (mImgoAdProxy != null) {
                this.mImgoAdProxy.deleteTask(mOriginUrl);
            }
            if (mAdView.getAdCountDown() != null && mVastModel != null && mCurrentAd != null && mCurrentAd.getCurrentMediaFile() != null) {
                mAdView.getAdCountDown().skip(mCurrentAd.getCurrentMediaFile().getDuration() - currentPosition / 1000);
            }
            playAd();
        }
        return true;
    }

    private void resumeVideo() {
        mView.playVideo();
    }

    /**
     * Plays the next playable media file of the break, or ends the break. Ads are walked with
     * getNextMediaFile, and getNextAd advances when an ad has no media file left. The method
     * returns after starting one file, and completion, error or skip callbacks call it again. When
     * all ads run out, startPlayVideo(true) ends a break that had ads, while a null model or no
     * current ad ends it with false.
     */
    private void playAd() {
        if (!isOfflineAd && !NetworkUtil.isNetworkAvailable()) {
            mView.showErrorView();
            LogWorkFlow.i(getLogFlowType(), this.getClass().getName(), StringUtils.combineMsg("playAd", "out"));
        } else {
            if (mVastModel == null) {
                startPlayVideo(false);
            } else {
                mCurrentAd = mVastModel.getCurrentAd();
                if (mCurrentAd != null) {
                    do {
                        VASTMediaFile mf = mCurrentAd.getNextMediaFile();
                        if (mf != null) {
                            currentAdNum++;
                            PreferencesUtil.putString("pref_monitor_ad_o", String.valueOf(currentAdNum));
                            // Timeout fallback in milliseconds: the ad's own creative timeout,
                            // else the model's, else 5000. For example, ad 0 and model 3 give
                            // 3000.
                            int timeout = mCurrentAd.getCreativeNetTimeout() * 1000;
                            LogUtil.d(AdvertisePresenter.class, "current ad timeout:" + timeout);
                            LogWorkFlow.i(getLogFlowType(), this.getClass().getName(), StringUtils.combineMsg("playAd", "current ad timeout:" + timeout));

                            if (timeout <= 0) {
                                timeout = mVastModel.getCreativeNetTimeout() * 1000;
                                LogUtil.d(AdvertisePresenter.class, "vast model timeout:" + timeout);
                                if (timeout <= 0) {
                                    timeout = 5000;
                                }
                            }
                            LogWorkFlow.i(getLogFlowType(), this.getClass().getName(), StringUtils.combineMsg("playAd", "finaly set ad timeout:" + timeout));
                            LogUtil.d(AdvertisePresenter.class, "timeout:" + timeout);
                            this.mAdView.setAdTimeOut(5000, timeout);
                            this.mAdView.setAdBufferTimeOut(10000);
                            mOriginUrl = mf.getValue();
                            this.mProxyUrl = mOriginUrl;
                            if (mImgoAdProxy != null) {
                                mProxyUrl = mImgoAdProxy.getProxyUrl(mOriginUrl);
                            }
                            mFreeUrl = null;
                            // An alternative URL is looked up only for online ads not already
                            // cached by the proxy. When one exists it replaces both playback URLs
                            // below and the last startPlay argument becomes true.
                            if (!isOfflineAd && !ImgoProxy.isCached(mProxyUrl)) {
                                mFreeUrl = AdvertiseModel.getAdFreeUrl(mOriginUrl);
                            }
                            if (mAdReportProxy != null) {
                                mAdReportProxy.setAdUrl(mOriginUrl);
                                mAdReportProxy.setAdProxyUrl(mProxyUrl);
                                mAdReportProxy.setAdFreeUrl(mFreeUrl);
                                mAdReportProxy.setAdFirst(true);
                                mAdReportProxy.setCurrentAdNum(currentAdNum);
                            }
                            LogWorkFlow.i(getLogFlowType(), this.getClass().getName(), StringUtils.combineMsg("playAd", "adUrl:" + mOriginUrl + ", proxyUrl:" + mProxyUrl + ", freeUrl:" + mFreeUrl));
                            LogUtil.d(TAG, "startPlayer adUrl :" + mOriginUrl + ", proxyUrl:" + mProxyUrl + ", freeUrl:" + mFreeUrl);
                            // Impression and start tracking are sent when playback of the file is
                            // requested, before the player has prepared.
                            if (mVast != null) {
                                mVast.processImpression(mCurrentAd);
                                mVast.processStartTracking(mCurrentAd, true);
                            }
                            if (mFreeUrl == null) {
                                mAdView.startPlay("", mOriginUrl, mProxyUrl, null, false);
                            } else {
                                mAdView.startPlay("", mFreeUrl, mFreeUrl, null, true);
                            }
                            // Equivalent to "not offline, or network active". The detail button is
                            // shown only then, and only if the media file has click events.
                            if (!isOfflineAd || isOfflineAd && NetworkUtil.isNetworkActive()) {
                                if (mf.hasClickEvents()) {
                                    mAdView.showAdDetail();
                                } else {
                                    mAdView.hideAdDetail();
                                }
                            } else {
                                mAdView.hideAdDetail();
                            }
                            return;
                        }
                    } while ((mCurrentAd = mVastModel.getNextAd()) != null);
                    LogWorkFlow.i(getLogFlowType(), this.getClass().getName(), StringUtils.combineMsg("playAd", "no ad"));
                    // currentAdNum above 0 means at least one file played in this break; the
                    // finish time is logged only then.
                    if (currentAdNum > 0) {
                        LogWorkFlow.i(getLogFlowType(), this.getClass().getName(), StringUtils.combineMsg("playAd", "finish", DateUtil.getTimeSFMH(System.currentTimeMillis())));

                    }
                    LogWorkFlow.i(getLogFlowType(), this.getClass().getName(), StringUtils.combineMsg("playAd", "out"));
                    startPlayVideo(true);
                } else {
                    startPlayVideo(false);
                }
            }
        }
    }

    /**
     * True while the current ad plays from the alternative URL chosen in playAd.
     */
    public boolean isUrlFree() {
        return mFreeUrl != null;
    }

    public boolean isUrlCached() {
        return ImgoProxy.isCached(mProxyUrl);
    }

    public void onAdStart() {
        if (mPresenter != null) {
            mPresenter.onAdStart();
        }

    }

    /**
     * Sends completion tracking for the finished file and pauses the countdown, then advances; the
     * next file's render start starts it again.
     */
    public void onAdCompletion() {
        if (mAdReportProxy != null) {
            mAdReportProxy.onPlayCompletion();
        }
        if (mVast != null) {
            mVast.processCompleteTracking(mCurrentAd, true);
        }
        if (mAdView.getAdCountDown() != null) {
            mAdView.getAdCountDown().pause();
        }
        playAd();
        LogUtil.d("mediaReport", "onCompletion ----质量上报 ad---");
    }

    /**
     * The countdown stops while the ad buffers so it does not run ahead of the video.
     */
    public void onAdStartBuffer(int type) {
        if (mAdView.getAdCountDown() != null) {
            mAdView.getAdCountDown().pause();
        }

        if (mAdReportProxy != null) {
            mAdReportProxy.onPlayStartBuffer(type);
        }

    }

    /**
     * Resumes only if the player is actually playing, so a paused ad that finishes buffering keeps
     * its countdown stopped.
     */
    public void onAdEndBuffer(int type) {
        if (mAdView.isPlaying() && mAdView.getAdCountDown() != null) {
            mAdView.getAdCountDown().resume();
        }

    }

    public void onAdRenderStart(ImgoPlayer imgoPlayer, int what, int extra) {
        if (mAdReportProxy != null) {
            mAdReportProxy.onPlayRenderStart(what, extra);
        }
        // The countdown starts on the first rendered frame, not on prepare, and only while
        // playing.
        if (mAdView.getAdCountDown() != null && mAdView.isPlaying()) {
            mAdView.getAdCountDown().start();
        }

    }

    public void onAdTick(IVideoView videoView, int curPos, int totalPos, int bufferPecent) {
        if (mAdReportProxy != null) {
            mAdReportProxy.onPlayTick(curPos, totalPos);
        }
    }

    /**
     * Sets the countdown to the remaining break time minus seconds already played in the current
     * file. For example, 30 s remaining and position 7500 ms give 30 - 7 = 23. A position of 0
     * leaves the countdown unchanged.
     */
    public void refreshCountDown() {
        if (mView != null && mVastModel != null && mAdView.getAdCountDown() != null && mVastModel.getCurrentAd() != null && mVastModel.getCurrentAd().getCurrentMediaFile() != null) {
            int remainingDuration = mVastModel.getRemainingDuration(mVastModel.getCurrentAd().getCurrentMediaFile());
            int position = mAdView.getCurrentPosition();
            if (position != 0) {
                position = position / 1000;
                LogUtil.d("playpath", "remainingDuration:" + remainingDuration + " cur:" + position);
                mAdView.getAdCountDown().setDuration(remainingDuration - position);
            }
        }

    }

    /**
     * Ignored for offline ads without network and for clicks within 2000 ms of the last accepted
     * one. The VAST click handler supplies the click-through URL and the external flag. The click
     * time is recorded even when there is no VAST tracker.
     */
    public void openDetail() {
        if (!isOfflineAd || NetworkUtil.isNetworkActive()) {
            if (System.currentTimeMillis() - mLastAdDetailClickTime > 2000) {
                LogWorkFlow.i(getLogFlowType(), this.getClass().getName(), StringUtils.combineCallbackMsg("initAdCoverView", "onClick:", "detail"));

                if (mVast != null) {
                    mVast.processAdClick(mCurrentAd, true, new VAST.AdClickListener() {
                        @Override
                        public void onVideoAdClicked(String clickThroughUrl, String external) {
                            try {
                                if (mPresenter != null) {
                                    Context context = mPresenter.getActivity();
                                    if (context != null) {
                                        // An external flag of "1" opens the URL with the system
                                        // VIEW action. Other values use the in-app schema handler
                                        // or a web page activity.
                                        if ("1".equals(external)) {
                                            Intent intent = new Intent("android.intent.action.VIEW");
                                            Uri content_url = Uri.parse(clickThroughUrl);
                                            intent.setData(content_url);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(intent);
                                        } else {
                                            if (StringUtils.isMGSchemaType(clickThroughUrl)) {
                                                ImgoOpenActivity.jump(context, clickThroughUrl);
                                            } else {
                                                Class webActivityClass = null;
                                                try {
                                                    // The class is looked up by name at run time,
                                                    // falling back to the VAST library's WebActivity
                                                    // when it cannot be loaded.
                                                    webActivityClass = Class.forName("com.cyvenor.ui.browser.WebActivity");
                                                } catch (ClassNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                                if (webActivityClass == null) {
                                                    webActivityClass = WebActivity.class;
                                                }
                                                Intent intent = new Intent(context, webActivityClass);
                                                intent.putExtra("url", clickThroughUrl);
                                                intent.putExtra("name", "");
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                context.startActivity(intent);
                                            }
                                        }
                                    }
                                }
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    if (mAdReportProxy != null) {
                        mAdReportProxy.onPreAdClick();
                    }
                }
                mLastAdDetailClickTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Delegates the skip decision to the player presenter and only reports it here; ad state is
     * not changed by this method.
     */
    public void skipAd() {
        if (mPresenter != null) {
            mPresenter.skipAd();
        }
        if (mAdReportProxy != null) {
            mAdReportProxy.adSkip();
        }
    }

    /**
     * Ends the whole break at once, reported as completed.
     */
    public void testSkipAd() {
        startPlayVideo(true);
    }

    /**
     * Advances to the next media file, cutting the current file's full duration from the
     * countdown. Exceptions from a missing model, ad or media file are swallowed, so playAd still
     * runs.
     */
    public void skipCurrentAd() {
        try {
            if (this.mAdView.getAdCountDown() != null) {
                this.mAdView.getAdCountDown().skip(this.mVastModel.getCurrentAd().getCurrentMediaFile().getDuration());
            }
        } catch (Exception e) {
        }
        playAd();
    }

    public void setFullScreen() {
        mView.clickFullScreenView();
    }

    /**
     * The ticker's only work is processEveryTick, which runs once per period until reset or
     * destroy stops it.
     */
    private void initMidAd() {
        this.mMidAdTicker.setCallback(new ExTicker.onTickListener() {
            @Override
            public void onTick(int tickCount) {
                processEveryTick();
            }
        });
    }


    /**
     * Runs only while the main video plays. When the current second is a trigger point and valid
     * mid-rolls exist for the matching insert time, their media are queued for download. Video
     * controls and the pause ad are then hidden and the prepare countdown starts; its onFinish
     * starts the break.
     */
    private void processEveryTick() {
        if (mView != null && mVastModel != null && mView.isVideoPlaying()) {
            int videoPositon = mView.getVideoCurrentPos() / 1000;
            LogUtil.d(TAG, "processEveryTick videoPositon:" + videoPositon);
            if (triggleToPrepare(videoPositon)) {
                if (createModel(videoPositon)) {
                    LogUtil.d(TAG, "processEveryTick existtMidAdToPlay:" + videoPositon);
                    List midAds = mVastModel.getValidMidAds();
                    if (mImgoAdProxy != null && mImgoAdProxy.isServerRunning()) {
                        mImgoAdProxy.createTasks(VastAdUtils.getMediaFiles(midAds), new IProxy.ProxyTasksNotify() {
                            @Override
                            public void onAllDownloaded() {
                                LogUtil.d("txy", "mid ad onAllDownloaded");
                                // The main video preload begins only if downloads were not paused
                                // meanwhile, for example by pause.
                                if (!mImgoAdProxy.isTasksPaused()) {
                                    mPresenter.startVideoPreLoad();
                                }
                            }
                        });
                    }
                    hidePauseAd();
                    if (mPresenter != null) {
                        mPresenter.longPressUp();
                        if (mPresenter.getView() != null) {
                            mPresenter.getView().hideVideoController();
                        }
                    }
                    mAdView.updateMidAdPrepareCount(PREPARE_MID_AD_REGION_TIME);
                    mAdView.showMidAdPrepareView();
                    mMidAdCountDownTimer.start();
                }
            }
        }
    }

    /**
     * Halves the tick count and compares it with the model's mid-roll pre time. For example, 20
     * ticks give 10, and with a pre time of 10 triggers are still held back. Any exception counts
     * as not in pre time.
     */
    private boolean isInPreTime() {
        boolean res = false;
        double ratio = 0.5;
        try {
            int beattime = (int) (mMidAdTicker.getTickCount() * ratio);
            if (mVastModel != null) {
                LogUtil.d(TAG, "isInPreTime : " + beattime + "ratio:" + ratio + "mMidAdPreTime:" + mVastModel.getMidRollPreTime());
                if (beattime <= mVastModel.getMidRollPreTime()) {
                    res = true;
                }
            }
        } catch (Exception e) {
        }

        return res;
    }

    /**
     * True only once per second value, outside ad mode and after the pre time, when the time
     * equals an insert time minus the lead time. For example, insert time 300 matches at second
     * 294.
     */
    private boolean triggleToPrepare(int time) {
        LogUtil.e(TAG, "triggleToPrepare time:" + time);
        try {
            if (mCurrentPreparingTime != time && !isAding() && !isInPreTime()) {
                int triggle;
                for (int i = 0; i < mMidAdTriggleTimes.size(); i++) {
                    triggle = mMidAdTriggleTimes.get(i);
                    LogUtil.e(TAG, "triggleToPrepare time:" + time + ",triggleTime:" + (triggle - PREPARE_GOTO_AD_REGION_TIME));
                    //提前 PREPARE_GOTO_AD_REGION_TIME 秒开始准备中插广告
                    if (time == (triggle - PREPARE_GOTO_AD_REGION_TIME)) {
                        mCurrentPreparingTime = time;
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Insert times that are not integers are skipped, and duplicates are kept once, so two
     * mid-rolls at the same time share one trigger.
     */
    private void createTriggleTimes() {
        this.cleanTriggleTimes();
        if (mVastModel != null) {
            List<VASTMidAd> vastMidAdList = mVastModel.getMidAds();
            if (vastMidAdList != null) {
                int triggleTime;
                for (VASTMidAd midAd : vastMidAdList) {
                    try {
                        triggleTime = Integer.parseInt(midAd.getInsertTime());
                        if (!this.triggleTimeExsit(triggleTime)) {
                            this.mMidAdTriggleTimes.add(triggleTime);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    private boolean triggleTimeExsit(int triggleTime) {
        if (mMidAdTriggleTimes != null) {
            Iterator<Integer> iterator = this.mMidAdTriggleTimes.iterator();
            while (iterator.hasNext()) {
                // The Integer is unboxed, so values are compared, not object identity.
                if (iterator.next() == triggleTime) {
                    return true;
                }
            }
        }
        return false;
    }

    private void cleanTriggleTimes() {
        this.mMidAdTriggleTimes.clear();
    }

    /**
     * Adds the lead time back to the trigger second to get the insert time, for example 294 + 6 =
     * 300. It switches the model and the break type to mid-roll before asking whether valid
     * mid-rolls exist at that time.
     */
    private boolean createModel(int triggleTime) {
        boolean res = false;
        int starttime = triggleTime + PREPARE_GOTO_AD_REGION_TIME;
        if (mVastModel != null) {
            mVastModel.switchCurrentAdType(2);
            mPlayingAdType = TYPE_PLAYING_MIDAD;
            res = mVastModel.createValidMidAds(starttime);
        }
        return res;
    }

    /**
     * The pause ad appears only outside ad mode, and success is reported only when the view says
     * it was shown.
     */
    public void showPauseAd() {
        if ( mAdView != null && !isAding() ) {
            if (mAdView.showPauseAd() ) {
                if (mAdReportProxy != null) {
                    mAdReportProxy.reportPauseAdSuccessInfo();
                }
            }
        }
    }

    public void hidePauseAd() {
        if (mAdView != null) {
            mAdView.hidePauseAd();
        }
    }

    /**
     * A corner float ad click marks the flag that resume checks and pauses the video, so on return
     * the ad player restarts directly.
     */
    private void initCornerAd() {
        mCornerFloatAdPresenter = CornerFloatAdManager.newPresenter(mPresenter);
        mCornerFloatAdPresenter.setOnViewClickedListener(new CornerFloatAdPresenter.OnViewClickedListener() {
            @Override
            public void onViewClicked() {
                mCornerFloatAdClicked = true;
                mView.pauseVideo();
            }
        });
    }

    /**
     * Binds only when the presenter, model, corner ad data, ad view and its corner view all exist;
     * otherwise the previous binding stays.
     */
    private void bindCornerFloatAd() {
        if (mCornerFloatAdPresenter == null ||
                mAdsModel == null ||
                mAdsModel.getCornerFloatAd() == null ||
                mAdView == null ||
                mAdView.getCornerFloatAdView() == null) {
            return;
        }

        mCornerFloatAdPresenter.bindData(mAdsModel.getCornerFloatAd());
        mCornerFloatAdPresenter.bindView(mAdView.getCornerFloatAdView());
        mCornerFloatAdPresenter.bindVast(mAdsModel.getVast(), httpListenner);

    }

    public CornerFloatAdPresenter getCornerFloatAdPresenter() {
        return mCornerFloatAdPresenter;
    }

    /**
     * The proxy exists only when enabled and a presenter is given, and it caches ad media under
     * the "proxy/ad" folder of the app cache directory. Every proxy use elsewhere is null-checked
     * for this reason.
     */
    private void initAdProxy(boolean isProxyOpen) {
        if (mPresenter != null && isProxyOpen) {
            ImgoProxy.Config config = new ImgoProxy.Config();
            config.cachePath = StorageUtil.getCacheDirectory(mPresenter.getActivity()).getAbsolutePath() + "/proxy/ad/";
            mImgoAdProxy = new ImgoProxy(mPresenter.getActivity(), config);
            mImgoAdProxy.process();
        }
    }

    /**
     * Sends both pre-roll and mid-roll play reports in one call.
     */
    public void sendAdplayData() {
        if (mAdReportProxy != null) {
            mAdReportProxy.sendPreAdplayData();
            mAdReportProxy.sendMidAdplayData();
        }
    }

    /**
     * Portrait shows the ad full-screen icon and landscape hides it, and the corner float ad is
     * told the orientation.
     */
    public void onPortrait() {
        if (mCornerFloatAdPresenter != null) {
            mCornerFloatAdPresenter.onScreenOritation(false);
        }
        if (mAdView != null) {
            mAdView.showAdFullScreenIcon();
        }
    }

    public void onLandScape() {
        if (mCornerFloatAdPresenter != null) {
            mCornerFloatAdPresenter.onScreenOritation(true);
        }
        if (mAdView != null) {
            mAdView.hideAdFullScreenIcon();
        }
    }

    /**
     * Records the request start time and video id before asking the report proxy to fetch the
     * VAST.
     */
    public void startAdRequest(String vid) {
        if (mAdReportProxy != null) {
            mAdReportProxy.setReqTime1(System.currentTimeMillis());
            mAdReportProxy.setCurrentVideoId(vid);
            mAdReportProxy.getAdVast();
        }
    }

    public void setReq(String req) {
        if (mAdReportProxy != null) {
            mAdReportProxy.setReq(req);
        }
    }

    public void endAdRequest() {
    }

    public void setTraceId(String trackId) {
        if (mAdReportProxy != null) {
            mAdReportProxy.setTraceId(trackId);
        }
    }

    public void onBackPressed() {
        if (mAdReportProxy != null) {
            mAdReportProxy.onBackPressed();
        }
    }

    public void onVipSkipAd() {
        if (mAdReportProxy != null) {
            mAdReportProxy.onVipSkipAd();
        }
    }

    /**
     * Exposes the report proxy, which is null when the view has no ad view.
     */
    public AdReportProxy getmAdReportProxy() {
        return mAdReportProxy;
    }
}
