/*
 * Turns a route entry from the auth data into a playable address through a second-stage HTTP
 * request, then starts playback. startPlay queues the task, may create a P2P manager, and hands
 * off to startPlayback. startPlayback plays a matching offline copy when there is one; otherwise
 * getUrlRequest builds a URL from the domain that retryIndex selects. A response goes to
 * onUrlRequestSuccess, which picks a direct or P2P playback URL before playVideo. A failure goes
 * to onUrlRequestError, which either advances retryIndex and re-enters startPlayback or shows a
 * final error. All state is shared through PlayerData, and both definition-change methods reset it
 * and restart at startPlayback.
 */
package com.rallerel.player.newplayer.playerlayer.task;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.ImgoApp;
import com.rallerel.imgo.aop.VodFlowBeforeExcuteAnnotation;
import com.rallerel.imgo.database.dao3.OfflineVideoInfo;
import com.rallerel.imgo.entity.PlayTypeConfig;
import com.rallerel.imgo.global.AppGlobal;
import com.rallerel.imgo.global.GlobalConfig;
import com.rallerel.imgo.global.GlobalConfig2;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.log.workflow.WorkFlowLogger;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.DeviceUtil;
import com.rallerel.imgo.util.LogMessageUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ObjectUtil;
import com.rallerel.imgo.util.PreferenceUtil;
import com.rallerel.imgo.util.StringUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UrlParamUtil;
import com.rallerel.imgo.vod.PlayerAuthRouterEntity;
import com.rallerel.imgo.vod.PlayerTraceInfo;
import com.rallerel.player.PlayerResources;
import com.talvibex.reconfiguration.activity.details.video.PlayerRealUrlEntity;
import com.rallerel.player.local.LocalVideoManager;
import com.rallerel.player.local.LocalVideoUtil;
import com.rallerel.player.newplayer.playerlayer.core.PlayerLayer;
import com.rallerel.player.newplayer.playerlayer.data.PlayerData;
import com.rallerel.player.vod.p2p.P2pManager;
import com.rallerel.player.p2p.P2pPlayerManager;
import com.rallerel.mpdt.statistics.EventStatistics;
import com.cyvenor.downloader.DownloaderHelper;
import com.cyvenor.downloader.p2p.ImgoP2pMgr;
import com.cyvenor.task.http.HttpFormatException;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.umeng.analytics.MobclickAgent;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

/**
 * 二层请求
 */

public class PlayerUrlTask {
    private static final String TAG = "PlayerUrlTask";
    /**
     * A compile-time true constant, so every log call guarded by it runs.
     */
    private static final boolean DEBUG = true;

    /**
     * Both references come from the constructor. PlayerData holds all request, retry and playback
     * state that these methods read and change.
     */
    private PlayerLayer playerLayer;
    private PlayerData playerData;

    public PlayerUrlTask(PlayerLayer playerLayer, PlayerData playerData) {
        this.playerLayer = playerLayer;
        this.playerData = playerData;
    }

    public void startPlay() {
        // taskTwo is queued before any branch, so it is added even when the method ends in the pay
        // or error path.
        playerData.requestQueue.add(playerData.taskTwo);
        logInfo("[点播二层]");
        //重建P2P连接
        if (playerData.p2pManager == null) {
            // A P2P manager is created only while the field is null, and only if the global flag
            // is on, the native library is loaded and the P2P module is initialised. Without one,
            // onUrlRequestSuccess allows P2P only when it is forced.
            if (GlobalConfig.p2pEnable
                    && P2pManager.getInstance().isSoLoaded()
                    && ImgoP2pMgr.getInstance().hasInit()) {
                playerData.p2pManager = new P2pPlayerManager(ImgoApp.getContext());
                playerData.p2pManager.setEnable(GlobalConfig.p2pEnable);
                playerData.p2pManager.init();
                playerData.p2pManager.start();
            }
        }
        // There are three outcomes. A route with a non-empty url plays; a route without a url but
        // with needPay 1 starts the pay flow; anything else, including a null route, shows error
        // view 2.
        if (playerData.routerEntity != null && !TextUtils.isEmpty(playerData.routerEntity.url)) {
            playerData.playerTaskSet.setRouterEntity(playerData.routerEntity);
            //开始播
            playerData.isRenderStarted = false;
            startPlayback();
        } else if (playerData.routerEntity != null && playerData.routerEntity.needPay == 1) {
            //需要付费
            playerData.onNeedPay(true);
        } else {
            playerLayer.showErrorView(2);
        }
    }

    public void startPlayback() {
        // The local flag and localPath are cleared first, so a path from an earlier video cannot
        // carry into the network branch. getLocalPath sets localPath again.
        playerData.playerTaskSet.setLocalPlay(false);
        playerData.localPath = null;
        // getLocalPath is checked last, so its side effects on hasLocalRecord and localPath happen
        // only when videoId is non-empty, is not "0", and differs from lastVideoId.
        if (!TextUtils.isEmpty(playerData.videoId) && !"0".equals(playerData.videoId) && !playerData.videoId.equals(playerData.lastVideoId)
                && !TextUtils.isEmpty(getLocalPath())) {
            //如果存在本地播放的路径,则优先播本地
            if (DEBUG)
                logInfo("LocalPath:" + playerData.localPath);
            // The local file serves as both the play and playback URL. P2P URLs are cleared, and
            // play type 3 marks local playback, against 0 for the network path.
            playerData.playUrl = playerData.localPath;
            playerData.playbackUrl = playerData.localPath;
            playerData.p2pUrl = null;
            playerData.p2pBackupUrl = null;
            playerData.playerTaskSet.setPlayType(3);
            playerLayer.playerView.setStreamKey(playerData.definition);
            //开始播放
            playerData.videoTask.playVideo();
        } else if (playerData.routerEntity != null && !TextUtils.isEmpty(playerData.routerEntity.url)) {
            // No request URL can be built without at least one video domain, so the method returns
            // without showing an error.
            if (playerData.authData == null
                    || playerData.authData.videoDomains == null || playerData.authData.videoDomains.isEmpty()) {
                return;
            }
            playerData.playerTaskSet.setPlayType(0);
            playerLayer.setVideoName(playerData.videoName);
            playerData.isRenderStarted = false;
            //如果不存在本地路径，则请求网络
            if (!NetworkUtil.isNetworkAvailable()) {
                //网络未连接
                playerLayer.showError(0,
                        ImgoApp.getContext().getResources().getString(PlayerResources.PlayerStrings.player_network_not_connected),
                        "2.101");
            } else {
                // currentDomain still holds the domain from the previous buildRequestUrl call;
                // getUrlRequest picks the new one.
                playerData.playerTaskSet.setDomain(playerData.currentDomain);
                playerData.playerTaskSet.setRetryIndex(playerData.retryIndex);
                getUrlRequest();
            }
        } else {
            //出现其他情况
            playerLayer.showErrorView(2);
            // The toast is shown in addition to error view 2.
            ToastUtil.show(PlayerResources.PlayerStrings.player_fail_to_get_video_url);
        }
    }

    /**
     * 获取二层请求地址
     */
    private String buildRequestUrl() {
        // Returns the empty string when the auth data, its domain list or the route is missing.
        String url = "";
        if (playerData.authData != null && playerData.authData.videoDomains != null && playerData.routerEntity != null) {
            // The domain is picked by retryIndex: with domains [A, B, C] and retryIndex 1, B is
            // used. Past the end of the list it falls back to lastDomain, the last domain that
            // succeeded. If that is also empty, currentDomain keeps its previous value.
            if (playerData.retryIndex < playerData.authData.videoDomains.size()) {
                playerData.currentDomain = playerData.authData.videoDomains.get(playerData.retryIndex);
            } else {
                if (playerData.lastDomain != null && !playerData.lastDomain.isEmpty()) {
                    playerData.currentDomain = playerData.lastDomain;
                }
            }
            url = buildDomainUrl(playerData.currentDomain, playerData.routerEntity);
        }
        return url;
    }

    public String buildDomainUrl(String domain, PlayerAuthRouterEntity routerEntity) {
        StringBuilder builder = new StringBuilder();
        // Plain concatenation with no separator: domain "D", route url "/p" and suffix "?s" give
        // "D/p?s". A null domain is appended as the text null.
        builder.append(domain)
                .append(routerEntity.url)
                .append(playerData.urlSuffix);
        return builder.toString();
    }

    /**
     * 查询本地路径
     */
    private String getLocalPath() {
        // Any exception during the lookup is caught and leaves localPath null, so startPlayback
        // falls through to the network path.
        try {
            LocalVideoManager localVideoManager = LocalVideoUtil.getVideoManager();
            if (ObjectUtil.isNull(localVideoManager)) {
                return null;
            }
            OfflineVideoInfo video = localVideoManager.queryVideo(StringUtil.parseNumber(playerData.videoId));

            // hasLocalRecord is set whenever the record has a non-blank path, even if the copy
            // does not qualify for playback below. This method only ever sets it to true.
            if (video != null && (video.getRecordPath() != null && !"".equals(video.getRecordPath().trim()))) {
                playerData.hasLocalRecord = true;
            }

            // The copy is playable only if it exists, has a definition and a checkValue, has
            // status 0 and matches the current definition. In addition, either verifyValue is "1",
            // or checkValue is non-blank and equals verifyValue. For example, checkValue "abc"
            // with verifyValue "abc" plays, while "abc" with "x" does not.
            boolean isLocal = video != null
                    && video.getDefinition() != null
                    && video.checkValue != null
                    && video.status == 0
                    && video.getDefinition() == playerData.definition
                    && ("1".equalsIgnoreCase(video.verifyValue)
                    || !("".equalsIgnoreCase(video.checkValue.trim())
                    || !video.checkValue.equals(video.verifyValue)));
            playerData.localPath = isLocal ?
                    localVideoManager.getPlayPath(StringUtil.parseNumber(playerData.videoId))
                    : null;
            // The task set receives the same path, or null, so its reports reflect the local
            // decision.
            playerData.playerTaskSet.setLocalPath(playerData.localPath);
        } catch (Exception e) {
            e.printStackTrace();
            playerData.localPath = null;
        }
        return playerData.localPath;
    }

    /**
     * 进行二层请求
     */
    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "12", isCompleteLog = false)
    private void getUrlRequest() {
        // Building the URL also updates playerData.currentDomain as a side effect.
        final String url = buildRequestUrl();
        logInfo("点播二层url:" + url);

        // These parameters are attached to the workflow log for this step.
        HashMap<String, String> map = new HashMap<>();
        map.put("url", url);
        map.put("vid", playerData.videoId);
        map.put("videoName", playerData.videoName);
        WorkFlowLogger.addFlowParams(map);
        // Device id and suuid go out as request parameters. The same pair is appended again to the
        // returned play URL.
        HttpParams httpParams = new HttpParams();
        httpParams.put("did", DeviceUtil.getDeviceId());
        httpParams.put("suuid", AppGlobal.getInstance().suuid);
        // Cancels the request from a previous call, if any, before this one starts.
        if (playerData.prepareTask != null) {
            playerData.httpTask.cancel(playerData.prepareTask);
        }
        // Captured for the elapsed-time log in onPostExecute.
        final long startTime = System.currentTimeMillis();
        // P2P task handles are cleared before the request; onUrlRequestSuccess may allocate the
        // main one again.
        playerData.p2pTaskMain = null;
        playerData.p2pTaskBackup = null;
        // The returned handle is stored in prepareTask so the next call can cancel it.
        playerData.prepareTask = playerData.httpTask.setRetryEnabled(true).startRequest(url, httpParams, new ImgoHttpCallBack<PlayerRealUrlEntity>() {

            @Override
            @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "16")
            public void success(PlayerRealUrlEntity routerEntity) {
                PlayerTraceInfo traceInfo = new PlayerTraceInfo();
                traceInfo.duration = getTraceObject().getStepDuration(1);
                playerData.realUrl = routerEntity;
                Map<String, String> map = new HashMap<>(2);
                map.put("did", DeviceUtil.getDeviceId());
                map.put("suuid", AppGlobal.getInstance().suuid);
                playerData.reportParams.setRouterTimeStamp(System.currentTimeMillis());
                // playUrl is the returned info with did and suuid appended. playbackUrl starts
                // equal to it and may be replaced by a proxy URL in onUrlRequestSuccess.
                playerData.playUrl = UrlParamUtil.appendParams(playerData.realUrl.info, map);
                playerData.playbackUrl = playerData.playUrl;
                // Handling continues only from the source check's callback. Its success flag and
                // other arguments are ignored, so onUrlRequestSuccess runs whatever the check
                // reports.
                playerData.sourceTask.checkSource(new DownloaderHelper.DownloadCallback() {
                    @Override
                    public void onResult(boolean success, String videoId, String msg, String localPath) {
                        playerData.playerTaskSet.setRealUrl(routerEntity);
                        onUrlRequestSuccess(traceInfo);
                    }
                });
            }

            @Override
            public void previewCache(PlayerRealUrlEntity object) {

            }

            @Override
            public void failed(PlayerRealUrlEntity data, int httpCode, int type, @Nullable String msg, @Nullable Throwable error) {
                // The failure is reported as workflow step 13 with the HTTP code.
                WorkFlowLogger.WorkFlowLogBuilder logBuilder = new WorkFlowLogger.WorkFlowLogBuilder();
                logBuilder.setPublic(true).setClassName(getClass().getName())
                        .setMethodName("getUrlRequest()")
                        .setBid("01").setStep("13")
                        .setSuuid(AppGlobal.getInstance().suuid)
                        .setCode(httpCode);
                logBuilder.build()
                        .report();
                // errcode starts unassigned; each branch sets it before use.
                String errcode;
                logInfo("点播二层请求失败code:" + type + " msg:" + msg);
                Map<String, String> map = new HashMap<>(1);
                map.put("type", "error-2");
                // Every second-stage failure also counts one VOD-VV event of type error-2.
                MobclickAgent.onEvent(ImgoApp.getContext(), "VOD-VV", map);

                PlayerTraceInfo traceInfo = new PlayerTraceInfo();
                traceInfo.duration = getTraceObject().getStepDuration(1);
                traceInfo.response = getTraceObject().getResponse();
                // Types 620 to 629 bypass domain retry. The first one sets hasRetried, reports a
                // non-final failure and asks recommendTask to request again. A second one reports
                // a final failure and shows error 11 with the type as its code.
                if (type >= 620 && type <= 629) {
                    if (!playerData.hasRetried) {
                        playerData.hasRetried = true;
                        playerData.playerTaskSet.reportUrlFailed(httpCode, error, traceInfo.duration, false);
                        playerData.recommendTask.request(false);
                    } else {
                        playerData.playerTaskSet.reportUrlFailed(httpCode, error, traceInfo.duration, true);
                        errcode = String.valueOf(type);
                        playerLayer.showError(11, msg, errcode);
                    }
                } else {
                    // Other failures default to "201" plus the HTTP code, so 404 gives "201404". A
                    // business error gives "204000" regardless of the exception. Otherwise a
                    // socket timeout gives "203000" and a format error gives "202000".
                    errcode = "201" + httpCode;
                    if (getErrorType() == ImgoHttpCallBack.ErrorType.BUSINESS_ERROR) {
                        errcode = "204000";
                    } else {
                        if (error != null) {
                            if (error instanceof SocketTimeoutException) {
                                errcode = "203000";
                            } else if (error instanceof HttpFormatException) {
                                errcode = "202000";
                            }
                        }
                    }
                    onUrlRequestError(errcode, msg, httpCode, error, traceInfo);
                }
            }

            @Override
            public void onPostExecute(HttpResponseObject httpResponseObject, Object data, Throwable error) {
                // Logs the time since startTime, then calls super so the base class still does its
                // own post-processing.
                long endTime = System.currentTimeMillis();
                logInfo("getSourceRequest -> onPostExecute: [二层] time cost " + (endTime - startTime) + "ms");
                super.onPostExecute(httpResponseObject, data, error);
            }
        });
    }

    private void logInfo(String msg) {
        LogWorkFlow.i("00", TAG, msg);
    }

    private void onUrlRequestSuccess(PlayerTraceInfo traceInfo) {
        if (DEBUG)
            logInfo("点播二层请求成功");

        // A null result clears lastDomain and shows the format error directly, without entering
        // the retry logic.
        if (playerData.realUrl == null) {
            playerData.lastDomain = null;
            playerLayer.showError(2, ImgoApp.getContext().getResources().getString(PlayerResources.PlayerStrings.player_request_formatexception), "2.105.200");

        } else if (playerData.realUrl.status == null || !playerData.realUrl.status.equals("ok")) {
            onUrlRequestError("02.100003", "", 200, null, traceInfo);

        } else {
            try {
                //请求成功后，标记状态位
                playerData.retryIndex = 0;
                playerData.playerTaskSet.setRetryIndex(playerData.retryIndex);
                playerData.playerTaskSet.setUrlSuccess(true);
                // requestType is 2 after any earlier error and 4 after a definition change, so the
                // success report tells these cases apart.
                playerData.playerTaskSet.reportUrlSuccess(playerData.requestType, traceInfo);
                playerData.playerTaskSet.setRealUrl(playerData.realUrl);
                // Remembers the domain that just worked; buildRequestUrl falls back to it once
                // retryIndex runs past the domain list.
                playerData.lastDomain = playerData.currentDomain;
                playerData.retryIndex = 0;
                // Playback starts here only while curMode does not exceed maxMode; otherwise
                // success is recorded but nothing plays.
                if (playerData.curMode <= playerData.maxMode) {
                    playerData.playerTaskSet.markPlayStart();
                    //PlayTypeConfig为1时直接使用P2P，为2时不使用P2P
                    boolean forceP2P = PlayTypeConfig.forcePlayType == 1;
                    //否则检查：
                    // 1：P2P管理器可用且未被禁用
                    // 2：当前播放模式是否允许P2P
                    // 3：当前网络与设置是否允许P2P播放
                    boolean isAllowP2P = false;
                    // P2P is considered only if it is not forced off and curMode differs from
                    // maxMode. Inside that, force mode allows it outright. Otherwise it also needs
                    // a manager, P2P not disabled, no existing p2pUrl, p2pMode other than 1, and
                    // network settings that permit it. For example, on mobile with p2pOnMobile
                    // false it is refused.
                    boolean disableP2P = PlayTypeConfig.forcePlayType == 2;
                    if (!disableP2P && playerData.curMode != playerData.maxMode) {
                        isAllowP2P = forceP2P
                                || (playerData.p2pManager != null && !playerData.p2pDisabled
                                && TextUtils.isEmpty(playerData.p2pUrl)
                                && (playerData.p2pMode != 1)
                                && (!NetworkUtil.isMobile() || GlobalConfig2.p2pOnMobile)
                                && (!NetworkUtil.isWifi() || GlobalConfig2.p2pOnWifi));
                    }
                    if (isAllowP2P) {
                        try {
                            // If allocation returns null, p2pUrl stays the direct playUrl;
                            // otherwise the manager builds the proxy URL for this video and
                            // definition.
                            playerData.p2pTaskMain = playerData.p2pManager.allocateTask
                                    (playerData.playUrl, playerData.realUrl.isothercdn, playerData.videoId, playerData.definition);
                            String p2pUrl = playerData.playUrl;
                            if (playerData.p2pTaskMain != null) {
                                p2pUrl = playerData.p2pManager.buildOutUrl(playerData.videoId, playerData.definition);
                            }

                            WorkFlowLogger.WorkFlowLogBuilder logBuilder = new WorkFlowLogger.WorkFlowLogBuilder();
                            logBuilder
                                    .setClassName(PlayerData.class.getSimpleName())
                                    .setBid("01")
                                    .setStep("19")
                                    .setMethodName("getUrlSuccess")
                                    .setSuuid(AppGlobal.getInstance().suuid)
                                    .setPublic(true)
                                    .addParam("vid", playerData.videoId)
                                    .addParam("proxurl", p2pUrl);
                            logBuilder.build()
                                    .report();
                            // If anything above throws, playbackUrl keeps the direct URL that the
                            // success callback set.
                            playerData.playbackUrl = p2pUrl;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        playerData.playbackUrl = playerData.playUrl;
                    }
                    // The layer is told the URL is ready before playVideo starts.
                    playerLayer.onUrlReady();
                    //开始播放
                    playerData.videoTask.playVideo();
                }
            } catch (Exception e) {
                // An exception anywhere in success handling becomes error "02.100001" with HTTP
                // code 200 and enters the retry logic.
                e.printStackTrace();
                onUrlRequestError("02.100001", "", 200, null, traceInfo);
            }
        }
    }

    private void onUrlRequestError(String errCode, String desc, int httpCode, Throwable e, PlayerTraceInfo traceInfo) {
        // Every error clears lastDomain, so a later fallback cannot reuse a domain after a
        // failure.
        playerData.lastDomain = null;
        // The retry limit is the retry list size minus one, capped at 2: size 5 gives 2, size 2
        // gives 1, size 1 gives 0, and an empty list gives -1.
        int retryMax = Math.min(2, playerData.getRetryList().size() - 1);
        // Marks later requests as retries; the value reaches the task set through
        // reportUrlSuccess.
        playerData.requestType = 2;
        playerData.playerTaskSet.setRetryIndex(playerData.retryIndex);
        playerData.playerTaskSet.reportUrlError(errCode, desc, retryMax, httpCode, traceInfo);
        if (DEBUG)
            logInfo("点播二层错误重试code:" + errCode + " msg:" + desc + " httpcode:" + httpCode + " retryIndex:" + playerData.retryIndex + " retryMax:" + retryMax);
        // Below the limit the failure is non-final: the index is incremented and startPlayback
        // rebuilds the URL with the next domain. With retryMax 2, attempts run at indexes 0, 1 and
        // 2, and a failure at 2 is final.
        if (playerData.retryIndex < retryMax) {
            playerData.playerTaskSet.reportUrlFailed(httpCode, e, traceInfo.duration, false);
            playerData.retryIndex++;
            startPlayback();
        } else if (playerData.retryIndex == retryMax || retryMax == -1) {
            playerData.playerTaskSet.reportUrlFailed(httpCode, e, traceInfo.duration, true);
            // The default code is "2.104." plus the HTTP code. A non-200 timeout gives "2.103."
            // plus the code, so HTTP code 0 gives "2.103.0". A 200 response with a format
            // exception gives "2.105.200".
            String err = "2.104." + httpCode;
            int errCodeContent = PlayerResources.PlayerStrings.player_request_failed;
            if (httpCode != 200) {
                if (e != null) {
                    if (e instanceof SocketTimeoutException) {
                        err = "2.103." + httpCode;
                        errCodeContent = PlayerResources.PlayerStrings.player_request_timeout;
                    }
                }
            } else {
                if (e != null) {
                    if (e instanceof HttpFormatException) {
                        err = "2.105.200";
                        errCodeContent = PlayerResources.PlayerStrings.player_request_formatexception;
                    }
                }
            }
            // The final failure shows the error view, a toast and an event report together.
            playerLayer.showError(2, ImgoApp.getContext().getResources().getString(errCodeContent), err);
            ToastUtil.show(PlayerResources.PlayerStrings.player_fail_to_get_video_url);
            EventStatistics.report("点播二层网络异常code:" + err + " info:" + desc, "310001");
        }
    }

    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "29", isCompleteLog = false)
    public void changeDefinition(PlayerAuthRouterEntity videoRoute) {
        // Recorded as "false" before the early-return check, so it is logged even when nothing
        // changes.
        WorkFlowLogger.addFlowParam("def", "false");
        PlayerAuthRouterEntity currentVideoRoute = playerData.routerEntity;
        // Proceeds only for a non-null route whose definition differs from the current one, or
        // when no route is set. Picking the current definition returns at once.
        boolean isProcess = videoRoute != null
                && (currentVideoRoute == null || currentVideoRoute.definition != videoRoute.definition);
        if (!isProcess) {
            return;
        }
        playerData.playerTaskSet.setChangeAction("40");
        playerData.definitionPending = false;
        // A route with a blank url and needPay 1 only hides the panel and shows the pay tips.
        // routerEntity and definition stay unchanged.
        if ((videoRoute.url == null || "".equals(videoRoute.url.trim()))
                && videoRoute.needPay == 1) {
            //需要付费
            playerLayer.playerView.hidePanel();
            playerData.showPayTips(videoRoute.tips, false);
        } else {
            LogWorkFlow.d("00", this.getClass().getName(),
                    LogMessageUtil.format("changeDefinition", "onClick", "videoDefinition:" + videoRoute.name));

            playerData.requestType = 4;
            // requestType 4 is set before the reset and is later passed to reportUrlSuccess.
            playerData.resetPlayer(1);

            if (playerData.p2pManager != null) {
                // The P2P task is released before definition is overwritten, because the release
                // is keyed by the old definition.
                playerData.p2pManager.releaseTask(playerData.videoId, playerData.definition);
            }
            playerData.routerEntity = videoRoute;
            playerData.definition = videoRoute.definition;
            // Persisted under "video_definition".
            PreferenceUtil.putInt("video_definition", videoRoute.definition);
            playerData.playerTaskSet.setDefinition(videoRoute.definition);
            playerData.playerTaskSet.setRouterEntity(videoRoute);
            playerData.playerTaskSet.setDefinitionChanged(true);

            playerLayer.playerView.showLoading(true);
            playerData.autoStart = false;
            //选择之后刷新清晰度列表和更多档位
            playerLayer.definitionView.refreshDefinition(videoRoute.definition);
            playerLayer.playerView.hidePanel();
            playerLayer.setVideoName(playerData.videoName);
            if (playerData.routerEntity != null) {
                ToastUtil.showText(ImgoApp.getContext().getString(PlayerResources.PlayerStrings.player_toast_definition_change_success, playerData.routerEntity.name));
            }
            // Retries start from the first domain for the new definition, and downloads are
            // disabled before playback restarts.
            playerData.retryIndex = 0;
            playerData.playerTaskSet.resetRequest();
            playerData.playerTaskSet.setRetryIndex(playerData.retryIndex);
            DownloaderHelper.setDownloadEnable(false);
            startPlayback();
        }
    }

    public void changeDefinitionByValue(int definition) {
        PlayerAuthRouterEntity currentVideoRoute = null;
        // The last route matching the value wins. If none matches, routerEntity becomes null, and
        // startPlayback then shows error view 2 unless a matching local copy exists.
        for (PlayerAuthRouterEntity entity : playerData.authData.videoSources) {
            if (entity != null && entity.definition == definition) {
                currentVideoRoute = entity;
            }
        }
        // Unlike changeDefinition, there is no same-definition check and no pay handling; the
        // switch always proceeds.
        playerData.requestType = 4;
        playerData.resetPlayer(1);
        if (playerData.p2pManager != null) {
            playerData.p2pManager.releaseTask(playerData.videoId, playerData.definition);
        }
        playerData.routerEntity = currentVideoRoute;
        playerData.definition = definition;
        PreferenceUtil.putInt("video_definition", definition);
        playerData.playerTaskSet.setDefinition(definition);
        playerData.playerTaskSet.setRouterEntity(currentVideoRoute);
        playerData.playerTaskSet.setDefinitionChanged(true);

        playerLayer.playerView.showLoading(true);
        playerData.autoStart = false;
        //选择之后刷新清晰度列表和更多档位
        playerLayer.definitionView.refreshDefinition(definition);
        if (playerData.routerEntity != null) {
            ToastUtil.showText(ImgoApp.getContext().getString(PlayerResources.PlayerStrings.player_toast_definition_change_success, playerData.routerEntity.name));
        }
        playerData.retryIndex = 0;
        playerData.playerTaskSet.resetRequest();
        playerData.playerTaskSet.setRetryIndex(playerData.retryIndex);
        DownloaderHelper.setDownloadEnable(false);
        startPlayback();
    }


}
