/*
 * Runs a seamless switch of playback definition while the current stream keeps playing.
 * asyncChangeDefinition checks the requested router entity and may pause for a mobile-data prompt
 * or a pay dialog. Otherwise it stores the entity as the target in the shared ChatPlayerModel and
 * requests its play URL through the CDN domain picked by mAsyncRouterIndex. A usable URL is
 * optionally wrapped in a P2P task and handed to the model's asyncRequestPlayStepThree; a failed
 * request retries the next domain up to a limit, then rolls back. Player callbacks promote the
 * target fields into the current ones through changeTargetInfo, or re-request the URL up to
 * mMaxRetryCount times before rolling back, and UI feedback goes out as ChatMessageBus events.
 */
package com.cyvenor.ui.player.chatroom.video.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.mpdt.util.UeecReporterUtil;
import com.rallerel.player.aop.VodFlowBeforeExcuteAnnotation;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceInfo;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerUrlEntity;
import com.rallerel.player.widget.DropToast;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.http.HttpFormatException;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMessageBus;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionHideDefinitionEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionLoadFreeIconEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionShowDefinitionEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionShowDefinitionFloatEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.PlayerShowErrorViewEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.PlayerShowFreeViewEvent;
import com.cyvenor.ui.player.chatroom.video.presenter.ChatPlayerPresenter;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

/**
 * 二层无缝切换逻辑
 */
public class ChatPlayerAsyncTask {
    /**
     * Gives access to playback control, the P2P manager, the report proxy and the free-traffic
     * task used throughout the switch.
     */
    ChatPlayerPresenter playerPresenter;
    /**
     * Shared state holder: the target (mAsync*) and current (mVideo*, mCurrent*) fields and the
     * retry counters that every method here reads and rewrites.
     */
    ChatPlayerModel playerModel;
    /**
     * Set once the target has been promoted by asyncChangeDefinitionPrepared, so
     * onAsyncChangeDefinitionSuccess does not promote it again; a new switch sets it back to
     * false.
     */
    private boolean isAsyncPrepared;
    /**
     * Kept so a newer switch or a retry can cancel the request still in flight before issuing the
     * next one.
     */
    private HttpRequest mUrlAsyncTaskTag; // 一二层无缝切换任务tag

    public ChatPlayerAsyncTask(ChatPlayerPresenter playerPresenter, ChatPlayerModel playerModel) {
        this.playerPresenter = playerPresenter;
        this.playerModel = playerModel;
    }

    /**
     * Entry point for a chosen definition. playVideo runs before any check, so the player is
     * resumed even when the request ends as a no-op.
     */
    @VodFlowBeforeExcuteAnnotation(bid = "01", step = "29", isPublic = true, isCompleteLog = false)
    @WithTryCatchRuntime
    public void asyncChangeDefinition(PlayerSourceRouterEntity entity) {
        MLog.i("00", this.getClass().getName(), "asyncChangeDefinition play");
        playerPresenter.playVideo();
        PlayerSourceRouterEntity routerInfo = playerModel.mAsyncRouterInfo;
        // A switch goes ahead only if the entity differs from the pending target or, with no
        // target pending, from the current definition (or there is no current one). Example:
        // current 2, no target, request 2 only hides the panel; request 3 proceeds; with 3 already
        // pending, another request for 3 is ignored.
        if (entity != null && ((routerInfo == null && (playerModel.mCurrentRouterInfo == null || playerModel.mCurrentRouterInfo.definition != entity.definition)) || (routerInfo != null && routerInfo.definition != entity.definition))) {
            // A paid entry with a blank url goes to the pay dialog below; entries with a url, or
            // that need no payment, continue.
            if ((entity.url != null && !entity.url.trim().equals("")) || entity.needPay != 1) {
                // On mobile data with the non-wifi warning on (true when unset), no download
                // running, and changeAsynFreeDenifition returning false for this definition,
                // playback pauses and the free-traffic prompt is shown instead of switching.
                if (NetworkUtil.isMobileNetworkActive() //当前为移动网络
                        && PreferencesUtil.getBoolean("me_setting_play_warn_non_wifi", true) //当前配置为流量观看设置提示
                        && !DownloadHelper.isDownloading()
                        && !playerPresenter.getFreeTask().changeAsynFreeDenifition(String.valueOf(entity.definition))
                        ) {
                    playerPresenter.getFreeTask().setAsynFreeDenifition();
                    playerPresenter.pauseVideo();
                    ChatMessageBus.getInstance().post(new PlayerShowFreeViewEvent(2, true, entity.definition,
                            playerModel.mFreeAsyncTargetDefinition));
                } else {
                    // 释放p2p
                    if (playerPresenter.getP2pPlayerMgr() != null) {
                        // The previous target's P2P task is cancelled here, before
                        // mAsyncRouterInfo is overwritten and its definition is lost.
                        if (playerModel.mAsyncRouterInfo != null) {
                            playerPresenter.getP2pPlayerMgr().cancelP2pTask(playerModel.getVideoId(), playerModel.mAsyncRouterInfo.definition);
                        }
                    }
                    MLog.i("00", this.getClass().getName(), StringUtils.combineCallbackMsg("asyncChangeDefinition", "change to definitionName:" + entity.name + ",definition:" + entity.definition));
                    // A URL request still running for an earlier target is cancelled before the
                    // new target is recorded.
                    if (mUrlAsyncTaskTag != null) {
                        playerModel.getHttpTask().cancel(mUrlAsyncTaskTag);
                    }
                    // A new switch restarts at the first CDN domain and at zero player retries,
                    // whatever an earlier switch had reached.
                    playerModel.mAsyncRouterInfo = entity;
                    playerModel.mAsyncRouterIndex = 0;
                    playerModel.mAsyncRetryCount = 0;
                    isAsyncPrepared = false;
                    // Paid definitions show the DropToast with the source's auth info; free ones
                    // post a "changing to" message with the target name.
                    if (entity.needPay == 1) {
                        PlayerSourceEntity.AuthInfo authInfo = playerModel.mGetSourceData != null ? playerModel.mGetSourceData.auth_info : null;
                        new DropToast(playerPresenter.getContext()).show(authInfo, 2,
                                new DropToast.UserDef(entity.definition, entity.name, true, true));
                    } else {
                        ChatMessageBus.getInstance().post(new OptionShowDefinitionEvent(BaseApplication.getContext().getString(R.string.player_async_definition_changing, playerModel.mAsyncRouterInfo.name), false));
                    }
                    // Stays true while the switch is in progress; changeTargetInfo clears it on
                    // success and asyncChangeDefinitionFailed clears it on rollback.
                    playerModel.mIsAsyncChangeFailed = true;
                    handlerAsyncUrl(entity);
                }
            } else {
                // A paid entry without a url cannot be switched to, so playback pauses while the
                // pay dialog is shown.
                playerPresenter.pauseVideo();
                playerPresenter.showPayDefinitionDialog(entity);
            }
        } else {
            // Reached for a null entity or a definition already pending or current: only the
            // definition panel is hidden.
            ChatMessageBus.getInstance().post(new OptionHideDefinitionEvent());
        }
    }

    /**
     * Picks the CDN domain at mAsyncRouterIndex and clamps to the last domain when the index
     * passes the end. Example: three domains and index 5 use the third. With no domains an empty
     * string is passed on, but handlerAsyncUrl fails the switch before reaching here in that case.
     */
    @WithTryCatchRuntime
    private String getAsyncRequestUrl(PlayerSourceRouterEntity entity) {
        String cdn;
        if (playerModel.mGetSourceData != null && playerModel.mGetSourceData.videoDomains != null && playerModel.mGetSourceData.videoDomains.size() > 0) {
            if (playerModel.mAsyncRouterIndex < playerModel.mGetSourceData.videoDomains.size()) {
                cdn = playerModel.mGetSourceData.videoDomains.get(playerModel.mAsyncRouterIndex);
            } else {
                cdn = playerModel.mGetSourceData.videoDomains.get(playerModel.mGetSourceData.videoDomains.size() - 1);
            }
        } else {
            cdn = "";
        }
        return playerModel.getCdnAuthPackUrl(cdn, entity);
    }

    /**
     * Requests the target's play URL, after cancelling any earlier request. The response goes to
     * asyncGetUrlSuccess, to asyncGetUrlFailed for retry, or straight to rollback on a business
     * error.
     */
    @WithTryCatchRuntime
    private void getAsyncUrlRequest(final PlayerSourceRouterEntity entity) {
        MLog.d("00", this.getClass().getName(), StringUtils.combineCallbackMsg("getAsyncUrlRequest"));
        if (mUrlAsyncTaskTag != null) {
            playerModel.getHttpTask().cancel(mUrlAsyncTaskTag);
        }
        // The presenter's switch P2P task from an earlier attempt is cleared before a new URL is
        // fetched.
        playerPresenter.setSwitchP2pTask(null);
        mUrlAsyncTaskTag = playerModel.getHttpTask().configure(true).request(
                getAsyncRequestUrl(entity), new HttpParams(), new ImgoHttpCallBack<PlayerUrlEntity>() {
                    @Override
                    public void previewCache(final PlayerUrlEntity result) {
                    }

                    @Override
                    public void success(final PlayerUrlEntity urlEntity) {
                        MLog.d("00", this.getClass().getName(), StringUtils.combineCallbackMsg("getAsyncUrlRequest success", "url:" + urlEntity.info));
                        // Empty info posts error view 2; this path neither retries another domain
                        // nor calls the rollback.
                        if (TextUtils.isEmpty(urlEntity.info)) {
                            ChatMessageBus.getInstance().post(new PlayerShowErrorViewEvent(2));
                        } else {
                            // This callback is captured so the nested free-URL callback can still
                            // read this request's trace object for the final URL.
                            final ImgoHttpCallBack<PlayerUrlEntity> callback = this;
                            final PlayerSourceInfo requestInfo = new PlayerSourceInfo();
                            // The duration of trace step 1 is recorded as the request time passed
                            // on to reporting.
                            requestInfo.requestTime = getTraceObject().getStepDuration(1);
                            playerModel.mAsyncUrlEntity = urlEntity;
                            Map<String, String> map = new HashMap<>();
                            // Device id, OAID and session suuid are appended as query parameters;
                            // mAsyncProxyUrl starts equal to the result and may later be replaced
                            // by a P2P URL.
                            map.put("did", AppBaseInfoUtil.getDeviceId());
                            map.put("oaid", AppBaseInfoUtil.getOAID());
                            map.put("suuid", ReportParamsManager.getInstance().suuid);
                            playerModel.mAsyncUrl = UrlUtil.addParams(urlEntity.info, map);
                            playerModel.mAsyncProxyUrl = playerModel.mAsyncUrl;
                            // asyncGetUrlSuccess runs from the onFinish callback, so it waits
                            // until the free-traffic task has handled this definition.
                            playerPresenter.getFreeTask().updateTargetFreeUrl(String.valueOf(entity.definition), new DownloadHelper.FreeUrlCallback() {
                                @Override
                                public void onFinish(boolean result, String echString, String freeUrl, String freeicon) {
                                    asyncGetUrlSuccess(callback.getTraceObject().getFinalUrl(), entity, urlEntity, requestInfo);
                                }
                            });
                        }
                    }

                    @Override
                    public void failed(final PlayerUrlEntity errorResult, final int status, final int errorCode, @Nullable final String msg, @Nullable final Throwable e) {
                        PlayerSourceInfo requestInfo = new PlayerSourceInfo();
                        requestInfo.requestTime = getTraceObject().getStepDuration(1);
                        // Business errors roll back at once through asyncChangeDefinitionFailed
                        // with no domain retry; every other error type goes through
                        // asyncGetUrlFailed and its retry limit.
                        if (ErrorType.BUSINESS_ERROR == getErrorType()) {
                            MLog.e("00", this.getClass().getName(), StringUtils.combineCallbackMsg("getAsyncUrlRequest BUSINESS_ERROR", "httpStatus:" + status + ",code:" + errorCode));
                            // 切换流程中则走切换失败逻辑
                            asyncChangeDefinitionFailed();
                            UeecReporterUtil.report("点播二层无缝业务异常code:" + errorCode + " info:" + msg, "310001", UeecReporterUtil.getVodLob());
                        } else {
                            MLog.e("00", this.getClass().getName(), StringUtils.combineCallbackMsg("getAsyncUrlRequest HTTP_ERROR", "httpStatus:" + status + ",code:" + errorCode));
                            asyncGetUrlFailed(getTraceObject().getFinalUrl(), entity, status, e, requestInfo);
                        }
                    }
                });
    }

    // 清晰度切换重置
    private void resetTargetData() {
        // Clears the target definition and its URL fields, both after promotion in
        // changeTargetInfo and after rollback, so a null mAsyncRouterInfo means no switch is
        // pending.
        playerModel.mAsyncRouterInfo = null;
        playerModel.mAsyncUrlEntity = null;
        playerModel.mAsyncUrl = null;
        playerModel.mAsyncProxyUrl = null;
        playerModel.mAsyncFreeUrl = null;
    }

    /**
     * Fails the switch outright when the entity has no url or no CDN domains are known; otherwise
     * it requests the URL. Retries re-enter here with the stored target.
     */
    @WithTryCatchRuntime
    private void handlerAsyncUrl(PlayerSourceRouterEntity entity) {
        if (entity == null || entity.url == null || entity.url.equals("") ||
                (playerModel.mGetSourceData == null || playerModel.mGetSourceData.videoDomains == null || playerModel.mGetSourceData.videoDomains.isEmpty())) {
            asyncChangeDefinitionFailed();
        } else {
            getAsyncUrlRequest(entity);
        }
    }

    // 切换清晰度失败=========================================================================
    @WithTryCatchRuntime
    void asyncChangeDefinitionFailed() {
        // Rolls the switch back: the in-progress flag is cleared, mSrcDefinition returns to the
        // current definition, the target's P2P task is cancelled and the failure message names the
        // target and the current definition.
        playerModel.mIsAsyncChangeFailed = false;
        //异步重置回原来的码率
        playerModel.mSrcDefinition = playerModel.mCurrentDefinition;
        // 释放p2p
        if (playerPresenter.getP2pPlayerMgr() != null && playerModel.mAsyncRouterInfo != null) {
            playerPresenter.getP2pPlayerMgr().cancelP2pTask(playerModel.getVideoId(), playerModel.mAsyncRouterInfo.definition);
        }
        // Without a current definition no message or definition update is posted; the target
        // fields are still cleared below.
        if (playerModel.mCurrentRouterInfo != null) {
            if (playerModel.mAsyncRouterInfo != null) {
                ChatMessageBus.getInstance().post(new OptionShowDefinitionEvent(BaseApplication.getContext().getResources().getString(R.string.player_async_definition_change_failed, playerModel.mAsyncRouterInfo.name, playerModel.mCurrentRouterInfo.name), true));
            } else {
                // If the target was already cleared, its name in the failure message is left
                // empty.
                ChatMessageBus.getInstance().post(new OptionShowDefinitionEvent(BaseApplication.getContext().getResources().getString(R.string.player_async_definition_change_failed, "", playerModel.mCurrentRouterInfo.name), true));
            }
            playerModel.mAsyncRouterInfo = null;
            // The UI is pointed back at the current definition so it no longer shows the abandoned
            // target.
            playerPresenter.updateDefinition(playerModel.mCurrentRouterInfo);
        }
        resetTargetData();
    }

    // 获取二层链接失败=======================================================================
    @WithTryCatchRuntime
    final void asyncGetUrlFailed(final String finalUrl, final PlayerSourceRouterEntity entity, final int httpCode, final Throwable error, final PlayerSourceInfo loadSourceInfo) {
        // The error code is "201" followed by the HTTP status, so status 404 gives "201404"; a
        // SocketTimeoutException or HttpFormatException replaces it with a fixed code.
        String errorCode;

        errorCode = "201" + String.valueOf(httpCode);
        if (error != null) {
            if (error instanceof SocketTimeoutException) {
                errorCode = "203000";
            } else if (error instanceof HttpFormatException) {
                errorCode = "202000";
            }
        }

        // Retry or rollback is decided first; the report proxy then gets the raw status, error and
        // request time.
        retryAsyncUrl(finalUrl, entity, errorCode, httpCode, loadSourceInfo);
        if (playerPresenter.getReportProxy() != null) {
            playerPresenter.getReportProxy().getPlayUrlFail(httpCode, error, loadSourceInfo.requestTime, true);
        }
    }

    // 获取二层链接成功=======================================================================
    @WithTryCatchRuntime
    final void asyncGetUrlSuccess(final String finalUrl, final PlayerSourceRouterEntity entity, final PlayerUrlEntity urlEntity, final PlayerSourceInfo info) {
        // request success but return no data or url error
        if (urlEntity == null || urlEntity.info == null || urlEntity.info.trim().equals("") ||
                (urlEntity.status == null || !urlEntity.status.equals("ok"))) {
            // A response with blank info or a status other than "ok" counts as a failure and goes
            // through the same domain retry as an HTTP error, with a fixed code and status 200.
            retryAsyncUrl(finalUrl, entity, "02.100003", 200, info);
        } else {
            try {
                if (playerPresenter.getReportProxy() != null) {
                    playerPresenter.getReportProxy().asyncRouterSuccess(finalUrl, entity, 4, info);
                    playerPresenter.getReportProxy().CDNReady();
                }

                // P2P wrapping applies only with no free-traffic URL, a P2P manager present and no
                // trial play. When a task is created the proxy URL becomes what startP2pTask
                // returns; otherwise it stays the direct URL.
                if (playerModel.mVideoFreeUrl == null && playerPresenter.getP2pPlayerMgr() != null && !playerModel.isTry) {
                    try {
                        String videoId = playerModel.getVideoId();
                        int definition = playerModel.mAsyncRouterInfo.definition;
                        playerPresenter.setSwitchP2pTask(playerPresenter.getP2pPlayerMgr().createP2pTask(playerModel.mAsyncUrl, playerModel.mAsyncUrlEntity.isothercdn, videoId, definition));
                        String finalP2pUrl = playerModel.mAsyncUrl;
                        if (playerPresenter.getSwitchP2pTask() != null) {
                            finalP2pUrl = playerPresenter.getP2pPlayerMgr().startP2pTask(videoId, definition);
                        }
                        playerModel.mAsyncProxyUrl = finalP2pUrl;
                    } catch (Exception e) {
                        // An exception while setting up P2P does not stop the switch;
                        // mAsyncProxyUrl keeps the direct URL it was given when the request
                        // succeeded.
                        e.printStackTrace();
                    }
                } else {
                    playerModel.mAsyncProxyUrl = playerModel.mAsyncUrl;
                }

                // The model continues the switch from the target fields filled in above.
                playerModel.asyncRequestPlayStepThree();
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any exception in reporting or hand-off is handled like a bad response and tries
                // the next domain.
                retryAsyncUrl(finalUrl, entity, "02.100001", 200, info);
            }
        }
    }

    // 异步获取二层链接失败，重试
    @WithTryCatchRuntime
    private void retryAsyncUrl(String finalUrl, PlayerSourceRouterEntity entity, String errorcode, int errorStatuscode, PlayerSourceInfo requestInfo) {
        // The limit is the smaller of the configured retry limit and the last domain's index.
        // Example: limit 3 with two domains gives 1, so one retry on the second domain and then
        // rollback; with no domains the limit is -1 and the first failure rolls back.
        int maxRetryLimit = Math.min(playerModel.mDefaultRetryLimit, playerModel.getVideoDomains().size() - 1);
        //切换设定为二层
        playerModel.mRouterRetryType = 2;
        if (playerModel.mAsyncRouterIndex < maxRetryLimit) {
            playerModel.mAsyncRouterIndex++;
            if (playerPresenter.getReportProxy() != null) {
                playerPresenter.getReportProxy().asyncRouterFailed(finalUrl, entity, errorcode, "", playerModel.mMaxRetryCount, false, errorStatuscode, requestInfo);
            }
            // Retries with the stored target, not the passed entity; the incremented index makes
            // getAsyncRequestUrl pick the next domain.
            handlerAsyncUrl(playerModel.mAsyncRouterInfo);
        } else if (playerModel.mAsyncRouterIndex == maxRetryLimit || maxRetryLimit == -1) {
            if (playerPresenter.getReportProxy() != null) {
                playerPresenter.getReportProxy().asyncRouterFailed(finalUrl, entity, errorcode, "", playerModel.mMaxRetryCount, true, errorStatuscode, requestInfo);
            }
            asyncChangeDefinitionFailed();
            UeecReporterUtil.report("点播二层无缝网络异常code:" + errorcode, "310001", UeecReporterUtil.getVodLob());
        }
    }

    // 异步重置码率
    @WithTryCatchRuntime
    public void asyncChangeDefinitionInfo(String url, int event, int time) {
        // Player info callback; only event 2 is acted on, promoting the target as prepared.
        MLog.i("00", this.getClass().getName(), StringUtils.combineMsg("asyncChangeDefinitionInfo", "event:" + event + ",time:" + time + ",url:" + url));
        if (event == 2) {
            asyncChangeDefinitionPrepared();
        }
    }

    /**
     * Promotes the target once the new stream is ready: the retry type becomes 4, the target's
     * player retry count carries over into mRetryCount, and changeTargetInfo swaps the fields.
     * With no target pending, such as after a rollback, it does nothing.
     */
    @WithTryCatchRuntime
    private void asyncChangeDefinitionPrepared() {
        MLog.i("00", this.getClass().getName(), "asyncChangeDefinitionPrepared IN");
        if (playerModel.mAsyncRouterInfo != null) {
            playerModel.mRouterRetryType = 4;
            if (playerPresenter.getReportProxy() != null) {
                playerPresenter.getReportProxy().onPlayRenderStart(0, 0);
            }
            playerModel.mRetryCount = playerModel.mAsyncRetryCount;
            playerModel.setCdnA(4);
            changeTargetInfo();
            isAsyncPrepared = true;
        }
    }

    /**
     * Makes the target the current stream by copying every target URL field into its current
     * counterpart and then clearing the target.
     */
    @WithTryCatchRuntime
    public void changeTargetInfo() {
        if (playerModel.mAsyncRouterInfo != null) {
            playerModel.mIsAsyncChangeFailed = false;
            // The old definition's P2P task is cancelled only when its definition differs from the
            // target's.
            if (playerPresenter.getP2pPlayerMgr() != null && playerModel.mCurrentRouterInfo != null && playerModel.mAsyncRouterInfo.definition != playerModel.mCurrentRouterInfo.definition) {
                playerPresenter.getP2pPlayerMgr().cancelP2pTask(playerModel.getVideoId(), playerModel.mCurrentRouterInfo.definition);
            }
            MLog.i("00", this.getClass().getName(), "changeTargetInfo target:" + playerModel.mAsyncRouterInfo.definition + " to current");
            playerModel.mUrlEntity = playerModel.mAsyncUrlEntity;
            playerModel.mVideoUrl = playerModel.mAsyncUrl;
            playerModel.mVideoProxyUrl = playerModel.mAsyncProxyUrl;
            playerModel.mVideoFreeUrl = playerModel.mAsyncFreeUrl;
            playerModel.mVideoFreeIconUrl = playerModel.mAsyncFreeIconUrl;
            playerModel.mCurrentRouterInfo = playerModel.mAsyncRouterInfo;
            playerModel.mCurrentDefinition = playerModel.mAsyncRouterInfo.definition;
            // Stored under "video_definition" in preferences without blocking this call.
            PreferencesUtil.putIntAsync("video_definition", playerModel.mAsyncRouterInfo.definition);
            // The new current stream starts its own domain retries at index 0.
            playerModel.domainIndex = 0;
            if (playerModel.mCurrentRouterInfo != null) {
                playerPresenter.updateDefinition(playerModel.mCurrentRouterInfo);
            }
            resetTargetData();
        }
    }

    /**
     * Finishes a successful switch. If no prepared event promoted the target earlier, it is
     * promoted here, so promotion does not depend on event 2 arriving.
     */
    @WithTryCatchRuntime
    private void onAsyncChangeDefinitionSuccess() {
        MLog.i("00", this.getClass().getName(), "onAsyncChangeDefinitionSuccess IN");
        if (!isAsyncPrepared) {
            asyncChangeDefinitionPrepared();
            isAsyncPrepared = false;
        }
        // The report proxy is updated with the new definition, URL info and CDN entity, and the
        // definition click is recorded.
        if (playerPresenter.getReportProxy() != null) {
            playerPresenter.getReportProxy().setDispatcherOk(true);
            if (playerModel.mCurrentRouterInfo != null) {
                playerPresenter.getReportProxy().setCurrentVideoDefinition(playerModel.mCurrentRouterInfo.definition);
            }
            playerPresenter.getReportProxy().setCurrentVideoUrlInfo(playerModel.mCurrentRouterInfo);
            playerPresenter.getReportProxy().setNeedContinueCount(true);
            playerPresenter.getReportProxy().setCurrentCDNUrl(playerModel.mUrlEntity);
            playerPresenter.getReportProxy().changeDefinitionClick();
        }

        // The free icon is visible only when mVideoFreeIcon is non-empty and not "0".
        boolean visible = !TextUtils.isEmpty(playerModel.mVideoFreeIcon) && !TextUtils.equals(playerModel.mVideoFreeIcon, "0");
        ChatMessageBus.getInstance().post(new OptionLoadFreeIconEvent(playerModel.mVideoFreeIcon, visible));

        // mCurrentRouterInfo must be set here, as it is read with no null check. Paid definitions
        // show the DropToast only when DropToast.sFromChangedDefinition is set; free ones post a
        // success message.
        if (playerModel.mCurrentRouterInfo.needPay == 1)//没有权限时弹起浮层
        {
            if (DropToast.sFromChangedDefinition) {
                PlayerSourceEntity.AuthInfo authInfo = playerModel.mGetSourceData != null ? playerModel.mGetSourceData.auth_info : null;
                new DropToast(playerPresenter.getContext()).show(authInfo, 2,
                        new DropToast.UserDef(playerModel.mCurrentRouterInfo.definition, playerModel.mCurrentRouterInfo.name, false, true));
            }
        } else {
            ChatMessageBus.getInstance().post(new OptionShowDefinitionEvent(BaseApplication.getContext().getResources().getString(R.string.player_async_definition_change_success, playerModel.mCurrentRouterInfo.name), true));
        }
        // The floating definition label is posted in every case, flagged by whether the definition
        // is paid.
        ChatMessageBus.getInstance().post(new OptionShowDefinitionFloatEvent(playerModel.mCurrentRouterInfo.name, playerModel.mCurrentRouterInfo.needPay == 1));
    }

    // 异步切换完成回调
    @WithTryCatchRuntime
    public void asyncChangeDefinitionComplete(String url, int type, int time) {
        // Type 0 is handled as success; any other value rolls back.
        MLog.i("00", this.getClass().getName(), StringUtils.combineMsg("asyncChangeDefinitionComplete", "type:" + type + ",time:" + time + ",url:" + url));
        if (type == 0) {
            onAsyncChangeDefinitionSuccess();
        } else {
            asyncChangeDefinitionFailed();
        }
    }

    /**
     * Player error during a switch. With no network it rolls back at once; otherwise it
     * re-requests the target URL up to mMaxRetryCount times. Example: max 2 gives retries at
     * counts 1 and 2, and the third error (count 2 equals max) reports the last retry and rolls
     * back.
     */
    @WithTryCatchRuntime
    public void asyncChangeDefinitionFailed(int what, int extra) {
        if (!NetworkUtil.isNetworkAvailable()) {
            asyncChangeDefinitionFailed();
        } else {
            MLog.i("00", this.getClass().getName(), "asyncChangeDefinitionFailed IN");
            // This cancels P2P for the target definition, not the current one.
            if (playerPresenter.getP2pPlayerMgr() != null && playerModel.mAsyncRouterInfo != null) {
                playerPresenter.getP2pPlayerMgr().cancelP2pTask(playerModel.getVideoId(), playerModel.mAsyncRouterInfo.definition);
            }
            //异步重置回原来的码率
            playerModel.mSrcDefinition = playerModel.mCurrentDefinition;
            if (playerModel.mAsyncRetryCount < playerModel.mMaxRetryCount) {
                playerModel.mAsyncRetryCount++;
                playerModel.mRouterRetryType = 2;
                retryAsyncPlay(what, extra, false);
            } else if (playerModel.mAsyncRetryCount == playerModel.mMaxRetryCount) {
                retryAsyncPlay(what, extra, true);
                asyncChangeDefinitionFailed();
            }
        }
    }

    /**
     * Reports the player error with the target's URL info. A non-final retry also restarts the URL
     * request through handlerAsyncUrl with the domain index unchanged, so it uses the same CDN
     * domain as the failed attempt; a final one only reports.
     */
    @WithTryCatchRuntime
    private void retryAsyncPlay(int what, int extra, boolean isLastRetry) {
        if (!isLastRetry) {
            if (playerPresenter.getReportProxy() != null) {
                playerPresenter.getReportProxy().onAsyncErrorRetry(playerModel.mAsyncRouterInfo, playerModel.mAsyncUrlEntity, playerModel.mAsyncFreeUrl, what, extra, "vod", false);
            }
            handlerAsyncUrl(playerModel.mAsyncRouterInfo);
        } else {
            if (playerPresenter.getReportProxy() != null) {
                playerPresenter.getReportProxy().onAsyncErrorRetry(playerModel.mAsyncRouterInfo, playerModel.mAsyncUrlEntity, playerModel.mAsyncFreeUrl, what, extra, "vod", true);
            }
        }
    }

}
