/*
 * Reports one video-clip playback session to the big-data pipeline and to a CDN reporter, driven
 * by player callbacks. startPlay checks the video id and url, creates a fresh session id and
 * resets the counters. Every later callback returns early unless that check passed. URL dispatch,
 * render, buffer, retry and finish events go to the CDNReporter. Progress, video-start and
 * heartbeat events are built from shared common and play parameters and queued for the
 * BigDataAgent reporter. Heartbeats follow a schedule kept in heartBeatIdx, pass through an
 * AspectJ try-catch aspect, and end with a final heartbeat when playback completes.
 */
package com.cyvenor.ui.videoclips.report;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.MapUtils;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.mpdt.statistics.bigdata.LDVReporter;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.player.bean.PlayerSourceInfo;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerUrlEntity;
import com.rallerel.player.interfaces.ImgoPlayerReportInterface;
import com.rallerel.player.report.reporter.CDNReporter;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.data.aphone.api.BigDataAgent;
import com.cyvenor.data.aphone.core.util.BigDataVersionProvider;
import com.cyvenor.noah.compc_play.common.CdnReportParams;
import com.cyvenor.noah.compc_play.common.CommonParams;
import com.cyvenor.noah.compc_play.common.HeartBeatParams;
import com.cyvenor.noah.compc_play.common.PlayParams2;
import com.cyvenor.noah.compc_play.common.PlayerManager;
import com.cyvenor.noah.compc_play.common.ProgressParams;
import com.cyvenor.noah.datalib.media.PlayUrlInfo;
import com.cyvenor.noah.extend.mgtvplayer.report.PlayerReportCallback;
import com.cyvenor.noah.extend.mgtvplayer.model.PlayProgress;
import com.cyvenor.noah.extend.mgtvplayer.model.PlayUrlRequest;
import com.cyvenor.noah.extend.mgtvplayer.model.PlayerState;
import com.cyvenor.ui.ImgoApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.Map;
import java.util.UUID;

/**
 * noah端独立上报类
 *
 */

public class NoahExtraBigDataReport implements PlayerReportCallback {
    private static final int IMAOPLAY_ERROR_WHAT = 100002;
    private static final int IMAOPLAY_ERROR_EXTRA = 100701;

    // 播放唯一id
    private String suuid = UUID.randomUUID().toString();
    /**
     * Created once by initReporters and handed to the CDN reporter when that is built; later calls
     * to initReporters keep it.
     */
    private ImgoPlayerReportInterface reportInterface;
    /**
     * Only initReporters creates this; startPlay uses it without a null check, so initReporters
     * must run before startPlay.
     */
    private CDNReporter mCDNReporter;

    /**
     * The url given to startPlay; an empty value fails the session check, and otherwise it becomes
     * the CDN url and the url in the video-start event.
     */
    private String videoUrl;
    /**
     * Copied, together with mFpn and mFpid, from PlayerManager's playInfo in startPlay and written
     * into CDN parameters by buildCdnParams.
     */
    private String mFpa;
    private String mFpn;
    /**
     * Set to zero by startPlay and increased once for each progress event that onProgress sends.
     */
    private int bufferEventCount = 0;
    /**
     * Index of the next scheduled heartbeat: sendHeartBeat moves it forward one step per sent
     * beat, and sendEndHeartBeat and startPlay set it back to zero.
     */
    private int heartBeatIdx = 0;
    /**
     * Extra data from startPlay, copied into every heartbeat's extraInfo.
     */
    private String extraInfo;

    private static final String TAG = "NoahExtraBigDataReport";

    /**
     * Last dispatch request, kept so onVideoStart can read its info string; initReporters clears
     * it.
     */
    private PlayUrlRequest urlRequest;
    private String mVid;
    private String mFpid;
    /**
     * Gate for all player callbacks: true only after startPlay received a non-empty vid and
     * videoUrl.
     */
    private boolean initialized;

    /**
     * Position in seconds of the last scheduled heartbeat, used by the end heartbeat to compute
     * time played since then.
     */
    private int mLastHbPos;
    /**
     * Passed to LDVReporter when the video starts.
     */
    private String watchId;



    /**
     * Initialises the shared BigDataAgent with the application context if it is not ready yet, so
     * later queued reports have a working agent.
     */
    NoahExtraBigDataReport() {
        if (!BigDataAgent.getInstance().isInit) {
            BigDataAgent.getInstance().init(BaseApplication.getContext());
        }
    }

    /**
     * Stores the new session id on the ReportParamsManager singleton first, so other reporters
     * that read that singleton share this instance's suuid.
     */
    private void generatePlaySUUID() {
        ReportParamsManager.getInstance().suuid = UUID.randomUUID().toString();
        this.suuid = ReportParamsManager.getInstance().suuid;
    }

    /**
     * Clears the previous URL request and creates the report interface and CDN reporter only if
     * they are missing. Because of that, aBoolean only matters on the first call.
     */
    @Override
    public void initReporters(boolean aBoolean) {
        this.urlRequest = null;

        if (this.reportInterface == null) {
            this.reportInterface = new NoahPlayerReportImpl(aBoolean);
        }

        if (this.mCDNReporter == null) {
            this.mCDNReporter = new CDNReporter(this.reportInterface);
        }
    }

    @Override
    public void startPlay(String vid, String watchId, String videoUrl, String extra) {
        this.mVid = vid;
        this.watchId = watchId;
        this.videoUrl = videoUrl;
        // A missing vid or url leaves the instance uninitialised, and every gated callback then
        // logs and does nothing.
        if (TextUtils.isEmpty(this.mVid) || TextUtils.isEmpty(this.videoUrl)) {
            this.initialized = false;
            return;
        }
        this.initialized = true;
        this.extraInfo = extra;
        generatePlaySUUID();
        this.bufferEventCount = 0;

        this.heartBeatIdx = 0;
        this.mLastHbPos = 0;
        // Sets the CDN reporter's buffer and heartbeat counters and flags back to their starting
        // values, so nothing from a previous session carries over.
        mCDNReporter.setBigDataBufferIdx(0);
        mCDNReporter.setBigDataHeartBeatIdx(0);
        mCDNReporter.setBigDataHeartBeatTickNum(0);
        mCDNReporter.setBigDataHeartBeatTickChangeDefNum(0);
        mCDNReporter.setBigDataCompleteSend(false);
        mCDNReporter.setNeedContinueCount(false);

        // Must follow the counter reset, since resuming reports from the reporter's current state.
        resumeCdnReport();

        mFpa = PlayerManager.getInstance().playInfo.fpa;
        mFpn = PlayerManager.getInstance().playInfo.fpn;
        mFpid = PlayerManager.getInstance().playInfo.fpid;

        // Only the url is set on this router entity; it becomes the CDN reporter's current video
        // url.
        PlayerSourceRouterEntity cdnurlEntity = new PlayerSourceRouterEntity();
        cdnurlEntity.url = videoUrl;
        mCDNReporter.setCurrentVideoUrlInfo(cdnurlEntity);
    }

    @Override
    public void onPlayPrepare() {

    }

    @Override
    public void onPlayStop() {

    }

    /**
     * Turns a finished dispatch request into CDN reporter state, then reports either success or a
     * null play url.
     */
    @Override
    public void onPlayUrlReady(PlayUrlRequest request) {
        if(!this.initialized) {
            LogUtil.e(TAG, "初始化失败，上报错误，直接返回。");
            return;
        }

        // Stored before the reporter check, so onVideoStart can use the request even when no CDN
        // report is made here.
        this.urlRequest = request;
        if (this.mCDNReporter == null) {
            return;
        }
        String realUrl = request.getRequestUrl();
        PlayerSourceInfo hosts = null;
        // hosts stays null when the request url is empty, and that alone forces the failure branch
        // below.
        if (!TextUtils.isEmpty(realUrl)) {
            hosts = new PlayerSourceInfo();
            hosts.requestTime = request.getRequestTime();
            hosts.finalUrl = realUrl;
        }

        // 封装PlayerUrlEntity。
        PlayerUrlEntity cdnurl = null;
        // Copies the dispatch result into a PlayerUrlEntity; without dispatch info cdnurl stays
        // null.
        PlayUrlInfo dispatchInfo = request.getPlayUrlInfo();
        if (dispatchInfo != null) {
            cdnurl = new PlayerUrlEntity();
            cdnurl.info = dispatchInfo.getInfo();
            cdnurl.isothercdn = String.valueOf(dispatchInfo.getIsothercdn());
            cdnurl.status = dispatchInfo.getStatus();
        }

        mCDNReporter.setCurrentCDNUrl(cdnurl);
        mCDNReporter.setCdnT(8);
        String getUrlTK = getTk();
        mCDNReporter.setTk(getUrlTK);

        mCDNReporter.setSendCdn2(false);
        mCDNReporter.setDispatcherOk(false);

        // Success needs all four conditions: a dispatch entity, a host record, non-empty info and
        // status exactly "ok". For example, status "fail" with valid info still reports code
        // 204000 with the host record.
        if (cdnurl == null || hosts ==  null || TextUtils.isEmpty(cdnurl.info) || !"ok".equals(cdnurl.status)) {
            mCDNReporter.getPlayUrlNull("204000", hosts);
        } else {
            mCDNReporter.getPlayUrlSuccess(0, hosts);
        }
    }

    /**
     * Same CDN setup as onPlayUrlReady, but always reports a dispatch failure with the request's
     * HTTP code, the throwable and the request time.
     */
    @Override
    public void onPlayUrlFailed(PlayUrlRequest req, Throwable throwable) {
        if(!this.initialized) {
            LogUtil.e(TAG, "初始化失败，上报错误，直接返回。");
            return;
        }
        if (this.mCDNReporter == null) {
            return;
        }

        // 封装PlayerUrlEntity。
        PlayerUrlEntity cdnurl = null;
        PlayUrlInfo dispatchInfo = req.getPlayUrlInfo();
        if (dispatchInfo != null) {
            cdnurl = new PlayerUrlEntity();
            cdnurl.info = dispatchInfo.getInfo();
            cdnurl.isothercdn = String.valueOf(dispatchInfo.getIsothercdn());
            cdnurl.status = dispatchInfo.getStatus();
        }

        mCDNReporter.setCurrentCDNUrl(cdnurl);
        mCDNReporter.setCdnT(8);
        String getUrlTK = getTk();
        mCDNReporter.setTk(getUrlTK);

        //设置结果域
        mCDNReporter.setDispatcherOk(false);
        mCDNReporter.setSendCdn2(false);

        mCDNReporter.getPlayUrlFail(req.getHttpCode(), throwable, req.getRequestTime(), true);
    }

    /**
     * Tells the CDN reporter that the first frame rendered, after refreshing its tk.
     */
    @Override
    public void onRenderStart() {
        if(!this.initialized) {
            LogUtil.e(TAG, "初始化失败，上报错误，直接返回。");
            return;
        }
        if (this.mCDNReporter == null) {
            return;
        }
        mCDNReporter.setCdnT(8);
        String getUrlTK = getTk();
        mCDNReporter.setTk(getUrlTK);

        mCDNReporter.onPlayRenderStart(0, 0);
    }

    /**
     * Refreshes tk, then resumes the CDN reporter. Called from startPlay without the initialised
     * check, since it runs only after that check has passed.
     */
    private void resumeCdnReport() {
        if (this.mCDNReporter == null) {
            return;
        }
        String getUrlTK = getTk();
        mCDNReporter.setTk(getUrlTK);

        mCDNReporter.onResume();
    }

    /**
     * Reports a retry to the CDN reporter with the server ip and remaining count, then closes the
     * CDN session.
     */
    @Override
    public void onRetry(String svrip, boolean isBestDef, int type, int error, int leftCount) {
        if(!this.initialized) {
            LogUtil.e(TAG, "初始化失败，上报错误，直接返回。");
            return;
        }
        if (this.mCDNReporter != null) {
            String getUrlTK = getTk();
            mCDNReporter.setTk(getUrlTK);
            //设置ip
            mCDNReporter.setGetUrlIpStr("&svrip=" + svrip);
            //透传leftCount
            mCDNReporter.onErrorRetryLastOne(error, leftCount, "vod");
        }
        // Runs even when the reporter is missing, because finishCdnReport checks for that itself.
        finishCdnReport();
    }

    /**
     * Reports the finish and then resets the buffer heartbeat state; used by both retry and
     * completion.
     */
    private void finishCdnReport() {
        if (this.mCDNReporter == null) {
            return;
        }
        String getUrlTK = getTk();
        mCDNReporter.setTk(getUrlTK);

        mCDNReporter.onPlayFinish();
        mCDNReporter.resetBufferHB();
    }

    /**
     * Forwards the buffer type unchanged to the CDN reporter.
     */
    @Override
    public void onBufferStart(int bufferType) {
        if(!this.initialized) {
            LogUtil.e(TAG, "初始化失败，上报错误，直接返回。");
            return;
        }
        if (this.mCDNReporter != null) {
            String getUrlTK = getTk();
            mCDNReporter.setTk(getUrlTK);
            mCDNReporter.onPlayStartBuffer(bufferType);
        }
    }

    /**
     * Player code used by fillPlayParams when the caller gives no positive code.
     */
    private static int defaultPlayerCode() {
        return 13;
    }

    /**
     * Fills the device, app, network and session fields shared by progress, CDN and heartbeat
     * events; a null argument is ignored.
     */
    private void fillCommonParams(CommonParams commonParams) {
        if (commonParams == null) {
            return;
        }
        commonParams.time = DateUtil.getTimeSFMNone(System.currentTimeMillis());
        commonParams.did = AppBaseInfoUtil.getDeviceId();
        commonParams.uuid = AppBaseInfoUtil.getUUId();
        commonParams.net = NetworkUtil.getNetwork();
        // The "TAG_D" preference becomes 1 or 0, with 0 when it is unset.
        commonParams.isdebug = PreferencesUtil.getBoolean("TAG_D", false) ? 1 : 0;
        commonParams.mf = AppBaseInfoUtil.getMf();
        commonParams.mod = AppBaseInfoUtil.getModel();
        commonParams.sver = AppBaseInfoUtil.getOsVersionWithAphone();
        commonParams.aver = AppBaseInfoUtil.getVersionNameForBigData();
        commonParams.ch = AppBaseInfoUtil.getChannel();
        commonParams.sid = PVSourceEvent.getSid();
        commonParams.runsid = PVSourceEvent.getRunSid();
        commonParams.p2p = 0;
        commonParams.uvip = 0;
        commonParams.abroad = AreaConfig.getAreaCodeString();
        commonParams.rdc = ReportParamsManager.getInstance().getRdc();
        commonParams.rch = ReportParamsManager.getInstance().getRch();
        commonParams.src = AppBaseInfoUtil.getSrcForReport();
        commonParams.bdsv = BigDataVersionProvider.getVersion();

    }

    /**
     * Fills per-play fields, most of them fixed. The player code, vid, session id and tk are the
     * only varying ones.
     */
    private void fillPlayParams(PlayParams2 playParams, int type) {
        if (playParams == null) {
            return;
        }
        playParams.pay = 0;//付费状态
        playParams.def = 1;//播放清晰度
        playParams.istry = 0;//是否为试看
        // A code of 0 or below falls back to the default: getCpn() of 0 gives 13, while 5 stays 5.
        playParams.cpn = type <= 0 ? defaultPlayerCode() : type;//播放器类型code
        playParams.ap = 1;//是否自动播放
        playParams.bdid = "";//定时播放任务id
        playParams.plid = "";//播放列表id
        playParams.cid = "";//频道id
        playParams.bsid = "";//所属活动id

        playParams.vid = !TextUtils.isEmpty(mVid) ? mVid : "";//视频id

        playParams.suuid = suuid;//播放session id
        playParams.tk = getTk();
        playParams.pt = 0;
    }

    /**
     * Builds an "event_b" payload: vts gets the player position, td the position passed to
     * onProgress cut to int, and bftype the mapped buffer type.
     */
    private ProgressParams buildProgressParams(int playerCode, int ft, long currentPos, int realPos) {
        ProgressParams pp = new ProgressParams();
        fillCommonParams(pp);
        fillPlayParams(pp, playerCode);
        pp.cf = 1;
        pp.vts = realPos;
        pp.td = (int) currentPos;
        pp.bftype = ft;

        return pp;
    }

    /**
     * Sends one progress event for each call with a positive position.
     */
    @Override
    public void onProgress(int type, long position, PlayProgress playProgress) {
        if(!this.initialized) {
            LogUtil.e(TAG, "初始化失败，上报错误，直接返回。");
            return;
        }
        // Maps player types 0, 1 and 2 to 1, 2 and 3; any other type, negatives included, gives 4.
        int bftype = type == 0 ? 1
                : type == 1 ? 2
                : type == 2 ? 3
                : 4;

        // Zero or negative positions send nothing and do not count toward bufferEventCount.
        if (position > 0) {
            Map<String, String> stringStringMap = buildProgressParams(playProgress.getCpn(), bftype, position, playProgress.getPos()).toMap();
            String svid = ReportParamsManager.getInstance().getSvid();
            if (!TextUtils.isEmpty(svid)) {
                stringStringMap.put("svid", svid);
            }
            // Progress events carry bid "2.1.26", while heartbeats carry "2.1.25".
            stringStringMap.put("bid", "2.1.26");
            sendEvent("event_b", stringStringMap);
            bufferEventCount++;
        }

    }

    /**
     * Builds the "event_v" payload from the play url and the dispatch info string; missing url or
     * ip become empty fields.
     */
    private CdnReportParams buildCdnParams(int playerCode, String mgtvUrl, String cdnIp, PlayProgress playProgress) {
        CdnReportParams cdnReportParams = new CdnReportParams();
        fillCommonParams(cdnReportParams);
        fillPlayParams(cdnReportParams, playerCode);
        cdnReportParams.ct = 0;//cdn类型 csdn为0p2p为1smooth为2
        cdnReportParams.idx = 0;//cdn index
        cdnReportParams.fpid = mFpid;//流地址fpid 同播放进度上报
        cdnReportParams.td = 0;
        if (!TextUtils.isEmpty(mgtvUrl)) {
            cdnReportParams.url = mgtvUrl;//当前播放地址
        } else {
            cdnReportParams.url = "";
        }
        cdnReportParams.fpn = mFpn;// 流地址fpn 同播放进度上报

        if (!TextUtils.isEmpty(cdnIp)) {
            // Only the host part of the dispatch info is reported as the CDN ip.
            cdnReportParams.cdnip = StringUtils.getHost(cdnIp);//当前cdn ip
        } else {
            cdnReportParams.cdnip = "";
        }
        cdnReportParams.et = 0;// 错误码：0为正常如果播放过程中出错此处为player.onerror的error what
        cdnReportParams.fpa = mFpa;

        cdnReportParams.isad = 0;//isAd是否为广告
        cdnReportParams.acp = 1;
        cdnReportParams.ref = "";
        cdnReportParams.idfa = "";//idfa安卓为空 由aphone统一上报 ios必填
        cdnReportParams.abt = "";//abtest

        return cdnReportParams;
    }

    /**
     * Sends the video-start event, posts a watch event to LDVReporter and notifies
     * NoahCreditsHelper, in that order.
     */
    @Override
    public void onVideoStart(PlayProgress playProgress) {
        if(!this.initialized) {
            LogUtil.e(TAG, "初始化失败，上报错误，直接返回。");
            return;
        }
        String info = "";
        // Falls back to an empty info value when there is no stored request, no dispatch info or
        // empty info, and that gives an empty cdnip.
        if (urlRequest != null && urlRequest.getPlayUrlInfo() != null && !TextUtils.isEmpty(urlRequest.getPlayUrlInfo().getInfo())) {
            info = urlRequest.getPlayUrlInfo().getInfo();
        }

        Map<String, String> stringStringMap = buildCdnParams(playProgress.getCpn(), videoUrl, info, playProgress).toMap();
        String svid = ReportParamsManager.getInstance().getSvid();
        if (!TextUtils.isEmpty(svid)) {
            stringStringMap.put("svid", svid);
        }
        sendEvent("event_v", stringStringMap);

        // 发送大数据于LDVReporter
        LDVReporter.postWatchEvent(watchId, "", "");

        NoahCreditsHelper.getInstance().onVideoStart();
    }

    /**
     * ct gets the position in seconds, vts the duration in seconds, ht the heartbeat type and idx
     * the heartbeat index, together with the player's loading and wait times.
     */
    private HeartBeatParams buildHeartBeatParams(int playerCode, int idx, int ht, int realPos, int totalTime,
                                                 boolean fullscreen, int loadingTime, int loadedTime, int waitTime) {
        HeartBeatParams hp = new HeartBeatParams();

        fillCommonParams(hp);
        fillPlayParams(hp, playerCode);
        hp.ct = realPos;
        hp.cf = 1;
        hp.vts = totalTime;
        hp.ht = ht;
        hp.idx = idx;
        hp.switcher = 0;
        hp.isfull = fullscreen ? 1 : 0;
        hp.extraInfo = extraInfo;
        hp.loadingTime = loadingTime;
        hp.loadedTime = loadedTime;
        hp.waitTime = waitTime;

        return hp;
    }

    /**
     * Static join point for doReportHB, set in the static initialiser before any instance exists.
     */
    private static JoinPoint.StaticPart doReportHBJoinPoint;

    /**
     * Sends the heartbeat due at heartBeatIdx once playback reaches its threshold and returns
     * true; otherwise it returns false and the index stays the same.
     */
    @Override
    public boolean sendHeartBeat(PlayProgress playProgress) {
        if (!this.initialized) {
            LogUtil.e(TAG, "初始化失败，上报错误，直接返回。");
            return false;
        }

        // getPos is in milliseconds and is cut to whole seconds: 4999 gives 4.
        int realPosition = playProgress.getPos() / 1000;
        int pos = 0;

        int t = 0;
        // Thresholds are 3, 5, 15, 45 and 60 seconds with ht 0, 1, 3, 4 and 5, then every 120
        // seconds with ht 6.
        if (heartBeatIdx == 0) {
            pos = 3;
            t = 0;
        } else if (heartBeatIdx == 1) {
            pos = 5;
            t = 1;
        } else if (heartBeatIdx == 2) {
            pos = 15;
            t = 3;
        } else if (heartBeatIdx == 3) {
            pos = 45;
            t = 4;
        } else if (heartBeatIdx == 4) {
            pos = 60;
            t = 5;
        } else if (heartBeatIdx >= 5) {
            // For example, index 5 needs 180 seconds and index 6 needs 300.
            pos = 60 + 120 * (heartBeatIdx - 4);
            t = 6;
        } else {
            return false;
        }

        // Before the threshold nothing is sent: at index 1 a position of 4 seconds returns false
        // until 5 is reached.
        if (realPosition < pos) {
            return false;
        }

        LogUtil.i(TAG, heartBeatIdx + " 心跳开始 pos:" + pos + " ht:" + t);
        int loadingTime = 0, loadedTime = 0, waitTime = 0;
        PlayerState state = playProgress.getPlayerState();
        if (state != null) {
            loadingTime = state.getLoadingTime();
            loadedTime = state.getLoadedTime();
            waitTime = state.getWaitTime();
        }

        HeartBeatParams hp = buildHeartBeatParams(playProgress.getCpn(), heartBeatIdx, t, realPosition,
                playProgress.getDuration() / 1000, playProgress.isFullScreen(), loadingTime, loadedTime, waitTime);
        // Recorded before sending so the end heartbeat can measure playback after this beat.
        mLastHbPos = realPosition;
        doReportHB(hp, "");

        // Moves forward only after a send, so at most one heartbeat goes out per call even if
        // several thresholds have passed.
        heartBeatIdx++;
        return true;
    }

    /**
     * Sends the closing heartbeat with ht 2 and sptime, the seconds played since the last
     * scheduled beat.
     */
    private void sendEndHeartBeat(PlayProgress playProgress) {
        int loadingTime = 0, loadedTime = 0, waitTime = 0;
        PlayerState state = playProgress.getPlayerState();
        if (state != null) {
            loadingTime = state.getLoadingTime();
            loadedTime = state.getLoadedTime();
            waitTime = state.getWaitTime();
        }

        // For example, a position of 70500 ms after a beat at 60 gives sptime 10. A seek back
        // below the last beat would go negative, so it is clamped to 0.
        int realPosition = playProgress.getPos() / 1000 - mLastHbPos;
        realPosition = realPosition < 0 ? 0 : realPosition;
        HeartBeatParams hp = buildHeartBeatParams(playProgress.getCpn(), heartBeatIdx, 2, playProgress.getPos() / 1000,
                playProgress.getDuration() / 1000, playProgress.isFullScreen(), loadingTime, loadedTime, waitTime);
        doReportHB(hp, String.valueOf(realPosition));
        // Restarts the schedule so a replay begins again with the 3-second beat.
        heartBeatIdx = 0;
    }

    /**
     * Gets the MainAppAspect instance and passes it, with the join point cast to
     * ProceedingJoinPoint, to runReportAdvice.
     */
    static final void reportHeartbeatAdvice(NoahExtraBigDataReport noahExtraBigDataReport, HeartBeatParams hp, String sptime, JoinPoint jp) {
        runReportAdvice(noahExtraBigDataReport, hp, sptime, jp, MainAppAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    /**
     * Turns the heartbeat into an "event_h" map, adding svid if set, and lob only when sptime is
     * non-empty; periodic beats pass an empty sptime.
     */
    private static final void sendHeartbeatEvent(NoahExtraBigDataReport h, HeartBeatParams hp, String sptime, JoinPoint jp){
        Map<String, String> stringStringMap = hp.toMap();
        String svid = ReportParamsManager.getInstance().getSvid();
        if (!TextUtils.isEmpty(svid)) {
            stringStringMap.put("svid", svid);
        }
        stringStringMap.put("bid", "2.1.25");
        if (!TextUtils.isEmpty(sptime)) {
            stringStringMap.put("lob", "sptime=" + sptime);
        }
        h.sendEvent("event_h", stringStringMap);

    }

    /**
     * Sends the heartbeat and returns null in every case. Only the normal path catches failures.
     */
    private static final Object runReportAdvice(NoahExtraBigDataReport h, HeartBeatParams hp, String sptime, JoinPoint jp, MainAppAspect aspect, ProceedingJoinPoint pjp){
        // Overseas builds and the "debug" channel send without a catch, so any exception reaches
        // the caller.
        if (AppBaseInfoUtil.isOverSea()) {
            sendHeartbeatEvent(h, hp, sptime, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            //debug环境，不做异常捕获，直接崩溃抛出
            sendHeartbeatEvent(h, hp, sptime, pjp);
        } else {
            //普通环境，异常捕获上报
            try {
                sendHeartbeatEvent(h, hp, sptime, pjp);
            } catch (Throwable e) {
                e.printStackTrace();
                // Other builds report the failure through CrashReporter with the current activity
                // stack instead of crashing.
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    //心跳上报，经由LibTryCatchRuntimeAspect执行
    @WithTryCatchRuntime
    private void doReportHB(@NonNull HeartBeatParams hp, String sptime) {
        // Wraps the arguments and a join point in a DoReportHBClosure and runs it through
        // LibTryCatchRuntimeAspect.excuteWithTryCatch.
        try {
            JoinPoint jp = Factory.makeJP(doReportHBJoinPoint, this, this, hp, sptime);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, hp, sptime, jp};
            aspect.excuteWithTryCatch(new DoReportHBClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, is rethrown unchanged and not wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Snapshot of one event name and its parameter map, sent to the BigDataAgent reporter when
     * run.
     */
    private static class ReportTask implements Runnable {
        final String event;
        final Map<String,String> paramsMap;

        private ReportTask(String event, Map<String, String> paramsMap) {
            this.event = event;
            this.paramsMap = paramsMap;
        }

        @Override
        public void run() {
            BigDataAgent.getInstance().getReporter(false).report(this.event, this.paramsMap, null);
        }
    }

    /**
     * Empty event names or empty maps are dropped. Otherwise the report is queued on ThreadManager
     * and does not run on the calling thread.
     */
    private void sendEvent(String event, Map<String, String> paraMaps) {
        if (!TextUtils.isEmpty(event) && !MapUtils.isEmpty(paraMaps)) {
            ThreadManager.execute(new ReportTask(event, paraMaps));
        }
    }

    /**
     * The end heartbeat goes out before the CDN session is closed, so the heartbeat is reported
     * while the session is still open.
     */
    @Override
    public void onPlayComplete(PlayProgress progress) {
        if(!this.initialized) {
            LogUtil.e(TAG, "初始化失败，上报错误，直接返回。");
            return;
        }
        sendEndHeartBeat(progress);

        finishCdnReport();
    }

    @Override
    public void onBufferEnd(PlayProgress progress) {
        if(!this.initialized) {
            LogUtil.e(TAG, "初始化失败，上报错误，直接返回。");
            return;
        }
    }

    /**
     * Returns a fixed value, so every tk set on the CDN reporter and play parameters is the same.
     */
    private String getTk() {
        return "";
    }

    // 将受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked at runtime, so the original throwable is
        // thrown without being declared; the RuntimeException return type lets callers write throw
        // rethrow(e).
        throw (T) thrown;
    }

    static {
        // Runs once when the class loads, so doReportHBJoinPoint is set before any doReportHB
        // call.
        initJoinPoints();
    }

    /**
     * Builds the static part describing the doReportHB method execution, which doReportHB uses
     * when it makes each join point.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("NoahExtraBigDataReport.java", NoahExtraBigDataReport.class);
        doReportHBJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "doReportHB", "com.cyvenor.ui.videoclips.report.NoahExtraBigDataReport", "com.cyvenor.noah.compc_play.common.NoahReportHBParams:java.lang.String", "params:sptime", "", "void"), 572);
    }
}
