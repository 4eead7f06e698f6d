package com.cyvenor.ui.player.chatroom.video.model;

import android.text.TextUtils;
import android.util.SparseArray;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.BackDoorConfig;
import com.rallerel.imgo.global.MobileConfig;
import com.rallerel.imgo.mvp.BaseModel;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.media.config.NetPlayConfig;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.report.ReportParams;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.player.task.DrmHandler;
import com.rallerel.player.utils.PlayerUtil;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.p2p.ImgoP2pTask;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.player.chatroom.ChatRoomCallback;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMessageBus;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMsgFlagEvent;
import com.cyvenor.ui.player.chatroom.video.msg.OptionLoadFreeIconEvent;
import com.cyvenor.ui.player.chatroom.video.msg.PlayerErrorMessage;
import com.cyvenor.ui.player.chatroom.video.presenter.ChatPlayerPresenter;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Player model for the chat room: picks a definition from the router list, requests the play url
 * and starts the player. The static methods get the model as an explicit argument. The annotated
 * instance methods run their work through LibTryCatchRuntimeAspect.excuteWithTryCatch.
 */
public class ChatPlayerModel extends BaseModel {
    private static final JoinPoint.StaticPart joinPoint10 = null;
    private static final JoinPoint.StaticPart joinPoint11 = null;
    private static final JoinPoint.StaticPart joinPoint12 = null;
    private static final JoinPoint.StaticPart joinPoint13 = null;
    private static final JoinPoint.StaticPart joinPoint14 = null;
    private static final JoinPoint.StaticPart joinPoint15 = null;
    private static final JoinPoint.StaticPart joinPoint16 = null;
    private static final JoinPoint.StaticPart joinPoint9 = null;
    int domainIndex;
    private boolean mIsBuyingTicket;
    private boolean mIsJustLook;
    boolean mIsAsyncChangeFailed;
    private boolean mIsAsyncFinished;
    String mAsyncFreeUrl;
    String mAsyncProxyUrl;
    private String mCurDomain;
    PlayerSourceRouterEntity mCurrentRouterInfo;
    PlayerSourceEntity mGetSourceData;
    private boolean mIsErrorCompletion;
    private boolean mIsVideoRendered;
    private String mOfflineToastTxt;
    private int mPlayMillis;
    private HttpRequest mUrlTaskTag;
    String mVideoFreeIcon;
    String mVideoFreeIconUrl;
    String mVideoFreeUrl;
    PlayerInfoEntity.VideoInfo mVideoInfo;
    String mVideoProxyUrl;
    /**
     * Filled by pickRouterByDefinition with each router's definition; mDefinitionNameList maps the
     * same definitions to their display names.
     */
    List<Integer> mDefinitionList = new ArrayList<>();
    private SparseArray<String> mDefinitionNameList = new SparseArray<>();
    int mCurrentDefinition = 0;
    String mVideoUrl = "";
    ReportParams mVideoReportParams = new ReportParams();
    ChatPlayerPresenter mPresenter;
    ChatRoomCallback chatRoomCallback;
    private TaskStarter mHttpTaskManager;

    /**
     * Sorts the caller's list in place and fills the definition lists on the model. Returns null
     * for a null or empty list, and updateDefinition is then skipped.
     */
    private static final PlayerSourceRouterEntity pickRouterByDefinition(ChatPlayerModel model, int definition, List list, JoinPoint joinPoint) {
        PlayerSourceRouterEntity chosen = null;
        int pos = 0;
        if (!ListUtils.isEmpty(list)) {
            // The checks below treat index 0 as the highest definition and the last index as the
            // lowest, so they depend on this comparator sorting in descending order.
            Collections.sort(list, new ChatPlayerModel$4(model));
            for (PlayerSourceRouterEntity router : (List<PlayerSourceRouterEntity>) list) {
                model.mDefinitionList.add(Integer.valueOf(router.definition));
                model.mDefinitionNameList.put(router.definition, router.name);
            }
            // Clamp to the available range, prefer an exact match, else take the next lower definition
            if (definition > ((PlayerSourceRouterEntity) list.get(0)).definition) {
                chosen = (PlayerSourceRouterEntity) list.get(0);
            }
            if (definition < ((PlayerSourceRouterEntity) list.get(list.size() - 1)).definition) {
                chosen = (PlayerSourceRouterEntity) list.get(list.size() - 1);
            }
            for (int idx = 0; idx < list.size(); idx++) {
                if (definition == ((PlayerSourceRouterEntity) list.get(idx)).definition) {
                    chosen = (PlayerSourceRouterEntity) list.get(idx);
                    break;
                }
            }
            // Worked example with sorted definitions 4, 3, 1: a request for 2 falls between 3 and
            // 1 and gets 1. A request for 5 gets 4, and a request for 0 gets 1.
            for (; pos < list.size() - 1; pos++) {
                if (definition < ((PlayerSourceRouterEntity) list.get(pos)).definition
                        && definition > ((PlayerSourceRouterEntity) list.get(pos + 1)).definition) {
                    chosen = (PlayerSourceRouterEntity) list.get(pos + 1);
                    break;
                }
            }
            if (chosen != null) {
                model.updateDefinition(chosen);
            }
            return chosen;
        }
        return chosen;
    }

    @WithTryCatchRuntime
    private PlayerSourceRouterEntity getCurrentDefinitionData(int definition, List<PlayerSourceRouterEntity> list)
            throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPoint9, this, this, Conversions.intObject(definition), list);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] os = {this, Conversions.intObject(definition), list, joinPoint};
        return (PlayerSourceRouterEntity) aspect.excuteWithTryCatch(new GetCurrentDefinitionDataClosure(os).linkClosureAndJoinPoint(69648));
    }

    /**
     * Any state other than active Wi-Fi takes the mobile rule, including having no connection.
     */
    private static final int resolveDefinitionForNetwork(ChatPlayerModel model, JoinPoint joinPoint) throws Throwable {
        return NetworkUtil.isWifiActive() ? model.getDefinitionInWifiState() : model.getDefinitionInMobileNetwork();
    }

    @WithTryCatchRuntime
    public int getDefinition() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPoint10, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] os = {this, joinPoint};
        return Conversions.intValue(aspect.excuteWithTryCatch(new GetDefinitionClosure(os).linkClosureAndJoinPoint(69648)));
    }

    /**
     * Precedence: the server's forced quality, then the saved "video_definition" preference, then
     * the server default, then the app default. A negative value means unset at each level.
     */
    private static final int resolveForcedDefinition(ChatPlayerModel model, JoinPoint joinPoint) throws Throwable {
        int quality;
        if (model.mGetSourceData != null && model.mGetSourceData.default_quality_force >= 0) {
            quality = model.mGetSourceData.default_quality_force;
        } else {
            quality = PreferencesUtil.getInt("video_definition", -1);
            if (quality < 0) {
                if (model.mGetSourceData != null && model.mGetSourceData.default_quality >= 0) {
                    quality = model.mGetSourceData.default_quality;
                } else {
                    quality = model.getDefaultVideoDefinition();
                }
            }
        }
        return quality;
    }

    @WithTryCatchRuntime
    private int getDefinitionInWifiState() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPoint11, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] os = {this, joinPoint};
        return Conversions.intValue(aspect.excuteWithTryCatch(new GetDefinitionInWifiStateClosure(os).linkClosureAndJoinPoint(69648)));
    }

    @WithTryCatchRuntime
    private int getDefinitionInMobileNetwork() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPoint12, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] os = {this, joinPoint};
        return Conversions.intValue(aspect.excuteWithTryCatch(new GetDefinitionInMobileNetworkClosure(os).linkClosureAndJoinPoint(69648)));
    }

    /**
     * Unlike the forced rule, a saved preference caps the server's forced quality. Example: forced
     * 3 with saved 2 gives 2, and forced 2 with saved 4 gives 2. A forced value with no saved
     * value is used as is.
     */
    private static final int resolveDefinitionWithLimits(ChatPlayerModel model, JoinPoint joinPoint) throws Throwable {
        int defaultQuality = -1;
        int quality;
        if (model.mGetSourceData != null) {
            quality = model.mGetSourceData.default_quality_force;
        } else {
            quality = -1;
        }
        int savedQuality = PreferencesUtil.getInt("video_definition", -1);
        if (quality < 0 || savedQuality >= 0) {
            if (quality >= 0) {
                if (quality > savedQuality) {
                    quality = savedQuality;
                }
            } else if (savedQuality >= 0) {
                quality = savedQuality;
            } else {
                // With nothing forced or saved, the server default can only lower the app default.
                // Example: app default 3 with server default 2 gives 2, and with server default 5
                // it gives 3.
                if (model.mGetSourceData != null) {
                    defaultQuality = model.mGetSourceData.default_quality;
                }
                quality = model.getDefaultVideoDefinition();
                if (defaultQuality >= 0 && defaultQuality <= quality) {
                    quality = defaultQuality;
                }
            }
        }
        return quality;
    }

    @WithTryCatchRuntime
    private int getDefaultVideoDefinition() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPoint13, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] os = {this, joinPoint};
        return Conversions.intValue(aspect.excuteWithTryCatch(new GetDefaultVideoDefinitionClosure(os).linkClosureAndJoinPoint(69648)));
    }

    /**
     * Returns 1 whenever no mobile network is active, which includes having no connection at all.
     */
    private static final int getNonMobileNetworkFlag(ChatPlayerModel model, JoinPoint joinPoint) {
        return !NetworkUtil.isMobileNetworkActive() ? 1 : 0;
    }

    public void requestDefaultUrl() {
        // All flags are false, so this call never takes the local-play path by itself.
        handlerUrl(false, false, false, false);
    }

    private static final void processRouterUrl(ChatPlayerModel model, boolean isRetry, boolean allowLocalPlay,
            boolean fromCache, boolean showToast, JoinPoint joinPoint) throws Throwable {
        // Clears the offline toast text so that text from an earlier request does not carry over
        // to this one.
        model.log("[\u70b9\u64ad\u4e8c\u5c42]");
        model.mPresenter.initP2P();
        if (model.chatRoomCallback != null) {
            model.chatRoomCallback.setSendCdn2(false);
            model.chatRoomCallback.setCurrentVideoUrlInfo(model.mCurrentRouterInfo);
        }
        // A ticket purchase forces the local-play check. mIsBuyingTicket is cleared on every
        // branch below, so it affects only one call.
        model.mOfflineToastTxt = null;
        if (model.mIsBuyingTicket) {
            allowLocalPlay = true;
        }
        // Without a network the request is abandoned and error type 0 is posted with code "2.101".
        if (!NetworkUtil.isNetworkAvailable()) {
            ChatMessageBus.getInstance()
                    .post(new PlayerErrorMessage(0,
                    BaseApplication.getContext().getResources().getString(R.string.player_network_not_connected),
                    "2.101"));
            model.mIsBuyingTicket = false;
        } else {
            // Local play is offered only on Wi-Fi, after a frame has rendered and when local play
            // is allowed.
            if (NetworkUtil.isWifiActive() && model.mIsVideoRendered && allowLocalPlay) {
                model.mIsJustLook = true;
                model.mOfflineToastTxt = BaseApplication.getContext().getResources()
                        .getString(R.string.player_local_play_wifi);
            }
            if (model.mCurrentRouterInfo != null && !TextUtils.isEmpty(model.mCurrentRouterInfo.url)) {
                model.doUrl(false);
                model.mIsBuyingTicket = false;
            } else {
                // Clearing the flag before retrying means the retry runs with allowLocalPlay
                // false.
                model.mIsBuyingTicket = false;
                // A paid route with no url falls back to a lower definition and requests again.
                // Once changeToLowerDefinition returns false, the error message and toast are
                // shown instead.
                if (model.mCurrentRouterInfo != null && model.mCurrentRouterInfo.needPay == 1
                        && model.changeToLowerDefinition()) {
                    if (model.chatRoomCallback != null) {
                        model.chatRoomCallback.setCurrentVideoDefinition(model.mCurrentDefinition);
                        model.chatRoomCallback.setCurrentVideoUrlInfo(model.mCurrentRouterInfo);
                    }
                    model.requestDefaultUrl();
                } else {
                    ChatMessageBus.getInstance()
                            .post(new PlayerErrorMessage(2, "", ""));
                    ToastUtil.showToastShort(R.string.player_fail_to_get_video_url);
                }
            }
        }
    }

    @WithTryCatchRuntime
    final void handlerUrl(boolean isRetry, boolean allowLocalPlay, boolean fromCache, boolean showToast) {
        // handlerUrl declares no checked exceptions, so any Throwable from the wrapper is passed
        // through rethrow$.
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoint14, this, this,
                    new Object[]{Conversions.booleanObject(isRetry), Conversions.booleanObject(allowLocalPlay), Conversions.booleanObject(fromCache),
                    Conversions.booleanObject(showToast)});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, Conversions.booleanObject(isRetry), Conversions.booleanObject(allowLocalPlay), Conversions.booleanObject(fromCache),
                    Conversions.booleanObject(showToast), joinPoint};
            aspect.excuteWithTryCatch(new HandlerUrlClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable error) {
            throw rethrow$(error);
        }
    }

    private static final void requestPlayUrl(ChatPlayerModel model, boolean forceRefresh, JoinPoint joinPoint) throws Throwable {
        // Clears the report fields from the previous url before the new request.
        model.mVideoReportParams.setRemoteMd5(null);
        model.mVideoReportParams.setLocalMd5(null);
        model.mVideoReportParams.setVideoType(ReportParams.VideoType.FILM);
        // With no video domains this returns without a request and without posting an error.
        if (model.mGetSourceData != null && model.mGetSourceData.videoDomains != null
                && !model.mGetSourceData.videoDomains.isEmpty()) {
            if (model.chatRoomCallback != null) {
                model.chatRoomCallback.setVideoPT(0);
                model.chatRoomCallback.setDragPT(0);
                model.chatRoomCallback.setSpeedVideoPt(0);
                model.chatRoomCallback.setOfflineInfo(null);
            }
            model.mPresenter.setP2pTask((ImgoP2pTask) null);
            model.mPresenter.setSwitchP2pTask(null);
            String requestUrl = model.getRequestUrl();
            model.log("\u70b9\u64ad\u4e8c\u5c42,\u6e05\u6670\u5ea6:" + model.mCurrentDefinition + ", url: " + requestUrl);
            // Cancels the pending url request so that an earlier request does not keep running
            // alongside the new one.
            if (model.mUrlTaskTag != null) {
                model.mHttpTaskManager.cancel(model.mUrlTaskTag);
            }
            HttpParams params = new ImgoHttpParams();
            params.put("version", AppBaseInfoUtil.getVersionNameByTablet());
            // Timeout is 3000 ms with retry enabled; the returned request is kept so the next call
            // can cancel it.
            model.mUrlTaskTag = model.mHttpTaskManager.setRetry(true).setTimeout(3000).startTask(requestUrl, params, new ChatPlayerModel$5(model));
            if (model.chatRoomCallback != null) {
                model.chatRoomCallback.setCurDomain(model.mCurDomain);
                model.chatRoomCallback.setCurDomainIndx(model.domainIndex);
            }
        }
    }

    @WithTryCatchRuntime
    void doUrl(boolean useCache) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPoint15, this, this, Conversions.booleanObject(useCache));
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] os = {this, Conversions.booleanObject(useCache), joinPoint};
        aspect.excuteWithTryCatch(new DoUrlClosure(os).linkClosureAndJoinPoint(69648));
    }

    private static final void startPlayback(ChatPlayerModel model, JoinPoint joinPoint) throws Throwable {
        model.log(new StringBuilder().append("\u70b9\u64ad\u4e09\u5c42playVideoname:")
                .append(model.mGetSourceData != null ? model.mGetSourceData.videoName : "").append(",url:")
                .append(model.mVideoUrl).append(",proxyUrl:").append(model.mVideoProxyUrl).append(",freeUrl:")
                .append(model.mVideoFreeUrl).append(",videoId:")
                .append(model.mGetSourceData != null ? model.mGetSourceData.videoId : "").toString());
        if (model.mCurrentRouterInfo != null) {
            int videoHeight = NumericUtil.parseInt(model.mCurrentRouterInfo.videoHeight);
            int videoWidth = NumericUtil.parseInt(model.mCurrentRouterInfo.videoWidth);
            // A zero size on either side zeroes both, so the player never receives only one
            // dimension.
            if (videoHeight * videoWidth <= 0) {
                videoHeight = 0;
                videoWidth = 0;
            }
            model.mPresenter.getImgoPlayer()
                    .setDataSourceInfo(new MgtvMediaPlayer.DataSourceInfo()
                    .setVideoFormat(model.mCurrentRouterInfo.videoFormat)
                    .setFileFormat(model.mCurrentRouterInfo.fileFormat).setBitRate(model.mCurrentRouterInfo.filebitrate)
                    .setVideoHeight(videoHeight).setVideoWidth(videoWidth));
        } else {
            model.mPresenter.getImgoPlayer().setDataSourceInfo(null);
        }
        if (model.mPlayMillis > 0) {
            // The value is scaled by 1000, so mPlayMillis holds seconds here: 90 becomes 90000 ms.
            model.mPresenter.getImgoPlayer().setStartPosMs(model.mPlayMillis * 1000);
        }
        if (model.mIsAsyncChangeFailed) {
            model.mPresenter.getAsyncTask().asyncChangeDefinitionFailed();
        }
        ChatMessageBus.getInstance().post(new ChatMsgFlagEvent(4));
        // On Wi-Fi the free url and icon are dropped, so the free-url branch below is never taken
        // on Wi-Fi. This must run before the fields are copied into locals and before the icon
        // event is posted.
        if (NetworkUtil.isWifiActive()) {
            model.mVideoFreeUrl = null;
            model.mVideoFreeIconUrl = null;
            model.mVideoFreeIcon = null;
        }
        model.reportParams();
        model.mPresenter.getImgoPlayer().setStreamKey(model.mCurrentDefinition);
        String mVideoUrl = model.mVideoUrl;
        String mVideoProxyUrl = model.mVideoProxyUrl;
        String mVideoFreeUrl = model.mVideoFreeUrl;
        // An icon value of "0" counts as no icon.
        boolean hasFreeIcon = !TextUtils.isEmpty(model.mVideoFreeIcon) && !TextUtils.equals(model.mVideoFreeIcon, "0");
        ChatMessageBus.getInstance()
                .post(new OptionLoadFreeIconEvent(model.mVideoFreeIcon, hasFreeIcon));
        model.mIsErrorCompletion = false;
        // DRM sources go through DrmHandler with preload paused. A null mVideoInfo sends "0" as
        // the first-level id.
        if (model.mGetSourceData != null && model.mGetSourceData.drmFlag == 1) {
            model.pauseVideoPreLoad();
            String drmErrorMsg = model.mPresenter.getContext().getResources().getString(R.string.player_drm_error);
            DrmHandler.getInstance()
                    .startPlay4ChatRoom(model.mPresenter.getView(), model.mGetSourceData.drmToken, model.mGetSourceData.drmCid,
                    model.mGetSourceData.drmFirm, mVideoUrl, mVideoFreeUrl, model.mAsyncProxyUrl, model.mAsyncFreeUrl,
                    model.mVideoReportParams, model.mPresenter.getImgoPlayer(), model.mGetSourceData.videoId,
                    model.mGetSourceData.videoName, model.mCurrentDefinition,
                    model.mVideoInfo == null ? "0" : model.mVideoInfo.fstlvlId, model.mGetSourceData.clipId, drmErrorMsg,
                    model.mHandler, ImgoApplication.getApplicationLike().getApplication(),
                    NetPlayConfig.isDrmProxyEnable());
        } else {
            int p2pType = 0;
            if (TextUtils.isEmpty(mVideoFreeUrl)) {
                // P2P is switched off per network type. In that case preload is paused and the
                // report starts as NO_PROXY, though the check below can still set ONLY_P2P.
                if (NetworkUtil.isWifiActive() && !MobileConfig.p2pWifi
                        || NetworkUtil.isMobileNetworkActive() && !MobileConfig.p2pMobile) {
                    model.mVideoReportParams.setProxyType(ReportParams.ProxyType.NO_PROXY);
                    model.pauseVideoPreLoad();
                } else {
                    model.startVideoPreLoad();
                }
                ImgoP2pTask task = model.mPresenter.getP2pTask();
                // The proxy url is used only when it differs from the direct url and the existing
                // P2P task is absent or at status 0; otherwise p2pType stays 0.
                if (!TextUtils.isEmpty(mVideoProxyUrl) && !mVideoProxyUrl.equals(mVideoUrl)
                        && (task == null || task.getStatus() == 0)) {
                    model.mVideoReportParams.setProxyType(ReportParams.ProxyType.ONLY_P2P);
                    // A vodP2pType of 0 defers to PlayerUtil.p2p_type. Type 2 gives 2, and type 1
                    // gives 2 only when the player's data source type is 0; everything else gives
                    // 1.
                    if (BackDoorConfig.vodP2pType == 0) {
                        p2pType = PlayerUtil.p2p_type == 1 && model.mPresenter.getImgoPlayer().getDataSourceType() == 0
                                || PlayerUtil.p2p_type == 2 ? 2 : 1;
                    } else {
                        // A nonzero override maps 2 to 2 and any other value to 1.
                        switch (BackDoorConfig.vodP2pType) {
                            case 2:
                                p2pType = 2;
                                break;
                            default:
                                p2pType = 1;
                                break;
                        }
                    }
                } else {
                    model.mVideoReportParams.setProxyType(ReportParams.ProxyType.NO_PROXY);
                }
                model.mPresenter.getImgoPlayer().setReportParams(model.mVideoReportParams);
                model.mPresenter.startPlayer(p2pType, mVideoUrl, task, mVideoProxyUrl, model.mGetSourceData.videoId);
            } else {
                // The free url plays directly with the source module off and no P2P task or proxy,
                // and is reported as ONLY_UNICOM.
                model.pauseVideoPreLoad();
                model.mVideoReportParams.setProxyType(ReportParams.ProxyType.ONLY_UNICOM);
                model.mPresenter.getImgoPlayer().openImgoSourceModule(false);
                model.mPresenter.getImgoPlayer().setReportParams(model.mVideoReportParams);
                model.mPresenter.startPlayer(0, mVideoFreeUrl, null, null, model.mGetSourceData.videoId);
            }
        }
        // Marked finished only after the player has been started. The callback then gets the free
        // url, which is null on Wi-Fi.
        model.mIsAsyncFinished = true;
        if (model.chatRoomCallback != null) {
            model.chatRoomCallback.setUrl(model.mVideoUrl);
            model.chatRoomCallback.setFreeUrl(model.mVideoFreeUrl);
        }
    }

    @WithTryCatchRuntime
    public void requestPlayStepThree() {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoint16, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, joinPoint};
            aspect.excuteWithTryCatch(new RequestPlayStepThreeClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable error) {
            throw rethrow$(error);
        }
    }
}
