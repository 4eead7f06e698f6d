package com.rallerel.player.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.free.bean.response.PlayLTVideoRep1;
import com.cyvenor.downloader.p2p.ImgoP2pTask;
import com.cyvenor.share.bean.Screenshot;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.TaskStarter;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.BitmapUtils;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.media.recoder.GifRecorder;
import com.rallerel.media.report.ReportParams;
import com.rallerel.mpdt.statistics.bigdata.RequestParamsGenerator;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.player.R;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerRecommendEntity;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerUrlEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.bean.PlayerVideoEntity;
import com.rallerel.player.bean.ShareParams;
import com.rallerel.player.bean.SourceErrorEntity;
import com.rallerel.player.bean.StarPointEntity;
import com.rallerel.player.interfaces.PlayerCallback;
import com.rallerel.player.p2p.P2pPlayerManager;
import com.rallerel.player.player.task.FreeTask;
import com.rallerel.player.player.task.KeyInfoTask;
import com.rallerel.player.player.task.PlayerAsyncTask;
import com.rallerel.player.player.task.PlayerOfflineTask;
import com.rallerel.player.player.task.PlayerSourceTask;
import com.rallerel.player.player.task.PlayerUrlTask;
import com.rallerel.player.player.task.PlayerVideoTask;
import com.rallerel.player.player.task.ProtectTask;
import com.rallerel.player.player.task.StarPointTask;
import com.rallerel.player.player.view.ImgoPlayerView;
import com.rallerel.player.report.proxy.AdReportProxy;
import com.rallerel.player.report.proxy.FreeReportProxy;
import com.rallerel.player.report.proxy.VodReportProxy;
import com.rallerel.player.utils.PlayerConstants;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.widget.VipTicketDialog;
import com.rallerel.router.MGRouter;
import com.rallerel.playerauth.PlayerAuthWrapper;
import com.teltenix.ads.api.NoticeControlEvent;
import com.teltenix.ads.api.loader.AdLoader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ConnectionPool;

/**
 * State of one on-demand playback, shared by PlayerLayer and its tasks. The tasks read and write
 * its public fields; the player's callbacks arrive through the PlayerData$N listeners and run
 * through the woven closures and the try-catch aspect.
 */
public class PlayerData {
    private static final String TAG = "PlayerData";

    /** Handler messages (their senders are the PlayerData$N runnables and callbacks). */
    static final int MSG_RECORD_FAILED = 51;
    static final int MSG_RECORD_RESULT = 68;
    static final int MSG_SCREENSHOT_SAVED = 85;
    static final int MSG_CREDITS_TOAST = 819;

    public static ConnectionPool sConnectionPool = new ConnectionPool();
    public static long sCreateTime = System.currentTimeMillis();
    public static boolean sIsAllowStartReport = true;
    public static boolean sRetryBeforeRender;
    public static String sSplayId;
    public static long sBackToFontTime;

    public WeakReference<Activity> mActivity;
    public PlayerLayer mPlayerLayer;
    public PlayerCallback mPlayerCallback;
    public Handler mHandler;

    public VodReportProxy mVodReportProxy;
    public AdReportProxy mAdReportProxy;
    public FreeReportProxy mFreeReportProxy;
    public ReportParams mVideoReportParams = new ReportParams();
    public ShareParams mShareParams;
    public ImgoHttpParams mAuthParams;

    public TaskStarter mTaskStarter;
    public TaskStarter mPlayerTaskStarter;
    public PlayerSourceTask mPlayerAuthTask;
    public PlayerUrlTask mPlayerUrlTask;
    public PlayerVideoTask mPlayerVideoTask;
    public PlayerAsyncTask mPlayerAsyncTask;
    public PlayerOfflineTask mPlayerOfflineTask;
    public KeyInfoTask mKeyInfoTask;
    public StarPointTask mStarPointTask;
    public ProtectTask mProtectTask;
    public FreeTask mFreeTask;
    public P2pPlayerManager mP2pPlayerMgr;
    public ImgoP2pTask mP2pTask;
    public ImgoP2pTask mSwitchP2pTask;
    public AdLoader mAdPreviewLoader;

    public HttpRequest mAuthTaskTag;
    public HttpRequest mUrlTaskTag;
    public HttpRequest mKeyInfoTaskTag;
    public HttpRequest mKeyInfoUrlTaskTag;
    public HttpRequest mUrlAsyncTaskTag;

    // Keys of the steps that must finish before playback starts (see handleTaskChain).
    public final Integer mAdTaskKey = 1;
    public final Integer mVipTaskKey = 2;
    public final Integer mScreenTaskKey = 3;
    public final Integer mVideoTaskKey = 4;
    public final List<Integer> mTaskChain = new ArrayList<>();
    // Keys of the steps that must finish before a star-point jump (see starPointJump).
    public final int mRenderJumpKey = 1;
    public final int mRequestJumpKey = 2;
    public final List<Integer> mJumpChain = new ArrayList<>();

    public String mVideoId;
    public String mClipId;
    public String mPlId;
    public int mDataType;
    public int mKeepPlay;
    public int mOutSeekMillis;
    public String mPageId;
    public String mPre;
    public String mRelativeId;
    public int mRelativeDt;
    public String mModuleId;
    public String mDateNo;
    public String mAbt;
    public String mCpn;
    public String mRoomId;
    public String mVideoName;
    public int mProcessStatus;
    public int mCurrentActivityState;
    public int mPlayContent;
    public int mAutoStopType;
    public float mCurSpeed = 1.0f;
    public long mCancelStartTime;
    public String mBarrageSchema;
    public Integer mStartTimeSchema;
    public String mHardDecodeType;
    public int mHdcp;
    public int mVipProtect;
    public int mDrmFlag;
    public String mDrmToken;
    public String mDrmCid;
    public int mDrmFirm;
    public String mTraceId;
    public int mCdnA;

    public PlayerSourceEntity mGetSourceData;
    public List<PlayerSourceEntity.PointEntity> mGetSourcePointList;
    public SourceErrorEntity mSourceErrorEntity = new SourceErrorEntity();
    public PlayerInfoEntity.VideoInfo mVideoInfo;
    public PlayerVideoBean mVideoDetail;
    public CategoryBean mCategory;
    public CategoryBean mFilmCategory;
    public CategoryBean mSidelightCategory;
    public CategoryBean mPackageCategory;
    public SelectionData mPlayListData;
    public SelectionData mFilmListData;
    public SelectionData mSidelightListData;
    public SelectionData mPackageListData;
    public SelectionData mNextListData;
    public SelectionData mPreListData;
    public DownloadInfo mOfflineInfo;
    public StarPointEntity.Data mStarPointSelected;
    public List<StarPointEntity.Data> mStartPointList;

    public int mCurrentDefinition;
    public int mSrcDefinition = -1000;
    public int mFreeTargetDefinition = -1;
    public int mFreeAsyncTargetDefinition = -1;
    public List<Integer> mDefinitionList = new ArrayList<>();
    public SparseArray<String> mDefinitionNameList = new SparseArray<>();
    public PlayerSourceRouterEntity mCurrentRouterInfo;
    public PlayerSourceRouterEntity mAsyncRouterInfo;
    public List<PlayerSourceRouterEntity> mRouterInfoList;
    public PlayerUrlEntity mUrlEntity;
    public PlayerUrlEntity mAsyncUrlEntity;
    public PlayLTVideoRep1 mFreeUrlEntity;

    public String mVideoUrl;
    public String mVideoProxyUrl;
    public String mVideoFreeUrl;
    public String mVideoFreeIcon;
    public String mVideoFreeIconUrl;
    public String mAsyncUrl;
    public String mAsyncProxyUrl;
    public String mAsyncFreeUrl;
    public String mAsyncFreeIconUrl;
    public String mKeyInfoUrl;
    public String mLocalPath;
    public String mOriginLocalPath;
    public String mCurDomain;
    public String mSucDomain;
    public String mUrlIpStr = "";
    public String mUrlKeyInfoIpStr = "";
    /**
     * The source (auth) request's addresses, main line first: a failed request moves on to the
     * next (SourceCallback), as PlayerAuthWrapper does with the same hosts.
     */
    public String[] mMobileHosts = new String[]{
            "https://mobile.api.example" + PlayerAuthWrapper.VIDEO_AUTHENTICATION_PATH,
            PlayerAuthWrapper.SERVER_MOBILE_RETRY_HOST + PlayerAuthWrapper.VIDEO_AUTHENTICATION_PATH};
    public int mMobileHostIndex;
    public String mOfflineToastTxt;
    public String mAdPreviewTxt;
    public String mAdPreviewIconTxt;
    public PlayerSourceEntity.AuthButtons freeTips;
    public int mLocalPlayVideoId;
    public int mLocalVideoWatchTime;
    public int mHistoryReportWatchTime;
    public int isPlayHistoryEnd;

    public int mMaxRetryCount = 2;
    public int mRetryCount;
    public int mUrlRetryCount;
    public int mKeyInfoUrlRetryCount;
    public int mKeyInfoRetryCount;
    public int mAsyncRetryCount;
    public int mAsyncFailRetryCount;
    public int mRouterRetryType;

    public boolean isFullScreen;
    /** Set while the screen is locked: the player doesn't turn with the device. */
    public boolean isOrientationLocked;
    /** The play's suuid kept while the detail feed plays, restored when the episode plays again. */
    public String mLastSuuidBeforeFeed;
    public boolean isAutoPlay;
    public boolean isUserPause;
    public boolean isSystemPause;
    public boolean isPlayingState;
    public boolean isVideoRendered;
    public boolean isPausedBeforePrepared;
    public boolean isErrorCompletion;
    public boolean isFirstStartPlay = true;
    public boolean isPlayFirst;
    public boolean isPlayLast;
    public boolean isAdRunning;
    public boolean isShowAdPreview;
    public boolean hasAdPreview;
    public boolean hasEndPointAds;
    public boolean noPreAd;
    /** Whether the next content start asks for its ads (one start may go without). */
    public boolean requestAd = true;
    public boolean hasReportVv;
    public boolean canVideoInfo;
    public boolean canReportOffline;
    public boolean isVipShow;
    public boolean isShowVip;
    public boolean isFreeViewShow;
    public boolean isDrmViewShow;
    public boolean isToupingViewShow;
    public boolean isReplayShow;
    public boolean isPreviewShow;
    public boolean isTopPlayShow;
    public boolean isScreenTipsShow;
    public boolean isScreenLocked;
    public boolean isShowScreenShotShare;
    public boolean isNextVideoNotifyShow;
    public boolean isDlnaStart;
    public boolean isDLNAAdSkip;
    public boolean isInJustLook;
    public boolean isAuthLastRetry;
    public boolean isDrmErrorRetry;
    public boolean isRetryForVfH264;
    public boolean isGetSourceByNetChange;
    public boolean isChangingSourceAsync;
    public boolean isAsyncPrepared;
    public boolean isSourceDownloaded;
    public boolean isFromOffline;
    public boolean isNoNetFromOffline;
    public boolean isOfflineStartPlay;
    public boolean isPlayLocalVip;
    public boolean isForceLocalByDef;
    public boolean isWifiOfflineTxtShow;
    public boolean isFreeSuccess;
    public boolean isFreeFailByFlow;
    public boolean isLoseAutoRetry;
    public boolean isNeedSaveWhenReset = true;
    public boolean isReportSettingOrDefinitionPv;
    public boolean isOwner;
    public boolean isPFToNF;
    public boolean isPHToNH;

    private boolean mPlayingBeforeSpeed;
    private boolean mPausedByLifecycle;
    private int mSeekStartPosition;
    private GifRecorder mGifRecorder;
    private boolean mRecording;
    private VipTicketDialog mTicketDialog;
    private android.app.Dialog mPayDefinitionDialog;
    private android.app.Dialog mPaySpeedDialog;

    public PlayerData(Context context, PlayerLayer playerLayer) {
        mPlayerLayer = playerLayer;
        mActivity = new WeakReference<>(context instanceof Activity ? (Activity) context : null);
        // The page that hosts the player (VodPlayerPageActivity) is its PlayerCallback.
        if (context instanceof PlayerCallback) {
            mPlayerCallback = (PlayerCallback) context;
        }
        mHandler = new Handler(Looper.getMainLooper(), msg -> {
            handleMessage(msg);
            return true;
        });
        mTaskStarter = new TaskStarter(context);
        mPlayerTaskStarter = new TaskStarter(context);
        mPlayerAuthTask = new PlayerSourceTask(playerLayer, this);
        mPlayerUrlTask = new PlayerUrlTask(playerLayer, this);
        mPlayerVideoTask = new PlayerVideoTask(playerLayer, this);
        mPlayerAsyncTask = new PlayerAsyncTask(playerLayer, this);
        mPlayerOfflineTask = new PlayerOfflineTask(playerLayer, this);
        mKeyInfoTask = new KeyInfoTask(playerLayer, this);
        mStarPointTask = new StarPointTask(playerLayer, this);
        mProtectTask = new ProtectTask(playerLayer, this);
        mFreeTask = new FreeTask(playerLayer);
        mFreeReportProxy = new FreeReportProxy();
        initVideoListener();
    }

    public static void resetStartReport() {
        sIsAllowStartReport = true;
        sCreateTime = System.currentTimeMillis();
    }

    // ---- weaving: each woven method runs its body through its closure and the try-catch aspect

    private static final Factory FACTORY = new Factory("PlayerData.java", PlayerData.class);
    private static final Map<String, JoinPoint.StaticPart> STATIC_PARTS = new HashMap<>();

    private static synchronized JoinPoint.StaticPart sjp(String method) {
        JoinPoint.StaticPart part = STATIC_PARTS.get(method);
        if (part == null) {
            part = FACTORY.makeSJP("method-execution", FACTORY.makeMethodSig("1", method,
                    "com.rallerel.player.player.PlayerData", "", "", "", "void"), 0);
            STATIC_PARTS.put(method, part);
        }
        return part;
    }

    private JoinPoint jp(String method, Object... args) {
        return Factory.makeJP(sjp(method), this, this, args);
    }

    private static Object weave(AroundClosure closure) {
        try {
            return LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static RuntimeException rethrow(Throwable throwable) {
        if (throwable instanceof RuntimeException) {
            return (RuntimeException) throwable;
        }
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        return new RuntimeException(throwable);
    }

    // ---- listeners and the task chain

    @WithTryCatchRuntime
    void initVideoListener() {
        weave(new PlayerData$AjcClosure1(new Object[]{this, jp("initVideoListener")}));
    }

    static final void initVideoListener_aroundBody0(PlayerData ajc$this, JoinPoint joinPoint) {
        ImgoPlayerView player = ajc$this.mPlayerLayer.mImgoPlayer;
        if (player == null) {
            return;
        }
        player.setOnStartListener(new PlayerData$3(ajc$this));
        player.setOnPauseListener(new PlayerData$4(ajc$this));
        player.setOnPreparedListener(new PlayerData$5(ajc$this));
        player.setOnSeekCompleteListener(new PlayerData$6(ajc$this));
        player.setOnErrorListener(new PlayerData$7(ajc$this));
        player.setOnCompletionListener(new PlayerData$8(ajc$this));
        player.setOnBufferListener(new PlayerData$9(ajc$this));
        player.setOnInfoListener(new PlayerData$10(ajc$this));
        player.setOnTickListener(new PlayerData$11(ajc$this), 1000);
        player.setOnWarningListener(new PlayerData$12(ajc$this));
        player.setOnChangeSourceListener(new PlayerData$13(ajc$this));
    }

    @WithTryCatchRuntime
    public void videoInfo() {
        weave(new PlayerData$AjcClosure3(new Object[]{this, jp("videoInfo")}));
    }

    static final void videoInfo_aroundBody2(PlayerData ajc$this, JoinPoint joinPoint) {
        // Asks the page once per source for the details of the video that plays.
        if (ajc$this.canVideoInfo && ajc$this.mPlayerCallback != null) {
            ajc$this.canVideoInfo = false;
            ajc$this.mPlayerCallback.videoInfo(ajc$this.mVideoId, ajc$this.mClipId, ajc$this.mPlId, -1, -1);
        }
    }

    /**
     * Marks one step (ad, VIP notice, screen tips, video) done. Playback starts once no step is
     * left, unless the user paused or the page is stopped.
     */
    @WithTryCatchRuntime
    public void handleTaskChain(Integer key) {
        weave(new HandleTaskChainClosure(new Object[]{this, key, jp("handleTaskChain", key)}));
    }

    static final void handleTaskChain_aroundBody4(PlayerData ajc$this, Integer key, JoinPoint joinPoint) {
        ajc$this.mTaskChain.remove(key);
        ajc$this.log("handleTaskChain " + key + " left " + ajc$this.mTaskChain);
        // A cast picked (state 100) still plays here: the player's first frame pauses it and
        // hands the episode to the TV (ImgoPlayerView, PlayerLayer.playDLNA).
        if (!ajc$this.mTaskChain.isEmpty()) {
            return;
        }
        if (!ajc$this.isUserPause && ajc$this.mCurrentActivityState != 5) {
            ajc$this.mPlayerLayer.play();
        }
        ajc$this.handleVideoInfo();
    }

    @WithTryCatchRuntime
    public void handleVideoInfo() {
        weave(new HandleVideoInfoClosure(new Object[]{this, jp("handleVideoInfo")}));
    }

    static final void handleVideoInfo_aroundBody6(PlayerData ajc$this, JoinPoint joinPoint) {
        if (ajc$this.mVideoInfo == null) {
            ajc$this.videoInfo();
        }
    }

    // ---- reports

    @WithTryCatchRuntime
    void preparedReport(ImgoPlayerView player) {
        weave(new PreparedReportClosure(new Object[]{this, player, jp("preparedReport", player)}));
    }

    static final void preparedReport_aroundBody8(PlayerData ajc$this, ImgoPlayerView player, JoinPoint joinPoint) {
        if (ajc$this.mVodReportProxy != null) {
            ajc$this.mVodReportProxy.setPlayer(player);
        }
    }

    @WithTryCatchRuntime
    void renderStartReport() {
        weave(new PlayerData$AjcClosure11(new Object[]{this, jp("renderStartReport")}));
    }

    static final void renderStartReport_aroundBody10(PlayerData ajc$this, JoinPoint joinPoint) {
        if (ajc$this.mVodReportProxy != null) {
            ajc$this.mVodReportProxy.onPlayRenderStart(0, 0);
        }
    }

    @WithTryCatchRuntime
    void errorReport() {
        weave(new PlayerData$AjcClosure13(new Object[]{this, jp("errorReport")}));
    }

    static final void errorReport_aroundBody12(PlayerData ajc$this, JoinPoint joinPoint) {
        ImgoPlayerView player = ajc$this.mPlayerLayer.mImgoPlayer;
        MLog.e("00", TAG, "play error " + (player == null ? "" : player.getErrorMsg()) + " vid " + ajc$this.mVideoId);
    }

    @WithTryCatchRuntime
    public void startPlayerReport() {
        weave(new PlayerData$AjcClosure15(new Object[]{this, jp("startPlayerReport")}));
    }

    static final void startPlayerReport_aroundBody14(PlayerData ajc$this, JoinPoint joinPoint) {
        if (ajc$this.mVodReportProxy != null) {
            ajc$this.mVodReportProxy.onPlayStart();
        }
    }

    public void reportContinue() {
        if (mVodReportProxy != null) {
            mVodReportProxy.setNeedContinueCount(true);
        }
    }

    public void reportCancelTime() {
        mCancelStartTime = 0;
    }

    public void reportClickEvent(int type) {
        reportClickEvent(type, null);
    }

    public void reportClickEvent(int type, String extra) {
        log("click " + type + (extra == null ? "" : " " + extra));
    }

    public void controlFloatReport(boolean show, String name) {
        weave(new PlayerData$AjcClosure171(new Object[]{this, Conversions.booleanObject(show), name, jp("controlFloatReport", show, name)}));
    }

    static final void controlFloatReport_aroundBody170(PlayerData ajc$this, boolean show, String name, JoinPoint joinPoint) {
        ajc$this.log("control float " + name + " " + (show ? "show" : "click"));
    }

    public void freeExtendPVReport() {
        mFreeTask.freePVReport("app_touchpv_extend");
    }

    public void freeExtendClickReport() {
        mFreeTask.freeClickReport("app_touchpv_extend");
    }

    @WithTryCatchRuntime
    void reportOldPv(int type, String vid, String plid) {
        weave(new ReportOldPvClosure(new Object[]{this, Conversions.intObject(type), vid, plid, jp("reportOldPv", type, vid, plid)}));
    }

    static final void reportOldPv_aroundBody36(PlayerData ajc$this, int type, String vid, String plid, JoinPoint joinPoint) {
        ajc$this.log("pv " + type + " " + vid + " " + plid);
    }

    @WithTryCatchRuntime
    void reportNewPv(PlayerInfoEntity.VideoInfo info, String vid, String plid, String cid) {
        weave(new ReportNewPvClosure(new Object[]{this, info, vid, plid, cid, jp("reportNewPv", info, vid, plid, cid)}));
    }

    static final void reportNewPv_aroundBody38(PlayerData ajc$this, PlayerInfoEntity.VideoInfo info, String vid, String plid, String cid, JoinPoint joinPoint) {
        if (ajc$this.mVodReportProxy != null) {
            ajc$this.mVodReportProxy.sendKpiPv();
        }
    }

    @WithTryCatchRuntime
    public void updateVideoInfo(PlayerInfoEntity.VideoInfo info, int type, String vid, String plid, String cid) {
        weave(new UpdateVideoInfoClosure(new Object[]{this, info, Conversions.intObject(type), vid, plid, cid, jp("updateVideoInfo", info, type, vid, plid, cid)}));
    }

    static final void updateVideoInfo_aroundBody40(PlayerData ajc$this, PlayerInfoEntity.VideoInfo info, int type, String vid, String plid, String cid, JoinPoint joinPoint) {
        ajc$this.mVideoInfo = info;
        ajc$this.reportOldPv(type, vid, plid);
        ajc$this.reportNewPv(info, vid, plid, cid);
    }

    public void setTraceId(String traceId) {
        mTraceId = traceId;
        mVideoReportParams.setVideoSession(traceId);
    }

    public void setCdnA(int cdnA) {
        mCdnA = cdnA;
    }

    public void writePlayHistoryForFeedback() {
        log("play history vid=" + mVideoId + " cid=" + mClipId + " def=" + mCurrentDefinition);
    }

    public void log(String text) {
        MLog.i("00", TAG, text);
    }

    // ---- pay and VIP

    @WithTryCatchRuntime
    public void doVipProcess() {
        weave(new PlayerData$AjcClosure25(new Object[]{this, jp("doVipProcess")}));
    }

    static final void doVipProcess_aroundBody24(PlayerData ajc$this, JoinPoint joinPoint) {
        ajc$this.mPlayerLayer.pause();
        ajc$this.mPlayerLayer.showVipView();
    }

    @WithTryCatchRuntime
    public void refreshWindow() {
        weave(new PlayerData$AjcClosure27(new Object[]{this, jp("refreshWindow")}));
    }

    static final void refreshWindow_aroundBody26(PlayerData ajc$this, JoinPoint joinPoint) {
        // lays the page out again around the view just shown (as ChatPlayerPresenter.refreshWindow)
        Activity activity = ajc$this.mActivity.get();
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().getDecorView().requestLayout();
        }
    }

    @WithTryCatchRuntime
    public void vipJump(PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action action, View view, boolean fromControl) {
        weave(new PlayerData$AjcClosure29(new Object[]{this, action, view, Conversions.booleanObject(fromControl), jp("vipJump", action, view, fromControl)}));
    }

    static final void vipJump_aroundBody28(PlayerData ajc$this, PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action action, View view, boolean fromControl, JoinPoint joinPoint) {
        if (action == null) {
            ajc$this.gotoPay("VIPOnly", -1, null, false);
            return;
        }
        // Tag 4 is the movie ticket; every other tag goes to the pay page.
        if (action.tag == 4) {
            ajc$this.showMovieTicketDialog(action, false);
        } else {
            ajc$this.gotoPay("VIPOnly", -1, action, false);
        }
    }

    @WithTryCatchRuntime
    void showMovieTicketDialog(PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action action, boolean justlook) {
        weave(new PlayerData$AjcClosure31(new Object[]{this, action, Conversions.booleanObject(justlook), jp("showMovieTicketDialog", action, justlook)}));
    }

    static final void showMovieTicketDialog_aroundBody30(PlayerData ajc$this, PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action action, boolean justlook, JoinPoint joinPoint) {
        Activity activity = ajc$this.mActivity.get();
        if (activity == null) {
            return;
        }
        ajc$this.mTicketDialog = new VipTicketDialog(activity, R.style.VodTicketDialog, R.layout.dialog_vod_ticket);
        ajc$this.mTicketDialog.createDialog(BaseApplication.getContext().getString(R.string.player_use_ticket),
                new PlayerData$15(ajc$this, ajc$this.mTicketDialog, action, justlook));
    }

    @WithTryCatchRuntime
    public void buyTicket(PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action action, boolean justlook) {
        weave(new PlayerData$AjcClosure33(new Object[]{this, action, Conversions.booleanObject(justlook), jp("buyTicket", action, justlook)}));
    }

    static final void buyTicket_aroundBody32(PlayerData ajc$this, PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action action, boolean justlook, JoinPoint joinPoint) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("videoId", ajc$this.mVideoId);
        params.put("clipId", ajc$this.mClipId);
        ajc$this.mTaskStarter.startTask(action == null ? null : action.url, params, new PlayerData$16(ajc$this, action, justlook));
    }

    @WithTryCatchRuntime
    public void gotoPay(String from, int definition, PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action action, boolean justlook) {
        weave(new GotoPayClosure(new Object[]{this, from, Conversions.intObject(definition), action, Conversions.booleanObject(justlook), jp("gotoPay", from, definition, action, justlook)}));
    }

    static final void gotoPay_aroundBody34(PlayerData ajc$this, String from, int definition, PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action action, boolean justlook, JoinPoint joinPoint) {
        ajc$this.log("gotoPay " + from + " def=" + definition);
        Activity activity = ajc$this.mActivity.get();
        if (activity == null) {
            return;
        }
        if (AgeDataModel.getInstance().isTeenagerMode()) {
            ToastUtil.showToastShort(BaseApplication.getContext().getResources().getString(R.string.teen_mode_unavailable));
            return;
        }
        ajc$this.mPlayerLayer.pause();
        // the cashier page, as the watch-together player opens it (ChatPlayerPresenter.gotoPay)
        RequestParamsGenerator params = new RequestParamsGenerator();
        if (!TextUtils.isEmpty(ajc$this.mVideoId) && !"0".equals(ajc$this.mVideoId)) {
            params.put("videoId", ajc$this.mVideoId);
        }
        params.put("iapType", from);
        params.put("sourceFrom", "player");
        params.put("sourceType", "VOD");
        String url = UrlUtil.addParams("https://pay.example/act/cashier/index.html?is_app_url=1&isHideNavBar=1&isFullScreen=1",
                params.generate().getParamsMap());
        String actType = "SingleFirst".equals(from) || "SingleOnly".equals(from) ? "buy" : "VIPOnly".equals(from) ? "exchange" : "vip";
        String ext = definition != -1 ? "{\"chargedef\":" + definition + "}" : "";
        PlayerInfoEntity.VideoInfo info = ajc$this.mVideoInfo;
        url = MppEvent.createEvent(BaseApplication.getContext()).getMppOpenVipSplicingUrl(url, Constants.YF_OPEN, AppBaseInfoUtil.getUUId(),
                AppBaseInfoUtil.getChannel(), "I", ajc$this.mVideoId, "", info == null ? "" : info.clipId, ajc$this.mPlId, "",
                info == null ? "" : info.fstlvlId, "", actType, "0", String.valueOf(ajc$this.mCurrentDefinition),
                ajc$this.mPlayerLayer.mImgoPlayer.getPlayerVersion(), ext);
        if (action != null && !TextUtils.isEmpty(action.tag_ext)) {
            url = url + "&" + action.tag_ext;
        }
        new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", url).build().openResult(activity, 201);
    }

    public void showPayDefinitionDialog(PlayerSourceRouterEntity entity) {
        weave(new PlayerData$AjcClosure175(new Object[]{this, entity, jp("showPayDefinitionDialog", entity)}));
    }

    static final void showPayDefinitionDialog_aroundBody174(PlayerData ajc$this, PlayerSourceRouterEntity entity, JoinPoint joinPoint) {
        Activity activity = ajc$this.mActivity.get();
        if (activity == null || entity == null) {
            return;
        }
        ajc$this.mPlayerLayer.pause();
        ajc$this.mPayDefinitionDialog = ajc$this.payDialog(activity, entity.name, new PlayerData$32(ajc$this, entity),
                new PlayerData$31(ajc$this), new PlayerData$33(ajc$this), new PlayerData$34(ajc$this));
    }

    public void hidePayDefinitionDialog() {
        if (mPayDefinitionDialog != null) {
            mPayDefinitionDialog.dismiss();
            mPayDefinitionDialog = null;
        }
    }

    public void showPaySpeedDialog(String title) {
        weave(new PlayerData$AjcClosure177(new Object[]{this, title, jp("showPaySpeedDialog", title)}));
    }

    static final void showPaySpeedDialog_aroundBody176(PlayerData ajc$this, String title, JoinPoint joinPoint) {
        Activity activity = ajc$this.mActivity.get();
        if (activity == null) {
            return;
        }
        boolean playing = ajc$this.mPlayerLayer.mImgoPlayer.isPlaying();
        ajc$this.mPlayerLayer.mImgoPlayer.pause();
        ajc$this.mPaySpeedDialog = ajc$this.payDialog(activity, title, new PlayerData$36(ajc$this),
                new PlayerData$35(ajc$this, playing), new PlayerData$37(ajc$this), new PlayerData$38(ajc$this));
    }

    public void hidePaySpeedDialog() {
        if (mPaySpeedDialog != null) {
            mPaySpeedDialog.dismiss();
            mPaySpeedDialog = null;
        }
    }

    /** A two-button dialog: buy VIP or go on without it. */
    private android.app.Dialog payDialog(Activity activity, String title, View.OnClickListener buy, View.OnClickListener cancel,
                                         android.content.DialogInterface.OnShowListener onShow,
                                         android.content.DialogInterface.OnDismissListener onDismiss) {
        com.rallerel.imgo.widget.CommonAlertDialog dialog = new com.rallerel.imgo.widget.CommonAlertDialog(activity);
        dialog.setContent(title);
        dialog.setLeftButton(R.string.cancel_str, cancel);
        dialog.setRightButton(R.string.player_get_vip, buy);
        dialog.setOnShowListener(onShow);
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
        return dialog;
    }

    // ---- the player's callbacks

    @WithTryCatchRuntime
    public void onVideoPrepared(ImgoPlayerView player) {
        weave(new OnVideoPreparedClosure(new Object[]{this, player, jp("onVideoPrepared", player)}));
    }

    static final void onVideoPrepared_aroundBody42(PlayerData ajc$this, ImgoPlayerView player, JoinPoint joinPoint) {
        ajc$this.log("onVideoPrepared vid=" + ajc$this.mVideoId);
        ajc$this.preparedReport(player);
        ajc$this.jumpBeforePlay(player);
        PlayerSourceRouterEntity router = ajc$this.mCurrentRouterInfo;
        ajc$this.mPlayerLayer.mMsgDispatcher.msgOnPrepare(player.getDuration(), router == null ? 0 : router.definition,
                router == null ? null : router.name, router == null ? 0 : router.needPay,
                ajc$this.mGifRecorder != null && ajc$this.mGifRecorder.isSupported(), player.isSupportedSnapshot());
        ajc$this.isPausedBeforePrepared = ajc$this.isUserPause;
        ajc$this.handleTaskChain(ajc$this.mVideoTaskKey);
    }

    @WithTryCatchRuntime
    public void onVideoStart() {
        weave(new OnVideoStartClosure(new Object[]{this, jp("onVideoStart")}));
    }

    static final void onVideoStart_aroundBody44(PlayerData ajc$this, JoinPoint joinPoint) {
        ajc$this.isPlayingState = true;
        ajc$this.isUserPause = false;
        // the ads over the content go on (a pause ad leaves)
        ajc$this.mPlayerLayer.mMsgDispatcher.msgNoticeAdControl(NoticeControlEvent.RESUMEPLAYER);
        ajc$this.mPlayerLayer.hideLoadingView();
        if (ajc$this.mVodReportProxy != null) {
            ajc$this.mVodReportProxy.onPlayStart();
        }
    }

    @WithTryCatchRuntime
    public void onVideoPause() {
        weave(new OnVideoPauseClosure(new Object[]{this, jp("onVideoPause")}));
    }

    static final void onVideoPause_aroundBody46(PlayerData ajc$this, JoinPoint joinPoint) {
        ajc$this.isPlayingState = false;
        if (ajc$this.isUserPause) {
            // the user paused: the ads hear it (the pause ad shows)
            ajc$this.mPlayerLayer.mMsgDispatcher.msgNoticeAdControl(NoticeControlEvent.PAUSEPLAYER);
        }
        if (ajc$this.mVodReportProxy != null) {
            ajc$this.mVodReportProxy.onPlayPause();
        }
    }

    @WithTryCatchRuntime
    public void onVideoTick(ImgoPlayerView player, int position, int duration) {
        weave(new OnVideoTickClosure(new Object[]{this, player, Conversions.intObject(position), Conversions.intObject(duration), jp("onVideoTick", player, position, duration)}));
    }

    static final void onVideoTick_aroundBody48(PlayerData ajc$this, ImgoPlayerView player, int position, int duration, JoinPoint joinPoint) {
        if (ajc$this.mVodReportProxy != null) {
            ajc$this.mVodReportProxy.onPlayTick(position, duration);
        }
        ajc$this.jumpInPlay(player);
        if (!ajc$this.isNextVideoNotifyShow && ajc$this.needShowNextVideoNotify()) {
            ajc$this.isNextVideoNotifyShow = true;
        }
    }

    @WithTryCatchRuntime
    public void onVideoTsSkip(String url, int what, int extra) {
        weave(new OnVideoTsSkipClosure(new Object[]{this, url, Conversions.intObject(what), Conversions.intObject(extra), jp("onVideoTsSkip", url, what, extra)}));
    }

    static final void onVideoTsSkip_aroundBody50(PlayerData ajc$this, String url, int what, int extra, JoinPoint joinPoint) {
        if (ajc$this.mVodReportProxy != null) {
            ajc$this.mVodReportProxy.onVideoTsSkip(url, what, extra);
        }
    }

    public void onVideoWarning(int code, String info, String extra) {
        if (mVodReportProxy != null) {
            mVodReportProxy.onVideoWarning(code, info, extra);
        }
    }

    /** Seeks to the title point (the skipped opening) before the first frame, when skipping is on. */
    @WithTryCatchRuntime
    void jumpBeforePlay(ImgoPlayerView player) {
        weave(new JumpBeforePlayClosure(new Object[]{this, player, jp("jumpBeforePlay", player)}));
    }

    static final void jumpBeforePlay_aroundBody52(PlayerData ajc$this, ImgoPlayerView player, JoinPoint joinPoint) {
        PlayerSourceEntity.PointEntity title = ajc$this.getTitlePoint();
        if (title != null && com.rallerel.imgo.util.MeSettingConfig.isPlayJumpTT() && player.getCurrentPosition() < title.pointStart * 1000) {
            try {
                player.seekTo(title.pointStart * 1000);
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }
    }

    /** Ends the video at the end point (the skipped closing), when skipping is on. */
    @WithTryCatchRuntime
    void jumpInPlay(ImgoPlayerView player) {
        weave(new JumpInPlayClosure(new Object[]{this, player, jp("jumpInPlay", player)}));
    }

    static final void jumpInPlay_aroundBody54(PlayerData ajc$this, ImgoPlayerView player, JoinPoint joinPoint) {
        PlayerSourceEntity.PointEntity end = ajc$this.getEndPoint();
        if (end != null && end.pointStart > 0 && com.rallerel.imgo.util.MeSettingConfig.isPlayJumpTT()
                && player.getCurrentPosition() >= end.pointStart * 1000) {
            ajc$this.onVideoCompletion();
        }
    }

    @WithTryCatchRuntime
    public boolean canStarPoint() {
        return Conversions.booleanValue(weave(new CanStarPointClosure(new Object[]{this, jp("canStarPoint")})));
    }

    static final boolean canStarPoint_aroundBody56(PlayerData ajc$this, JoinPoint joinPoint) {
        return ajc$this.mLocalPath == null && !TextUtils.isEmpty(ajc$this.mVideoId);
    }

    /** One jump step done; once both (render and request) are done, the selected star's first segment plays. */
    @WithTryCatchRuntime
    public void starPointJump(int key) {
        weave(new StarPointJumpClosure(new Object[]{this, Conversions.intObject(key), jp("starPointJump", key)}));
    }

    static final void starPointJump_aroundBody58(PlayerData ajc$this, int key, JoinPoint joinPoint) {
        ajc$this.mJumpChain.remove(Integer.valueOf(key));
        if (!ajc$this.mJumpChain.isEmpty() || ajc$this.mStarPointSelected == null) {
            return;
        }
        ajc$this.mPlayerLayer.mMsgDispatcher.msgSelectStarPoint(ajc$this.mStarPointSelected);
        if (ajc$this.mStarPointSelected.segments != null && !ajc$this.mStarPointSelected.segments.isEmpty()) {
            try {
                ajc$this.mPlayerLayer.mImgoPlayer.seekTo(ajc$this.mStarPointSelected.segments.get(0).startTime * 1000);
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }
    }

    @WithTryCatchRuntime
    public void playNextAfterEndPointAd() {
        weave(new PlayNextAfterEndPointAdClosure(new Object[]{this, jp("playNextAfterEndPointAd")}));
    }

    static final void playNextAfterEndPointAd_aroundBody60(PlayerData ajc$this, JoinPoint joinPoint) {
        ajc$this.hasEndPointAds = false;
        ajc$this.mPlayerAuthTask.playNext(true);
    }

    @WithTryCatchRuntime
    public void showNextVideoNotifyViewOnEndPointAd() {
        weave(new ShowNextVideoNotifyViewOnEndPointAdClosure(new Object[]{this, jp("showNextVideoNotifyViewOnEndPointAd")}));
    }

    static final void showNextVideoNotifyViewOnEndPointAd_aroundBody62(PlayerData ajc$this, JoinPoint joinPoint) {
        if (ajc$this.needShowNextVideoNotify()) {
            ajc$this.isNextVideoNotifyShow = true;
        }
    }

    @WithTryCatchRuntime
    public void onVideoCompletion() {
        weave(new OnVideoCompletionClosure(new Object[]{this, jp("onVideoCompletion")}));
    }

    static final void onVideoCompletion_aroundBody64(PlayerData ajc$this, JoinPoint joinPoint) {
        ajc$this.isPlayingState = false;
        if (ajc$this.mVodReportProxy != null) {
            ajc$this.mVodReportProxy.onPlayCompletion();
        }
        PlayerUtil.removeBreakPoint(BaseApplication.getContext(), ajc$this.mVideoId);
        // The next episode follows unless the end-point ad plays first or nothing is next.
        if (ajc$this.hasEndPointAds) {
            return;
        }
        if (!ajc$this.mPlayerAuthTask.playNext(true)) {
            ajc$this.mPlayerLayer.showReplayView();
        }
    }

    @WithTryCatchRuntime
    public void onVideoStartBuffer(int type) {
        weave(new OnVideoStartBufferClosure(new Object[]{this, Conversions.intObject(type), jp("onVideoStartBuffer", type)}));
    }

    static final void onVideoStartBuffer_aroundBody66(PlayerData ajc$this, int type, JoinPoint joinPoint) {
        if (ajc$this.mVodReportProxy != null) {
            ajc$this.mVodReportProxy.onPlayStartBuffer(type);
        }
    }

    @WithTryCatchRuntime
    public void onVideoEndBuffer(int type) {
        weave(new OnVideoEndBufferClosure(new Object[]{this, Conversions.intObject(type), jp("onVideoEndBuffer", type)}));
    }

    static final void onVideoEndBuffer_aroundBody68(PlayerData ajc$this, int type, JoinPoint joinPoint) {
        if (ajc$this.mVodReportProxy != null) {
            ajc$this.mVodReportProxy.onPlayEndBuffer(type);
        }
    }

    /** True in the last 15 seconds (or from the end point on) when another video follows. */
    @WithTryCatchRuntime
    boolean needShowNextVideoNotify() {
        return Conversions.booleanValue(weave(new NeedShowNextVideoNotifyClosure(new Object[]{this, jp("needShowNextVideoNotify")})));
    }

    static final boolean needShowNextVideoNotify_aroundBody70(PlayerData ajc$this, JoinPoint joinPoint) {
        ImgoPlayerView player = ajc$this.mPlayerLayer.mImgoPlayer;
        if (player == null || ajc$this.mLocalPath != null || ajc$this.isScreenLocked) {
            return false;
        }
        int duration = player.getDuration();
        int position = player.getCurrentPosition();
        PlayerSourceEntity.PointEntity end = ajc$this.getEndPoint();
        int endMs = end != null && end.pointStart > 0 ? end.pointStart * 1000 : duration;
        return duration > 0 && endMs - position <= 15000 && ajc$this.mPlayListData != null
                && ajc$this.mPlayListData.getNextByVid(ajc$this.mVideoId) != null;
    }

    @WithTryCatchRuntime
    public void onVideoError(int what, int extra) {
        weave(new OnVideoErrorClosure(new Object[]{this, Conversions.intObject(what), Conversions.intObject(extra), jp("onVideoError", what, extra)}));
    }

    static final void onVideoError_aroundBody72(PlayerData ajc$this, int what, int extra, JoinPoint joinPoint) {
        ajc$this.isPlayingState = false;
        ajc$this.errorReport();
        if (ajc$this.mVodReportProxy != null) {
            ajc$this.mVodReportProxy.onPlayError(what, extra, ajc$this.mPlayerLayer.mImgoPlayer.getPlayerVersion());
        }
        // Retry on another CDN domain while one is left, then fail.
        if (NetworkUtil.isNetworkAvailable() && ajc$this.mRetryCount < ajc$this.mMaxRetryCount && ajc$this.mLocalPath == null) {
            ajc$this.errorRetry(what, extra);
        } else {
            ajc$this.errorFailed(what, extra);
        }
    }

    @WithTryCatchRuntime
    public void onVideoRenderStart(ImgoPlayerView player) {
        weave(new OnVideoRenderStartClosure(new Object[]{this, player, jp("onVideoRenderStart", player)}));
    }

    static final void onVideoRenderStart_aroundBody74(PlayerData ajc$this, ImgoPlayerView player, JoinPoint joinPoint) {
        ajc$this.isVideoRendered = true;
        ajc$this.mRetryCount = 0;
        ajc$this.mPlayerLayer.hideLoadingView();
        ajc$this.mPlayerLayer.mMsgDispatcher.msgOnRenderStart(ajc$this.noPreAd, ajc$this.isInJustLook);
        ajc$this.renderStartReport();
        ajc$this.playerToast();
        ajc$this.starPointJump(ajc$this.mRenderJumpKey);
    }

    @WithTryCatchRuntime
    void playerToast() {
        weave(new PlayerToastClosure(new Object[]{this, jp("playerToast")}));
    }

    static final void playerToast_aroundBody76(PlayerData ajc$this, JoinPoint joinPoint) {
        if (!TextUtils.isEmpty(ajc$this.mOfflineToastTxt)) {
            ToastUtil.showToastShort(ajc$this.mOfflineToastTxt);
            ajc$this.mOfflineToastTxt = null;
        }
    }

    @WithTryCatchRuntime
    void errorRetry(int what, int extra) {
        weave(new ErrorRetryClosure(new Object[]{this, Conversions.intObject(what), Conversions.intObject(extra), jp("errorRetry", what, extra)}));
    }

    static final void errorRetry_aroundBody78(PlayerData ajc$this, int what, int extra, JoinPoint joinPoint) {
        ajc$this.mRetryCount++;
        ajc$this.mUrlRetryCount++;
        ajc$this.log("errorRetry " + what + "," + extra + " count=" + ajc$this.mRetryCount);
        if (!ajc$this.isVideoRendered) {
            sRetryBeforeRender = true;
        }
        ajc$this.mPlayerUrlTask.handlerUrl();
    }

    @WithTryCatchRuntime
    void errorFailed(int what, int extra) {
        weave(new ErrorFailedClosure(new Object[]{this, Conversions.intObject(what), Conversions.intObject(extra), jp("errorFailed", what, extra)}));
    }

    static final void errorFailed_aroundBody80(PlayerData ajc$this, int what, int extra, JoinPoint joinPoint) {
        ajc$this.mRetryCount = 0;
        String tip = NetworkUtil.isNetworkAvailable()
                ? BaseApplication.getContext().getString(R.string.player_load_video_failed)
                : BaseApplication.getContext().getString(R.string.player_network_not_connected);
        // Before the first frame the error counts as a start failure, later as a playing one.
        boolean rendered = ajc$this.isVideoRendered;
        ajc$this.mPlayerLayer.showErrorView(rendered ? PlayerConstants.TAG_RETRY_PLAYING_ERROR : PlayerConstants.TAG_RETRY_PLAYPRE_ERROR, tip,
                (rendered ? PlayerConstants.ERRORCODE_PLAYING : PlayerConstants.ERRORCODE_PLAY_PRE) + what + "." + extra, null);
    }

    // ---- screen and orientation

    @WithTryCatchRuntime
    public void onPortrait() {
        weave(new OnPortraitClosure(new Object[]{this, jp("onPortrait")}));
    }

    static final void onPortrait_aroundBody82(PlayerData ajc$this, JoinPoint joinPoint) {
        ajc$this.isFullScreen = false;
    }

    @WithTryCatchRuntime
    public void onLandScape() {
        weave(new OnLandScapeClosure(new Object[]{this, jp("onLandScape")}));
    }

    static final void onLandScape_aroundBody84(PlayerData ajc$this, JoinPoint joinPoint) {
        ajc$this.isFullScreen = true;
    }

    @WithTryCatchRuntime
    public void onVideoScreenSize(int size) {
        weave(new PlayerData$AjcClosure179(new Object[]{this, Conversions.intObject(size), jp("onVideoScreenSize", size)}));
    }

    static final void onVideoScreenSize_aroundBody178(PlayerData ajc$this, int size, JoinPoint joinPoint) {
        ajc$this.mPlayerLayer.mImgoPlayer.setDisplayType(size, false);
    }

    @WithTryCatchRuntime
    public void setScreenModel() {
        weave(new PlayerData$AjcClosure183(new Object[]{this, jp("setScreenModel")}));
    }

    static final void setScreenModel_aroundBody182(PlayerData ajc$this, JoinPoint joinPoint) {
        // A downloaded video keeps the screen mode it was saved with.
        if (ajc$this.mOfflineInfo != null && ajc$this.mOfflineInfo.screenMode != null) {
            ajc$this.mPlayerLayer.mImgoPlayer.setDisplayType(ajc$this.mOfflineInfo.screenMode, false);
        }
    }

    @WithTryCatchRuntime
    public void setScreenTipsShow(boolean show) {
        weave(new PlayerData$AjcClosure185(new Object[]{this, Conversions.booleanObject(show), jp("setScreenTipsShow", show)}));
    }

    static final void setScreenTipsShow_aroundBody184(PlayerData ajc$this, boolean show, JoinPoint joinPoint) {
        ajc$this.isScreenTipsShow = show;
        if (!show) {
            ajc$this.handleTaskChain(ajc$this.mScreenTaskKey);
        }
    }

    // ---- share and screenshots

    @WithTryCatchRuntime
    public void pressShare(int type, boolean fromControl, boolean fullScreen) {
        weave(new PressShareClosure(new Object[]{this, Conversions.intObject(type), Conversions.booleanObject(fromControl), Conversions.booleanObject(fullScreen), jp("pressShare", type, fromControl, fullScreen)}));
    }

    static final void pressShare_aroundBody86(PlayerData ajc$this, int type, boolean fromControl, boolean fullScreen, JoinPoint joinPoint) {
        ajc$this.mShareParams = ShareParams.instance().setVideoId(ajc$this.mVideoId).setClipId(ajc$this.mClipId).setName(ajc$this.mVideoName);
        ajc$this.mShareParams.setPlId(ajc$this.mPlId);
        ajc$this.mShareParams.setType(ShareParams.TYPE_VOD);
        if (ajc$this.mVideoInfo != null && !TextUtils.isEmpty(ajc$this.mVideoInfo.videoImage)) {
            com.cyvenor.imagelib.ImageLoader.loadBitmap(BaseApplication.getContext(), ajc$this.mVideoInfo.videoImage, new PlayerData$17(ajc$this, ajc$this.mShareParams));
        }
        ajc$this.reportCommonShareClick();
    }

    @WithTryCatchRuntime
    public void reportCommonShareClick() {
        weave(new PlayerData$AjcClosure131(new Object[]{this, jp("reportCommonShareClick")}));
    }

    static final void reportCommonShareClick_aroundBody130(PlayerData ajc$this, JoinPoint joinPoint) {
        ajc$this.log("share click vid=" + ajc$this.mVideoId);
    }

    @WithTryCatchRuntime
    public void pressScreenShotButton(boolean fullScreen) {
        weave(new PlayerData$AjcClosure111(new Object[]{this, Conversions.booleanObject(fullScreen), jp("pressScreenShotButton", fullScreen)}));
    }

    static final void pressScreenShotButton_aroundBody110(PlayerData ajc$this, boolean fullScreen, JoinPoint joinPoint) {
        ImgoPlayerView player = ajc$this.mPlayerLayer.mImgoPlayer;
        if (player == null || !player.isSupportedSnapshot()) {
            ToastUtil.showToastShort(R.string.screenshot_save_fail);
            return;
        }
        int width = Math.max(1, player.getWidth());
        int height = Math.max(1, player.getHeight());
        Bitmap shot = player.getSnapshot(width, height);
        if (shot == null) {
            ToastUtil.showToastShort(R.string.screenshot_save_fail);
            return;
        }
        ajc$this.mPlayerLayer.mMsgDispatcher.msgHideControl();
        Bitmap background = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The barrage shot is merged over the video shot when the barrage layer answers.
        new PlayerData$22(ajc$this, shot, width, height, shot, background).run();
    }

    @WithTryCatchRuntime
    public void showScreenShotShare(Bitmap videoShot, Bitmap background, Bitmap barrageShot, Bitmap result) {
        weave(new PlayerData$AjcClosure113(new Object[]{this, videoShot, background, barrageShot, result, jp("showScreenShotShare", videoShot, background, barrageShot, result)}));
    }

    static final void showScreenShotShare_aroundBody112(PlayerData ajc$this, Bitmap videoShot, Bitmap background, Bitmap barrageShot, Bitmap result, JoinPoint joinPoint) {
        ajc$this.mShareParams = ShareParams.instance().setVideoId(ajc$this.mVideoId).setClipId(ajc$this.mClipId).setName(ajc$this.mVideoName);
        ajc$this.isShowScreenShotShare = true;
        String url = ajc$this.mVideoId == null ? "" : ajc$this.mVideoId;
        new PlayerData$23(ajc$this, result, videoShot).finished(url);
    }

    /** Draws the share text under the shot; the result is the shot with a caption band. */
    public Bitmap generateBitmapWithShareInfo(Bitmap src, String url, String name) {
        int band = Math.max(1, src.getHeight() / 8);
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight() + band, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(src, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(band / 3f);
        canvas.drawText(name == null ? "" : name, band / 4f, src.getHeight() + band / 2f, paint);
        canvas.drawText(url == null ? "" : url, band / 4f, src.getHeight() + band * 0.9f, paint);
        return bitmap;
    }

    @WithTryCatchRuntime
    public boolean pressScreenShotShareItem(int type, ShareParams params) {
        return Conversions.booleanValue(weave(new PlayerData$AjcClosure135(new Object[]{this, Conversions.intObject(type), params, jp("pressScreenShotShareItem", type, params)})));
    }

    static final boolean pressScreenShotShareItem_aroundBody134(PlayerData ajc$this, int type, ShareParams params, JoinPoint joinPoint) {
        // Type 0 saves the shot to the album; the others are handed to the share page.
        if (type == 0) {
            return ajc$this.saveToAlbum();
        }
        return params != null;
    }

    @WithTryCatchRuntime
    public void saveScreenShotForResult(Bitmap src, Bitmap tar, String actionUrl) {
        weave(new PlayerData$AjcClosure141(new Object[]{this, src, tar, actionUrl, jp("saveScreenShotForResult", src, tar, actionUrl)}));
    }

    static final void saveScreenShotForResult_aroundBody140(PlayerData ajc$this, Bitmap src, Bitmap tar, String actionUrl, JoinPoint joinPoint) {
        ThreadManager.execute(new PlayerData$26(ajc$this, src, tar, actionUrl));
    }

    @WithTryCatchRuntime
    public boolean saveScreenShotForResult(Bitmap bitmap, int msg) {
        return Conversions.booleanValue(weave(new PlayerData$AjcClosure143(new Object[]{this, bitmap, Conversions.intObject(msg), jp("saveScreenShotForResult", bitmap, msg)})));
    }

    static final boolean saveScreenShotForResult_aroundBody142(PlayerData ajc$this, Bitmap bitmap, int msg, JoinPoint joinPoint) {
        if (bitmap == null) {
            return false;
        }
        ThreadManager.execute(new PlayerData$27(ajc$this, bitmap, msg));
        return true;
    }

    @WithTryCatchRuntime
    public boolean saveScreenShot(Bitmap bitmap) {
        return Conversions.booleanValue(weave(new PlayerData$AjcClosure145(new Object[]{this, bitmap, jp("saveScreenShot", bitmap)})));
    }

    static final boolean saveScreenShot_aroundBody144(PlayerData ajc$this, Bitmap bitmap, JoinPoint joinPoint) {
        if (bitmap == null) {
            return false;
        }
        ThreadManager.execute(new PlayerData$28(ajc$this, bitmap));
        return true;
    }

    @WithTryCatchRuntime
    public void showToastOnUIThread(String content) {
        weave(new PlayerData$AjcClosure147(new Object[]{this, content, jp("showToastOnUIThread", content)}));
    }

    static final void showToastOnUIThread_aroundBody146(PlayerData ajc$this, String content, JoinPoint joinPoint) {
        ajc$this.mHandler.post(new PlayerData$29(ajc$this, content));
    }

    @WithTryCatchRuntime
    boolean saveToAlbum() {
        return Conversions.booleanValue(weave(new PlayerData$AjcClosure167(new Object[]{this, jp("saveToAlbum")})));
    }

    static final boolean saveToAlbum_aroundBody166(PlayerData ajc$this, JoinPoint joinPoint) {
        if (!ajc$this.checkAndRequestStoragePermission() || ajc$this.mShareParams == null) {
            return false;
        }
        Bitmap bitmap = ajc$this.mShareParams.getScreenShotBitmap();
        return ajc$this.saveScreenShot(bitmap != null ? bitmap : ajc$this.mShareParams.getBitmapWithoutShareInfo());
    }

    @WithTryCatchRuntime
    boolean checkAndRequestStoragePermission() {
        return Conversions.booleanValue(weave(new PlayerData$AjcClosure169(new Object[]{this, jp("checkAndRequestStoragePermission")})));
    }

    static final boolean checkAndRequestStoragePermission_aroundBody168(PlayerData ajc$this, JoinPoint joinPoint) {
        Activity activity = ajc$this.mActivity.get();
        if (activity == null) {
            return false;
        }
        String permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, permission) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        android.support.v4.app.ActivityCompat.requestPermissions(activity, new String[]{permission}, 0);
        return false;
    }

    @WithTryCatchRuntime
    public void shareToFantuan() {
        weave(new PlayerData$AjcClosure165(new Object[]{this, jp("shareToFantuan")}));
    }

    static final void shareToFantuan_aroundBody164(PlayerData ajc$this, JoinPoint joinPoint) {
        if (ajc$this.mShareParams != null && ajc$this.mPlayerCallback != null) {
            ajc$this.mPlayerCallback.jumpByUrl(ajc$this.mShareParams.getImagePath(), "fantuan", 0);
        }
    }

    // ---- screen recording (GIF)

    @WithTryCatchRuntime
    public void recordScreen() {
        weave(new PlayerData$AjcClosure149(new Object[]{this, jp("recordScreen")}));
    }

    static final void recordScreen_aroundBody148(PlayerData ajc$this, JoinPoint joinPoint) {
        ajc$this.configGifRecorder();
        ajc$this.startRecord();
    }

    @WithTryCatchRuntime
    public void startRecord() {
        weave(new PlayerData$AjcClosure151(new Object[]{this, jp("startRecord")}));
    }

    static final void startRecord_aroundBody150(PlayerData ajc$this, JoinPoint joinPoint) {
        if (ajc$this.mGifRecorder != null) {
            ajc$this.mRecording = true;
            GifRecorder.Configuration config = new GifRecorder.Configuration();
            config.saveDir = BaseApplication.getContext().getCacheDir().getPath() + "/gif";
            ajc$this.mGifRecorder.start(config);
        }
    }

    @WithTryCatchRuntime
    public void restartRecord() {
        weave(new PlayerData$AjcClosure153(new Object[]{this, jp("restartRecord")}));
    }

    static final void restartRecord_aroundBody152(PlayerData ajc$this, JoinPoint joinPoint) {
        ajc$this.cancelRecord();
        ajc$this.recordScreen();
    }

    @WithTryCatchRuntime
    void configGifRecorder() {
        weave(new PlayerData$AjcClosure155(new Object[]{this, jp("configGifRecorder")}));
    }

    static final void configGifRecorder_aroundBody154(PlayerData ajc$this, JoinPoint joinPoint) {
        ajc$this.mGifRecorder = ajc$this.mPlayerLayer.mImgoPlayer.getGifRecorder();
        if (ajc$this.mGifRecorder != null) {
            ajc$this.mGifRecorder.setCallback(new PlayerData$30(ajc$this));
        }
    }

    @WithTryCatchRuntime
    void checkRecorderAutoStop() {
        weave(new PlayerData$AjcClosure157(new Object[]{this, jp("checkRecorderAutoStop")}));
    }

    static final void checkRecorderAutoStop_aroundBody156(PlayerData ajc$this, JoinPoint joinPoint) {
        if (ajc$this.mRecording && !ajc$this.mPlayerLayer.mImgoPlayer.isPlaying()) {
            ajc$this.endRecord(false);
        }
    }

    @WithTryCatchRuntime
    public void cancelRecord() {
        weave(new PlayerData$AjcClosure159(new Object[]{this, jp("cancelRecord")}));
    }

    static final void cancelRecord_aroundBody158(PlayerData ajc$this, JoinPoint joinPoint) {
        if (ajc$this.mGifRecorder != null && ajc$this.mRecording) {
            ajc$this.mGifRecorder.reset();
        }
        ajc$this.mRecording = false;
    }

    @WithTryCatchRuntime
    public void endRecord(boolean makeGif) {
        weave(new PlayerData$AjcClosure161(new Object[]{this, Conversions.booleanObject(makeGif), jp("endRecord", makeGif)}));
    }

    static final void endRecord_aroundBody160(PlayerData ajc$this, boolean makeGif, JoinPoint joinPoint) {
        if (ajc$this.mGifRecorder != null && ajc$this.mRecording) {
            if (makeGif) {
                ajc$this.mGifRecorder.end();
            } else {
                ajc$this.mGifRecorder.reset();
            }
        }
        ajc$this.mRecording = false;
    }

    @WithTryCatchRuntime
    void endRecorderOnError() {
        weave(new PlayerData$AjcClosure163(new Object[]{this, jp("endRecorderOnError")}));
    }

    static final void endRecorderOnError_aroundBody162(PlayerData ajc$this, JoinPoint joinPoint) {
        ajc$this.cancelRecord();
        ToastUtil.showToastShort(R.string.player_operation_failed);
    }

    @WithTryCatchRuntime
    public void screenRecordShareItemClick(int type) {
        weave(new PlayerData$AjcClosure173(new Object[]{this, Conversions.intObject(type), jp("screenRecordShareItemClick", type)}));
    }

    static final void screenRecordShareItemClick_aroundBody172(PlayerData ajc$this, int type, JoinPoint joinPoint) {
        ajc$this.pressScreenShotShareItem(type, ajc$this.mShareParams);
    }

    // ---- play control

    @WithTryCatchRuntime
    void pausePlay() {
        weave(new PlayerData$AjcClosure17(new Object[]{this, jp("pausePlay")}));
    }

    static final void pausePlay_aroundBody16(PlayerData ajc$this, JoinPoint joinPoint) {
        if (ajc$this.mPlayerLayer.mImgoPlayer.isPlaying()) {
            ajc$this.mPausedByLifecycle = true;
            ajc$this.isSystemPause = true;
            ajc$this.mPlayerLayer.mImgoPlayer.pause();
        }
    }

    @WithTryCatchRuntime
    void resumePlay() {
        weave(new PlayerData$AjcClosure19(new Object[]{this, jp("resumePlay")}));
    }

    static final void resumePlay_aroundBody18(PlayerData ajc$this, JoinPoint joinPoint) {
        // Only what the lifecycle paused is resumed; a user's pause stays.
        if (ajc$this.mPausedByLifecycle && !ajc$this.isUserPause && ajc$this.mTaskChain.isEmpty() && !ajc$this.isAdRunning) {
            ajc$this.mPlayerLayer.mImgoPlayer.play();
        }
        ajc$this.mPausedByLifecycle = false;
        ajc$this.isSystemPause = false;
    }

    @WithTryCatchRuntime
    public void replay() {
        weave(new PlayerData$AjcClosure21(new Object[]{this, jp("replay")}));
    }

    static final void replay_aroundBody20(PlayerData ajc$this, JoinPoint joinPoint) {
        ajc$this.mPlayerLayer.hideReplayView();
        ajc$this.isUserPause = false;
        ajc$this.mPlayerAuthTask.startPlay(ajc$this.mVideoId, ajc$this.mClipId, ajc$this.mPlId, ajc$this.mDataType, 0, 0, ajc$this.mPageId, ajc$this.mPre);
    }

    @WithTryCatchRuntime
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        weave(new PlayerData$AjcClosure23(new Object[]{this, Conversions.intObject(requestCode), Conversions.intObject(resultCode), data, jp("onActivityResult", requestCode, resultCode, data)}));
    }

    static final void onActivityResult_aroundBody22(PlayerData ajc$this, int requestCode, int resultCode, Intent data, JoinPoint joinPoint) {
        // Back from login or pay: the source is asked again, so a new right shows at once.
        if (resultCode == Activity.RESULT_OK) {
            ajc$this.isShowVip = false;
            ajc$this.mPlayerLayer.hideVipView();
            ajc$this.mPlayerAuthTask.getSource();
        }
    }

    @WithTryCatchRuntime
    public void playSpeedStart(int speed) {
        weave(new PlaySpeedStartClosure(new Object[]{this, Conversions.intObject(speed), jp("playSpeedStart", speed)}));
    }

    static final void playSpeedStart_aroundBody88(PlayerData ajc$this, int speed, JoinPoint joinPoint) {
        ajc$this.mPlayingBeforeSpeed = ajc$this.mPlayerLayer.mImgoPlayer.isPlaying();
        ajc$this.mPlayerLayer.showPlaySpeedView(speed);
        if (ajc$this.mVodReportProxy != null) {
            ajc$this.mVodReportProxy.onPlaySpeedStart();
        }
    }

    @WithTryCatchRuntime
    public void playSpeedEndForTouch(boolean isForward) {
        weave(new PlaySpeedEndForTouchClosure(new Object[]{this, Conversions.booleanObject(isForward), jp("playSpeedEndForTouch", isForward)}));
    }

    static final void playSpeedEndForTouch_aroundBody90(PlayerData ajc$this, boolean isForward, JoinPoint joinPoint) {
        ajc$this.mPlayerLayer.hidePlaySpeedView();
        if (ajc$this.mVodReportProxy != null) {
            try {
                ajc$this.mVodReportProxy.onPlaySpeedEndForTouch(isForward);
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }
    }

    public void longPressDown(int speed) {
        playSpeedStart(speed);
    }

    /** 0 ends a long-press speed play: the speed goes back to the chosen one. */
    public void changeManualSpeedPlayState(int state) {
        if (state == 0) {
            mPlayerLayer.mImgoPlayer.setPlayBackSpeed(mCurSpeed);
            mPlayerLayer.hidePlaySpeedView();
        }
        mPlayerLayer.mMsgDispatcher.notifyChangeManualSpeedPlay(state);
    }

    public void setP2pPlayerSpeed(float speed) {
        mCurSpeed = speed;
        mPlayerLayer.mImgoPlayer.setPlayBackSpeed(speed);
    }

    public void onVideoSeekStart(int position) {
        mSeekStartPosition = position;
    }

    @WithTryCatchRuntime
    public void onVideoSeekComplete(ImgoPlayerView player) {
        weave(new PlayerData$AjcClosure109(new Object[]{this, player, jp("onVideoSeekComplete", player)}));
    }

    static final void onVideoSeekComplete_aroundBody108(PlayerData ajc$this, ImgoPlayerView player, JoinPoint joinPoint) {
        ajc$this.log("seek " + ajc$this.mSeekStartPosition + " -> " + player.getCurrentPosition());
        ajc$this.isNextVideoNotifyShow = false;
    }

    public void loadMoreSelection(int reportId, boolean isForward, int size) {
        if (mPlayerCallback != null) {
            mPlayerCallback.loadMoreSelection(reportId, isForward, size);
        }
    }

    public void onPostAdFinish() {
        isAdRunning = false;
        mPlayerLayer.mMsgDispatcher.msgHideNextVideoNotify();
        playNextAfterEndPointAd();
    }

    @WithTryCatchRuntime
    public boolean isVideoValid() {
        return Conversions.booleanValue(weave(new PlayerData$AjcClosure139(new Object[]{this, jp("isVideoValid")})));
    }

    static final boolean isVideoValid_aroundBody138(PlayerData ajc$this, JoinPoint joinPoint) {
        return !TextUtils.isEmpty(ajc$this.mVideoId) && !"0".equals(ajc$this.mVideoId) && ajc$this.mLocalPath == null;
    }

    /** Rounds a wanted definition down to the best one of the list not above it. */
    @WithTryCatchRuntime
    boolean roundDown(int definition, List list) {
        return Conversions.booleanValue(weave(new PlayerData$AjcClosure117(new Object[]{this, Conversions.intObject(definition), list, jp("roundDown", definition, list)})));
    }

    static final boolean roundDown_aroundBody116(PlayerData ajc$this, int definition, List list, JoinPoint joinPoint) {
        if (list == null) {
            return false;
        }
        int best = -1;
        for (Object item : list) {
            if (item instanceof PlayerSourceRouterEntity) {
                int d = ((PlayerSourceRouterEntity) item).definition;
                if (d <= definition && d > best) {
                    best = d;
                }
            }
        }
        if (best < 0) {
            return false;
        }
        ajc$this.mCurrentDefinition = best;
        return true;
    }

    /** Changes to the next lower definition that the source offers; false when none is lower. */
    public boolean changeToLowerDefinition() {
        if (mRouterInfoList == null || !roundDown(mCurrentDefinition - 1, mRouterInfoList)) {
            return false;
        }
        mPlayerUrlTask.changeDefinition(mCurrentDefinition, false);
        return true;
    }

    public List<String> getVideoDomains() {
        return mGetSourceData == null || mGetSourceData.videoDomains == null ? new ArrayList<>() : mGetSourceData.videoDomains;
    }

    /** Size in MB of the current definition's file, as text; "0" when unknown. */
    @WithTryCatchRuntime
    public String caculateSize() {
        return (String) weave(new PlayerData$AjcClosure181(new Object[]{this, jp("caculateSize")}));
    }

    static final String caculateSize_aroundBody180(PlayerData ajc$this, JoinPoint joinPoint) {
        if (ajc$this.mCurrentRouterInfo == null || TextUtils.isEmpty(ajc$this.mCurrentRouterInfo.fileSize)) {
            return "0";
        }
        try {
            long bytes = Long.parseLong(ajc$this.mCurrentRouterInfo.fileSize);
            return String.valueOf(Math.round(bytes / 1024.0 / 1024.0));
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    @WithTryCatchRuntime
    PlayerSourceEntity.PointEntity getEndPoint() {
        return (PlayerSourceEntity.PointEntity) weave(new PlayerData$AjcClosure121(new Object[]{this, jp("getEndPoint")}));
    }

    static final PlayerSourceEntity.PointEntity getEndPoint_aroundBody120(PlayerData ajc$this, JoinPoint joinPoint) {
        return ajc$this.findPoint(PlayerSourceEntity.PointEntity.TYPE_POINT_END);
    }

    @WithTryCatchRuntime
    PlayerSourceEntity.PointEntity getTitlePoint() {
        return (PlayerSourceEntity.PointEntity) weave(new PlayerData$AjcClosure123(new Object[]{this, jp("getTitlePoint")}));
    }

    static final PlayerSourceEntity.PointEntity getTitlePoint_aroundBody122(PlayerData ajc$this, JoinPoint joinPoint) {
        return ajc$this.findPoint(PlayerSourceEntity.PointEntity.TYPE_POINT_START);
    }

    private PlayerSourceEntity.PointEntity findPoint(int type) {
        if (mGetSourcePointList != null) {
            for (PlayerSourceEntity.PointEntity point : mGetSourcePointList) {
                if (point != null && point.pointType == type) {
                    return point;
                }
            }
        }
        return null;
    }

    @WithTryCatchRuntime
    public CategoryBean getStarInfoBean() {
        return (CategoryBean) weave(new PlayerData$AjcClosure133(new Object[]{this, jp("getStarInfoBean")}));
    }

    static final CategoryBean getStarInfoBean_aroundBody132(PlayerData ajc$this, JoinPoint joinPoint) {
        return ajc$this.mShareParams == null ? null : ajc$this.mShareParams.getStarInfo();
    }

    @WithTryCatchRuntime
    public void requestCreditsToast() {
        weave(new PlayerData$AjcClosure115(new Object[]{this, jp("requestCreditsToast")}));
    }

    static final void requestCreditsToast_aroundBody114(PlayerData ajc$this, JoinPoint joinPoint) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("vid", ajc$this.mVideoId);
        ajc$this.mTaskStarter.startTask("https://credits.bz.example/credits/toast", params, new PlayerData$24(ajc$this));
    }

    public void setDataSourceInfo() {
        com.rallerel.media.player.MgtvMediaPlayer.DataSourceInfo info = new com.rallerel.media.player.MgtvMediaPlayer.DataSourceInfo()
                .setPlayUrl(mVideoUrl).setFreeUrl(mVideoFreeUrl);
        if (mCurrentRouterInfo != null) {
            info.setBitRate(String.valueOf(mCurrentRouterInfo.definition));
        }
        mPlayerLayer.mImgoPlayer.setDataSourceInfo(info);
    }

    public void startVideoPreLoad() {
        if (mP2pPlayerMgr != null) {
            mP2pPlayerMgr.resumeTasksStatus();
        }
    }

    public void pauseVideoPreLoad() {
        if (mP2pPlayerMgr != null) {
            mP2pPlayerMgr.pauseAllTasks();
        }
    }

    /** Clears the state of the previous video before a new source is asked. */
    @WithTryCatchRuntime
    public void resetData() {
        weave(new PlayerData$AjcClosure119(new Object[]{this, jp("resetData")}));
    }

    static final void resetData_aroundBody118(PlayerData ajc$this, JoinPoint joinPoint) {
        ajc$this.mTaskChain.clear();
        ajc$this.mJumpChain.clear();
        ajc$this.mGetSourceData = null;
        ajc$this.mGetSourcePointList = null;
        ajc$this.mSourceErrorEntity = new SourceErrorEntity();
        ajc$this.mVideoInfo = null;
        ajc$this.mCurrentRouterInfo = null;
        ajc$this.mRouterInfoList = null;
        ajc$this.mUrlEntity = null;
        ajc$this.mVideoUrl = null;
        ajc$this.mVideoProxyUrl = null;
        ajc$this.mLocalPath = null;
        ajc$this.mStarPointSelected = null;
        ajc$this.mStartPointList = null;
        ajc$this.mDefinitionList.clear();
        ajc$this.mDefinitionNameList.clear();
        ajc$this.isVideoRendered = false;
        ajc$this.isPlayingState = false;
        ajc$this.isNextVideoNotifyShow = false;
        ajc$this.hasEndPointAds = false;
        ajc$this.isAdRunning = false;
        ajc$this.mRetryCount = 0;
        ajc$this.mHandler.removeCallbacksAndMessages(null);
    }

    // ---- messages

    @WithTryCatchRuntime
    void handleMessage(Message msg) {
        weave(new PlayerData$AjcClosure125(new Object[]{this, msg, jp("handleMessage", msg)}));
    }

    static final void handleMessage_aroundBody124(PlayerData ajc$this, Message msg, JoinPoint joinPoint) {
        switch (msg.what) {
            case MSG_RECORD_FAILED:
                ajc$this.endRecorderOnError();
                break;
            case MSG_RECORD_RESULT:
                if (ajc$this.mShareParams == null) {
                    ajc$this.mShareParams = ShareParams.instance().setVideoId(ajc$this.mVideoId).setName(ajc$this.mVideoName);
                }
                ajc$this.mShareParams.setGifShare(true);
                ajc$this.mShareParams.setImagePath((String) msg.obj);
                break;
            case MSG_SCREENSHOT_SAVED:
                ToastUtil.showToastShort(R.string.screenshot_save_success);
                if (msg.obj instanceof Screenshot) {
                    ajc$this.mPlayerLayer.mMsgDispatcher.msgScreenShotBitmap((Screenshot) msg.obj);
                }
                break;
            case MSG_CREDITS_TOAST:
                ajc$this.requestCreditsToast();
                break;
            default:
                break;
        }
    }

    @WithTryCatchRuntime
    public void errorViewClick(Object tag) {
        weave(new PlayerData$AjcClosure127(new Object[]{this, tag, jp("errorViewClick", tag)}));
    }

    static final void errorViewClick_aroundBody126(PlayerData ajc$this, Object tag, JoinPoint joinPoint) {
        ajc$this.mPlayerLayer.hideErrorView();
        ajc$this.mPlayerLayer.hideErrorCounter();
        int state = tag instanceof Integer ? (Integer) tag : 0;
        // Failed or lost play addresses and player errors ask for the address again; the rest ask
        // for the source.
        switch (state) {
            case PlayerConstants.TAG_RETRY_GET_URL_FAILED:
            case PlayerConstants.TAG_URL_LOSE:
            case PlayerConstants.TAG_RETRY_PLAYPRE_ERROR:
            case PlayerConstants.TAG_RETRY_PLAYING_ERROR:
                ajc$this.mPlayerUrlTask.handlerUrl();
                break;
            default:
                ajc$this.mPlayerAuthTask.getSource();
                break;
        }
    }

    @WithTryCatchRuntime
    public void feedBackViewClick(Object tag) {
        weave(new PlayerData$AjcClosure129(new Object[]{this, tag, jp("feedBackViewClick", tag)}));
    }

    static final void feedBackViewClick_aroundBody128(PlayerData ajc$this, Object tag, JoinPoint joinPoint) {
        if (ajc$this.mPlayerCallback != null) {
            ajc$this.mPlayerCallback.jumpByUrl(null, "feedback:" + tag, 0);
        }
    }

    /** The error countdown ended: the source is asked again, as a click on the error view does. */
    public void onErrorCounterFinish() {
        errorViewClick(null);
    }

    @WithTryCatchRuntime
    public void netWorkChangeForVideo(boolean isWifi) {
        weave(new PlayerData$AjcClosure137(new Object[]{this, Conversions.booleanObject(isWifi), jp("netWorkChangeForVideo", isWifi)}));
    }

    static final void netWorkChangeForVideo_aroundBody136(PlayerData ajc$this, boolean isWifi, JoinPoint joinPoint) {
        if (ajc$this.mLocalPath != null || isWifi) {
            return;
        }
        // On mobile data the address is asked again so that the free-data or mobile notice applies.
        ajc$this.isGetSourceByNetChange = true;
        ajc$this.mPlayerUrlTask.handlerUrl(false, true, false, true);
    }

    // ---- lifecycle

    @WithTryCatchRuntime
    public void onStart() {
        weave(new OnStartClosure(new Object[]{this, jp("onStart")}));
    }

    static final void onStart_aroundBody92(PlayerData ajc$this, JoinPoint joinPoint) {
        ajc$this.mCurrentActivityState = 1;
        if (ajc$this.mVodReportProxy != null) {
            ajc$this.mVodReportProxy.onStart();
        }
    }

    @WithTryCatchRuntime
    public void onResume() {
        weave(new OnResumeClosure(new Object[]{this, jp("onResume")}));
    }

    static final void onResume_aroundBody94(PlayerData ajc$this, JoinPoint joinPoint) {
        ajc$this.mCurrentActivityState = 2;
        if (ajc$this.mVodReportProxy != null) {
            ajc$this.mVodReportProxy.onResume();
        }
        ajc$this.backToFront();
        ajc$this.resumePlay();
    }

    @WithTryCatchRuntime
    public void onPause() {
        weave(new OnPauseClosure(new Object[]{this, jp("onPause")}));
    }

    static final void onPause_aroundBody96(PlayerData ajc$this, JoinPoint joinPoint) {
        ajc$this.mCurrentActivityState = 4;
        if (ajc$this.mVodReportProxy != null) {
            ajc$this.mVodReportProxy.onPause();
        }
        ajc$this.pauseVideo();
    }

    @WithTryCatchRuntime
    public void onStop() {
        weave(new OnStopClosure(new Object[]{this, jp("onStop")}));
    }

    static final void onStop_aroundBody98(PlayerData ajc$this, JoinPoint joinPoint) {
        ajc$this.mCurrentActivityState = 5;
        sBackToFontTime = System.currentTimeMillis();
        if (ajc$this.mVodReportProxy != null) {
            ajc$this.mVodReportProxy.onStop();
        }
        ajc$this.mPlayerLayer.mImgoPlayer.saveBreakPoint();
    }

    @WithTryCatchRuntime
    void pauseVideo() {
        weave(new PlayerData$AjcClosure101(new Object[]{this, jp("pauseVideo")}));
    }

    static final void pauseVideo_aroundBody100(PlayerData ajc$this, JoinPoint joinPoint) {
        if (!ajc$this.isDlnaStart) {
            ajc$this.pausePlay();
        }
    }

    @WithTryCatchRuntime
    public void backToFront() {
        weave(new PlayerData$AjcClosure187(new Object[]{this, jp("backToFront")}));
    }

    static final void backToFront_aroundBody186(PlayerData ajc$this, JoinPoint joinPoint) {
        // Back from the background: a report starts again as for a new play.
        if (sBackToFontTime > 0) {
            sBackToFontTime = 0;
            resetStartReport();
        }
    }

    @WithTryCatchRuntime
    public void onDestroy() {
        weave(new PlayerData$AjcClosure103(new Object[]{this, jp("onDestroy")}));
    }

    static final void onDestroy_aroundBody102(PlayerData ajc$this, JoinPoint joinPoint) {
        ajc$this.mCurrentActivityState = 6;
        ajc$this.mHandler.removeCallbacksAndMessages(null);
        ajc$this.cancelRecord();
        if (ajc$this.mTicketDialog != null) {
            ajc$this.mTicketDialog.dismiss();
            ajc$this.mTicketDialog = null;
        }
        ajc$this.hidePayDefinitionDialog();
        ajc$this.hidePaySpeedDialog();
        if (ajc$this.mVodReportProxy != null) {
            ajc$this.mVodReportProxy.onDestroy();
        }
        if (ajc$this.mP2pPlayerMgr != null) {
            ajc$this.mP2pPlayerMgr.recycle();
        }
    }

    @WithTryCatchRuntime
    public void pressBackIcon() {
        weave(new PlayerData$AjcClosure105(new Object[]{this, jp("pressBackIcon")}));
    }

    static final void pressBackIcon_aroundBody104(PlayerData ajc$this, JoinPoint joinPoint) {
        if (!ajc$this.pressBackKey()) {
            Activity activity = ajc$this.mActivity.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /** True when the key was used here: a full-screen player goes back to half screen. */
    @WithTryCatchRuntime
    public boolean pressBackKey() {
        return Conversions.booleanValue(weave(new PlayerData$AjcClosure107(new Object[]{this, jp("pressBackKey")})));
    }

    static final boolean pressBackKey_aroundBody106(PlayerData ajc$this, JoinPoint joinPoint) {
        if (ajc$this.mVodReportProxy != null) {
            ajc$this.mVodReportProxy.onBackPressed();
        }
        if (ajc$this.isFullScreen && !ajc$this.isScreenLocked) {
            // turns the page upright, as the full-screen button does (the layer follows the turn)
            ajc$this.mPlayerLayer.mPlayerCenter.changeFullScreen();
            return true;
        }
        return ajc$this.isScreenLocked;
    }

    /** The page tells whether the video is the last (first) of its list; the source task reads it. */
    public void isLastOne(boolean isLastOne) {
        isPlayLast = isLastOne;
    }

    public void isFirstOne(boolean isFirstOne) {
        isPlayFirst = isFirstOne;
    }

    /** The page's video and recommendation data per category, for the play reports. */
    public void setVideoEntity(Map<CategoryBean, PlayerVideoEntity.VideoRecommendInfo> videoEntity) {
        if (mVodReportProxy != null) {
            mVodReportProxy.setVideoEntity(videoEntity);
        }
    }

    public void setRecommendEntity(Map<CategoryBean, PlayerRecommendEntity> recommendEntity) {
        if (mVodReportProxy != null) {
            mVodReportProxy.setRecommendEntity(recommendEntity);
        }
    }

    /**
     * A list of videos of one section (episodes, clips, previous or next list) with the lookups the
     * tasks use.
     */
    public static class SelectionData {
        private int dataType;
        private List<PlayerVideoBean> list;
        private CategoryBean category;

        public static SelectionData newInstance() {
            return new SelectionData();
        }

        public SelectionData setDataType(int dataType) {
            this.dataType = dataType;
            return this;
        }

        public SelectionData setList(List<PlayerVideoBean> list) {
            this.list = list;
            return this;
        }

        public SelectionData setCategory(CategoryBean category) {
            this.category = category;
            return this;
        }

        public int getDataType() {
            return dataType;
        }

        public List<PlayerVideoBean> getList() {
            return list;
        }

        public CategoryBean getCategory() {
            return category;
        }

        /** Index of the video in the list, -1 when it is not there. */
        public int findIndex(String videoId) {
            if (list != null && videoId != null) {
                for (int i = 0; i < list.size(); i++) {
                    PlayerVideoBean bean = list.get(i);
                    if (bean != null && videoId.equals(bean.videoId)) {
                        return i;
                    }
                }
            }
            return -1;
        }

        public PlayerVideoBean findByVid(String videoId) {
            int index = findIndex(videoId);
            return index < 0 ? null : list.get(index);
        }

        /** The video after the given one, null at the end or when it is not there. */
        public PlayerVideoBean getNextByVid(String videoId) {
            int index = findIndex(videoId);
            return index < 0 || index + 1 >= list.size() ? null : list.get(index + 1);
        }

        public PlayerVideoBean getPreByVid(String videoId) {
            int index = findIndex(videoId);
            return index <= 0 ? null : list.get(index - 1);
        }
    }

    public static class ShortUrl {
        public interface GenCallBack {
            void finished(String url);
        }
    }
}
