/*
 * Switches playback to another video definition without stopping the current stream.
 * asyncChangeDefinition stages the target in playerData.lastRouterEntity, requestAsyncUrl fetches
 * its real URL from the domain at domainIndex, and handleRealUrl may route that URL through P2P
 * before starting videoTask. The player's callbacks (onDefinitionChangeInfo,
 * onDefinitionChangeComplete, onDefinitionChangeFailed) then commit or revert the switch. All
 * state is shared through PlayerData fields, and a non-null lastRouterEntity marks a switch as
 * pending. Request failures move across at most three domains through retryWithNextDomain,
 * playback failures retry up to maxRetryCount through reportDefinitionChange, and each give-up
 * path ends in revertDefinitionChange.
 */
package com.rallerel.player.newplayer.playerlayer.task;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.ImgoApp;
import com.rallerel.imgo.aop.VodFlowBeforeExcuteAnnotation;
import com.rallerel.imgo.global.AppGlobal;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.log.workflow.WorkFlowLogger;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.DeviceUtil;
import com.rallerel.imgo.util.LogMessageUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferenceUtil;
import com.rallerel.imgo.util.UrlParamUtil;
import com.rallerel.imgo.vod.PlayerAuthRouterEntity;
import com.rallerel.imgo.vod.PlayerTraceInfo;
import com.rallerel.mpdt.statistics.EventStatistics;
import com.rallerel.player.PlayerResources;
import com.talvibex.reconfiguration.activity.details.video.PlayerRealUrlEntity;
import com.rallerel.player.newplayer.playerlayer.data.PlayerData;
import com.rallerel.player.newplayer.playerlayer.core.PlayerLayer;
import com.cyvenor.downloader.DownloaderHelper;
import com.cyvenor.task.http.HttpFormatException;
import com.cyvenor.task.http.HttpParams;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state of its own; every step reads and writes the shared playerData and drives the
 * spinner and tip banner of uiLayer.
 */
public class PlayerAsyncTask {
    private PlayerLayer uiLayer;
    private PlayerData playerData;

    public PlayerAsyncTask(PlayerLayer uiLayer, PlayerData playerData) {
        this.uiLayer = uiLayer;
        this.playerData = playerData;
    }

    /**
     * Entry point for a switch. The spinner is shown first, and each branch that stops without
     * requesting a URL hides it again.
     */
    @VodFlowBeforeExcuteAnnotation(bid = "01", step = "29", isPublic = true, isCompleteLog = false)
    public void asyncChangeDefinition(PlayerAuthRouterEntity router) {

        WorkFlowLogger.logStep("def", "true");
        uiLayer.loadingController.show();

        PlayerAuthRouterEntity target = router;

        PlayerAuthRouterEntity previous = playerData.lastRouterEntity;
        boolean checkPrepared = true;
        // No seamless switch runs when the target is null or its definition equals the pending
        // one. If nothing is pending, the same rule applies to the current definition. In that
        // case only the spinner and the tip banner are cleared.
        if (target == null
                || ((previous == null && playerData.routerEntity != null && playerData.routerEntity.definition == target.definition) ||
                (previous != null && previous.definition == target.definition))) {
            checkPrepared = false;
        }
        if (!checkPrepared) {
            uiLayer.loadingController.hide();
            uiLayer.tipView.hideAll();
        } else {
            // A target with no URL and needPay == 1 only shows its tips as a toast.
            // lastRouterEntity is not touched, so the current definition keeps playing and there
            // is nothing to revert.
            if ((target.url == null || target.url.trim().equals("")) && target.needPay == 1) {
                uiLayer.loadingController.hide();
                playerData.showToast(target.tips, false);
                return;
            }
            // 流量提醒
            if (NetworkUtil.isMobileNetwork()
                    && PreferenceUtil.getBoolean("me_setting_play_warn_non_wifi", true)
                    && !DownloaderHelper.isDownloadingNow()
                    && !playerData.sourceTask.isSourceCached(String.valueOf(target.definition))) {
                // On mobile data, with the warning setting on (default true), no download running
                // and the target not cached, the switch stops and waits for the user's answer.
                // Nothing is staged, so the request is not sent from here.
                playerData.sourceTask.pauseDownload();
                uiLayer.loadingController.hide();
                uiLayer.askNonWifiPlay(true, target.definition, playerData.pendingUrl);
            } else {
                if (playerData.p2pManager != null && playerData.lastRouterEntity != null) {
                    playerData.p2pManager.switchP2pDefinition(playerData.videoId, playerData.lastRouterEntity.definition);
                }
                LogWorkFlow.i("00", getClass().getName(),
                        LogMessageUtil.buildLogMessage(new String[]{"asyncChangeDefinition", "change to definitionName:" + target.name + ",definition:" + target.definition}));
                // Cancels any URL request still in flight for an earlier target before that target
                // is replaced.
                if (playerData.refreshTask != null) {
                    playerData.httpTask.cancel(playerData.refreshTask);
                }
                // Starts a fresh switch: the first domain, no playback retries, not yet prepared,
                // and no server-IP trail from an earlier attempt.
                playerData.lastRouterEntity = target;
                playerData.domainIndex = 0;
                playerData.retryCount = 0;
                playerData.isPrepared = false;
                playerData.svrIpParam = "";
                //AsyncChangeDefinition需要刷新banner文案
                if (playerData.lastRouterEntity != null) {
                    uiLayer.tipView.showTip(ImgoApp.getContext().getString(PlayerResources.Strings.player_async_definition_changing, playerData.lastRouterEntity.name), false);
                } else {
                    uiLayer.tipView.showTip(ImgoApp.getContext().getString(PlayerResources.Strings.player_async_definition_changing, ""), false);
                }
                // Stays true until revertDefinitionChange or commitTargetDefinition clears it.
                playerData.isDefinitionChanging = true;
                requestDefinitionUrl(target);
            }
        }
    }

    /**
     * Picks the domain at domainIndex and clamps it to the last entry. With three domains and
     * domainIndex 5, the domain at index 2 is used. With no domains the empty string is passed to
     * urlTask.build.
     */
    private String buildRouterUrl(PlayerAuthRouterEntity authRouterBean) {
        String domain = "";
        if (playerData.authData != null && playerData.authData.videoDomains != null && playerData.authData.videoDomains.size() > 0) {
            if (playerData.domainIndex < playerData.authData.videoDomains.size()) {
                domain = playerData.authData.videoDomains.get(playerData.domainIndex);
            } else {
                domain = playerData.authData.videoDomains.get(playerData.authData.videoDomains.size() - 1);
            }
        }
        return playerData.urlTask.build(domain, authRouterBean);
    }

    /**
     * Issues one URL request for the staged target. Success goes on to handleRealUrl, business
     * errors revert at once, and other errors go to reportRequestError, which may retry on another
     * domain.
     */
    private void requestAsyncUrl(final PlayerAuthRouterEntity authEntity) {
        final String routerUrl = buildRouterUrl(authEntity);
        LogWorkFlow.d("00", getClass().getName(),
                LogMessageUtil.buildLogMessage(new String[]{"getAsyncUrlRequest", "routerUrl:" + routerUrl}));

        if (playerData.refreshTask != null) {
            playerData.httpTask.cancel(playerData.refreshTask);
        }

        // Cleared so that a P2P task from an earlier attempt is not kept; handleRealUrl sets it
        // again only if P2P starts.
        playerData.p2pTaskBackup = null;

        // 发起异步切换请求
        playerData.refreshTask = playerData.httpTask.createRequest(true).request(routerUrl, new HttpParams(), new ImgoHttpCallBack() {
            @Override
            public void previewCache(Object o) {
                PlayerRealUrlEntity entity = (PlayerRealUrlEntity) o;
                handleCache(entity);
            }

            @Override
            public void success(Object o) {
                PlayerRealUrlEntity entity = (PlayerRealUrlEntity) o;
                handleSuccess(entity);
            }

            @Override
            public void failed(Object o, int httpStatus, int code, @Nullable String message, @Nullable Throwable throwable) {
                handleFailed((PlayerRealUrlEntity) o, httpStatus, code, message, throwable);
            }

            // Cached previews are ignored, so only a network result moves the switch forward.
            public void handleCache(PlayerRealUrlEntity data) {

            }

            public void handleSuccess(final PlayerRealUrlEntity data) {
                LogWorkFlow.d("00", getClass().getName(),
                        LogMessageUtil.buildLogMessage(new String[]{"getAsyncUrlRequest success", "url:" + data.info}));
                final PlayerTraceInfo traceInfo = new PlayerTraceInfo();
                traceInfo.stepDuration = getTraceObject().getStepDuration(1);
                playerData.backupRealUrl = data;
                Map<String, String> param = new HashMap<String, String>();
                param.put("did", DeviceUtil.getDeviceId());
                param.put("suuid", AppGlobal.getInstance().sUuid);
                // Adds did and suuid to the returned URL. playUrl starts equal to proxyUrl and is
                // replaced in handleRealUrl only when P2P supplies its own URL.
                playerData.proxyUrl = UrlParamUtil.appendParams(data.info, param);
                playerData.playUrl = playerData.proxyUrl;
                // handleRealUrl runs only after sourceTask reports that preparation of this
                // definition has finished.
                playerData.sourceTask.prepareSource(String.valueOf(authEntity.definition), new DownloaderHelper.DownloadCallback() {
                    @Override
                    public void onFinished(boolean b, String path, String filePath, String videoId) {
                        handleRealUrl(getTraceObject().getFinalUrl(), authEntity, data, traceInfo);
                    }
                });
            }

            public void handleFailed(PlayerRealUrlEntity baseResultBean, int httpStatus, int code, @Nullable String message, @Nullable Throwable throwable) {
                PlayerTraceInfo traceInfo = new PlayerTraceInfo();
                traceInfo.stepDuration = getTraceObject().getStepDuration(1);
                // A business error reverts without trying another domain, because retrying a
                // different host is only done for transport-level failures.
                if (getErrorType() == ErrorType.BUSINESS_ERROR) {// 当前请求失败时的错误类型
                    LogWorkFlow.e("00", getClass().getName(),
                            LogMessageUtil.buildLogMessage(new String[]{"getAsyncUrlRequest BUSINESS_ERROR", "httpStatus:" + httpStatus + ",code:" + code}));
                    revertDefinitionChange();
                    EventStatistics.reportEvent("点播二层无缝业务异常code:" + code + " info:" + message, "310001");
                } else {
                    LogWorkFlow.e("00", getClass().getName(),
                            LogMessageUtil.buildLogMessage(new String[]{"getAsyncUrlRequest HTTP_ERROR", "httpStatus:" + httpStatus + ",code:" + code}));
                    reportRequestError(getTraceObject().getFinalUrl(), authEntity, httpStatus, throwable, traceInfo);
                }
            }
        });
    }

    /**
     * Drops the pending-switch fields. After a commit their values have already been copied into
     * the current fields, and after a revert they are discarded.
     */
    public void resetPlayState() {
        playerData.lastRouterEntity = null;
        playerData.backupRealUrl = null;
        playerData.proxyUrl = null;
        playerData.playUrl = null;
        playerData.backupProxyUrl = null;
    }

    /**
     * Guards each request and retry. A target without a URL, or auth data without domains, reverts
     * instead of sending a request.
     */
    private void requestDefinitionUrl(PlayerAuthRouterEntity target) {
        boolean isInvalid = (null == target || null == target.url || target.url.equals(""));
        if (isInvalid) {
            revertDefinitionChange();
        } else if (null == playerData.authData || null == playerData.authData.videoDomains || playerData.authData.videoDomains.isEmpty()) {
            revertDefinitionChange();
        } else {
            requestAsyncUrl(target);
        }
    }

    /**
     * Abandons the pending switch and keeps the current definition. Called from every give-up
     * path: validation, business error, domain exhaustion, retry exhaustion, lost network and a
     * non-zero completion event.
     */
    public void revertDefinitionChange() {//清空目标清晰度所有信息参数信息，恢复当前清晰度
        // 如果无缝换源失败，清空无缝换源过程中用到的变量
        playerData.isDefinitionChanging = false;
        // Keeps previousDefinition at the definition still playing, the same value
        // onDefinitionChangeFailed sets.
        playerData.previousDefinition = playerData.definition;

        if (playerData.p2pManager != null && playerData.lastRouterEntity != null) {
            playerData.p2pManager.switchP2pDefinition(playerData.videoId, playerData.lastRouterEntity.definition);
        }

        // The failure tip names both the target and the definition kept. Without a current
        // routerEntity no tip is shown, and resetPlayState below still clears lastRouterEntity.
        if (playerData.routerEntity != null) {
            if (playerData.lastRouterEntity != null) {
                uiLayer.tipView.showTip(
                        ImgoApp.getContext().getResources().getString(PlayerResources.Strings.player_async_definition_change_failed, playerData.lastRouterEntity.name, playerData.routerEntity.name), true);
            } else {
                uiLayer.tipView.showTip(
                        ImgoApp.getContext().getResources().getString(PlayerResources.Strings.player_async_definition_change_failed, "", playerData.routerEntity.name), true);
            }
            playerData.lastRouterEntity = null;
            uiLayer.tipView.setDefinitionTip(playerData.definition);
        }
        resetPlayState();
    }

    /**
     * Validates the real-URL response, picks the play URL (P2P or direct) and starts videoTask. A
     * malformed response or an exception counts as a failure of the current domain.
     */
    private void handleRealUrl(String url, PlayerAuthRouterEntity routerEntity, PlayerRealUrlEntity realUrlEntity, PlayerTraceInfo traceInfo) {
        // For example, status "fail" or a blank info retries with code "02.100003". It passes HTTP
        // status 200 because the request itself did succeed.
        if (realUrlEntity == null || realUrlEntity.info == null || realUrlEntity.info.trim().equals("") || realUrlEntity.status == null || !realUrlEntity.status.equals("ok")) {
            retryWithNextDomain(url, routerEntity, "02.100003", 200, traceInfo);
        } else {
            try {
                playerData.playerTaskSet.recordRealUrl(url, routerEntity, 4, traceInfo);

                playerData.playerTaskSet.hasLowerDefinition();

                // P2P is used only when no committed backup proxy URL exists, a P2P manager is
                // present and playback is not offline.
                if (playerData.lastBackupProxyUrl == null && playerData.p2pManager != null && !playerData.isOffline) {
                    try {
                        String videoId = playerData.videoId;
                        int definition = playerData.lastRouterEntity.definition;
                        playerData.p2pTaskBackup = playerData.p2pManager.startP2p(playerData.proxyUrl, playerData.backupRealUrl.isothercdn, videoId, definition);
                        String proxyUrl = playerData.proxyUrl;
                        // When startP2p returns null, the direct proxy URL is played.
                        if (playerData.p2pTaskBackup != null) {
                            proxyUrl = playerData.p2pManager.getP2pUrl(videoId, definition);
                        }

                        WorkFlowLogger.WorkFlowLogBuilder wflBuilder = new WorkFlowLogger.WorkFlowLogBuilder();
                        wflBuilder.setTag(PlayerData.class.getSimpleName())
                                .setStep("01").setCode("19")
                                .setAction("asyncGetUrlSuccess").setSuuid(AppGlobal.getInstance().sUuid)
                                .setSuccess(true).putParam("vid", playerData.videoId)
                                .putParam("proxurl", proxyUrl);

                        wflBuilder.build().send();

                        playerData.playUrl = proxyUrl;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    playerData.playUrl = playerData.proxyUrl;
                }
                playerData.videoTask.start();
            } catch (Exception e) {
                // Any other exception, including one from videoTask.start, is treated as a domain
                // failure with code "02.100001".
                e.printStackTrace();
                retryWithNextDomain(url, routerEntity, "02.100001", 200, traceInfo);
            }
        }
    }

    // 点播二层无缝换源请求错误
    private void reportRequestError(String url, PlayerAuthRouterEntity routerEntity, int httpStatus, Throwable throwable, PlayerTraceInfo traceInfo) {
        // The default code is "201" followed by the status, so 404 gives "201404". A timeout or
        // format exception overrides this whatever the status is.
        String errorCode = "201" + String.valueOf(httpStatus);
        if (throwable != null) {
            if (throwable instanceof SocketTimeoutException) {
                errorCode = "203000";
            } else if (throwable instanceof HttpFormatException) {
                errorCode = "202000";
            }
        }
        // The retry or revert is issued before the failure is recorded, so recordFailure sees
        // state that may already be reverted.
        retryWithNextDomain(url, routerEntity, errorCode, httpStatus, traceInfo);
        playerData.playerTaskSet.recordFailure(httpStatus, throwable, traceInfo.stepDuration, true);
    }

    /**
     * Only event type 2 acts on the switch; other types are just logged.
     */
    public void onDefinitionChangeInfo(String url, int type, int time) {
        LogWorkFlow.i("00", getClass().getName(),
                LogMessageUtil.buildLogMessageSimple(new String[]{"asyncChangeDefinitionInfo", "event:" + type + ",time:" + time + ",url:" + url}));
        if (type == 2) {
            onDefinitionPrepared();
        }
    }

    /**
     * Commits only while a switch is pending. Since commit clears lastRouterEntity, a repeated
     * prepared event does nothing.
     */
    private void onDefinitionPrepared() {
        LogWorkFlow.i("00", getClass().getName(), "asyncChangeDefinitionPrepared IN");
        if (playerData.lastRouterEntity != null) {
            playerData.changeState = 4;
            playerData.savedRetryCount = playerData.retryCount;
            playerData.setPlayState(4);

            commitTargetDefinition();

            playerData.isPrepared = true;
        }
    }

    /**
     * Promotes the staged target to current. Backup URLs become the last* fields, routerEntity and
     * definition take the target, and the choice is stored under "video_definition".
     */
    public void commitTargetDefinition() { //将清晰度切换成功后池的信息提交，将目标临时池变量更新到当前的变量池
        if (playerData.lastRouterEntity != null) {
            playerData.isDefinitionChanging = false;

            // When the definitions differ, P2P is pointed at the definition being replaced, read
            // before routerEntity is overwritten below.
            if (playerData.p2pManager != null && playerData.routerEntity != null && playerData.lastRouterEntity.definition != playerData.routerEntity.definition) {
                playerData.p2pManager.switchP2pDefinition(playerData.videoId, playerData.routerEntity.definition);
            }

            LogWorkFlow.i("00", getClass().getName(), "changeTargetInfo target:" + playerData.lastRouterEntity.definition
                    + " to current");
            playerData.realUrl = playerData.backupRealUrl;
            playerData.lastProxyUrl = playerData.proxyUrl;
            playerData.lastPlayUrl = playerData.playUrl;
            playerData.lastBackupProxyUrl = playerData.backupProxyUrl;
            playerData.lastBackupPlayUrl = playerData.backupPlayUrl;
            playerData.routerEntity = playerData.lastRouterEntity;
            playerData.definition = playerData.lastRouterEntity.definition;

            PreferenceUtil.putInt("video_definition", playerData.lastRouterEntity.definition);
            playerData.switchCount = 0;//清晰度切换成功计数器重新计数
            if (playerData.routerEntity != null) {
                uiLayer.tipView.setDefinitionTip(playerData.definition);
            }
            // Clears lastRouterEntity, so a later commit, prepared event or revert finds no
            // pending switch.
            resetPlayState();
        }
    }

    /**
     * Applies the committed definition to the player task set, resets the player and reports the
     * result. routerEntity must be non-null here, because its definition and name are read without
     * checks.
     */
    private void onDefinitionChangeSuccess() {
        LogWorkFlow.i("00", getClass().getName(), "onAsyncChangeDefinitionSuccess IN");
        // If no prepared event arrived, the commit happens here. isPrepared is then set back to
        // false, leaving the flag as it was before.
        if (!playerData.isPrepared) {
            onDefinitionPrepared();
            playerData.isPrepared = false;
        }
        playerData.playerTaskSet.setAutoPlay(true);

        playerData.playerTaskSet.setDefinition(playerData.routerEntity.definition);
        playerData.playerTaskSet.setRouterEntity(playerData.routerEntity);
        playerData.playerTaskSet.setReadyState(true);

        playerData.playerTaskSet.setRealUrl(playerData.realUrl);
        playerData.playerTaskSet.resetPlayer();
        playerData.playerTaskSet.setSeekPosition(900, 0);

        boolean isSuccess = false;
        // An empty serverIp or "0" is reported to showSwitchResult as unsuccessful.
        if (!TextUtils.isEmpty(playerData.serverIp) && !TextUtils.equals(playerData.serverIp, "0")) {
            isSuccess = true;
        }
        uiLayer.tipView.showSwitchResult(isSuccess, playerData.serverIp);
        uiLayer.tipView.showTip(
                ImgoApp.getContext().getResources().getString(PlayerResources.Strings.player_async_definition_change_success, playerData.routerEntity.name), true);
        uiLayer.tipView.showDefinitionName(playerData.routerEntity.name);
    }

    /**
     * Event 0 completes the switch; any other value reverts it.
     */
    public void onDefinitionChangeComplete(String url, int event, int time) {
        LogWorkFlow.i("00", getClass().getName(),
                LogMessageUtil.buildLogMessageSimple(new String[]{"asyncChangeDefinitionComplete", "type:" + event + ",time:" + time + ",url:" + url}));
        if (event == 0) {
            onDefinitionChangeSuccess();
        } else {
            revertDefinitionChange();
        }
    }

    /**
     * Retries a failed playback of the new definition, or reverts when the network is down or the
     * retries are used up.
     */
    public void onDefinitionChangeFailed(int errorcode, int ext) {
        // 当切换不成功时，网络被关闭，直接revert
        if (!NetworkUtil.isNetworkAvailable()) {
            revertDefinitionChange();
        } else {
            LogWorkFlow.i("00", getClass().getName(), "asyncChangeDefinitionFailed IN");

            if (playerData.p2pManager != null && playerData.routerEntity != null) {
                playerData.p2pManager.switchP2pDefinition(playerData.videoId, playerData.routerEntity.definition);
            }

            playerData.previousDefinition = playerData.definition;

            // With maxRetryCount 2, the first two failures raise retryCount to 1 and then 2 and
            // re-request. The third failure finds it equal to 2 and gives up. A count above the
            // maximum does nothing.
            if (playerData.retryCount < playerData.maxRetryCount) {
                playerData.retryCount++;
                playerData.changeState = 2;
                reportDefinitionChange(errorcode, ext, false);
            } else if (playerData.retryCount == playerData.maxRetryCount) {
                reportDefinitionChange(errorcode, ext, true);
                revertDefinitionChange();
            }
        }
    }

    // 点播二层无缝换源错误
    private void retryWithNextDomain(String url, PlayerAuthRouterEntity routerEntity, String errorCode, int httpStatus, PlayerTraceInfo traceInfo) {
        // The limit is min(2, domains - 1). With three or more domains, indices 0, 1 and 2 are
        // tried and the failure at 2 gives up. With one domain the limit is 0, so the first
        // failure gives up.
        PlayerData playData = playerData;
        int maxRetryValue = Math.min(2, playData.getDomainList().size() - 1);
        playerData.changeState = 2;
        if (playerData.domainIndex < maxRetryValue) {
            playerData.domainIndex++;
            playerData.playerTaskSet.recordError(url, routerEntity, errorCode, "", playerData.maxRetryCount, false, httpStatus, traceInfo);
            requestDefinitionUrl(playerData.lastRouterEntity);
        } else if (playerData.domainIndex == maxRetryValue || maxRetryValue == -1) {
            playerData.playerTaskSet.recordError(url, routerEntity, errorCode, "", playerData.maxRetryCount, true, httpStatus, traceInfo);
            revertDefinitionChange();
            EventStatistics.reportEvent("点播二层无缝网络异常code:" + errorCode, "310001");
        }
    }

    /**
     * For a retry, records which server failed and re-requests the target. For the final failure,
     * it clears that trail and only records the failure.
     */
    public void reportDefinitionChange(int errorcode, int ext, boolean hasTryed) {
        if (!hasTryed) {
            // 从代理地址中取出服务器主机部分
            String svrUrl = playerData.proxyUrl;
            if (svrUrl != null) {
                int index = svrUrl.indexOf("//");
                if (index >= 0 && index + 2 < svrUrl.length()) {
                    svrUrl = svrUrl.substring(index + 2);
                    index = svrUrl.indexOf("/");
                    if (index >= 0) {
                        svrUrl = svrUrl.substring(0, index);
                    }
                }
            }
            // The first retry starts the parameter as "&svrip=host". Later retries append ",host"
            // to prevSvrIp, which is not set in this class.
            if (playerData.retryCount == 1) {
                playerData.svrIpParam = "&svrip=" + svrUrl;
            } else {
                playerData.svrIpParam = playerData.prevSvrIp + "," + svrUrl;
            }
            playerData.playerTaskSet.recordDefinitionChange(playerData.lastRouterEntity, playerData.backupRealUrl, playerData.backupProxyUrl, errorcode, ext, "vod", hasTryed);
            // The re-request keeps the current domainIndex, which is not reset for playback
            // retries.
            requestDefinitionUrl(playerData.lastRouterEntity);
        } else {
            playerData.svrIpParam = "";
            playerData.playerTaskSet.recordDefinitionChange(playerData.lastRouterEntity, playerData.backupRealUrl, playerData.backupProxyUrl, errorcode, ext, "vod", hasTryed);
        }
    }
}
