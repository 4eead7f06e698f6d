/*
 * Routes video-on-demand player events to the reporter objects inherited from BaseProxy:
 * mCDNReporter, mBigDataReporter, mMobileClientReporter, mOtherReporter and mProductReporter.
 * Activity lifecycle callbacks and playback callbacks come in, and each is forwarded to a chosen
 * subset of those reporters. Some forwards are gated on shared base state such as player,
 * localPath, mNeedPostVV, errorRetry and curDomainIndx. Page-view source codes depend on flags
 * that must be set before onResume runs. Stop reporting in actStopPlay depends on the player's
 * completion state and position, so the player reference must be set before the stop and retry
 * callbacks fire.
 */
package com.rallerel.player.report.proxy;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.mpdt.data.VodSeriesPlayData;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerRecommendEntity;
import com.rallerel.player.bean.PlayerSourceInfo;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerUrlEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.bean.PlayerVideoEntity;
import com.rallerel.player.interfaces.ActivityCallback;
import com.rallerel.player.interfaces.ImgoPlayerReportInterface;
import com.rallerel.player.interfaces.PlayReportCallBack;
import com.rallerel.player.net.NetSniffer;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.task.http.HttpFormatException;

import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.UUID;

/**
 * Receives activity lifecycle events through ActivityCallback and playback report events through
 * PlayReportCallBack, and forwards each to the matching reporters.
 */
public class VodReportProxy extends BaseProxy implements ActivityCallback, PlayReportCallBack {


    /**
     * Passed as the second argument of the "c_huancunliebiao" cv report in onResume. It stays null
     * until setCntp is called.
     */
    String mCntp;
    /**
     * Chooses the page-view source sent in onResume: true sends "60" plus the cv report, false
     * sends "40". It is set through setShowFragmentDownloadList.
     */
    private boolean isShowFragmentDownloadList;

    /**
     * Tags base reporting with player type "vod". MPPPT is set to "0" only when the other reporter
     * exists at construction time.
     */
    public VodReportProxy(ImgoPlayerReportInterface player) {
        super(player);
        setPlayerType("vod");
        if (mOtherReporter != null) {
            mOtherReporter.setMPPPT("0");
        }
    }

    /**
     * Replaces the player that onPlayError, onErrorRetryNotLastOne and actStopPlay read. The last
     * two dereference it directly, so it must be non-null before they run.
     */
    public void setPlayer(ImgoPlayerReportInterface player) {
        this.player = player;
    }

    public void setCntp(String cntp) {
        mCntp = cntp;
    }

    @Override
    public void initReportEvent(ImgoPlayerReportInterface player) {

    }

    @Override
    @WithTryCatchRuntime
    public void onResume() {
        // The CDN reporter is resumed before the page view is sent.
        mCDNReporter.onResume();
        if (isShowFragmentDownloadList) {
            this.sendPVsource("60");
            ReportManager.getInstance().reportCv("c_huancunliebiao", mCntp, null);
        } else {
            this.sendPVsource("40");
        }
        // sActive is a static flag shared across instances. Clearing it right after the send means
        // each raise of the flag yields one resume report.
        if (VodSeriesPlayData.sActive) {
            mBigDataReporter.sendVodSeriesPlayDataAfterResume();
            VodSeriesPlayData.sActive = false;
        }
    }

    @Override
    public void onCreate() {
        mCDNReporter.onCreate();
    }

    @Override
    public void onPause() {
        // Pausing the activity is reported to the CDN reporter as the end of play. No other
        // reporter is notified here.
        onPlayFinish();
    }

    public void onStart() {

    }


    @Override
    public void onStop() {
        // When a video view is still pending, stopping the activity sends play-start reports to
        // the client and big-data reporters.
        if (mNeedPostVV) {
            onPlayStart();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onDestroy() {
        mCDNReporter.onDestroy();
        mBigDataReporter.onDestroy();
        mMobileClientReporter.onDestroy();
    }

    @Override
    public void onBackPressed() {
        mBigDataReporter.onBackPressed();

    }

    @Override
    @WithTryCatchRuntime
    public void finish() {
        mMobileClientReporter.finish();
        mBigDataReporter.finish();
    }


    @Override
    @WithTryCatchRuntime
    public void onPlayCompletion() {
        mCDNReporter.onPlayCompletion();
        mBigDataReporter.onPlayCompletion();
        mMobileClientReporter.onPlayCompletion();
    }


    @Override
    @WithTryCatchRuntime
    public void onPlayFinish() {
        mCDNReporter.onPlayFinish();
    }


    @Override
    @WithTryCatchRuntime
    public void onPlayError(int what, int extra, String playerType) {
        if (player != null) {
            // Stores player version, decoder and software info for the media report, with mode
            // value 2.
            PlayerUtil.putMediaReportData(
                    player.getPlayerVersion(),
                    getSoft(),
                    ImgoPlayer.getH264Decoder(),
                    2);
        }
        // Resetting to 0 first means a null player reports position 0 instead of a value left over
        // from an earlier error.
        setCurrentPosition(0);
        if (player != null) {
            setCurrentPosition(player.getCurrentPosition());
        }
        mMobileClientReporter.onPlayError(what, extra, playerType);
        // The other reporter hears about errors only when a local path is set.
        if (localPath != null) {
            mOtherReporter.onPlayError(what, extra, playerType);
        }
    }


    @Override
    public void onErrorRetryNotLastOne(int type, int httpCode) {
        mCDNReporter.onErrorRetryNotLastOne(type, httpCode);
        // Once the first frame has been rendered, a non-final retry sets cdnA to 3. Before the
        // first frame, cdnA is left unchanged.
        if (!player.isBeforeFirstFrame()) {
            cdnA = 3;
        }
    }


    @Override
    public void onErrorRetryLastOne(int period, int type, String message) {
        mOtherReporter.onErrorRetryLastOne(period, type, message);
        mCDNReporter.onErrorRetryLastOne(period, type, message);
        // The client KPI failure report is skipped while the big-data reporter still has a pending
        // video view. Stop reporting then runs in every case.
        if (!mBigDataReporter.ismNeedPostVV()) {
            mMobileClientReporter.reportKpiPf(period, type, message, 0);
        }
        actStopPlay();
    }


    @Override
    public void onPlayStart() {
        mMobileClientReporter.onPlayStart();
        mBigDataReporter.onPlayStart();
    }

    @Override
    public void onPlayPause() {
        mBigDataReporter.onPlayPause();
    }


    @Override
    public void onPlayStartBuffer(int count) {
        mCDNReporter.onPlayStartBuffer(count);
        mBigDataReporter.onPlayStartBuffer(count);
    }


    @Override
    public void onPlayEndBuffer(int count) {
        mBigDataReporter.onPlayEndBuffer(count);
    }


    @Override
    public void onPlayChangeStart(int dimen) {
        mBigDataReporter.onPlayChangeStart(dimen);
    }

    @Override
    public void onPlayChangeEnd(int dimen) {
        mBigDataReporter.onPlayChangeEnd(dimen);
    }


    @Override
    @WithTryCatchRuntime
    public void onPlayTick(int position, int tickcount) {
        mMobileClientReporter.onPlayTick(position, tickcount);
        // Every 300 ticks, count up at most 5 reports per session, limited by a per-day counter
        if (tickcount % 300 == 0 && totalCounter < 5) {
            // Worked example: with tickcount 600, totalCounter 2, today's date stored and
            // intradayReportCounter 40, totalCounter becomes 3. A tickcount of 0 also passes the
            // modulo test.
            int intradayReportCounter = PreferencesUtil.getInt("intradayReportCounter", 0);
            Date reportDate = new Date(System.currentTimeMillis());
            Date lastDate = new Date(PreferencesUtil.getLong("reporttime", 0L));
            // On the first run the stored time defaults to 0L, so the dates differ and the else
            // branch resets the stored counter and date. The per-day counter is read and reset
            // here but never incremented in this method.
            if (DateUtil.isSameDate(reportDate,lastDate)) {
                if (intradayReportCounter < 100) {
                    totalCounter++;
                }

            } else {
                PreferencesUtil.putIntAsync("intradayReportCounter", 0);
                PreferencesUtil.putLongAsyn("reporttime", System.currentTimeMillis());
                totalCounter++;
            }
        }
        // The big-data reporter receives every tick, whatever the counter logic decided.
        mBigDataReporter.onPlayTick(position, tickcount);
    }


    @Override
    public void onPlayRenderStart(int param1, int param2) {
        mCDNReporter.onPlayRenderStart(param1, param2);
        mMobileClientReporter.onPlayRenderStart(param1, param2);
    }


    @Override
    public void onVideoTsSkip(String level, int index, int error) {
        mCDNReporter.onVideoTsSkip(level, index, error);
    }


    @Override
    public void playNext(PlayerVideoBean bean, int aideError) {
        mOtherReporter.playNext(bean, aideError);
    }


    public void sendRecommendSeries(
            Object view,
            CategoryBean categoryBean,
            final PlayerVideoBean videoBean,
            int from,
            String eventId) {
        mOtherReporter.sendRecommendSeries(view, categoryBean, videoBean, from, eventId);
    }

    public void sendPVsource(String source) {
        // Sends with an empty channel fpa and extra, and takes fpa from the global
        // ReportParamsManager value that setReportFpa writes.
        sendPVSource(source, "", ReportParamsManager.getInstance().getPvFpa(), "");
    }


    public void sendPVSource(String code, String channelFpa, String fpa, String extra) {
        // The channel fpa is stored on both the proxy and the big-data reporter before the
        // page-view data is sent, so the send already carries it. currentVideoId comes from the
        // base class.
        setChannelFpa(channelFpa);
        mBigDataReporter.setChannelFpa(channelFpa);
        mBigDataReporter.sendPlayerPVData(code, currentVideoId, fpa, extra);
    }


    @Override
    public void setModuleId(String modelId) {
        mBigDataReporter.setModuleId(modelId);
    }


    @Override
    public void setDateNo(String dateNo) {
        mBigDataReporter.setDateNo(dateNo);
    }


    @Override
    public void setAbt(String abt) {
        mBigDataReporter.setAbt(abt);
    }


    @Override
    public void setJustLookVIP(boolean justLookVIP) {
        mBigDataReporter.setJustLookVIP(justLookVIP);
    }


    public void sendVodSeriesPlay(String videoId, String partId, String seriesId) {
        // isAutoPlay is sent as the string "true" or "false".
        mBigDataReporter.sendVodSeriesPlayData(videoId, partId, seriesId, String.valueOf(isAutoPlay));
    }


    public void vodVipButtonClick(String type, String channelId) {
        mOtherReporter.vodVipButtonClick(type, channelId);
    }


    public void reportShareData(String platform, String url, String videoId) {
        mProductReporter.reportShareData(platform, url, videoId);
    }


    public void changeVideoSource(boolean isDownloading) {
        mMobileClientReporter.statisticsJustDownload();
        // The category is cleared on every source change. Stop reporting and the buffer heartbeat
        // reset run only when the new source is not a download in progress.
        setCategory(null);
        if (!isDownloading) {
            actStopPlay();
            resetPlay();
        }
    }

    @Override
    public void actStopPlay() {
        // CDN and big-data stop reports need evidence of playback: either completion or a nonzero
        // position. For example, stopping at position 0 before completion notifies only the client
        // reporter.
        if (player.isCompletion() || player.getCurrentPosition() != 0) {
            mCDNReporter.actStopPlay();
            mBigDataReporter.actStopPlay();
        }
        mMobileClientReporter.actStopPlay();
    }

    private void resetPlay() {
        mCDNReporter.resetBufferHB();
    }

    @Override
    public void authSuccess(String period, String url, PlayerSourceInfo sourceInfo) {
        mCDNReporter.authSuccess(period, url, sourceInfo);
        mMobileClientReporter.authSuccess(period, url, sourceInfo);
    }

    @Override
    public void authError(String code, PlayerSourceInfo data) {
        // An auth error clears the first-play flag, but only when URL data exists and the flag is
        // still set.
        if (videoUrlData != null) {
            if (mFirst) {
                setFirst(false);
            }
        }
        mCDNReporter.authError(code, data);
        mMobileClientReporter.authError(code, data);
    }

    @Override
    public void authFailed(int domainIndex, int index, String message, boolean router, Throwable throwable, PlayerSourceInfo sourceInfo) {
        // domainIndex is passed as the HTTP code and the router flag as isLast. The index and
        // message arguments are not forwarded.
        netSniffer(domainIndex, router, throwable, sourceInfo);
    }


    @WithTryCatchRuntime
    private void netSniffer(final int httpCode, final boolean isLast, final Throwable throwable, final PlayerSourceInfo requestInfo) {
        // The sniff and the reports run on a ThreadManager worker, not on the caller's thread.
        // Nothing is reported when sniffer() returns false.
        ThreadManager.execute(new Runnable() {
            @Override
            @WithTryCatchRuntime
            public void run() {
                NetSniffer netSniffer = new NetSniffer();
                if (netSniffer.sniffer()) {
                    // Map the failure cause to an error code: timeout, bad data, or "101" + HTTP code
                    String errorCode;
                    if (throwable != null) {
                        if (throwable instanceof SocketTimeoutException) {
                            errorCode = "103000";
                        } else if (throwable instanceof HttpFormatException) {
                            errorCode = "102000";
                        } else {
                            // Example: a failure with httpCode 404 that is not a timeout or a
                            // format error produces "101404".
                            errorCode = "101" + String.valueOf(httpCode);
                        }
                    } else {
                        errorCode = "101" + String.valueOf(httpCode);
                    }
                    mCDNReporter.netSniffer(errorCode, isLast, httpCode, requestInfo);
                    mMobileClientReporter.netSniffer();
                }
            }
        });
    }


    @Override
    public void changeDefinitionClick() {
        mCDNReporter.changeDefinitionClick();
        mMobileClientReporter.changeDefinitionClick();
    }


    @Override
    public void adSkip() {
        mMobileClientReporter.adSkip();
        mOtherReporter.adSkip();
    }


    public void routerEmptyList(PlayerSourceInfo data) {
        // An empty router list is reported to the CDN reporter as a data-format failure "102000"
        // with HTTP code 200, marked as the last attempt.
        mCDNReporter.netSniffer("102000", true, 200, data);
        mOtherReporter.routerEmptyList();
    }

    @Override
    public void getPlayUrl(int type) {
        // With no current URL (null info or empty url), the request goes to the other reporter.
        // Otherwise the client reporter records a router start.
        if (currentVideoUrlInfo == null || "".equals(currentVideoUrlInfo.url)) {
            mOtherReporter.getPlayUrl(type);
        } else {
            mMobileClientReporter.reportRouterStart(type);
        }
    }

    @Override
    public void getPlayUrlFail(int domainIndex, Throwable throwable, long requestTime, boolean isLast) {
        mOtherReporter.getPlayUrlFail(domainIndex, throwable, requestTime, isLast);
        mCDNReporter.getPlayUrlFail(domainIndex, throwable, requestTime, isLast);
    }

    @Override
    public void getPlayUrlSuccess(int index, PlayerSourceInfo data) {
        mMobileClientReporter.getPlayUrlSuccess(index, data);
        mCDNReporter.getPlayUrlSuccess(index, data);
    }


    public void CDNReady() {
        // Only errorRetry values up to 2 mark the video as loading and report CDN ready. From 3
        // upward, nothing happens.
        if (errorRetry <= 2) {
            isLoadingVideo = true;
            mMobileClientReporter.CDNReady();
        }
    }

    @Override
    public void retryRouter(String url, String method, int type, int retryCount, PlayerSourceInfo sourceInfo) {
        // The nested tests together mean curDomainIndx equals type. A larger or smaller index
        // reports nothing.
        if (curDomainIndx >= type) {
            if (curDomainIndx == type) {

                mMobileClientReporter.retryRouter(url, method, type, retryCount, sourceInfo);
            }
        }
    }


    @Override
    public void playWithoutWifiCancel() {
        mMobileClientReporter.playWithoutWifiCancel();
    }

    @Override
    public void playWithoutWifiProvinceCancel() {
        mMobileClientReporter.playWithoutWifiProvinceCancel();
    }

    @Override
    public void justLookClick() {
        mMobileClientReporter.justLookClick();
    }

    @Override
    public void buyEnterClick(int from, String categoryId, boolean needLogin) {
        // The client reporter receives the login requirement and the other reporter receives the
        // category id for the same click.
        mMobileClientReporter.reportBuyEnter(from, needLogin);
        mOtherReporter.reportBuyEnter(from, categoryId);
    }

    @Override
    public void consumeFilmTicketClick(String channelId) {
        mOtherReporter.consumeFilmTicketClick(channelId);
    }

    @Override
    public void buyVIPClick(String serviceId) {
        mOtherReporter.buyVIPClick(serviceId);
    }


    public void showSeriesRecommendView(PlayerVideoEntity.VideoRecommendInfo videoIdData, final PlayerVideoBean videoIndexData) {
        mOtherReporter.showSeriesRecommendView(videoIdData, videoIndexData);
    }


    public void showHalfscreenGuessView(
            PlayerRecommendEntity guessData,
            CategoryBean category,
            PlayerInfoEntity.VideoInfo mDemandData) {
        mOtherReporter.showHalfscreenGuessView(guessData, category, mDemandData);
    }


    public void showHalfscreenGuessPLView(
            PlayerRecommendEntity guessData,
            CategoryBean category,
            PlayerInfoEntity.VideoInfo mDemandData) {
        mOtherReporter.showHalfscreenGuessPLView(guessData, category, mDemandData);
    }


    public void halfScreenGuessItemClicked(
            PlayerRecommendEntity guessData,
            CategoryBean category,
            int state) {
        mOtherReporter.halfScreenGuessItemClicked(guessData, category, state);
    }


    public void halfScreenGuessPLItemClicked(
            PlayerRecommendEntity guessData,
            CategoryBean category,
            int mState) {
        mOtherReporter.halfScreenGuessPLItemClicked(guessData, category, mState);
    }


    public void playListItemClicked(final String fpa, final String itemIndex, final String debug) {
        mBigDataReporter.playListItemClicked(fpa, itemIndex, debug);
    }


    public void stTime(final String code, final String extra, final int count) {
        mBigDataReporter.reportSt(code, extra, count);

    }


    public void onPlaySpeedStart() {
        mBigDataReporter.onPlaySpeedStart();

    }


    public void onPlaySpeedEndForTouch(boolean addRate) throws Throwable {
        mBigDataReporter.onPlaySpeedEndForTouch(addRate);

    }


    public void onPlaySpeedEndForClick(float clicked) throws Throwable {

        // A float is compared with double literals here. The values 0.5, 1.25, 1.5, 2 and 0.25 are
        // exact in binary, so they match. Any other speed, such as 1.0 or 0.75, reports nothing.
        if (clicked == 0.5) {
            mBigDataReporter.onPlaySpeedEndForClickBy05();
        } else if (clicked == 1.25) {
            mBigDataReporter.onPlaySpeedEndForClickBy125();
        } else if (clicked == 1.5) {
            mBigDataReporter.onPlaySpeedEndForClickBy15();
        } else if (clicked == 2) {
            mBigDataReporter.onPlaySpeedEndForClickBy20();
        } else if (clicked == 0.25) {
            mBigDataReporter.onPlaySpeedEndForClickBy025();
        }
    }


    public void reset() {
        mBigDataReporter.reset();

    }


    public void asyncRouterFailed(
            final String index,
            PlayerSourceRouterEntity routerEntity,
            final String url,
            final String method,
            final int versionType,
            final boolean ready,
            final int domainIndex,
            PlayerSourceInfo data) {
        // The client retry report is sent only when ready is true, and domainIndex is passed in
        // the retry-count position. The CDN failure report is always sent, with the fixed value 4.
        if (ready) {
            mMobileClientReporter.retryRouter(
                    url,
                    method,
                    versionType,
                    domainIndex,
                    data);
        }
        mCDNReporter.reportAsyncRouterFail(
                index,
                routerEntity,
                4,
                url,
                method,
                ready,
                domainIndex,
                data);
    }


    public void asyncRouterSuccess(
            String index,
            PlayerSourceRouterEntity dataEntity,
            int domainIndex,
            PlayerSourceInfo data) {
        // A successful async router request is reported to the client reporter as an ordinary
        // play-URL success for domainIndex. The CDN reporter gets the async success with the fixed
        // value 4.
        mMobileClientReporter.getPlayUrlSuccess(domainIndex, data);
        mCDNReporter.reportAsyncRouterSuccess(
                index,
                dataEntity,
                4,
                data);
    }


    public void onAsyncErrorRetry(
            PlayerSourceRouterEntity mDemandUrlData,
            PlayerUrlEntity dataEntity,
            String index,
            int period,
            int type,
            String message,
            boolean isAsync) {
        // Only async errors reach the other reporter as a final retry. The CDN reporter always
        // receives the async play error with the fixed value 4.
        if (isAsync) {
            mOtherReporter.onErrorRetryLastOne(period, type, message);
        }
        mCDNReporter.reportAsyncPlayError(
                mDemandUrlData,
                dataEntity,
                4,
                index,
                period,
                type,
                isAsync);
    }


    public void resetPVReportParams() {
        mBigDataReporter.resetPVReportParams();
    }


    public void setReportFpa(String id) {
        // Writes the global page-view fpa that sendPVsource reads later.
        ReportParamsManager.getInstance().setPvFpa(id);
    }


    public void sendKpiPv() {
        mMobileClientReporter.sendKpiPv();
    }


    public void sendKpiAs() {
        mMobileClientReporter.sendKpiAs();
    }


    public void sendKpiAe() {
        mMobileClientReporter.sendKpiAe();
    }


    public void reportKbbIn() {
        mBigDataReporter.reportKbbIn();
    }


    public void onVideoWarning(int period, String message, String index) {
        if (mOtherReporter != null) {
            // Reports the warning through the final-retry path with the prefix "22." and this
            // proxy's playerType, which is "vod" unless it is changed after construction.
            mOtherReporter.onErrorRetryLastOneImpl("22.", period, message, playerType, index);
        }
    }


    public void generatePlaySUUID() {
        // Replaces the global play session id with a new random UUID. Every reader of
        // ReportParamsManager sees the new id after this call.
        ReportParamsManager.getInstance().suuid = UUID.randomUUID().toString();
    }

    public void setShowFragmentDownloadList(boolean isShowDownloadList) {
        // Takes effect on the next onResume, where it selects page-view source "60" or "40".
        this.isShowFragmentDownloadList = isShowDownloadList;
    }

    public String getCpn() {
        // Reads the cpn value from the big-data reporter, which setCpn writes.
        return mBigDataReporter.getCpn();
    }

    public void setCpn(String cpn) {
        mBigDataReporter.setCpn(cpn);
    }
}
