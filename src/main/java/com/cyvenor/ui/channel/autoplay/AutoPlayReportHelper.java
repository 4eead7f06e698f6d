/*
 * Forwards the playback events of one autoplay ImgoPlayer to four reporters built in the
 * constructor: big-data, CDN, mobile-client and other. Lifecycle calls such as onPrepared, onTick,
 * the buffer calls, onPause and onCompletion set the big-data and CDN reporter flags and then
 * forward the event. Source changes arrive through a listener registered on the player. A prepared
 * event sets a shared flag, a success reports a render start, and failures are reported to the CDN
 * reporter as async play errors while the network is up. The retry counter and the externally set
 * CDN URL persist across those failures.
 */
package com.cyvenor.ui.channel.autoplay;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerUrlEntity;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.report.reporter.BigDataReporter;
import com.rallerel.player.report.reporter.CDNReporter;
import com.rallerel.player.report.reporter.MobileClientReporter;
import com.rallerel.player.report.reporter.OtherReporter;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

/**
 * @description:连播上报帮助类
 */
public class AutoPlayReportHelper {

    /**
     * Number of failures reported as non-final before each later failure is marked as the last
     * retry.
     */
    private static final int DEFAULT_RETRY_COUNT = 2;
    /**
     * Only ever incremented, and only up to DEFAULT_RETRY_COUNT, so it carries over from one
     * source change to the next.
     */
    private int asyncRetryCount = 0;

    @NonNull
    private final BigDataReporter mBigDataReporter;
    @NonNull
    private final CDNReporter mCDNReporter;
    /**
     * Created lazily on the first reported failure; its definition is forced to 1 before each
     * report.
     */
    private PlayerSourceRouterEntity currentVideoUrlInfo;
    /**
     * Set by setCurrentCDNUrl and passed with error reports; it can still be null if no URL was
     * ever set.
     */
    @Nullable
    private PlayerUrlEntity currentCDNUrl;

    /**
     * Set when event 2 arrives; read on success to see whether the prepared step already ran.
     */
    private boolean asyncPrepared;

    @NonNull
    private final MobileClientReporter mMobileClientReporter;
    @NonNull
    private final OtherReporter mOtherReporter;

    public AutoPlayReportHelper(ImgoPlayer player) {
        mBigDataReporter = new BigDataReporter(player);
        // Tags the big-data reports with cpn "14" for every video this helper plays.
        mBigDataReporter.setCpn("14");
        mMobileClientReporter = new MobileClientReporter(player);
        mOtherReporter = new OtherReporter(player);
        mCDNReporter = new CDNReporter(player);
        // Appended to CDN reports so autoplay traffic can be told apart from normal playback.
        mCDNReporter.setExOtherString("&playtype=autoplay");
        // The three callbacks only forward to this helper; url is dropped for failures, which
        // report just what and extra.
        player.setOnChangeSourceListener(new PlayerListener.OnChangeSourceListener() {
            @Override
            @WithTryCatchRuntime
            public void onChangeSourceInfo(String url, int event, int time) {
                AutoPlayReportHelper.this.onAsyncChangeDefinitionInfo(url, event, time);
            }

            @WithTryCatchRuntime
            @Override
            public void onChangeSourceSuccess(String url, int type, int time) {
                AutoPlayReportHelper.this.onAsyncChangeDefinitionComplete(url, type, time);
            }

            @WithTryCatchRuntime
            @Override
            public void onChangeSourceFailed(String url, int what, int extra) {
                AutoPlayReportHelper.this.onAsyncChangeDefinitionFailed(what, extra);
            }
        });
    }

    /**
     * 视频切换清晰度prepared
     */
    @WithTryCatchRuntime
    final void onAsyncChangeDefinitionInfo(String url, int event, int time) {
        LogUtil.i("async", "onAsyncChangeDefinitionInfo event:" + event + ",time:" + time + ",url:" + url);
        // Event code 2 is the only info event that marks the new source as prepared; the rest are
        // only logged.
        if (event == 2) {
            onAsyncChangeDefinitionPrepared();
        }
    }

    /**
     * 视频切换清晰度完成
     */
    @WithTryCatchRuntime
    final void onAsyncChangeDefinitionComplete(String url, int type, int time) {
        LogUtil.i("async", "onAsyncChangeDefinitionComplete type:" + type + ",time:" + time + ",url:" + url);
        // Only type 0 counts as a finished switch; other types are only logged.
        if (type == 0) {
            onAsyncChangeDefinitionSuccess();
        }
    }


    @WithTryCatchRuntime
    private void onAsyncChangeDefinitionSuccess() {
        LogUtil.i("async", "onAsyncChangeDefinitionSuccess IN");
        // When no prepared event arrived first, the prepared step still runs so its log appears,
        // but the flag is cleared again.
        if (!asyncPrepared) {
            onAsyncChangeDefinitionPrepared();
            asyncPrepared = false;
        }
        // Reports a render start with the same arguments as onStart.
        mCDNReporter.onPlayRenderStart(900, 0);
    }

    @WithTryCatchRuntime
    private void onAsyncChangeDefinitionPrepared() {
        LogUtil.i("async", "onAsyncChangeDefinitionPrepared IN");
        asyncPrepared = true;
    }

    @WithTryCatchRuntime
    final void onAsyncChangeDefinitionFailed(final int what, final int extra) {
        // With no network, nothing is reported and the counter stays unchanged.
        if (NetworkUtil.isNetworkAvailable()) {
            // Example: the first failure takes the count from 0 to 1 and the second from 1 to 2,
            // both reported as non-final; the third and all later failures find 2 and are reported
            // as last.
            if (asyncRetryCount < DEFAULT_RETRY_COUNT) {
                asyncRetryCount++;
                doAsyncErrorRetry(what, extra, false);
            } else if (asyncRetryCount == DEFAULT_RETRY_COUNT) {
                doAsyncErrorRetry(what, extra, true);
            }
        }
    }

    @WithTryCatchRuntime
    private void doAsyncErrorRetry(final int what, final int extra, final boolean isLastRetry) {
        if (currentVideoUrlInfo == null) {
            currentVideoUrlInfo = new PlayerSourceRouterEntity();
        }
        // The report always carries definition 1, whatever the router entity held before.
        currentVideoUrlInfo.definition = 1;
        // Both branches send the same flag value as isLastRetry; only the CDN URL may be null.
        if (!isLastRetry && currentCDNUrl != null){
            onAsyncErrorRetry(currentVideoUrlInfo, currentCDNUrl, what, extra, false);
        }else {
            onAsyncErrorRetry(currentVideoUrlInfo, currentCDNUrl, what, extra, isLastRetry);
        }
    }

    @WithTryCatchRuntime
    private void onAsyncErrorRetry(PlayerSourceRouterEntity routerInfo, PlayerUrlEntity currentCDNUrl,
                                   final int what, final int extra, final boolean isLast) {
        // Error type 4 and an empty message are fixed; the URL and error codes come from the
        // player's failure callback.
        mCDNReporter.reportAsyncPlayError(routerInfo, currentCDNUrl, 4, "", what, extra, isLast);
    }

    /**
     * 缓冲开始
     */
    @WithTryCatchRuntime
    public void onStartBuffer(int type) {
        mBigDataReporter.onPlayStartBuffer(type);
        // Buffer start goes to both reporters, while buffer end below goes only to big-data.
        mCDNReporter.onPlayStartBuffer(type);
    }

    /**
     * 结束缓冲
     */
    @WithTryCatchRuntime
    public void onEndBuffer(int type) {
        mBigDataReporter.onPlayEndBuffer(type);
    }

    @WithTryCatchRuntime
    public void onStart() {
        // Source page id and name come from the global report parameters at the moment playback
        // starts.
        mBigDataReporter.setFpid(ReportParamsManager.getInstance().pvFpid);
        mBigDataReporter.setFpn(ReportParamsManager.getInstance().pvFpn);
        mBigDataReporter.setNeedPostVV(true);
        mBigDataReporter.setLoadingVideo(true);
        mBigDataReporter.setNeedContinueCount(true);
        mBigDataReporter.setBigDataCompleteSend(false);

        mCDNReporter.setNeedSendTick(true);
        // Marks a fresh render start for the CDN reporter's heartbeat.
        mCDNReporter.onPlayRenderStart(900, 0);
    }

    @WithTryCatchRuntime
    public void onPause() {
        mBigDataReporter.setNeedPostVV(false);
        mBigDataReporter.setLoadingVideo(false);
        mBigDataReporter.setNeedContinueCount(false);
        mBigDataReporter.actStopPlay();
        mCDNReporter.onPlayFinish();
        mCDNReporter.resetBufferHB();
    }

    @WithTryCatchRuntime
    public void onPrepared(String fpa) {
        // Runs onStart first so the reporter flags are reset before the channel fpa is attached.
        onStart();
        mBigDataReporter.setChannelFpa(fpa);
    }

    @WithTryCatchRuntime
    public void onPlayStart() {
        mBigDataReporter.onPlayStart();
    }

    @WithTryCatchRuntime
    public void onTick(int position, int tickcount) {
        mBigDataReporter.onPlayTick(position, tickcount);
    }

    @WithTryCatchRuntime
    public void onCompletion() {
        // The CDN finish and buffer-heartbeat reset run again after onPause.
        onPause();
        mCDNReporter.onPlayFinish();
        mCDNReporter.resetBufferHB();
    }

    @WithTryCatchRuntime
    public void setCurrentVideoId(String currentVideoId) {
        mBigDataReporter.setCurrentVideoId(currentVideoId);
    }

    @WithTryCatchRuntime
    public void setVideoUrlData(PlayerSourceEntity entity) {
        mBigDataReporter.setVideoUrlData(entity);
        mCDNReporter.setVideoUrlData(entity);
    }

    @NonNull
    public CDNReporter getCdnReporter() {
        return mCDNReporter;
    }

    @NonNull
    public BigDataReporter getBigDataReporter() {
        return mBigDataReporter;
    }

    /**
     * Only stored here; it is read when a source-change failure is reported.
     */
    public void setCurrentCDNUrl(@NonNull PlayerUrlEntity currentCDNUrl) {
        this.currentCDNUrl = currentCDNUrl;
    }

    /**
     * 设置是否为用户主动查看vip
     */
    @WithTryCatchRuntime
    public void setJustLookVIP(boolean justLookVIP) {
        mBigDataReporter.setJustLookVIP(justLookVIP);
    }

    /*
     * 设置限免活动
     * */
    @WithTryCatchRuntime
    public void setFreeTips(PlayerSourceEntity.AuthButtons freeTips) {
        mBigDataReporter.setFreeTips(freeTips);
    }

    /**
     * 点击购买按钮上报
     */
    @WithTryCatchRuntime
    public void buyEnterClick(int tag, String pageName, boolean sendData) {
        // sendData goes only to the mobile-client reporter and pageName only to the other
        // reporter.
        mMobileClientReporter.reportBuyEnter(tag, sendData);
        mOtherReporter.reportBuyEnter(tag, pageName);
    }
}
