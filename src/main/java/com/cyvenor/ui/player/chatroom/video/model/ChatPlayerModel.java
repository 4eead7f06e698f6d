/*
 * Drives on-demand playback of one video inside a chat room in three network steps, and reports
 * the outcome of each step. requestPlay builds the step-one parameters into extraParams,
 * requestPlayStepOne posts them to a getSource host, and updateAuthData stores the answer and
 * picks a router entry (one definition) from its sources. Step two (handlerUrl, doUrl) asks a CDN
 * domain from that answer for the play address and rotates domains on failure; step three
 * (requestPlayStepThree) sets up the player for DRM, free-flow or P2P and starts it. Player errors
 * re-enter step one or step two until the retry limits run out, and then error-view events go out
 * on ChatMessageBus, while VodReportProxy receives report data throughout. Most steps run through
 * AspectJ around-advice and try-catch closures that end in the static helpers below, and
 * resetPlayData clears all per-video state before each new play.
 */
package com.cyvenor.ui.player.chatroom.video.model;

import android.util.SparseArray;
import com.rallerel.imgo.mvp.BaseModel;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.media.report.ReportParams;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerUrlEntity;
import com.rallerel.player.bean.SourceErrorEntity;
import com.rallerel.player.report.proxy.FreeReportProxy;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.TaskStarter;
import com.rallerel.player.report.proxy.VodReportProxy;
import com.cyvenor.ui.player.chatroom.data.ChatRoomEntity;
import com.cyvenor.ui.player.chatroom.video.presenter.ChatPlayerPresenter;
import java.util.ArrayList;
import java.util.List;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.bean.PlayerSourceInfo;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import android.os.Handler;
import com.rallerel.imgo.util.ThreadManager;
import com.cyvenor.task.TaskManager;
import android.text.TextUtils;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.ImgoLog;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.imgo.widget.CommonAlertDialog;
import com.rallerel.media.player.helper.MediaCodecHelp;
import com.rallerel.mpdt.statistics.vip.VipEventHelper;
import com.rallerel.player.interfaces.IPlayerLogin;
import com.rallerel.player.utils.PlayerGetInstance;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.http.HttpFormatException;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMessageBus;
import com.cyvenor.ui.player.chatroom.video.msg.RequestFailedEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionPlayStepOneFailedJustLookEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.PlayerShowErrorViewEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.PlayerShowFreeViewEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.PlayerShowVipViewEvent;
import java.net.SocketTimeoutException;
import com.rallerel.imgo.entity.BackDoorConfig;
import com.rallerel.imgo.global.MobileConfig;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.media.config.NetPlayConfig;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.player.player.task.DrmHandler;
import com.rallerel.player.utils.PlayerUtil;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.downloader.p2p.ImgoP2pTask;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMsgFlagEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionLoadFreeIconEvent;

import org.aspectj.runtime.reflect.Factory;
import java.util.Collections;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.media.p2p.P2pTaskFactory;
import com.rallerel.media.widget.IVideoView;
import com.rallerel.player.barrage.manager.ConfigManager;
import com.rallerel.player.report.reporter.BigDataReporter;
import com.rallerel.player.widget.DropToast;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMsgPlayEvent;
import java.text.DecimalFormat;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.player.player.task.DrmTask;
import com.rallerel.player.utils.PlayerConstants;
import com.cyvenor.ui.player.chatroom.data.ChatRoomVideoInfo;
import com.cyvenor.ui.player.chatroom.video.msg.event.PlayerChangeDefinitionEvent;
import java.util.HashMap;
import java.util.Map;

// single-type imports keep javac from giving this file's own anonymous classes these names
import com.cyvenor.ui.player.chatroom.video.model.ChatPlayerModel$2;
import com.cyvenor.ui.player.chatroom.video.model.ChatPlayerModel$3;
import com.cyvenor.ui.player.chatroom.video.model.ChatPlayerModel$4;
import com.cyvenor.ui.player.chatroom.video.model.ChatPlayerModel$5;
import com.cyvenor.ui.player.chatroom.video.model.ChatPlayerModel$6;
import com.cyvenor.ui.player.chatroom.video.model.ChatPlayerModel$8;
import com.cyvenor.ui.player.chatroom.video.model.ChatPlayerModel$9;

/**
 * Keeps per-video playback state in plain fields that the step methods, the numbered anonymous
 * callbacks and the presenter all read and write; no field is guarded by a lock.
 */
public class ChatPlayerModel extends BaseModel {

    private static final String TAG = "ChatPlayerModel";
    /**
     * Request parameter keys. The request builders below put the same keys as string literals, so
     * renaming a key means changing both places.
     */
    private static final String PARAM_PLAY_TYPE = "playType";
    private static final String PARAMS_PL_ID = "plId";
    private static final String PARAMS_VIDEO_ID = "videoId";
    private static final String PARAM_SUUID = "suuid";
    private static final String PARAM_DID = "did";
    private static final String PARAM_PLAYER_FORMAT = "hdts";
    private static final String PARAMS_DATA_TYPE = "dataType";
    private static final String PARAMS_SOURCE = "source";
    private static final String PARAMS_KEEP_PLAY = "keepPlay";
    private static final String PARAM_CHAT_ROOM_ISOWNER = "isowner";
    private static final String PARAM_FID = "fid";
    private static final String PARAM_ROOM_ID = "roomid";
    private static final String PARAM_BARRAGE = "barrage";
    private static final String PARAMS_CLIP_ID = "clipId";
    private static final String PARAM_UA = "ua";
    private static final String PARAMS_DRM_STATUS = "drmStatus";
    public static final String PARAM_AUTH_MODE = "auth_mode";
    private static final String PARAM_START_TIME = "start_time";
    private static final String PARAM_VIDEO_FORMAT = "vf";
    private static final String PARAMS_LOCAL_PLAY_VIDEO_ID = "localPlayVideoId";
    private static final String PARAMS_LOCAL_VIDEO_WATCH_TIME = "localVideoWatchTime";

    /**
     * Sentinel for mSrcDefinition meaning no source definition is known yet.
     * asyncRequestPlayStepThree and resetPlayData use the literal -1000, which has to stay equal
     * to this value.
     */
    private static final int INVALID_DEF = -1000;

    /**
     * The step-one (getSource) answer; null before the first answer and after resetPlayData. The
     * id and name getters prefer it over room and video-info data, and step two needs its
     * videoDomains.
     */
    PlayerSourceEntity mGetSourceData;
    /**
     * The parsed step-two answer. twoStepSuccess treats null as a format error and needs status
     * "ok" before it plays, and reportParams takes the CDN host from its info field.
     */
    PlayerUrlEntity mUrlEntity;
    /**
     * Task starter for the room-info, coupon and video-info requests, built with only the
     * presenter's context.
     */
    private TaskStarter mHttpManager;
    /**
     * Task starter on the VOD system executor, used for the getSource and play-address requests;
     * release cancels both starters.
     */
    private TaskStarter mHttpTaskManager;
    /**
     * Handles of the last play-address and getSource requests, kept so that a new request can stop
     * or cancel the previous one first.
     */
    private HttpRequest mUrlTaskTag;
    private HttpRequest mAuthTaskTag;
    private HttpRequest mSourceTaskTag;
    /**
     * Domain whose step-two request last succeeded. getRequestUrl falls back to it once
     * domainIndex runs past the domain list; twoStepSuccess sets it and retryGetUrl clears it.
     */
    private String mSucDomain;
    /**
     * Text for the local-play notice, chosen in processRouterUrl and onVideoRenderStart from the
     * network state; null when no notice applies.
     */
    private String mOfflineToastTxt;


    /**
     * Set through setNeedRequestRetry and cleared by handleFree and resetPlayData; requestPlay
     * checks it when it decides on the drmStatus parameter.
     */
    private boolean mIsRequesting;
    /**
     * True from the first onVideoRenderStart until resetPlayData. Network-change handling and the
     * Wi-Fi local-play notice act only once it is set.
     */
    private boolean mIsVideoRendered;
    /**
     * Set when doVipProcess finds the presenter stopped, and cleared when it replays;
     * isPreviewPlaying returns this flag.
     */
    private boolean mIsPaused;
    /**
     * Domain used by the current step-two request. getRequestUrl chooses it from
     * videoDomains[domainIndex], and it is passed on to chatRoomCallback.
     */
    private String mCurDomain;
    /**
     * When set, requestPlay adds vf=h264. errorRetry sets it for the 30030-30032 player errors,
     * and requestPlayStepOne clears it again.
     */
    private boolean mIsAdPlaying;
    /**
     * One-shot flag set when a network change finds no source data. The next processRouterUrl
     * treats it as allowLocalPlay and clears it on every path.
     */
    private boolean mIsBuyingTicket;
    private boolean mIsJustLook;
    /**
     * Start position given to requestPlay. startPlayback multiplies it by 1000 for setStartPosMs,
     * so 90 becomes 90000.
     */
    private int mPlayMillis;
    /**
     * Whether step one has answered for this video; oneStepSystemError shows an error or VIP view
     * only while it is false.
     */
    boolean mHasResolvedUrl;

    PlayerInfoEntity.VideoInfo mVideoInfo;
    PlayerSourceEntity.AuthInfo.PayInfo mPayInfo;
    /**
     * Direct play address from step two. resetPlayData sets it to an empty string rather than
     * null, and errorRetry takes the failing host from it.
     */
    String mVideoUrl = "";
    /**
     * Suffix of the form &svrip=host1,host2 that names hosts which already failed. errorRetry
     * grows it, errorFailed and resetPlayData empty it, and it is appended to every step-two URL
     * and to the reported URL.
     */
    private String mUrlIpStr = "";
    boolean mIsFreeUrlReady;
    /**
     * Free-flow address, icon flag and icon URL. updateVideoFreeUrl clears them first;
     * startPlayback clears them on Wi-Fi and otherwise plays the free address in place of the
     * direct one when it is present.
     */
    String mVideoFreeUrl;
    String mVideoFreeIcon;
    String mVideoFreeIconUrl;
    /**
     * Address handed to the player as the P2P proxy. It equals mVideoUrl when P2P is not used,
     * which startPlayback reads as no proxy.
     */
    String mVideoProxyUrl;
    /**
     * Counterparts of the main addresses for an asynchronous definition switch;
     * asyncRequestPlayStepThree reads these instead of the main ones.
     */
    String mAsyncUrl;
    String mAsyncFreeUrl;
    String mAsyncFreeIconUrl;
    String mAsyncProxyUrl;
    PlayerSourceRouterEntity mAsyncRouterInfo;
    PlayerUrlEntity mAsyncUrlEntity;
    /**
     * Set when an asynchronous switch failed; the next startPlayback passes this on to the
     * presenter's async task.
     */
    boolean mIsAsyncChangeFailed;
    /**
     * Set at the end of startPlayback and cleared by resetPlayData; isAsyncFinished returns it.
     */
    private boolean mIsAsyncFinished;
    /**
     * Player-error retries used so far for this video. onVideoError retries while it is below
     * mMaxRetryCount and takes the failure path when it equals it.
     */
    int mRetryCount;
    /**
     * Upper bound on step-two domain retries; retryGetUrl lowers it further to the domain count
     * minus one.
     */
    int mDefaultRetryLimit = 2;

    /**
     * Definition being played. The constructor and resetPlayData seed it from getDefinition, and
     * definition changes, roundDown and updateDefinition overwrite it.
     */
    int mCurrentDefinition = 0;
    /**
     * Definition that an asynchronous change switches away from. It starts at INVALID_DEF and
     * becomes the target after each switch.
     */
    int mSrcDefinition = INVALID_DEF;
    FreeReportProxy mFreeReportProxy;


    /**
     * Index into videoDomains for the next step-two request. retryGetUrl advances it; success,
     * definition changes and the resets put it back to 0.
     */
    int domainIndex;
    /**
     * Definition that setFreeDefinition found for free-flow play, or -1 when there is none;
     * updateVideoFreeUrl asks for a free address only when it equals mCurrentDefinition.
     */
    int mFreeTargetDefinition;
    int mFreeAsyncTargetDefinition;
    // getSource endpoints
    String[] mMobileHosts = {"http://mobile.api.player.example/v8/video/getSource",
            "https://mobile1.api.player.example/v8/video/getSource"};
    /**
     * Index into mMobileHosts for step one; getAuthRequestUrl clamps it to the last host.
     */
    int mMobileHostIndex;
    /**
     * Player-error retry limit. With 2, a video gets two retries and the third error shows the
     * error view; twoStepSuccess also stops before playing once mRetryCount is above it.
     */
    int mMaxRetryCount = 2;
    /**
     * Kind of step-two request passed to getPlayUrlSuccess: requestPlay sets 1, the retry paths
     * set 2 and the definition changes set 4.
     */
    int mRouterRetryType = 1;
    int mAsyncRetryCount;
    int mAsyncRouterIndex;

    /**
     * Step-one parameters built by requestPlay. requestPlayStepOne does nothing while it is null,
     * and doVipProcess reads videoId and roomid back from it.
     */
    ImgoHttpParams extraParams;
    /**
     * Router entries (one per definition) from the step-one answer, and the entry selected for
     * play; step two builds its URL from the selected entry's url.
     */
    List<PlayerSourceRouterEntity> mRouterInfoList;
    PlayerSourceRouterEntity mCurrentRouterInfo;
    /**
     * Holder whose entity supplies pay info and sources to oneStepBusinessError and handleVip when
     * step one returns error 10022.
     */
    SourceErrorEntity mSourceErrorEntity = new SourceErrorEntity();
    /**
     * Definitions and their display names, collected by pickRouterByDefinition. setFreeDefinition
     * intersects the first with the free-flow definitions, and getCurrentDefinitionName reads the
     * second.
     */
    List<Integer> mDefinitionList = new ArrayList<>();
    private SparseArray<String> mDefinitionNameList = new SparseArray<>();
    private ChatRoomEntity.ChatRoomInfo.RoomInfo mRoomInfo;
    /**
     * Whether the current play is a preview. It is reported as istry and, when set, keeps
     * twoStepSuccess from creating a P2P task.
     */
    boolean isTry;
    /**
     * Report parameters reused across plays. reportParams refills them before each start, and the
     * player receives this same instance.
     */
    ReportParams mVideoReportParams = new ReportParams();
    /**
     * Set when playback completed with a non-zero code; cleared whenever a new start or definition
     * change begins.
     */
    private boolean mIsErrorCompletion;
    /**
     * Receives auth, router, CDN and error events for reporting; most calls check it for null
     * first.
     */
    VodReportProxy chatRoomCallback;
    /**
     * Presenter that owns the player, the P2P manager and the view; it is set once in the
     * constructor.
     */
    ChatPlayerPresenter mPresenter;


    /**
     * Entry points for MainAppAspect's around advice. Each casts the join point to
     * ProceedingJoinPoint and hands it, together with the aspect instance, to the advice overload
     * whose parameters match.
     */
    static final PlayerSourceRouterEntity invokeFirst(ChatPlayerModel model, int intArg, List list, JoinPoint joinPoint) {
        // adviceFirst returns null after a caught failure, and that null reaches the caller here
        // as a null router.
        return (PlayerSourceRouterEntity) adviceFirst(model, intArg, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final String invokeFirst(ChatPlayerModel model, String text, PlayerSourceRouterEntity entity, JoinPoint joinPoint) {
        return (String) adviceFirst(model, text, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeFirst(ChatPlayerModel model, int intArg, int intArg2, String text, Throwable error, PlayerSourceInfo info, boolean flag,
            JoinPoint joinPoint) {
        adviceFirst(model, intArg, intArg2, text, error, info, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeFirst(ChatPlayerModel model, int intArg, int intArg2, JoinPoint joinPoint) throws Throwable {
        adviceFirst(model, intArg, intArg2, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeFirst(ChatPlayerModel model, int intArg, ImgoHttpCallBack callBack, JoinPoint joinPoint) {
        adviceFirst(model, intArg, callBack, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeFirst(ChatPlayerModel model, int intArg, String text, PlayerSourceInfo info, boolean flag, boolean flag2,
            JoinPoint joinPoint) throws Throwable {
        adviceFirst(model, intArg, text, info, flag, flag2, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeFirst(ChatPlayerModel model, int intArg, JoinPoint joinPoint) {
        adviceFirst(model, intArg, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeFirst(ChatPlayerModel model, int intArg, boolean flag, JoinPoint joinPoint) {
        adviceFirst(model, intArg, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeFirst(ChatPlayerModel model, PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action action,
            boolean flag, JoinPoint joinPoint) {
        adviceFirst(model, action, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeFirst(ChatPlayerModel model, PlayerSourceEntity entity, JoinPoint joinPoint) {
        adviceFirst(model, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeFirst(ChatPlayerModel model, PlayerSourceInfo info, JoinPoint joinPoint) throws Throwable {
        adviceFirst(model, info, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeFirst(ChatPlayerModel model, PlayerSourceRouterEntity entity, JoinPoint joinPoint) throws Throwable {
        adviceFirst(model, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeFirst(ChatPlayerModel model, DownloadHelper.DownloadTask task, JoinPoint joinPoint) throws Throwable {
        adviceFirst(model, task, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeFirst(ChatPlayerModel model, String text, String text2, int intArg, Throwable error, PlayerSourceInfo info,
            JoinPoint joinPoint) {
        adviceFirst(model, text, text2, intArg, error, info, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeFirst(ChatPlayerModel model, String text, String text2, int intArg, JoinPoint joinPoint) throws Throwable {
        adviceFirst(model, text, text2, intArg, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeFirst(ChatPlayerModel model, JoinPoint joinPoint) {
        adviceFirst(model, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeFirst(ChatPlayerModel model, boolean flag, JoinPoint joinPoint) throws Throwable {
        adviceFirst(model, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeFirst(ChatPlayerModel model, boolean flag, boolean flag2, boolean flag3, boolean flag4, JoinPoint joinPoint)
            throws Throwable {
        adviceFirst(model, flag, flag2, flag3, flag4, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeSecond(ChatPlayerModel model, int intArg, int intArg2, JoinPoint joinPoint) throws Throwable {
        adviceSecond(model, intArg, intArg2, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeSecond(ChatPlayerModel model, PlayerSourceEntity entity, JoinPoint joinPoint) throws Throwable {
        adviceSecond(model, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeSecond(ChatPlayerModel model, JoinPoint joinPoint) {
        adviceSecond(model, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeSecond(ChatPlayerModel model, boolean flag, JoinPoint joinPoint) throws Throwable {
        adviceSecond(model, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final boolean invokeSecond(ChatPlayerModel model, int intArg, List list, JoinPoint joinPoint) {
        // Conversions.booleanValue unboxes whatever the advice returned from excuteWithTryCatch.
        return Conversions.booleanValue(adviceSecond(model, intArg, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final int invokeThird(ChatPlayerModel model, JoinPoint joinPoint) throws Throwable {
        // The int result comes back boxed from the advice and is unboxed here.
        return Conversions.intValue(adviceThird(model, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final void invokeThird(ChatPlayerModel model, int intArg, int intArg2, JoinPoint joinPoint) {
        adviceThird(model, intArg, intArg2, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeThird(ChatPlayerModel model, PlayerSourceEntity entity, JoinPoint joinPoint) throws Throwable {
        adviceThird(model, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeThird(ChatPlayerModel model, boolean flag, JoinPoint joinPoint) throws Throwable {
        adviceThird(model, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final int invokeFourth(ChatPlayerModel model, JoinPoint joinPoint) throws Throwable {
        return Conversions.intValue(adviceFourth(model, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final void invokeFourth(ChatPlayerModel model, int intArg, int intArg2, JoinPoint joinPoint) {
        adviceFourth(model, intArg, intArg2, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final int invokeFifth(ChatPlayerModel model, JoinPoint joinPoint) throws Throwable {
        return Conversions.intValue(adviceFifth(model, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final int invokeSixth(ChatPlayerModel model, JoinPoint joinPoint) {
        return Conversions.intValue(adviceSixth(model, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final void invokeSeventh(ChatPlayerModel model, JoinPoint joinPoint) throws Throwable {
        adviceSeventh(model, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeEighth(ChatPlayerModel model, JoinPoint joinPoint) {
        adviceEighth(model, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeNinth(ChatPlayerModel model, JoinPoint joinPoint) {
        adviceNinth(model, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeTenth(ChatPlayerModel model, JoinPoint joinPoint) {
        adviceTenth(model, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final String invokeEleventh(ChatPlayerModel model, JoinPoint joinPoint) throws Throwable {
        return (String) adviceEleventh(model, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final String invokeTwelfth(ChatPlayerModel model, JoinPoint joinPoint) {
        return (String) adviceTwelfth(model, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeThirteenth(ChatPlayerModel model, JoinPoint joinPoint) throws Throwable {
        adviceThirteenth(model, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds let errors through; other builds report them to the crash handler instead.
    private static final Object adviceFirst(ChatPlayerModel model, int intArg, int intArg2, String text, Throwable error, PlayerSourceInfo info,
            boolean flag, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, intArg, intArg2, text, error, info, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, intArg, intArg2, text, error, info, flag, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, intArg, intArg2, text, error, info, flag, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                // The activity stack goes along with the crash report. The throwable is not
                // rethrown, so the method ends by returning null.
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object adviceFirst(ChatPlayerModel model, int intArg, int intArg2, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, intArg, intArg2, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, intArg, intArg2, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, intArg, intArg2, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object adviceFirst(ChatPlayerModel model, int intArg, ImgoHttpCallBack callBack, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, intArg, callBack, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, intArg, callBack, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, intArg, callBack, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object adviceFirst(ChatPlayerModel model, int intArg, String text, PlayerSourceInfo info, boolean flag, boolean flag2,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, intArg, text, info, flag, flag2, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, intArg, text, info, flag, flag2, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, intArg, text, info, flag, flag2, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object adviceFirst(ChatPlayerModel model, int intArg, List list, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        PlayerSourceRouterEntity entity;
        if (AppBaseInfoUtil.isOverSea()) {
            entity = bodyFirst(model, intArg, list, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            entity = bodyFirst(model, intArg, list, proceedingJoinPoint);
        } else {
            try {
                entity = bodyFirst(model, intArg, list, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                // After a caught failure the router result is null, so code that receives it has
                // to cope with having no router entry.
                entity = null;
            }
        }
        return entity;
    }

    private static final Object adviceFirst(ChatPlayerModel model, int intArg, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, intArg, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, intArg, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, intArg, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object adviceFirst(ChatPlayerModel model, int intArg, boolean flag, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, intArg, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, intArg, flag, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, intArg, flag, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object adviceFirst(ChatPlayerModel model,
            PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action action, boolean flag, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, action, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, action, flag, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, action, flag, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object adviceFirst(ChatPlayerModel model, PlayerSourceEntity entity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, entity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, entity, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, entity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object adviceFirst(ChatPlayerModel model, PlayerSourceInfo info, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, info, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, info, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, info, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object adviceFirst(ChatPlayerModel model, PlayerSourceRouterEntity entity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, entity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, entity, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, entity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object adviceFirst(ChatPlayerModel model, DownloadHelper.DownloadTask task, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, task, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, task, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, task, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object adviceFirst(ChatPlayerModel model, String text, PlayerSourceRouterEntity entity,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        String result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = bodyFirst(model, text, entity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = bodyFirst(model, text, entity, proceedingJoinPoint);
        } else {
            try {
                result = bodyFirst(model, text, entity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                // After a caught failure the URL result is null rather than an empty string.
                result = null;
            }
        }
        return result;
    }

    private static final Object adviceFirst(ChatPlayerModel model, String text, String text2, int intArg, Throwable error,
            PlayerSourceInfo info, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, text, text2, intArg, error, info, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, text, text2, intArg, error, info, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, text, text2, intArg, error, info, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object adviceFirst(ChatPlayerModel model, String text, String text2, int intArg, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, text, text2, intArg, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, text, text2, intArg, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, text, text2, intArg, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object adviceFirst(ChatPlayerModel model, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object adviceFirst(ChatPlayerModel model, boolean flag, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, flag, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, flag, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object adviceFirst(ChatPlayerModel model, boolean flag, boolean flag2, boolean flag3, boolean flag4,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, flag, flag2, flag3, flag4, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, flag, flag2, flag3, flag4, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, flag, flag2, flag3, flag4, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    // Overseas and debug builds run the call unguarded; other builds catch and report any failure.
    private static final Object safeSwitchDefinitionRange(ChatPlayerModel target, int start, int end, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleVideoCompletion(target, start, end, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                handleVideoCompletion(target, start, end, staticPart);
            } else {
                try {
                    handleVideoCompletion(target, start, end, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    private static final Object safeCheckDefinitionList(ChatPlayerModel target, int inputDefinition, List list, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) {
        if (AppBaseInfoUtil.isOverSea()) {
            // Conversions.booleanObject boxes the body's boolean so that every advice path returns
            // Object.
            return org.aspectj.runtime.internal.Conversions.booleanObject(findRouterBelow(target, inputDefinition, list, staticPart));
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                return org.aspectj.runtime.internal.Conversions.booleanObject(findRouterBelow(target, inputDefinition, list, staticPart));
            } else {
                try {
                    return org.aspectj.runtime.internal.Conversions.booleanObject(findRouterBelow(target, inputDefinition, list, staticPart));
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
                // Reached only after a caught failure; the caller then gets null in place of a
                // boxed boolean.
                return null;
            }
        }
    }

    private static final Object safeApplySourceEntity(ChatPlayerModel target, PlayerSourceEntity sourceEntity, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            onJustLookStart(target, sourceEntity, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                onJustLookStart(target, sourceEntity, staticPart);
            } else {
                try {
                    onJustLookStart(target, sourceEntity, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    private static final Object safeReleaseResources(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) {
        if (AppBaseInfoUtil.isOverSea()) {
            reportPageReach(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                reportPageReach(target, staticPart);
            } else {
                try {
                    reportPageReach(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    private static final Object safeSetFlag(ChatPlayerModel target, boolean inputFlag, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            requestPlayUrl(target, inputFlag, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                requestPlayUrl(target, inputFlag, staticPart);
            } else {
                try {
                    requestPlayUrl(target, inputFlag, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    private static final Object safeUpdateQuality(ChatPlayerModel target, int targetError, int currentError, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) {
        if (AppBaseInfoUtil.isOverSea()) {
            applyErrorRetry(target, targetError, currentError, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                applyErrorRetry(target, targetError, currentError, staticPart);
            } else {
                try {
                    applyErrorRetry(target, targetError, currentError, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    private static final Object safeLoadSource(ChatPlayerModel target, PlayerSourceEntity sourceEntity, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applySourceData(target, sourceEntity, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                applySourceData(target, sourceEntity, staticPart);
            } else {
                try {
                    applySourceData(target, sourceEntity, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    private static final Object safeReadDefinition(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            // The int from the body is boxed so that it can travel back through the
            // Object-returning advice.
            return org.aspectj.runtime.internal.Conversions.intObject(resolveDefinitionForNetwork(target, staticPart));
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                return org.aspectj.runtime.internal.Conversions.intObject(resolveDefinitionForNetwork(target, staticPart));
            } else {
                try {
                    return org.aspectj.runtime.internal.Conversions.intObject(resolveDefinitionForNetwork(target, staticPart));
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
                // Reached only after a caught failure, so the caller gets null in place of a boxed
                // int.
                return null;
            }
        }
    }

    private static final Object safeSetSwitching(ChatPlayerModel target, boolean inputFlag, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleNetWorkChange(target, inputFlag, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                handleNetWorkChange(target, inputFlag, staticPart);
            } else {
                try {
                    handleNetWorkChange(target, inputFlag, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    private static final Object safeAdjustQuality(ChatPlayerModel target, int targetError, int currentError, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) {
        if (AppBaseInfoUtil.isOverSea()) {
            applyErrorFailed(target, targetError, currentError, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                applyErrorFailed(target, targetError, currentError, staticPart);
            } else {
                try {
                    applyErrorFailed(target, targetError, currentError, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    private static final Object safeReadQuality(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            return org.aspectj.runtime.internal.Conversions.intObject(resolveForcedDefinition(target, staticPart));
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                return org.aspectj.runtime.internal.Conversions.intObject(resolveForcedDefinition(target, staticPart));
            } else {
                try {
                    return org.aspectj.runtime.internal.Conversions.intObject(resolveForcedDefinition(target, staticPart));
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
                return null;
            }
        }
    }

    private static final Object safeReadCount(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            return org.aspectj.runtime.internal.Conversions.intObject(resolveDefinitionWithLimits(target, staticPart));
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                return org.aspectj.runtime.internal.Conversions.intObject(resolveDefinitionWithLimits(target, staticPart));
            } else {
                try {
                    return org.aspectj.runtime.internal.Conversions.intObject(resolveDefinitionWithLimits(target, staticPart));
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
                return null;
            }
        }
    }

    private static final Object safeReadIndex(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) {
        if (AppBaseInfoUtil.isOverSea()) {
            return org.aspectj.runtime.internal.Conversions.intObject(getNonMobileNetworkFlag(target, staticPart));
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                return org.aspectj.runtime.internal.Conversions.intObject(getNonMobileNetworkFlag(target, staticPart));
            } else {
                try {
                    return org.aspectj.runtime.internal.Conversions.intObject(getNonMobileNetworkFlag(target, staticPart));
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
                return null;
            }
        }
    }

    private static final Object safeRefreshLoad(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            startPlayback2(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                startPlayback2(target, staticPart);
            } else {
                try {
                    startPlayback2(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    private static final Object safePrepare(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) {
        if (AppBaseInfoUtil.isOverSea()) {
            fillReportParams(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                fillReportParams(target, staticPart);
            } else {
                try {
                    fillReportParams(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    private static final Object safeStart(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) {
        if (AppBaseInfoUtil.isOverSea()) {
            startAsyncPlay(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                startAsyncPlay(target, staticPart);
            } else {
                try {
                    startAsyncPlay(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    private static final Object safeStop(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) {
        if (AppBaseInfoUtil.isOverSea()) {
            resolveFreeDefinition(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                resolveFreeDefinition(target, staticPart);
            } else {
                try {
                    resolveFreeDefinition(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    private static final Object safeReadUrl(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            // String-returning bodies pass straight through as Object; after a caught failure the
            // caller gets null.
            return resolveCdnUrl(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                return resolveCdnUrl(target, staticPart);
            } else {
                try {
                    return resolveCdnUrl(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
                return null;
            }
        }
    }

    private static final Object safeReadTitle(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) {
        if (AppBaseInfoUtil.isOverSea()) {
            return formatSizeText(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                return formatSizeText(target, staticPart);
            } else {
                try {
                    return formatSizeText(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
                return null;
            }
        }
    }

    private static final Object safeNotifyChange(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            replayVideo(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                replayVideo(target, staticPart);
            } else {
                try {
                    replayVideo(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    private static final Object safeReset(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleVideoRenderStart(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                handleVideoRenderStart(target, staticPart);
            } else {
                try {
                    handleVideoRenderStart(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    private static final Object safeClose(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) {
        if (AppBaseInfoUtil.isOverSea()) {
            warnNonWifiPlay(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                warnNonWifiPlay(target, staticPart);
            } else {
                try {
                    warnNonWifiPlay(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    private static final Object safeReadMap(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) {
        if (AppBaseInfoUtil.isOverSea()) {
            return buildJustLookTextMap(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                return buildJustLookTextMap(target, staticPart);
            } else {
                try {
                    return buildJustLookTextMap(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
                return null;
            }
        }
    }

    private static final Object safeReadLabel(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) {
        if (AppBaseInfoUtil.isOverSea()) {
            return findInJustLookText(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                return findInJustLookText(target, staticPart);
            } else {
                try {
                    return findInJustLookText(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
                return null;
            }
        }
    }

    private static final Object safeUpdateInfo(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) {
        if (AppBaseInfoUtil.isOverSea()) {
            sendVideoInfoRequest(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                sendVideoInfoRequest(target, staticPart);
            } else {
                try {
                    sendVideoInfoRequest(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    private static final Object safeRelease(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            clearPlayData(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                clearPlayData(target, staticPart);
            } else {
                try {
                    clearPlayData(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    private static final Object safeReadKey(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            return findVideoName(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                return findVideoName(target, staticPart);
            } else {
                try {
                    return findVideoName(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
                return null;
            }
        }
    }

    private static final Object safeReadName(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            return findVideoId(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                return findVideoId(target, staticPart);
            } else {
                try {
                    return findVideoId(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
                return null;
            }
        }
    }

    /**
     * Builds the model around the presenter: it creates the two task starters and resolves the
     * first definition while no step-one data exists yet.
     */
    public ChatPlayerModel(Handler handler, ChatPlayerPresenter presenter, VodReportProxy chatRoomCallback) throws Throwable {
        super(handler);
        mPresenter = presenter;
        this.chatRoomCallback = chatRoomCallback;
        mHttpTaskManager = new TaskStarter(mPresenter.getContext(), new TaskManager(ThreadManager.getSystemExecutorServiceForVod(),
                false), null);
        mHttpManager = new TaskStarter(mPresenter.getContext());
        // getDefinition runs before mGetSourceData is set, so only the saved preference or the
        // network default can apply here.
        mCurrentDefinition = getDefinition();
        mFreeReportProxy = new FreeReportProxy();
    }


    /**
     *  播放视频，根据vid获取详细信息
     *
     */
    @WithTryCatchRuntime
    public void requestPlay(String videoId, String vod_vip_flag, int playMillis) throws Throwable {
        // Entry point for a new video. It clears all per-video state, then builds the step-one
        // parameters and sends step one, unless the network is down.
        log("点播播放总入口 vid=" + videoId);
        // Message 17 is cancelled and posted again one second later, so repeated calls leave only
        // one pending message.
        mHandler.removeMessages(17);
        resetPlayData();
        mHandler.sendEmptyMessageDelayed(17, 1000L);
        // With no network no request is sent. extraParams stays null after the reset, so a later
        // requestPlayStepOne returns at once.
        if (!NetworkUtil.isNetworkAvailable()) {
            mPresenter.showNetworkUnavailable();
            mIsAdPlaying = false;
        } else {
            ImgoHttpParams params = new ImgoHttpParams();
            // An empty id or "0" is left out of the request instead of being sent.
            if (!TextUtils.isEmpty(videoId) && !TextUtils.equals("0", videoId)) {
                params.put("videoId", videoId);
            }
            params.put("playType", Integer.valueOf(3));
            if (!TextUtils.isEmpty(vod_vip_flag) && !TextUtils.equals("0", vod_vip_flag)) {
                params.put("roomid", vod_vip_flag);
            }
            params.put("source", ReportParamsManager.getInstance().pvFpn);
            params.put("did",  AppBaseInfoUtil.getDeviceId());
            params.put("suuid", ReportParamsManager.getInstance().suuid);
            params.put("hdts", MediaCodecHelp.getSupportHDST(BaseApplication.getContext()));
            //需要认证的DRM
            params.put("auth_mode", Integer.valueOf(1));
            // A true mIsRequesting adds drmStatus=1 and records it in the report manager; the flag
            // is then cleared so that it applies to one request only.
            if (mIsRequesting) {
                params.put("drmStatus", Integer.valueOf(1));
                ReportParamsManager.getInstance().drmStatusReport = 1;
                mIsRequesting = false;
            }
            // A step-one request still running for the previous play is stopped first.
            if (mAuthTaskTag != null) {
                mHttpTaskManager.stopTask(mAuthTaskTag);
            }
            // errorRetry sets mIsAdPlaying for the 30030-30032 errors; either that flag or play
            // mode 1 adds vf=h264 to the request.
            if (mIsAdPlaying || MeSettingConfig.getPlayMode() == 1) {
                params.put("vf", "h264");
            }
            log("点播一层params=" + params.getParams());
            // A fresh play reports router retry type 1 and records the start position for
            // startPlayback.
            mRouterRetryType = 1;
            mPlayMillis = playMillis;

            // extraParams has to be set before requestPlayStepOne, which sends exactly these
            // parameters.
            extraParams = params;

            requestPlayStepOne();
        }
    }

    /**
     * 点播一层
     */
    @WithTryCatchRuntime
    public void requestPlayStepOne() {
        // Needs extraParams from requestPlay; after resetPlayData, or when requestPlay found no
        // network, it returns without sending anything.
        if (extraParams == null) {
            return;
        }
        // Computed before the request is sent, so the failure handler receives the network state
        // as it was at send time.
        boolean showAuthWarning = NetworkUtil.isMobileNetworkActive() && !DownloadHelper.isFreeTrafficEnabled() && MeSettingConfig.isPlayWarnNonWifi();  //是否要弹出警告
        // Clears the flag that errorRetry set; the vf choice already made in extraParams is not
        // changed by this.
        mIsAdPlaying = false;

        // Uses a 3-second timeout. The handle replaces mAuthTaskTag so that requestPlay can stop
        // this request when a newer play starts.
        mAuthTaskTag = mHttpTaskManager
                .setTimeout(3000)
                .startTask(this.getAuthRequestUrl(), extraParams, new ImgoHttpCallBack<PlayerSourceEntity>() {
                    @Override
                    public void success(PlayerSourceEntity entity) {
                        // An answer that arrives after the presenter is gone is ignored.
                        if (mPresenter == null) {
                            return;
                        }

                        // This is set before updateAuthData runs. oneStepSystemError only shows
                        // error UI while it is false. Otherwise a failure is only passed to
                        // chatRoomCallback.
                        mHasResolvedUrl = true;
                        try {
                            updateAuthData(entity);
                        } catch (Throwable e) {
                            // Checked failures from the annotated method are wrapped so that they
                            // can leave the callback.
                            throw new RuntimeException(e);
                        }
                    }

                    @Override
                    public void failed(PlayerSourceEntity entity, int httpCode, int code, String info, Throwable err) {
                        try {
                            oneStepSystemError(httpCode, code, info, err, null, showAuthWarning);
                        } catch (Throwable e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
    }

    /**
     * Clears mIsRequesting and shows the free-play view; handleVip calls it when the pay error
     * still allows play.
     */
    final void handleFree() {
        mIsRequesting = false;
        //显示免费提示
        ChatMessageBus.getInstance().post(new PlayerShowFreeViewEvent(1, null, 1));
    }

    /**
     * Logs out and shows a re-login dialog when a logged-in user's step-one answer carries
     * user.tstatus 0; in every other case, and after the presenter is destroyed, it does nothing.
     */
    @WithTryCatchRuntime
    final void checkSessionAvailable(PlayerSourceEntity entity) throws Throwable {
        if (mPresenter.isDestroyed()) {
            return;
        }
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();

        // 已登录但会话状态失效时注销并提示重新登录
        if (userInfo == null || !userInfo.isLogined() || entity == null || entity.user == null || entity.user.tstatus != 0) {
            return;
        }
        // Logout happens before the dialog is shown; the right button (ChatPlayerModel$3) opens the login.
        IPlayerLogin iPlayerLogin = PlayerGetInstance.getIPlayerLogin();
        if (iPlayerLogin != null) {
            iPlayerLogin.logout();
        }
        CommonAlertDialog dialog = new CommonAlertDialog(mPresenter.getContext());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContent(R.string.login_session_invalid_new);
        dialog.setLeftButton(com.rallerel.base.R.string.cancel, new ChatPlayerModel$2(this, dialog));
        dialog.setRightButton(R.string.sure, new ChatPlayerModel$3(this, dialog));
        dialog.show();
    }

    /**
     * Handles a transport-level step-one failure. The full request URL and the outcome go to
     * chatRoomCallback.authFailed; then, only while no answer has arrived for this video, an error
     * or VIP view is shown.
     */
    @WithTryCatchRuntime
    final void oneStepSystemError(int httpcode, int code, String info, Throwable err, PlayerSourceInfo psi, boolean isloadpageexception) throws Throwable {
        log("sourceFail: httpCode = " + httpcode + ", code = " + code + ", info = " + info);

        //事件上报
        if (extraParams != null) {
            // The reported URL is the auth host with the parameters appended; the report is
            // skipped when extraParams has been cleared.
            String url = UrlUtil.addParams(this.getAuthRequestUrl(), extraParams.getParams());

            if(chatRoomCallback!=null){
                chatRoomCallback.authFailed(httpcode,code,url,mHasResolvedUrl,err,psi);
            }

        }

        if (!mHasResolvedUrl) {
            if (!mPresenter.isViewReady()) {
                // Codes are "1.104.<http>" by default, "1.103.<http>" for a timeout with a non-200
                // status, and "1.105.200" for a format error with status 200; a timeout at status
                // 0 gives "1.103.0".
                String errorCode = "1.104." + httpcode;
                int errorString = R.string.player_request_failed;
                ChatMessageBus.getInstance().post(new RequestFailedEvent(1));

                if (httpcode != 200) {
                    //超時
                    if (err instanceof SocketTimeoutException) {
                        errorCode = "1.103." + httpcode;
                        errorString = R.string.player_request_timeout;
                    }
                } else if (err instanceof HttpFormatException) {
                    //非法数据类型
                    errorCode = "1.105." + httpcode;
                    errorString = R.string.player_request_formatexception;
                }

                ChatMessageBus.getInstance().post(new PlayerShowErrorViewEvent(1,
                        BaseApplication.getContext().getResources().getString(errorString), errorCode));
                ToastUtil.showToastShort(R.string.player_load_failure_unknown_reason);
            } else {
                ChatMessageBus.getInstance().post(new PlayerShowVipViewEvent(1));
            }
        }
    }

    /**
     * Maps step-one business error codes to views. 10023, 10008 and 10025 show error types 8, 9
     * and 10; 10024 shows type 7, schedules message 68 after 500 ms and reports; any other code is
     * reported and, when source data exists, 10022 is handled as a pay case.
     */
    @WithTryCatchRuntime
    final void oneStepBusinessError(int errorCode, String info, PlayerSourceInfo psi, boolean isPlayAvailable, boolean isActivity) throws Throwable {
        log("sourceError : errorCode:" + errorCode + ",errorMsg:" + info);
        if (errorCode == 10023) {
            ChatMessageBus.getInstance().post(new PlayerShowErrorViewEvent(8, info,
                    Integer.toString(errorCode)));
        } else if (errorCode == 10008) {
            ChatMessageBus.getInstance().post(new PlayerShowErrorViewEvent(9, info,
                    Integer.toString(errorCode)));
        } else  if(errorCode == 10025){
            ChatMessageBus.getInstance().post(new PlayerShowErrorViewEvent(10, BaseApplication.getContext().getResources().getString(R.string.error_abroad_vip),
                    Integer.toString(errorCode)));
        } else if (errorCode == 10024) {// 异常
            ChatMessageBus.getInstance().post(new PlayerShowErrorViewEvent(7, info,
                    Integer.toString(errorCode)));
            if (mHandler != null) {
                mHandler.removeMessages(68);
                mHandler.sendEmptyMessageDelayed(68, 500L);
            }
            // Here the URL is built as host?params from extraParams.toString, unlike
            // oneStepSystemError, which uses UrlUtil.addParams.
            String url = this.getAuthRequestUrl();
            if(url!=null && extraParams!=null){
                url += "?"+extraParams.toString();
            }
            if(chatRoomCallback!=null){
                chatRoomCallback.authError(url,psi);
            }
        } else {
            // 老错误处理
            if (mGetSourceData == null) {
                // Without source data the business code itself becomes the error code, so 10030
                // shows "1.10030".
                ChatMessageBus.getInstance().post(new PlayerShowErrorViewEvent(1, info,
                        "1." + errorCode));
                String url = this.getAuthRequestUrl();
                if(url!=null && extraParams!=null){
                    url += "?"+extraParams.toString();
                }
                if(chatRoomCallback!=null){
                    chatRoomCallback.authError(url,psi);
                }
            } else {
                String url = this.getAuthRequestUrl();
                if(url!=null && extraParams!=null){
                    url += "?"+extraParams.toString();
                }
                if(chatRoomCallback!=null){
                    chatRoomCallback.authError(url,psi);
                }
                if (errorCode == 10022) {
                    // The pay info is copied from the error holder before the VIP path runs, so
                    // the preview texts and getPayInfo see it.
                    if (mSourceErrorEntity != null && mSourceErrorEntity.entity != null && mSourceErrorEntity.entity.auth_info != null) {
                        mPayInfo = mSourceErrorEntity.entity.auth_info.pay_info;
                    }
                    // When offline, the VIP path is skipped and a network error view with code
                    // "1.101" is shown instead.
                    if (NetworkUtil.isNetworkAvailable()) {
                        handleVip(isPlayAvailable);
                    } else {
                        ChatMessageBus.getInstance().post(new PlayerShowErrorViewEvent(0, BaseApplication.getContext().getResources().getString(R.string.player_network_not_connected),
                                "1.101"));
                    }
                }
            }
        }
    }

    /**
     * Chooses between buying and watching for a pay error. With no sources, or no current router
     * with a url, the VIP view is shown and the presenter refreshes; otherwise isPlayAvailable
     * selects free play, and when it is false a preview starts and the step-one-failed preview
     * event is posted.
     */
    @WithTryCatchRuntime
    void handleVip(boolean isPlayAvailable) throws Throwable {
        final PlayerSourceEntity entity = mSourceErrorEntity.entity;
        if (ListUtils.isEmpty(entity.videoSources) || mCurrentRouterInfo == null || TextUtils.isEmpty(mCurrentRouterInfo.url)) {
            lookForOrderVip();
            mPresenter.refreshWindow();
            mPresenter.handleVideoInfo();
        } else {
            if (isPlayAvailable) {
                handleFree();
            } else {
                justLook(entity);
                ChatMessageBus.getInstance().post(new OptionPlayStepOneFailedJustLookEvent(entity));
            }
        }
    }

    /**
     * Starts a preview: marks the play as a try, limits the player to the router's ftime, reports
     * the page reach and goes straight to step two.
     */
    @WithTryCatchRuntime
    private void justLook(PlayerSourceEntity entity) throws Throwable {
        log("[试看]");
        writePlayHistoryForFeedback();
        isTry = true;
        PlayerSourceRouterEntity entity2 = mCurrentRouterInfo;
        // ftime is in seconds and is turned into milliseconds, so 360 gives a 360000 ms preview; a
        // zero or negative ftime sets no limit.
        if (entity2 != null && entity2.ftime > 0 && mPresenter.getImgoPlayer() != null) {
            mPresenter.getImgoPlayer().setJustLookDuration(entity2.ftime * 1000);
        }
        if (mGetSourceData != null) {
            // The report key is the clip id when there is one, else plId_videoId, such as
            // "12_345".
            VipEventHelper.reportBehaviorPageReach(BaseApplication.getContext(), !TextUtils.isEmpty(mGetSourceData.clipId) ? mGetSourceData.clipId : (mGetSourceData.plId + "_" + mGetSourceData.videoId), 3, "I");
        }
        if(chatRoomCallback!=null){
            chatRoomCallback.setJustLookVIP(true);
            chatRoomCallback.setFreeTips(entity.freeTryTips);
        }
        // Step two is called without checking the router's url again; requestPlayUrl only sends
        // when videoDomains is non-empty.
        doUrl(false);
    }

    /**
     * Shows the VIP purchase view and, when source data exists, reports the page reach with block
     * id I.
     */
    @WithTryCatchRuntime
    public void lookForOrderVip() throws Throwable {
        ChatMessageBus.getInstance().post(new PlayerShowVipViewEvent());
        if (mGetSourceData != null) {
            // 播放器页面到达上报 blockid为I
            VipEventHelper.reportBehaviorPageReach(BaseApplication.getContext(), !TextUtils.isEmpty(mGetSourceData.clipId) ? mGetSourceData.clipId : (mGetSourceData.plId + "_" + mGetSourceData.videoId), 3, "I");
        }
    }

    /**
     * Adds an entry to the local play-history log, with an empty id and name when no source data
     * exists.
     */
    private void writePlayHistoryForFeedback() {
        String vid = mGetSourceData != null ? mGetSourceData.videoId : "";
        String videoName = mGetSourceData != null ? mGetSourceData.videoName : "";
        ImgoLog.addPlayHistory(BaseApplication.getContext(), System.currentTimeMillis(), vid + " videoName:" + videoName);
    }

    /**
     * Picks the step-one host by mMobileHostIndex. With two hosts, index 0 gives the first host,
     * and 1 or anything larger gives the second.
     */
    final String getAuthRequestUrl() {
        if (mMobileHostIndex > mMobileHosts.length - 1) {
            return mMobileHosts[mMobileHosts.length - 1];
        }
        return mMobileHosts[mMobileHostIndex];
    }

    /**
     * Stores the step-one answer (null included), passes a usable video id on to reporting, and
     * selects the router entry for the definition that getDefinition now gives.
     */
    @WithTryCatchRuntime
    final void updateAuthData(PlayerSourceEntity entity) throws Throwable {
        mGetSourceData = entity;
        if (entity != null) {
            //通过一层getsource更新videoid
            if (!TextUtils.isEmpty(entity.videoId) && !TextUtils.equals("0", entity.videoId)) {
                log("点播getSource更新id");
                ReportParamsManager.getInstance().videoid = entity.videoId;
                chatRoomCallback.setCurrentVideoId(entity.videoId);
                chatRoomCallback.setCurrentPlId(entity.plId);
            }

            // The name is posted for display whenever an answer exists, even when its id was empty
            // or "0".
            ChatMessageBus.getInstance().post(new ChatMsgPlayEvent(1,entity.videoName));
        }
        mRouterInfoList = entity == null ? null : entity.videoSources;
        // getDefinition runs after mGetSourceData is set, so the server's forced and default
        // qualities now count; the selection is made by pickRouterByDefinition through its
        // try-catch closure.
        mCurrentRouterInfo = getCurrentDefinitionData(getDefinition(), mRouterInfoList);

    }
    /**
     * Static parts handed to Factory.makeJP by the closure-based wrappers below, one for each
     * wrapped method.
     */
    private static final JoinPoint.StaticPart joinPoint10 = null;
    private static final JoinPoint.StaticPart joinPoint11 = null;
    private static final JoinPoint.StaticPart joinPoint12 = null;
    private static final JoinPoint.StaticPart joinPoint13 = null;
    private static final JoinPoint.StaticPart joinPoint14 = null;
    private static final JoinPoint.StaticPart joinPoint15 = null;
    private static final JoinPoint.StaticPart joinPoint16 = null;
    private static final JoinPoint.StaticPart joinPoint9 = null;

    /**
     * Selects the router entry for a wanted definition after sorting the list in place with the
     * ChatPlayerModel$4 comparator. Each entry's definition and name are also added to the model's
     * lists, and the chosen entry becomes current through updateDefinition.
     */
    private static final PlayerSourceRouterEntity pickRouterByDefinition(ChatPlayerModel model, int definition, List list, JoinPoint joinPoint) {
        PlayerSourceRouterEntity chosen = null;
        int pos = 0;
        if (!ListUtils.isEmpty(list)) {
            // The sort reorders the caller's list itself, which is mRouterInfoList, so later scans
            // such as roundDown see the sorted order.
            Collections.sort(list, new ChatPlayerModel$4(model));
            for (PlayerSourceRouterEntity router : (List<PlayerSourceRouterEntity>) list) {
                // Entries are added on each call; resetPlayData is what clears these lists.
                model.mDefinitionList.add(Integer.valueOf(router.definition));
                model.mDefinitionNameList.put(router.definition, router.name);
            }
            // Clamp to the available range, prefer an exact match, else take the next lower definition
            if (definition > ((PlayerSourceRouterEntity) list.get(0)).definition) {
                // The checks treat index 0 as the top and the last index as the bottom. For
                // [4,3,1]: 5 clamps to 4, 0 clamps to 1, 3 matches exactly, and 2 lies between 3
                // and 1 and takes 1, the lower neighbour.
                chosen = (PlayerSourceRouterEntity) list.get(0);
            }
            if (definition < ((PlayerSourceRouterEntity) list.get(list.size() - 1)).definition) {
                chosen = (PlayerSourceRouterEntity) list.get(list.size() - 1);
            }
            // The exact match runs after the clamps and so wins over them, and the strict
            // comparisons of the between-scan cannot replace an exact match.
            for (int idx = 0; idx < list.size(); idx++) {
                if (definition == ((PlayerSourceRouterEntity) list.get(idx)).definition) {
                    chosen = (PlayerSourceRouterEntity) list.get(idx);
                    break;
                }
            }
            for (; pos < list.size() - 1; pos++) {
                if (definition < ((PlayerSourceRouterEntity) list.get(pos)).definition
                        && definition > ((PlayerSourceRouterEntity) list.get(pos + 1)).definition) {
                    chosen = (PlayerSourceRouterEntity) list.get(pos + 1);
                    break;
                }
            }
            // An empty list returns null without touching the current router or posting an event.
            if (chosen != null) {
                model.updateDefinition(chosen);
            }
            return chosen;
        }
        return chosen;
    }

    /**
     * Runs pickRouterByDefinition through LibTryCatchRuntimeAspect. The arguments are boxed into
     * the closure's state array, and the closure's run method unpacks them.
     */
    @WithTryCatchRuntime
    private PlayerSourceRouterEntity getCurrentDefinitionData(int definition, List<PlayerSourceRouterEntity> list)
            throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPoint9, this, this, Conversions.intObject(definition), list);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] os = {this, Conversions.intObject(definition), list, joinPoint};
        return (PlayerSourceRouterEntity) aspect.excuteWithTryCatch(new GetCurrentDefinitionDataClosure(os).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body of getDefinition: on Wi-Fi the forced-definition rules apply, and in any other network
     * state the capped rules of resolveDefinitionWithLimits.
     */
    private static final int resolveDefinitionForNetwork(ChatPlayerModel model, JoinPoint joinPoint) throws Throwable {
        return NetworkUtil.isWifiActive() ? model.getDefinitionInWifiState() : model.getDefinitionInMobileNetwork();
    }

    /**
     * Definition to play now, worked out again on each call from the network state, the saved
     * preference and the step-one data.
     */
    @WithTryCatchRuntime
    public int getDefinition() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPoint10, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] os = {this, joinPoint};
        return Conversions.intValue(aspect.excuteWithTryCatch(new GetDefinitionClosure(os).linkClosureAndJoinPoint(69648)));
    }

    /**
     * Body of getDefinitionInWifiState. Priority is server default_quality_force, then the saved
     * video_definition preference, then server default_quality, then getDefaultVideoDefinition.
     * For example, force -1, saved -1 and default 3 give 3; force 2 wins over saved 4.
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

    /**
     * Runs resolveForcedDefinition through its try-catch closure.
     */
    @WithTryCatchRuntime
    private int getDefinitionInWifiState() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPoint11, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] os = {this, joinPoint};
        return Conversions.intValue(aspect.excuteWithTryCatch(new GetDefinitionInWifiStateClosure(os).linkClosureAndJoinPoint(69648)));
    }

    /**
     * Runs resolveDefinitionWithLimits through its try-catch closure.
     */
    @WithTryCatchRuntime
    private int getDefinitionInMobileNetwork() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPoint12, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] os = {this, joinPoint};
        return Conversions.intValue(aspect.excuteWithTryCatch(new GetDefinitionInMobileNetworkClosure(os).linkClosureAndJoinPoint(69648)));
    }

    /**
     * Body of getDefinitionInMobileNetwork. A forced and a saved quality cap each other, so the
     * lower one wins: force 3 with saved 2 gives 2, and force 2 with saved 4 gives 2. With
     * neither, server default_quality is used only if it does not exceed
     * getDefaultVideoDefinition.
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
        // Skipped entirely when only the forced quality exists; that quality is then returned as
        // is.
        if (quality < 0 || savedQuality >= 0) {
            if (quality >= 0) {
                if (quality > savedQuality) {
                    quality = savedQuality;
                }
            } else if (savedQuality >= 0) {
                quality = savedQuality;
            } else {
                if (model.mGetSourceData != null) {
                    defaultQuality = model.mGetSourceData.default_quality;
                }
                quality = model.getDefaultVideoDefinition();
                // For example, with getDefaultVideoDefinition 0 and default_quality 2, 2 exceeds 0
                // and 0 is kept; a default_quality of 0 would be taken.
                if (defaultQuality >= 0 && defaultQuality <= quality) {
                    quality = defaultQuality;
                }
            }
        }
        return quality;
    }

    /**
     * Runs getNonMobileNetworkFlag through its closure, so the default definition is 1 when no
     * mobile network is active and 0 otherwise.
     */
    @WithTryCatchRuntime
    private int getDefaultVideoDefinition() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPoint13, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] os = {this, joinPoint};
        return Conversions.intValue(aspect.excuteWithTryCatch(new GetDefaultVideoDefinitionClosure(os).linkClosureAndJoinPoint(69648)));
    }

    /**
     * 1 when the mobile network is not active (Wi-Fi or no network), else 0; used as the fallback
     * definition.
     */
    private static final int getNonMobileNetworkFlag(ChatPlayerModel model, JoinPoint joinPoint) {
        return !NetworkUtil.isMobileNetworkActive() ? 1 : 0;
    }

    /**
     * Step two with every option off; retries and network changes use it to ask for a new play
     * address.
     */
    public void requestDefaultUrl() {
        handlerUrl(false, false, false, false);
    }

    /**
     * Body of handlerUrl. It prepares P2P and reporting, then requests a play address for the
     * current router entry, stepping down to a lower definition when the entry is paid and has no
     * url.
     */
    private static final void processRouterUrl(ChatPlayerModel model, boolean isRetry, boolean allowLocalPlay,
            boolean fromCache, boolean showToast, JoinPoint joinPoint) throws Throwable {
        model.log("[\u70b9\u64ad\u4e8c\u5c42]");
        model.mPresenter.initP2P();
        if (model.chatRoomCallback != null) {
            model.chatRoomCallback.setSendCdn2(false);
            model.chatRoomCallback.setCurrentVideoUrlInfo(model.mCurrentRouterInfo);
        }
        // The notice text is rebuilt on each step-two call.
        model.mOfflineToastTxt = null;
        // A pending replay after a network change behaves as if local play were allowed.
        if (model.mIsBuyingTicket) {
            allowLocalPlay = true;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            ChatMessageBus.getInstance()
                    .post(new PlayerShowErrorViewEvent(0,
                    BaseApplication.getContext().getResources().getString(R.string.player_network_not_connected),
                    "2.101"));
            model.mIsBuyingTicket = false;
        } else {
            // On Wi-Fi after the first frame, with local play allowed, the Wi-Fi local-play notice
            // is chosen and mIsJustLook is set.
            if (NetworkUtil.isWifiActive() && model.mIsVideoRendered && allowLocalPlay) {
                model.mIsJustLook = true;
                model.mOfflineToastTxt = BaseApplication.getContext().getResources()
                        .getString(R.string.player_local_play_wifi);
            }
            // A router entry with a url goes on to the address request; as on the other paths,
            // mIsBuyingTicket is cleared afterwards.
            if (model.mCurrentRouterInfo != null && !TextUtils.isEmpty(model.mCurrentRouterInfo.url)) {
                model.doUrl(false);
                model.mIsBuyingTicket = false;
            } else {
                model.mIsBuyingTicket = false;
                // Paid entries without a url step down through roundDown and recurse through
                // requestDefaultUrl. With [4,3,1], where 4 and 3 are both paid and have no url,
                // the calls go from 4 to 3 to 1; if no lower entry exists, the error view appears.
                if (model.mCurrentRouterInfo != null && model.mCurrentRouterInfo.needPay == 1
                        && model.changeToLowerDefinition()) {
                    if (model.chatRoomCallback != null) {
                        model.chatRoomCallback.setCurrentVideoDefinition(model.mCurrentDefinition);
                        model.chatRoomCallback.setCurrentVideoUrlInfo(model.mCurrentRouterInfo);
                    }
                    model.requestDefaultUrl();
                } else {
                    // Error type 2 is posted with an empty message and code, and a toast says that
                    // the video address could not be obtained.
                    ChatMessageBus.getInstance()
                            .post(new PlayerShowErrorViewEvent(2, "", ""));
                    ToastUtil.showToastShort(R.string.player_fail_to_get_video_url);
                }
            }
        }
    }

    /**
     * Boxes the four flags into the closure state and runs processRouterUrl through
     * LibTryCatchRuntimeAspect; failures are rethrown unchecked.
     */
    @WithTryCatchRuntime
    final void handlerUrl(boolean isRetry, boolean allowLocalPlay, boolean fromCache, boolean showToast) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoint14, this, this,
                    new Object[]{Conversions.booleanObject(isRetry), Conversions.booleanObject(allowLocalPlay), Conversions.booleanObject(fromCache),
                    Conversions.booleanObject(showToast)});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, Conversions.booleanObject(isRetry), Conversions.booleanObject(allowLocalPlay), Conversions.booleanObject(fromCache),
                    Conversions.booleanObject(showToast), joinPoint};
            aspect.excuteWithTryCatch(new HandlerUrlClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Body of doUrl. It resets report fields and, only when step one returned at least one video
     * domain, cancels the previous address request and sends a new one to the domain chosen by
     * getRequestUrl; without domains nothing is sent and no view changes.
     */
    private static final void requestPlayUrl(ChatPlayerModel model, boolean forceRefresh, JoinPoint joinPoint) throws Throwable {
        model.mVideoReportParams.setRemoteMd5(null);
        model.mVideoReportParams.setLocalMd5(null);
        model.mVideoReportParams.setVideoType(ReportParams.VideoType.FILM);
        if (model.mGetSourceData != null && model.mGetSourceData.videoDomains != null
                && !model.mGetSourceData.videoDomains.isEmpty()) {
            if (model.chatRoomCallback != null) {
                model.chatRoomCallback.setVideoPT(0);
                model.chatRoomCallback.setDragPT(0);
                model.chatRoomCallback.setSpeedVideoPt(0);
                model.chatRoomCallback.setOfflineInfo(null);
            }
            // The old P2P tasks are dropped before the new address exists; twoStepSuccess may
            // create a new one.
            model.mPresenter.setP2pTask((ImgoP2pTask) null);
            model.mPresenter.setSwitchP2pTask(null);
            // getRequestUrl also updates mCurDomain, which is reported after the request starts.
            String requestUrl = model.getRequestUrl();
            model.log("\u70b9\u64ad\u4e8c\u5c42,\u6e05\u6670\u5ea6:" + model.mCurrentDefinition + ", url: " + requestUrl);
            if (model.mUrlTaskTag != null) {
                model.mHttpTaskManager.cancel(model.mUrlTaskTag);
            }
            HttpParams params = new ImgoHttpParams();
            params.put("version", AppBaseInfoUtil.getVersionNameByTablet());
            // ChatPlayerModel$5 handles the answer; retry is on and the timeout is 3 seconds.
            model.mUrlTaskTag = model.mHttpTaskManager.setRetry(true).setTimeout(3000).startTask(requestUrl, params, new ChatPlayerModel$5(model));
            if (model.chatRoomCallback != null) {
                model.chatRoomCallback.setCurDomain(model.mCurDomain);
                model.chatRoomCallback.setCurDomainIndx(model.domainIndex);
            }
        }
    }

    /**
     * Runs requestPlayUrl through its try-catch closure, with the flag carried in the state array.
     */
    @WithTryCatchRuntime
    void doUrl(boolean useCache) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPoint15, this, this, Conversions.booleanObject(useCache));
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] os = {this, Conversions.booleanObject(useCache), joinPoint};
        aspect.excuteWithTryCatch(new DoUrlClosure(os).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body of requestPlayStepThree. It describes the stream to the player, applies the start
     * position and fills report data, then starts playback by one of three routes: DRM through
     * DrmHandler, the free-flow address, or the direct address with an optional P2P proxy.
     */
    private static final void startPlayback(ChatPlayerModel model, JoinPoint joinPoint) throws Throwable {
        model.log(new StringBuilder().append("\u70b9\u64ad\u4e09\u5c42playVideoname:")
                .append(model.mGetSourceData != null ? model.mGetSourceData.videoName : "").append(",url:")
                .append(model.mVideoUrl).append(",proxyUrl:").append(model.mVideoProxyUrl).append(",freeUrl:")
                .append(model.mVideoFreeUrl).append(",videoId:")
                .append(model.mGetSourceData != null ? model.mGetSourceData.videoId : "").toString());
        if (model.mCurrentRouterInfo != null) {
            // Size hints are sent only when width times height is positive, for example 1080 by
            // 1920; a zero side, or sides of opposite sign, sends both as 0.
            int videoHeight = NumericUtil.parseInt(model.mCurrentRouterInfo.videoHeight);
            int videoWidth = NumericUtil.parseInt(model.mCurrentRouterInfo.videoWidth);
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
            model.mPresenter.getImgoPlayer().setStartPosMs(model.mPlayMillis * 1000);
        }
        // A failed asynchronous switch is reported to the async task before the new start.
        if (model.mIsAsyncChangeFailed) {
            model.mPresenter.getAsyncTask().asyncChangeDefinitionFailed();
        }
        ChatMessageBus.getInstance().post(new ChatMsgFlagEvent(4));
        // On Wi-Fi the free-flow address and icon are dropped, so the direct route below is taken.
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
        // The icon counts only when it is non-empty and not "0"; the event carries both the icon
        // and that flag.
        boolean hasFreeIcon = !TextUtils.isEmpty(model.mVideoFreeIcon) && !TextUtils.equals(model.mVideoFreeIcon, "0");
        ChatMessageBus.getInstance()
                .post(new OptionLoadFreeIconEvent(model.mVideoFreeIcon, hasFreeIcon));
        model.mIsErrorCompletion = false;
        // drmFlag 1 pauses P2P preloading and hands all addresses, ids and the handler to
        // DrmHandler.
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
                // P2P is off when the switch for the active network (p2pWifi or p2pMobile) is off;
                // then preloading pauses and no proxy is reported, otherwise preloading starts.
                if (NetworkUtil.isWifiActive() && !MobileConfig.p2pWifi
                        || NetworkUtil.isMobileNetworkActive() && !MobileConfig.p2pMobile) {
                    model.mVideoReportParams.setProxyType(ReportParams.ProxyType.NO_PROXY);
                    model.pauseVideoPreLoad();
                } else {
                    model.startVideoPreLoad();
                }
                ImgoP2pTask task = model.mPresenter.getP2pTask();
                // The proxy is used only when it differs from the direct address and either no P2P
                // task exists or its status is 0.
                if (!TextUtils.isEmpty(mVideoProxyUrl) && !mVideoProxyUrl.equals(mVideoUrl)
                        && (task == null || task.getStatus() == 0)) {
                    model.mVideoReportParams.setProxyType(ReportParams.ProxyType.ONLY_P2P);
                    // With no back-door override, type 2 is chosen when p2p_type is 2, or when it
                    // is 1 with data source type 0; every other case gives type 1. An override of
                    // 2 gives 2, and any other non-zero value gives 1.
                    if (BackDoorConfig.vodP2pType == 0) {
                        p2pType = PlayerUtil.p2p_type == 1 && model.mPresenter.getImgoPlayer().getDataSourceType() == 0
                                || PlayerUtil.p2p_type == 2 ? 2 : 1;
                    } else {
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
                    // Without a usable proxy the report says no proxy, whatever the preloading
                    // check above decided.
                    model.mVideoReportParams.setProxyType(ReportParams.ProxyType.NO_PROXY);
                }
                model.mPresenter.getImgoPlayer().setReportParams(model.mVideoReportParams);
                model.mPresenter.startPlayer(p2pType, mVideoUrl, task, mVideoProxyUrl, model.mGetSourceData.videoId);
            } else {
                // The free-flow address plays with type 0, no task and no proxy, and the source
                // module is turned off.
                model.pauseVideoPreLoad();
                model.mVideoReportParams.setProxyType(ReportParams.ProxyType.ONLY_UNICOM);
                model.mPresenter.getImgoPlayer().openImgoSourceModule(false);
                model.mPresenter.getImgoPlayer().setReportParams(model.mVideoReportParams);
                model.mPresenter.startPlayer(0, mVideoFreeUrl, null, null, model.mGetSourceData.videoId);
            }
        }
        // Marks the start as done for isAsyncFinished and passes the final addresses to reporting.
        model.mIsAsyncFinished = true;
        if (model.chatRoomCallback != null) {
            model.chatRoomCallback.setUrl(model.mVideoUrl);
            model.chatRoomCallback.setFreeUrl(model.mVideoFreeUrl);
        }
    }

    /**
     * Runs startPlayback through its closure; twoStepSuccess calls this once the play address and
     * the proxy are known.
     */
    @WithTryCatchRuntime
    public void requestPlayStepThree() {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoint16, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, joinPoint};
            aspect.excuteWithTryCatch(new RequestPlayStepThreeClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * 填充report参数
     */
    @WithTryCatchRuntime
    private void reportParams() throws Throwable {
        // Copies ids, definition, CDN host, retry index and barrage switches into the shared
        // report parameters; does nothing before step one has answered.
        if (mVideoReportParams != null && mGetSourceData != null) {
            PlayerSourceEntity sourceData = mGetSourceData;
            mVideoReportParams.setCid(sourceData.fstlvlId);
            mVideoReportParams.setBsid(sourceData.seriesId);
            mVideoReportParams.setIstry(isTry ? "1" : "0");
            // The CDN host comes from mUrlEntity.info and also needs a current router entry.
            if (mCurrentRouterInfo != null && mUrlEntity != null && !TextUtils.isEmpty(mUrlEntity.info)) {
                mVideoReportParams.setCdnip(StringUtils.getHost(mUrlEntity.info));
            }
            if (mVideoInfo != null) {
                mVideoReportParams.setPay(String.valueOf(mVideoInfo.pay));
            }
            mVideoReportParams.setAcp("1");
            mVideoReportParams.setIstry(isTry ? "1" : "0");
            mVideoReportParams.setDef(String.valueOf(mCurrentDefinition));
            mVideoReportParams.setBdid(mGetSourceData.plId);
            // cpn is derived from the video info's play priority, and is empty when no video info
            // exists.
            mVideoReportParams.setCpn(mVideoInfo != null ? BigDataReporter.playPriority2ptOrCpn(mVideoInfo.playPriority) : "");
            if (mCurrentRouterInfo != null) {
                // The reported url includes the failed-host suffix, for example the router url
                // followed by &svrip=h1,h2.
                mVideoReportParams.setUrl(mCurrentRouterInfo.url + mUrlIpStr);
            }
            if (chatRoomCallback != null) {
                mVideoReportParams.setIsad(String.valueOf(chatRoomCallback.isAd()));
                mVideoReportParams.setFpa(StringUtils.nullStrToEmpty(chatRoomCallback.getChannelFpa()));
                mVideoReportParams.setFpn(chatRoomCallback.getFpn());
                // cf falls back to 1 when the callback has no big-data reporter.
                mVideoReportParams.setCf(String.valueOf(chatRoomCallback.getBigDataReporter() != null ? chatRoomCallback.getBigDataReporter().getCf(): 1));
                mVideoReportParams.setFpid(chatRoomCallback.getFpid());
                mVideoReportParams.setCaseType(chatRoomCallback.getCdnA());
            }
            // plid is filled with the clip id, while bdid above holds plId.
            mVideoReportParams.setPlid(mGetSourceData.clipId);
            mVideoReportParams.setRetryIndex(mRetryCount);
            mVideoReportParams.setVid(mGetSourceData.videoId);
            //设置弹幕相关报告信息
            boolean supportBarrage = ConfigManager.getInstance().isSupportBarrage();// 弹幕开关
            boolean renderingBarrage = ConfigManager.getInstance().isRenderingBarrage();// 弹幕提交
            mVideoReportParams.setSwitcher(supportBarrage ? "1" : "0");
            mVideoReportParams.setSubmit(renderingBarrage ? "1" : "0");
            mVideoReportParams.setVideoSession(ReportParamsManager.getInstance().suuid);
            //是否主动播放
            mVideoReportParams.setAp("0");
        }
    }


    /**
     * 异步切换清晰度播放
     */
    @WithTryCatchRuntime
    void asyncRequestPlayStepThree() {
        // Switches definition without restarting. On the first switch the source definition is
        // taken from the current router; the target is the async router's definition, or 0 when
        // there is none.
        if (mSrcDefinition == -1000 && mCurrentRouterInfo != null) {
            mSrcDefinition = mCurrentRouterInfo.definition;
        }
        int srcDefinition = mSrcDefinition;
        int targetDefinition = mAsyncRouterInfo != null ? mAsyncRouterInfo.definition : 0;
        MLog.i("00", this.getClass().getName(), StringUtils.combineCallbackMsg("asyncPlayVideo", "url:" + mAsyncProxyUrl + ",src:" + srcDefinition + ",dst:" + targetDefinition));
        if (mGetSourceData != null && mGetSourceData.drmFlag == 1) {
            pauseVideoPreLoad();
            String drmErrorMsg = mPresenter.getContext().getResources().getString(R.string.player_drm_error);
            DrmHandler.getInstance().changeSourceAsync4ChatRoom(mPresenter.getView(), mGetSourceData.drmToken, mGetSourceData.drmCid, mGetSourceData.drmFirm, mAsyncProxyUrl,
                    mVideoFreeUrl, mAsyncProxyUrl, mAsyncFreeUrl, mVideoReportParams, mPresenter.getImgoPlayer(), getVideoId(), getVideoName(), mCurrentDefinition, getVideoInfo() == null ? "0" : getVideoInfo()
                            .fstlvlId, mGetSourceData.clipId, srcDefinition, targetDefinition, mAsyncUrl, drmErrorMsg, NetPlayConfig.isDrmProxyEnable());
        } else {
            if (mPresenter.getImgoPlayer() != null) {
                final IVideoView.MediaSource mediaSource = new IVideoView.MediaSource();
                int readerType = 0;
                // The play address is the async free-flow address when present, else the async
                // address; the reader type follows the same P2P rules as startPlayback.
                String playUrl = mAsyncUrl;
                if (TextUtils.isEmpty(mAsyncFreeUrl)) {
                    if (!TextUtils.isEmpty(mAsyncProxyUrl) && !mAsyncProxyUrl.equals(mAsyncUrl)) {
                        if (mPresenter.getSwitchP2pTask() == null || mPresenter.getSwitchP2pTask().getStatus() == 0) {
                            if (BackDoorConfig.vodP2pType == 0) {
                                readerType = (PlayerUtil.p2p_type == 1 && mPresenter.getImgoPlayer().getDataSourceType() == 0) || PlayerUtil.p2p_type == 2 ? 2 : 1;
                            } else {
                                readerType = BackDoorConfig.vodP2pType == 2 ? 2 : 1;
                            }
                        }
                    }
                } else {
                    playUrl = mAsyncFreeUrl;
                }
                mediaSource.setUrl(playUrl);
                mediaSource.setReadType(readerType);
                mediaSource.setP2pTask(P2pTaskFactory.create(mPresenter.getSwitchP2pTask()));
                mediaSource.setProxyUrl(mAsyncProxyUrl);
                mPresenter.getImgoPlayer().changeSourceAsync(mediaSource.url, 0, srcDefinition, targetDefinition);
            }
        }
        // The target becomes the source of the next switch. For example, a first switch from 2 to
        // 3 sends (2,3) and leaves 3, so the next switch to 4 sends (3,4).
        mSrcDefinition = targetDefinition;
    }


    /**
     * P2P tasks are keyed by video id and definition, so the definition must still be the old one
     * when a task is paused or cancelled.
     */
    public void pauseVideoPreLoad() {
        if (mPresenter.getP2pPlayerMgr() != null && mGetSourceData != null) {
            mPresenter.getP2pPlayerMgr().pauseP2pTask(mGetSourceData.videoId, mCurrentDefinition);
        }
    }

    public void startVideoPreLoad() {
        // Preloading is skipped while a free-flow address exists.
        if (mPresenter.getP2pPlayerMgr() != null && mVideoFreeUrl == null && mGetSourceData != null) {
            mPresenter.getP2pPlayerMgr().runP2pTask(mGetSourceData.videoId, mCurrentDefinition);
        }
    }

    //获取当前播放视频的免流url
    @WithTryCatchRuntime
    void updateVideoFreeUrl(final DownloadHelper.FreeUrlCallback callback) throws Throwable {
        // Looks up a free-flow address only on an active mobile network with free flow enabled,
        // and only for a definition that setFreeDefinition can keep; every other case calls
        // onFinish(false, null, null, null) at once.
        mVideoFreeUrl = null;
        mVideoFreeIcon = null;
        mVideoFreeIconUrl = null;
        // 不是移动数据直接返回空
        if (mVideoUrl != null && NetworkUtil.isMobileNetworkActive() && DownloadHelper.isFreeFlowEnabled()) {
            setFreeDefinition();
            // For example, with current definition 4 and free target 3, the callback is told there
            // is no free address and playback stays at 4 on the direct address.
            if (mFreeTargetDefinition != mCurrentDefinition) {
                callback.onFinish(false, null, null, null);
                return;
            }
            // ChatPlayerModel$6 receives the answer together with the caller's callback.
            DownloadHelper.requestFreeUrl(0, "点播", "点播",
                    mGetSourceData.videoName, mGetSourceData.videoId, mVideoUrl, new ChatPlayerModel$6(ChatPlayerModel.this, callback));
        } else {
            callback.onFinish(false, null, null, null);
        }
    }

    /**
     * 设置免流量的清晰度
     */
    @WithTryCatchRuntime
    private void setFreeDefinition() throws Throwable {
        // Finds the definition for free-flow play: the current definition when free flow lists
        // nothing or includes it, -1 when the free and listed definitions share none, and
        // otherwise the last shared one.
        mFreeTargetDefinition = -1;
        if (DownloadHelper.freeDefinitions == null || DownloadHelper.freeDefinitions.size() == 0) {
            mFreeTargetDefinition = mCurrentDefinition;
            return;
        }
        // Shared definitions keep the order of DownloadHelper.freeDefinitions. With free
        // ["1","3"], listed [4,3,1] and current 4, the shared list is ["1","3"] and the target is
        // 3.
        List<String> definitionIntersection = new ArrayList<>();
        for (String key : DownloadHelper.freeDefinitions) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            for (Integer definition : mDefinitionList) {
                if (key.equals(String.valueOf(definition))) {
                    definitionIntersection.add(String.valueOf(definition));
                }
            }
        }
        if (definitionIntersection.size() == 0) {
            return;
        }
        if (definitionIntersection.contains(String.valueOf(mCurrentDefinition))) {
            mFreeTargetDefinition = mCurrentDefinition;
        } else {
            // An entry that does not parse gives -1 and leaves the target at -1.
            int definition = NumericUtil.parseInt(definitionIntersection.get(definitionIntersection.size() - 1), -1);
            if (definition != -1) {
                mFreeTargetDefinition = definition;
            }
        }
    }


    /**
     * 二跳成功处理流程
     */
    @WithTryCatchRuntime
    final void twoStepSuccess(PlayerSourceInfo data) throws Throwable {
        // Handles a step-two answer. It checks mUrlEntity, records the domain that succeeded,
        // decides whether playback goes through a P2P proxy, and then starts step three.
        log("点播二层请求成功");
        if (mUrlEntity == null) {
            mSucDomain = null;
            ChatMessageBus.getInstance().post(new PlayerShowErrorViewEvent(
                    2, BaseApplication.getContext().getResources().getString(R.string.player_request_formatexception), "2.105.200"));
            return;
        }
        // Any status other than "ok" is treated as a domain failure with code "02.100003" and HTTP
        // 200.
        if (mUrlEntity.status == null || !mUrlEntity.status.equals("ok")) {
            retryGetUrl("02.100003", "", 200, null, data);
            return;
        }
        // domainIndex goes back to 0 so that the next step-two request starts from the first
        // domain.
        domainIndex = 0;
        if (chatRoomCallback != null) {
            chatRoomCallback.setCurDomainIndx(domainIndex);
            chatRoomCallback.setDispatcherOk(true);
            chatRoomCallback.getPlayUrlSuccess(mRouterRetryType, data);
            chatRoomCallback.setCurrentCDNUrl(mUrlEntity);
        }
        mSucDomain = mCurDomain;
        domainIndex = 0;
        // When mRetryCount is above mMaxRetryCount the method stops here, after the success
        // reports: no play starts and no view is posted.
        if (mRetryCount > mMaxRetryCount) {
            return;
        }
        if (chatRoomCallback != null) {
            chatRoomCallback.CDNReady();
        }
        boolean isMobile = BackDoorConfig.vodP2p == 1;
        boolean isWifi = BackDoorConfig.vodP2p == 2;
        // vodP2p为2或最后一次重试时不使用P2P；vodP2p为1时使用P2P，否则按当前网络和播放条件判断
        if (isWifi || mRetryCount == mMaxRetryCount) {
            mVideoProxyUrl = mVideoUrl;
        } else if (isMobile || (mPresenter.getP2pPlayerMgr() != null && !isTry && TextUtils.isEmpty(mVideoFreeUrl) && (mGetSourceData == null || mGetSourceData.drmFlag != 1)
                && (!NetworkUtil.isWifiActive() || MobileConfig.p2pWifi) && (!NetworkUtil.isMobileNetworkActive() || MobileConfig.p2pMobile))) {
            // 创建P2P
            mPresenter.setP2pTask(mPresenter.getP2pPlayerMgr().createP2pTask(mVideoUrl, mUrlEntity.isothercdn, mGetSourceData != null ? mGetSourceData.videoId : "", mCurrentDefinition));
            // 开启P2P提速
            mVideoProxyUrl = mPresenter.getP2pTask() != null ? mPresenter.getP2pPlayerMgr().startP2pTask(mGetSourceData != null ?
                    mGetSourceData.videoId : "", mCurrentDefinition) : mVideoUrl;
        } else {
            // Otherwise the direct address also serves as the proxy, which startPlayback reads as
            // no proxy.
            mVideoProxyUrl = mVideoUrl;
        }
        ChatMessageBus.getInstance().post(new ChatMsgFlagEvent(2));
        MLog.i("00", this.getClass().getSimpleName(), "playVideo");
        requestPlayStepThree();
    }

    /**
     * 点播二层请求失败处理流程
     */
    @WithTryCatchRuntime
    final void retryGetUrl(final String code, final String msg, final int httpCode, final Throwable e, final PlayerSourceInfo data) {
        // Handles a failed or rejected step-two answer. It moves to the next video domain while
        // any remain within the limit, and otherwise shows the final error.
        mSucDomain = null;
        // The limit is min(2, domains - 1). Three domains give 2, so indexes 0 and 1 retry and
        // index 2 fails; one domain gives 0 and fails at once; no domains give -1, which the
        // second branch catches.
        final int maxRetry = Math.min(mDefaultRetryLimit, getVideoDomains().size() - 1);
        mRouterRetryType = 2;
        if (chatRoomCallback != null) {
            chatRoomCallback.setCurDomainIndx(domainIndex);
            chatRoomCallback.retryRouter(code, msg, maxRetry, httpCode, data);
        }
        log("点播二层错误重试code:" + code + " msg:" + msg + " httpcode:" + httpCode + " retryIndex:" + domainIndex + " retryMax:" + maxRetry);
        // Each retry reports a non-final failure, then advances domainIndex and enters step two
        // again through requestDefaultUrl.
        if (domainIndex < maxRetry) {
            if (chatRoomCallback != null) {
                chatRoomCallback.getPlayUrlFail(httpCode, e, data.requestTime, false);
            }
            domainIndex++;
            requestDefaultUrl();
        } else if (domainIndex == maxRetry || maxRetry == -1) {
            // An index already past a limit of 0 or more matches neither branch, so nothing is
            // shown.
            if (chatRoomCallback != null) {
                chatRoomCallback.getPlayUrlFail(httpCode, e, data.requestTime, true);
            }
            // Codes follow step one with prefix 2: "2.104.<http>", "2.105.200" for a format error
            // at status 200, and "2.103.<http>" for a timeout at any other status.
            String playErrorCode = "2.104." + httpCode;
            int tipId = R.string.player_request_failed;
            if (httpCode == 200) {
                if (e instanceof HttpFormatException) {
                    playErrorCode = "2.105.200";
                    tipId = R.string.player_request_formatexception;
                }
            } else {
                if (e instanceof SocketTimeoutException) {
                    playErrorCode = "2.103." + httpCode;
                    tipId = R.string.player_request_timeout;
                }
            }
            ChatMessageBus.getInstance().post(new PlayerShowErrorViewEvent(
                    2, BaseApplication.getContext().getResources().getString(tipId), playErrorCode));
            ToastUtil.showToastShort(R.string.player_fail_to_get_video_url);
        }
    }


    public List<String> getVideoDomains() {
        // Returns the source entity's own list, not a copy, when one exists; otherwise a new empty
        // list.
        List<String> domainList = new ArrayList<>();
        if (mGetSourceData != null && mGetSourceData.videoDomains != null) {
            domainList = mGetSourceData.videoDomains;
        }
        return domainList;
    }


    /**
     * 获取二层请求地址
     */
    @WithTryCatchRuntime
    private String getRequestUrl() throws Throwable {
        // Builds the step-two URL from the chosen domain, the current router entry's url and
        // mUrlIpStr; the URL is empty when step-one data or the router entry is missing.
        String url = "";
        if (mGetSourceData != null && mGetSourceData.videoDomains != null && mCurrentRouterInfo != null) {
            //按重试下标选择域名，超出时使用上次成功的域名
            if (domainIndex < mGetSourceData.videoDomains.size()) {
                // For example, domains ["a","b"] with domainIndex 1 choose "b". With domainIndex 5
                // the last successful domain is used, and if that is empty the previous mCurDomain
                // stays.
                mCurDomain = mGetSourceData.videoDomains.get(domainIndex);
            } else if (!TextUtils.isEmpty(mSucDomain)) {
                mCurDomain = mSucDomain;
            }
            url = getCdnAuthPackUrl(mCurDomain, mCurrentRouterInfo);
        }
        return url;
    }

    /**
     * 拼接二跳垫片地址
     */
    @WithTryCatchRuntime
    String getCdnAuthPackUrl(String host, PlayerSourceRouterEntity gslb) {
        return host + gslb.url + mUrlIpStr;
    }


    /**
     * 切换到更低的清晰度
     */
    private boolean changeToLowerDefinition() throws Throwable {
        // True only when a non-empty router list exists and roundDown found a lower entry.
        return mRouterInfoList != null
                && mRouterInfoList.size() > 0 && roundDown(mCurrentDefinition, mRouterInfoList);
    }

    /**
     * Moves to the first entry, in list order, whose definition is below the given one and saves
     * it as the preferred definition; with the sorted list [4,3,1] and 4, that entry is 3.
     */
    @WithTryCatchRuntime
    private boolean roundDown(final int definition, final List<PlayerSourceRouterEntity> availableRouters) throws Throwable {
        for (int i = 0; i < availableRouters.size(); ++i) {
            if (availableRouters.get(i).definition < definition) {
                mCurrentRouterInfo = availableRouters.get(i);
                mCurrentDefinition = availableRouters.get(i).definition;
                // Saved asynchronously, so later getDefinition calls prefer this definition.
                PreferencesUtil.putIntAsync("video_definition", availableRouters.get(i).definition);
                return true;
            }
        }
        return false;
    }

    /**
     * Definition switch chosen by the user. A paid entry without a url opens the pay dialog;
     * anything else restarts step two at the new definition from the first domain.
     */
    @WithTryCatchRuntime
    public void changeDefinition(final PlayerSourceRouterEntity routerEntity) throws Throwable {
        //新切换的清晰度和原来一样
        if (routerEntity == null || (mCurrentRouterInfo != null && mCurrentRouterInfo.definition == routerEntity.definition)) {
            return;
        }
        int needPay = 0;
        PlayerSourceEntity.AuthInfo authInfo = (this.mGetSourceData != null) ? this.mGetSourceData.auth_info : null;
        final DropToast dropToast = new DropToast(this.mPresenter.getContext());
        // The drop toast shows the new definition and whether it is paid, before the pay check
        // runs.
        dropToast.show(authInfo, 2, new DropToast.UserDef(routerEntity.definition, routerEntity.name, true, routerEntity.needPay == 1));
        if (this.chatRoomCallback != null) {
            // Reports the switch source "2001" before deciding.
            this.chatRoomCallback.sendPVsource("2001");
        }
        // a paid definition without a url needs the pay dialog
        if ((routerEntity.url == null || "".equals(routerEntity.url.trim())) && (routerEntity.needPay == 1)) {
            // A blank url counts as missing, so "  " with needPay 1 opens the pay dialog.
            needPay = 1;
        } else {
            needPay = 0;
        }
        if (needPay == 1) {
            this.mPresenter.pauseVideo();
            this.mPresenter.showPayDefinitionDialog(routerEntity);
        } else {
            MLog.d("00", getClass().getName(), StringUtils.combineCallbackMsg("changeDefinition", "onClick", "videoDefinition:" + routerEntity.name));
            this.mRouterRetryType = 4;
            this.setCdnA(1);
            //清理P2p缓存
            if (mPresenter.getP2pPlayerMgr() != null) {
                // The cancel uses the old mCurrentDefinition, so it has to stay before the field
                // is overwritten.
                mPresenter.getP2pPlayerMgr().cancelP2pTask(getVideoId(), mCurrentDefinition);
            }
            this.mCurrentRouterInfo = routerEntity;
            this.mCurrentDefinition = routerEntity.definition;
            PreferencesUtil.putIntAsync("video_definition", routerEntity.definition);
            if (chatRoomCallback != null) {
                this.chatRoomCallback.setCurrentVideoDefinition(routerEntity.definition);
                this.chatRoomCallback.setCurrentVideoUrlInfo(routerEntity);
                this.chatRoomCallback.setNeedContinueCount(true);
            }

            this.mPresenter.getImgoPlayer().reset(false);
            this.mIsErrorCompletion = false;
            ChatMessageBus.getInstance().post(new ChatMsgPlayEvent(0, getVideoName()));
            this.domainIndex = 0;
            if (this.chatRoomCallback != null) {
                this.chatRoomCallback.changeDefinitionClick();
                this.chatRoomCallback.setCurDomainIndx(this.domainIndex);
            }
            DownloadHelper.db(false);
            // Step two reads mCurrentRouterInfo, which is now the chosen entry.
            handlerUrl(true, false, false, true);
        }
    }

    /**
     * Switch by number: the last source entry with that definition becomes current. If none
     * matches, the current router becomes null and step two then shows the address error.
     */
    @WithTryCatchRuntime
    public void changeDefinition(int definition, boolean isManual) {
        PlayerSourceRouterEntity target = null;
        if (mGetSourceData != null && !ListUtils.isEmpty(mGetSourceData.videoSources)) {
            for (PlayerSourceRouterEntity entity : mGetSourceData.videoSources) {
                if (entity != null && entity.definition == definition) {
                    target = entity;
                }
            }
        }
        this.mRouterRetryType = 4;
        this.setCdnA(1);
        //清理P2p缓存
        if (mPresenter.getP2pPlayerMgr() != null) {
            // As in the other overload, the P2P task is cancelled under the old definition.
            mPresenter.getP2pPlayerMgr().cancelP2pTask(getVideoId(), mCurrentDefinition);
        }
        this.mCurrentRouterInfo = target;
        this.mCurrentDefinition = definition;
        PreferencesUtil.putIntAsync("video_definition", definition);
        if (chatRoomCallback != null) {
            this.chatRoomCallback.setCurrentVideoDefinition(definition);
            this.chatRoomCallback.setCurrentVideoUrlInfo(target);
            this.chatRoomCallback.setNeedContinueCount(true);
        }
        // Unlike the other overload, reset gets true, and isManual becomes the isRetry flag of the
        // address request.
        this.mPresenter.getImgoPlayer().reset(true);
        this.mIsErrorCompletion = false;
        if (target != null) {
            // updateDefinition posts the new definition's name.
            updateDefinition(target);
        }
        // The success toast appears only when a matching entry was found.
        if (mCurrentRouterInfo != null) {
            ToastUtil.showToastShort(BaseApplication.getContext().getString(R.string.player_toast_definition_change_success, mCurrentRouterInfo.name));
        }
        domainIndex = 0;
        if (chatRoomCallback != null) {
            this.chatRoomCallback.changeDefinitionClick();
            this.chatRoomCallback.setCurDomainIndx(this.domainIndex);
        }
        DownloadHelper.db(false);
        handlerUrl(isManual, false, false, true);
    }

    /**
     * Passes the CDN switch code on to reporting: definition changes use 1, errors after the first
     * frame use 3, and the VIP replay uses 0.
     */
    public void setCdnA(int cdnA) {
        if (this.chatRoomCallback != null) {
            this.chatRoomCallback.setCdnA(cdnA);
        }
    }

    /**
     * Remaining file size in MB, as text: whole MB for 1 and above, one decimal from 0.1 to below
     * 1, and "0" below that.
     */
    @WithTryCatchRuntime
    public String caculateSize() throws Throwable {
        String result = "0";
        if (mCurrentRouterInfo != null && !TextUtils.isEmpty(mCurrentRouterInfo.fileSize) && mPresenter.getImgoPlayer() != null) {
            float size = NumericUtil.parseFloat(mCurrentRouterInfo.fileSize);
            int currentTime = mPresenter.getImgoPlayer().getCurrentPosition();
            int totalTime = mPresenter.getImgoPlayer().getDuration();
            DecimalFormat textDf = new DecimalFormat("0.0");
            // For example, 524288000 bytes is 500 MB; at 30 of 120 time units played, 500 - 125 =
            // 375 remains and "375" is returned.
            if (size > 0) {
                //原始单位是B,这里转换为MB
                size = size / (1024 * 1024);
                if (size >= 1) {
                    //大于等于1时不显示小数
                    result = String.valueOf((int) size);
                } else if (size >= 0.1) {
                    result = textDf.format(size);
                }
                // If the remainder falls below 0.1 MB, the full-size text set above is kept.
                if (currentTime > 0 && totalTime > 0 && currentTime < totalTime) {
                    //剩余多少流量
                    size = size - currentTime * size / totalTime;
                    if (size >= 1) {
                        result = String.valueOf((int) size);
                    } else if (size >= 0.1) {
                        result = textDf.format(size);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Replays the video after a purchase. A stopped presenter only marks the model paused;
     * otherwise the reporting counters reset, the pay dialog closes and requestPlay starts over.
     */
    @WithTryCatchRuntime
    public void doVipProcess() {
        if (this.mPresenter.isStopped()) {
            this.mIsPaused = true;
            return;
        }
        this.mIsPaused = false;
        if (chatRoomCallback != null) {
            chatRoomCallback.setCdnA(0);
            chatRoomCallback.setNeedContinueCount(true);
            chatRoomCallback.sendKpiAe();
        }
        mPresenter.hidePayDefinitionDialog();
        mPresenter.refreshWindow();
        //replay
        String videoId = getVideoId();
        // Defaults are the current video id and the room fid as text; fid 0 becomes "0", which
        // requestPlay leaves out.
        String fidStr = "" + getRoomFid();
        // When extraParams is set, its videoId and roomid replace the current ones.
        if (extraParams != null) {
            videoId = extraParams.get("videoId");
            fidStr = extraParams.get("roomid");
        }
        // extraParams has to be read before this call, because requestPlay's reset sets it to
        // null.
        try {
            this.requestPlay(videoId, fidStr, mPlayMillis);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
        this.mPresenter.setWasPlaying(true);
    }

    /**
     * Starts a fresh retry budget: player retries, the reported last error extra, the domain index
     * and the step-one host index all go back to 0.
     */
    public void resetRetryCount() {
        mRetryCount = 0;
        mVideoReportParams.setLastErrorCodeExtra(0);
        this.domainIndex = 0;
        this.mMobileHostIndex = 0;
    }

    public void setRouterRetryType(int type) {
        this.mRouterRetryType = type;
    }

    public void setNeedRequestRetry(boolean isRequestRetry) {
        this.mIsRequesting = isRequestRetry;
    }

    /**
     * Handles a player error: reports it, lets the async task react to 500005, cancels the P2P
     * task, then retries or fails according to mRetryCount.
     */
    @WithTryCatchRuntime
    public void onVideoError(int what, int extra) {
        log("onVideoError,what=" + what + ",extra=" + extra);
        if (chatRoomCallback != null) {
            this.chatRoomCallback.onPlayError(what, extra, "vod");
        }
        if (what == 500005) {
            mPresenter.getAsyncTask().changeTargetInfo();
        }
        //清理P2p缓存
        if (mPresenter.getP2pPlayerMgr() != null) {
            mPresenter.getP2pPlayerMgr().cancelP2pTask(getVideoId(), mCurrentDefinition);
        }
        try {
            // With a limit of 2, the first error raises the count to 1 and retries, and the second
            // raises it to 2 and retries; the third error, and any later one while the count stays
            // 2, takes the failure path.
            if (mRetryCount < mMaxRetryCount) {
                ++mRetryCount;
                errorRetry(what, extra);
            } else if (mRetryCount == mMaxRetryCount) {
                errorFailed(what, extra);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Completion handler: the five listed codes are treated as errors, and any other code as a
     * normal end that moves on to the next video; the controller is hidden in both cases.
     */
    @WithTryCatchRuntime
    public void onVideoCompletion(int what, int extra) {
        // Any non-zero code marks an error completion, even when it then takes the normal path.
        mIsErrorCompletion = (what != 0);
        if (what == 30011 || what == 30020 || what == 30030 || what == 30031 || what == 30032) {
            onVideoError(what, extra);
        } else {
            if (chatRoomCallback != null) {
                this.chatRoomCallback.onPlayCompletion();
            }
            mPresenter.requestPlayNext();
        }
        mPresenter.getView().hideController();
    }

    /**
     * Fetches room data with the given number sent as fid; the caller's callback receives the
     * answer.
     */
    @WithTryCatchRuntime
    public void requestRoomInfo(final int videoId, ImgoHttpCallBack<ChatRoomEntity> callBack) {
        final HttpParams params = new ImgoHttpParams();
        params.put("fid", videoId);
        mHttpManager.setFlag(true).startTask("https://fyt.api.player.example/fyt/getone", params, callBack);
    }

    /**
     * Retry for a player error. It records the failing host, then repeats step one for codes
     * 30030-30032, or step two for any other code.
     */
    @WithTryCatchRuntime
    private void errorRetry(int what, int extra) throws Throwable {
        log("errorRetry,retryCount=" + mRetryCount);
        mRouterRetryType = 2;
        //请求失败的域名,保存该域名并组织成&svrip=host1,host2,...
        if (this.mVideoUrl != null) {
            int firstIdx = mVideoUrl.indexOf("//");
            String serip = mVideoUrl;
            if (firstIdx >= 0 && firstIdx + 2 < this.mVideoUrl.length()) {
                serip = this.mVideoUrl.substring(firstIdx + 2);
                int end = serip.indexOf("/");
                if (end >= 0) {
                    serip = serip.substring(0, end);
                }
            }
            // The first retry starts the list as &svrip=h1, and the second appends ,h2 to give
            // &svrip=h1,h2.
            if (mRetryCount == 1) {
                mUrlIpStr = "&svrip=" + serip;
            } else {
                mUrlIpStr = mUrlIpStr + "," + serip;
            }
        }
        // CDN code 3 is reported only when the error came after the first frame.
        if (!this.mPresenter.getImgoPlayer().isBeforeFirstFrame()) {
            setCdnA(3);
        }
        mVideoReportParams.setLastErrorCodeExtra(extra);
        // mUrlIpStr was updated above, so the new step-two request already names the failed hosts.
        if (what != 30030 && what != 30031 && what != 30032) {
            requestDefaultUrl();
        } else {
            // Sets the flag that requestPlay reads for vf=h264, then sends the stored step-one
            // parameters again.
            mIsAdPlaying = true;
            requestPlayStepOne();
        }
        if (this.chatRoomCallback != null) {
            this.chatRoomCallback.setGetUrlIpStr(this.mUrlIpStr);
            this.chatRoomCallback.onErrorRetryNotLastOne(what, extra);
        }
    }

    /**
     * Final failure: clears the failed-host list, reports the last retry and shows the error view.
     */
    @WithTryCatchRuntime
    private void errorFailed(int what, int extra) throws Throwable {
        mUrlIpStr = "";
        if (this.chatRoomCallback != null) {
            this.chatRoomCallback.setGetUrlIpStr("");
            this.chatRoomCallback.onErrorRetryLastOne(what, extra, "vod");
        }
        errorView(what, extra);
    }

    /**
     * Chooses the error view by whether the first frame was shown. Before it, 300001, 300002 and
     * 300004 give type 3 with "3.103.what.extra" and other codes type 5 with "3.105..."; after it,
     * 300002 to 300004 give type 4 with "4.103..." and others type 6 with "4.106...". Extra 100701
     * always uses its own message.
     */
    private void errorView(int what, int extra) {
        if (mPresenter.getImgoPlayer().isBeforeFirstFrame()) {
            if (what == 300001 || what == 300002 || what == 300004) {
                // For example, what 300002 and extra 7 before the first frame give code
                // "3.103.300002.7" with the timeout text.
                ChatMessageBus.getInstance().post(new PlayerShowErrorViewEvent(3, ((extra == 100701)
                        ? BaseApplication.getContext().getResources().getString(R.string.player_error_100701)
                        : BaseApplication.getContext().getResources().getString(R.string.player_request_timeout)),
                        "3.103." + what + "." + extra));
            } else {
                ChatMessageBus.getInstance().post(new PlayerShowErrorViewEvent(5, ((extra == 100701)
                        ? BaseApplication.getContext().getResources().getString(R.string.player_error_100701)
                        : BaseApplication.getContext().getResources().getString(R.string.player_parse_data_error)),
                        "3.105." + what + "." + extra));
            }
        } else {
            if (what == 300002 || what == 300003 || what == 300004) {
                ChatMessageBus.getInstance().post(new PlayerShowErrorViewEvent(4, ((extra == 100701)
                        ? BaseApplication.getContext().getResources().getString(R.string.player_error_100701)
                        : BaseApplication.getContext().getResources().getString(R.string.player_request_timeout)),
                        "4.103." + what + "." + extra));
            } else {
                ChatMessageBus.getInstance().post(new PlayerShowErrorViewEvent(6, ((extra == 100701)
                        ? BaseApplication.getContext().getResources().getString(R.string.player_error_100701)
                        : BaseApplication.getContext().getResources().getString(R.string.player_get_play_url_failed)),
                        "4.106." + what + "." + extra));
            }
        }
    }
    // ----------------------------------

    @WithTryCatchRuntime
    public void onVideoRenderStart() {
        // First-frame handler: chooses the local-play notice once per video, marks the video
        // rendered, applies the full-screen size, reports the CDN address and schedules the
        // non-Wi-Fi toast.
        try {
            log("onVideoRenderStart");
            // Only the first render chooses the notice, for a mobile network or no network; on
            // Wi-Fi it stays null.
            if (!mIsVideoRendered) {
                mOfflineToastTxt = null;
                if (NetworkUtil.isMobileNetworkActive()) {
                    mOfflineToastTxt = BaseApplication.getContext().getResources().getString(
                            R.string.player_local_play_mobile);
                } else if (!NetworkUtil.isNetworkAvailable()) {
                    mOfflineToastTxt = BaseApplication.getContext().getResources().getString(
                            R.string.player_local_play_no_network);
                }
            }
            mIsVideoRendered = true;
            if (mPresenter.isFullScreen()) {
                log("onVideoRenderStart: call onVideoScreenSize");
                onVideoScreenSize(PlayerConstants.getFullScreenVideoSize());
            }
            if (chatRoomCallback != null) {
                chatRoomCallback.setCurrentCDNUrl(mUrlEntity);
            }
            playerToast();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @WithTryCatchRuntime
    private void playerToast() throws Throwable {
        // Message 51 is sent after 700 ms, and only on a mobile network with the non-Wi-Fi warning
        // setting on, which defaults to on.
        if (NetworkUtil.isMobileNetworkActive() && PreferencesUtil.getBoolean("me_setting_play_warn_non_wifi", true)) {
            mHandler.sendEmptyMessageDelayed(51, 700L);
        }
    }

    @WithTryCatchRuntime
    void onVideoScreenSize(int size) throws Throwable {
        log("onVideoScreenSize: size=" + size);
        // Sizes 0 and 1 set the matching display type; any other value is ignored.
        switch (size) {
            case 0:
                if (mPresenter.getImgoPlayer() != null) {
                    mPresenter.getImgoPlayer().setDisplayType(0, false);
                }
                break;
            case 1:
                if (mPresenter.getImgoPlayer() != null) {
                    mPresenter.getImgoPlayer().setDisplayType(1, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Makes the entry current and posts its name; routerEntity must be non-null, because its
     * definition is read.
     */
    public void updateDefinition(PlayerSourceRouterEntity routerEntity) {
        mCurrentRouterInfo = routerEntity;
        mCurrentDefinition = mCurrentRouterInfo.definition;

        // The name comes from mDefinitionNameList, so it is null for a definition that
        // pickRouterByDefinition never listed.
        ChatMessageBus.getInstance().post(new PlayerChangeDefinitionEvent(getCurrentDefinitionName()));
    }

    /**
     * Spends a coupon for the current video; ChatPlayerModel$8 receives the answer together with
     * the action and the ticket flag.
     */
    @WithTryCatchRuntime
    public void buyTicket(final PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action action, final boolean ticket) {
        log("buyTicket");

        HttpParams params = new ImgoHttpParams();
        // Empty and "0" ids are left out of the request.
        if (!TextUtils.isEmpty(getVideoId()) && !"0".equals(getVideoId())) {
            params.put("videoId", getVideoId());
        }

        mHttpManager.startTask("http://api.player.example/coupon/consume", params, new ChatPlayerModel$8(this, action, ticket));
    }


    public void setTraceId(String traceid) {
        if (chatRoomCallback != null) {
            chatRoomCallback.setTraceId(traceid);
        }
    }

    /**
     * Texts for the preview-start view, taken from the pay info. Key 0 holds the first component's
     * text when its code is "title", and key 1 the second component's text when its code is
     * "button"; missing or empty parts leave the key out, so the map may be empty.
     */
    @WithTryCatchRuntime
    public Map<Integer, String> preJustLookText() {
        Map<Integer, String> map = new HashMap<>();
        if (mPayInfo != null) {
            if (mPayInfo.preview_starting != null) {
                List<PlayerSourceEntity.AuthInfo.PayInfo.Info.Component> components = mPayInfo.preview_starting.components;
                if (!ListUtils.isEmpty(components)) {
                    PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component = components.get(0);
                    if (component != null && "title".equals(component.code)) {
                        if (!TextUtils.isEmpty(component.text)) {
                            map.put(0, component.text);
                        }
                    }
                    if (components.size() > 1) {
                        component = components.get(1);
                        if (component != null && "button".equals(component.code)) {
                            if (!TextUtils.isEmpty(component.text)) {
                                map.put(1, component.text);
                            }
                        }
                    }
                }
            }
        }
        return map;
    }

    /**
     * Button text for the preview-playing view: the first component's text when its code is
     * "button" and the text is non-empty, otherwise an empty string.
     */
    @WithTryCatchRuntime
    public String getInJustLookText() {
        if (mPayInfo != null) {
            if (mPayInfo.preview_playing != null) {
                List<PlayerSourceEntity.AuthInfo.PayInfo.Info.Component> components = mPayInfo.preview_playing.components;
                if (!ListUtils.isEmpty(components)) {
                    PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component = components.get(0);
                    if (component != null && "button".equals(component.code)) {
                        if (!TextUtils.isEmpty(component.text)) {
                            return component.text;
                        }
                    }
                }
            }
        }
        return "";
    }



    /**
     * Reacts to a change of network type. With isPrepared set it goes on only for type 1 while not
     * paused; without it any type goes on. Nothing happens before the first frame.
     */
    @WithTryCatchRuntime
    public void netWorkChangeForVideo(boolean isPrepared) {
        try {
            int currentNetworkType = NetWorkObserver.getCurrentNetworkType();
            log("onNetWorkChange networkType:" + currentNetworkType);
            if (isPrepared && (mPresenter.isPaused() || currentNetworkType != 1)) {
                return;
            }

            if (mIsVideoRendered) {
                ChatMessageBus.getInstance().post(new ChatMsgFlagEvent(2));
                switch (currentNetworkType) {
                    case 1:
                        // Type 1 with both step-one data and video info pauses playback and asks
                        // for a new play address; missing data is fetched instead.
                        if (mGetSourceData != null && mVideoInfo != null) {
                            mPresenter.pauseVideo();
                            requestDefaultUrl();
                        } else {
                            if (mGetSourceData == null) {
                                // Marks the next step two to allow local play, then sends step one
                                // again, which needs extraParams from an earlier requestPlay.
                                mIsBuyingTicket = true;
                                requestPlayStepOne();
                            }
                            if (mVideoInfo == null) {
                                mPresenter.handleVideoInfo();
                            }
                        }
                        break;
                    case 2:
                        // Type 2 pauses P2P preloading and posts message 34 after 1500 ms.
                        pauseVideoPreLoad();
                        mHandler.sendEmptyMessageDelayed(34, 1500L);
                        break;
                    case 0:
                        break;
                    default:
                        break;
                }
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * resetPlayData reads it to decide on the first retry-count reset and its log line.
     */
    private boolean mIsAdStarted;

    /**
     * Requests video details for the current video, and sends nothing when the id is empty. Empty
     * and "0" ids are left out, and ChatPlayerModel$9 handles the answer.
     */
    @WithTryCatchRuntime
    public void requestVideoInfo() throws Throwable {
        HttpParams params = new ImgoHttpParams();
        String videoId = getVideoId();
        String clipId = getClipId();
        String pliid = getPlId();

        if (TextUtils.isEmpty(videoId)) {
            return;
        }

        if (!TextUtils.isEmpty(videoId) && !"0".equals(videoId)) {
            params.put("videoId", videoId);
        }
        if (!TextUtils.isEmpty(clipId) && !"0".equals(clipId)) {
            params.put("clipId", clipId);
        }
        if (!TextUtils.isEmpty(pliid) && !"0".equals(pliid)) {
            params.put("plId", pliid);
        }
        params.put("ua", AppBaseInfoUtil.getUA());
        params.put("source", ReportParamsManager.getInstance().pvFpn);
        params.put("playType", 3);

        if (mUrlTaskTag != null) {
            mHttpManager.cancel(mUrlTaskTag);
        }
        mHttpManager.startTask("http://api.player.example/v10/video/info", params, new ChatPlayerModel$9(this));

    }

    /**
     * Clears all per-video state before a new play; requestPlay calls it first. The definition is
     * worked out again after mGetSourceData is cleared, so only the preference and the network
     * default apply.
     */
    @WithTryCatchRuntime
    public void resetPlayData() throws Throwable {
        mCurrentRouterInfo = null;
        mGetSourceData = null;
        mIsRequesting = false;
        mCurrentDefinition = getDefinition();
        mMobileHostIndex = 0;
        mHasResolvedUrl = false;
        extraParams = null;
        isTry = false;
        mDefinitionList.clear();
        mDefinitionNameList.clear();
        mRouterInfoList = null;
        mPlayMillis = 0;
        mIsErrorCompletion = false;
        mVideoReportParams.setLastErrorCodeExtra(0);
        if (!mIsAdStarted) {
            mRetryCount = 0;
            log("resetData,retryCount=" + mRetryCount);
        }
        // Message 68, which error 10024 schedules, is dropped together with the old video.
        mHandler.removeMessages(68);

        mVideoInfo = null;
        mIsVideoRendered = false;

        domainIndex = 0;
        mUrlIpStr = "";
        mVideoUrl = "";
        mVideoProxyUrl = "";
        mFreeTargetDefinition = -1;
        mUrlEntity = null;
        mRetryCount = 0;
        mIsFreeUrlReady = false;
        mAsyncFreeUrl = "";
        mAsyncUrl = "";
        mFreeAsyncTargetDefinition = -1;
        mAsyncProxyUrl = "";
        mIsAsyncChangeFailed = false;
        mAsyncRouterInfo = null;
        mAsyncRouterIndex = 0;
        mAsyncRetryCount = 0;
        // Same sentinel value as INVALID_DEF.
        mSrcDefinition = -1000;
        mIsAsyncFinished = false;

        // Presenter state is reset after the model's own fields.
        mPresenter.resetData();

        //重置DRM播放
        DownloadHelper.setDrmMode(false);
        // Marks any DRM task as done after leaving DRM mode.
        DrmTask.isDone = true;

    }



    /**
     * Name from step-one data, else the room's current video title, else the video info; empty
     * when none of them exists.
     */
    @WithTryCatchRuntime
    public String getVideoName() {
        try {
            String name = "";
            if (mGetSourceData != null) {
                name = mGetSourceData.videoName;
            } else if (mRoomInfo != null) {
                ChatRoomVideoInfo video = mRoomInfo.getCurrentVideo();
                if (video != null) {
                    name = "" + video.title;
                }
            } else if (mVideoInfo != null) {
                name = mVideoInfo.videoName;
            }
            return name;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Same priority as getVideoName, using the room video's vid turned into text.
     */
    @WithTryCatchRuntime
    public String getVideoId() {
        try {
            String vid = "";
            if (mGetSourceData != null) {
                vid = mGetSourceData.videoId;
            } else if (mRoomInfo != null) {
                ChatRoomVideoInfo video = mRoomInfo.getCurrentVideo();
                if (video != null) {
                    vid = "" + video.vid;
                }
            } else if (mVideoInfo != null) {
                vid = mVideoInfo.videoId;
            }
            return vid;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Clip id from step-one data, else from the video info; unlike getVideoId there is no room
     * fallback.
     */
    public String getClipId() {
        String clid = "";
        if (mGetSourceData != null) {
            clid = mGetSourceData.clipId;
        } else if (mVideoInfo != null) {
            clid = mVideoInfo.clipId;
        }
        return clid;
    }

    public String getPlId() {
        String plId = "";
        if (mGetSourceData != null) {
            plId = mGetSourceData.plId;
        } else if (mVideoInfo != null) {
            plId = mVideoInfo.plId;
        }
        return plId;
    }

    /**
     * 0 when no room is set; doVipProcess turns it into "0", which requestPlay leaves out.
     */
    public int getRoomFid() {
        return mRoomInfo == null ? 0 : mRoomInfo.fid;
    }

    /**
     * Returns the live SparseArray, so callers see later additions and clears.
     */
    public SparseArray<String> getDefinitionNameList() {
        return mDefinitionNameList;
    }


    /**
     * SparseArray.get returns null for an unknown key, so this returns null, not an empty string,
     * for a definition that was never listed; "" is returned only after an exception.
     */
    public String getCurrentDefinitionName() {
        try {
            return mDefinitionNameList.get(mCurrentDefinition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public int getCurrentDefinition() {
        return mCurrentDefinition;
    }


    public PlayerInfoEntity.VideoInfo getVideoInfo() {
        return mVideoInfo;
    }

    /**
     * Null before step one has answered.
     */
    public PlayerSourceEntity.AuthButtons getFreeTryTips() {
        return mGetSourceData == null ? null : mGetSourceData.freeTryTips;
    }

    public SourceErrorEntity getSourceErrorEntity() {
        return mSourceErrorEntity;
    }

    public TaskStarter getHttpTask() {
        return mHttpManager;
    }


    public String getVideoFreeIconUrl() {
        return mVideoFreeIconUrl;
    }

    public String getVideoFreeUrl() {
        return mVideoFreeUrl;
    }

    public boolean isFreeTry() {
        return isTry;
    }

    public void setFreeTry(boolean freeTry) {
        isTry = freeTry;
    }

    public PlayerSourceEntity.AuthInfo.PayInfo getPayInfo() {
        return mPayInfo;
    }

    public boolean isAsyncFinished() {
        return mIsAsyncFinished;
    }

    public PlayerSourceRouterEntity getCurrentRouterInfo() {
        return mCurrentRouterInfo;
    }

    public PlayerSourceEntity getSourceData() {
        return mGetSourceData;
    }

    /** Goes on from the stored step-one answer (the user agreed to play): the play address is asked for. */
    public void continuePlayRequest() {
        try {
            doUrl(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns mIsPaused, which doVipProcess sets when the presenter was stopped.
     */
    public boolean isPreviewPlaying() {
        return mIsPaused;
    }

    public boolean isVideoRendered() {
        return mIsVideoRendered;
    }

    public ChatRoomEntity.ChatRoomInfo.RoomInfo getRoomInfo() {
        return mRoomInfo;
    }

    /** The room's fid as text, empty while no room is set. */
    public String getRoomId() {
        return mRoomInfo == null ? "" : String.valueOf(mRoomInfo.fid);
    }

    public com.cyvenor.ui.player.chatroom.data.ChatShareInfo getShareInfo() {
        return mRoomInfo == null ? null : mRoomInfo.share_info;
    }

    /**
     * Also passes the room fid to the big-data reporter; chatRoomCallback and its reporter must be
     * non-null here.
     */
    public void setRoomInfo(ChatRoomEntity.ChatRoomInfo.RoomInfo mRoomInfo) {
        this.mRoomInfo = mRoomInfo;
        chatRoomCallback.getBigDataReporter().setFyId(getRoomFid());
    }

    /**
     * Base cleanup runs first; then pending requests are cancelled and the room is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    public void release() {
        mHttpTaskManager.cancel(null);
        mHttpManager.cancel(null);
        mRoomInfo = null;
    }

    /**
     * Logs at info level under the ChatPlayerModel tag.
     */
    final void log(String msg) {
        MLog.i("00", "ChatPlayerModel", msg);
    }

    // Rethrows any throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged; callers write
        // throw rethrow(e) so that the compiler sees that branch end.
        throw (T) thrown;
    }

    // The woven wrappers above call these: each *Advice/guarded* helper hands the join point to
    // MainAppAspect's around advice, and each body helper is the advice's proceed step, which runs the
    // method's original body through the ProceedingJoinPoint.
    private static Object adviceSecond(ChatPlayerModel target, int arg1, int arg2, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            // excuteWithTryCatch receives the proceeding join point itself. Each adviceSecond to
            // adviceThirteenth overload has this same body and differs only in the parameters it
            // carries.
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static Object adviceSecond(ChatPlayerModel target, PlayerSourceEntity arg1, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static Object adviceSecond(ChatPlayerModel target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static Object adviceSecond(ChatPlayerModel target, boolean arg1, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static Object adviceSecond(ChatPlayerModel target, int arg1, List arg2, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static Object adviceThird(ChatPlayerModel target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static Object adviceThird(ChatPlayerModel target, int arg1, int arg2, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static Object adviceThird(ChatPlayerModel target, PlayerSourceEntity arg1, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static Object adviceThird(ChatPlayerModel target, boolean arg1, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static Object adviceFourth(ChatPlayerModel target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static Object adviceFourth(ChatPlayerModel target, int arg1, int arg2, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static Object adviceFifth(ChatPlayerModel target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static Object adviceSixth(ChatPlayerModel target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static Object adviceSeventh(ChatPlayerModel target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static Object adviceEighth(ChatPlayerModel target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static Object adviceNinth(ChatPlayerModel target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static Object adviceTenth(ChatPlayerModel target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static Object adviceEleventh(ChatPlayerModel target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static Object adviceTwelfth(ChatPlayerModel target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static Object adviceThirteenth(ChatPlayerModel target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void bodyFirst(ChatPlayerModel target, int arg1, int arg2, String arg3, Throwable arg4, PlayerSourceInfo arg5, boolean arg6, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            // proceed() without arguments runs with the join point's own arguments, so the other
            // parameters only select the overload; the same holds for every body helper below.
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void bodyFirst(ChatPlayerModel target, int arg1, int arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void bodyFirst(ChatPlayerModel target, int arg1, ImgoHttpCallBack arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void bodyFirst(ChatPlayerModel target, int arg1, String arg2, PlayerSourceInfo arg3, boolean arg4, boolean arg5, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static PlayerSourceRouterEntity bodyFirst(ChatPlayerModel target, int arg1, List arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            // The proceeded result is cast to the router type that the advice expects.
            return (PlayerSourceRouterEntity) proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void bodyFirst(ChatPlayerModel target, int arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void bodyFirst(ChatPlayerModel target, int arg1, boolean arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void bodyFirst(ChatPlayerModel target, PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action arg1, boolean arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void bodyFirst(ChatPlayerModel target, DownloadHelper.DownloadTask arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void bodyFirst(ChatPlayerModel target, PlayerSourceEntity arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void bodyFirst(ChatPlayerModel target, PlayerSourceInfo arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void bodyFirst(ChatPlayerModel target, PlayerSourceRouterEntity arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static String bodyFirst(ChatPlayerModel target, String arg1, PlayerSourceRouterEntity arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return (String) proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void bodyFirst(ChatPlayerModel target, String arg1, String arg2, int arg3, Throwable arg4, PlayerSourceInfo arg5, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void bodyFirst(ChatPlayerModel target, String arg1, String arg2, int arg3, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void bodyFirst(ChatPlayerModel target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void bodyFirst(ChatPlayerModel target, boolean arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void bodyFirst(ChatPlayerModel target, boolean arg1, boolean arg2, boolean arg3, boolean arg4, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void handleVideoCompletion(ChatPlayerModel target, int arg1, int arg2, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static boolean findRouterBelow(ChatPlayerModel target, int arg1, List arg2, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            // The body's result comes back boxed and is unboxed here.
            return Conversions.booleanValue(proceedingJoinPoint.proceed());
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void onJustLookStart(ChatPlayerModel target, PlayerSourceEntity arg1, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void reportPageReach(ChatPlayerModel target, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void applyErrorRetry(ChatPlayerModel target, int arg1, int arg2, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void applySourceData(ChatPlayerModel target, PlayerSourceEntity arg1, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void handleNetWorkChange(ChatPlayerModel target, boolean arg1, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void applyErrorFailed(ChatPlayerModel target, int arg1, int arg2, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void startPlayback2(ChatPlayerModel target, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void fillReportParams(ChatPlayerModel target, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void startAsyncPlay(ChatPlayerModel target, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void resolveFreeDefinition(ChatPlayerModel target, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static Object resolveCdnUrl(ChatPlayerModel target, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static Object formatSizeText(ChatPlayerModel target, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void replayVideo(ChatPlayerModel target, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void handleVideoRenderStart(ChatPlayerModel target, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void warnNonWifiPlay(ChatPlayerModel target, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static Object buildJustLookTextMap(ChatPlayerModel target, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static Object findInJustLookText(ChatPlayerModel target, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void sendVideoInfoRequest(ChatPlayerModel target, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void clearPlayData(ChatPlayerModel target, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static Object findVideoName(ChatPlayerModel target, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static Object findVideoId(ChatPlayerModel target, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    // Runs pickRouterByDefinition for the try-catch aspect; the state is {ChatPlayerModel, int, List, JoinPoint}.
    static class GetCurrentDefinitionDataClosure extends AroundClosure {
        GetCurrentDefinitionDataClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // state[1] was boxed with Conversions.intObject, so intValue restores it; the indexes
            // have to match the array built in getCurrentDefinitionData.
            return pickRouterByDefinition((ChatPlayerModel) state[0], Conversions.intValue(state[1]), (List) state[2], (JoinPoint) state[3]);
        }
    }

    // Runs resolveDefinitionForNetwork for the try-catch aspect; the state is {ChatPlayerModel, JoinPoint}.
    static class GetDefinitionClosure extends AroundClosure {
        GetDefinitionClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The int result is boxed because run returns Object; getDefinition unboxes it again.
            return Conversions.intObject(resolveDefinitionForNetwork((ChatPlayerModel) state[0], (JoinPoint) state[1]));
        }
    }

    // Runs resolveForcedDefinition for the try-catch aspect; the state is {ChatPlayerModel, JoinPoint}.
    static class GetDefinitionInWifiStateClosure extends AroundClosure {
        GetDefinitionInWifiStateClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            return Conversions.intObject(resolveForcedDefinition((ChatPlayerModel) state[0], (JoinPoint) state[1]));
        }
    }

    // Runs resolveDefinitionWithLimits for the try-catch aspect; the state is {ChatPlayerModel, JoinPoint}.
    static class GetDefinitionInMobileNetworkClosure extends AroundClosure {
        GetDefinitionInMobileNetworkClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            return Conversions.intObject(resolveDefinitionWithLimits((ChatPlayerModel) state[0], (JoinPoint) state[1]));
        }
    }

    // Runs getNonMobileNetworkFlag for the try-catch aspect; the state is {ChatPlayerModel, JoinPoint}.
    static class GetDefaultVideoDefinitionClosure extends AroundClosure {
        GetDefaultVideoDefinitionClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The default definition therefore comes from getNonMobileNetworkFlag.
            return Conversions.intObject(getNonMobileNetworkFlag((ChatPlayerModel) state[0], (JoinPoint) state[1]));
        }
    }

    // Runs processRouterUrl for the try-catch aspect; the state is {ChatPlayerModel, boolean, boolean, boolean, boolean, JoinPoint}.
    static class HandlerUrlClosure extends AroundClosure {
        HandlerUrlClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Indexes 1 to 4 hold isRetry, allowLocalPlay, fromCache and showToast, in the order
            // handlerUrl boxed them.
            processRouterUrl((ChatPlayerModel) state[0], Conversions.booleanValue(state[1]), Conversions.booleanValue(state[2]), Conversions.booleanValue(state[3]), Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
            return null;
        }
    }

    // Runs requestPlayUrl for the try-catch aspect; the state is {ChatPlayerModel, boolean, JoinPoint}.
    static class DoUrlClosure extends AroundClosure {
        DoUrlClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // run returns null because doUrl returns nothing.
            requestPlayUrl((ChatPlayerModel) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs startPlayback for the try-catch aspect; the state is {ChatPlayerModel, JoinPoint}.
    static class RequestPlayStepThreeClosure extends AroundClosure {
        RequestPlayStepThreeClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            startPlayback((ChatPlayerModel) state[0], (JoinPoint) state[1]);
            return null;
        }
    }
}
