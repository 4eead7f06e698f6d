/*
 * Resolves the playable address for the chosen definition and starts playback. requestPlayUrl
 * rebuilds the definition menu and checks the selected router, then prepareUrl either plays a
 * verified downloaded file or asks the server for the real URL through getUrlRequest. On success,
 * onRealUrlLoaded chooses a direct or P2P proxy address and starts the player. Failures go to
 * handleRequestFailure, which moves domainIndex to the next domain and calls prepareUrl again. All
 * methods share state through PlayerData fields such as selectedRouter, domainIndex,
 * currentDomain, lastDomain, serverUrl and videoUrl.
 */
package com.rallerel.player.task;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.ImgoApp;
import com.rallerel.imgo.aop.VodFlowBeforeExcuteAnnotation;
import com.rallerel.imgo.cdn.CdnAuthLib;
import com.rallerel.imgo.database.dao3.DownloadRecord;
import com.rallerel.imgo.entity.AppSettings;
import com.rallerel.imgo.global.AppGlobal;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.log.workflow.WorkFlowReporter;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.DeviceUtil;
import com.rallerel.imgo.util.LogFormatUtils;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.ObjectUtils;
import com.rallerel.imgo.util.PrefUtils;
import com.rallerel.imgo.util.ToastUtils;
import com.rallerel.imgo.util.UrlBuilder;
import com.rallerel.imgo.util.VideoIdUtils;
import com.rallerel.imgo.vod.PlayerAuthRouterEntity;
import com.rallerel.imgo.vod.TraceInfo;
import com.rallerel.player.R;
import com.rallerel.player.barrage.mvp.player.BarrageController;
import com.talvibex.reconfiguration.activity.details.video.PlayerRealUrlEntity;
import com.rallerel.player.dataview.PlayerData;
import com.rallerel.player.dataview.PlayerView;
import com.rallerel.player.local.LocalVideoManager;
import com.rallerel.player.local.LocalVideoStore;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.downloader.p2p.ImgoP2pTask;
import com.cyvenor.task.http.HttpFormatException;
import com.cyvenor.task.http.HttpParams;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps no state of its own beyond the two references it is given; every result is written into
 * PlayerData or shown through PlayerView.
 */
public class PlayerUrlTask {

    private static final String TAG = "PlayerUrlTask";
    /**
     * Shared mutable state that is read and written both by these methods and by the asynchronous
     * HTTP and download callbacks, so field values can change between calls.
     */
    private PlayerData playerData;
    private PlayerView playerView;

    public PlayerUrlTask(PlayerData playerData, PlayerView playerView){
        this.playerData = playerData;
        this.playerView = playerView;
    }

    public void start(){
        requestPlayUrl();
    }

    /**
     * Menu entries are rebuilt on every call, and a URL fetch begins only when the selected router
     * has a non-blank url.
     */
    public void requestPlayUrl(){
        Logger.debug(TAG,"getPlayUrl");
        LogWorkFlow.i("00",getClass().getName(),LogFormatUtils.joinLog("getPlayUrl"));

        // Old entries are cleared before repopulating so routers from a previous video or auth
        // result do not stay in the menu.
        playerView.clearMenuViews();
        playerView.refreshMenuLayer();

        // 有可用的播放器资源才显示，否则可能会是空的
        if (playerData.authData != null && playerData.authData.videoSources != null && playerData.authData.videoSources.size() > 0) {
            for (final PlayerAuthRouterEntity router : playerData.authData.videoSources) {
                // Selection is matched by definition value, not by object identity, so a router
                // from a fresh authData list still shows as selected when its definition equals
                // the current one.
                boolean isSelected = (playerData.selectedRouter != null && router.definition == playerData.selectedRouter.definition);
                playerView.showAuthRouter(router, isSelected, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicks are ignored while no player exists.
                        if(!ObjectUtils.isNull(playerData.videoPlayer)){
                            // 先判断播放器是否已经在播放，如果是，则进行异步清晰度切换流程
                            if (playerData.videoPlayer.isPlaying() && !playerData.isDownloaded && playerData.pendingPlayPath == null) {
                                // 有进播放器 + 未下载
                                playerData.videoPlayer.setAsyncDefinitionSwitch(true);
                                // 进行清晰度动态切换
                                playerData.definitionSwitcher.asyncChangeDefinition(view, router);
                            } else {
                                // Taken when the player is not playing, the video is downloaded,
                                // or a pending play path exists; changeDefinition then re-fetches
                                // the URL through prepareUrl instead of switching on the fly.
                                playerData.videoPlayer.setAsyncDefinitionSwitch(false);
                                changeDefinition(view, router);
                            }
                        }
                    }
                });
            }
        }

        // A url that is null, empty or whitespace only counts as missing. A paid router (needPay
        // == 1) toggles playback instead of showing the failure toast.
        if (playerData.selectedRouter == null || playerData.selectedRouter.url == null || playerData.selectedRouter.url.trim().equals("")) {
            if (playerData.selectedRouter != null && playerData.selectedRouter.needPay == 1) {
                LogWorkFlow.i("00", getClass().getName(), LogFormatUtils.joinLog("doRouter", "definition need to pay"));
                playerData.togglePlayback(true);
            } else {
                playerView.refreshOnFullscreen();
                ToastUtils.show(R.string.player_fail_to_get_video_url);
            }
        } else {
            // The router is recorded and the barrage reset before the URL fetch, so both reflect
            // the new source even if the fetch later fails.
            playerData.playState.setRouter(playerData.selectedRouter);
            if (playerData.barrageManager != null) {
                BarrageController barrage = playerData.barrageManager.getController();
                if(ObjectUtils.isNotNull(barrage)){
                    barrage.reset();
                }
            }

            // Cleared here and again in prepareUrl's network branch before a new address is
            // loaded.
            playerData.renderStarted = false;

            // 进入播放器视频URL处理流程
            prepareUrl();
        }
    }

    /**
     * 有已下载的本地文件则播放本地文件，否则请求播放url
     */
    public void prepareUrl() {
        // Local flags are reset first so a path left over from an earlier call cannot leak into
        // this one; getLocalFilePath sets mLocalPath again if a usable file exists.
        playerData.playState.setLocalPlay(false);

        playerData.mLocalPath = null;

        // getLocalFilePath is evaluated last, so its side effects (isDownloaded, mLocalPath,
        // playState local path) happen only when videoId is set and differs from lastVideoId.
        if (playerData.videoId != null && !playerData.videoId.equals(playerData.lastVideoId) && getLocalFilePath() != null) {
            LogWorkFlow.i("00", getClass().getName(), LogFormatUtils.formatLog(new String[]{"[视频用户已下载]getPlayUrl",
                    "Play Local file. Path:" + playerData.mLocalPath}));

            // Both serverUrl and videoUrl point at the local file, and source type 3 is set here,
            // against 0 on the network branch.
            playerData.serverUrl = playerData.mLocalPath;
            playerData.videoUrl = playerData.mLocalPath;
            playerData.pendingPlayPath = null;
            playerData.cachedUrl = null;
            playerData.playState.setSourceType(3);

            if (playerData.videoPlayer != null) {
                playerData.videoPlayer.setStreamKey(playerData.definition);
            }

            // Playback of the local file starts at once, with no network request.
            playerData.playerStarter.start();

        } else if (playerData.selectedRouter != null && playerData.selectedRouter.url != null && !playerData.selectedRouter.url.equals("")) {
            // With no domain list the method only logs a warning; no message is shown to the user.
            if (playerData.authData == null || playerData.authData.videoDomains == null || playerData.authData.videoDomains.isEmpty()) {
                Logger.warn("PLRRT", "getPlayerUrl, no domain data, won't get playing url and return!");
            } else {
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.show(playerData.activity.getString(R.string.network_unavaiLable));
                    Logger.warn("PLRRT", "getPlayerUrl, network is unavailable!");
                } else {
                    playerData.playState.setSourceType(0);

                    playerView.refreshMenuAndControls();

                    playerData.renderStarted = false;
                    if(!NetworkUtils.isNetworkAvailable()){
                        playerView.showMessageRes(0, R.string.player_network_not_connected, "2.101");
                        ToastUtils.show(R.string.network_unavaiLable);
                        LogWorkFlow.e("00", getClass().getName(), LogFormatUtils.joinLog(new String[]{"innerRequestRealUrl", " network not connected"}));
                    } else {
                        // getUrlRequest calls buildUrl synchronously before its request goes out,
                        // so the currentDomain stored on the next line is the domain that request
                        // uses.
                        getUrlRequest();
                        playerData.playState.setDomain(playerData.currentDomain);
                        playerData.playState.setDomainIndex(playerData.domainIndex);
                    }
                }
            }
        } else {
            playerView.refreshOnFullscreen();
            ToastUtils.show(R.string.player_fail_to_get_video_url);
        }
    }

    /**
     * Chooses the domain by domainIndex, for example domains [A, B] with index 1 gives B. When the
     * index is past the end, a non-empty lastDomain is used; otherwise currentDomain keeps its
     * earlier value. Returns "" if authData, videoDomains or the router is missing.
     */
    private String buildUrl(){
        String url = "";

        if (playerData.authData != null && playerData.authData.videoDomains != null && playerData.selectedRouter != null) {
            if (playerData.domainIndex < playerData.authData.videoDomains.size()) {
                playerData.currentDomain = playerData.authData.videoDomains.get(playerData.domainIndex);
            } else if (playerData.lastDomain != null && !playerData.lastDomain.isEmpty()) {
                // 没有多域名，则尝试使用上次成功的域名
                playerData.currentDomain = playerData.lastDomain;
            }

            url = appendCdnAuth(playerData.currentDomain, playerData.selectedRouter);
        }

        return url;
    }

    /**
     * The unsigned url (domain + router path + svrIpParam) is the default result. It is replaced
     * only when both CdnAuthLib calls return non-null, and any exception falls back to the
     * unsigned url.
     */
    public String appendCdnAuth(String domain, PlayerAuthRouterEntity authRouterEntity) {
        final String url = domain + authRouterEntity.url + playerData.svrIpParam;
        String playUrl = url;

        try {
            // cdn auth
            CdnAuthLib.a(ImgoApp.getContext());
            String authUrl = CdnAuthLib.a(url);
            if (authUrl != null) {

                // fid auth
                Uri uri = Uri.parse(url);
                // fid is read from the unsigned concatenated url; Uri.getQueryParameter gives null
                // when the parameter is absent.
                String fid = uri.getQueryParameter("fid");
                String chk = CdnAuthLib.a("12345678", fid);
                if (chk != null) {
                    // chk is joined with "&" onto the url returned by the first call, not onto the
                    // unsigned one.
                    playUrl = authUrl + "&chk=" + chk;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return playUrl;
    }

    /**
     * 获取本地视频文件路径。
     */
    private String getLocalFilePath() {
        // Returns null when there is no store, when no record qualifies, or on any exception.
        // isDownloaded is set from a non-blank file path alone, even when the file is later
        // rejected for playback.
        String path = null;
        try {
            LocalVideoStore instance = LocalVideoManager.getStore();
            if (ObjectUtils.isNull(instance)) {
                return null;
            }
            DownloadRecord record = instance.getRecord(VideoIdUtils.normalize(playerData.videoId));
            if (record != null && record.getFilePath() != null && !record.getFilePath().trim().equals("")) {
                playerData.isDownloaded = true;
            }
            // The record must have status 0, a non-null hash and the same definition as the
            // current one. For example, a record at definition 2 while playing definition 3 leaves
            // mLocalPath null, yet isDownloaded stays true.
            if (record != null && record.getDefinition() != null && record.fileHash != null && record.status.intValue() == 0 && record.getDefinition().intValue() == playerData.definition) {
                // Verification passes when verifyFlag is "1", or when the hash is non-blank and
                // equals verifyFlag.
                if ("1".equalsIgnoreCase(record.verifyFlag) || (!record.fileHash.trim().equalsIgnoreCase("") && record.fileHash.equals(record.verifyFlag))) {
                    playerData.mLocalPath = instance.getPath(VideoIdUtils.normalize(playerData.videoId));
                }
            }
            // The path, possibly null, is mirrored into playState so it always matches mLocalPath
            // after a check.
            playerData.playState.setLocalPath(playerData.mLocalPath);
            path = playerData.mLocalPath;
        } catch (Exception ignored) {
            ignored.printStackTrace();
            playerData.mLocalPath = null;
        }
        return path;
    }

    /**
     * 发起request，拉取播放url实体
     */
    @VodFlowBeforeExcuteAnnotation(bid = "01", isCompleteLog = false, isPublic = true, step = "12")
    private void getUrlRequest() {
        Logger.debug(TAG, "requestRealUrlData");

        // buildUrl also updates currentDomain as a side effect, which prepareUrl then records.
        final String url = buildUrl();
        LogWorkFlow.i("00", getClass().getName(), LogFormatUtils.joinLog("requestRealUrlData url:" + url));

        // 上报点埋入
        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        map.put("vid", playerData.videoId);
        map.put("videoName", playerData.videoName);
        WorkFlowReporter.report(map);

        HttpParams params = new HttpParams();
        params.put("did", DeviceUtil.getDeviceId());
        params.put("suuid", AppGlobal.getInstance().sessionUuid);

        // Any earlier in-flight request is cancelled first, so a domain retry or a definition
        // change does not leave two requests running.
        if (playerData.httpRequest != null) {
            playerData.httpClient.cancel(playerData.httpRequest);
        }

        // Caching is enabled, but previewCache is empty, so cached previews are ignored and only
        // success or failed drives the flow.
        playerData.httpRequest = playerData.httpClient.setCacheEnabled(true).get(url, params, new ImgoHttpCallBack<PlayerRealUrlEntity>() {
            @Override
            @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "16")
            public void success(final PlayerRealUrlEntity entity) {
                Logger.debug(TAG, "requestRealUrlData success");

                final TraceInfo traceInfo = new TraceInfo();
                // Captured before the download preparation, so the duration covers only the URL
                // request step.
                traceInfo.duration = getTraceObject().getStepDuration(1);
                playerData.realUrlEntity = entity;

                Map<String, String> heaers = new HashMap<String, String>();
                heaers.put("did", DeviceUtil.getDeviceId());
                heaers.put("suuid", AppGlobal.getInstance().sessionUuid);
                // The server address is built from entity.info with the device id and session uuid
                // added, and it becomes the default videoUrl until onRealUrlLoaded chooses between
                // direct and P2P.
                playerData.serverUrl = UrlBuilder.build(entity.info, heaers);
                playerData.videoUrl = playerData.serverUrl;

                // onRealUrlLoaded runs only after downloadManager.prepare calls back; the success
                // flag is not checked, so playback continues even if preparation failed.
                playerData.downloadManager.prepare(new DownloadHelper.PrepareCallback() {
                    @Override
                    public void onPrepared(boolean success, String videoUId, String token, String message) {
                        playerData.playState.setRealUrlEntity(entity);
                        onRealUrlLoaded(traceInfo);
                    }
                });
            }

            @Override
            public void failed(PlayerRealUrlEntity response, int statusCode, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                Logger.error(TAG, "requestRealUrlData failed");

                WorkFlowReporter.Builder builder = new WorkFlowReporter.Builder();
                builder.setPublic(true).setModule("PlayerUrlTask").setAction("requestRealUrl").setBid("01").setStep("13")
                        .setUuid(AppGlobal.getInstance().sessionUuid).setStatusCode(statusCode);
                builder.build().report();

                TraceInfo traceInfo = new TraceInfo();
                traceInfo.duration = getTraceObject().getStepDuration(1);
                traceInfo.response = getTraceObject().getResponse();

                // Business errors show the server's message and stop there; every other failure
                // goes on to domain retry in handleRequestFailure.
                if (getErrorType() == ErrorType.BUSINESS_ERROR) {
                    LogWorkFlow.e("00", getClass().getName(), LogFormatUtils.formatLog(new String[]{"requestRealUrlData error", "errorCode:" + errorCode + ",errorMsg:" + errorMsg}));
                    // 播放过程中业务错误，则直接提示错误信息
                    playerView.showMessage(2, errorMsg, "2." + errorCode);
                } else {
                    LogWorkFlow.e("00", getClass().getName(), LogFormatUtils.formatLog(new String[]{
                            "requestRealUrlData failed",
                            "statusCode:" + statusCode + ",errorCode:" + errorCode + ",errorMsg:" + errorMsg + ",throwable:" + (throwable != null ? throwable.toString() : ""),
                            traceInfo == null ? "" : traceInfo.response
                    }));

                    playerData.lastDomain = null;
                    // The code is "201" plus the HTTP status, for example 404 gives "201404". A
                    // socket timeout overrides it with "203000" and a format error with "202000".
                    String code = "201" + String.valueOf(statusCode);
                    if (throwable != null) {
                        if (throwable instanceof SocketTimeoutException) {
                            code = "203000";
                        } else if (throwable instanceof HttpFormatException) {
                            code = "202000";
                        }
                    }
                    handleRequestFailure(code, "", statusCode, throwable, traceInfo);
                    // Reported after handleRequestFailure, which may already have started the next
                    // domain attempt through prepareUrl.
                    playerData.playState.reportRequestFailed(statusCode, errorMsg, throwable, true, traceInfo);
                }
            }

            @Override
            public void previewCache(PlayerRealUrlEntity response) {

            }
        });
    }

    /**
     * 获取真实URL成功回调
     */
    public void onRealUrlLoaded(TraceInfo traceInfo) {
        // A null entity shows the format-error message, a status of "ok" continues, and any other
        // status is handled as failure "02.100003".
        if (playerData.realUrlEntity == null) {
            playerData.lastDomain = null;
            playerView.showMessageRes(2, R.string.player_request_formatexception, "2.105.200");

        } else if (playerData.realUrlEntity.status != null && playerData.realUrlEntity.status.equals("ok")) {
            try {
                // 重置错误计数器
                playerData.domainIndex = 0;
                playerData.playState.setDomainIndex(playerData.domainIndex);

                playerData.playState.setUrlLoaded(true);
                playerData.playState.reportUrlLoaded(playerData.retryStage, traceInfo);
                playerData.playState.setRealUrlEntity(playerData.realUrlEntity);

                // 记录一下最后成功的域名
                playerData.lastDomain = playerData.currentDomain;
                // 重置错误计数器
                playerData.domainIndex = 0;

                // Playback starts only while retryCount is at most maxRetryCount; beyond that the
                // URL is recorded but nothing is started.
                if (playerData.retryCount <= playerData.maxRetryCount) {
                    playerData.playState.onUrlReady();

                    boolean forceP2p = false;
                    // urlMode 1 forces P2P and urlMode 2 forces the direct server address.
                    if (AppSettings.urlMode == 1) {
                        forceP2p = true;
                    }

                    boolean forceUrl = false;
                    if (AppSettings.urlMode == 2) {
                        forceUrl = true;
                    }

                    // The direct address is used when forced or on the final retry (retryCount
                    // equal to maxRetryCount), so the last attempt never goes through P2P.
                    if (forceUrl || playerData.retryCount == playerData.maxRetryCount) {
                        playerData.videoUrl = playerData.serverUrl;
                    } else if (!forceP2p && (playerData.p2pManager == null
                            || playerData.isOffline
                            || !TextUtils.isEmpty(playerData.pendingPlayPath)
                            || playerData.downloadMode == 1
                            || (NetworkUtils.isWifi() && !PrefUtils.getBoolean("pref_key_vod_wifi_p2p", true))
                            || (NetworkUtils.isMobile() && !PrefUtils.getBoolean("pref_key_vod_mobile_p2p", false))
                            )) {

                        // Direct playback is used unless P2P is forced, whenever any P2P
                        // precondition fails: no manager, offline, a pending play path,
                        // downloadMode 1, Wi-Fi with its preference off (default on), or mobile
                        // data with its preference off (default off). For example, on mobile data
                        // with the preference never set, P2P is skipped.
                        playerData.videoUrl = playerData.serverUrl;
                    } else {
                        try {
                            // The proxy address is used only when a task was created, otherwise
                            // serverUrl. An exception leaves videoUrl at the serverUrl set in
                            // success.
                            ImgoP2pTask p2pTask = playerData.p2pManager.createTask(playerData.serverUrl, playerData.realUrlEntity.isothercdn, playerData.videoId, playerData.definition);
                            String consumeProxyUrl = playerData.serverUrl;
                            if (p2pTask != null) {
                                consumeProxyUrl = playerData.p2pManager.getProxyUrl(playerData.videoId, playerData.definition);
                            }


                            WorkFlowReporter.Builder builder = new WorkFlowReporter.Builder();
                            builder.setModule(PlayerData.class.getSimpleName()).setBid("01").setStep("19")
                                    .setAction("getUrlSuccess").setUuid(AppGlobal.getInstance().sessionUuid).setPublic(true)
                                    .addParam("vid", playerData.videoId).addParam("proxurl", consumeProxyUrl);
                            builder.build().report();

                            playerData.videoUrl = consumeProxyUrl;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    LogWorkFlow.e("00", getClass().getName(), LogFormatUtils.formatLog(new String[]{"getUrlSuccess"}));

                    playerView.refreshOnPortrait();
                    playerData.playerStarter.start();

                }
            } catch (Exception e) {
                e.printStackTrace();
                // An exception while handling a successful response is treated as a failure with
                // code "02.100001" and status 200, so it also goes through domain retry.
                handleRequestFailure("02.100001", "errmsg=" + e.getMessage(), 200, null, traceInfo);
            }
        } else {
            handleRequestFailure("02.100003", "", 200, null, traceInfo);
        }
    }

    /**
     * 请求失败处理
     */
    private void handleRequestFailure(String wfStatisticsErrorCtx, String wfErrorMsg, int statusCode, Throwable e, TraceInfo traceInfo) {

        playerData.lastDomain = null;
        // At most two domain retries, fewer when there are fewer domains. With 4 domains maxv is
        // 2, so indexes 0, 1 and 2 are tried before the error shows. With 1 domain maxv is 0 and
        // the error shows at once. With none it is -1, which reaches the error branch through the
        // maxv == -1 check.
        int maxv = Math.min(2, playerData.getVideoDomains().size() - 1);
        playerData.retryStage = 2;
        playerData.playState.setDomainIndex(playerData.domainIndex);
        playerData.playState.reportRetry(wfStatisticsErrorCtx, wfErrorMsg, maxv, statusCode, traceInfo);
        LogWorkFlow.i("00", getClass().getName(), LogFormatUtils.joinLog("retryGetUrl",
                " errorCode:", wfStatisticsErrorCtx + " errMsg:" + wfErrorMsg + " httpCode:" + statusCode
                        + " throwable:" + e + " retryIndex = " + playerData.domainIndex + " retryMax:" + maxv));

        // 未到最大重试次数，则递增域名index并继续重试
        if (playerData.domainIndex < maxv) {
            // The incremented index makes buildUrl pick the next domain when prepareUrl runs
            // again.
            playerData.domainIndex++;
            prepareUrl();
        }
        // 所有域名都已无效，通知用户
        else if (playerData.domainIndex == maxv || maxv == -1) {
            String errorCode = "2.104." + statusCode;
            int msg = R.string.player_request_failed;

            // Status 200 with HttpFormatException gives "2.105.200" and the format message, and a
            // non-200 status with SocketTimeoutException gives "2.103.<status>". Anything else
            // keeps "2.104.<status>", for example 500 with no throwable gives "2.104.500".
            if (statusCode == 200) {
                // http status 200的表示获取协议时出错
                if (e != null && e instanceof HttpFormatException) {
                    errorCode = "2.105.200";
                    msg = R.string.player_request_formatexception;
                }
            } else {
                if (e != null && e instanceof SocketTimeoutException) {
                    errorCode = "2.103." + statusCode;
                    msg = R.string.player_request_timeout;
                }
            }

            playerView.showMessageRes(2, msg, errorCode);
            ToastUtils.show(R.string.player_fail_to_get_video_url);
        }
    }

    /**
     * 切换清晰度，并重新获取播放URL
     * @param view
     * @param router
     */
    @VodFlowBeforeExcuteAnnotation(bid = "01", isCompleteLog = false, isPublic = true, step = "29")
    private void changeDefinition(final View view, final PlayerAuthRouterEntity router) {
        // Acts only when the chosen router's definition differs from the current one, so clicking
        // the active definition does nothing.
        WorkFlowReporter.report("def", "false");
        final PlayerAuthRouterEntity currentRouter = playerData.selectedRouter;
        if (router != null) {
            if (currentRouter == null || currentRouter.definition != router.definition) {
                playerData.playState.setActionCode("40");
                playerView.hasPendingReport = false;

                // 条目需付费，弹出支付界面
                if (!(router.url != null && !router.url.trim().equals("") || router.needPay != 1)) {
                    // 如果是付费内容，先暂停再弹窗
                    if (playerData.videoPlayer != null) {
                        // Reached only when the router's url is null or blank and needPay is 1;
                        // the player is paused before the VIP dialog opens.
                        playerData.videoPlayer.pause();
                    }
                    playerView.showVipDialog(router.tips, false);

                } else {
                    LogWorkFlow.d("00", getClass().getName(), LogFormatUtils.joinLog(new String[]{"changeDefinition", "onClick", "videoDefinition:" + router.name}));
                    // Stage 4 marks a definition change, against stage 2 set by
                    // handleRequestFailure; the stage is later passed to reportUrlLoaded.
                    playerData.retryStage = 4;
                    playerData.setPlayMode(1);
                    if (playerData.p2pManager != null) {
                        // The P2P task is stopped while playerData.definition still holds the old
                        // value, so the task of the outgoing definition is the one stopped.
                        playerData.p2pManager.stopTask(playerData.videoId, playerData.definition);
                    }
                    playerData.selectedRouter = router;
                    playerData.definition = router.definition;
                    // Persisted so the chosen definition is kept as a preference.
                    PrefUtils.putInt("video_definition", playerData.definition);
                    playerData.playState.setDefinition(playerData.definition);
                    playerData.playState.setRouter(router);
                    playerData.playState.setDefinitionChanged(true);

                    playerView.setDefinitionChanging(true);
                    playerView.showPanelView(view);

                    if (playerData.selectedRouter != null) {
                        ToastUtils.show(playerData.activity.getString(R.string.player_toast_definition_change_success, playerData.selectedRouter.name));
                    }

                    // The new definition starts again from the first domain with a fresh retry
                    // count.
                    playerData.domainIndex = 0;
                    playerData.playState.resetRetry();
                    playerData.playState.setDomainIndex(playerData.domainIndex);
                    // DownloadHelper is disabled before prepareUrl starts the new fetch.
                    DownloadHelper.setEnabled(false);

                    prepareUrl();
                }
            }
        }
    }

    /**
     * authData and videoSources must be non-null here. Unlike changeDefinition there is no
     * same-definition or payment check, and the last matching router wins. If none matches,
     * selectedRouter becomes null and prepareUrl shows the failure toast.
     */
    public void switchDefinition(int definition) {
        PlayerAuthRouterEntity selectedRouter = null;
        String definitionName = null;
        for(PlayerAuthRouterEntity router : playerData.authData.videoSources){
            if(router != null && router.definition == definition){
                selectedRouter = router;
                definitionName = router.name;
            }
        }

        playerData.retryStage = 4;
        playerData.setPlayMode(1);
        if (playerData.p2pManager != null) {
            // As in changeDefinition, the task is stopped before the definition field is
            // overwritten.
            playerData.p2pManager.stopTask(playerData.videoId, playerData.definition);
        }

        playerData.selectedRouter = selectedRouter;
        playerData.definition = definition;
        PrefUtils.putInt("video_definition", playerData.definition);
        playerData.playState.setDefinition(playerData.definition);
        playerData.playState.setRouter(selectedRouter);
        playerData.playState.setDefinitionChanged(true);

        playerView.setDefinitionChanging(true);
        // A null name is passed through when no router matched the requested definition.
        playerView.setMenuTitle(definitionName);
        if (playerData.selectedRouter != null) {
            ToastUtils.show(playerData.activity.getString(R.string.player_toast_definition_change_success, playerData.selectedRouter.name));
        }

        playerData.domainIndex = 0;
        playerData.playState.resetRetry();
        playerData.playState.setDomainIndex(playerData.domainIndex);
        DownloadHelper.setEnabled(false);

        prepareUrl();
    }
}
