/*
 * Keeps the shared state of one on-demand video player screen and routes its events. Most state
 * lives in public fields that the task objects built in the constructor read and write, so the
 * field values set here drive how playback is requested, retried and resumed. The constructor
 * attaches listeners to the main, ad and inner-ad players, so prepare, start, pause, buffer, tick,
 * error and completion events come into handler methods here, which update the view, the stats
 * reporter, the p2p manager and the definition task. The lifecycle callbacks record a numeric
 * lifecycleState, pause and resume playback, and save or restore the auto-stop countdown in
 * preferences; onDestroy ends by calling release. The remaining code handles pay and login routes
 * and their results, screenshots with a QR strip, share dispatch, frame-preview data and a small
 * recommendation playlist type.
 */
package com.rallerel.player.dataview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.rallerel.imgo.ImgoApplication;
import com.rallerel.imgo.abroad.AbroadConfig;
import com.rallerel.imgo.aop.VodFlowBeforeExcuteAnnotation;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.event.bus.EventBus;
import com.rallerel.imgo.flow.FlowDialogHelper;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.GlobalState;
import com.rallerel.imgo.global.UserManager;
import com.rallerel.imgo.log.PlayLog;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.log.workflow.WorkFlowReporter;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.redpacket.manager.RedPacketManager;
import com.rallerel.imgo.sr.DefaultSaver;
import com.rallerel.imgo.sr.Saver;
import com.rallerel.imgo.sr.StateSaveable;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.BitmapUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.LogMessageUtil;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.NumberUtil;
import com.rallerel.imgo.util.ObjectUtil;
import com.rallerel.imgo.util.PermissionUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.QrCodeUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ShutterUtil;
import com.rallerel.imgo.util.SkipSetting;
import com.rallerel.imgo.util.StorageUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.imgo.vod.AuthResult;
import com.rallerel.imgo.vod.CreditsToastEntity;
import com.rallerel.imgo.vod.PlayerAuthDataEntity;
import com.rallerel.imgo.vod.PlayerAuthRouterEntity;
import com.rallerel.imgo.widget.ImgoAlertDialog;
import com.rallerel.imgo.widget.ImgoDialog;
import com.rallerel.media.report.ReportParams;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.data.ScreenShotClickData;
import com.rallerel.mpdt.executor.TaskExecutor;
import com.rallerel.mpdt.statistics.bigdata.ClickReporter;
import com.rallerel.mpdt.statistics.bigdata.EventReporter;
import com.rallerel.mpdt.statistics.bigdata.RequestParamBuilder;
import com.rallerel.mpdt.statistics.vip.VipReporter;
import com.rallerel.player.R;
import com.rallerel.player.barrage.BarrageConfig;
import com.rallerel.player.barrage.mvp.BarragePresenter;
import com.rallerel.player.base.PlayerLifecycle;
import com.rallerel.player.bean.CategoryListBean;
import com.talvibex.reconfiguration.activity.details.video.PlayerRealUrlEntity;
import com.rallerel.player.bean.ShareInfo;
import com.rallerel.player.bean.VideoInfoEntity;
import com.rallerel.player.bean.VodRecommendCategoryEntity;
import com.rallerel.player.bean.VodVideoCategoryEntity;
import com.rallerel.player.bean.VodVideoRecommendDataBean;
import com.rallerel.player.callback.ControlCallback;
import com.rallerel.player.callback.RecommendCallback;
import com.rallerel.player.callback.listener.OnBufferListener;
import com.rallerel.player.callback.listener.OnChangeSourceListener;
import com.rallerel.player.callback.listener.OnCompletionListener;
import com.rallerel.player.callback.listener.OnErrorListener;
import com.rallerel.player.callback.listener.OnInfoListener;
import com.rallerel.player.callback.listener.OnLongPressListener;
import com.rallerel.player.callback.listener.OnPauseListener;
import com.rallerel.player.callback.listener.OnPreparedListener;
import com.rallerel.player.callback.listener.OnProgressChangeListener;
import com.rallerel.player.callback.listener.OnSeekCompleteListener;
import com.rallerel.player.callback.listener.OnStartListener;
import com.rallerel.player.callback.listener.OnTickListener;
import com.rallerel.player.callback.listener.OnWarningListener;
import com.rallerel.player.dlna.DLNAManager;
import com.rallerel.player.dlna.mvp.DLNAView;
import com.rallerel.player.dlna.util.DLNAViewUtil;
import com.rallerel.player.dlna.widget.DLNAPanel;
import com.rallerel.player.event.PlayerEvent;
import com.rallerel.player.layout.ReportLayer;
import com.rallerel.player.layout.ViewLayer;
import com.rallerel.player.network.NetStatusListener;
import com.rallerel.player.network.NetworkMonitor;
import com.rallerel.player.p2p.P2pPlayerManager;
import com.rallerel.player.p2p.P2pSwitch;
import com.rallerel.player.provider.LocalVideoProvider;
import com.rallerel.player.provider.PlayerCallback;
import com.rallerel.player.provider.ProviderRegistry;
import com.rallerel.player.provider.ShareProvider;
import com.rallerel.player.report.vod.AdReportCallback;
import com.rallerel.player.report.vod.PlayReporter;
import com.rallerel.player.report.vod.PlayStatsCollector;
import com.rallerel.player.report.vod.VodReporter;
import com.rallerel.player.task.PlayerAdTask;
import com.rallerel.player.task.PlayerAsyncTask;
import com.rallerel.player.task.PlayerDefinitionTask;
import com.rallerel.player.task.PlayerRequestTask;
import com.rallerel.player.task.PlayerSwitchTask;
import com.rallerel.player.task.PlayerUrlTask;
import com.rallerel.player.task.PlayerVideoTask;
import com.rallerel.player.utils.PlayerCountDownTimer;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.player.widget.VodTicketDialog;
import com.rallerel.router.core.RouteBuilder;
import com.teltenix.ads.api.HideAdReason;
import com.teltenix.ads.api.NoticeControlEvent;
import com.teltenix.ads.api.manager.AdManager;
import com.cyvenor.downloader.FreeFlowConfig;
import com.cyvenor.downloader.p2p.ImgoP2pTask;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.callback.BitmapCallback;
import com.cyvenor.task.TaskListener;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Implements the save, lifecycle and player-callback contracts; the lifecycle methods keep
 * lifecycleState in step (1 create, 2 start, 3 resume, 4 pause, 5 stop, 6 destroy), and k_status
 * reads that value.
 */
public class PlayerData implements StateSaveable, PlayerLifecycle,
        PlayerCallback {

    public static final String PLACEHOLDER_ID = "12345678";
    /**
     * String keys published for callers; none of these key constants is read anywhere inside this
     * class.
     */
    public static final String KEY_VIDEO_ID = "videoId";
    public static final String KEY_CLIP_ID = "clipId";
    public static final String KEY_PL_ID = "plId";
    public static final String KEY_DATA_TYPE = "dataType";
    public static final String KEY_KEEP_PLAY = "keepPlay";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_LOCAL_PLAY_VIDEO_ID = "localPlayVideoId";
    public static final String KEY_LOCAL_VIDEO_WATCH_TIME = "localVideoWatchTime";
    public static final String KEY_DRM_STATUS = "drmStatus";
    public static final String KEY_BARRAGE = "barrage";
    public static final String KEY_START_TIME = "start_time";
    public static final String KEY_DID = "did";
    public static final String KEY_SUUID = "suuid";
    public static final String KEY_PLAY_TYPE = "playType";
    public static final String KEY_HDTS = "hdts";
    public static final String KEY_ROOM_ID = "roomid";
    /**
     * 登录界面
     */
    public static final int REQUEST_CODE_LOGIN = 200;
    /**
     * 支付界面
     */
    public static final int REQUEST_CODE_PAY = 201;
    /**
     * h5界面
     */
    public static final int REQUEST_CODE_WEB = 203;
    /**
     * Further public keys and flags that this class itself never reads.
     */
    public static final String KEY_IS_OWNER = "isowner";
    public static final String KEY_VF = "vf";
    public static final int FLAG_ONE = 1;
    public static final int FLAG_THREE = 3;
    /**
     * Sentinel meaning "no value"; lastSeekIndex starts with it.
     */
    public static final int NO_VALUE = -1000;
    /**
     * Close-type constants; 3 (CLOSE_TYPE_NONE) matches the default of autoStopType, and onResume
     * and onPause treat 3 as "no auto-stop timer", skipping both restore and persistence.
     */
    public static final int CLOSE_TYPE_A = 1;
    public static final int CLOSE_TYPE_B = 2;
    // 无定时关闭
    public static final int CLOSE_TYPE_NONE = 3;
    /**
     * Preference keys that onPause writes and onResume reads, so an auto-stop countdown survives
     * the activity going to the background.
     */
    private static final String KEY_AUTO_STOP_PAUSE_TIME = "sp_key_auto_stop_pause_time";
    private static final String KEY_AUTO_STOP_TICK_TIME = "sp_key_auto_stop_tick_time";
    private static final String KEY_AUTO_STOP_CLOSE_TYPE = "sp_key_auto_stop_close_type";
    /**
     * Default number of automatic retries that onPlayerError allows before it shows the final
     * error.
     */
    public static final int DEFAULT_RETRY_LIMIT = 2;
    public static final String LOG_TAG = PlayerData.class.getSimpleName();

    /**
     * Receives ad progress, ad errors, back presses and pay success; every use checks it for null
     * first.
     */
    public AdReportCallback adCallback;
    public TaskListener playTask;
    public TaskListener uploadTask;
    public TaskListener reportTask;
    public ImgoHttpParams httpParams;
    /**
     * True when the activity paused before the main player was prepared; onVideoPrepared then
     * skips start, and handleActivityResume clears it while an ad is showing or when playback
     * resumes.
     */
    public boolean mPauseAfterPrepared;
    /**
     * Whether playback should restart on the next resume; set in handleActivityPause and forced
     * true by restartPlayback.
     */
    public boolean mPlayingState;
    /**
     * Set on the first rendered frame; handleActivityResume shows the play button only after this,
     * and isVideoReady also requires it.
     */
    public boolean renderStarted;
    /**
     * True between onPause and onResume; onNetworkChanged ignores plain network changes while set,
     * and isScreenshotActive skips its shutter effects.
     */
    public boolean pausedByActivity;
    /**
     * Cleared when the main video starts; onVideoPause sends the pause-player event to the ad
     * manager only while it is true.
     */
    public boolean adPlaying;
    /**
     * Set after a pay success during an ad; onVideoRenderStart consumes it to refresh the layout
     * once.
     */
    public boolean needsRefresh;
    public String mLocalPath;
    /**
     * Numeric lifecycle stage from 1 to 6, written only by the PlayerLifecycle callbacks.
     */
    public int lifecycleState;
    public ControlCallback controlListener;
    /**
     * True while long-press double speed is on; buffering then shows an extra toast, and several
     * paths end the speed-up when it is set.
     */
    public boolean playingAtDoubleSpeed;
    // 正在截屏
    public boolean screenShotSaving;
    /**
     * True while the control panel is shown (onPlayerShown) and false after onPlayerHidden.
     */
    public boolean resumed;
    /**
     * Set when the video player reports completion with a non-zero state.
     */
    public boolean completed;
    /**
     * release stops the p2p service only when this is true.
     */
    public boolean p2pActive;
    public boolean ticketConsumed;
    /**
     * Set when the left auth button opens login; handlePayResult restarts playback while it is
     * set, and showVipDialog and restartPlayback clear it.
     */
    boolean waitingForLogin;
    public boolean previewMode;
    public Map<CategoryListBean, VodVideoCategoryEntity.VideoRecommendInfo> categoryRecommendInfos;
    public boolean mLiveLoop;
    /**
     * Reset to 0 together with the other retry counters in resetRetryCounters.
     */
    public int pendingRetry;
    public String videoId;
    public String clipId;
    public String fromSource;
    public int positionCache;
    public int lastPosition;
    public String plId;
    @Nullable
    public Integer startPosition;
    public int adCountA;
    public int adCountB;
    public int adCountC;
    public String apText;
    public String aqText;
    public boolean arFlag;
    public String atText;
    public int auCount;
    public String avText;
    public ImgoDialog screenShotPermissionDialog;
    /**
     * One-shot start offset in milliseconds that onVideoPrepared seeks to when seekPending is
     * still true.
     */
    public int lastSeekPos;
    public int recommendIndex;
    public int recommendCount;
    public CategoryListBean curRecommendCategory;
    public VodVideoRecommendDataBean currentRecommend;
    public VideoInfoEntity.VideoInfo videoInfo;
    public PlayerAuthDataEntity authData;
    /**
     * Head and tail points for the current video; getHeadPoint picks the first entry of type 1 and
     * getTailPoint the first of type 2.
     */
    public List<PlayerAuthDataEntity.PointEntity> pointEntities;
    /**
     * Auth buttons last used by buyVip; gotoPay marks the pay page as single purchase only when
     * this tag is 10002.
     */
    public PlayerAuthDataEntity.AuthButtons authButtons;
    public PlayerRealUrlEntity realUrlEntity;
    public PlayerRealUrlEntity backupUrlEntity;
    // 所有的清晰度列表
    public List<PlayerAuthRouterEntity> routerList;
    // 当前选中的清晰度
    public PlayerAuthRouterEntity selectedRouter;
    /**
     * Cleared by resetPlayData together with the other per-play URL state.
     */
    public PlayerAuthRouterEntity fallbackRouter;
    /**
     * Play server address; onWarningMessageRetry takes the host part of it for the svrip report
     * parameter.
     */
    public String serverUrl;
    public String videoUrl;
    public String localPlayUrl;
    public String shareUrl;
    public String sourceUrl;
    public String localCacheKey;
    public String clipUrl;
    public String hlsUrl;
    public String extraKey;
    public Map<CategoryListBean, VodRecommendCategoryEntity> categoryRecommends;
    public boolean isLive;
    /**
     * True while playing from a recommendation list; the tick handler then uses the tail-range
     * pause logic instead of the next-video tip.
     */
    public boolean playingRecommend;
    public String loginSource;
    public int playCount;
    public String lastPlayedVideoId;
    /**
     * Optional peer-to-peer download manager; every use is guarded by a null check.
     */
    public P2pPlayerManager p2pManager;
    /**
     * Login state as last reported by UserInfoListener or recomputed in handleActivityResult.
     */
    public boolean userLogined;
    public boolean autoStopActive;
    public boolean autoStopTriggered;
    public boolean h265Enabled;
    public BarragePresenter barragePresenter;
    /**
     * One-shot flag: onPlayerShown sends the chat-entry click report once and clears it; volatile
     * so a write from another thread is seen.
     */
    public volatile boolean pendingHallReport;
    /**
     * Chooses what stopDlnaCasting resumes: the ad task when true, the video task otherwise.
     */
    public boolean dlnaFallback;
    public String sourceParam;
    public String sourceParam2;
    public String shareParam;
    /**
     * Time of the last onStop in epoch milliseconds; handleActivityResume compares it with now and
     * then zeroes it.
     */
    public long activityStoppedTime;
    public String pageSource;
    public int seekCount;
    public int bufferCount;
    public boolean fromPush;
    public boolean dlnaConnected;
    public boolean screenLocked;
    /**
     * Running auto-stop countdown or null; created through createAutoStopTimer, paused in onPause,
     * cancelled in release.
     */
    public PlayerCountDownTimer autoStopTimer;
    /**
     * Auto-stop bookkeeping: the time of the last pause, the time of the last resume check, and
     * the remaining milliseconds, which each tick refreshes and onPause persists.
     */
    private long autoStopPauseTime;
    private long autoStopNow;
    private long autoStopTickTime;
    /**
     * Frame-preview data: the entity, the loaded bitmaps, a per-image load state, and parsed size
     * and second arrays handed to the view in setFrameEntity.
     */
    private PlayerAuthDataEntity.FrameEntity frameEntity;
    private Bitmap[] frameBitmaps;
    private int[] frameStates;
    private int[][] frameImgSizes;
    private int[][] frameSeconds;
    /**
     * Automatic retries used so far for the current play; onPlayerError compares it with
     * maxRetryCount, and replay and resetRetryCounters set it back to 0.
     */
    public int retryCount;
    public int ceRetry;
    public int playbackProgress;
    public String sessionToken;
    public String ckPath;
    public ShareInfo shareBean;
    /**
     * Playlist whose next entry is offered near the end of the video and used by list clicks and
     * the 4096 message.
     */
    public RecommendPlaylist curPlaylist;
    /**
     * Playlist shown by the 4096 message in recommend mode; cleared when recommend mode ends and
     * in resetPlayData.
     */
    public RecommendPlaylist prevPlaylist;
    /**
     * Playlist used by playNextRecommend; release drops it.
     */
    public RecommendPlaylist recommendPlaylist;
    public int adCountD;
    public int azCount;
    public int beCount;
    public int retryTotal;
    public String lastScreenShotPath;
    public float currentSpeed;
    public AdManager adManager;
    public RecommendCallback recommendController;
    public UserInfoListener userInfoListener;
    /**
     * Carries the last error extra code, reset to 0 on replay and retry reset and set on each
     * automatic retry.
     */
    public ReportParams reportParams = new ReportParams();
    public String videoName = "";
    public int playType = 1;
    /**
     * Lets lastSeekPos be applied only on the first prepare; onVideoPrepared clears it after
     * seeking.
     */
    public boolean seekPending = true;
    public boolean autoPlayDefault = Constants.AUTO_PLAY_DEFAULT;
    public boolean allowRetry = true;
    /**
     * Guards the recommend-mode tail pause so the player pauses only once per play.
     */
    public boolean outerNotifyPaused = false;
    public int lastSeekIndex = NO_VALUE;
    public List<Integer> seekPoints = new ArrayList<>();
    public List<String> categoryNames = new ArrayList<>();
    public AuthResult authClickInfo = new AuthResult();
    /**
     * Base pay page address; gotoPay appends a query string to it.
     */
    public String payUrl = "https://pay.example/pay/aphone/index.html";
    /**
     * Retry limit compared with retryCount; starts at DEFAULT_RETRY_LIMIT.
     */
    public int maxRetryCount = DEFAULT_RETRY_LIMIT;
    /**
     * Server host list for reports, built up across retries as "&svrip=" plus hosts joined by
     * commas and cleared on the final failure.
     */
    public String svrIpParam = "";
    public int playedSeconds = 0;
    public String downloadPath = "";
    /**
     * Two endpoint strings that this class never reads.
     */
    public String[] serverUrls = {"http://api.example/v8/video/getSource",
            "https://backup.example/v8/video/getSource"};
    /**
     * Play state code: 2 during an automatic retry, 3 after a retry click, 5 after replay.
     */
    public int playState = 1;
    /**
     * Speed choices in descending order from 2.0 down to 0.5.
     */
    public float[] speedOptions = {2.0F, 1.5F, 1.25F, 1.0F, 0.5F};
    public float playbackSpeed = 1.0F;
    public float defaultSpeed = 1.0F;
    /**
     * Auto-stop mode: 3 means none, 4 sets the close type without a countdown, 5 and 6 run a
     * countdown whose default lengths are 30 and 60 minutes.
     */
    public int autoStopType = 3;
    /**
     * Copied from autoStopType when the object is built, so it starts at 3.
     */
    public int autoStopPending = autoStopType;
    public boolean autoStopEpisodeMode = false;
    public boolean autoStopFinished = false;
    /**
     * Re-armed on seek completion when episode mode is on and the auto-stop type is 4.
     */
    public boolean autoStopCheck = true;
    /**
     * Passed to the view in setVideoInfo so page-view ids the view produces reach the stats
     * reporter.
     */
    private ReportLayer.ViewReportCallback viewReportCallback = new ReportLayer.ViewReportCallback() {
        @Override
        public void onReport(String pageId) {
            PlayerData.this.statsReporter.reportView(pageId);
        }
    };
    /**
     * Handles the error layout's retry and web-link actions.
     */
    public ViewLayer.ViewListener viewListener = new ViewLayer.ViewListener() {
        @Override
        public void onRetry(Object params) {
            // A retry click first resets the red packet state and the retry counters and records a
            // play mode of 2, whatever params holds.
            LogWorkFlow.d("00", getClass().getName(), LogMessageUtil.join("initPlayer", "onClick", "retry"));
            RedPacketManager.getInstance().reset();
            PlayerData.this.resetRetryCounters();
            PlayerData.this.retryByClick();
            PlayerData.this.setPlayMode(2);
            // Only an Integer error code restarts loading; any other value stops after the resets
            // above.
            if (params != null && params instanceof Integer) {
                int code = (Integer) params;
                PlayerData.this.playState = 3;
                PlayerData.this.playerView.hideErrorLayout();
                PlayerData.this.playerView.showLoading();
                // Codes 0, 1, 7, 8 and 9 repeat the whole play request, 2 to 6 only fetch the play
                // URL again, and 10 sets arFlag before a full request; other codes leave the
                // loading view shown with nothing started.
                switch (code) {
                    case 0:
                    case 1:
                    case 7:
                    case 8:
                    case 9:
                        PlayerData.this.requestTask.requestPlay(false);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        PlayerData.this.urlTask.reloadUrl();
                        break;
                    case 10:
                        PlayerData.this.arFlag = true;
                        PlayerData.this.requestTask.requestPlay(false);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onOpenWeb(@NonNull Object code) {
            // Opens the given code as a web page with REQUEST_CODE_WEB; handleActivityResult has
            // no branch of its own for that code.
            new RouteBuilder().setPath("/mgtv/WebActivity")
                    .putString("url", UrlUtil.buildUrl(code.toString())).build()
                    .navigate(PlayerData.this.activity, REQUEST_CODE_WEB);
        }
    };
    public Activity activity;
    public PlayerView playerView;
    public TaskStarter httpClient;
    public PlayerHandler handler;
    public PlayerRequestTask requestTask;
    public PlayerUrlTask urlTask;
    public PlayerVideoTask videoTask;
    public PlayerAsyncTask asyncTask;
    public PlayerAdTask adTask;
    public PlayerSwitchTask switchTask;
    public PlayerDefinitionTask definitionTask;
    public ImgoPlayer videoPlayer;
    public ImgoPlayer adPlayer;
    // 内嵌广告播放器
    public ImgoPlayer adInnerPlayer;
    public FrameLayout adLayout;
    public boolean playerReady;
    public int definition;
    public VodReporter statsReporter;
    public PlayReporter statsTracker;
    public PlayStatsCollector speedController;
    public EventReporter bigDataStatistics;
    public EventClickData shareClickData;
    public NetworkMonitor networkMonitor;

    /**
     * Wiring order matters: the view gets this object before the tasks are built, the players are
     * taken from the view before listeners are attached, and the network monitor starts last and
     * is stopped in onDestroy.
     */
    public PlayerData(Activity activity, PlayerView playerView) {
        this.activity = activity;
        this.playerView = playerView;
        httpClient = new TaskStarter(activity);
        handler = new PlayerHandler(this);
        this.playerView.setPlayerData(this);
        requestTask = new PlayerRequestTask(this, this.playerView);
        urlTask = new PlayerUrlTask(this, this.playerView);
        videoTask = new PlayerVideoTask(this, this.playerView);
        asyncTask = new PlayerAsyncTask(this, this.playerView);
        adTask = new PlayerAdTask(this, this.playerView);
        switchTask = new PlayerSwitchTask(this, this.playerView);
        definitionTask = new PlayerDefinitionTask(this, this.playerView);
        videoPlayer = this.playerView.getVideoPlayer();
        adPlayer = this.playerView.getAdPlayer();
        adInnerPlayer = this.playerView.getAdInnerPlayer();
        adLayout = this.playerView.getAdLayout();
        // The flow tip view is optional, so its listener is attached only when it exists.
        if (this.playerView.flowTipView != null) {
            this.playerView.flowTipView.setListener(switchTask.listener);
        }
        setupVideoPlayerListeners();
        setupAdPlayerListeners();
        setupAdInnerPlayerListeners();
        registerUserInfoListener();
        playerView.setOnViewListener(viewListener);

        // Read by onLongPressStart, which starts double speed only once this is true.
        playerReady = true;
        PlayerUtil.setPlayerCreated(true);
        // The initial definition comes from the request task, and checkDefinitionRouters later
        // lowers it.
        definition = requestTask.getDefaultDefinition();
        statsReporter = new VodReporter(videoPlayer);
        // statsTracker refers to the same VodReporter object, so setPlayMode, playVideo and
        // setFirstPlay calls through either field reach one reporter.
        statsTracker = statsReporter;
        statsReporter.setEnabled(true);
        statsTracker.setEnabled(true);
        speedController = new PlayStatsCollector();
        bigDataStatistics = EventReporter.getInstance(ImgoApplication.getContext());
        shareClickData = new EventClickData("share", "");
        // Network availability changes seen by the player are handled in onNetworkChanged.
        videoPlayer.setOnNetStatusChangedListener(new NetStatusListener() {
            @Override
            public void onNetStatusChanged(boolean networkChanged, boolean isAvaiable) {
                PlayerData.this.onNetworkChanged(networkChanged, isAvaiable);
            }
        });

        networkMonitor = new NetworkMonitor(this.activity);
        // Network type changes from the monitor go to the ad task only.
        networkMonitor.setOnNetworkTypeChangedListener(new NetworkMonitor.OnNetworkTypeChangedListener() {
            @Override
            public void onNetworkTypeChanged(int netWorkType) {
                PlayerData.this.adTask.onNetworkTypeChanged(netWorkType);
            }
        });
        networkMonitor.start();
    }

    /**
     * Returns a new DefaultSaver on every call.
     */
    @NonNull
    @Override
    public Saver getSaver() {
        return new DefaultSaver();
    }

    /**
     * Routes each event of the main video player into a method of this class, often also notifying
     * the view.
     */
    public void setupVideoPlayerListeners() {
        videoPlayer.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                PlayerData.this.onVideoPrepared(PlayerData.this.videoPlayer);
            }
        });

        videoPlayer.setOnStartListener(new OnStartListener() {
            @Override
            public void onStart() {
                PlayerData.this.onVideoStart();
                PlayerData.this.playerView.onPlayerStart();
            }
        });

        videoPlayer.setOnPauseListener(new OnPauseListener() {
            @Override
            public void onPause() {
                PlayerData.this.onVideoPause();
                PlayerData.this.playerView.onPlayerPause();
            }
        });

        videoPlayer.setOnSeekCompleteListener(new OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                PlayerData.this.onVideoSeekComplete(PlayerData.this.videoPlayer);
            }
        });

        // Errors go to onPlayerError and false is returned to the player.
        videoPlayer.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(int what, int type) {
                PlayerData.this.onPlayerError(PlayerData.this.videoPlayer, what, type);
                return false;
            }
        });

        // A non-zero state marks the play as completed; states 30020, 30030, 30031 and 30032 are
        // then sent to onPlayerError with the flag as extra, so a completion with state 30030
        // causes a retry rather than the end view.
        videoPlayer.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(int state, int flag) {
                if (state != 0) {
                    PlayerData.this.completed = true;
                }
                if (state != 30020 && state != 30030 && state != 30031 && state != 30032) {
                    PlayerData.this.onVideoCompletion(PlayerData.this.videoPlayer);
                } else {
                    PlayerData.this.onPlayerError(PlayerData.this.videoPlayer, state, flag);
                }
            }
        });

        // Drag events show, move and hide the seek preview; the three-argument onPlayProgressError
        // turns the drag position into milliseconds.
        videoPlayer.setOnProgressChangeListener(new OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(boolean fromUser) {
                PlayerData.this.onProgressTouchStart(PlayerData.this.videoPlayer, fromUser);
            }

            @Override
            public void onProgressChanged(boolean fromUser, int progress) {
                PlayerData.this.onPlayProgressError(PlayerData.this.videoPlayer, fromUser, progress);
            }

            @Override
            public void onStopTrackingTouch(boolean fromUser) {
                PlayerData.this.onProgressTouchEnd(PlayerData.this.videoPlayer, fromUser);
            }
        });

        videoPlayer.setOnBufferListener(new OnBufferListener() {
            @Override
            public void onBufferStart(int extra) {
                PlayerData.this.onVideoStartBuffer(extra);
            }

            @Override
            public void onBufferEnd(int extra) {
                PlayerData.this.onVideoEndBuffer(extra);
            }

            // Buffer URL callbacks are ignored.
            @Override
            public void onBufferUrl(String reason) {
            }
        });

        videoPlayer.setOnInfoListener(new OnInfoListener() {
            @Override
            public boolean onInfo(int what, int extra) {
                // Info code 5 becomes warning 80000001, 900 goes to onVideoRenderStart and may
                // reveal the screenshot button, 10011 shows the player version, and other codes
                // are ignored.
                switch (what) {
                    case 5:
                        PlayerData.this.onWarningCode(80000001, extra, "");
                        break;
                    case 900:
                        PlayerData.this.onVideoRenderStart(PlayerData.this.videoPlayer, what, extra);
                        // The screenshot button appears only when the control layout and button
                        // exist, the user preference is on and the player supports screenshots.
                        if (PlayerData.this.playerView.controlLayout != null
                                && PlayerData.this.playerView.controlLayout.screenShotButton != null
                                && PreferencesUtil.getBoolean("pref_key_screen_shot_switch", false)
                                && PlayerData.this.videoPlayer.isScreenShotEnabled()) {
                            PlayerData.this.playerView.controlLayout.screenShotButton.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 10011:
                        PlayerData.this.playerView.showPlayerVersion();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Ticks arrive every 1000 ms and feed the four-argument onPlayProgressError with position,
        // duration and seconds played.
        videoPlayer.setOnTickListener(new OnTickListener() {
            @Override
            public void onTick(int progress, int duration, int playedSeconds) {
                PlayerData.this.onPlayProgressError(PlayerData.this.videoPlayer, progress, duration, playedSeconds);
            }
        }, 1000);

        videoPlayer.setOnWarningListener(new OnWarningListener() {
            @Override
            public void onWarning(String uri, int errorType, int loadTime) {
                PlayerData.this.onWarningMessage(uri, errorType, loadTime);
            }

            @Override
            public void onWarningCode(int type, int time, String vid) {
                PlayerData.this.onWarningCode(type, time, vid);
            }
        });

        videoPlayer.setOnLongPressListener(new OnLongPressListener() {
            @Override
            public void onLongPressStart() {
                PlayerData.this.onLongPressStart();
            }

            @Override
            public void onLongPressEnd() {
                PlayerData.this.onLongPressEnd();
            }
        });

        // Source changes are handled by the async task; the failed callback passes only code and
        // extra.
        videoPlayer.setOnChangeSourceListener(new OnChangeSourceListener() {
            @Override
            public void onChangeSourceStart(String source, int code, int extra) {
                PlayerData.this.asyncTask.onChangeSourceStart(source, code, extra);
            }

            @Override
            public void onChangeSourceSuccess(String source, int code, int extra) {
                PlayerData.this.asyncTask.onChangeSourceSuccess(source, code, extra);
            }

            @Override
            public void onChangeSourceFailed(String source, int code, int extra) {
                PlayerData.this.asyncTask.onChangeSourceFailed(code, extra);
            }
        });

        // The DLNA listener is attached only when the view has a DLNA controller.
        if (playerView.dlnaController != null) {
            videoPlayer.setOnDLNAListener(playerView.dlnaController.getDLNAListener());
        }
    }

    /**
     * Reports the clicked item's id and name, then plays it from the current playlist.
     */
    @VodFlowBeforeExcuteAnnotation(bid = "01", isCompleteLog = false, isPublic = true, step = "40")
    public void doCurrentListItemClick(VodVideoRecommendDataBean itemDat) {
        HashMap<String, String> params = new HashMap<>();
        params.put("vid", itemDat.videoId);
        params.put("videoName", itemDat.name);
        WorkFlowReporter.report(params);

        RecommendPlaylist playList = curPlaylist;
        requestTask.playRecommend(itemDat, playList);
    }

    /**
     * Plays the given item from recommendPlaylist rather than from curPlaylist.
     */
    public void playNextRecommend(VodVideoRecommendDataBean recodBean) {
        RecommendPlaylist playlist = recommendPlaylist;
        requestTask.playRecommend(recodBean, playlist);
    }

    /**
     * Records what resume must restore and then quiets playback. With the player still preparing
     * and no ad showing, mPauseAfterPrepared and mPlayingState both become true, so prepare will
     * not start playback and handleActivityResume will.
     */
    public void handleActivityPause() {
        playerView.onActivityPause();
        if (adManager != null) {
            adManager.notifyEvent(NoticeControlEvent.PAUSE, "");
        }
        mPauseAfterPrepared = !videoPlayer.isPrepared();
        mPlayingState = videoPlayer.isPlaying() || (mPauseAfterPrepared && !isAdShowing());
        Logger.d(LOG_TAG, "onPause mPauseAfterPrepared:" + mPauseAfterPrepared
                + " mPlayingState:" + mPlayingState);
        stopP2pTask();
        // On a mobile connection loading is stopped instead of a plain pause.
        if (NetworkUtil.isMobileConnected()) {
            videoPlayer.stopLoading();
        } else {
            videoPlayer.pause();
        }

        // History is saved unless playback already completed.
        if (!videoPlayer.isComplete()) {
            requestTask.saveHistory();
        }
        requestTask.closeH5Ad();
        if (p2pManager != null) {
            p2pManager.onActivityPause();
            p2pManager.stopDownload();
        }
    }

    /**
     * Restores playback after the activity comes back, reloading the URL after a long stay in the
     * background.
     */
    public void handleActivityResume() {
        if (p2pManager != null && localPlayUrl == null) {
            p2pManager.onActivityResume();
        }
        long resumedTime = System.currentTimeMillis();
        long delta = resumedTime - activityStoppedTime;
        Logger.d(LOG_TAG, "resumePlay: "
                + "\nmActivityStoppedTime = " + activityStoppedTime
                + "\nresumedTime          = " + resumedTime
                + "\ndelta                = " + delta
                + "\nstandard             = 600000");

        // After 600000 ms (10 minutes) in the background the play URL is requested again. A zero
        // activityStoppedTime means the activity has not stopped since the last resume, so that
        // case is skipped.
        if (activityStoppedTime != 0L && delta >= 600000L) {
            LogWorkFlow.d("00", LOG_TAG, "resumePlay: handlerUrl()");
            // 长时间暂停后再进入，需要重新申请播放地址
            urlTask.reloadUrl();
        } else {
            LogWorkFlow.d("00", LOG_TAG, "resumePlay: resumePlay()");
        }
        // Zeroing the stop time makes a resume that had no onStop skip the reload check.
        activityStoppedTime = 0L;
        // While playback is blocked only the ad manager is told to resume.
        if (playerView.isPlaybackBlocked()) {
            if (adManager != null) {
                adManager.notifyEvent(NoticeControlEvent.RESUME, "");
            }
        } else {
            if (adManager != null) {
                adManager.notifyEvent(NoticeControlEvent.RESUME, "");
            }
            playerView.onActivityResume();
            // An ad is on screen, so the prepare-time pause no longer applies.
            if (mPauseAfterPrepared && isAdShowing()) {
                mPauseAfterPrepared = false;
            }
            // P2P downloading restarts only on Wi-Fi.
            if (NetworkUtil.isWifiConnected()) {
                startP2pTask();
            }

            // Restart only if playback was running at pause time; otherwise show the play button
            // when a frame has rendered and the video has not completed.
            if (mPlayingState) {
                mPauseAfterPrepared = false;
                videoPlayer.start();
                if (playerView.getBarragePlayerView() != null) {
                    playerView.getBarragePlayerView().resume();
                }
            } else if (!videoPlayer.isComplete() && renderStarted) {
                playerView.showPlayButton(1);
            }
        }
    }

    /**
     * Tears down owned helpers in order: the p2p manager (its service stopped only when active),
     * pending 4096 messages, the definition task, the HTTP status listener, per-play data, the
     * user listener, the auto-stop timer and finally the view.
     */
    public void release() {
        if (p2pManager != null) {
            if (p2pActive) {
                p2pManager.stopService();
            }
            p2pManager.destroy();
            p2pManager = null;
        }
        recommendController = null;

        if (handler != null) {
            handler.removeMessages(4096);
        }

        definitionTask.release();

        httpClient.setStatusListener((TaskListener) null);
        resetPlayData();
        recommendPlaylist = null;
        unregisterUserInfoListener();

        if (autoStopTimer != null) {
            autoStopTimer.cancel();
            autoStopTimer = null;
        }

        playerView.release();
    }

    /**
     * Needs a network, otherwise it only shows a toast; replay clears retry state, marks the next
     * play as a first play, requests a fresh URL and sets playState to 5.
     */
    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "37")
    public void replay() {
        if (NetworkUtil.isNetworkAvailable()) {
            LogWorkFlow.d("00", getClass().getName(), LogMessageUtil.join(new String[]{"onClick", "replay"}));
            retryCount = 0;
            reportParams.setLastErrorCodeExtra(0);
            if (statsTracker != null) {
                statsTracker.setFirstPlay(true);
            }
            urlTask.requestUrl();
            playState = 5;
            playerView.onReplay();
        } else {
            ToastUtil.show(R.string.network_unavaiLable);
        }
    }

    /**
     * Ignores clicks less than 1000 ms after the last accepted one, tracked as a Long in the view
     * tag. With tag 5000 a click at 5600 is dropped and the tag stays 5000, so a click at 6000
     * passes. Bottom tag 10010 opens login and sets waitingForLogin; other tags go through
     * showVipDialog.
     */
    public void onLeftButtonClick(@NonNull View v, @NonNull AuthResult btnClickInfos) {
        long time = System.currentTimeMillis();
        // 防连点
        if (v.getTag() == null || !(v.getTag() instanceof Long)
                || time - (Long) v.getTag() >= 1000L) {
            v.setTag(Long.valueOf(time));
            PlayerAuthDataEntity authData = btnClickInfos.authData;
            if (authData != null) {
                String event = btnClickInfos.videoId;
                if (authData.bottom.tag == 10010) {
                    waitingForLogin = true;
                    new RouteBuilder().setPath("/mgtv/ImgoLoginActivity").build()
                            .navigate(activity, REQUEST_CODE_LOGIN);
                    LogWorkFlow.d("00", getClass().getName(),
                            LogMessageUtil.join("authErrorForOthers", "onClick", "btnLogin"));
                } else {
                    int tag = authData.bottom.tag;
                    int what = btnClickInfos.code;
                    VipReporter.setPos("20303");
                    showVipDialog(tag, what, "", event);
                    VipReporter.setPos("20302");
                    statsReporter.reportVipClick(tag, "I", true);
                }
            }
        }
    }

    /**
     * Uses the first middle button's tag and text, so the middle list must hold at least one entry
     * or get(0) throws.
     */
    public void onMiddleButtonClick(@NonNull View v, @NonNull AuthResult btnClickInfos) {
        long time = System.currentTimeMillis();
        // 防连点
        if (v.getTag() == null || !(v.getTag() instanceof Long)
                || time - (Long) v.getTag() >= 1000L) {
            v.setTag(Long.valueOf(time));
            PlayerAuthDataEntity authData = btnClickInfos.authData;
            if (authData != null) {
                String event = btnClickInfos.videoId;
                int authType = btnClickInfos.code;
                VipReporter.setPos("20302");
                int tag = authData.middle.get(0).tag;
                showVipDialog(tag, authType, authData.middle.get(0).desc, event);
                statsReporter.reportVipClick(tag, "I", true);
            }
        }
    }

    /**
     * Uses the second middle button, so the list must hold at least two entries.
     */
    public void onRightButtonClick(@NonNull View v, @NonNull AuthResult btnClickInfos) {
        long time = System.currentTimeMillis();
        // 防连点
        if (v.getTag() == null || !(v.getTag() instanceof Long)
                || time - (Long) v.getTag() >= 1000L) {
            v.setTag(Long.valueOf(time));
            PlayerAuthDataEntity authData = btnClickInfos.authData;
            if (authData != null) {
                String event = btnClickInfos.videoId;
                int authType = btnClickInfos.code;
                int tag = authData.middle.get(1).tag;
                VipReporter.setPos("20301");
                showVipDialog(tag, authType, "", event);
                VipReporter.setPos("20302");
                statsReporter.reportVipClick(tag, "I", true);
            }
        }
    }

    /**
     * Starts a new reporting session with play mode 0 and a name built from "VOD_", the device id
     * and the current time, then requests playback.
     */
    public void startNewPlaySession() {
        setPlayMode(0);
        playVideo("VOD_" + AppInfoUtil.getDeviceId() + "_" + DateUtil.formatTime(System.currentTimeMillis()));
        requestTask.requestPlay(false);
    }

    /**
     * Maps a button tag to an action: 10001, 10002 and 10003 open the pay page as VIPFirst,
     * SingleFirst and VIPOnly, 10004 opens the ticket dialog with the operate text, and any other
     * tag opens the error page for actionType. It first clears waitingForLogin.
     */
    public void showVipDialog(int payMode, int actionType, String operate, String videoId) {
        waitingForLogin = false;
        switch (payMode) {
            case 10001:
                gotoPay(videoId, "VIPFirst", payUrl);
                break;
            case 10002:
                gotoPay(videoId, "SingleFirst", payUrl);
                break;
            case 10003:
                VipReporter.setPos("1");
                gotoPay(videoId, "VIPOnly", payUrl);
                break;
            case 10004:
                showTicketDialog(videoId, operate, payUrl);
                break;
            default:
                showPlayErrorPage(actionType, videoId);
                break;
        }
    }

    /**
     * Builds the pay page address as url plus "?" and a query of videoId (only when non-null),
     * iapType, sourceFrom and sourceType, wraps it with reporting fields and opens it with
     * REQUEST_CODE_PAY. Nothing happens when activity is null, as after onDestroy.
     */
    public void gotoPay(String videoId, String iapType, String url) {
        LogWorkFlow.e("00", getClass().getName(), LogMessageUtil.format(new String[]{"gotoPay",
                "videoId:" + videoId + ",iapType:" + iapType + ",redirectUrl:" + url}));
        if (activity != null) {
            RequestParamBuilder params = new RequestParamBuilder();
            if (videoId != null) {
                params.put("videoId", videoId);
            }
            params.put("iapType", iapType);
            params.put("sourceFrom", "player");
            params.put("sourceType", "VOD");
            String realUrl = url + "?" + params.build().toString();

            VipReporter mdptStats = VipReporter.getInstance(ImgoApplication.getContext());
            String sourceType;
            // iapType maps to the report source type: VIPFirst gives vip, SingleFirst or
            // SingleOnly give buy, VIPOnly gives exchange, and anything else gives vip.
            if (TextUtils.equals(iapType, "VIPFirst")) {
                sourceType = "vip";
            } else if (TextUtils.equals(iapType, "SingleFirst")
                    || TextUtils.equals(iapType, "SingleOnly")) {
                sourceType = "buy";
            } else if (TextUtils.equals(iapType, "VIPOnly")) {
                sourceType = "exchange";
            } else {
                sourceType = "vip";
            }

            String isBackFrom = "0";
            // A videoId of "0" overrides the mapping: VIPOnly with id "0" ends as source type vip
            // with isBackFrom "1".
            if (TextUtils.equals(videoId, String.valueOf(0))) {
                isBackFrom = "1";
                sourceType = "vip";
            }
            mdptStats.setPreview("0");
            String playerVersion = videoPlayer.getPlayerVersion();
            String clipId = "";
            String topListId = "";
            if (videoInfo != null) {
                clipId = videoInfo.clipId;
                topListId = videoInfo.fstlvlId;
            }
            String mpdtUrl = mdptStats.buildPayUrl(
                    realUrl,
                    Constants.AUTO_PLAY_DEFAULT,
                    AppInfoUtil.getVersionName(),
                    AppInfoUtil.getChannel(),
                    "I",
                    videoId,
                    "",
                    clipId,
                    fromSource,
                    "",
                    topListId,
                    "",
                    sourceType,
                    isBackFrom,
                    String.valueOf(definition),
                    playerVersion
            );

            new RouteBuilder().setPath("/mgtv/WebActivity")
                    .putString("url", mpdtUrl)
                    .putBoolean("singlepay", authButtons == null
                            ? false
                            : authButtons.tag == 10002).build().navigate(activity,
                    REQUEST_CODE_PAY);
        }
    }

    /**
     * Builds the ticket dialog; its confirm button dismisses it, consumes a ticket and reports the
     * click.
     */
    public void showTicketDialog(final String videoId, final String dialogText, final String url) {
        final VodTicketDialog dialog = new VodTicketDialog(activity,
                R.style.VodTicketDialog, R.layout.dialog_vod_ticket);

        dialog.setContent(dialogText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                PlayerData.this.consumeTicket(videoId, url);
                PlayerData.this.statsReporter.reportTicketClick("I");
            }
        });
    }

    /**
     * Spends a ticket for videoId. On success it restarts playback in a new session, as
     * startNewPlaySession does, after marking auth as changed and setting videoId and
     * ticketConsumed. Business error 10008 builds a dialog that offers VIP (VIPOnly with the same
     * url), other business errors build one showing the server message, and transport failures
     * show a toast.
     */
    public void consumeTicket(final String videoId, final String url) {
        LogWorkFlow.i("00", getClass().getName(),
                LogMessageUtil.format(new String[]{"consumeTicket", "videoId:" + videoId, "redirectUrl:" + url}));
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("videoId", videoId);
        httpClient.startTask("http://api.example/coupon/consume", params,
                new ImgoHttpCallBack<String>() {
                    @Override
                    public void previewCache(String res) {
                    }

                    @Override
                    public void success(String res) {
                        LogWorkFlow.i("00", getClass().getName(), LogMessageUtil.join(new String[]{"consumeTicket",
                                "onSuccess"}));
                        ToastUtil.showLong(res);
                        PlayerData.this.statsReporter.setAuthChanged(true);
                        PlayerData.this.videoId = videoId;
                        PlayerData.this.ticketConsumed = true;
                        PlayerData.this.setPlayMode(0);
                        PlayerData.this.playVideo("VOD_" + AppInfoUtil.getDeviceId() + "_"
                                + DateUtil.formatTime(System.currentTimeMillis()));
                        PlayerData.this.requestTask.requestPlay(false);
                        PlayerData.this.playerView.onTicketConsumed();
                    }

                    @Override
                    public void failed(String res, int statusCode, int errorCode, @Nullable String errorMsg,
                                       @Nullable Throwable throwable) {
                        if (getErrorType() == ImgoHttpCallBack.ErrorType.BUSINESS_ERROR) {
                            LogWorkFlow.e("00", getClass().getName(),
                                    LogMessageUtil.join("consumeTicket", "onError", "errorCode:" + errorCode,
                                            "errorMsg:" + errorMsg));
                            switch (errorCode) {
                                case 10008: {
                                    final ImgoAlertDialog dialog = new ImgoAlertDialog(PlayerData.this.activity);
                                    dialog.setMessage(PlayerData.this.activity.getResources()
                                            .getString(R.string.player_ticket_not_enough));
                                    dialog.setLeftButton(R.string.cancel_str, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.setRightButton(R.string.player_get_vip, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                            VipReporter.setPos("1");
                                            PlayerData.this.gotoPay(videoId, "VIPOnly", url);
                                            PlayerData.this.statsReporter.reportVipClick(10001, "I", true);
                                        }
                                    });
                                    break;
                                }
                                default: {
                                    final ImgoAlertDialog dialog1 = new ImgoAlertDialog(PlayerData.this.activity);
                                    dialog1.setMessage(errorMsg);
                                    dialog1.setLeftButton(R.string.player_iknow, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog1.dismiss();
                                        }
                                    });
                                    dialog1.setRightButtonVisible(false);
                                    break;
                                }
                            }
                        } else {
                            LogWorkFlow.e("00", getClass().getName(), LogMessageUtil.join("consumeTicket", "onFailure",
                                    "errorCode:" + statusCode, "errorMsg:" + errorMsg));
                            ToastUtil.show(R.string.player_operation_failed);
                        }
                    }
                });
    }

    /**
     * Opens the server error page for code `what` with REQUEST_CODE_PAY, so its result goes
     * through the pay branch of handleActivityResult.
     */
    public void showPlayErrorPage(int what, String videoId) {
        RequestParamBuilder params = new RequestParamBuilder();
        params.put("code", what);
        params.put("videoType", "vod");
        if (videoId != null) {
            params.put("videoId", videoId);
        }
        String url = "http://api.example/mobile/playerror?" + params.build().toString();

        new RouteBuilder().setPath("/mgtv/WebActivity")
                .putString("url", url).build().navigate(activity, REQUEST_CODE_PAY);
    }

    /**
     * Fed by UserInfoListener; it only logs and stores the state.
     */
    public void onUserLoginChanged(boolean loginState) {
        LogWorkFlow.e("00", getClass().getName(), LogMessageUtil.format(
                new String[]{"onUserLoginEvent", "Logined:" + loginState}));
        userLogined = loginState;
    }

    /**
     * Handles results of pages this player opened. Code 777 deals with the free-flow order, 10103
     * and 10104 are passed to the share SDK, and login or pay results refetch user info before
     * handlePayResult runs.
     */
    public void handleActivityResult(int requestCode, int resultCode, final Intent data) {
        LogWorkFlow.d("00", getClass().getName(), LogMessageUtil.join(
                new String[]{
                        "onActivityResult",
                        "requestCode:" + requestCode + ",resultCode:" + resultCode + "data:" + data
                }));
        if (requestCode == 777) {
            if (FreeFlowConfig.isOrderSucceeded()) {
                requestTask.requestPlay(false);
            }
            if (FreeFlowConfig.isFreeOrderEnabled() && PreferencesUtil.getBoolean("goto_pay_free", false)) {
                Intent broadcastIntent = new Intent("com.cyvenor.broadcast.ORDER_FREE_SUCCESS");
                LocalBroadcastManager.getInstance(activity).sendBroadcast(broadcastIntent);
                PreferencesUtil.putBoolean("goto_pay_free", false);
            }
        }
        // QQ / QQ空间分享回调
        if (10104 == requestCode || 10103 == requestCode) {
            ShareProvider share = ProviderRegistry.getShareProvider();
            if (ObjectUtil.notNull(share)) {
                Tencent.onActivityResultData(requestCode, resultCode, data, share.getUiListener());
            }
        }
        // Recomputed on every result: true only when the login page returned and the user is now
        // logged in, so any other request code clears it.
        userLogined = REQUEST_CODE_LOGIN == requestCode && UserManager.isLogined();
        try {
            if (resultCode == Activity.RESULT_OK || userLogined) {
                if (REQUEST_CODE_LOGIN == requestCode) {
                    LogWorkFlow.d("00", getClass().getName(), LogMessageUtil.join(new String[]{"onActivityResult",
                            "login callback"}));
                }
                // 登录、支付成功后刷新用户信息
                if ((REQUEST_CODE_LOGIN == requestCode || REQUEST_CODE_PAY == requestCode) && httpClient != null) {
                    HttpParams httpParams = new ImgoHttpParams();
                    httpParams.put("invoker", "hunantvphone");
                    httpClient.startTask("https://user.example/GetUserInfo", httpParams,
                            new ImgoHttpCallBack<UserInfo>() {
                                @Override
                                public void previewCache(UserInfo userInfo) {
                                }

                                @Override
                                public void success(UserInfo userInfo) {
                                    if (userInfo != null) {
                                        // The VIP flag of the refreshed user is passed as
                                        // handlePayResult's first argument.
                                        PlayerData.this.handlePayResult(userInfo.isVIP(), data);
                                    }
                                }
                            });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * fromPlayingAd receives the user's VIP flag here. While an ad shows, a non-VIP user stops
     * here and a VIP user triggers the ad pay-success path; during preview a non-VIP user also
     * stops. Playback restarts if the video is live, the user is VIP, the result carries
     * pay_success or login, a login was awaited, or an ad is showing.
     */
    public void handlePayResult(boolean fromPlayingAd, Intent data) {
        if (isAdShowing()) {
            if (!fromPlayingAd) {
                return;
            }
            if (adCallback != null) {
                adCallback.onPaySuccess();
            }
            needsRefresh = true;
            adManager.onPaySuccess();
        }
        if (playerView.isPreviewing() && !fromPlayingAd) {
            return;
        }

        boolean paySuccess = false;
        boolean loginFromH5 = false;
        if (data != null) {
            paySuccess = data.getBooleanExtra("pay_success", false);
            loginFromH5 = data.getBooleanExtra("login", false);
            LogWorkFlow.d("00", getClass().getName(), LogMessageUtil.join(new String[]{"onActivityResult",
                    "paySuccess:" + paySuccess + ",login:" + loginFromH5}));
        }
        if (isLive || UserManager.isVip() || loginFromH5 || paySuccess
                || waitingForLogin || userLogined || isAdShowing()) {
            restartPlayback();
        }
    }

    /**
     * Resets the reporter session with play mode 0 and auth changed, hides the auth view and
     * requests playback; mPlayingState is set so a later resume starts the player.
     */
    public void restartPlayback() {
        if (waitingForLogin) {
            waitingForLogin = false;
        }
        statsReporter.setPlayMode(0);
        statsReporter.setAuthChanged(true);
        statsReporter.resetSession();
        playerView.hideAuthView();
        requestTask.requestPlay(false);
        mPlayingState = true;
    }

    /**
     * Uses the free-try tips of the current auth result; the tips are reported even when null, but
     * the dialog opens only when they exist.
     */
    public void buyVip() {
        Logger.w("vip", "====:buyVip");
        AuthResult authClickInfo = requestTask.getAuthResult();
        if (authClickInfo != null) {
            authButtons = authClickInfo.authData.freeTryTips;
            statsReporter.reportAuthButtons(authButtons);
            int actionType = authClickInfo.code;
            if (authButtons != null) {
                int tag = authButtons.tag;
                VipReporter.setPos("20301");
                showVipDialog(tag, actionType, authButtons.desc, videoId);
                statsReporter.reportVipClick(tag, "I", true);
            }
        }
    }

    /**
     * Shows the controls, then adds chat, barrage, screenshot, definition and DLNA parts only when
     * no ad is playing; the ad is hidden for the video bar at the end and onPlayerHidden shows it
     * again.
     */
    public void onPlayerShown(int newPosition) {
        resumed = true;
        playerView.showControlPanel();
        playerView.hideCenterTips();
        if (adManager != null) {
            adManager.notifyEvent(NoticeControlEvent.RESUME, "");
        }
        if (!isAdShowing() && playerView.isFullScreen()) {
            playerView.showTopBar();
            playerView.showBottomBar();
        }
        playerView.showSideBar();
        playerView.showTitleBar();

        if (playerView.isFullScreen()) {
            playerView.hideMiniProgress();
            playerView.showLockButton();
            BarrageConfig.getInstance().reset();
            if (FreeFlowConfig.isFreeFlowUser() && playerView.flowTipView != null
                    && (!AppInfoUtil.isAbroad() || !AbroadConfig.getInstance().isEnabled())) {
                playerView.flowTipView.show();
            }
        }

        if (!isAdShowing()) {
            // Hall code 0 shows the chat entry at full opacity and sends the pending one-shot
            // report, 1 shows it dimmed to alpha 100 of 255, and 2 hides it; the hall object is
            // kept in the entry's tag.
            if (authData != null && authData.videohall != null) {
                playerView.controlLayout.getChatRoomEntry().setTag(authData.videohall);
                if (authData.videohall.code == 0) {
                    Drawable drawable;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        drawable = ImgoApplication.getContext().getResources()
                                .getDrawable(R.drawable.icon_fragment_chat_room_player_entry, null);
                    } else {
                        drawable = ImgoApplication.getContext().getResources()
                                .getDrawable(R.drawable.icon_fragment_chat_room_player_entry);
                    }
                    drawable.mutate().setAlpha(255);
                    playerView.controlLayout.getChatRoomEntry().setImageDrawable(drawable);
                    playerView.showChatRoomEntry();
                    if (pendingHallReport) {
                        statsReporter.reportClick("pjr", "2", playerView.isFullScreen() ? "1" : "2");
                        pendingHallReport = false;
                    }
                } else if (authData.videohall.code == 1) {
                    Drawable drawable;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        drawable = ImgoApplication.getContext().getResources()
                                .getDrawable(R.drawable.icon_fragment_chat_room_player_entry, null);
                    } else {
                        drawable = ImgoApplication.getContext().getResources()
                                .getDrawable(R.drawable.icon_fragment_chat_room_player_entry);
                    }
                    drawable.mutate().setAlpha(100);
                    playerView.controlLayout.getChatRoomEntry().setImageDrawable(drawable);
                    playerView.showChatRoomEntry();
                } else if (authData.videohall.code == 2) {
                    playerView.hideChatRoomEntry();
                }
            }
            if (playerView.isFullScreen()) {
                playerView.showBarrageInput();
                playerView.showScreenShotButton();
            }
            definitionTask.onControlShow(newPosition);
            // The DLNA button appears only when a device is connected and newPosition is not 1.
            if (DLNAManager.getInstance().isConnected() && newPosition != 1) {
                playerView.showDLNAButton();
            }
        }
        if (adManager != null) {
            adManager.hideAd(HideAdReason.HIDE_AD_REASON_VIDEO_BAR);
        }
    }

    /**
     * Reverses onPlayerShown; in full screen the mini progress bar appears only when playback is
     * not blocked, no ad shows and no preview runs.
     */
    public void onPlayerHidden(int newPosition) {
        resumed = false;
        playerView.hideControlPanel();
        if (isLive && (playerView.isShowingRecommend() || playerView.isShowingEndPage())) {
            playerView.hideTitleBar();
        }
        if (playerView.isFullScreen()) {
            if (!playerView.isPlaybackBlocked() && !isAdShowing() && !playerView.isPreviewing()) {
                playerView.showMiniProgress();
            } else {
                playerView.hideMiniProgress();
            }
            playerView.hideBarrageInput();
            playerView.hideScreenShotButton();
            playerView.hideLockButton();
            playerView.hideTopBar();
            playerView.hideBottomBar();
        }
        playerView.hideChatRoomEntry();
        if (DLNAManager.getInstance().isConnected()) {
            playerView.hideDLNAButton();
        }
        definitionTask.onControlHide();
        playerView.hideLockButton();
        playerView.hideSideBar();
        if (adManager != null) {
            adManager.showAd(HideAdReason.HIDE_AD_REASON_VIDEO_BAR);
        }
    }

    /**
     * 设置播放器是否是推荐列表自动播放
     *
     * @param playingRecommendList
     */
    public void setPlayingRecommend(boolean playingRecommendList) {
        // Leaving recommend mode also drops prevPlaylist, which the 4096 message reads only in
        // recommend mode.
        playingRecommend = playingRecommendList;
        if (!playingRecommend) {
            prevPlaylist = null;
        }
    }

    /**
     * Returns "" only when both ids are empty; otherwise "channel,column", so channel "12" with an
     * empty column gives "12,".
     */
    public String getCategoryIds() {
        if (TextUtils.isEmpty(GlobalState.getInstance().channelId)
                && TextUtils.isEmpty(GlobalState.getInstance().columnId)) {
            return "";
        }
        return GlobalState.getInstance().channelId + "," + GlobalState.getInstance().columnId;
    }

    /**
     * Source params are stored even when videoInfo is null; a null videoInfo skips all reporting
     * and clears the share bean.
     */
    public void setVideoInfo(VideoInfoEntity.VideoInfo videoInfo, int fromType, String businessId, String sourceParam, String sourceParam2) {
        this.sourceParam = sourceParam;
        this.sourceParam2 = sourceParam2;
        if (videoInfo != null) {
            // 当videoid变化时需要换掉红包id
            if (!TextUtils.isEmpty(videoInfo.plId) && !TextUtils.equals(videoInfo.plId, "0")) {
                // The red packet binds to the playlist id when it is set and not "0", else to the
                // clip id under the same rule, else to the video id; with plId "0" and clipId "88"
                // it binds to the clip "88".
                RedPacketManager.getInstance().bind(Constants.RED_PACKET_TYPE_PLAYLIST, videoInfo.plId);
            } else if (!TextUtils.isEmpty(videoInfo.clipId) && !TextUtils.equals(videoInfo.clipId, "0")) {
                RedPacketManager.getInstance().bind(Constants.RED_PACKET_TYPE_VIDEO, videoInfo.clipId);
            } else {
                RedPacketManager.getInstance().bind(Constants.RED_PACKET_TYPE_VIDEO, videoInfo.videoId);
            }
            statsReporter.setFirstPlay(true);
            shareParam = getCategoryIds();
            statsReporter.setCategoryIds(shareParam);
            statsReporter.setVideoInfo(videoInfo);
            statsReporter.setVideoId(TextUtils.isEmpty(videoInfo.videoId) ? "0" : videoInfo.videoId);
            statsReporter.setPlId(TextUtils.isEmpty(videoInfo.plId) ? "0" : videoInfo.plId);
            statsReporter.onVideoInfoReady();
            GlobalState.getInstance().showMode = Integer.toString(videoInfo.showMode);
            playerView.viewReported = false;
            playerView.setViewReportCallBack(viewReportCallback);
            // A fromType of -1 with a business id sets the business id; every other case reports
            // page view "40".
            if (-1 == fromType && !TextUtils.isEmpty(businessId)) {
                statsReporter.setBusinessId(businessId, this.sourceParam2);
            } else {
                statsReporter.reportView("40");
            }
        }
        this.videoInfo = videoInfo;

        // 设置当前分享信息参数
        if (videoInfo != null && videoInfo.shareInfo != null) {
            // The share bean is stored before its image finishes loading, so getImage can stay
            // null until the loader calls back, and stays null if loading fails.
            try {
                final ShareInfo bean = ShareInfo.create();
                bean.setVideoName(videoInfo.videoName)
                        .setTitle(videoInfo.shareInfo.title)
                        .setShareUrl(videoInfo.shareInfo.url)
                        .setImageUrl(videoInfo.shareInfo.image)
                        .setClipId(videoInfo.clipId)
                        .setVideoId(videoInfo.videoId)
                        .setPlId(videoInfo.plId);

                Logger.d(LOG_TAG, "url:" + videoInfo.shareInfo.image);
                ImageLoader.loadBitmap(ImgoApplication.getContext(),
                        (Object) videoInfo.shareInfo.image, new BitmapCallback() {
                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                Logger.d(LOG_TAG, "bitmap onSuccess" + bitmap);
                                bean.setImage(bitmap);
                            }

                            @Override
                            public void onError() {
                                Logger.d(LOG_TAG, "bitmap onError");
                            }
                        });
                shareBean = bean;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else {
            shareBean = null;
        }
    }

    /**
     * For isPlay it steps down to a lower definition and requests a new URL, returning false with
     * a toast when none exists; otherwise it just starts the player. The auth view is hidden
     * unless it returned false.
     */
    public boolean checkDefinition(boolean isPlay) {
        if (isPlay) {
            if (!checkDefinitionRouters()) {
                ToastUtil.showLong(R.string.dont_exsit_lower_definition);
                return false;
            }

            statsReporter.setDefinition(definition);
            statsReporter.setRouter(selectedRouter);
            urlTask.requestUrl();
        } else {
            videoPlayer.start();
        }
        playerView.hideAuthView();

        return true;
    }

    /**
     * Reports the VIP click at one position, sets another position, then opens the pay page as
     * VIPOnly.
     */
    public void buyVipOnly() {
        VipReporter.setPos("1");
        statsReporter.reportVipClick(10001, "I", true);
        VipReporter.setPos("21082");
        gotoPay(videoId, "VIPOnly", payUrl);
    }

    public void onVipClick() {
        VipReporter.setPos("1080");
        statsReporter.reportVipClick(30001, "I", true);
    }

    /**
     * Sets the p2p duration in seconds (ms / 1000), seeks once, then starts unless the activity
     * paused before prepare finished.
     */
    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "22")
    public void onVideoPrepared(ImgoPlayer player) {
        if (selectedRouter != null) {
            playerView.showDefinitionName(selectedRouter.name);
        }
        if (p2pManager != null) {
            ImgoP2pTask imgoP2pTask = p2pManager.getTask(videoId, definition);
            p2pManager.setDuration(imgoP2pTask, player.getDuration() / 1000);
        }
        Integer startTime = BarrageConfig.getInstance().getStartTime();
        LogWorkFlow.d("10", LOG_TAG, " onVideoPrepared,seekTo startTime=" + startTime);
        // A barrage start time takes priority; otherwise lastSeekPos is applied once and both
        // lastSeekPos and seekPending are cleared so later prepares do not seek again.
        if (ObjectUtil.notNull(startTime)) {
            player.seekTo(startTime.intValue());
        } else if (lastSeekPos > 0 && seekPending) {
            LogWorkFlow.d("10", LOG_TAG, " onVideoPrepared,seekTo mOutSeekMillis=" + lastSeekPos);
            player.seekTo(lastSeekPos);
            lastSeekPos = 0;
            seekPending = false;
        }
        if (!mPauseAfterPrepared) {
            player.start();
        }
    }

    /**
     * Starts p2p, clears adPlaying, tells the ad manager the player resumed, and pushes live and
     * source data into the reporter before reporting the start.
     */
    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "32")
    public void onVideoStart() {
        LogWorkFlow.e("00", getClass().getName(), LogMessageUtil.format(new String[]{"onVideoStart"}));
        startP2pTask();
        if (adPlaying) {
            adPlaying = false;
        }
        if (adLayout != null && adManager != null) {
            adManager.notifyEvent(NoticeControlEvent.RESUMEPLAYER, "");
        }
        statsReporter.setLive(isLive);
        statsReporter.setSourceParam(sourceParam);
        statsReporter.setSourceParam2(sourceParam2);
        statsReporter.onPlayStart();
        definitionTask.onVideoStart();
    }

    /**
     * Any long-press double speed is ended first so a pause never leaves the view at 2x.
     */
    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "31")
    public void onVideoPause() {
        onLongPressEnd();
        if (adPlaying && adLayout != null && adManager != null) {
            adManager.notifyEvent(NoticeControlEvent.PAUSEPLAYER, "");
        }
        statsReporter.onPlayPause();
        definitionTask.onVideoPause();
    }

    /**
     * Per-second tick handler. The ad player, tagged "adsdk", only reports ad progress; the main
     * player reports progress, updates p2p, and, when not dragging, checks the tail skip and the
     * end-of-video recommendation logic.
     */
    public void onPlayProgressError(ImgoPlayer player, int progress, int duration,
                                    int playedSeconds) {
        if (player != null && player.getTag().equals("adsdk")) {
            if (adCallback != null) {
                adCallback.onAdProgress(player.getTag());
            }
        } else if (!definitionTask.isProgressIgnored(progress)) {
            definitionTask.onProgress(duration, progress);
            if (statsReporter != null) {
                statsReporter.onProgress(progress, duration);
            }
            if (p2pManager != null && !isAdShowing()) {
                ImgoP2pTask imgoP2pTask = p2pManager.getTask(videoId, definition);
                p2pManager.updateProgress(imgoP2pTask, progress, false);
            }
            if (!playerView.isDragging(player)) {
                skipPointIfReached(player);
                // Outside recommend mode, the next entry of curPlaylist is offered near the end,
                // and a show is reported only when the tip appeared, recommend info exists for the
                // category and the video type is 0 or 8.
                if (!playingRecommend) {
                    if (isNearEnd(player)) {
                        RecommendPlaylist recommendList = curPlaylist;
                        if (recommendList != null) {
                            VodVideoRecommendDataBean video = recommendList.getNextVideo(videoId);
                            if (video != null) {
                                boolean displayed = playerView.showNextVideoTip(video.title);
                                CategoryListBean category = recommendList.getCategory();
                                if (categoryRecommendInfos != null && category != null) {
                                    VodVideoCategoryEntity.VideoRecommendInfo recommendInfo =
                                            categoryRecommendInfos.get(category);
                                    if (displayed && recommendInfo != null && (video.type == 0 || video.type == 8)) {
                                        statsReporter.reportRecommendShow(recommendInfo, video);
                                    }
                                }
                            }
                        }
                    } else {
                        playerView.hideNextVideoTip();
                        playerView.hideRecommendTip();
                    }
                } else if (isInTailRange(player)) {
                    PlayerAuthDataEntity.PointEntity tailPoint = getTailPoint();
                    int lastSecond;
                    // The pause point is 2000 below the tail point when that is above 2000,
                    // otherwise 2000 ms before the end; with no tail and a 600000 ms video the
                    // player pauses once the position reaches 598000, if the outer notify view
                    // scrolled.
                    if (tailPoint != null && tailPoint.pointStart > 2000) {
                        lastSecond = tailPoint.pointStart - 2000;
                    } else {
                        lastSecond = player.getDuration() - 2000;
                    }

                    Logger.i(LOG_TAG, "last second:" + (player.getCurrentPosition() >= lastSecond)
                            + ",isOuterNotifyViewScrolled:" + playerView.isOuterNotifyViewScrolled()
                            + ",mIsOuterNotifyPaused:" + outerNotifyPaused);
                    if (player.getCurrentPosition() >= lastSecond && playerView.isOuterNotifyViewScrolled()
                            && !outerNotifyPaused) {
                        videoPlayer.pause();
                        outerNotifyPaused = true;
                    }
                } else {
                    playerView.hideRecommendTip();
                    playerView.hideNextVideoTip();
                }
            }
        }
    }

    /**
     * With p2p active the report URL is rewritten from the video id, parsed with -1 as fallback,
     * and the current definition.
     */
    public void onWarningMessage(String uri, int errorType, int loadTime2) {
        String newUri;
        if (null != p2pManager) {
            newUri = p2pManager.getReportUrl(uri, NumberUtil.parseInt(videoId, -1), definition);
        } else {
            newUri = uri;
        }

        // 卡顿 buffer_info
        statsReporter.reportBuffer(newUri, errorType, loadTime2);
    }

    /**
     * Called at render start to apply head and tail skips for on-demand video; bad positions or a
     * non-positive duration return early. Point values are seconds and positions milliseconds.
     */
    public void jumpBeforePlay(ImgoPlayer player) {
        // 如果是点播，设置片头片尾跳过
        if (player != null && !isLive) {
            int currentMills = player.getCurrentPosition();
            int durationMills = player.getDuration();
            if (currentMills < 0 || durationMills <= 0 || currentMills > durationMills) {
                return;
            }
            LogWorkFlow.d("10", LOG_TAG, " jumpBeforePlay,seekTo pos=" + currentMills);
            PlayerAuthDataEntity.PointEntity head = getHeadPoint();
            PlayerAuthDataEntity.PointEntity tail = getTailPoint();
            // Without a start position it skips to the head point when skipping is enabled and the
            // point lies inside the duration.
            if (!player.hasStartPosition()) {
                if (SkipSetting.isEnabled() && head != null) {
                    int headPos = head.pointStart;
                    if (headPos > 0 && headPos < (durationMills / 1000)) {
                        player.seekTo(headPos * 1000);
                    }
                }
            } else if (currentMills / 1000 >= durationMills / 1000 - 3) {
                if (SkipSetting.isEnabled()) {
                    if (head != null) {
                        int headPos = head.pointStart;
                        if (headPos > 0 && headPos < (durationMills / 1000)) {
                            player.seekTo(headPos * 1000);
                        }
                    }
                } else {
                    player.seekTo(0);
                }
            } else if (tail != null) {
                // A start position within one second of the tail point, with skipping on, seeks to
                // the tail point when a head point exists and the tail lies inside the duration,
                // otherwise to 0.
                int tailPos = tail.pointStart;
                if (currentMills / 1000 >= tailPos - 1 && currentMills / 1000 <= tailPos + 1
                        && SkipSetting.isEnabled()) {
                    if (head != null && tailPos > 0 && tailPos < (durationMills / 1000)) {
                        player.seekTo(tailPos * 1000);
                    } else {
                        player.seekTo(0);
                    }
                }
            }
        }
    }

    /**
     * On each tick, reaching within one second of the tail point stops the player and plays the
     * next video without saving history on reset. With a tail point of 1320 s, position 1319500 ms
     * gives 1319, inside 1319..1321, so it jumps.
     */
    public void skipPointIfReached(ImgoPlayer player) {
        // 如果是点播 && 配置开启片尾跳过
        if (player != null && !isLive && SkipSetting.isEnabled()) {
            int currentMills = player.getCurrentPosition();
            int durationMills = player.getDuration();
            if (currentMills < 0 || durationMills <= 0 || currentMills > durationMills) {
                return;
            }
            PlayerAuthDataEntity.PointEntity tail = getTailPoint();
            if (tail != null && tail.pointStart < durationMills / 1000) {
                int tailPos = currentMills / 1000;
                // 当前播放点在片尾点 +-1秒
                if (tailPos >= tail.pointStart - 1 && tailPos <= tail.pointStart + 1) {
                    playerView.setCompletionVisible(false);
                    player.stop();
                    playerView.setNeedSaveWhenReset(false);
                    requestTask.playNext(false);
                }
            }
        }
    }

    /**
     * Reports completion, saves history and closes the H5 ad; the end view appears only when there
     * is no next video to play.
     */
    @VodFlowBeforeExcuteAnnotation(bid = "01", isCompleteLog = false, isPublic = true, step = "36")
    public void onVideoCompletion(ImgoPlayer player) {
        HashMap<String, String> params = new HashMap<>();
        params.put("vid", videoId);
        params.put("videoName", videoName);
        WorkFlowReporter.report(params);

        statsReporter.onPlayComplete();
        if (adManager != null) {
            adManager.notifyEvent(NoticeControlEvent.CONTENT_ONEND, "");
        }
        requestTask.saveHistory();
        requestTask.closeH5Ad();
        if (!requestTask.playNext(true)) {
            playerView.hideCenterTips();
            playerView.hideDanmaku();
            playerView.hideMiniProgress();
            playerView.showEndView();
            playerView.onPlayComplete();
        }
    }

    /**
     * Shows buffering, adds a toast during double speed, and reports the buffer start with the
     * video URL and duration.
     */
    @VodFlowBeforeExcuteAnnotation(bid = "01", isCompleteLog = false, isPublic = true, step = "27")
    public void onVideoStartBuffer(int duration) {
        playerView.showBuffering(duration);

        if (playingAtDoubleSpeed) {
            ToastUtil.showLong(R.string.player_play_speed_buffering);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("vid", videoId);
        params.put("url", videoUrl);
        params.put("duration", String.valueOf(videoPlayer.getDuration()));
        WorkFlowReporter.report(params);

        statsReporter.onBufferStart(duration);
        definitionTask.onBufferStart();
    }

    /**
     * Hides the buffering view and reports the buffer end to both the reporter and the definition
     * task.
     */
    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "28")
    public void onVideoEndBuffer(int extra) {
        LogWorkFlow.e("00", getClass().getName(), LogMessageUtil.format(new String[]{"onVideoEndBuffer",
                "type:" + extra}));
        playerView.hideBuffering(extra);
        statsReporter.onBufferEnd(extra);
        definitionTask.onBufferEnd();
    }

    /**
     * False for live video, a null player or a duration under 30000 ms. The window is strictly
     * between 5000 ms before the end and the end; with skipping on and a tail point above 5, it
     * begins 5000 ms before the tail, so tail 1320 starts it at 1315000 ms.
     */
    public boolean isNearEnd(ImgoPlayer player) {
        PlayerAuthDataEntity.PointEntity tailPoint = getTailPoint();
        if (player == null || player.getDuration() < 30000 || isLive) {
            return false;
        }
        // 片尾点之前5秒显示推荐信息
        int point = player.getDuration() - 5000;
        int point2 = player.getDuration();
        if (SkipSetting.isEnabled() && tailPoint != null && tailPoint.pointStart > 5) {
            point = tailPoint.pointStart * 1000 - 5000;
        }
        return isBetween(player.getCurrentPosition(), point, point2);
    }

    /**
     * Same window as isNearEnd but also requires full screen; a null player uses 0 bounds, and any
     * exception yields false.
     */
    public boolean isInTailRange(ImgoPlayer player) {
        int point = player == null ? 0 : player.getDuration() - 5000;
        int point2 = player == null ? 0 : player.getDuration();
        PlayerAuthDataEntity.PointEntity tailPoint = getTailPoint();
        if (SkipSetting.isEnabled() && tailPoint != null && tailPoint.pointStart > 5) {
            point = tailPoint.pointStart * 1000 - 5000;
        }
        try {
            return playerView.isFullScreen() && player != null
                    && player.getDuration() >= 30000
                    && !isLive && isBetween(player.getCurrentPosition(), point, point2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The recommend button appears only when the current playlist has at least one video; the view
     * refreshes in every case.
     */
    public void refreshRecommendList() {
        if (curPlaylist != null && curPlaylist.getVideos() != null && curPlaylist.getVideos().size() > 0) {
            playerView.showRecommendButton();
        }
        playerView.refreshRecommend();
    }

    /**
     * Reports the error step (26 for 300001 to 300004, otherwise 23 for local files and 25 for
     * online), then, for the main player, falls back from a local file to an online URL or
     * retries. With the default limit 2 the first two errors retry (retryCount 0 to 1, then 1 to
     * 2) and the third shows the final error.
     */
    public void onPlayerError(ImgoPlayer player, int what, int extra) {
        WorkFlowReporter.Builder builder = new WorkFlowReporter.Builder();
        builder.setPublic(true).setBid("01").setFlowId(GlobalState.getInstance().flowId)
                .setErrorCode(what).setClassName(getClass().getSimpleName())
                .setMethod("onVideoError").addParam("vid", videoId).addParam("url", videoUrl);
        if (what != 300001 && what != 300002 && what != 300003 && what != 300004) {
            if (videoPlayer.isLocalVideo()) {
                builder.setStep("23");
            } else {
                builder.setStep("25");
            }
        } else {
            builder.setStep("26");
        }
        builder.build().report();

        definitionTask.onVideoError();

        if (player != null && player.getTag().equals("adsdk")) {
            if (adCallback != null) {
                adCallback.onAdError(player.getTag());
            }
        } else {
            statsReporter.onPlayError(what, extra, "vod");
            // Code 500005 also starts an async retry, and handling continues below.
            if (what == 500005) {
                asyncTask.retryAsync();
            }
            if (p2pManager != null) {
                p2pManager.clearTask(videoId, definition);
            }
            // A local file error drops the local path and requests an online URL without counting
            // a retry.
            if (mLocalPath != null) {
                LogWorkFlow.i("00", getClass().getName(), LogMessageUtil.join(
                        "onVideoError",
                        "onError",
                        "mLocalPath:" + mLocalPath,
                        "what:" + what,
                        "extra:" + extra,
                        "network:" + NetworkUtil.getNetworkTypeName()));
                mLocalPath = null;
                statsReporter.setLocalPath(null);
                lastPlayedVideoId = videoId;
                releaseLocalCacheFile();
                statsReporter.setLastVideoId(lastPlayedVideoId);
                urlTask.requestUrl();
            } else if (retryCount < maxRetryCount) {
                retryCount++;
                playState = 2;
                onWarningMessageRetry(what, extra, false);
            } else if (retryCount == maxRetryCount) {
                ToastUtil.show(R.string.player_fail_to_play);
                onWarningMessageRetry(what, extra, true);
            }
        }
    }

    /**
     * Runs once the first frame renders: hides the cover, applies a pending layout refresh, shows
     * live-only UI, marks head and tail points on both seek bars, and finally applies the start
     * skip.
     */
    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "24")
    public void onVideoRenderStart(ImgoPlayer player, int first, int cost) {
        LogWorkFlow.e("00", getClass().getName(), LogMessageUtil.format(new String[]{"onVideoRenderStart"}));
        playerView.hideCover();
        renderStarted = true;
        if (needsRefresh) {
            playerView.refreshLayout();
            needsRefresh = false;
        }
        DLNAPanel mDlnaPanel = playerView.getDLNAPanel();
        if (DLNAViewUtil.isVisible(mDlnaPanel)) {
            mDlnaPanel.hide();
        }
        statsReporter.setRealUrl(realUrlEntity);
        statsReporter.onRenderStart(first, cost);

        if (isLive) {
            playerView.hideTitleBar();
            playerView.showLiveTag();
            playerView.loadExpandView();
            playerView.hideControlsDelayed(10L);
        }

        definitionTask.onRenderStart();

        if (barragePresenter != null && playerView.getBarragePlayerView() != null) {
            playerView.getBarragePlayerView().needRefresh = true;
            definitionTask.onBarrageReady();
        }
        if (playerView.getExSeekBarPortrait() != null) {
            playerView.setHeadTailPoints(playerView.getExSeekBarPortrait(), getHeadPoint(), getTailPoint());
        }
        if (playerView.landscapeSeekBar != null) {
            playerView.setHeadTailPoints(playerView.landscapeSeekBar, getHeadPoint(), getTailPoint());
        }
        jumpBeforePlay(player);
    }

    /**
     * A non-final retry records the failing host, sets play mode 3 for online video and asks
     * again; a final failure clears the host list and shows an error whose code joins a prefix,
     * what and extra.
     */
    public void onWarningMessageRetry(int what, int extra, boolean isLastRetry) {
        LogWorkFlow.i("00", getClass().getName(), LogMessageUtil.join(
                "doErrorRetry",
                " what:", what + " extra:" + extra + " isLastRetry:" + isLastRetry
        ));
        if (!isLastRetry) {
            // 统计出错的服务器地址
            String ip = serverUrl;
            // Keeps only the host between "//" and the next "/": a first retry on host h1 gives
            // "&svrip=h1", and a second on h2 appends to "&svrip=h1,h2".
            if (ip != null) {
                int index = ip.indexOf("//");
                if (index >= 0 && index + 2 < ip.length()) {
                    ip = ip.substring(index + 2);
                    index = ip.indexOf("/");
                    if (index >= 0) {
                        ip = ip.substring(0, index);
                    }
                }
                if (retryCount == 1) {
                    svrIpParam = "&svrip=" + ip;
                } else {
                    svrIpParam += ("," + ip);
                }
            }
            if (!videoPlayer.isLocalVideo()) {
                setPlayMode(3);
            }
            reportParams.setLastErrorCodeExtra(extra);
            // Codes 30030, 30031 and 30032 repeat the whole play request; others request only a
            // new URL.
            if (what != 30030 && what != 30031 && what != 30032) {
                urlTask.requestUrl();
            } else {
                requestTask.requestPlay(true);
            }
            statsReporter.setServerIp(svrIpParam);
            statsReporter.onRetry(what, extra);
        } else {
            svrIpParam = "";
            statsReporter.setServerIp("");
            statsReporter.onPlayFailed(what, extra, "vod");
        }
        String error = "what = " + what + ", extra = " + extra + ", isLastRetry = " + isLastRetry;
        if (isLastRetry) {
            if (videoPlayer.isLocalVideo()) {
                if (what != 300001 && what != 300002 && what != 300004) {
                    playerView.showError(5, R.string.player_parse_data_error,
                            "3.105." + what + "." + extra);
                    error += ("|" + R.string.player_parse_data_error
                            + "[3.105." + what + "." + extra + "]");
                } else {
                    playerView.showError(3, R.string.player_request_timeout,
                            "3.103." + what + "." + extra);
                    error += ("|" + R.string.player_request_timeout
                            + "[3.103." + what + "." + extra + "]");
                }
            } else if (what != 300002 && what != 300003 && what != 300004) {
                playerView.showError(6, R.string.player_get_play_url_failed,
                        "4.106." + what + "." + extra);
                error += ("|" + R.string.player_get_play_url_failed
                        + "[4.106." + what + "." + extra + "]");
            } else {
                playerView.showError(4, R.string.player_request_timeout,
                        "4.103." + what + "." + extra);
                error += ("|" + R.string.player_request_timeout
                        + "[4.103." + what + "." + extra + "]");
            }
        }
        LogWorkFlow.d("00", LOG_TAG, error);
    }

    /**
     * Ends double speed, tells the control listener false, closes the screenshot dialog, reports
     * screen mode 0, hides the mini progress while an ad shows, and hides the recommend tip.
     */
    public void notifySpeedEnded() {
        if (playingAtDoubleSpeed) {
            onLongPressEnd();
        }
        if (controlListener != null) {
            controlListener.onScreenModeChanged(false);
        }
        dismissScreenShotDialog();
        statsReporter.reportScreenMode(0);
        if (isAdShowing()) {
            playerView.hideMiniProgress();
        }
        playerView.hideRecommendTip();
    }

    /**
     * Same as notifySpeedEnded but passes true, reports screen mode 1 and keeps the recommend tip.
     */
    public void notifySpeedEndedNormal() {
        if (playingAtDoubleSpeed) {
            onLongPressEnd();
        }
        if (controlListener != null) {
            controlListener.onScreenModeChanged(true);
        }
        dismissScreenShotDialog();
        statsReporter.reportScreenMode(1);
        if (isAdShowing()) {
            playerView.hideMiniProgress();
        }
    }

    /**
     * Passes the last video of the current playlist when tail is true, else the first, and does
     * nothing for an empty playlist or a missing controller.
     */
    public void playEdgeRecommend(boolean tail) {
        RecommendPlaylist playList = curPlaylist;
        if (recommendController != null && playList != null
                && playList.getVideos() != null && playList.getVideos().size() > 0) {
            if (tail) {
                recommendController.onEdgeRecommend(playList.getCategory(),
                        playList.getVideos().get(playList.getVideos().size() - 1), tail);
            } else {
                recommendController.onEdgeRecommend(playList.getCategory(), playList.getVideos().get(0), tail);
            }
        }
    }

    public void setRecommendController(RecommendCallback recommendController) {
        this.recommendController = recommendController;
    }

    /**
     * P2P tasks run only for online playback, not while a local play URL is set.
     */
    public void startP2pTask() {
        if (p2pManager != null && localPlayUrl == null) {
            p2pManager.startTask(videoId, definition);
        }
    }

    public void stopP2pTask() {
        if (p2pManager != null) {
            p2pManager.stopTask(videoId, definition);
        }
    }

    /**
     * Sends a share of the given type: it reports when a share bean exists, uses the preview path
     * while the share panel is visible and the channel path otherwise, and resumes the player when
     * the chosen call returns true.
     */
    public void setSpeed2(int flag) {
        if (this.shareBean != null) {
            statsReporter.reportShare("" + flag, videoId, this.shareBean.getShareUrl());
        }
        ShareInfo shareBean = this.shareBean;
        if (shareBean != null) {
            shareBean.setPlayingVideoId(videoId);
        }
        boolean isCancelled;
        if (playerView.isSharePanelShowing()) {
            isCancelled = shareWithPreview(flag, shareBean);
        } else {
            isCancelled = shareByChannel(flag, shareBean);
            playerView.dismissShareDialog();
        }

        if (isCancelled) {
            videoPlayer.resumeAfterShare();
        }
    }

    public void cancelAutoPlayNext() {
        statsReporter.setAutoPlayNext(false);
    }

    public void playNextVideo() {
        requestTask.playNext(true);
    }

    public void setCategoryRecommendInfos(Map<CategoryListBean, VodVideoCategoryEntity.VideoRecommendInfo> categoryRecommendInfos) {
        this.categoryRecommendInfos = categoryRecommendInfos;
        statsReporter.setRecommendInfos(categoryRecommendInfos);
    }

    public void setCategoryRecommends(Map<CategoryListBean, VodRecommendCategoryEntity> categoryRecommends) {
        this.categoryRecommends = categoryRecommends;
        statsReporter.setCategoryRecommends(categoryRecommends);
    }

    /**
     * 开始2倍速播放
     */
    public void startDoubleSpeed() {
        // Sets 2.0 on both the view and p2p and reports the speed-up start.
        LogWorkFlow.e("00", getClass().getName(), LogMessageUtil.format(new String[]{"playSpeedStart"}));
        playingAtDoubleSpeed = true;
        playerView.setVideoPlayBackSpeed(2.0F);
        if (p2pManager != null) {
            p2pManager.setSpeed(2.0F);
        }
        statsReporter.onSpeedUpStart();
    }

    /**
     * 结束2倍速播放
     *
     * @param statsRecord 是否上报统计
     */
    public void endDoubleSpeed(boolean statsRecord) {
        // Restores 1.0 speed, reports only when asked, and marks the barrage view for refresh.
        LogWorkFlow.e("00", getClass().getName(), LogMessageUtil.format(new String[]{"playSpeedEndForTouch"}));
        playerView.setVideoPlayBackSpeed(1.0F);
        playingAtDoubleSpeed = false;
        if (p2pManager != null) {
            p2pManager.setSpeed(1.0F);
        }

        if (statsRecord) {
            statsReporter.onSpeedUpEnd();
        }

        if (barragePresenter != null && playerView.getBarragePlayerView() != null) {
            playerView.getBarragePlayerView().needRefresh = true;
        }
    }

    /**
     * Changes only the p2p speed; the view speed is left as it is.
     */
    public void setSpeed(float speed) {
        if (p2pManager != null) {
            p2pManager.setSpeed(speed);
        }
    }

    /**
     * Writes the video id and name to the play log with the current time.
     */
    public void logVideoInfo() {
        String id = this.videoId;
        String name = videoName;
        PlayLog.write(ImgoApplication.getContext(), System.currentTimeMillis(), id + " videoName:" + name);
    }

    /**
     * Lifecycle values run 1 to 6 from create to destroy.
     */
    @Override
    public void onCreate() {
        lifecycleState = 1;
    }

    @Override
    public void onStart() {
        lifecycleState = 2;
        statsReporter.onActivityStart();
    }

    /**
     * Clears pausedByActivity before resuming, enables p2p only on Wi-Fi, starts the credits
     * polling with message 265, then restores any auto-stop countdown.
     */
    @Override
    public void onResume() {
        lifecycleState = 3;
        statsReporter.onActivityResume();
        if (playerView.isFullScreen()) {
            ScreenUtil.hideNavigationBar(playerView, ImgoApplication.getContext());
        }
        pausedByActivity = false;
        handleActivityResume();
        boolean wifiConnected = NetworkUtil.isWifiConnected();
        P2pSwitch.setEnabled(wifiConnected, wifiConnected);
        if (handler != null) {
            handler.sendEmptyMessage(265);
        }
        if (playerView.getBarragePlayerView() != null) {
            playerView.getBarragePlayerView().needRefresh = true;
        }

        // 定时关闭：暂停超过一小时则取消
        autoStopType = PreferencesUtil.getInt(KEY_AUTO_STOP_CLOSE_TYPE, 3);
        // Type 4 only restores the close type. Types 5 and 6 read the remaining time (defaults
        // 1800000 and 3600000 ms) and restart the timer if the pause lasted at most 3600000 ms;
        // paused 50 minutes resumes the countdown, paused 61 minutes resets the type to 3. A
        // missing pause time reads as 0 and so always cancels.
        if (autoStopType != 3) {
            if (autoStopType == 4) {
                playerView.autoStopView.setCloseType(autoStopType);
            } else {
                autoStopNow = System.currentTimeMillis();
                autoStopPauseTime = PreferencesUtil.getLong(KEY_AUTO_STOP_PAUSE_TIME, 0L);
                if (autoStopType == 5) {
                    autoStopTickTime = PreferencesUtil.getLong(KEY_AUTO_STOP_TICK_TIME, 1800000L);
                } else if (autoStopType == 6) {
                    autoStopTickTime = PreferencesUtil.getLong(KEY_AUTO_STOP_TICK_TIME, 3600000L);
                }

                if (autoStopNow - autoStopPauseTime <= 3600000L) {
                    playerView.autoStopView.setCloseType(autoStopType);
                    autoStopTimer = createAutoStopTimer(autoStopTickTime);
                    autoStopTimer.start();
                } else {
                    autoStopType = 3;
                    playerView.autoStopView.setCloseType(autoStopType);
                }
            }
        }
    }

    /**
     * Stops polling and p2p, and for any type other than 3 saves the close type, pause time and
     * remaining time before pausing the timer, so onResume can continue the countdown.
     */
    @Override
    public void onPause() {
        lifecycleState = 4;
        statsReporter.onActivityPause();
        pausedByActivity = true;
        handleActivityPause();
        if (adManager != null) {
            adManager.notifyEvent(NoticeControlEvent.PAUSE, "");
        }
        P2pSwitch.setEnabled(false, false);
        if (handler != null) {
            handler.removeMessages(265);
        }

        if (autoStopType != 3) {
            autoStopPauseTime = System.currentTimeMillis();
            PreferencesUtil.putInt(KEY_AUTO_STOP_CLOSE_TYPE, autoStopType);
            PreferencesUtil.putLong(KEY_AUTO_STOP_PAUSE_TIME, autoStopPauseTime);
            PreferencesUtil.putLong(KEY_AUTO_STOP_TICK_TIME, autoStopTickTime);
            if (autoStopTimer != null) {
                autoStopTimer.pause();
            }
        }
    }

    /**
     * Stamps the stop time used by the reload rule in handleActivityResume; the reporter hears the
     * stop only when background play is off.
     */
    @Override
    public void onStop() {
        lifecycleState = 5;
        activityStoppedTime = System.currentTimeMillis();
        if (!PlayerUtil.isBackgroundPlayEnabled()) {
            statsReporter.onActivityStop();
        }
        if (playerView.getBarragePlayerView() != null) {
            playerView.getBarragePlayerView().needRefresh = true;
        }
    }

    /**
     * Stops the network monitor and releases the reporter before nulling activity and calling
     * release; with activity null, later toasts, pay routes and screenshot saves do nothing.
     */
    @Override
    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "41")
    public void onDestroy() {
        lifecycleState = 6;
        if (networkMonitor != null) {
            networkMonitor.stop();
        }
        if (statsReporter != null) {
            statsReporter.onDestroy();
            statsReporter.release();
        }
        activity = null;
        release();
    }

    /**
     * Zeroes the retry count, the last error extra, playback progress and pending retries.
     */
    public void resetRetryCounters() {
        retryCount = 0;
        reportParams.setLastErrorCodeExtra(0);
        playbackProgress = 0;
        pendingRetry = 0;
    }

    /**
     * Outside full screen and unlocked it reports the back press. Unlocked full screen hides
     * panels and posts PlayerEvent(1); every other case, including locked full screen, calls the
     * control listener's onBack.
     */
    @Override
    public void onBackPressed() {
        if (!playerView.isFullScreen() && !playerView.isScreenLocked()) {
            statsReporter.onBack();
            if (adCallback != null) {
                adCallback.onBack();
            }
        }

        if (playerView.isFullScreen() && !playerView.isScreenLocked()) {
            playerView.hideAllPanels();
            postPlayerEvent();
        } else {
            notifySpeedEnded2();
        }
    }

    public void onWarningCode(int type, int time, String vid) {
        statsReporter.onWarning(type, time, vid);
    }

    /**
     * Gives p2p the new position with the seek flag set, and re-arms the auto-stop check for type
     * 4 in episode mode.
     */
    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "30")
    public void onVideoSeekComplete(ImgoPlayer player) {
        if (p2pManager != null && !isAdShowing() && player != null) {
            p2pManager.updateProgress(p2pManager.getTask(videoId, definition), player.getCurrentPosition(), true);
        }
        if (playerView.getBarragePlayerView() != null) {
            playerView.getBarragePlayerView().needRefresh = true;
        }
        if (autoStopEpisodeMode && autoStopType == 4) {
            autoStopCheck = true;
        }
    }

    /**
     * Only reports the video id and name.
     */
    @VodFlowBeforeExcuteAnnotation(bid = "01", isCompleteLog = false, isPublic = true, step = "38")
    public void retryByClick() {
        HashMap<String, String> params = new HashMap<>();
        params.put("vid", videoId);
        params.put("videoName", videoName);
        WorkFlowReporter.report(params);
    }

    /**
     * Takes a frame with barrage, gives the share bean a 60% preview (1920x1080 becomes 1152x648),
     * then adds the QR strip and either asks for save permission or saves directly.
     */
    @Override
    public void onScreenShot() {
        if (activity != null) {
            Bitmap bitmap = generateScreenShot();
            if (bitmap == null) {
                return;
            }
            if (shareBean != null) {
                shareBean.setScreenShot(bitmap);
            }
            float previewWidth = bitmap.getWidth() * 0.6F;
            float previewHeight = bitmap.getHeight() * 0.6F;
            playerView.setShareScreenShotImage(BitmapUtil.scale(bitmap, previewWidth, previewHeight));
            if (shareBean != null) {
                // The QR target is the share URL plus the barrage start time, a barrage flag of 1
                // when barrage is open and 0 when closed, and t=cut.
                String qrUrl = String.format("%s?start_time=%s&barrage=%s&t=cut", shareBean.getShareUrl(),
                        BarrageConfig.getInstance().getStartTime(),
                        Integer.valueOf(!BarrageConfig.getInstance().isOpen() ? 0 : 1));
                shareBean.setScreenShotUrl(qrUrl);
                Bitmap infoBitmap = saveScreenShotWithInfo(bitmap, qrUrl, videoName);
                shareBean.setScreenShot(infoBitmap);
                if (!PreferencesUtil.getBoolean("pref_key_is_allowed_save_screen_shot", false)) {
                    showScreenShotPermission(infoBitmap);
                } else {
                    saveScreenShot(infoBitmap);
                }
                if (authData != null) {
                    ScreenShotClickData data = new ScreenShotClickData();
                    data.cid = authData.fstlvlId;
                    data.vid = authData.videoId;
                    data.bdid = authData.plId;
                    data.plid = authData.clipId;
                    data.bsid = authData.seriesId;
                    ClickReporter.getInstance(ImgoApplication.getContext())
                            .report("6-00-017", "\u5168\u5c4f\u622a\u5c4f\u6309\u94ae", "40", "", "sc", data.toString());
                }
            }
        }
    }

    /**
     * Switches the player to DLNA mode, hides the ad and plays through the video task; it needs
     * both a DLNA view and a player.
     */
    public void startDlnaCasting() {
        DLNAView dlnaView = playerView.getDLNAView();
        if (dlnaView != null && videoPlayer != null) {
            videoPlayer.setDLNAMode(true, dlnaView.getDLNAPresenter());
            playerView.onDLNAStart();
            if (adManager != null) {
                adManager.hideAd(HideAdReason.HIDE_AD_REASON_SCREEN);
            }
            definitionTask.onDLNAStart();
            videoTask.playVideo();
        }
    }

    /**
     * Leaves DLNA mode and resumes either the video or, when dlnaFallback is set, the ad.
     */
    public void stopDlnaCasting() {
        DLNAView dlnaView = playerView.getDLNAView();
        if (dlnaView != null && videoPlayer != null) {
            videoPlayer.setDLNAMode(false, dlnaView.getDLNAPresenter());
            if (!dlnaFallback) {
                videoTask.playVideo();
            } else {
                adTask.resumeAd();
            }
            playerView.onDLNAStop();
            definitionTask.onDLNAStop();
        }
    }

    /**
     * Runs only when credits are enabled and the user is logged in. A response with a toast shows
     * it; otherwise a positive duration in seconds schedules message 265 again, so 30 becomes a
     * 30000 ms delay and the polling continues until onPause removes 265.
     */
    public void requestCreditsToast() {
        if (Constants.CREDITS_ENABLED && UserManager.isLogined()) {
            HttpParams params = new ImgoHttpParams();
            params.put("type", Integer.valueOf(2));
            httpClient.setSilent(true).startTask("https://points.example/credits/toast", params,
                    new ImgoHttpCallBack<CreditsToastEntity>() {
                        @Override
                        public void previewCache(CreditsToastEntity res) {
                        }

                        @Override
                        public void success(CreditsToastEntity res) {
                            if (res != null && res.data != null) {
                                if (res.hasToast()) {
                                    ToastUtil.show(res.data.toast);
                                } else {
                                    long duration = res.data.duration * 1000L;
                                    if (PlayerData.this.handler != null && duration > 0L) {
                                        PlayerData.this.handler.sendEmptyMessageDelayed(265, duration);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Never returns null; an empty list stands in when there is no auth data.
     */
    public List<String> getVideoDomains() {
        if (authData != null && authData.videoDomains != null) {
            return authData.videoDomains;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * False for an empty or missing router list; otherwise tries to step down a definition.
     */
    public boolean checkDefinitionRouters() {
        if (!(routerList == null || routerList.size() <= 0)) {
            return isBetween2(definition, routerList);
        } else {
            return false;
        }
    }

    /**
     * 选中比当前清晰度低一级的清晰度
     *
     * @return 是否找到更低的清晰度
     */
    public boolean isBetween2(int defaultLevel, List<PlayerAuthRouterEntity> result) {
        // Picks the first router in list order whose definition is below the current one, then
        // stores it and persists it. For definitions [4, 3, 2] and current 3 it picks 2; for [1,
        // 2] it picks 1.
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i).definition < defaultLevel) {
                this.selectedRouter = result.get(i);
                definition = result.get(i).definition;
                PreferencesUtil.putInt("video_definition", result.get(i).definition);
                return true;
            }
        }
        return false;
    }

    /**
     * Clears per-play URLs and counters and recycles both share bitmaps before dropping the share
     * bean.
     */
    public void resetPlayData() {
        requestTask.reset();

        serverUrl = null;
        playbackProgress = 0;
        svrIpParam = "";
        videoUrl = "";
        ckPath = null;
        realUrlEntity = null;
        fallbackRouter = null;
        backupUrlEntity = null;
        localCacheKey = null;
        clipUrl = null;
        hlsUrl = null;
        prevPlaylist = null;
        playedSeconds = 0;

        if (shareBean != null) {
            BitmapUtil.recycle(shareBean.getImage());
            BitmapUtil.recycle(shareBean.getScreenShot());
        }
        shareBean = null;
    }

    /**
     * Returns the first point of type 2, or null when the request task or the point list is
     * missing.
     */
    public PlayerAuthDataEntity.PointEntity getTailPoint() {
        if (requestTask == null || pointEntities == null) {
            return null;
        }

        for (PlayerAuthDataEntity.PointEntity entity : pointEntities) {
            if (entity.pointType == 2) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Returns the first point of type 1, with the same null rules as getTailPoint.
     */
    public PlayerAuthDataEntity.PointEntity getHeadPoint() {
        if (requestTask == null || pointEntities == null) {
            return null;
        }

        for (PlayerAuthDataEntity.PointEntity entity : pointEntities) {
            if (entity.pointType == 1) {
                return entity;
            }
        }
        return null;
    }

    /**
     * 记录播放的模式
     *
     * @param playType
     */
    public void setPlayMode(int playType) {
        // Modes passed in this class are 0 for a new session, 2 for a retry click and 3 for an
        // automatic retry.
        if (statsTracker != null) {
            statsTracker.setPlayMode(playType);
        }
    }

    /**
     * Starts a reporter play session under the given name.
     */
    public void playVideo(String playName) {
        if (statsTracker != null) {
            statsTracker.startPlay(playName);
        }
    }

    /**
     * Message 265 polls the credits toast; 4096 shows the recommend bar from prevPlaylist in
     * recommend mode or from curPlaylist otherwise, and only when that list is not empty.
     */
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 265:
                requestCreditsToast();
                break;
            case 4096:
                if (playingRecommend) {
                    if (prevPlaylist != null && prevPlaylist.getVideos() != null
                            && prevPlaylist.getVideos().size() > 0) {
                        playerView.showRecommendBar();
                    }
                    break;
                }
                if (curPlaylist != null && curPlaylist.getVideos() != null
                        && curPlaylist.getVideos().size() > 0) {
                    playerView.showRecommendBar();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Forwards ad player events to the ad manager; a start while playback is blocked pauses the ad
     * at once, and each start hides the main player's controls.
     */
    public void setupAdPlayerListeners() {
        if (adPlayer != null) {
            adPlayer.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared() {
                    if (PlayerData.this.adManager != null) {
                        PlayerData.this.adManager.notifyEvent(NoticeControlEvent.AD_PREPARED, "");
                    }
                }
            });

            adPlayer.setOnPauseListener(new OnPauseListener() {
                @Override
                public void onPause() {
                    if (PlayerData.this.adManager != null) {
                        PlayerData.this.adManager.notifyEvent(NoticeControlEvent.AD_ONPAUSE, "");
                    }
                }
            });

            adPlayer.setOnStartListener(new OnStartListener() {
                @Override
                public void onStart() {
                    if (PlayerData.this.playerView.isPlaybackBlocked()) {
                        PlayerData.this.adPlayer.pause();
                    }
                    if (PlayerData.this.adManager != null) {
                        PlayerData.this.adManager.notifyEvent(NoticeControlEvent.AD_ONRESUME, "");
                    }
                    if (PlayerData.this.videoPlayer.getControlPanel() != null) {
                        PlayerData.this.videoPlayer.getControlPanel().hide();
                    }
                }
            });

            adPlayer.setOnErrorListener(new OnErrorListener() {
                @Override
                public boolean onError(int what, int extra) {
                    if (PlayerData.this.adManager != null) {
                        PlayerData.this.adManager.notifyEvent(NoticeControlEvent.AD_PLAY_ERROR, "errmsg what=" + what
                                + "extra=" + extra);
                    }
                    return false;
                }
            });

            adPlayer.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(int type, int code) {
                    if (PlayerData.this.adManager != null) {
                        PlayerData.this.adManager.notifyEvent(NoticeControlEvent.AD_PLAY_END, "");
                    }
                }
            });

            adPlayer.setOnInfoListener(new OnInfoListener() {
                @Override
                public boolean onInfo(int what, int extra) {
                    switch (what) {
                        // 广告首帧
                        case 900:
                            PlayerData.this.playerView.hideCover();
                            if (PlayerData.this.adManager != null) {
                                PlayerData.this.adManager.notifyEvent(NoticeControlEvent.AD_PLAY_FIRST_FRAME, "");
                            }
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
            adPlayer.setBackgroundColor(Color.BLACK);
        }
    }

    /**
     * 广告SDK内嵌播放器
     */
    public void setupAdInnerPlayerListeners() {
        // Same forwarding as the ad player, without setting a background color.
        if (adInnerPlayer != null) {
            adInnerPlayer.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared() {
                    if (PlayerData.this.adManager != null) {
                        PlayerData.this.adManager.notifyEvent(NoticeControlEvent.AD_PREPARED, "");
                    }
                }
            });

            adInnerPlayer.setOnPauseListener(new OnPauseListener() {
                @Override
                public void onPause() {
                    if (PlayerData.this.adManager != null) {
                        PlayerData.this.adManager.notifyEvent(NoticeControlEvent.AD_ONPAUSE, "");
                    }
                }
            });

            adInnerPlayer.setOnStartListener(new OnStartListener() {
                @Override
                public void onStart() {
                    if (PlayerData.this.playerView.isPlaybackBlocked()) {
                        PlayerData.this.adInnerPlayer.pause();
                    }
                    if (PlayerData.this.adManager != null) {
                        PlayerData.this.adManager.notifyEvent(NoticeControlEvent.AD_ONRESUME, "");
                    }
                    if (PlayerData.this.videoPlayer.getControlPanel() != null) {
                        PlayerData.this.videoPlayer.getControlPanel().hide();
                    }
                }
            });

            adInnerPlayer.setOnErrorListener(new OnErrorListener() {
                @Override
                public boolean onError(int what, int extra) {
                    if (PlayerData.this.adManager != null) {
                        PlayerData.this.adManager.notifyEvent(NoticeControlEvent.AD_PLAY_ERROR, "errmsg what=" + what
                                + "extra=" + extra);
                    }
                    return false;
                }
            });

            adInnerPlayer.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(int type, int code) {
                    if (PlayerData.this.adManager != null) {
                        PlayerData.this.adManager.notifyEvent(NoticeControlEvent.AD_PLAY_END, "");
                    }
                }
            });

            adInnerPlayer.setOnInfoListener(new OnInfoListener() {
                @Override
                public boolean onInfo(int what, int extra) {
                    switch (what) {
                        // 广告首帧
                        case 900:
                            PlayerData.this.playerView.hideCover();
                            if (PlayerData.this.adManager != null) {
                                PlayerData.this.adManager.notifyEvent(NoticeControlEvent.AD_PLAY_FIRST_FRAME, "");
                            }
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }
    }

    public void setControlListener(ControlCallback controlListener) {
        this.controlListener = controlListener;
    }

    /**
     * 是否有广告播放
     */
    public boolean isAdShowing() {
        // False when there is no ad task.
        return adTask != null && adTask.isAdPlaying();
    }

    /**
     * Reports the share click with type "9".
     */
    @Override
    public void onShareClick() {
        reportShareEvent("9");
    }

    @Override
    public void onFunctionClick(int playDuration) {
        reportEvent("pfc", playDuration);
    }

    /**
     * Reports a click event with the play duration and the current video id.
     */
    public void reportEvent(String eventId, int playDuration) {
        EventClickData clickData = new EventClickData(eventId,
                String.valueOf(playDuration), "");
        clickData.setCpid(videoId);
        EventReporter.getInstance(ImgoApplication.getContext()).report(clickData);
    }

    /**
     * Lazily recreates the click data and reporter if they are null and tags each report with a
     * fresh random UUID.
     */
    public void reportShareEvent(String typeFlat) {
        String cpid = videoId;
        String uuid = UUID.randomUUID().toString();
        if (shareClickData == null) {
            shareClickData = new EventClickData("share", "");
        }
        if (bigDataStatistics == null) {
            bigDataStatistics = EventReporter.getInstance(ImgoApplication.getContext());
        }
        bigDataStatistics.reportShare(shareClickData, typeFlat, "40", cpid, uuid);
    }

    /**
     * Returns false when no share provider is registered.
     */
    public boolean shareByChannel(int typeFlat, ShareInfo shareBean) {
        ShareProvider share = ProviderRegistry.getShareProvider();
        if (share == null) {
            return false;
        }
        return share.share(activity, typeFlat, shareBean);
    }

    /**
     * Types 1, 2, 3 and 8 share at once; 4 to 7 need the save permission and no running save; 17
     * returns true without sharing; other types return false. The panel is hidden in every case
     * except the permission prompt.
     */
    public boolean shareWithPreview(int typeFlat, ShareInfo shareBean) {
        if (shareBean == null) {
            ToastUtil.show(R.string.initailizing_please_wait);
            return false;
        }

        boolean isShare = false;
        Bitmap albumBitmap = shareBean.getScreenShot();
        ShareProvider share = ProviderRegistry.getShareProvider();
        if (share == null) {
            return false;
        }

        switch (typeFlat) {
            case 1:
            case 2:
            case 3:
            case 8:
                isShare = share.shareWithPreview(activity, typeFlat, shareBean);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                // 需要读写SD卡权限
                if (!PreferencesUtil.getBoolean("pref_key_is_allowed_save_screen_shot", false)) {
                    showScreenShotPermission(albumBitmap);
                    return isShare;
                }
                if (screenShotSaving) {
                    ToastUtil.show(R.string.initailizing_please_wait);
                    break;
                }
                isShare = share.shareWithPreview(activity, typeFlat, shareBean);
                break;
            case 17:
                isShare = true;
                break;
            default:
                break;
        }
        playerView.hideSharePanel();
        return isShare;
    }

    /**
     * Passes the back action to the control listener, if one is set.
     */
    public void notifySpeedEnded2() {
        if (controlListener != null) {
            controlListener.onBack();
        }
    }

    /**
     * Ends any running speed-up first, then starts double speed only when controls are enabled,
     * the content is on demand, no video ad shows, the player is ready and double speed is off.
     */
    public void onLongPressStart() {
        onLongPressEnd();
        if (playerView.isControlEnabled() && playerView.isVod() && !playerView.isVideoAdShowing()
                && playerReady && !playingAtDoubleSpeed) {
            playerView.startDoubleSpeed();
        }
    }

    public void onLongPressEnd() {
        if (playingAtDoubleSpeed) {
            playerView.stopDoubleSpeed();
        }
    }

    /**
     * Acts when the network is lost, or when it changes while the activity is not paused; local
     * files are ignored. Type 0 asks through a dialog before reloading, type 1 reloads at once,
     * and other types do nothing.
     */
    public void onNetworkChanged(boolean networkChanged, boolean isAvaiable) {
        if (!isAvaiable || networkChanged && !pausedByActivity) {
            int networkType = NetworkMonitor.getNetworkType();
            LogWorkFlow.e("00", getClass().getName(), LogMessageUtil.format(new String[]{"onNetWorkChange() ",
                    "networkType:" + networkType}));
            if (!videoPlayer.isLocalVideo()) {
                if (networkType == 0) {
                    FlowDialogHelper.getInstance().show(activity, "http://api.example/mobile/config",
                            new FlowDialogHelper.OnContinueListener() {
                                @Override
                                public void onContinue() {
                                    FreeFlowConfig.setFlowTipEnabled(false);
                                    PlayerData.this.stopP2pTask();
                                    PlayerData.this.videoPlayer.pause();
                                    PlayerData.this.videoPlayer.reset();
                                    PlayerData.this.urlTask.requestUrl();
                                }
                            });
                } else if (networkType == 1) {
                    stopP2pTask();
                    videoPlayer.pause();
                    videoPlayer.reset();
                    urlTask.requestUrl();
                }
            }
        }
    }

    /**
     * Reuses one listener instance, so registering again adds the same object.
     */
    public void registerUserInfoListener() {
        if (userInfoListener == null) {
            userInfoListener = new UserInfoListener(this);
        }
        UserManager.getInstance().addListener(userInfoListener);
    }

    /**
     * Removes the listener but keeps the reference for a later register.
     */
    public void unregisterUserInfoListener() {
        if (userInfoListener != null) {
            UserManager.getInstance().removeListener(userInfoListener);
        }
    }

    /**
     * Both bounds are exclusive: progress equal to point or point2 gives false.
     */
    public boolean isBetween(int progress, int point, int point2) {
        return progress > point && progress < point2;
    }

    /**
     * Needs a positive duration and a rendered first frame.
     */
    public boolean isVideoReady() {
        return videoPlayer.getDuration() > 0 && renderStarted;
    }

    /**
     * 保存截屏到相册
     *
     * @param bitmap
     */
    public void saveScreenShot(final Bitmap bitmap) {
        // Without storage permission it requests it with code 1 and returns; otherwise the write
        // runs on a worker thread and screenShotSaving stays true until it ends.
        if (bitmap != null && activity != null) {
            if (PermissionUtil.hasStoragePermission(activity)) {
                screenShotSaving = true;
                // 截屏异步保存
                ThreadManager.execute(new Runnable() {
                    @Override
                    public void run() {
                        long currentTime = System.currentTimeMillis();
                        // The activity is read again on the worker thread, so a save that starts
                        // after onDestroy writes nothing but still clears the flag.
                        final Activity act = PlayerData.this.activity;
                        if (act != null) {
                            if (StorageUtil.isSdCardMounted()) {
                                String fileName = String.format(
                                        act.getString(R.string.screenshot_save_file_name),
                                        DateUtil.formatNow(DateUtil.PATTERN_FILE));
                                String screenshotDir = StorageUtil.getExternalCacheDir(act).getParent()
                                        + "/files/screenshots";
                                File saveFile = BitmapUtil.saveToFile(bitmap, screenshotDir, fileName);
                                if (saveFile != null) {
                                    PlayerData.this.showToast(
                                            act.getString(R.string.screenshot_save_success));
                                    try {
                                        // Insertion into the media store is best effort; the scan
                                        // broadcast is sent even when it throws.
                                        MediaStore.Images.Media.insertImage(
                                                act.getContentResolver(),
                                                saveFile.getAbsolutePath(),
                                                fileName,
                                                null);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // 图库显示
                                    Uri uri = Uri.fromFile(saveFile);
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                    act.sendBroadcast(intent);
                                    ShareInfo share = PlayerData.this.shareBean;
                                    if (share != null) {
                                        share.setScreenShotPath(saveFile.getPath());
                                    }
                                } else {
                                    PlayerData.this.showToast(
                                            act.getString(R.string.screenshot_save_fail));
                                }
                            } else {
                                PlayerData.this.showToast(
                                        act.getString(R.string.can_not_find_sd_card));
                            }
                        }

                        PlayerData.this.screenShotSaving = false;

                        Logger.i(LOG_TAG, "saveScreenShot:TotalTime:"
                                + (System.currentTimeMillis() - currentTime));
                    }
                });
            } else {
                // 没有权限
                PermissionUtil.requestStoragePermission(activity, 1);
            }
        }
    }

    /**
     * 显示读写SD卡权限
     *
     * @param bitmap
     */
    public void showScreenShotPermission(final Bitmap bitmap) {
        // Left accepts, stores the permission flag and saves; right declines. Both hide the
        // navigation bar, and the dialog is kept so dismissScreenShotDialog can close it.
        screenShotPermissionDialog = new ImgoDialog(activity);
        screenShotPermissionDialog.setContent((CharSequence) activity.getString(R.string.screenshot_permission_dialog_title))
                .setLeftButton(R.string.screenshot_permission_dialog_left)
                .setRightButton(R.string.screenshot_permission_dialog_right)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitleVisible(false)
                .setCloseVisible(false)
                .setOnButtonClickListener(new ImgoDialog.OnButtonClickListener(screenShotPermissionDialog) {
                    @Override
                    public void onLeftClick() {
                        super.onLeftClick();
                        PreferencesUtil.putBoolean("pref_key_is_allowed_save_screen_shot", true);
                        PlayerData.this.saveScreenShot(bitmap);
                        ScreenUtil.hideNavigationBar(PlayerData.this.playerView, ImgoApplication.getContext());
                    }

                    @Override
                    public void onRightClick() {
                        super.onRightClick();
                        ScreenUtil.hideNavigationBar(PlayerData.this.playerView, ImgoApplication.getContext());
                    }
                });
        screenShotPermissionDialog.show();
    }

    public void dismissScreenShotDialog() {
        if (screenShotPermissionDialog != null
                && screenShotPermissionDialog.isShowing()) {
            screenShotPermissionDialog.dismiss();
        }
    }

    /**
     * Posts the toast to the UI thread, so the save worker can call it; it does nothing without an
     * activity.
     */
    public void showToast(final String message) {
        final Activity act = activity;
        if (act != null) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(message);
                }
            });
        }
    }

    /**
     * 生成播放器截图，叠加弹幕
     */
    public Bitmap generateScreenShot() {
        // Scales the frame to screen height keeping aspect and centers it on black. A 1280x720
        // frame on a 2340x1080 screen scales to 1920 wide, the canvas stays 2340 and the offset is
        // 210; a scaled width above the screen width widens the canvas with offset 0. It returns
        // null without a frame or with non-positive sizes.
        long currentTimeMillis = System.currentTimeMillis();
        Bitmap playerScreenShotBitmap = null;
        if (videoPlayer != null) {
            Bitmap rawBitmap = videoPlayer.getScreenShot(-1, -1);
            if (rawBitmap != null) {
                float virtualBitmapWidth = ScreenUtil.getScreenWidth(ImgoApplication.getContext());
                float virtualBitmapHeight = ScreenUtil.getScreenHeight(ImgoApplication.getContext());
                if (!(virtualBitmapWidth <= 0.0F) && !(virtualBitmapHeight <= 0.0F) && rawBitmap.getHeight() > 0) {
                    float scaledBitmapWidth = rawBitmap.getWidth() * virtualBitmapHeight / rawBitmap.getHeight();
                    if (scaledBitmapWidth > virtualBitmapWidth) {
                        virtualBitmapWidth = scaledBitmapWidth;
                    }
                    Bitmap scaledBitmap = BitmapUtil.scale(rawBitmap, scaledBitmapWidth, virtualBitmapHeight);
                    Bitmap buffered = Bitmap.createBitmap(
                            (int) virtualBitmapWidth, (int) virtualBitmapHeight,
                            Bitmap.Config.ARGB_8888);
                    new Canvas(buffered).drawColor(
                            ContextCompat.getColor(ImgoApplication.getContext(), R.color.color_000000));
                    // 居中绘制到黑色背景上
                    playerScreenShotBitmap = BitmapUtil.overlay(buffered, scaledBitmap,
                            (int) virtualBitmapWidth, (int) virtualBitmapHeight,
                            (virtualBitmapWidth - scaledBitmapWidth) / 2.0F, 0.0F);
                    if (playerView.getBarragePlayerView() != null) {
                        Bitmap barrageBitmap = BitmapUtil.scale(
                                playerView.getBarragePlayerView().getDanmakuViewShoot(),
                                virtualBitmapWidth, virtualBitmapHeight);
                        if (barrageBitmap != null) {
                            playerScreenShotBitmap = BitmapUtil.overlay(playerScreenShotBitmap, barrageBitmap,
                                    (int) virtualBitmapWidth, (int) virtualBitmapHeight, 0.0F, 0.0F);
                        }
                        BitmapUtil.recycle(scaledBitmap);
                        BitmapUtil.recycle(buffered);
                        BitmapUtil.recycle(barrageBitmap);
                        Logger.i(LOG_TAG, "generateScreenShotBitmap TotalTime:"
                                + (System.currentTimeMillis() - currentTimeMillis));
                    }
                }
            }
        }
        return playerScreenShotBitmap;
    }

    /**
     * 在截图下方拼接二维码和分享文案
     *
     * @param screenShotBitmap
     * @param playerQRUrl      用于生成二维码图片
     */
    public Bitmap saveScreenShotWithInfo(Bitmap screenShotBitmap, String playerQRUrl, String videoName) {
        // Adds a white strip one third the screenshot's height, with a QR code, two truncated text
        // lines and a logo. A 1920x1080 shot becomes 1920x1440 with a 360 strip, ratio 360 / 140 =
        // 2.57, margin about 51, QR about 257 px and text width 1920 - 257 - 102 = 1561. An empty
        // URL or a zero-size shot returns the input.
        long currentTimeMillis = System.currentTimeMillis();
        Bitmap finalBitmap = screenShotBitmap;
        try {
            if (TextUtils.isEmpty(playerQRUrl) || screenShotBitmap == null
                    || screenShotBitmap.getHeight() == 0 || screenShotBitmap.getWidth() == 0) {
                return screenShotBitmap;
            }
            int finalBitmapWidth = screenShotBitmap.getWidth();
            int finalBitmapHeight = screenShotBitmap.getHeight() * 4 / 3;
            int bottomAreaHeight = finalBitmapHeight / 4;
            // 底部区域以高140为基准缩放
            float ratio = bottomAreaHeight / 140.0F;
            float margin = ratio * 20.0F;
            int qrCodeSize = (int) (100.0F * ratio);
            finalBitmap = Bitmap.createBitmap(finalBitmapWidth, finalBitmapHeight, Bitmap.Config.ARGB_8888);

            Canvas screenShotCanvas = new Canvas(finalBitmap);
            screenShotCanvas.drawColor(ContextCompat.getColor(ImgoApplication.getContext(), R.color.white));
            Bitmap bottomBitmap = Bitmap.createBitmap(finalBitmapWidth, bottomAreaHeight, Bitmap.Config.ARGB_8888);
            Canvas bottomCanvas = new Canvas(bottomBitmap);
            Bitmap qrBitmap = QrCodeUtil.createQrCode(playerQRUrl, qrCodeSize, qrCodeSize, null);
            bottomCanvas.drawBitmap(qrBitmap, margin, margin, null);
            int contentWidth = finalBitmapWidth - qrCodeSize - (int) (2.0F * margin);

            String title = ImgoApplication.getContext().getString(R.string.screenshot_bottom_title);
            TextPaint textPaint = new TextPaint();
            textPaint.setColor(ContextCompat.getColor(ImgoApplication.getContext(), R.color.color_434343));
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setTextSize(30.0F * ratio);
            float desiredWidthTitle = StaticLayout.getDesiredWidth(title, textPaint);
            // The title is cut when too wide: the characters that fit are estimated from the
            // average character width plus 0.5, two fewer are kept and "..." is appended.
            String titleText = desiredWidthTitle >= contentWidth - margin
                    ? title.substring(0, (int) ((contentWidth - margin) / (desiredWidthTitle / title.length() + 0.5F)) - 2)
                    + "..." : title;
            StaticLayout titleLayout = new StaticLayout(titleText, textPaint, contentWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.5F, 0.0F, false);
            bottomCanvas.save();
            // Text starts right of the QR code, at qrCodeSize plus two margins, 32 units from the
            // top; the description sits 48 units below the title.
            bottomCanvas.translate(finalBitmapWidth - contentWidth, 32.0F * ratio);
            titleLayout.draw(bottomCanvas);

            String desc = String.format(ImgoApplication.getContext()
                    .getString(R.string.screenshot_bottom_desc), videoName);
            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.setTextSize(26.0F * ratio);
            float desiredWidth = StaticLayout.getDesiredWidth(desc, textPaint);
            String descText = desiredWidth >= contentWidth - margin
                    ? desc.substring(0, (int) ((contentWidth - margin) / (desiredWidth / desc.length() + 0.5F)) - 2)
                    + "..." : desc;
            StaticLayout descLayout = new StaticLayout(descText, textPaint, contentWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.5F, 0.0F, false);
            bottomCanvas.translate(0.0F, 48.0F * ratio);
            descLayout.draw(bottomCanvas);
            bottomCanvas.restore();

            // 底部Logo
            Bitmap logoBitmap = BitmapFactory.decodeResource(ImgoApplication.getContext().getResources(),
                    R.drawable.icon_mgtv_logo);
            float logoWidth = 112.0F * ratio;
            Bitmap scaledLogo = BitmapUtil.scale(logoBitmap, logoWidth, 30.0F * ratio);
            // The logo is scaled to 112 by 30 units and drawn 20 units from the right and top
            // edges of the strip.
            bottomCanvas.drawBitmap(scaledLogo, finalBitmapWidth - logoWidth - 20.0F * ratio, 20.0F * ratio, null);

            screenShotCanvas.drawBitmap(BitmapUtil.mergeVertical(screenShotBitmap, bottomBitmap, true), 0.0F, 0.0F, null);
            BitmapUtil.recycle(bottomBitmap);
            BitmapUtil.recycle(qrBitmap);
            BitmapUtil.recycle(scaledLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.i(LOG_TAG, "generateBitmapWithShareInfo TotalTime:"
                + (System.currentTimeMillis() - currentTimeMillis));
        return finalBitmap;
    }

    /**
     * 播放界面截屏
     *
     * @return 是否可以执行截屏行为
     */
    public boolean isScreenshotActive() {
        // Returns true only in unlocked full screen; the shutter sound and panel hiding run only
        // while the activity is not paused.
        boolean activeScreenShot = false;
        if (playerView.isFullScreen() && !playerView.isScreenLocked()) {
            if (!pausedByActivity) {
                ShutterUtil.play();
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (PlayerData.this.playerView.isSharePanelShowing()) {
                            PlayerData.this.playerView.hideSharePanel();
                        } else {
                            PlayerData.this.playerView.hideAllPanels();
                        }
                    }
                });
            }
            activeScreenShot = true;
        }
        return activeScreenShot;
    }

    /**
     * True once onDestroy has set lifecycleState to 6.
     */
    @Override
    public boolean k_status() {
        return lifecycleState == 6;
    }

    @Override
    public String getVideoName() {
        return videoName;
    }

    @Override
    public ImgoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    /**
     * Cancels any earlier timer so only one runs. Each one-second tick stores the remaining
     * milliseconds, which onPause persists, and shows whole seconds, so 1800000 starts near 1799.
     */
    public PlayerCountDownTimer createAutoStopTimer(long totalTime) {
        if (autoStopTimer != null) {
            autoStopTimer.cancel();
            autoStopTimer = null;
        }

        autoStopTimer = new PlayerCountDownTimer(totalTime, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                PlayerData.this.autoStopTickTime = millisUntilFinished;
                PlayerData.this.playerView.updateAutoStopCountdown(millisUntilFinished / 1000L);
            }

            @Override
            public void onFinish() {
                PlayerData.this.playerView.onAutoStopFinished();
            }
        };

        return autoStopTimer;
    }

    private void postPlayerEvent() {
        EventBus.getInstance().post(new PlayerEvent(1));
    }

    /**
     * Deletes the local cache for the numeric video id, but only while mLocalPath is set and a
     * provider exists.
     */
    public void releaseLocalCacheFile() {
        if (mLocalPath != null) {
            LocalVideoProvider localManager = ProviderRegistry.getLocalVideoProvider();
            if (localManager != null) {
                localManager.deleteCache(NumberUtil.parseInt(videoId));
            }
        }
    }

    public void onProgressTouchStart(ImgoPlayer player, boolean fromUser) {
        playerView.showSeekPreview(player.getDuration());
        statsReporter.onSeekStart();
    }

    public void onProgressTouchEnd(ImgoPlayer player, boolean fromUser) {
        playerView.hideSeekPreview();
        statsReporter.onSeekEnd();
    }

    /**
     * Converts the drag percentage into a position: 0.25 of a 600000 ms video previews at 150000.
     */
    public void onPlayProgressError(ImgoPlayer player, boolean fromUser, int progress) {
        int progressX = (int) (player.getCurrentControlPanel().getProgressPercent() * player.getDuration());
        playerView.updateSeekPreview(progressX);
    }

    /**
     * Loads the images, parses sizes and seconds, then hands the same arrays to the view, so image
     * loads that finish later update what the view already holds; list fields that are missing
     * leave the earlier arrays in place.
     */
    public void setFrameEntity(PlayerAuthDataEntity.FrameEntity entity) {
        this.frameEntity = entity;
        loadFrameImages();
        parseFrameSizes();
        parseFrameSeconds();
        playerView.setFrameData(frameImgSizes, frameSeconds, frameBitmaps, frameStates);
    }

    /**
     * Starts one async load per image URL and records the result by index in the shared arrays.
     */
    private void loadFrameImages() {
        boolean frameAvailable = false;
        if (frameEntity != null && frameEntity.images != null && frameEntity.images.size() > 0) {
            frameAvailable = true;
        }

        if (frameAvailable) {
            frameBitmaps = new Bitmap[frameEntity.images.size()];
            frameStates = new int[frameEntity.images.size()];
            final Bitmap[] bitmaps = frameBitmaps;
            final int[] states = frameStates;
            for (int i = 0; i < frameEntity.images.size(); i++) {
                // 1 加载中，2 成功，3 失败
                frameStates[i] = 1;
                final int index = i;
                ImageLoader.loadBitmap(
                        ImgoApplication.getContext(),
                        (Object) frameEntity.images.get(i),
                        new BitmapCallback() {
                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                bitmaps[index] = bitmap;
                                states[index] = 2;
                            }

                            @Override
                            public void onError() {
                                states[index] = 3;
                            }
                        });
            }
        }
    }

    /**
     * Parses each size as numbers split on "*", so "160*90" gives [160, 90].
     */
    private void parseFrameSizes() {
        boolean frameAvailable = false;
        if (frameEntity != null && frameEntity.imgSize != null && frameEntity.imgSize.size() > 0) {
            frameAvailable = true;
        }

        if (frameAvailable) {
            int length = frameEntity.imgSize.size();
            frameImgSizes = new int[length][];
            for (int i = 0; i < length; i++) {
                frameImgSizes[i] = splitToInts(frameEntity.imgSize.get(i), "\\*");
            }
        }
    }

    /**
     * Parses each entry as numbers split on "|", so "0|10|20" gives [0, 10, 20].
     */
    private void parseFrameSeconds() {
        boolean frameAvailable = false;
        if (frameEntity != null && frameEntity.second != null && frameEntity.second.size() > 0) {
            frameAvailable = true;
        }

        if (frameAvailable) {
            int length = frameEntity.second.size();
            frameSeconds = new int[length][];
            for (int i = 0; i < length; i++) {
                frameSeconds[i] = splitToInts(frameEntity.second.get(i), "\\|");
            }
        }
    }

    /**
     * Any part that is not an integer throws NumberFormatException, which none of the callers
     * catch.
     */
    private int[] splitToInts(String s, String separatorRegex) {
        String[] arrays = s.split(separatorRegex);
        int[] numbers = new int[arrays.length];
        for (int j = 0; j < arrays.length; j++) {
            numbers[j] = Integer.parseInt(arrays[j]);
        }
        return numbers;
    }

    /**
     * Holds the player weakly, so the user manager's registration does not keep it alive; null
     * user info counts as logged out.
     */
    public static class UserInfoListener implements UserManager.OnUserInfoChangedListener {
        public WeakReference<PlayerData> playerRef;

        public UserInfoListener(PlayerData playerData) {
            playerRef = new WeakReference<>(playerData);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo info) {
            if (playerRef != null) {
                PlayerData player = playerRef.get();
                if (player != null) {
                    if (info != null) {
                        player.onUserLoginChanged(info.isLogined());
                    } else {
                        player.onUserLoginChanged(false);
                    }
                }
            }
        }
    }

    /**
     * Holds the player weakly, and messages arriving after it is collected are dropped; it runs on
     * the looper of the thread that built it.
     */
    public static class PlayerHandler extends Handler {
        public WeakReference<PlayerData> playerRef;

        public PlayerHandler(PlayerData playerData) {
            playerRef = new WeakReference<>(playerData);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayerData player = playerRef.get();
            if (player != null) {
                player.dispatchMessage(msg);
            }
        }
    }

    /**
     * Chainable playlist holder; lookups match video ids ignoring case and skip entries whose id
     * is null.
     */
    public static class RecommendPlaylist {
        boolean autoPlay;
        int index;
        List<VodVideoRecommendDataBean> videos;
        CategoryListBean category;
        VodVideoRecommendDataBean currentVideo;

        /**
         * Returns the first video whose id matches, or null.
         */
        public VodVideoRecommendDataBean findVideoById(String videoId) {
            if (videos != null) {
                for (VodVideoRecommendDataBean video : videos) {
                    if (video.videoId != null && video.videoId.equalsIgnoreCase(videoId)) {
                        return video;
                    }
                }
            }
            return null;
        }

        /**
         * Returns the entry after the matching one, or null when the id is missing or the match is
         * last; for ids [a, b, c], "B" gives c.
         */
        public VodVideoRecommendDataBean getNextVideo(String videoId) {
            int index;
            if ((videos != null) && ((index = indexOfVideo(videoId)) != -1)) {
                if (++index >= 0 && index < videos.size()) {
                    return videos.get(index);
                }
            }
            return null;
        }

        /**
         * Returns the entry before the matching one, or null for the first entry or a missing id.
         */
        public VodVideoRecommendDataBean getPreviousVideo(String videoId) {
            int index;
            if ((videos != null) && ((index = indexOfVideo(videoId)) != -1)) {
                if (--index >= 0 && index < videos.size()) {
                    return videos.get(index);
                }
            }
            return null;
        }

        /**
         * Returns the position of the first matching entry, or -1.
         */
        public int indexOfVideo(String videoId) {
            if (videos != null) {
                for (int i = 0; i < videos.size(); i++) {
                    VodVideoRecommendDataBean video = videos.get(i);
                    if (video.videoId != null && video.videoId.equalsIgnoreCase(videoId)) {
                        return i;
                    }
                }
            }
            return -1;
        }

        /**
         * Any failure, such as a null or empty list or a null id on the last entry, yields false.
         */
        public boolean isLastVideo(String videoId) {
            try {
                VodVideoRecommendDataBean lastVideo = videos.get(videos.size() - 1);
                return lastVideo.videoId.equalsIgnoreCase(videoId);
            } catch (Exception e) {
                return false;
            }
        }

        public static RecommendPlaylist create() {
            return new RecommendPlaylist();
        }

        public boolean isAutoPlay() {
            return autoPlay;
        }

        public int getIndex() {
            return index;
        }

        public List<VodVideoRecommendDataBean> getVideos() {
            return videos;
        }

        public RecommendPlaylist setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public RecommendPlaylist setIndex(int index) {
            this.index = index;
            return this;
        }

        public RecommendPlaylist setVideos(List<VodVideoRecommendDataBean> videos) {
            this.videos = videos;
            return this;
        }

        public CategoryListBean getCategory() {
            return category;
        }

        public RecommendPlaylist setCategory(CategoryListBean category) {
            this.category = category;
            return this;
        }

        public VodVideoRecommendDataBean getCurrentVideo() {
            return currentVideo;
        }

        public RecommendPlaylist setCurrentVideo(VodVideoRecommendDataBean currentVideo) {
            this.currentVideo = currentVideo;
            return this;
        }
    }
}
