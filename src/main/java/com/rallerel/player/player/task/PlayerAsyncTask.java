/*
 * Switches a playing video to another definition without stopping it, in stages. First it builds a
 * play URL for the target from the domain list and requests it. If the response is good, it may
 * route the URL through a P2P task and starts async playback. Once playback reports prepared or
 * complete, the target is promoted to current. All state lives in the shared PlayerData: the
 * pending target (mAsyncRouterInfo and the mAsync* URLs), the domain retry index mAsyncRetryCount,
 * and the playback failure counter mAsyncFailRetryCount. Each step is an instance wrapper that
 * packs its arguments and a JoinPoint into a matching closure for LibTryCatchRuntimeAspect; the
 * closure then calls the static ...Body method that holds the logic. Failures go through
 * retryAsyncUrl or retryAsyncPlay and end in asyncChangeDefinitionFailed, which clears the target
 * through resetTargetData.
 */
package com.rallerel.player.player.task;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.mpdt.util.UeecReporterUtil;
import com.rallerel.player.R;
import com.rallerel.player.aop.VodFlowBeforeExcuteAnnotation;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceInfo;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerUrlEntity;
import com.rallerel.player.player.PlayerData;
import com.rallerel.player.player.PlayerLayer;
import com.rallerel.player.utils.PlayerConstants;
import com.rallerel.player.widget.DropToast;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.task.http.HttpFormatException;
import com.cyvenor.task.http.HttpParams;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PlayerAsyncTask {

    /**
     * One static join-point descriptor per intercepted method. All are built once by
     * initStaticParts when the class loads, and each wrapper passes its own descriptor to
     * Factory.makeJP on every call.
     */
    private static JoinPoint.StaticPart asyncChangeDefinitionPart;
    private static JoinPoint.StaticPart getAsyncRequestUrlPart;
    private static JoinPoint.StaticPart getAsyncUrlRequestPart;
    private static JoinPoint.StaticPart handlerAsyncUrlPart;
    private static JoinPoint.StaticPart asyncChangeDefinitionFailedPart;
    private static JoinPoint.StaticPart asyncGetUrlSuccessPart;
    private static JoinPoint.StaticPart asyncGetUrlFailedPart;
    private static JoinPoint.StaticPart asyncChangeDefinitionInfoPart;
    private static JoinPoint.StaticPart asyncChangeDefinitionPreparedPart;
    private static JoinPoint.StaticPart changeTargetInfoPart;
    private static JoinPoint.StaticPart onAsyncChangeDefinitionSuccessPart;
    private static JoinPoint.StaticPart asyncChangeDefinitionCompletePart;
    private static JoinPoint.StaticPart asyncChangeDefinitionFailedWithCodesPart;
    private static JoinPoint.StaticPart retryAsyncUrlPart;
    private static JoinPoint.StaticPart retryAsyncPlayPart;

    /**
     * Both references are set only by the constructor. Every piece of switch state is read from
     * and written to mPlayerData, so other holders of the same PlayerData see the pending target
     * and counters.
     */
    PlayerLayer mPlayerLayer;
    PlayerData mPlayerData;

    static {
        // Runs before any instance exists, so every wrapper finds its static part already filled.
        initStaticParts();
    }

    // 为各个切面方法生成连接点的静态信息
    private static void initStaticParts() {
        // Each makeSJP pairs the kind "method-execution" with a method signature. Parameter types
        // and names are given as colon-separated strings, for example "java.lang.String:int:int"
        // with "url:type:time" for asyncChangeDefinitionComplete.
        Factory factory = new Factory("PlayerAsyncTask.java", PlayerAsyncTask.class);
        asyncChangeDefinitionPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "asyncChangeDefinition", "com.rallerel.player.player.task.PlayerAsyncTask",
                        "com.rallerel.player.bean.PlayerSourceRouterEntity", "entity", "", "void"), 67);
        getAsyncRequestUrlPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getAsyncRequestUrl", "com.rallerel.player.player.task.PlayerAsyncTask",
                        "com.rallerel.player.bean.PlayerSourceRouterEntity", "targetInfo", "", "java.lang.String"), 140);
        onAsyncChangeDefinitionSuccessPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onAsyncChangeDefinitionSuccess", "com.rallerel.player.player.task.PlayerAsyncTask", "", "",
                        "", "void"), 451);
        asyncChangeDefinitionCompletePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "asyncChangeDefinitionComplete", "com.rallerel.player.player.task.PlayerAsyncTask",
                        "java.lang.String:int:int", "url:type:time", "", "void"), 498);
        // This part and asyncChangeDefinitionFailedPart share the method name
        // asyncChangeDefinitionFailed. Only the "int:int" parameter list separates this overload
        // from the argument-less one.
        asyncChangeDefinitionFailedWithCodesPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "asyncChangeDefinitionFailed", "com.rallerel.player.player.task.PlayerAsyncTask", "int:int",
                        "what:extra", "", "void"), 514);
        // The retry parts are made here like the others but have no matching named field above
        // them. They are kept in the same static block so retryAsyncUrl and retryAsyncPlay can
        // build join points.
        retryAsyncUrlPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "retryAsyncUrl", "com.rallerel.player.player.task.PlayerAsyncTask",
                        "java.lang.String:com.rallerel.player.bean.PlayerSourceRouterEntity:java.lang.String:int:com.rallerel.player.bean.PlayerSourceInfo",
                        "requestUrl:targetInfo:errorCode:httpCode:playerRequestInfo", "", "void"), 544);
        retryAsyncPlayPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "retryAsyncPlay", "com.rallerel.player.player.task.PlayerAsyncTask", "int:int:boolean",
                        "what:extra:isLastRetry", "", "void"), 573);
        getAsyncUrlRequestPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getAsyncUrlRequest", "com.rallerel.player.player.task.PlayerAsyncTask",
                        "com.rallerel.player.bean.PlayerSourceRouterEntity", "targetInfo", "", "void"), 166);
        handlerAsyncUrlPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handlerAsyncUrl", "com.rallerel.player.player.task.PlayerAsyncTask",
                        "com.rallerel.player.bean.PlayerSourceRouterEntity", "targetInfo", "", "void"), 248);
        asyncChangeDefinitionFailedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "asyncChangeDefinitionFailed", "com.rallerel.player.player.task.PlayerAsyncTask", "", "", "",
                        "void"), 269);
        asyncGetUrlSuccessPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "asyncGetUrlSuccess", "com.rallerel.player.player.task.PlayerAsyncTask",
                        "java.lang.String:com.rallerel.player.bean.PlayerSourceRouterEntity:com.rallerel.player.bean.PlayerUrlEntity:com.rallerel.player.bean.PlayerSourceInfo",
                        "requestUrl:targetInfo:entity:playerRequestInfo", "", "void"), 308);
        asyncGetUrlFailedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "asyncGetUrlFailed", "com.rallerel.player.player.task.PlayerAsyncTask",
                        "java.lang.String:com.rallerel.player.bean.PlayerSourceRouterEntity:int:java.lang.Throwable:com.rallerel.player.bean.PlayerSourceInfo",
                        "requestUrl:targetInfo:httpCode:throwable:PlayerRequestInfo", "", "void"), 365);
        asyncChangeDefinitionInfoPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "asyncChangeDefinitionInfo", "com.rallerel.player.player.task.PlayerAsyncTask",
                        "java.lang.String:int:int", "url:event:time", "", "void"), 385);
        asyncChangeDefinitionPreparedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "asyncChangeDefinitionPrepared", "com.rallerel.player.player.task.PlayerAsyncTask", "", "", "",
                        "void"), 397);
        changeTargetInfoPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "changeTargetInfo", "com.rallerel.player.player.task.PlayerAsyncTask", "", "", "", "void"),
                416);
    }

    /**
     * The task keeps no state of its own beyond these two references, so several tasks built on
     * one PlayerData act on the same switch.
     */
    public PlayerAsyncTask(PlayerLayer player, PlayerData data) {
        mPlayerLayer = player;
        mPlayerData = data;
    }

    /**
     * Entry point for a requested definition change. It packs {this, entity, joinPoint} into
     * AsyncChangeDefinitionClosure, and the aspect runs asyncChangeDefinitionBody. The closure
     * reads fixed indices, so this order must not change.
     */
    @VodFlowBeforeExcuteAnnotation(bid = "01", isCompleteLog = false, isPublic = true, step = "29")
    @WithTryCatchRuntime
    public void asyncChangeDefinition(final PlayerSourceRouterEntity entity) throws Throwable {
        // 通过切面执行，运行时异常由 LibTryCatchRuntimeAspect 捕获
        JoinPoint joinPoint = Factory.makeJP(asyncChangeDefinitionPart, this, this, entity);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, entity, joinPoint};
        // Every wrapper in this class links its closure with the same flag value before handing it
        // to excuteWithTryCatch.
        aspect.excuteWithTryCatch(new AsyncChangeDefinitionClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Decides whether a requested definition starts a switch, waits for a traffic or pay prompt,
     * or is ignored. If it starts a switch, it replaces any earlier pending target and calls
     * handlerAsyncUrl.
     */
    final static void asyncChangeDefinitionBody(PlayerAsyncTask task, final PlayerSourceRouterEntity entity,
                                                JoinPoint joinPoint) throws Throwable {
        MLog.i("00", task.getClass().getName(), "asyncChangeDefinition play");
        // play() is called before any check, so it also runs when the request is ignored or ends
        // in a prompt.
        task.mPlayerLayer.play();
        PlayerSourceRouterEntity currentAsyncRouterInfo = task.mPlayerData.mAsyncRouterInfo;

        // A request passes only if it is non-null, differs from the pending target, and either a
        // switch is already pending or it differs from the current definition. Example: current 2
        // and nothing pending, request 2 is ignored. Current 2 and pending 3, request 2 passes and
        // replaces the pending target. Pending 3, request 3 is ignored. An ignored request only
        // hides the definition float.
        if (entity != null && (currentAsyncRouterInfo != null ||
                (task.mPlayerData.mCurrentRouterInfo == null || task.mPlayerData.mCurrentRouterInfo.definition != entity.definition)) &&
                (currentAsyncRouterInfo == null || currentAsyncRouterInfo.definition != entity.definition)) {

            // A paid definition (needPay == 1) proceeds only if it carries a non-blank URL.
            // Without one, it goes to the pay dialog in the else branch.
            if ((entity.url != null && !entity.url.trim().equals("")) || entity.needPay != 1) {
                // The traffic prompt appears only when all four checks hold: a mobile network is
                // active, the non-Wi-Fi warning setting is on (default true), free flow is off,
                // and the free task's changeAsynFreeDenifition returns false. Playback is paused,
                // and nothing below runs until the request is made again.
                if (NetworkUtil.isMobileNetworkActive() &&
                        PreferencesUtil.getBoolean("me_setting_play_warn_non_wifi", true)
                        && !DownloadHelper.isFreeFlowEnabled()
                        && !task.mPlayerData.mFreeTask.changeAsynFreeDenifition(String.valueOf(entity.definition))) {
                    // 移动网络下暂停播放并弹出清晰度流量提示
                    task.mPlayerData.mFreeTask.setAsynFreeDenifition();
                    task.mPlayerLayer.mImgoPlayer.pause();
                    task.mPlayerLayer.showDefinitionFreeView(true, entity.definition, task.mPlayerData.mFreeAsyncTargetDefinition);
                } else {
                    // Uses mAsyncRouterInfo while it still holds the previous target, so the
                    // earlier target's P2P task is cancelled before the new entity overwrites the
                    // field.
                    if (task.mPlayerData.mP2pPlayerMgr != null && task.mPlayerData.mAsyncRouterInfo != null) {
                        task.mPlayerData.mP2pPlayerMgr.cancelP2pTask(task.mPlayerData.mVideoId,
                                task.mPlayerData.mAsyncRouterInfo.definition);
                    }
                    MLog.i("00", task.getClass().getName(), StringUtils.combineCallbackMsg("asyncChangeDefinition",
                            "change to definitionName:" + entity.name
                                    + ",definition:" + entity.definition));
                    // 移除舍弃时请求任务
                    if (task.mPlayerData.mTaskStarter != null) {
                        // Only with a task starter is the switch actually begun. Without one, this
                        // branch just logs.
                        if (task.mPlayerData.mUrlAsyncTaskTag != null) {
                            task.mPlayerData.mTaskStarter.cancel(task.mPlayerData.mUrlAsyncTaskTag);
                        }
                        // Both counters restart at zero for the new target, so
                        // getAsyncRequestUrlBody begins at the first domain and playback failures
                        // get a fresh budget. isAsyncPrepared is cleared so
                        // onAsyncChangeDefinitionSuccessBody can tell whether prepared arrived.
                        task.mPlayerData.mAsyncRouterInfo = entity;
                        task.mPlayerData.mAsyncRetryCount = 0;
                        task.mPlayerData.mAsyncFailRetryCount = 0;
                        task.mPlayerData.isAsyncPrepared = false;
                        // A paid target shows a DropToast using the source's auth info (null if no
                        // source data is loaded). Any other target shows a "changing" notice with
                        // its name, read from mAsyncRouterInfo, which was just set to entity.
                        if (entity.needPay == 1) {
                            PlayerSourceEntity.AuthInfo authInfo = null;
                            if (task.mPlayerData.mGetSourceData != null) {
                                authInfo = task.mPlayerData.mGetSourceData.auth_info;
                            }
                            new DropToast(task.mPlayerLayer.mContext).show(authInfo
                                    , 2
                                    , new DropToast.UserDef(entity.definition, entity.name, true, true));
                        } else {
                            task.mPlayerLayer.mMsgDispatcher.msgAsyncDefinitionNotify(BaseApplication.getContext().getString(
                                    R.string.player_async_definition_changing, task.mPlayerData.mAsyncRouterInfo.name), false);
                        }
                        // Set before handlerAsyncUrl because that call can fail synchronously on
                        // incomplete data. asyncChangeDefinitionFailedBody then resets the flag to
                        // false. In the reverse order, a failed switch would leave the flag true.
                        task.mPlayerData.isChangingSourceAsync = true;
                        task.handlerAsyncUrl(entity);
                    }
                }
            } else {
                task.mPlayerData.showPayDefinitionDialog(entity);
            }

        } else {
            task.mPlayerLayer.mMsgDispatcher.msgHideDefinitionFloat();
        }
    }

    @WithTryCatchRuntime
    private String getAsyncRequestUrl(PlayerSourceRouterEntity entity) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(getAsyncRequestUrlPart, this, this, entity);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, entity, joinPoint};
        return (String) aspect.excuteWithTryCatch(new GetAsyncRequestUrlClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Picks a domain by the current retry count and joins it with the target's path and mUrlIpStr.
     * It returns an empty string when source data, domains, the entity, the chosen domain or the
     * entity's url is missing or empty.
     */
    final static String getAsyncRequestUrlBody(PlayerAsyncTask task, PlayerSourceRouterEntity entity,
                                               JoinPoint joinPoint) {
        if (task.mPlayerData.mGetSourceData != null && !CollectionUtil.isEmpty(task.mPlayerData.mGetSourceData.videoDomains)
                && entity != null) {
            // 按重试次数选取域名，超出时取最后一个
            String domain;
            // The index follows mAsyncRetryCount and is clamped to the last domain. Example with
            // two domains: count 0 gives domain 0, count 1 gives domain 1, and count 5 still gives
            // domain 1.
            if (task.mPlayerData.mAsyncRetryCount < task.mPlayerData.mGetSourceData.videoDomains.size()) {
                domain = task.mPlayerData.mGetSourceData.videoDomains.get(task.mPlayerData.mAsyncRetryCount);
            } else {
                domain = task.mPlayerData.mGetSourceData.videoDomains.get(
                        task.mPlayerData.mGetSourceData.videoDomains.size() - 1);
            }
            String dns = entity.url;
            if (!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(dns)) {
                // Plain concatenation with no separator: domain D, entity url P and suffix S give
                // D + P + S.
                return domain + dns + task.mPlayerData.mUrlIpStr;
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    @WithTryCatchRuntime
    private void getAsyncUrlRequest(final PlayerSourceRouterEntity entity) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(getAsyncUrlRequestPart, this, this, entity);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, entity, joinPoint};
        aspect.excuteWithTryCatch(new GetAsyncUrlRequestClosure(args).linkClosureAndJoinPoint(69648));
    }

    final static void getAsyncUrlRequestBody(final PlayerAsyncTask task, final PlayerSourceRouterEntity entity,
                                             JoinPoint joinPoint) throws Throwable {
        MLog.d("00", task.getClass().getName(), StringUtils.combineCallbackMsg
                ("getAsyncUrlRequest"));

        // Without a task starter, no request is sent and no failure is reported, so the switch
        // stays pending with isChangingSourceAsync set.
        if (task.mPlayerData.mTaskStarter != null) {
            // An earlier in-flight request is cancelled first, so only the latest request can
            // write mAsyncUrlEntity and the URLs.
            if (task.mPlayerData.mUrlAsyncTaskTag != null) {
                task.mPlayerData.mTaskStarter.cancel(task.mPlayerData.mUrlAsyncTaskTag);
            }
            // Cleared at each new attempt. asyncGetUrlSuccessBody sets it again only when it
            // creates a P2P task.
            task.mPlayerData.mSwitchP2pTask = null;
            // The URL comes from getAsyncRequestUrl, so it uses the domain for the current
            // mAsyncRetryCount. The returned tag is stored so that a later attempt or a new target
            // can cancel this request.
            task.mPlayerData.mUrlAsyncTaskTag = task.mPlayerData.mTaskStarter.setFlag(true).startTask(task.getAsyncRequestUrl(entity),
                    new HttpParams(), new ImgoHttpCallBack<PlayerUrlEntity>() {

                        @Override
                        public void previewCache(PlayerUrlEntity urlEntity) {

                        }

                        @Override
                        public void success(final PlayerUrlEntity mAsyncUrlEntity) {
                            MLog.d("00", getClass().getName(), StringUtils.combineCallbackMsg
                                    ("getAsyncUrlRequest success", "url:" + mAsyncUrlEntity.info));
                            // A successful response with an empty info field shows the
                            // retry-get-url error view and takes neither the retry nor the failure
                            // path, so the pending target stays set.
                            if (TextUtils.isEmpty(mAsyncUrlEntity.info)) {
                                task.mPlayerLayer.showErrorView(PlayerConstants.TAG_RETRY_GET_URL_FAILED);
                            } else {
                                final PlayerSourceInfo info = new PlayerSourceInfo();
                                // The request duration from the callback's trace object travels in
                                // info to the success report in asyncGetUrlSuccessBody.
                                info.requestTime = getTraceObject().getStepDuration(1);
                                task.mPlayerData.mAsyncUrlEntity = mAsyncUrlEntity;
                                Map<String, String> map = new HashMap<>();
                                map.put("did", AppBaseInfoUtil.getDeviceId());
                                map.put("oaid", AppBaseInfoUtil.getOAID());
                                map.put("suuid", ReportParamsManager.getInstance().suuid);
                                // The device id, OAID and suuid are added as query parameters to
                                // the returned URL. The proxy URL starts equal to this URL, and
                                // asyncGetUrlSuccessBody may replace it with a P2P URL.
                                task.mPlayerData.mAsyncUrl = UrlUtil.addParams(mAsyncUrlEntity.info, map);
                                task.mPlayerData.mAsyncProxyUrl = task.mPlayerData.mAsyncUrl;

                                // 成功后更新免流地址
                                task.mPlayerData.mFreeTask.updateTargetFreeUrl(String.valueOf(entity.definition), new DownloadHelper.FreeUrlCallback() {
                                    @Override
                                    public void onFinish(boolean freeSource, String vid, String definition, String cmccUrl) {
                                        // asyncGetUrlSuccess runs only after the free-URL update
                                        // calls back, so playback waits for that update. The
                                        // callback's own arguments are not used; the final request
                                        // URL comes from the trace object.
                                        task.asyncGetUrlSuccess(getTraceObject().getFinalUrl(), entity, mAsyncUrlEntity, info);
                                    }
                                });

                            }
                        }

                        @Override
                        public void failed(PlayerUrlEntity urlEntity, int httpStatus, int code, @Nullable String
                                message, @Nullable Throwable throwable) {
                            PlayerSourceInfo info = new PlayerSourceInfo();
                            info.requestTime = getTraceObject().getStepDuration(1);
                            // A business error fails the switch at once, with no domain retry, and
                            // is reported. Any other error goes through asyncGetUrlFailed, which
                            // picks an error code and may retry on the next domain.
                            if (getErrorType() == ErrorType.BUSINESS_ERROR) {
                                // UEEC上报点播二层无缝业务异常
                                MLog.e("00", getClass().getName(), StringUtils
                                        .combineCallbackMsg("getAsyncUrlRequest BUSINESS_ERROR",
                                                "httpStatus:" + httpStatus +
                                                        ",code:" + code));
                                task.asyncChangeDefinitionFailed();
                                UeecReporterUtil.report("点播二层无缝业务异常code:" + code + " info:" + message,
                                        "310001", UeecReporterUtil.getVodLob());
                            } else {
                                MLog.e("00", getClass().getName(), StringUtils
                                        .combineCallbackMsg("getAsyncUrlRequest HTTP_ERROR",
                                                "httpStatus:" + httpStatus
                                                        + ",code:" + code));
                                task.asyncGetUrlFailed(getTraceObject().getFinalUrl(), entity, httpStatus, throwable, info);
                            }
                        }
                    });
        }
    }

    /**
     * Clears the pending target and its URLs, so later checks of mAsyncRouterInfo find no switch
     * in progress. It is called at the end of both the failure path and the promotion in
     * changeTargetInfoBody.
     */
    private void resetTargetData() {
        mPlayerData.mAsyncRouterInfo = null;
        mPlayerData.mAsyncUrlEntity = null;
        mPlayerData.mAsyncUrl = null;
        mPlayerData.mAsyncProxyUrl = null;
        mPlayerData.mAsyncFreeUrl = null;
    }

    @WithTryCatchRuntime
    private void handlerAsyncUrl(PlayerSourceRouterEntity entity) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(handlerAsyncUrlPart, this, this, entity);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, entity, joinPoint};
        aspect.excuteWithTryCatch(new HandlerAsyncUrlClosure(args).linkClosureAndJoinPoint(69648));
    }

    final static void handlerAsyncUrlBody(PlayerAsyncTask task, PlayerSourceRouterEntity entity,
                                          JoinPoint joinPoint) throws Throwable {
        // 首先检测数据是否完整 否则fail
        if (entity == null || entity.url == null || entity.url.equals("")) {
            task.asyncChangeDefinitionFailed();
        } else {
            // An empty domain list is rejected here. Otherwise getAsyncRequestUrlBody would return
            // an empty string and the request would go to an empty URL.
            if (task.mPlayerData.mGetSourceData == null
                    || task.mPlayerData.mGetSourceData.videoDomains == null
                    || task.mPlayerData.mGetSourceData.videoDomains.isEmpty()) {
                task.asyncChangeDefinitionFailed();
            } else {
                task.getAsyncUrlRequest(entity);
            }
        }
    }

    @WithTryCatchRuntime
    void asyncChangeDefinitionFailed() {
        try {
            JoinPoint joinPoint = Factory.makeJP(asyncChangeDefinitionFailedPart, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new AsyncChangeDefinitionFailedClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Abandons the pending switch: it restores the source definition, cancels the target's P2P
     * task, tells the UI which definition stays, and clears the target.
     */
    final static void asyncChangeDefinitionFailedBody(PlayerAsyncTask task, JoinPoint joinPoint) {
        task.mPlayerData.isChangingSourceAsync = false;
        // mSrcDefinition falls back to the definition that is still playing.
        task.mPlayerData.mSrcDefinition = task.mPlayerData.mCurrentDefinition;
        // Runs before mAsyncRouterInfo is nulled below, because the target's definition is needed
        // to find its P2P task.
        if (task.mPlayerData.mP2pPlayerMgr != null && task.mPlayerData.mAsyncRouterInfo != null) {
            task.mPlayerData.mP2pPlayerMgr.cancelP2pTask(task.mPlayerData.mVideoId,
                    task.mPlayerData.mAsyncRouterInfo.definition);
        }
        // The failure notice and the current-definition refresh need a current definition. With
        // none, only the flag, mSrcDefinition and target data are reset. If no target is pending,
        // the notice gets an empty target name.
        if (task.mPlayerData.mCurrentRouterInfo != null) {
            String copyWriting;
            if (task.mPlayerData.mAsyncRouterInfo != null) {
                copyWriting = BaseApplication.getContext().getResources().getString(R.string
                                .player_async_definition_change_failed,
                        task.mPlayerData.mAsyncRouterInfo.name,
                        task.mPlayerData.mCurrentRouterInfo.name);
                task.mPlayerLayer.mMsgDispatcher.msgAsyncDefinitionNotify(copyWriting, true);
            } else {
                copyWriting = BaseApplication.getContext().getResources().getString(R.string
                                .player_async_definition_change_failed,
                        "",
                        task.mPlayerData.mCurrentRouterInfo.name);
                task.mPlayerLayer.mMsgDispatcher.msgAsyncDefinitionNotify(copyWriting, true);
            }
            task.mPlayerData.mAsyncRouterInfo = null;
            task.mPlayerLayer.mMsgDispatcher.msgCurrentDefinition(task.mPlayerData.mCurrentRouterInfo);
        }
        task.resetTargetData();
    }

    @WithTryCatchRuntime
    final void asyncGetUrlSuccess(String requestUrl, PlayerSourceRouterEntity entity,
                                  PlayerUrlEntity mAsyncUrlEntity,
                                  PlayerSourceInfo info) {
        try {
            JoinPoint joinPoint = Factory.makeJP(asyncGetUrlSuccessPart, this, this,
                    new Object[]{requestUrl, entity, mAsyncUrlEntity, info});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, requestUrl, entity, mAsyncUrlEntity, info, joinPoint};
            aspect.excuteWithTryCatch(new AsyncGetUrlSuccessClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Accepts the play-URL response or sends it to retryAsyncUrl, then picks the URL the player
     * should open and starts async playback.
     */
    final static void asyncGetUrlSuccessBody(PlayerAsyncTask task, String requestUrl, final PlayerSourceRouterEntity
            entity, PlayerUrlEntity mAsyncUrlEntity, PlayerSourceInfo info, JoinPoint joinPoint) throws Throwable {
        // The response is rejected when the url entity is null, info is blank, or status is
        // anything other than "ok". Rejected responses retry with code "02.100003" and HTTP code
        // 200.
        if (mAsyncUrlEntity == null || mAsyncUrlEntity.info == null || mAsyncUrlEntity.info.trim().equals("")
                || mAsyncUrlEntity.status == null || !mAsyncUrlEntity.status.equals("ok")) {
            task.retryAsyncUrl(requestUrl, entity, "02.100003", 200, info);
        } else {
            try {
                // Success is reported before playback starts. In this step the proxy reports the
                // router success and marks the CDN as ready.
                if (task.mPlayerData.mVodReportProxy != null) {
                    task.mPlayerData.mVodReportProxy.asyncRouterSuccess(requestUrl, entity, 4, info);
                    task.mPlayerData.mVodReportProxy.CDNReady();
                }
                // 优先Dispatch返回URL走免流逻辑，否则走P2P打开任务中切换到DNS URL
                if (task.mPlayerData.mVideoFreeUrl == null && task.mPlayerData.mP2pPlayerMgr != null && !task.mPlayerData.isInJustLook) {
                    try {
                        String videoUrl = task.mPlayerData.mAsyncUrl;
                        String videoDesUrl = "";
                        String videoId = task.mPlayerData.mVideoId;
                        int definition = task.mPlayerData.mAsyncRouterInfo.definition;
                        // If a P2P task is created, the URL returned by startP2pTask becomes the
                        // proxy URL. If createP2pTask returns null, the plain URL is used.
                        task.mPlayerData.mSwitchP2pTask = task.mPlayerData.mP2pPlayerMgr.createP2pTask(videoUrl, task.mPlayerData.mAsyncUrlEntity.isothercdn, videoId, definition);
                        if (task.mPlayerData.mSwitchP2pTask != null) {
                            videoDesUrl = task.mPlayerData.mP2pPlayerMgr.startP2pTask(videoId, definition);
                        } else {
                            videoDesUrl = videoUrl;
                        }
                        task.mPlayerData.mAsyncProxyUrl = videoDesUrl;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    task.mPlayerData.mAsyncProxyUrl = task.mPlayerData.mAsyncUrl;
                }
                // Any exception from the reports or from starting playback is treated like a bad
                // response and retried with code "02.100001".
                task.mPlayerData.mPlayerVideoTask.asyncPlayVideo();
            } catch (Exception e) {
                e.printStackTrace();
                task.retryAsyncUrl(requestUrl, entity, "02.100001", 200, info);
            }
        }
    }

    @WithTryCatchRuntime
    final void asyncGetUrlFailed(String requestUrl, final PlayerSourceRouterEntity entity,
                                 int httpCode, Throwable throwable, PlayerSourceInfo info) {
        try {
            JoinPoint joinPoint = Factory.makeJP(asyncGetUrlFailedPart, this, this,
                    new Object[]{requestUrl, entity, Conversions.intObject(httpCode), throwable, info});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, requestUrl, entity, Conversions.intObject(httpCode), throwable, info, joinPoint};
            aspect.excuteWithTryCatch(new AsyncGetUrlFailedClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Turns a failed URL request into an error code, retries through retryAsyncUrl, and then
     * reports the failure.
     */
    final static void asyncGetUrlFailedBody(PlayerAsyncTask task, String requestUrl, final PlayerSourceRouterEntity
            entity, int httpCode, Throwable throwable, PlayerSourceInfo info, JoinPoint joinPoint) throws Throwable {
        // By default the code is "201" followed by the HTTP status, for example 404 gives
        // "201404". A SocketTimeoutException gives "203000" and an HttpFormatException gives
        // "202000", whatever the status.
        String errorCode = "201" + String.valueOf(httpCode);
        if (throwable != null) {
            if (throwable instanceof SocketTimeoutException) {
                errorCode = "203000";
            } else if (throwable instanceof HttpFormatException) {
                errorCode = "202000";
            }
        }
        // The retry runs before the report. The report reads info.requestTime, so info must be
        // non-null, as the request callback always supplies it.
        task.retryAsyncUrl(requestUrl, entity, errorCode, httpCode, info);

        if (task.mPlayerData.mVodReportProxy != null) {
            task.mPlayerData.mVodReportProxy.getPlayUrlFail(httpCode, throwable, info.requestTime, true);
        }
    }

    @WithTryCatchRuntime
    public void asyncChangeDefinitionInfo(String url, int event, int time) {
        try {
            JoinPoint joinPoint = Factory.makeJP(asyncChangeDefinitionInfoPart, this, this,
                    new Object[]{url, Conversions.intObject(event), Conversions.intObject(time)});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, url, Conversions.intObject(event), Conversions.intObject(time), joinPoint};
            aspect.excuteWithTryCatch(new AsyncChangeDefinitionInfoClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    final static void asyncChangeDefinitionInfoBody(PlayerAsyncTask task, String url, int event, int time,
                                                    JoinPoint joinPoint) throws Throwable {
        // Every event is logged. Only event 2 moves the switch forward; any other value changes no
        // state.
        MLog.i("00", task.getClass().getName(),
                StringUtils.combineMsg("asyncChangeDefinitionInfo",
                        "event:"
                                + event +
                                ",time:"
                                + time +
                                ",url:"
                                + url));
        // 2: prepared 事件
        if (event == 2) {
            task.asyncChangeDefinitionPrepared();
        }
    }

    @WithTryCatchRuntime
    private void asyncChangeDefinitionPrepared() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(asyncChangeDefinitionPreparedPart, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new AsyncChangeDefinitionPreparedClosure(args).linkClosureAndJoinPoint(69648));
    }

    final static void asyncChangeDefinitionPreparedBody(PlayerAsyncTask task, JoinPoint joinPoint) throws Throwable {
        MLog.i("00", task.getClass().getName(), "asyncChangeDefinitionPrepared IN");
        // Does nothing without a pending target. Since changeTargetInfo clears mAsyncRouterInfo, a
        // second prepared call after a promotion has no effect.
        if (task.mPlayerData.mAsyncRouterInfo != null) {
            task.mPlayerData.mRouterRetryType = 4;
            if (task.mPlayerData.mVodReportProxy != null) {
                task.mPlayerData.mVodReportProxy.onPlayRenderStart(0, 0);
            }
            // The playback failure count of the switch is carried into the general mRetryCount
            // before the target becomes current.
            task.mPlayerData.mRetryCount = task.mPlayerData.mAsyncFailRetryCount;
            task.mPlayerData.setCdnA(4);
            // Promotion comes first and isAsyncPrepared is set after it, so the flag is true only
            // once the target has been made current.
            task.changeTargetInfo();
            task.mPlayerData.isAsyncPrepared = true;
        }
    }

    @WithTryCatchRuntime
    public void changeTargetInfo() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(changeTargetInfoPart, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new ChangeTargetInfoClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Copies the pending target's router info and URLs into the current fields, saves the
     * definition, and refreshes the UI. Without a pending target it does nothing.
     */
    final static void changeTargetInfoBody(PlayerAsyncTask task, JoinPoint joinPoint) {
        if (task.mPlayerData.mAsyncRouterInfo != null) {
            task.mPlayerData.isChangingSourceAsync = false;
            // 切换二层成功后取消原清晰度P2P下载任务
            if (task.mPlayerData.mP2pPlayerMgr != null && task.mPlayerData.mCurrentRouterInfo != null &&
                    task.mPlayerData.mAsyncRouterInfo.definition != task.mPlayerData.mCurrentRouterInfo.definition) {
                // The old definition's P2P task is cancelled while mCurrentRouterInfo still names
                // it. If the target has the same definition, the task is kept.
                task.mPlayerData.mP2pPlayerMgr.cancelP2pTask(task.mPlayerData.mVideoId,
                        task.mPlayerData.mCurrentRouterInfo.definition);
            }
            MLog.i("00", task.getClass().getName(), "changeTargetInfo target:" +
                    task.mPlayerData.mAsyncRouterInfo.definition + " to current");
            // Current URL entity, plain, proxy and free URLs, free icon URL, router info and
            // definition all take the target's values before resetTargetData clears the target.
            task.mPlayerData.mUrlEntity = task.mPlayerData.mAsyncUrlEntity;
            task.mPlayerData.mVideoUrl = task.mPlayerData.mAsyncUrl;
            task.mPlayerData.mVideoProxyUrl = task.mPlayerData.mAsyncProxyUrl;
            task.mPlayerData.mVideoFreeUrl = task.mPlayerData.mAsyncFreeUrl;
            task.mPlayerData.mVideoFreeIconUrl = task.mPlayerData.mAsyncFreeIconUrl;
            task.mPlayerData.mCurrentRouterInfo = task.mPlayerData.mAsyncRouterInfo;
            task.mPlayerData.mCurrentDefinition = task.mPlayerData.mAsyncRouterInfo.definition;
            // Stored under "video_definition" with an asynchronous write.
            PreferencesUtil.putIntAsync("video_definition", task.mPlayerData.mAsyncRouterInfo.definition);
            // 更新一次当前清晰度信息到UI层
            if (task.mPlayerData.mCurrentRouterInfo != null) {
                task.mPlayerLayer.mMsgDispatcher.msgCurrentDefinition(task.mPlayerData.mCurrentRouterInfo);
            }
            task.resetTargetData();
        }
    }

    @WithTryCatchRuntime
    private void onAsyncChangeDefinitionSuccess() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(onAsyncChangeDefinitionSuccessPart, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new OnAsyncChangeDefinitionSuccessClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Finishes a successful switch. It makes sure the target was promoted, updates the report
     * proxy, the free icon and the UI, and shows a paid toast or a success notice.
     */
    final static void onAsyncChangeDefinitionSuccessBody(PlayerAsyncTask task, JoinPoint joinPoint) throws Throwable {
        MLog.i("00", task.getClass().getName(), "onAsyncChangeDefinitionSuccess " +
                "IN");
        // 尚未收到prepared时在此补走prepared流程
        if (!task.mPlayerData.isAsyncPrepared) {
            // This branch leaves isAsyncPrepared false after the forced prepared step. When
            // prepared had already arrived, the flag stays true.
            task.asyncChangeDefinitionPrepared();
            task.mPlayerData.isAsyncPrepared = false;
        }
        // The report proxy receives the new current definition, router info and URL entity, and a
        // definition-change click is counted.
        if (task.mPlayerData.mVodReportProxy != null) {
            task.mPlayerData.mVodReportProxy.setDispatcherOk(true);
            if (task.mPlayerData.mCurrentRouterInfo != null) {
                task.mPlayerData.mVodReportProxy.setCurrentVideoDefinition(task.mPlayerData.mCurrentRouterInfo.definition);
            }
            task.mPlayerData.mVodReportProxy.setCurrentVideoUrlInfo(task.mPlayerData.mCurrentRouterInfo);
            task.mPlayerData.mVodReportProxy.setNeedContinueCount(true);
            task.mPlayerData.mVodReportProxy.setCurrentCDNUrl(task.mPlayerData.mUrlEntity);
            task.mPlayerData.mVodReportProxy.changeDefinitionClick();
        }
        // The free icon is shown only when mVideoFreeIcon is non-empty and not "0". Otherwise the
        // load message is sent with false.
        if (!TextUtils.isEmpty(task.mPlayerData.mVideoFreeIcon) && !TextUtils.equals(task.mPlayerData.mVideoFreeIcon, "0")) {
            task.mPlayerLayer.mMsgDispatcher.msgLoadFreeIcon(true, task.mPlayerData.mVideoFreeIcon);
        } else {
            task.mPlayerLayer.mMsgDispatcher.msgLoadFreeIcon(false, task.mPlayerData.mVideoFreeIcon);
        }
        // Requires mCurrentRouterInfo to be non-null. If neither a promotion nor an earlier
        // current definition set it, this line throws inside the aspect.
        if (task.mPlayerData.mCurrentRouterInfo.needPay == 1) {
            // For a paid definition, the toast appears only when DropToast.sFromChangedDefinition
            // is set; no success notice is shown either way.
            if (DropToast.sFromChangedDefinition) {
                PlayerSourceEntity.AuthInfo authInfo = null;
                if (task.mPlayerData.mGetSourceData != null) {
                    authInfo = task.mPlayerData.mGetSourceData.auth_info;
                }
                new DropToast(task.mPlayerLayer.mContext).show(authInfo
                        , 2
                        , new DropToast.UserDef(task.mPlayerData.mCurrentRouterInfo.definition
                                , task.mPlayerData.mCurrentRouterInfo.name, false, true));
            }
        } else {
            String copyWriting = BaseApplication.getContext().getResources().getString(R.string
                            .player_async_definition_change_success,
                    task.mPlayerData.mCurrentRouterInfo.name);
            task.mPlayerLayer.mMsgDispatcher.msgAsyncDefinitionNotify(copyWriting, true);
        }
        task.mPlayerLayer.mMsgDispatcher.msgAsyncDefinitionSuccess(task.mPlayerData.mCurrentRouterInfo.name, task.mPlayerData
                .mCurrentRouterInfo.needPay);
    }

    @WithTryCatchRuntime
    public void asyncChangeDefinitionComplete(final String url, final int type, final int time) {
        try {
            JoinPoint joinPoint = Factory.makeJP(asyncChangeDefinitionCompletePart, this, this,
                    new Object[]{url, Conversions.intObject(type), Conversions.intObject(time)});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, url, Conversions.intObject(type), Conversions.intObject(time), joinPoint};
            aspect.excuteWithTryCatch(new AsyncChangeDefinitionCompleteClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    final static void asyncChangeDefinitionCompleteBody(PlayerAsyncTask task, String url, int type, int time,
                                                        JoinPoint joinPoint) throws Throwable {
        MLog.i("00", task.getClass().getName(),
                StringUtils.combineMsg("asyncChangeDefinitionComplete",
                        "type:"
                                + type +
                                ",time:"
                                + time +
                                ",url:"
                                + url));

        // 0: 切换成功
        if (type == 0) {
            task.onAsyncChangeDefinitionSuccess();
        } else {
            // Any other type value, including negative ones, fails the switch and clears the
            // target.
            task.asyncChangeDefinitionFailed();
        }
    }

    @WithTryCatchRuntime
    public void asyncChangeDefinitionFailed(final int what, final int extra) {
        try {
            JoinPoint joinPoint = Factory.makeJP(asyncChangeDefinitionFailedWithCodesPart, this, this,
                    Conversions.intObject(what), Conversions.intObject(extra));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(what), Conversions.intObject(extra), joinPoint};
            aspect.excuteWithTryCatch(new AsyncChangeDefinitionFailedWithCodesClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Handles a playback error of the switching stream. With a network, it retries up to
     * mMaxRetryCount times and then makes one final report and fails. Without a network, it fails
     * at once.
     */
    final static void asyncChangeDefinitionFailedWithCodesBody(PlayerAsyncTask task, final int what, final int extra,
                                                               JoinPoint joinPoint) throws Throwable {
        // Without a network, the switch fails immediately and the failure counter is not touched.
        if (!NetworkUtil.isNetworkAvailable()) {
            task.asyncChangeDefinitionFailed();
        } else {
            MLog.i("00", task.getClass().getName(), "asyncChangeDefinitionFailed IN");
            // Here the target definition's P2P task is cancelled, not the current one's.
            if (task.mPlayerData.mP2pPlayerMgr != null && task.mPlayerData.mAsyncRouterInfo != null) {
                task.mPlayerData.mP2pPlayerMgr.cancelP2pTask(task.mPlayerData.mVideoId,
                        task.mPlayerData.mAsyncRouterInfo.definition);
            }

            task.mPlayerData.mSrcDefinition = task.mPlayerData.mCurrentDefinition;
            // With mMaxRetryCount 2: count 0 becomes 1 and retries, count 1 becomes 2 and retries,
            // count 2 becomes 3, sends the last-retry report and fails. Any later error with count
            // 3 matches neither branch.
            if (task.mPlayerData.mAsyncFailRetryCount < task.mPlayerData.mMaxRetryCount) {
                task.mPlayerData.mAsyncFailRetryCount++;
                task.mPlayerData.mRouterRetryType = 2;
                task.retryAsyncPlay(what, extra, false);
            } else if (task.mPlayerData.mAsyncFailRetryCount == task.mPlayerData.mMaxRetryCount) {
                task.mPlayerData.mAsyncFailRetryCount++;
                task.retryAsyncPlay(what, extra, true);
                task.asyncChangeDefinitionFailed();
            }
        }
    }

    @WithTryCatchRuntime
    private void retryAsyncUrl(String requestUrl, final PlayerSourceRouterEntity entity,
                               String errorCode, int httpCode, PlayerSourceInfo info) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(retryAsyncUrlPart, this, this,
                new Object[]{requestUrl, entity, errorCode, Conversions.intObject(httpCode), info});
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, requestUrl, entity, errorCode, Conversions.intObject(httpCode), info, joinPoint};
        aspect.excuteWithTryCatch(new RetryAsyncUrlClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Moves to the next domain while any remain within mMaxRetryCount. Otherwise it reports a
     * final router failure, fails the switch and sends a network-error report.
     */
    final static void retryAsyncUrlBody(PlayerAsyncTask task, String requestUrl, final PlayerSourceRouterEntity entity,
                                        String errorCode, int httpCode, PlayerSourceInfo info,
                                        JoinPoint joinPoint) throws Throwable {
        // 播源重试次数为dns返回的域名数，取值取maxRetryCount与域名数量的最小值
        int retryMaxCount = Math.min(task.mPlayerData.mMaxRetryCount,
                task.mPlayerData.getVideoDomains().size() - 1);
        task.mPlayerData.mRouterRetryType = 2;
        // With mMaxRetryCount 3 and two domains, the limit is min(3, 1) = 1. The first failure
        // raises the count from 0 to 1 and requests domain 1. The second failure finds count 1
        // equal to the limit and ends the switch.
        if (task.mPlayerData.mAsyncRetryCount < retryMaxCount) {
            task.mPlayerData.mAsyncRetryCount++;
            if (task.mPlayerData.mVodReportProxy != null) {
                task.mPlayerData.mVodReportProxy.asyncRouterFailed(requestUrl, entity,
                        errorCode, "", task.mPlayerData.mMaxRetryCount, false, httpCode, info);
            }
            // The retry uses the stored target rather than the entity argument. The raised count
            // makes getAsyncRequestUrlBody choose the next domain.
            task.handlerAsyncUrl(task.mPlayerData.mAsyncRouterInfo);
            return;
        }
        // An empty domain list gives a limit of -1, so the first failure falls straight through to
        // the final failure.
        if (task.mPlayerData.mAsyncRetryCount == retryMaxCount || retryMaxCount == -1) {
            if (task.mPlayerData.mVodReportProxy != null) {
                task.mPlayerData.mVodReportProxy.asyncRouterFailed(requestUrl, entity,
                        errorCode, "", task.mPlayerData.mMaxRetryCount, true, httpCode, info);
            }
            task.asyncChangeDefinitionFailed();
            UeecReporterUtil.report("点播二层无缝网络异常code:" + errorCode, "310001", UeecReporterUtil.getVodLob());
        }
    }

    @WithTryCatchRuntime
    private void retryAsyncPlay(final int what, int extra, boolean isLastRetry) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(retryAsyncPlayPart, this, this,
                new Object[]{Conversions.intObject(what), Conversions.intObject(extra), Conversions.booleanObject(isLastRetry)});
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, Conversions.intObject(what), Conversions.intObject(extra),
                Conversions.booleanObject(isLastRetry), joinPoint};
        aspect.excuteWithTryCatch(new RetryAsyncPlayClosure(args).linkClosureAndJoinPoint(69648));
    }

    final static void retryAsyncPlayBody(PlayerAsyncTask task, int what, int extra, boolean isLastRetry,
                                         JoinPoint joinPoint) throws Throwable {
        // 非最后一次重试时重新请求播放地址
        if (!isLastRetry) {
            if (task.mPlayerData.mVodReportProxy != null) {
                task.mPlayerData.mVodReportProxy.onAsyncErrorRetry(task.mPlayerData.mAsyncRouterInfo,
                        task.mPlayerData.mAsyncUrlEntity, task.mPlayerData.mAsyncFreeUrl, what, extra, "vod", false);
            }
            // The URL is requested again with the unchanged mAsyncRetryCount, so the same domain
            // is used. Only retryAsyncUrlBody advances the domain.
            task.handlerAsyncUrl(task.mPlayerData.mAsyncRouterInfo);
        } else {
            // The last retry only reports. The caller, asyncChangeDefinitionFailedWithCodesBody,
            // fails the switch right after this returns.
            if (task.mPlayerData.mVodReportProxy != null) {
                task.mPlayerData.mVodReportProxy.onAsyncErrorRetry(task.mPlayerData.mAsyncRouterInfo,
                        task.mPlayerData.mAsyncUrlEntity, task.mPlayerData.mAsyncFreeUrl, what, extra, "vod", true);
            }
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so a checked Throwable leaves
        // undeclared. The RuntimeException return type only lets callers write throw rethrow(...),
        // because this line always throws.
        throw (T) thrown;
    }
}
