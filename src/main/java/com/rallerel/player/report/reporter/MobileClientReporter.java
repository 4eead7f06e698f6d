/*
 * Reports playback, routing, auth, ad-exit, payment-entry and KPI events to three event objects
 * that are assigned only in initReportEvent. Every ApplicationEvent counter call is gated by
 * enableAppEventReport, which starts false; PayEvent and KpiEvent calls are not gated. Flags and
 * values such as isAdPlayComplete, isDownloadClick, mFirst, totalCounter, videoUrlData and
 * currentVideoId are inherited and shared across these callbacks, so results depend on the order
 * the player calls them. Methods that use an event object need initReportEvent to have run first.
 */
package com.rallerel.player.report.reporter;

import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.mpdt.statistics.bigdata.ApplicationEvent;
import com.rallerel.mpdt.statistics.bigdata.PayEvent;
import com.rallerel.mpdt.statistics.kpi.KpiEvent;
import com.rallerel.player.bean.PlayerSourceInfo;
import com.rallerel.player.interfaces.ActivityCallback;
import com.rallerel.player.interfaces.BasePlayReportCallback;
import com.rallerel.player.interfaces.ImgoPlayerReportInterface;
import com.rallerel.player.interfaces.PlayReportCallBack;
import com.rallerel.player.widget.ImgoPlayer;

import java.util.Date;

/***
 * 各移动平台差异化的播放统计
 */
public class MobileClientReporter extends BasePlayReportCallback implements ActivityCallback, PlayReportCallBack {

    protected ApplicationEvent mAppEventReport;

    protected PayEvent mPayEvent;

    protected KpiEvent mKpiEvent;

    /**
     * When false, every mAppEventReport call in this class is skipped.
     */
    private boolean enableAppEventReport = false;

    public MobileClientReporter(ImgoPlayerReportInterface player) {
        super(player);
    }

    @Override
    public void initReportEvent(ImgoPlayerReportInterface player) {
        // Runs the base initialisation, then creates the three events from mContext; calling it
        // again replaces all three.
        super.initReportEvent(player);
        mPayEvent = PayEvent.createEvent(mContext);
        mAppEventReport = ApplicationEvent.createEvent(mContext);
        mKpiEvent = KpiEvent.createEvent(mContext);
    }

    public boolean isEnableAppEventReport() {
        return enableAppEventReport;
    }

    public void setEnableAppEventReport(boolean enableAppEventReport) {
        this.enableAppEventReport = enableAppEventReport;
    }

    /**
     * Completion is handled as a stop, the same as onDestroy.
     */
    @Override
    public void onPlayCompletion() {
        actStopPlay();
    }

    @Override
    public void onPlayFinish() {

    }

    @Override
    public void onPlayError(int errorType, int errorCode, String errorMessage) {

    }

    @Override
    public void onErrorRetryNotLastOne(int currentRetryTime, int retryTimeTotal) {

    }

    @Override
    public void onErrorRetryLastOne(int currentRetryTime, int retryTimeTotal, String errorMessage) {
        // Only the final failed retry counts as a CDN error; onErrorRetryNotLastOne reports
        // nothing for earlier retries.
        if (isEnableAppEventReport()) {
            mAppEventReport.cdnError(1);
        }
    }

    @Override
    public void onPlayStart() {
        // The CDN success is counted only when mNeedPostVV is set, and the same condition gates
        // clearing isLoadingVideo.
        if (mNeedPostVV) {
            if (isEnableAppEventReport()) {
                mAppEventReport.cdnSuccess(1);
            }
            isLoadingVideo = false;
        }
    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayStartBuffer(int mHostHashCode) {

    }

    @Override
    public void onPlayEndBuffer(int mHostHashCode) {

    }

    @Override
    public void onPlayChangeStart(int mHostHashCode) {

    }

    @Override
    public void onPlayChangeEnd(int mHostHashCode) {

    }

    @Override
    public void onPlayTick(int mHostHashCode, int playTick) {
        // On tick 1 after counting has started, a run with no pending error resets totalCounter to
        // 0, while a pending error is only cleared and the count is kept.
        if (totalCounter > 0 && playTick == 1) {
            if (!isError) {
                //上次播放成功
                totalCounter = 0;
            } else {
                isError = false;
            }
        } else if (playTick % 300 == 0 && totalCounter < 5) {
            // Otherwise every tick divisible by 300, including tick 0, adds one while totalCounter
            // is below 5. Example: ticks 300, 600, 900, 1200 and 1500 raise it from 0 to 5, after
            // which later multiples of 300 change nothing.
            int counters = PreferencesUtil.getInt("intradayReportCounter", 0);
            Date nowDate = new Date(System.currentTimeMillis());
            Date savedDate = new Date(PreferencesUtil.getLong("reporttime", 0L));
            // On the same calendar day as the stored report time, the count grows only while the
            // stored daily counter is under 100. On a new day, or when no time was ever stored,
            // the daily counter is reset, the current time is stored, and the count grows.
            if (DateUtil.isSameDate(nowDate, savedDate)) {
                if (counters < 100) {
                    totalCounter++;
                    LogUtil.d("mediaReport", "同一天" + "-----totalCounter=" + totalCounter);
                }
            } else {
                PreferencesUtil.putInt("intradayReportCounter", 0);
                PreferencesUtil.putLong("reporttime", System.currentTimeMillis());
                totalCounter++;
                LogUtil.d("mediaReport", "非同一天" + "-----totalCounter=" + totalCounter);
            }
        }
    }

    @Override
    public void onPlayRenderStart(int mHostHashCode, int renderTimeMs) {

    }

    @Override
    public void onVideoTsSkip(String tsInfo, int changeFrom, int changeTo) {

    }


    /**
     * 广告播放跳过/不播放
     */
    public void statisticsJustDownload() {
        // Does nothing once the ad has completed, or while mFirst is still set (authSuccess clears
        // it).
        if (isAdPlayComplete || mFirst) {
            return;
        }
        if (isFlowPlay) {
        }
        // The exit is labelled "out-download" after a download click, otherwise "change-" plus
        // playPvid; for example, pvid "abc" gives "change-abc".
        if (isDownloadClick) {
            if (isEnableAppEventReport()) {
                mAppEventReport.adOut("out-download", 1);
            }
        } else {
            if (isEnableAppEventReport()) {
                mAppEventReport.adOut("change-" + playPvid, 1);
            }
        }
        // Marking the ad complete makes a later finish() return early, so the same exit is not
        // counted twice; the download click is cleared for the next ad.
        isAdPlayComplete = true;
        isDownloadClick = false;
    }

    @Override
    public void actStopPlay() {

    }

    @Override
    public void authFailed(int requestSeqNo, int errorType, String videoId, boolean isMonthlyPayUser, Throwable e, PlayerSourceInfo playerSourceInfo) {
        if (isEnableAppEventReport()) {
            mAppEventReport.pvPreview(1);
        }
    }

    @Override
    public void authSuccess(String requestUrl, String videoId, PlayerSourceInfo playerSourceInfo) {
        // Each success counts a start and an auth success. The first success while mFirst is set
        // also counts pvFirst, and mFirst is cleared even when reporting is disabled.
        if (isEnableAppEventReport()) {
            mAppEventReport.pvStart(1);
        }
        if (mFirst) {
            if (isEnableAppEventReport()) {
                mAppEventReport.pvFirst(1);
            }
            mFirst = false;
        }
        if (isEnableAppEventReport()) {
            mAppEventReport.pvAuthSuccess(1);
        }
    }

    public void setPvFirst() {
        if (isEnableAppEventReport()) {
            mAppEventReport.pvFirst(1);
        }
    }

    @Override
    public void authError(String vid, PlayerSourceInfo playerSourceInfo) {
        // A non-null videoUrlData separates a failed auth from a failure with no auth at all; both
        // cases count a start.
        if (videoUrlData != null) {
            //有认证没成功
            if (isEnableAppEventReport()) {
                mAppEventReport.pvStart(1);
                mAppEventReport.pvAuthFailed(1);
            }
        } else {
            //没有认证
            if (isEnableAppEventReport()) {
                mAppEventReport.pvStart(1);
                mAppEventReport.pvNoAuthFailed(1);
            }
        }
    }

    public void netSniffer() {
        // Counts the same pair as the no-auth branch of authError.
        if (isEnableAppEventReport()) {
            mAppEventReport.pvStart(1);
            mAppEventReport.pvNoAuthFailed(1);
        }
    }


    /**
     * 点击免费试看按钮
     */
    public void confirmUseTicketClick() {
        mPayEvent.sendData(AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(),
                String.valueOf(currentVideoId), "2", Constants.YF_OPEN);
    }

    @Override
    public void changeDefinitionClick() {

    }

    @Override
    public void adSkip() {
        mPayEvent.sendData(AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(),
                String.valueOf(currentVideoId), "1", Constants.YF_OPEN);
    }

    @Override
    public void getPlayUrlFail(int requestSeqNo, Throwable exception, long costTime, boolean isRetry) {

    }

    @Override
    public void getPlayUrlSuccess(int requestSeqNo, PlayerSourceInfo sourceInfo) {
        // Success is reported under the same request sequence number that reportRouterStart
        // received.
        reportRouterSuccess(requestSeqNo);
    }

    @Override
    public void reportRouterStart(int requestSeqNo) {
        // Sequence numbers 1 to 5 each map to one router counter; any other value is ignored.
        switch (requestSeqNo) {
            case 1:
                if (isEnableAppEventReport()) {
                    mAppEventReport.routerStart(1);
                }
                break;

            case 2:
                if (isEnableAppEventReport()) {
                    mAppEventReport.routerRetry(1);
                }
                break;

            case 3:
                if (isEnableAppEventReport()) {
                    mAppEventReport.routerManualRetry(1);
                }
                break;

            case 4:
                if (isEnableAppEventReport()) {
                    mAppEventReport.routerChange(1);
                }
                break;

            case 5:
                if (isEnableAppEventReport()) {
                    mAppEventReport.routerReplay(1);
                }
                break;
        }
    }

    private void reportRouterSuccess(int requestSeqNo) {
        // Mirrors reportRouterStart for successes, with 5 counted through routerSuccess just as 1
        // is.
        switch (requestSeqNo) {
            case 1:
                if (isEnableAppEventReport()) {
                    mAppEventReport.routerSuccess(1);
                }
                break;

            case 2:
                if (isEnableAppEventReport()) {
                    mAppEventReport.routerRetrySuccess(1);
                }
                break;

            case 3:
                if (isEnableAppEventReport()) {
                    mAppEventReport.routerManualRetrySuccess(1);
                }
                break;

            case 4:
                if (isEnableAppEventReport()) {
                    mAppEventReport.routerChangeSuccess(1);
                }
                break;

            case 5:
                if (isEnableAppEventReport()) {
                    mAppEventReport.routerSuccess(1);
                }
                break;
        }
    }

    public void CDNReady() {
        if (isEnableAppEventReport()) {
            mAppEventReport.cdnStart(1);
        }
    }

    @Override
    public void retryRouter(String desc, String url, int retryType, int retryCount, PlayerSourceInfo playerSourceInfo) {
        if (isEnableAppEventReport()) {
            // Each router retry counts one router error, whatever its type or count.
            mAppEventReport.routerError(1);
        }
    }

    @Override
    public void finish() {
        // Counts an ad exit only if the ad never completed: "out-download" after a download click,
        // otherwise "out". Unlike statisticsJustDownload, it ignores mFirst and changes no flags.
        if (isAdPlayComplete) {
            return;
        }
        if (isDownloadClick) {
            if (isEnableAppEventReport()) {
                mAppEventReport.adOut("out-download", 1);
            }
        } else {
            if (isFlowPlay) {
            }
            if (isEnableAppEventReport()) {
                mAppEventReport.adOut("out", 1);
            }
        }

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        actStopPlay();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void playWithoutWifiCancel() {

    }

    @Override
    public void playWithoutWifiProvinceCancel() {

    }

    @Override
    public void justLookClick() {
        // Free-try tips from the current URL data are stored, and their tag is passed with isSend
        // false, so only tag 20001 sends a pay event here. The just-look event is sent in every
        // case.
        if (videoUrlData != null) {
            freeTips = videoUrlData.freeTryTips;
            setFreeTips(freeTips);
            if (freeTips != null) {
                reportBuyEnter(freeTips.tag, false);
            }
        }
        reportJuskLookBuyEnter();
    }

    public void reportBuyEnter(int tag, boolean isSend) {
        // isSend gates only tags 10001 to 10003: 10001 and 10003 send type "2" and 10002 sends
        // "3". Tag 20001 always sends type "4" with an empty video id, and unknown tags send
        // nothing.
        switch (tag) {
            case 10001:
                if (isSend) {
                    mPayEvent.sendData(AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(),
                            String.valueOf(currentVideoId), "2", Constants.YF_OPEN);
                }
                break;

            case 10002:
                if (isSend) {
                    mPayEvent.sendData(AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(),
                            String.valueOf(currentVideoId), "3", Constants.YF_OPEN);
                }
                break;

            case 10003:
                if (isSend) {
                    mPayEvent.sendData(AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(),
                            String.valueOf(currentVideoId), "2", Constants.YF_OPEN);
                }
                break;

            case 20001:
                mPayEvent.sendData(AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(),
                        "", "4", Constants.YF_OPEN);
                break;
        }
    }

    /**
     * 点击仅看片头按钮
     */
    private void reportJuskLookBuyEnter() {
        mPayEvent.sendData(AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(),
                String.valueOf(currentVideoId), "5", Constants.YF_OPEN);
    }

    public void sendKpiPv() {
        mKpiEvent.reportPV(currentVideoId);
    }

    public void sendKpiAs() {
        mKpiEvent.reportAS(currentVideoId);
    }

    public void sendKpiAe() {
        mKpiEvent.reportAE(currentVideoId);
    }

    /**
     * 播放失败上报
     */
    public void reportKpiPf(int vodCode, int exr, String dsc, int ptype) {
        // Codes 300001 to 300004 are not reported, and nothing is reported when no player is
        // attached.
        if (vodCode != 300001 && vodCode != 300002
                && vodCode != 300003 && vodCode != 300004) {
            if (player != null) {
                String et;
                // The type is "20.101" only for ptype 1 before the first frame, otherwise
                // "20.102"; ptype 2 before the first frame still gives "20.102".
                if (ptype == 1 && player.isBeforeFirstFrame()) {
                    et = "101";
                } else {
                    et = "102";
                }
                // Starts from the KPI common parameters and adds the video, player, decoder and
                // device fields before the single reportPF call.
                RequestParams params = mKpiEvent.createCommonParams();
                params.put("vid", currentVideoId);
                params.put("pt", ptype);
                params.put("et", "20." + et);
                params.put("sc", vodCode);
                params.put("exr", exr);
                params.put("dsc", dsc);
                params.put("sdk_version", AppBaseInfoUtil.getApiLevel());
                params.put("player_type", getConvertPlayerType(2));
                // The p2p flag is sent as 1 or 0, taken from Constants.YF_OPEN, the same flag
                // passed as the last argument of every pay event here.
                params.put("p2p", Constants.YF_OPEN ? 1 : 0);
                params.put("hard_decode", player.isHardware());
                params.put("decode_type", ImgoPlayer.getH264Decoder());
                params.put("chip_type", AppBaseInfoUtil.getChipMf());
                params.put("source_type", player.getDataSourceType());
                params.put("protocol_type", "");
                params.put("first_frame", player.isBeforeFirstFrame());
                params.put("player_version", player.getPlayerVersion());
                params.put("play_count", "0");
                params.put("play_sessionid", "");
                params.put("render_type", player.getRenderType());
                params.put("video_define", currentVideoDefinition);
                mKpiEvent.reportPF(params);
            }
        }
    }

    private int getConvertPlayerType(int playerType) {
        return 100;
    }
}
