/*
 * Switches the video definition asynchronously while the current stream keeps playing. All switch
 * state lives in the shared PlayerData, and all feedback goes through PlayerView.
 * asyncChangeDefinition stores the chosen router as pending and requests its real URL. The HTTP
 * callback checks the answer, may route it through a P2P proxy, and hands the URL to the URL
 * handler. The player then calls back through onDefinitionInfo, onDefinitionChangeComplete or
 * onDefinitionChangeFailed, which either promote the pending fields to the current ones or give
 * up. Failed URL requests move through up to three video domains, failed playback retries up to
 * maxRetryCount times, and every give-up path ends in restoreCurrentDefinition, which clears the
 * pending fields.
 */
package com.rallerel.player.task;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.aop.VodFlowBeforeExcuteAnnotation;
import com.rallerel.imgo.global.GlobalSession;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.log.workflow.WorkFlowReporter;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.DeviceUtil;
import com.rallerel.imgo.util.LogStringUtil;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.imgo.vod.PlayerAuthRouterEntity;
import com.rallerel.imgo.vod.StepTrace;
import com.talvibex.reconfiguration.activity.details.video.PlayerRealUrlEntity;
import com.rallerel.player.dataview.PlayerData;
import com.rallerel.player.dataview.PlayerView;
import com.cyvenor.downloader.DownloaderHelper;
import com.cyvenor.downloader.p2p.ImgoP2pTask;
import com.cyvenor.task.http.HttpFormatException;
import com.cyvenor.task.http.HttpParams;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

public class PlayerAsyncTask {
    private static final String TAG = "PlayerAsyncTask";
    private PlayerData playerData;
    private PlayerView playerView;

    public PlayerAsyncTask(PlayerData playerData, PlayerView playerView) {
        // Both references are kept as given, so every state change below writes into the same
        // playerData that the callers read.
        this.playerData = playerData;
        this.playerView = playerView;
    }

    /**
     * A switch starts only when entity is non-null and differs from the pending definition, or
     * from the selected one when nothing is pending. With selected 2, nothing pending and entity
     * 2, only onSameDefinition runs. With pending 3, a request for 2 still goes ahead.
     */
    @VodFlowBeforeExcuteAnnotation(bid = "01", isCompleteLog = false, isPublic = true, step = "29")
    public void asyncChangeDefinition(View v, final PlayerAuthRouterEntity entity) {
        WorkFlowReporter.putExtra("def", "true");
        if (playerData.videoPlayer != null) {
            playerData.videoPlayer.hideMenu();
        }

        PlayerAuthRouterEntity targetEntity = playerData.pendingRouter;
        if (entity != null && (targetEntity != null || playerData.selectedRouter == null || playerData.selectedRouter.definition != entity.definition)
                && (targetEntity == null || targetEntity.definition != entity.definition)) {
            // The switch proceeds when the router has a non-blank URL or needPay is not 1. A paid
            // router without a URL pauses playback and shows the router's tips instead of
            // switching.
            if (entity.url != null && !entity.url.trim().equals("") || entity.needPay != 1) {
                boolean warnNonWifi = NetworkUtil.isMobileNetwork() && PreferencesUtil.getBoolean("me_setting_play_warn_non_wifi", true);

                // The warning applies only on a mobile network with the setting on (default true),
                // without free flow, and when the cache for the target definition is not ready.
                // Then nothing is switched: the cache manager is reset, playback pauses and the
                // user is asked first.
                if (warnNonWifi && !DownloaderHelper.isFreeFlow()
                        && !playerData.cacheManager.isReady(String.valueOf(entity.definition))) {
                    playerData.cacheManager.reset();
                    if (playerData.videoPlayer != null) {
                        playerData.videoPlayer.pause();
                    }
                    if (playerView.nonWifiTipView != null) {
                        playerView.nonWifiTipView.show(true, entity.definition, playerData.nonWifiTip);
                    }
                } else {
                    // The P2P task of an earlier pending definition is stopped here, because once
                    // pendingRouter is overwritten that definition is no longer available to
                    // stopTask.
                    if (playerData.p2pManager != null && playerData.pendingRouter != null) {
                        playerData.p2pManager.stopTask(playerData.videoId, playerData.pendingRouter.definition);
                    }

                    LogWorkFlow.i("00", getClass().getName(), LogStringUtil.format(new String[]{"asyncChangeDefinition", "change to definitionName:" + entity.name + ",definition:" + entity.definition}));

                    if (playerData.pendingRequest != null) {
                        playerData.httpClient.cancel(playerData.pendingRequest);
                    }

                    // Each new switch restarts domain rotation and playback retries from zero and
                    // clears the svrip suffix built by reportDefinitionError. Clearing prepared
                    // tells onDefinitionChangeSuccess that the prepare step has not run yet.
                    playerData.pendingRouter = entity;
                    playerData.domainIndex = 0;
                    playerData.retryIndex = 0;
                    playerData.prepared = false;
                    playerData.svrIpExtra = "";
                    playerView.showSwitchingTip();
                    if (playerData.pendingRouter != null) {
                        playerView.setSwitchingDefinition(playerData.pendingRouter.name);
                    } else {
                        playerView.setSwitchingDefinition("");
                    }

                    // switching stays true until switchToTargetDefinition or
                    // restoreCurrentDefinition clears it.
                    playerData.switching = true;

                    requestPlayerUrl(entity);
                }
            } else {
                if (playerData.videoPlayer != null) {
                    playerData.videoPlayer.pause();
                }
                playerView.showTips(entity.tips, false);
            }
        } else {
            playerView.onSameDefinition();
        }
    }

    /**
     * Picks the domain at domainIndex, falling back to the last domain when the index is past the
     * end; with three domains and domainIndex 5 it uses index 2. Without auth data or domains, the
     * URL is built with an empty domain.
     */
    private String buildRouterUrl(PlayerAuthRouterEntity entity) {
        String videoDomain = "";
        if (playerData.authData != null && playerData.authData.videoDomains != null && playerData.authData.videoDomains.size() > 0) {
            videoDomain = playerData.domainIndex < playerData.authData.videoDomains.size() ? playerData.authData.videoDomains.get(playerData.domainIndex) : playerData.authData.videoDomains.get(playerData.authData.videoDomains.size() - 1);
        }
        return playerData.urlBuilder.buildUrl(videoDomain, entity);
    }

    // 异步切清晰：请求真实播放地址
    private void requestAsyncUrl(final PlayerAuthRouterEntity entity) {
        // Each call replaces pendingRequest and cancels the previous one first, so a domain retry
        // supersedes the earlier attempt; caching is enabled for the request.
        String routerUrl = buildRouterUrl(entity);
        Logger.debug(TAG, "getAsyncUrlRequest routerUrl:" + routerUrl);
        LogWorkFlow.d("00", getClass().getName(), LogStringUtil.format(new String[]{"getAsyncUrlRequest", "routerUrl:" + routerUrl}));

        if (playerData.pendingRequest != null) {
            playerData.httpClient.cancel(playerData.pendingRequest);
        }

        playerData.pendingRequest = playerData.httpClient.setCacheEnabled(true).request(routerUrl, new HttpParams(), new ImgoHttpCallBack() {
            @Override
            public void failed(Object errType, int httpStatus, int errCode, @Nullable String errMessage, @Nullable Throwable errThrowable) {
                handleUrlFailure((PlayerRealUrlEntity) errType, httpStatus, errCode, errMessage, errThrowable);
            }

            @Override
            public void previewCache(Object o) {
                // Cached previews go to onCacheEmpty, which does nothing, so only the success
                // result moves the switch forward.
                onCacheEmpty((PlayerRealUrlEntity) o);
            }

            @Override
            public void success(Object o) {
                handleUrlSuccess((PlayerRealUrlEntity) o);
            }

            public void onCacheEmpty(PlayerRealUrlEntity urlEntity) {

            }

            // Stores the real URL as pending and appends the device id and suuid to form
            // routedUrl. That URL serves as playUrl until a P2P proxy may replace it. The cache
            // check result is ignored: onUrlRequestSuccess runs whatever the callback reports.
            public void handleUrlSuccess(final PlayerRealUrlEntity realUrl) {
                LogWorkFlow.d("00", getClass().getName(), LogStringUtil.format(new String[]{"getAsyncUrlRequest success", "url:" + realUrl.info}));

                final StepTrace stepTrace = new StepTrace();
                stepTrace.duration = getTraceObject().getStepDuration(1);

                playerData.pendingRealUrl = realUrl;
                Map<String, String> params = new HashMap<>();
                params.put("did", DeviceUtil.getDeviceId());
                params.put("suuid", GlobalSession.getInstance().suuid);
                playerData.routedUrl = UrlUtil.appendParams(realUrl.info, params);
                playerData.playUrl = playerData.routedUrl;

                playerData.cacheManager.check(String.valueOf(entity.definition), new DownloaderHelper.ResultCallback() {
                    @Override
                    public void onResult(boolean success, String sdcard, String cacheDir, String fileExt) {
                        onUrlRequestSuccess(getTraceObject().getFinalUrl(), entity, realUrl, stepTrace);
                    }
                });
            }

            // A business error gives up at once and restores the old definition. Any other error
            // goes to onUrlRequestFailed, which tries the next domain.
            public void handleUrlFailure(PlayerRealUrlEntity errType, int httpStatus, int errCode, @Nullable String errMsg, @Nullable Throwable errThrowable) {
                StepTrace stepTrace = new StepTrace();
                stepTrace.duration = getTraceObject().getStepDuration(1);

                if (getErrorType() == ErrorType.BUSINESS_ERROR) {
                    LogWorkFlow.e("00", getClass().getName(), LogStringUtil.format(new String[]{"getAsyncUrlRequest BUSINESS_ERROR", "httpStatus:" + httpStatus + ",code:" + errCode}));

                    restoreCurrentDefinition();
                } else {
                    LogWorkFlow.e("00", getClass().getName(), LogStringUtil.format(new String[]{"getAsyncUrlRequest HTTP_ERROR", "httpStatus:" + httpStatus + ",code:" + errCode}));

                    onUrlRequestFailed(getTraceObject().getFinalUrl(), entity, httpStatus, errMsg, errThrowable, stepTrace);
                }
            }
        });
    }

    /**
     * Clears the pending side of a switch. It runs on both success and failure, so afterwards
     * pendingRouter is null and later player events for that switch find nothing pending.
     */
    public void resetPlayingInfo() {
        playerData.pendingRouter = null;
        playerData.pendingRealUrl = null;
        playerData.routedUrl = null;
        playerData.playUrl = null;
        playerData.pendingCache = null;
    }

    // 获取异步切换地址
    private void requestPlayerUrl(PlayerAuthRouterEntity router) {
        // A router without a URL, or missing domain data, ends the switch without a request.
        // Domain retries and playback retries re-enter here with playerData.pendingRouter, so this
        // guard covers them too.
        if (router == null || router.url == null || router.url.equals("")) {
            restoreCurrentDefinition();
            return;
        }

        if (playerData.authData == null || playerData.authData.videoDomains == null || playerData.authData.videoDomains.isEmpty()) {
            Logger.debug(TAG, "getPlayerUrl, no domain data, won't get playing url and return!!");
            restoreCurrentDefinition();
            return;
        }

        requestAsyncUrl(router);
    }

    // 异步切清晰：切清晰失败，恢复原来清晰
    public void restoreCurrentDefinition() {
        // Abandons the pending switch: clears switching, stops the pending P2P task and, when a
        // definition is selected, shows which switch failed and puts the selected name back into
        // the view. With nothing pending, the failure message has an empty target name.
        playerData.switching = false;

        playerData.lastDefinition = playerData.definition;
        if (playerData.p2pManager != null && playerData.pendingRouter != null) {
            playerData.p2pManager.stopTask(playerData.videoId, playerData.pendingRouter.definition);
        }
        if (playerData.selectedRouter != null) {
            if (playerData.pendingRouter != null) {
                playerView.showSwitchFailed(playerData.pendingRouter.name, playerData.selectedRouter.name);
            } else {
                playerView.showSwitchFailed("", playerData.selectedRouter.name);
            }
            playerData.pendingRouter = null;
            playerView.setDefinitionName(playerData.selectedRouter.name);
            playerView.updateDefinitionList(playerData.selectedRouter.name);
        }
        resetPlayingInfo();
    }

    // 异步切清晰：获取切清晰地址成功
    private void onUrlRequestSuccess(String alias, PlayerAuthRouterEntity pendingRouter, PlayerRealUrlEntity realUrl, StepTrace stepTrace) {
        Logger.info(TAG, "asyncGetUrlSuccess in");

        // The answer is accepted only when info is non-blank and status is exactly "ok". Anything
        // else counts as error 02.100003 and moves to the next domain.
        if (realUrl != null && realUrl.info != null && !realUrl.info.trim().equals("") && realUrl.status != null && realUrl.status.equals("ok")) {
            Logger.info(TAG, "asyncGetUrlSuccess url:" + realUrl.info);

            try {
                if (playerData.controlListener != null) {
                    playerData.controlListener.onGetUrlStep(alias, pendingRouter, 4, stepTrace);
                    playerData.controlListener.onGetUrlEnd();
                }

                // P2P is used only with no active cache, a P2P manager present and P2P not
                // disabled. The task starts on routedUrl, and if one is created, playback goes
                // through the manager's proxy URL for this video and definition.
                if (playerData.activeCache == null && playerData.p2pManager != null && !playerData.p2pDisabled) {
                    try {
                        String vid = playerData.videoId;
                        int definition = playerData.pendingRouter.definition;

                        ImgoP2pTask task = playerData.p2pManager.startTask(playerData.routedUrl, playerData.pendingRealUrl.isothercdn, vid, definition);
                        String proxUrl = playerData.routedUrl;
                        if (task != null) {
                            proxUrl = playerData.p2pManager.getProxyUrl(vid, definition);
                        }

                        WorkFlowReporter.Builder reportBuilder = new WorkFlowReporter.Builder();
                        // The report carries the URL actually chosen, which is routedUrl when no
                        // P2P task was created.
                        reportBuilder.setClassName(PlayerData.class.getSimpleName())
                                .setBid("01")
                                .setStep("19")
                                .setMethodName("asyncGetUrlSuccess")
                                .setSuuid(GlobalSession.getInstance().suuid)
                                .setPublic(true)
                                .addParam("vid", playerData.videoId)
                                .addParam("proxurl", proxUrl);
                        reportBuilder.build().report();

                        playerData.playUrl = proxUrl;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    playerData.playUrl = playerData.routedUrl;
                }

                // Hands the chosen URL to the player. An exception here or in the listener calls
                // counts as error 02.100001 and triggers a domain retry with status 200.
                playerData.urlHandler.switchUrl(playerData.playUrl);
            } catch (Exception e) {
                e.printStackTrace();
                retryWithNextDomain(alias, pendingRouter, "02.100001", 200, stepTrace);
            }
        } else {
            retryWithNextDomain(alias, pendingRouter, "02.100003", 200, stepTrace);
        }
    }

    // 切清晰获取播放地址失败
    private void onUrlRequestFailed(String alias, PlayerAuthRouterEntity pendingRouter, int httpStatus, String errMsg, Throwable errThrowable, StepTrace stepTrace) {
        Logger.error(TAG, "asyncGetUrlFailed");

        // The code is "201" followed by the HTTP status, so 404 gives "201404". A socket timeout
        // gives 203000 and a format error 202000, whatever the status.
        String errorCode = "201" + String.valueOf(httpStatus);
        if (errThrowable != null) {
            if (errThrowable instanceof SocketTimeoutException) {
                errorCode = "203000";
            } else if (errThrowable instanceof HttpFormatException) {
                errorCode = "202000";
            }
        }

        // The domain retry runs in every case. Only the error notification depends on
        // controlListener.
        retryWithNextDomain(alias, pendingRouter, errorCode, httpStatus, stepTrace);
        // The error callback runs after the retry, so by then domainIndex may already point at the
        // next domain, or the switch may already be restored.
        if (playerData.controlListener != null) {
            playerData.controlListener.onGetUrlError(httpStatus, errMsg, errThrowable, true, stepTrace);
        }
    }

    /**
     * Only event 2 has an effect: it marks the pending definition as prepared. Other event codes
     * are just logged.
     */
    public void onDefinitionInfo(String alias, int what, int extra) {
        Logger.info(TAG, "asyncChangeDefinitionInfo event:" + what + ",time:" + extra + ",url:" + alias);

        LogWorkFlow.i("00", getClass().getName(), LogStringUtil.concat(new String[]{"asyncChangeDefinitionInfo", "event:" + what + ",time:" + extra + ",url:" + alias}));

        if (what == 2) {
            onDefinitionPrepared();
        }
    }

    // 切清晰准备就绪，可以播放
    private void onDefinitionPrepared() {
        // Runs only while a switch is pending. It sets play state and mode 4, records how many
        // playback retries were used, and promotes the pending definition. Because
        // switchToTargetDefinition clears pendingRouter, a second prepare or success event finds
        // nothing to do here.
        Logger.info(TAG, "asyncChangeDefinitionPrepared IN");

        LogWorkFlow.i("00", getClass().getName(), "asyncChangeDefinitionPrepared IN");

        if (playerData.pendingRouter != null) {
            playerData.playState = 4;
            playerData.retryCount = playerData.retryIndex;
            playerData.setPlayMode(4);

            switchToTargetDefinition();

            // prepared is set after promotion, so onDefinitionChangeSuccess skips repeating this
            // step.
            playerData.prepared = true;
        }
    }

    /**
     * Promotes each pending field (real URL, routed and play URL, cache and cache key, router,
     * definition) to its current counterpart. It stops the P2P task of the replaced definition
     * when that differs, saves the new definition as video_definition, resets switchOffset,
     * updates the view, then clears the pending fields.
     */
    public void switchToTargetDefinition() {
        if (playerData.pendingRouter != null) {
            playerData.switching = false;

            if (playerData.p2pManager != null && playerData.selectedRouter != null && playerData.pendingRouter.definition != playerData.selectedRouter.definition) {
                playerData.p2pManager.stopTask(playerData.videoId, playerData.selectedRouter.definition);
            }

            LogWorkFlow.i("00", getClass().getName(), "changeTargetInfo target:" + playerData.pendingRouter.definition + " to current");

            playerData.realUrlEntity = playerData.pendingRealUrl;
            playerData.serverUrl = playerData.routedUrl;
            playerData.videoUrl = playerData.playUrl;
            playerData.activeCache = playerData.pendingCache;
            playerData.activeCacheKey = playerData.pendingCacheKey;
            playerData.selectedRouter = playerData.pendingRouter;
            playerData.definition = playerData.pendingRouter.definition;

            PreferencesUtil.putInt("video_definition", playerData.pendingRouter.definition);

            playerData.switchOffset = 0;
            if (playerData.selectedRouter != null) {
                playerView.updateDefinitionList(playerData.selectedRouter.name);
                playerView.setDefinitionName(playerData.selectedRouter.name);
            }

            resetPlayingInfo();
        }
    }

    // 切清晰：切清晰成功
    private void onDefinitionChangeSuccess() {
        // If the prepare event never arrived, the prepare step runs now and prepared is then reset
        // to false. The listener receives the new router, definition and real URL, followed by
        // event 900.
        Logger.info(TAG, "onAsyncChangeDefinitionSuccess IN");

        LogWorkFlow.i("00", getClass().getName(), "onAsyncChangeDefinitionSuccess IN");

        if (!playerData.prepared) {
            onDefinitionPrepared();
            playerData.prepared = false;
        }

        if (playerData.controlListener != null) {
            playerData.controlListener.setAsyncSwitched(true);
            // selectedRouter must be non-null here; after the prepare step it holds the promoted
            // router.
            playerData.controlListener.setDefinition(playerData.selectedRouter.definition);
            playerData.controlListener.setRouterEntity(playerData.selectedRouter);
            playerData.controlListener.setDefinitionChanged(true);
            playerData.controlListener.setRealUrlEntity(playerData.realUrlEntity);
            playerData.controlListener.onDefinitionChanged();
            playerData.controlListener.sendEvent(900, 0);
        }

        // The biz tag is shown only for a non-empty bizCode other than "0".
        playerView.setBizTagVisible(!TextUtils.isEmpty(playerData.bizCode) && !TextUtils.equals(playerData.bizCode, "0"));
        playerView.setBizCode(playerData.bizCode);
        playerView.showSwitchSuccess(playerData.selectedRouter.name);
    }

    public void onDefinitionChangeComplete(String alias, int what, int extra) {
        Logger.info(TAG, "asyncChangeDefinitionComplete type:" + what + ",time:" + extra + ",url:" + alias);

        LogWorkFlow.i("00", getClass().getName(), LogStringUtil.concat(new String[]{"asyncChangeDefinitionComplete", "type:" + what + ",time:" + extra + ",url:" + alias}));

        // Completion type 0 means success; any other type abandons the switch and keeps the old
        // definition.
        if (what == 0) {
            onDefinitionChangeSuccess();
        } else {
            restoreCurrentDefinition();
        }
    }

    public void onDefinitionChangeFailed(int what, int extra) {
        // Without a network the switch is abandoned at once. Otherwise playback failures are
        // retried: with maxRetryCount 2, the first two failures raise retryIndex to 1 and 2 and
        // request the URL again, and the third reports a final error and restores the old
        // definition.
        if (!NetworkUtil.isNetworkAvailable()) {
            restoreCurrentDefinition();
        } else {
            LogWorkFlow.i("00", getClass().getName(), "asyncChangeDefinitionFailed IN");

            if (playerData.p2pManager != null && playerData.pendingRouter != null) {
                playerData.p2pManager.stopTask(playerData.videoId, playerData.pendingRouter.definition);
            }

            playerData.lastDefinition = playerData.definition;
            if (playerData.retryIndex < playerData.maxRetryCount) {
                playerData.retryIndex++;
                playerData.playState = 2;
                reportDefinitionError(what, extra, false);
            } else if (playerData.retryIndex == playerData.maxRetryCount) {
                reportDefinitionError(what, extra, true);
                restoreCurrentDefinition();
            }
        }
    }

    // 切清晰：切换下一个域名地址
    private void retryWithNextDomain(String alias, PlayerAuthRouterEntity pendingRouter, String errorCode, int httpStatus, StepTrace stepTrace) {
        // At most three domains are tried because lastDomainIndex is capped at 2. With five
        // domains, indexes 0, 1 and 2 are used; with a single domain the cap is 0, so the first
        // failure is final. An empty list gives -1, which also ends the switch.
        int lastDomainIndex = Math.min(2, playerData.getVideoDomains().size() - 1);
        playerData.playState = 2;

        // Below the last index, the next domain is tried after a non-final failure notice;
        // buildRouterUrl reads the new domain through domainIndex.
        if (playerData.domainIndex < lastDomainIndex) {
            playerData.domainIndex++;
            if (playerData.controlListener != null) {
                playerData.controlListener.onGetUrlFailed(alias, pendingRouter, errorCode, "", playerData.maxRetryCount, false, httpStatus, stepTrace);
            }

            requestPlayerUrl(playerData.pendingRouter);
        } else if (playerData.domainIndex == lastDomainIndex || lastDomainIndex == -1) {
            if (playerData.controlListener != null) {
                playerData.controlListener.onGetUrlFailed(alias, pendingRouter, errorCode, "", playerData.maxRetryCount, true, httpStatus, stepTrace);
            }

            restoreCurrentDefinition();
        }
    }

    /**
     * A non-final error records the host of routedUrl as an svrip query suffix and requests the
     * URL again for the same pending router. A final error clears the suffix and only notifies the
     * listener.
     */
    public void reportDefinitionError(int what, int extra, boolean isFinal) {
        String ipStr;

        if (!isFinal) {
            ipStr = playerData.routedUrl;
            if (ipStr != null) {
                // 取出地址中的主机部分
                int num = ipStr.indexOf("//");
                if (num >= 0 && num + 2 < ipStr.length()) {
                    ipStr = ipStr.substring(num + 2);
                    num = ipStr.indexOf("/");
                    if (num >= 0) {
                        ipStr = ipStr.substring(0, num);
                    }
                }
            }

            // The first retry starts the suffix as "&svrip=" plus the host. Later retries build it
            // from svrIpParam, a comma and the new host.
            if (playerData.retryIndex == 1) {
                playerData.svrIpExtra = "&svrip=" + ipStr;
            } else {
                playerData.svrIpExtra = playerData.svrIpParam + "," + ipStr;
            }

            if (playerData.controlListener != null) {
                playerData.controlListener.onPlayError(playerData.pendingRouter, playerData.pendingRealUrl, playerData.pendingCache, what, extra, "vod", isFinal);
            }

            // The retry keeps domainIndex, so it asks the same domain that produced the failing
            // URL.
            requestPlayerUrl(playerData.pendingRouter);
        } else {
            playerData.svrIpExtra = "";
            if (playerData.controlListener != null) {
                playerData.controlListener.onPlayError(playerData.pendingRouter, playerData.pendingRealUrl, playerData.pendingCache, what, extra, "vod", isFinal);
            }
        }
    }
}
