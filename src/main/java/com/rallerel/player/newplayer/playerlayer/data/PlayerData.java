/*
 * Holds the playback state of one video page and routes the player view's callbacks into
 * reporting, P2P, recommendation, payment and screen-capture logic. The constructor builds the
 * helper tasks, installs the player-view listeners, starts a network monitor and registers with
 * the user manager and event bus; onDestroy stops the monitor and unregisters both. Player events
 * enter the onVideo* and onPlayerError methods, which update vodReporter, p2pManager and
 * playerLayer.uiController and, on failure, restart through urlTask.startPlay or
 * recommendTask.loadVideo. Deferred work runs as message codes through MessageHandler into
 * dispatchMessage. vodReporter and adPlayer are never assigned here but are dereferenced
 * unchecked, so the owner must set them first.
 */
package com.rallerel.player.newplayer.playerlayer.data;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.ImgoApp;
import com.rallerel.imgo.aop.VodFlowBeforeExcuteAnnotation;
import com.rallerel.imgo.config.ConfigManager;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.event.EventSubscriber;
import com.rallerel.imgo.event.bus.EventBusManager;
import com.rallerel.imgo.event.message.EventMessage;
import com.rallerel.imgo.global.AppGlobal;
import com.rallerel.imgo.global.GlobalConfig;
import com.rallerel.imgo.global.UserManager;
import com.rallerel.imgo.log.LogWriter;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.log.workflow.WorkFlowLogger;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.NetworkMonitor;
import com.rallerel.imgo.redpacket.manager.RedPacketManager;
import com.rallerel.imgo.sr.ImageSaver;
import com.rallerel.imgo.sr.Saver;
import com.rallerel.imgo.sr.SaverProvider;
import com.rallerel.imgo.util.BitmapLoader;
import com.rallerel.imgo.util.BitmapUtil;
import com.rallerel.imgo.util.DeviceUtil;
import com.rallerel.imgo.util.DialogUtil;
import com.rallerel.imgo.util.DisplayUtils;
import com.rallerel.imgo.util.FileCopyUtil;
import com.rallerel.imgo.util.LogMessageUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ObjectUtil;
import com.rallerel.imgo.util.PermissionUtil;
import com.rallerel.imgo.util.PointSwitchUtil;
import com.rallerel.imgo.util.PreferenceUtil;
import com.rallerel.imgo.util.StorageUtil;
import com.rallerel.imgo.util.StringUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.TimeUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.imgo.vod.CreditsToastEntity;
import com.rallerel.imgo.vod.PlayerAuthDataEntity;
import com.rallerel.imgo.vod.PlayerAuthRouterEntity;
import com.rallerel.imgo.vod.VodAuthInfo;
import com.rallerel.imgo.widget.ConfirmDialog;
import com.rallerel.media.recoder.GifRecorder;
import com.rallerel.media.report.ReportParams;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.EventReporter;
import com.rallerel.mpdt.statistics.bigdata.ReportBuilder;
import com.rallerel.mpdt.statistics.vip.VipDialogStatistics;
import com.rallerel.mpdt.statistics.vip.VipStatistics;
import com.rallerel.mpdt.tool.EventStatistics;
import com.rallerel.mpdt.tool.ExecutorHelper;
import com.rallerel.player.R;
import com.rallerel.player.base.PlayerBase;
import com.rallerel.player.base.PlayerBaseUtil;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.talvibex.reconfiguration.activity.details.video.PlayerRealUrlEntity;
import com.rallerel.player.bean.PlayerRecommendCategoryEntity;
import com.rallerel.player.bean.PlayerRecommendDataBean;
import com.rallerel.player.bean.PlayerVideoCategoryEntity;
import com.rallerel.player.bean.ShareParams;
import com.rallerel.player.callback.ActivityCallback;
import com.rallerel.player.listener.PlayerListeners;
import com.rallerel.player.event.PlayerEvent;
import com.rallerel.player.layout.LayoutListener;
import com.rallerel.player.network.NetStatusListener;
import com.rallerel.player.newplayer.barrage.BarrageManager;
import com.rallerel.player.newplayer.callback.ResponseCallback;
import com.rallerel.player.newplayer.playerlayer.core.PlayerLayer;
import com.rallerel.player.newplayer.playerlayer.task.GifTask;
import com.rallerel.player.newplayer.playerlayer.task.PlayerAsyncTask;
import com.rallerel.player.newplayer.playerlayer.task.PlayerUrlTask;
import com.rallerel.player.newplayer.playerlayer.task.PlayerVideoTask;
import com.rallerel.player.newplayer.playerlayer.task.RecommendTask;
import com.rallerel.player.newplayer.playerlayer.task.SourceTask;
import com.rallerel.player.newplayer.playerlayer.task.TaskState;
import com.rallerel.player.newplayer.playerlayer.view.FreeView;
import com.rallerel.player.newplayer.playerlayer.view.ImgoPlayerView;
import com.rallerel.player.newplayer.request.PlayerRequest;
import com.rallerel.player.newplayer.util.PlayerStatusUtil;
import com.rallerel.player.vod.p2p.P2pManager;
import com.rallerel.player.p2p.P2pPlayerManager;
import com.rallerel.player.report.core.AdPlayerController;
import com.rallerel.player.report.core.StatsHelper;
import com.rallerel.player.report.core.VodReporter;
import com.rallerel.player.service.LocalVideoManager;
import com.rallerel.player.service.LocalVideoUtil;
import com.rallerel.player.service.PlayerStateCallback;
import com.rallerel.player.service.ShareProvider;
import com.rallerel.player.utils.DurationFormatter;
import com.rallerel.player.utils.PlayerStorage;
import com.rallerel.player.utils.PlayerUtils;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.player.widget.TicketDialog;
import com.rallerel.router.core.UrlRouter;
import com.teltenix.ads.api.NoticeControlEvent;
import com.cyvenor.downloader.DownloaderHelper;
import com.cyvenor.downloader.p2p.ImgoP2pTask;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.callback.ImageCallback;
import com.cyvenor.task.TaskExecutor;
import com.cyvenor.task.TaskHandle;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;

public class PlayerData implements EventSubscriber, SaverProvider, PlayerBase, PlayerStateCallback {
    /**
     * 播放统计变量
     */
    public static long playStartMillis;
    /**
     * Static, so shared by every PlayerData instance: when true, the first render-start (info 900)
     * reports the time elapsed since playStartMillis as a consume event and then clears the flag,
     * so the value is sent once per arming.
     */
    public static boolean consumeReportPending;

    private static final String TAG = "PlayerData";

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
    public static final String KEY_IS_OWNER = "isowner";
    public static final String KEY_VF = "vf";

    /**
     * Sentinel that lastPosition starts with, distinguishable from any real position because
     * positions are non-negative.
     */
    public static final int INVALID_POSITION = -1000;
    public static final int PLAY_TYPE_NORMAL = 1;
    public static final int PLAY_TYPE_LOCAL = 3;
    public static final int DEFAULT_MAX_RETRY = 2;

    public static final boolean DEBUG = false;

    public String videoId;
    public String videoName = "";

    /**
     * Message codes posted by the GIF recorder callback and handled in dispatchMessage; the other
     * codes used there (17, 18, 265, 279, 4096) are written as literals at their call sites.
     */
    private static final int MSG_STOP_GIF = 257;
    private static final int MSG_GIF_RESULT = 258;

    /**
     * Held weakly so this object does not keep a finished activity alive; most methods that need a
     * context return early when the reference has been cleared.
     */
    public WeakReference<Activity> activityRef;
    /**
     * The constructor casts the activity, so passing an activity that does not implement
     * ActivityCallback throws ClassCastException during construction.
     */
    public ActivityCallback activityCallback;

    public ImgoHttpParams requestParams;
    public TaskHandle loadTask;
    public TaskHandle refreshTask;
    public TaskHandle prepareTask;
    public P2pPlayerManager p2pManager;
    public ImgoP2pTask p2pTaskMain;
    public ImgoP2pTask p2pTaskBackup;
    public boolean needRefresh;
    public boolean playerEventPending;
    public int retryCount;

    public GifTask gifTask;

    public ReportParams reportParams = new ReportParams();
    public TaskStarter httpManager;

    public RecommendTask recommendTask;
    public PlayerUrlTask urlTask;
    public SourceTask sourceTask;
    public PlayerAsyncTask asyncTask;
    public PlayerVideoTask videoTask;

    public boolean needRenderRestart;
    public boolean renderPending;

    public String extraInfo;

    public String localPath;
    public boolean isSpeedMode;
    /**
     * Set by the completion listener whenever the completion callback carries a non-zero what
     * code.
     */
    public boolean completionErrorFlag;

    public boolean ticketConsumed;

    public boolean freeTrialFlag;
    public String sourceType;

    public String dialogSourceId;

    public boolean adFlag;

    public boolean forceDefinition;
    /**
     * Accumulates the hosts of failed attempts as a query fragment; doErrorRetry starts it on the
     * first retry and appends on later ones, and reset or the final retry clears it.
     */
    public String svrIpParam = "";
    public int retryStage;

    public String[] fallbackDomains = {"http://mobile.api.example/v8/video/getSource",
            "https://mobile1.api.example/v8/video/getSource"};
    /**
     * Reset to 0 by reset and resetP2pAndCounters.
     */
    public int fallbackIndex;

    /**
     * Records how the last play request was triggered: doErrorRetry path sets 2, a user retry sets
     * 3, and replay sets 5.
     */
    public int requestMode = 1;
    public float speedRate = 1.0F;
    public int fallbackMode = 2;
    /**
     * Together with maxErrorRetry this bounds automatic retries in onPlayerError: with the default
     * 2, the first error makes the count 1 and retries, the second makes it 2 and retries, the
     * third sees the count equal to the max and shows the final error, and later errors do
     * nothing. replay and onRetryRequest set it back to 0.
     */
    public int errorRetryCount;
    public int maxErrorRetry = 2;
    public boolean resetFlag;

    public int defaultMode = 1;
    public int modeOne = 1;
    public int modeTwo = 2;
    public int modeThree = 3;

    /**
     * Source of the host name that doErrorRetry appends to svrIpParam; reset clears it.
     */
    public String currentHost;

    public int selectIndex = 0;
    public String descText = "";
    /**
     * When true, onVideoPrepared does not start playback, so a video prepared while paused stays
     * paused.
     */
    public boolean isPaused;
    public boolean isRenderStarted;
    /**
     * Set on page pause and cleared on page resume; the start listener pauses playback immediately
     * while it is true.
     */
    public boolean isBackground;
    public boolean isFullScreen;
    public int definition;
    public String currentUrl;
    public String lastPlayUrl;
    // 验权id
    public String ticketId;
    public String ticketTag;
    public String ticketExtra;
    public String p2pBlockReason;
    public long initTimeMillis;

    public String lastErrorVideoId;
    public boolean autoAdvance = true;
    /**
     * Starts at INVALID_POSITION.
     */
    public int lastPosition = INVALID_POSITION;
    public boolean pendingPauseNotify;
    public boolean usePay;
    public List<Integer> pendingIntList = new ArrayList<>();
    public List<String> pendingStrList = new ArrayList<>();

    public VodAuthInfo vodAuthHolder = new VodAuthInfo();
    public PlayerAuthRouterEntity lastRouterEntity;
    public boolean useAltQueue;
    private String payUrl = "https://app.tvapp.example/pay/aphone/index.html";
    /**
     * External start position consumed once by onVideoPrepared: it is used only when no barrage
     * start time exists, then zeroed, and allowOutSeek is cleared so a later prepare does not seek
     * again.
     */
    public int seekMillis;

    /**
     * While true, progress and seek-complete updates do not move the P2P position, and
     * pauseForBackground does not treat an unprepared player as having been playing.
     */
    public boolean changingSource;

    public boolean markFlag;
    public boolean switchFlag;
    public boolean modeFlag;
    public boolean pauseBlocked;

    public int countValue;
    public int typeValue;
    public String typeText;
    public Integer boxedValue;
    public int indexValue;
    public int levelValue;
    public int stateValue;
    public String nameText;
    public String codeText;
    public int modeValue;
    public int flagValue;
    public String idText;
    public int positionValue;
    public String keyText;
    public String noteText;
    public String labelText;
    public String hintText;
    public String tagText;
    public String titleText;
    public int widthValue;
    public int heightValue;
    public int offsetValue;
    public int sizeValue;
    public int stepValue;

    public String recommendSource;
    public String recommendSourceExtra;
    public String extraParams;

    /**
     * Main recommendation queue used for near-end prompts, switchRecommend and list clicks;
     * altRecommendQueue is used instead by message 4096 when useAltQueue is set.
     */
    public RecommendQueue recommendQueue;
    public RecommendQueue altRecommendQueue;
    public boolean shareShowing;
    /**
     * Cleared by handleEndPoint when it jumps to the next episode.
     */
    public boolean seekAllowed = true;
    public CategoryBean currentCategory;
    public PlayerRecommendDataBean usePayBean;
    public PlayerInfoEntity.VideoInfo videoInfo;

    /**
     * 验权信息
     */
    public PlayerAuthDataEntity authData;
    /**
     * Auth markers in seconds: getStartPoint returns the first entry of type 1 and getEndPoint the
     * first of type 2.
     */
    public List<PlayerAuthDataEntity.PointEntity> pointList;
    public PlayerAuthDataEntity.AuthButtons freeTryButtons;

    public PlayerRealUrlEntity realUrl;
    public PlayerRealUrlEntity backupRealUrl;
    public List<PlayerAuthRouterEntity> routerList;
    public PlayerAuthRouterEntity routerEntity;

    private PlayerLayer playerLayer;

    /**
     * 埋点
     */
    public VodReporter vodReporter;
    public AdPlayerController adPlayer;
    public StatsHelper statsHelper;
    /**
     * Ensures the next-item prompt is shown once per approach to the end; cleared when progress
     * leaves the near-end window or the playlist ends.
     */
    public boolean recommendShown;
    /**
     * When true, start-point and end-point jumps and the near-end prompt are disabled; screen
     * recording saves it into screenRecordSuspended, clears it while recording, and restores it
     * when recording stops or pauses.
     */
    public boolean suspendBeforeRecord;

    public NetworkMonitor netStatusListener;
    /**
     * Task types still outstanding before playback; onPlayerTaskDone starts the video when it
     * empties. This set is separate from playerLayer.taskHolder.pendingTasks, which the restart
     * paths clear.
     */
    public Set<Integer> pendingTasks = new HashSet<>();

    public EventReporter statsManager;
    public EventClickData clickData;

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs PlayerData, so
     * dispatchMessage runs on that thread; both helpers are created in field initializers, before
     * the constructor body.
     */
    public MessageHandler messageHandler = new MessageHandler(this);
    public UserChangeListener userListener = new UserChangeListener(this);

    public LayoutListener.ActionListener layoutListener = new LayoutListener.ActionListener() {
        @Override
        public void onAction(String type) {
            PlayerData.this.vodReporter.reportLayoutAction(type);
        }
    };

    private boolean allowOutSeek = true;
    private boolean hasFinishedInit;
    private boolean wasPlayingBeforePause;
    /**
     * Lifecycle stage: 1 create, 2 start, 3 resume, 4 pause, 5 stop, 6 destroy; isReleased checks
     * for 6 and checkLoginChange defers while it is 4 or 5.
     */
    private int playState;
    /**
     * Set when a login change arrives while the page is paused or stopped, so onPageResume re-runs
     * checkLoginChange.
     */
    private boolean loginCheckPending;
    private Map<CategoryBean, PlayerVideoCategoryEntity.VideoRecommendInfo> categoryVideoInfoMap;
    private boolean screenRecordSuspended;
    /**
     * Written only in onPageStop; resumeFromBackground compares it with the current time to decide
     * whether the play URL must be requested again.
     */
    private long lastPauseMillis;
    /**
     * Captured when the screenshot preview is shown, so leaving the share UI with the back key
     * resumes playback only if it was playing.
     */
    private boolean wasPlaying;
    private ShareParams shareParams;
    private ConfirmDialog vipDialog;

    /**
     * Wiring order matters: the tasks and listeners need playerLayer, and gifRecorder is read from
     * the player view after the listeners are installed. The registrations made here with
     * UserManager and EventBusManager are undone in onDestroy, and hasFinishedInit is set after
     * the listeners so onResumePlay ignores earlier calls.
     */
    public PlayerData(Activity activity, PlayerLayer playerLayer) {
        activityRef = new WeakReference<>(activity);
        this.playerLayer = playerLayer;
        activityCallback = (ActivityCallback) activity;
        httpManager = new TaskStarter(activity,
                new TaskExecutor(ThreadManager.getNetWorkExecutorService(), false), null);
        recommendTask = new RecommendTask(playerLayer, this);
        urlTask = new PlayerUrlTask(playerLayer, this);
        asyncTask = new PlayerAsyncTask(playerLayer, this);
        videoTask = new PlayerVideoTask(playerLayer, this);
        sourceTask = new SourceTask(playerLayer);
        // GifTask is created only on API level 18 and above, so gifTask stays null on older
        // devices.
        if (Build.VERSION.SDK_INT >= 18) {
            gifTask = new GifTask(playerLayer);
        }
        initPlayerListeners();

        UserManager.getInstance().addCallback(userListener);
        hasFinishedInit = true;
        PlayerUtils.setFlag(true);

        statsHelper = new StatsHelper();
        statsManager = EventReporter.getInstance(ImgoApp.getContext());
        clickData = new EventClickData("share", "");

        // Player-view network changes go to onNetWorkChange2, which decides whether to refetch the
        // URL, wait, or show a no-network error.
        this.playerLayer.playerView.setOnNetStatusChangedListener(new NetStatusListener() {
            @Override
            public void onNetStatusChanged(boolean noNetwork, boolean userPaused) {
                PlayerData.this.onNetWorkChange2(noNetwork, userPaused);
            }
        });

        // 网络状态监听
        netStatusListener = new NetworkMonitor(ImgoApp.getContext());
        // This monitor only affects GIF recording: onNetLost pauses an active recording for
        // network type 2.
        netStatusListener.addListener(new NetworkMonitor.NetworkListener() {
            @Override
            public void onNetChange(int netType) {
                PlayerData.this.onNetLost(netType);
            }
        });
        netStatusListener.start();
        // gifRecorder is declared further down with the screen-record fields; isGifSupported and
        // the record methods depend on this assignment.
        gifRecorder = this.playerLayer.playerView.getGifRecorder();

        EventBusManager.getInstance().register(this);
    }

    @NonNull
    @Override
    public Saver getSaver() {
        return new ImageSaver();
    }

    /**
     * Installs the player-view callbacks; each forwards to a handler in this class and then to
     * playerLayer.uiController, so UI updates follow the data and reporting updates.
     */
    private void initPlayerListeners() {
        playerLayer.playerView.setOnStartListener(new PlayerListeners.StartListener() {
            @Override
            public void onStart() {
                // A start that arrives while the page is in the background is paused at once, so
                // the video does not run behind another page and onVideoStart reporting is
                // skipped.
                if (isBackground) {
                    playerLayer.playerView.userPause();
                } else {
                    onVideoStart();
                    playerLayer.uiController.onStart();
                }
            }
        });

        playerLayer.playerView.setOnPauseListener(
                new PlayerListeners.PauseListener() {
                    @Override
                    public void onPause() {
                        onVideoPause();
                        playerLayer.uiController.onPause();
                    }
                }
        );
        playerLayer.playerView.setOnPreparedListener(
                new PlayerListeners.PreparedListener() {
                    @Override
                    public void onPrepared() {
                        onVideoPrepared(playerLayer.playerView);
                        // The prepared UI update needs the selected route's definition, name and
                        // pay flag, so it is skipped while no route has been chosen.
                        if (routerEntity != null) {
                            playerLayer.uiController.onPrepared(
                                    playerLayer.playerView.getDuration(),
                                    routerEntity.definition,
                                    routerEntity.name, routerEntity.needPay, isGifSupported(),
                                    playerLayer.playerView.getPlayMode());
                        }
                    }
                }
        );
        playerLayer.playerView.setOnSeekCompleteListener(new PlayerListeners.SeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                onVideoSeekComplete(playerLayer.playerView);
            }
        });
        playerLayer.playerView.setOnErrorListener(
                new PlayerListeners.ErrorListener() {
                    @Override
                    public boolean onError(int what, int extra) {
                        onPlayerError(playerLayer.playerView, what, extra);
                        // Returning false leaves the player free to apply its own default error
                        // behaviour after onPlayerError has run.
                        return false;
                    }
                }
        );
        playerLayer.playerView.setOnCompletionListener(
                new PlayerListeners.CompletionListener() {
                    @Override
                    public void onCompletion(int what, int extra) {
                        // Any non-zero what marks the completion as error-caused.
                        if (what != 0) {
                            completionErrorFlag = true;
                        }
                        // Codes 30020, 30030, 30031 and 30032 are handled as errors rather than
                        // completion; for 30030 to 30032 doErrorRetry later reloads video info
                        // instead of only re-requesting the URL. uiController.onEnd runs in both
                        // branches.
                        if (what != 30020 && what != 30030 && what != 30031 && what != 30032) {
                            onVideoCompletion();
                        } else {
                            onPlayerError(playerLayer.playerView, what, extra);
                        }
                        playerLayer.uiController.onEnd();
                    }
                }
        );

        playerLayer.playerView.setOnBufferListener(
                new PlayerListeners.BufferListener() {
                    @Override
                    public void onStartBuffer(int type) {
                        onVideoStartBuffer(type);
                        EventStatistics.report("点播播放卡顿buffer type:" + type, "310201");
                    }

                    @Override
                    public void onEndBuffer(int cost) {
                        onVideoEndBuffer(cost);
                    }

                    @Override
                    public void onMessage(String msg) {
                        playerLayer.showMessage(msg);
                    }
                }
        );
        playerLayer.playerView.setOnInfoListener(
                new PlayerListeners.InfoListener() {
                    @Override
                    public boolean onInfo(int what, int extra) {
                        // Info code 5 is reported as play error 80000001 with extra as the URL
                        // text, 900 is the first rendered frame, and 10011 refreshes the speed
                        // display; other codes are ignored.
                        switch (what) {
                            case 5:
                                reportError(80000001, "" + extra, "");
                                break;
                            // First frame: logs the time since initTimeMillis, runs render-start
                            // handling, lets the UI consume renderPending before clearing it, and
                            // sends the render view's pixel size to the ad layer as a
                            // get_real_size request.
                            case 900: {
                                long time = System.currentTimeMillis();
                                logInfo("initVideoListener: [三层] time cost " + (time - initTimeMillis) + "ms");
                                onVideoRenderStart(playerLayer.playerView, what, extra);
                                playerLayer.uiController.onRender(renderPending, suspendBeforeRecord);
                                playerLayer.uiController.onRenderReady();
                                renderPending = false;
                                View surfaceView = playerLayer.playerView.getVideoView().getRenderView();
                                if (surfaceView != null) {
                                    PlayerRequest request = new PlayerRequest("get_real_size");
                                    request.size = new int[]{surfaceView.getWidth(), surfaceView.getHeight()};
                                    playerLayer.layerManager.dispatch(playerLayer, request, "ad", null);
                                }
                                // One-shot consume report: duration is measured from the static
                                // playStartMillis and the flag is cleared so later renders do not
                                // repeat it.
                                if (consumeReportPending && activityRef != null && activityRef.get() != null) {
                                    long duration = System.currentTimeMillis() - playStartMillis;
                                    Map<String, String> map = new HashMap<>(1);
                                    map.put("consume", DurationFormatter.format(duration));
                                    MobclickAgent.onEventValue(activityRef.get(), "VOD-Consume", map, (int) duration);
                                    consumeReportPending = false;
                                }
                                // A play view event is sent on every first-frame callback,
                                // including replays and retries.
                                Map<String, String> map = new HashMap<>(1);
                                map.put("type", "play");
                                MobclickAgent.onEvent(ImgoApp.getContext(), "VOD-VV", map);
                                break;
                            }
                            case 10011:
                                playerLayer.uiController.onSpeedUpdate();
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
        });
        playerLayer.playerView.setOnProgressListener(
                new PlayerListeners.ProgressListener() {
                    @Override
                    public void onProgress(int min, int max, int load) {
                        onProgressUpdate(playerLayer.playerView, min, max);
                    }
                }, 1000
        );

        playerLayer.playerView.setOnWarningListener(
                new PlayerListeners.WarningListener() {
                    @Override
                    public void onTsSkip(String url, int hasP2p, int errorType) {
                        PlayerData.this.onTsWarning(url, hasP2p, errorType);
                        EventStatistics.report("跳片tsSkip what:" + hasP2p + " extra:" + errorType, "310010");
                    }

                    @Override
                    public void onWarning(int what, String url, String properties) {
                        reportError(what, url, properties);
                    }
                }
        );

        // Source-change callbacks go to asyncTask's definition-change handlers; the failure path
        // passes only the two codes and drops the URL.
        playerLayer.playerView.setOnChangeSourceListener(new PlayerListeners.ChangeSourceListener() {
            @Override
            public void onChangeSourceInfo(String url, int errorCode, int msg) {
                asyncTask.onDefinitionChangeInfo(url, errorCode, msg);
            }

            @Override
            public void onChangeSourceSuccess(String p0, int p1, int p2) {
                asyncTask.onDefinitionChangeComplete(p0, p1, p2);
            }

            @Override
            public void onChangeSourceFailed(String p0, int p1, int p2) {
                asyncTask.onDefinitionChangeFailed(p1, p2);
            }
        });
        playerLayer.playerView.setOnDLNAListener(playerLayer.dlnaListener);
    }

    /**
     * Playback starts when the last outstanding task reports. For example, with {1, 2} pending,
     * done(1) leaves {2} and does nothing, and done(2) empties the set and calls playVideo; a
     * repeated report while already empty calls playVideo again.
     */
    public void onPlayerTaskDone(Integer taskType) {
        pendingTasks.remove(taskType);
        if (pendingTasks.size() == 0) {
            videoTask.playVideo();
        }
    }

    @VodFlowBeforeExcuteAnnotation(bid = "01", isCompleteLog = false, isPublic = true, step = "40")
    public void doCurrentListItemClick(PlayerRecommendDataBean data) {
        HashMap<String, String> map = new HashMap<>();
        map.put("vid", data.videoId);
        map.put("videoName", data.name);
        WorkFlowLogger.log(map);
        RecommendQueue queue = recommendQueue;
        recommendTask.playRecommend(data, queue);
    }

    /**
     * Called from onPagePause. isPaused becomes true when the player is not yet prepared, which
     * stops onVideoPrepared from auto-playing; wasPlayingBeforePause is true if playing now or if
     * still loading and not changing source, so a loading video resumes on return.
     */
    private void pauseForBackground() {
        playerLayer.uiController.sendNoticeEvent(NoticeControlEvent.PAUSE);
        isPaused = !playerLayer.playerView.playerState.isPrepared();
        wasPlayingBeforePause = playerLayer.playerView.isPlayingNow() || (isPaused && !changingSource);

        stopP2pTask();
        // With a connection the player only pauses loading; without one it is paused as a user
        // pause.
        if (NetworkUtil.isConnected()) {
            playerLayer.playerView.pauseLoading();
        } else {
            playerLayer.playerView.userPause();
        }
        // The pending recommendation is cancelled only when playback has not completed; stop runs
        // in both cases.
        if (!playerLayer.playerView.playerState.isCompletion()) {
            recommendTask.cancel();
        }
        recommendTask.stop();

        // P2P is both paused and suspended; resumeFromBackground resumes it only when no block
        // reason is set.
        if (p2pManager != null) {
            p2pManager.pause();
            p2pManager.suspend();
        }
    }

    public void reportTpoEvent(String type, String fstLvlId) {
        EventReporter.getInstance(ImgoApp.getContext()).report(new EventClickData("tpo", type, fstLvlId));
    }

    /**
     * Mirror of pauseForBackground, called from onPageResume when the free view is not taking
     * over.
     */
    private void resumeFromBackground() {
        if (p2pManager != null && p2pBlockReason == null) {
            p2pManager.resume();
        }
        long pauseDur = System.currentTimeMillis() - lastPauseMillis;
        // 后台停留超过10分钟后重新请求播放地址
        if (lastPauseMillis != 0L && pauseDur >= 600000L) {
            playerLayer.taskHolder.pendingTasks.clear();
            urlTask.startPlay();
        }
        playerLayer.uiController.sendNoticeEvent(NoticeControlEvent.RESUME);
        // When the free view is the current view, the method returns before the UI resume, P2P
        // start and playback, leaving the free view in control.
        if (PlayerStatusUtil.isFreeViewShowing(playerLayer.playerView, playerLayer.currentView)) {
            if (playerLayer.currentView instanceof FreeView) {
                return;
            }
        }
        playerLayer.onResumeUi();
        if (isPaused && changingSource) {
            isPaused = false;
        }

        // P2P download restarts only on Wi-Fi.
        if (NetworkUtil.isWifi()) {
            startP2pTask();
        }
        // Playback resumes only if it was playing (or loading) before the pause; otherwise a
        // started, not completed video gets the paused-state UI.
        if (wasPlayingBeforePause) {
            isPaused = false;
            playerLayer.playerView.play();
            playerLayer.uiController.onPlayResumed();
        } else if (!playerLayer.playerView.playerState.isCompletion() && isRenderStarted) {
            playerLayer.uiController.onResumeAfterPause();
        }
    }

    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "37")
    public void replay() {
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.show(R.string.network_unavailable);
            return;
        }
        LogWorkFlow.d("00", getClass().getName(), LogMessageUtil.format("onClick", "replay"));
        errorRetryCount = 0;
        reportParams.setLastErrorCodeExtra(0);
        vodReporter.setPreparing(true);

        playerLayer.taskHolder.pendingTasks.clear();
        urlTask.startPlay();
        // requestMode is set after startPlay and before playerLayer.restart.
        requestMode = 5;
        playerLayer.restart();
    }

    //region VIP弹框数据提交
    public void onBottomButtonClick(@NonNull View view, @NonNull VodAuthInfo info) {
        long now = System.currentTimeMillis();
        if (view.getTag() instanceof Long) {
            long lastClickTime = (Long) view.getTag();
            if (now - lastClickTime < 1000L) {
                return;
            }
        }
        view.setTag(Long.valueOf(now));
        PlayerAuthDataEntity authData = info.data;
        if (authData != null) {
            String videoId = info.sourceId;
            if (authData.bottom.tag == 10010) {
                new UrlRouter().to("/mgtv/ImgoLoginActivity").build().start();
                LogWorkFlow.d("00", getClass().getName(), LogMessageUtil.format("authErrorForOthers", "onClick", "btnLogin"));
            } else {
                int code = authData.bottom.tag;
                int position = info.position;
                VipStatistics.report("20303");
                handleVipCode(code, position, "", videoId);
                VipStatistics.report("20302");
                vodReporter.reportVipClick(code, "I", true);
            }
        }
    }

    /**
     * Same 1000 ms debounce as the bottom button; uses the first middle button, so authData.middle
     * must hold at least one entry or get(0) throws.
     */
    public void onMiddleFirstClick(@NonNull View view, @NonNull VodAuthInfo info) {
        long now = System.currentTimeMillis();
        if (view.getTag() instanceof Long) {
            long lastClickTime = (Long) view.getTag();
            if (now - lastClickTime < 1000L) {
                return;
            }
        }
        view.setTag(Long.valueOf(now));
        PlayerAuthDataEntity authData = info.data;
        if (authData != null) {
            String videoId = info.sourceId;
            int position = info.position;
            VipStatistics.report("20302");
            int code = authData.middle.get(0).tag;
            handleVipCode(code, position, authData.middle.get(0).desc, videoId);
            vodReporter.reportVipClick(code, "I", true);
        }
    }

    /**
     * Uses the second middle button, so authData.middle needs at least two entries; reports 20301
     * before and 20302 after handling.
     */
    public void onMiddleSecondClick(@NonNull View view, @NonNull VodAuthInfo info) {
        long now = System.currentTimeMillis();
        if (view.getTag() instanceof Long) {
            long lastClickTime = (Long) view.getTag();
            if (now - lastClickTime < 1000L) {
                return;
            }
        }
        view.setTag(Long.valueOf(now));
        PlayerAuthDataEntity authData = info.data;
        if (authData != null) {
            String videoId = info.sourceId;
            int position = info.position;
            int code = authData.middle.get(1).tag;
            VipStatistics.report("20301");
            handleVipCode(code, position, "", videoId);
            VipStatistics.report("20302");
            vodReporter.reportVipClick(code, "I", true);
        }
    }
    //endregion

    public void refreshPlayback() {
        setRequestState(0);
        String unique = DeviceUtil.getDeviceId() + "_" + TimeUtil.format(System.currentTimeMillis());
        reportLog("VOD_" + unique);
        recommendTask.loadVideo(false);
    }

    //region 弹框，支付，Dialog
    private void handleVipCode(int code, int position, String desc, String videoId) {
        switch (code) {
            case 10001:
                gotoPay(videoId, "VIPFirst", payUrl);
                break;
            case 10002:
                gotoPay(videoId, "SingleFirst", payUrl);
                break;
            case 10003:
                VipStatistics.report("1");
                gotoPay(videoId, "VIPOnly", payUrl);
                break;
            case 10004:
                showTicketDialog(videoId, desc, payUrl);
                break;
            default:
                openPlayErrorPage(position, videoId);
                break;
        }
    }

    @Override
    public void onReturnCount(int index) {
        reportCount("pfc", index);
    }

    public void reportCount(String type, int index) {
        reportEvent(type, String.valueOf(index), "");
    }

    /**
     * Builds the payment page URL in two passes: first a query of videoId, iapType, sourceFrom and
     * sourceType appended to redirectUrl after '?', then buildPayUrl adds device, clip and
     * definition data. Does nothing once the activity is gone.
     */
    private void gotoPay(String videoId, String iapType, String redirectUrl) {
        LogWorkFlow.e("00", getClass().getName(), LogMessageUtil.join("gotoPay", "videoId:" + videoId + ",iapType:" + iapType + ",redirectUrl:" + redirectUrl));
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        ReportBuilder builder = new ReportBuilder();
        if (videoId != null) {
            builder.put("videoId", videoId);
        }
        builder.put("iapType", iapType);
        builder.put("sourceFrom", "player");
        builder.put("sourceType", "VOD");
        String url = redirectUrl + "?" + builder.build().toString();
        VipStatistics vipStatistics = VipStatistics.getInstance(ImgoApp.getContext());
        // iapType maps to a purchase kind: VIPFirst gives vip, SingleFirst or SingleOnly gives
        // buy, VIPOnly gives exchange, and anything else stays vip.
        String iaType = "vip";
        if (TextUtils.equals(iapType, "VIPFirst")) {
            iaType = "vip";
        } else if (TextUtils.equals(iapType, "SingleFirst") ||
                TextUtils.equals(iapType, "SingleOnly")) {
            iaType = "buy";
        } else if (TextUtils.equals(iapType, "VIPOnly")) {
            iaType = "exchange";
        }
        String freeCheck = "0";
        // A videoId of "0" forces freeCheck to "1" and the kind back to vip, overriding the
        // mapping above.
        if (TextUtils.equals(videoId, String.valueOf(0))) {
            freeCheck = "1";
            iaType = "vip";
        }
        vipStatistics.setPayChannel("0");
        String mediaVersion = playerLayer.playerView.getPlayerVersion();

        String clipId = "";
        String fstlvlId = "";
        if (videoInfo != null) {
            clipId = videoInfo.clipId;
            fstlvlId = videoInfo.fstlvlId;
        }
        url = vipStatistics.buildPayUrl(url, GlobalConfig.PAY_SOURCE, DeviceUtil.getMacAddress(),
                DeviceUtil.getPhoneModel(), "I", videoId, "", clipId, sourceType, "", fstlvlId,
                "", iaType, freeCheck, String.valueOf(definition), mediaVersion);
        // Opened for result with request code 201; singlepay is true only when the free-try button
        // tag is 10002.
        new UrlRouter().to("/mgtv/WebActivity").with("url", url)
                .with("singlepay", freeTryButtons != null && freeTryButtons.tag == 10002)
                .build().startForResult(activityRef.get(), 201);
    }

    /**
     * Builds a ticket dialog whose confirm button dismisses it, consumes a ticket for the video
     * and marks the reporter's pay flag; returns early if the activity is gone.
     */
    private void showTicketDialog(final String videoId, String message, final String redirectUrl) {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        final TicketDialog dialog = new TicketDialog(activityRef.get(),
                R.style.VodTicketDialog,
                R.layout.dialog_vod_ticket
        );
        dialog.setConfirm(message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                consumeTicket(videoId, redirectUrl);
                vodReporter.setPayFlag("I");
            }
        });
    }

    /**
     * Spends a ticket on the server for videoId. Success adopts that videoId, sets ticketConsumed,
     * resets the request state, tags a new log text and reloads video info, then shows retry;
     * failures are split into business errors and transport errors.
     */
    private void consumeTicket(final String videoId, final String redirectUrl) {
        LogWorkFlow.i("00", getClass().getName(), LogMessageUtil.join("consumeTicket", "videoId:" + videoId,
                "redirectUrl:" + redirectUrl));
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("videoId", videoId);
        httpManager.startTask("http://mobile.api.example/coupon/consume", params, new ImgoHttpCallBack<String>() {
            @Override
            public void previewCache(String message) {
            }

            @Override
            public void success(String message) {
                LogWorkFlow.i("00", getClass().getName(), LogMessageUtil.format("consumeTicket", "onSuccess"));
                ToastUtil.showLong(message);
                vodReporter.setLoginState(true);
                PlayerData.this.videoId = videoId;
                ticketConsumed = true;
                setRequestState(0);
                String unique = DeviceUtil.getDeviceId() + "_" + TimeUtil.format(System.currentTimeMillis());
                reportLog("VOD_" + unique);
                recommendTask.loadVideo(false);
                playerLayer.showRetry();
            }

            @Override
            public void failed(@Nullable String url, int reason, int extra, @Nullable String message, @Nullable Throwable tr) {
                // Business errors carry the server code in extra: 10008 builds a dialog offering
                // VIP purchase via gotoPay with VIPOnly, other codes build a dialog with the
                // server message. Non-business failures log reason and toast a generic failure.
                if (getErrorType() == ImgoHttpCallBack.ErrorType.BUSINESS_ERROR) {
                    LogWorkFlow.e("00", getClass().getName(), LogMessageUtil.format("consumeTicket", "onError",
                            "errorCode:" + extra, "errorMsg:" + message));
                    if (activityRef == null || activityRef.get() == null) {
                        return;
                    }
                    switch (extra) {
                        case 10008: {
                            final ConfirmDialog dialog = new ConfirmDialog(activityRef.get());
                            dialog.setMessage(ImgoApp.getContext().getString(R.string.player_ticket_not_enough));
                            dialog.setNegativeButton(R.string.cancel_str, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setPositiveButton(R.string.player_get_vip, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    VipStatistics.report("1");
                                    gotoPay(videoId, "VIPOnly", redirectUrl);
                                    vodReporter.reportVipClick(10001, "I", true);
                                }
                            });
                            break;
                        }
                        default: {
                            final ConfirmDialog errorDialog = new ConfirmDialog(activityRef.get());
                            errorDialog.setMessage(message);
                            errorDialog.setNegativeButton(R.string.player_iknow, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    errorDialog.dismiss();
                                }
                            });
                            errorDialog.setOutsideCancelable(false);
                            break;
                        }
                    }
                } else {
                    LogWorkFlow.e("00", getClass().getName(), LogMessageUtil.format("consumeTicket", "onFailure",
                            "errorCode:" + reason, "errorMsg:" + message));
                    ToastUtil.show(R.string.player_operation_failed);
                }
            }
        });
    }

    /**
     * Opens the play-error web page with the code, the type vod and, when present, the video id as
     * query parameters.
     */
    private void openPlayErrorPage(int errorCode, String videoId) {
        ReportBuilder builder = new ReportBuilder();
        builder.put("code", errorCode);
        builder.put("videoType", "vod");
        if (videoId != null) {
            builder.put("videoId", videoId);
        }
        String url = "http://mobile.api.example/mobile/playerror?" + builder.build().toString();
        new UrlRouter().to("/mgtv/WebActivity").with("url", url).build().start();
    }

    /**
     * Request 777 reloads video info when a free order exists, and when a paid order exists with
     * the goto_pay_free preference set it broadcasts ORDER_FREE_SUCCESS and clears the flag so the
     * broadcast is sent once.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogWorkFlow.d("00", getClass().getName(), LogMessageUtil.format("onActivityResult",
                "requestCode:" + requestCode + ",resultCode:" + resultCode + "data:" + data));
        if (requestCode == 777) {
            if (DownloaderHelper.isFreeOrdered()) {
                recommendTask.loadVideo(false);
            }
            if (DownloaderHelper.isPayOrdered() && PreferenceUtil.getBoolean("goto_pay_free", false)) {
                LocalBroadcastManager.getInstance(ImgoApp.getContext()).sendBroadcast(new Intent("com.cyvenor.broadcast.ORDER_FREE_SUCCESS"));
                PreferenceUtil.putBoolean("goto_pay_free", false);
            }
        }
        // Requests 10103 and 10104 are handed to Tencent.onActivityResultData with the share
        // provider's instance so its callbacks complete.
        if (10104 == requestCode || 10103 == requestCode) {
            ShareProvider shareProvider = LocalVideoUtil.getShareProvider();
            if (ObjectUtil.isNotNull(shareProvider)) {
                Tencent.onActivityResultData(requestCode, resultCode, data, shareProvider.getTencent());
            }
        }
    }
    //endregion

    //region 用户登录切换
    private void checkLoginChange() {
        // 页面暂停或停止时延后到恢复时再处理
        if (playState == 4 || playState == 5) {
            loginCheckPending = true;
            return;
        }
        loginCheckPending = false;
        if (UserManager.isLogin()) {
            if (changingSource) {
                adPlayer.stopAd();
                renderPending = true;
                playerLayer.uiController.onLoginSwitch();
            }
            refreshAfterLogin();
        }
    }

    /**
     * Resets reporter seek and start state, dismisses the VIP dialog and reloads video info;
     * wasPlayingBeforePause is forced true so the next resumeFromBackground starts playback.
     */
    private void refreshAfterLogin() {
        vodReporter.setSeekState(0);
        vodReporter.setLoginState(true);
        vodReporter.resetStartState();
        dismissVipDialog();
        recommendTask.loadVideo(false);
        wasPlayingBeforePause = true;
    }
    //endregion

    public void handleFreeTryTips() {
        VodAuthInfo info = recommendTask.getAuthInfo();
        if (info != null) {
            freeTryButtons = info.data.freeTryTips;
            vodReporter.setFreeTryButtons(freeTryButtons);
            int position = info.position;
            if (freeTryButtons != null) {
                int code = freeTryButtons.tag;
                VipStatistics.report("20301");
                handleVipCode(code, position, freeTryButtons.desc, videoId);
                vodReporter.reportVipClick(code, "I", true);
            }
        }
    }

    /**
     * Turning the alternate queue off also drops it, so message 4096 cannot show stale alternate
     * items.
     */
    public void setUseAltQueue(boolean useAltQueue) {
        this.useAltQueue = useAltQueue;
        if (!useAltQueue) {
            altRecommendQueue = null;
        }
    }

    /**
     * Returns platform id and token joined by a comma when either is non-empty, otherwise an empty
     * string; with an empty id and token abc the result is ",abc".
     */
    private String getLocationCode() {
        if (!TextUtils.isEmpty(AppGlobal.getInstance().userPlatformId) ||
                !TextUtils.isEmpty(AppGlobal.getInstance().userToken))
            return AppGlobal.getInstance().userPlatformId + "," + AppGlobal.getInstance().userToken;

        return "";
    }

    /**
     * Ignored after onDestroy. For non-null info it binds the red-packet key, prepares the
     * reporter and start state, and then stores the info and forwards it to the UI even when null.
     * Share parameters are rebuilt from shareInfo or cleared.
     */
    public void setVideoInfo(PlayerInfoEntity.VideoInfo videoInfo, int payType, String payFrom, String recommendSource, String recommendSourceExtra) {
        if (isReleased())
            return;
        this.recommendSource = recommendSource;
        this.recommendSourceExtra = recommendSourceExtra;

        if (videoInfo != null) {
            // Red-packet binding prefers a real playlist id, then a real clip id, and otherwise
            // the video id under the clip key; "0" counts as absent.
            if (!TextUtils.isEmpty(videoInfo.plId) && !TextUtils.equals(videoInfo.plId, "0")) {
                RedPacketManager.getInstance().bind(GlobalConfig.RED_PACKET_PL_KEY, videoInfo.plId);
            } else if (!TextUtils.isEmpty(videoInfo.clipId) && !TextUtils.equals(videoInfo.clipId, "0")) {
                RedPacketManager.getInstance().bind(GlobalConfig.RED_PACKET_CLIP_KEY, videoInfo.clipId);
            } else {
                RedPacketManager.getInstance().bind(GlobalConfig.RED_PACKET_CLIP_KEY, videoInfo.videoId);
            }
            vodReporter.setPreparing(true);
            // Play types 19 and 94 keep payExtra and pass it to the reporter; any other play type
            // clears it.
            if (!TextUtils.equals(AppGlobal.getInstance().playType, "19")
                    && !TextUtils.equals(AppGlobal.getInstance().playType, "94")) {
                AppGlobal.getInstance().payExtra = null;
            } else {
                vodReporter.getInfoHolder().setExtra(AppGlobal.getInstance().payExtra);
            }
            extraParams = getLocationCode();
            vodReporter.setExtraParams(extraParams);
            vodReporter.setVideoInfo(videoInfo);
            vodReporter.setVideoId(TextUtils.isEmpty(videoInfo.videoId) ? "0" : videoInfo.videoId);
            vodReporter.setPlId(TextUtils.isEmpty(videoInfo.plId) ? "0" : videoInfo.plId);
            vodReporter.resetRecord();
            AppGlobal.getInstance().showMode = Integer.toString(videoInfo.showMode);
            adFlag = false;

            // A payType of -1 with a payFrom reports an explicit start source; otherwise the start
            // state is stage 40 with the payType as text.
            if (payType == -1 && !TextUtils.isEmpty(payFrom)) {
                vodReporter.reportStart(payFrom, this.recommendSourceExtra);
            } else {
                vodReporter.setStartState("40", String.valueOf(payType));
            }
        }
        this.videoInfo = videoInfo;
        playerLayer.uiController.onVideoInfo(this.videoInfo);

        // 分享参数
        if (videoInfo != null && videoInfo.shareInfo != null) {
            try {
                final ShareParams shareParams = ShareParams.instance();
                shareParams.setName(videoInfo.videoName)
                        .setDesc(videoInfo.shareInfo.title)
                        .setUrl(videoInfo.shareInfo.url)
                        .setImageUrl(videoInfo.shareInfo.image)
                        .setClipId(videoInfo.clipId)
                        .setVideoId(videoInfo.videoId)
                        .setPlId(videoInfo.plId);

                // The share image loads asynchronously, so shareParams can be used before
                // setBitmap runs; a failed load leaves the bitmap unset.
                ImageLoader.load(ImgoApp.getContext(), (Object) videoInfo.shareInfo.image, new ImageCallback() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        shareParams.setBitmap(bitmap);
                    }

                    @Override
                    public void onFailed() {
                    }
                });
                this.shareParams = shareParams;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.shareParams = null;
        }
    }

    /**
     * true asks for a lower definition: hasLowerDefinition also switches routerEntity and
     * definition, so the reporter receives the new values before the play URL is requested. If
     * none exists, a toast shows and the VIP dialog stays open. false just resumes play.
     */
    public void switchDefinition(boolean newDefinition) {
        if (newDefinition) {
            if (hasLowerDefinition()) {
                vodReporter.setDefinition(definition);
                vodReporter.setRouterEntity(routerEntity);
                playerLayer.taskHolder.pendingTasks.clear();
                urlTask.startPlayback();
            } else {
                ToastUtil.showLong(R.string.dont_exsit_lower_definition);
                return;
            }
        } else {
            playerLayer.playerView.play();
        }
        dismissVipDialog();
    }

    /**
     * Direct VIP purchase from the VIP dialog's positive button; reports the click codes before
     * opening payment.
     */
    private void gotoVipPay() {
        VipStatistics.report("1");
        vodReporter.reportVipClick(10001, "I", true);
        VipStatistics.report("21082");
        gotoPay(videoId, "VIPOnly", payUrl);
    }

    private void reportVipDialogShown() {
        VipStatistics.report("1080");
        vodReporter.reportVipClick(30001, "I", true);
    }

    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "22")
    private void onVideoPrepared(ImgoPlayerView player) {
        if (p2pManager != null) {
            ImgoP2pTask task = p2pManager.getTask(videoId, definition);
            p2pManager.setDuration(task, player.getDuration() / 1000);
        }
        Integer startTime = BarrageManager.getInstance().getStartTime();
        LogWorkFlow.d("10", "PlayerData", "onVideoPrepared,seekTo startTime=" + startTime);
        if (ObjectUtil.isNotNull(startTime)) {
            player.seekTo(startTime.intValue());
        } else if (seekMillis > 0 && allowOutSeek) {
            LogWorkFlow.d("10", "PlayerData", "onVideoPrepared,seekTo mOutSeekMillis=" + seekMillis);
            player.seekTo(seekMillis);
            seekMillis = 0;
            allowOutSeek = false;
        }
        if (!isPaused) {
            player.play();
        }
    }

    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "32")
    public void onVideoStart() {
        LogWorkFlow.e("00", getClass().getName(), LogMessageUtil.join("onVideoStart"));
        startP2pTask();
        if (playerEventPending) {
            playerEventPending = false;
        }
        playerLayer.uiController.sendNoticeEvent(NoticeControlEvent.RESUMEPLAYER);
        playerLayer.uiController.onPlayResumed();
        vodReporter.setStartFlag(suspendBeforeRecord);
        vodReporter.setRecommendSource(recommendSource);
        vodReporter.setRecommendSourceExtra(recommendSourceExtra);
        vodReporter.reportPlayStart();
    }

    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "31")
    private void onVideoPause() {
        endSpeedMode();
        if (playerEventPending) {
            playerLayer.uiController.sendNoticeEvent(NoticeControlEvent.PAUSEPLAYER);
        }
        vodReporter.reportPause();
        playerLayer.uiController.onPlayPaused();
    }

    /**
     * Runs each progress tick in this order: report, P2P position, end-point jump, near-end
     * recommendation, then GIF record progress. A player tagged adsdk is routed to the ad player
     * and nothing else runs.
     */
    public void onProgressUpdate(ImgoPlayerView player, int progress, int total) {
        if (player != null && player.getTag().equals("adsdk")) {
            adPlayer.onAdError(player.getTag());
            return;
        }
        vodReporter.reportProgress(progress, total);
        if (p2pManager != null && !changingSource) {
            ImgoP2pTask task = p2pManager.getTask(videoId, definition);
            p2pManager.updatePosition(task, progress, false);
        }

        handleEndPoint(player);

        // Near the end and using the main queue, the next item's title is offered once; the
        // reporter gets recommend info only for item types 0 or 8 whose category has info in
        // categoryVideoInfoMap.
        if (!useAltQueue && isNearEnd()) {
            if (!recommendShown) {
                RecommendQueue queue = recommendQueue;
                if (queue != null) {
                    PlayerRecommendDataBean item = queue.getNext(videoId);
                    if (item != null) {
                        playerLayer.uiController.onRecommend(item.title);
                        recommendShown = true;
                        CategoryBean category = queue.getCategory();
                        if (categoryVideoInfoMap != null && category != null) {
                            PlayerVideoCategoryEntity.VideoRecommendInfo info = categoryVideoInfoMap.get(category);
                            if (info != null && (item.type == 0 || item.type == 8)) {
                                vodReporter.reportRecommendInfo(info, item);
                            }
                        }
                    }
                }
            }
        } else {
            // Outside the near-end window, or when the alternate queue is active, the prompt is
            // hidden and may be shown again next time.
            playerLayer.uiController.onRecommendHide();
            recommendShown = false;
        }

        checkRecordProgress();
    }

    /**
     * With P2P the URL is rewritten through getPlayUrl using videoId parsed as an int, or -1 if
     * not numeric.
     */
    public void onTsWarning(String url, int sourceType, int tsSkip) {
        if (p2pManager != null) {
            url = p2pManager.getPlayUrl(url, StringUtil.toIntOrDefault(videoId, -1), definition);
        }
        vodReporter.reportTsWarning(url, sourceType, tsSkip);
    }

    /**
     * Called on first render. Skipped while suspended or when position and duration are
     * inconsistent. An auth start_time wins; Integer.parseInt throws on non-numeric text.
     * Otherwise the start and end markers decide whether to skip the intro or restart.
     */
    private void handleStartPoint(ImgoPlayerView player) {
        if (player == null || suspendBeforeRecord) {
            return;
        }
        int currentPosition = player.getCurrentPosition();
        int total = player.getDuration();
        if (currentPosition < 0 || total <= 0 || currentPosition > total) {
            return;
        }
        if (authData != null && !TextUtils.isEmpty(authData.start_time)) {
            int startTime = Integer.parseInt(authData.start_time);
            if (startTime > 0) {
                player.seekTo(startTime * 1000);
            }
        } else {
            PlayerAuthDataEntity.PointEntity start = getStartPoint();
            PlayerAuthDataEntity.PointEntity end = getEndPoint();
            // Before any prepare seek, the intro is skipped only if the marker switch is on and
            // the start marker lies inside the video, comparing seconds with total / 1000.
            if (!player.seekedOnPrepare) {
                if (PointSwitchUtil.isEnabled() && start != null && start.pointStart > 0 && start.pointStart < total / 1000) {
                    player.seekTo(start.pointStart * 1000);
                }
            } else {
                // In the last three seconds playback restarts from the intro marker (or 0 with the
                // switch off); for a 1800 s video at 1798 s, 1798 >= 1797 triggers it.
                if (currentPosition / 1000 >= total / 1000 - 3) {
                    // 位于最后3秒以内时，从片头打点处开始播放
                    if (PointSwitchUtil.isEnabled()) {
                        if (start != null && start.pointStart > 0 && start.pointStart < total / 1000) {
                            player.seekTo(start.pointStart * 1000);
                        }
                    } else {
                        player.seekTo(0);
                    }
                } else if (end != null && currentPosition / 1000 >= end.pointStart - 1 && currentPosition / 1000 <= end.pointStart + 1
                        && PointSwitchUtil.isEnabled()) {
                    // 当前播放位置在片尾打点处
                    if (start != null && start.pointStart > 0 && start.pointStart < total / 1000) {
                        player.seekTo(start.pointStart * 1000);
                    } else {
                        player.seekTo(0);
                    }
                }
            }
        }
    }

    /**
     * With the marker switch on, reaching within one second of the end marker jumps to the next
     * episode. For an end marker at 1700 s, a position of 1699500 ms gives 1699, inside
     * 1699..1701, so the player resets, a record point is saved, seeking is disabled and playNext
     * runs.
     */
    private void handleEndPoint(ImgoPlayerView player) {
        if (player == null || suspendBeforeRecord) {
            return;
        }
        if (!PointSwitchUtil.isEnabled()) {
            return;
        }
        int currentPosition = player.getCurrentPosition();
        int total = player.getDuration();
        if (currentPosition < 0 || total <= 0 || currentPosition > total) {
            return;
        }
        PlayerAuthDataEntity.PointEntity end = getEndPoint();
        if (end != null && end.pointStart < total / 1000 && currentPosition / 1000 >= end.pointStart - 1
                && currentPosition / 1000 <= end.pointStart + 1) {
            playerLayer.playerView.resetPlayer(false);
            playerLayer.taskHolder.completionErrorFlag = false;
            player.saveRecordPoint();
            seekAllowed = false;
            recommendTask.playNext(true);
        }
    }

    @VodFlowBeforeExcuteAnnotation(bid = "01", isCompleteLog = false, isPublic = true, step = "36")
    private void onVideoCompletion() {
        HashMap<String, String> map = new HashMap<>();
        map.put("vid", videoId);
        map.put("videoName", videoName);
        WorkFlowLogger.log(map);
        vodReporter.reportCompletion();
        playerLayer.uiController.sendNoticeEvent(NoticeControlEvent.CONTENT_ONEND);
        recommendTask.cancel();
        recommendTask.stop();
        if (!recommendTask.playNext(true)) {
            playerLayer.uiController.onEndOfPlaylist();
            playerLayer.showEnd();
            recommendShown = false;
        }

        updateSpeedState();
    }

    @VodFlowBeforeExcuteAnnotation(bid = "01", isCompleteLog = false, isPublic = true, step = "27")
    private void onVideoStartBuffer(int type) {
        playerLayer.uiController.showBuffering(type);
        playerLayer.uiController.onPlayPaused();
        if (isSpeedMode) {
            ToastUtil.showLong(R.string.player_play_speed_buffering);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("vid", videoId);
        map.put("url", currentUrl);
        map.put("duration", String.valueOf(playerLayer.playerView.getDuration()));
        WorkFlowLogger.log(map);
        vodReporter.reportBufferStart(type);
    }

    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "28")
    private void onVideoEndBuffer(int cost) {
        playerLayer.uiController.hideBuffering(cost);
        playerLayer.uiController.onPlayResumed();
        vodReporter.reportBufferEnd(cost);
    }

    /**
     * Exclusive on both ends.
     */
    private boolean isInRange(int position, int min, int max) {
        return position > min && position < max;
    }

    // 是否处于片尾（或片尾打点）前5秒内
    private boolean isNearEnd() {
        PlayerAuthDataEntity.PointEntity end = getEndPoint();
        if (playerLayer.playerView == null || playerLayer.playerView.getDuration() < 30 * 1000 || suspendBeforeRecord) {
            return false;
        }
        int min = playerLayer.playerView.getDuration() - 5 * 1000;
        int max = playerLayer.playerView.getDuration();
        if (PointSwitchUtil.isEnabled() && end != null) {
            if (end.pointStart > 5) {
                min = end.pointStart * 1000 - 5 * 1000;
            }
        }
        return isInRange(playerLayer.playerView.getCurrentPosition(), min, max);
    }

    /**
     * Logs a workflow step chosen from the error: 26 for 300001 to 300004, else 23 while the first
     * frame is pending and 25 after. Ad player errors stop there. A failed local file drops the
     * local path and requests an online URL without counting a retry; online errors go through the
     * retry budget.
     */
    private void onPlayerError(ImgoPlayerView player, int what, int extra) {
        Map<String, String> map = new HashMap<>(1);
        map.put("type", "error-3");
        MobclickAgent.onEvent(ImgoApp.getContext(), "VOD-VV", map);
        WorkFlowLogger.WorkFlowLogBuilder builder = new WorkFlowLogger.WorkFlowLogBuilder();
        builder.success(true)
                .bid("01")
                .source(AppGlobal.getInstance().payFrom)
                .errorCode(what)
                .page(getClass().getSimpleName())
                .action("onVideoError")
                .param("vid", videoId)
                .param("url", currentUrl);
        if (what == 300001 || what == 300002 || what == 300003 || what == 300004) {
            builder.step("26");
        } else {
            if (playerLayer.playerView.isRenderingPending()) {
                builder.step("23");
            } else {
                builder.step("25");
            }
        }
        builder.prepare().send();
        playerLayer.uiController.onErrorShown();

        if (player != null && player.getTag().equals("adsdk")) {
            adPlayer.onAdFailed(player.getTag());
            return;
        }
        vodReporter.reportError(what, extra, "vod");
        // Error 500005 commits the target definition before any retry.
        if (what == 500005) {
            asyncTask.commitTargetDefinition();
        }
        if (p2pManager != null) {
            p2pManager.onPlayError(videoId, definition);
        }
        if (localPath != null) {
            LogWorkFlow.i("00", getClass().getName(), LogMessageUtil.format("onVideoError", "onError", "mLocalPath:" + localPath, "what:" + what,
                    "extra:" + extra, "network:" + NetworkUtil.getNetworkName()));

            clearLocalPath();
            localPath = null;
            vodReporter.setLocalPath(null);
            lastErrorVideoId = videoId;
            vodReporter.setLastError(lastErrorVideoId);
            playerLayer.taskHolder.pendingTasks.clear();
            urlTask.startPlay();
        } else {
            if (errorRetryCount < maxErrorRetry) {
                errorRetryCount++;
                requestMode = 2;
                doErrorRetry(what, extra, false);
            } else if (errorRetryCount == maxErrorRetry) {
                ToastUtil.show(R.string.player_fail_to_play);
                doErrorRetry(what, extra, true);
            }
        }
    }

    /**
     * 能够获取到rendering start回调，认为从服务器获取Url成功
     */
    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "24")
    private void onVideoRenderStart(ImgoPlayerView player, int what, int extra) {
        LogWorkFlow.e("00", getClass().getName(), LogMessageUtil.join("onVideoRenderStart"));
        playerLayer.onRenderStarted();
        isRenderStarted = true;
        if (isFullScreen) {
            setDisplayType(PlayerBaseUtil.getDisplayType());
        }
        playerLayer.sceneView.show();
        vodReporter.setRealUrl(realUrl);
        vodReporter.reportRender(what, extra);
        handleStartPoint(player);
        if (needRenderRestart) {
            player.userPause();
            needRenderRestart = false;
        }
    }

    private void doErrorRetry(int what, int extra, boolean isLastRetry) {
        LogWorkFlow.i("00", getClass().getName(), LogMessageUtil.format("doErrorRetry", " what:", what + " extra:" + extra + " isLastRetry:" +
                isLastRetry));
        if (!isLastRetry) {
            String host = currentHost;
            if (host != null) {
                int idx = host.indexOf("//");
                if (idx >= 0 && idx + 2 < host.length()) {
                    host = host.substring(idx + 2);
                    idx = host.indexOf("/");
                    if (idx >= 0) {
                        host = host.substring(0, idx);
                    }
                }
                if (errorRetryCount == 1) {
                    svrIpParam = "&svrip=" + host;
                } else {
                    svrIpParam += "," + host;
                }
            }

            // The request state is set to 3 only when a frame has already rendered.
            if (!playerLayer.playerView.isRenderingPending()) {
                setRequestState(3);
            }
            reportParams.setLastErrorCodeExtra(extra);
            // Source errors 30030 to 30032 reload the whole video info; other errors only request
            // a new play URL.
            if (what == 30030 || what == 30031 || what == 30032) {
                recommendTask.loadVideo(true);
            } else {
                playerLayer.taskHolder.pendingTasks.clear();
                urlTask.startPlay();
            }
            vodReporter.setParam(svrIpParam);
            vodReporter.reportErrorCode(what, extra);
        } else {
            svrIpParam = "";
            vodReporter.setParam("");
            vodReporter.reportErrorDetail(what, extra, "vod");
            EventStatistics.report("视频播放错误videoError what:" + what + " extra:" + extra, "310001");
        }
        String message = "what = " + what + ", extra = " + extra + ", isLastRetry = " + isLastRetry;
        // The shown code depends on whether a frame had rendered (3.x before, 4.x after) and on
        // the error: for example what 300001 with extra 7 before rendering shows the timeout
        // message with code 3.103.300001.7.
        if (isLastRetry) {
            if (playerLayer.playerView.isRenderingPending()) {
                if (what != 300001 && what != 300002 && what != 300004) {
                    playerLayer.showError(5, ImgoApp.getContext().getResources().getString(R.string.player_parse_data_error)
                            , "3.105." + what + "." + extra);
                    message += "|" + R.string.player_parse_data_error + "[3.105." + what + "." + extra + "]";
                } else {
                    playerLayer.showError(3, ImgoApp.getContext().getResources().getString(R.string.player_request_timeout)
                            , "3.103." + what + "." + extra);
                    message += "|" + R.string.player_request_timeout + "[3.103." + what + "." + extra + "]";
                }
            } else {
                if (what != 300002 && what != 300003 && what != 300004) {
                    playerLayer.showError(6, ImgoApp.getContext().getResources().getString(R.string.player_get_play_url_failed)
                            , "4.106." + what + "." + extra);
                    message += "|" + R.string.player_get_play_url_failed + "[4.106." + what + "." + extra + "]";
                } else {
                    playerLayer.showError(4, ImgoApp.getContext().getResources().getString(R.string.player_request_timeout)
                            , "4.103." + what + "." + extra);
                    message += "|" + R.string.player_request_timeout + "[4.103." + what + "." + extra + "]";
                }
            }
        }
        LogWorkFlow.d("00", "PlayerData", message);
    }

    /**
     * Leaving full screen ends speed mode, resets the aspect mode to 0 and reports speed mode 0.
     */
    public void onLeaveFullScreen() {
        if (isSpeedMode) {
            endSpeedMode();
        }
        playerLayer.uiController.setDisplayMode(false);
        setDisplayType(0);
        vodReporter.setSpeedMode(0);
    }

    public void onEnterFullScreen() {
        if (isSpeedMode) {
            endSpeedMode();
        }
        playerLayer.uiController.setDisplayMode(true);
        setDisplayType(PlayerBaseUtil.getDisplayType());
        vodReporter.setSpeedMode(1);
    }

    /**
     * Opens the last queued item for previous and the first for next, doing nothing when the queue
     * is missing or empty.
     */
    public void switchRecommend(boolean isPrevious) {
        RecommendQueue queue = recommendQueue;
        if (queue == null || queue.getItems() == null || queue.getItems().size() <= 0) {
            return;
        }
        if (isPrevious) {
            activityCallback.openVideo(queue.getCategory(), queue.getItems().get(queue.getItems().size() - 1), true);
        } else {
            activityCallback.openVideo(queue.getCategory(), queue.getItems().get(0), false);
        }
    }

    /**
     * Skipped while a P2P block reason is set.
     */
    public void startP2pTask() {
        if (p2pManager != null && p2pBlockReason == null) {
            p2pManager.startTask(videoId, definition);
        }
    }

    public void stopP2pTask() {
        if (p2pManager != null) {
            p2pManager.stopTask(videoId, definition);
        }
    }

    /**
     * Reports the share choice, then sends the share through the gallery path or the platform
     * path. Screenshot-button ids 2, 3 and 5 report as 2, 3 and 4; gallery ids 1, 2, 3, 4, 5, 9
     * and 16 report as 1, 2, 3, 5, 4, 12 and 13. Without shareParams only the report is made.
     */
    public void onShareClick(int mediaId, boolean isScreenShotBtn, boolean isShareToGallery) {
        if (shareParams != null) {
            vodReporter.setShareType("" + mediaId, videoId, shareParams.getUrl());
        }
        if (isScreenShotBtn) {
            switch (mediaId) {
                case 2:
                    reportEvent("share", "2", "3");
                    break;
                case 3:
                    reportEvent("share", "3", "3");
                    break;
                case 5:
                    reportEvent("share", "4", "3");
                    break;
                default:
                    break;
            }
        } else if (isShareToGallery) {
            switch (mediaId) {
                case 1:
                    reportEvent("share", "1", "1");
                    break;
                case 2:
                    reportEvent("share", "2", "1");
                    break;
                case 3:
                    reportEvent("share", "3", "1");
                    break;
                case 4:
                    reportEvent("share", "5", "1");
                    break;
                case 5:
                    reportEvent("share", "4", "1");
                    break;
                case 9:
                    reportEvent("share", "12", "1");
                    break;
                case 16:
                    reportEvent("share", "13", "1");
                    break;
                default:
                    break;
            }
        }
        if (shareParams == null) {
            return;
        }
        ShareParams params = shareParams;
        params.setType(mediaId);
        params.setCpid(videoId);

        // A screenshot-button share attaches the recorded GIF path.
        if (isScreenShotBtn) {
            params.setImagePath(gifPath);
        }
        params.setGifShare(isScreenShotBtn);

        // A true result from either share path means the texture view was detached, so it is
        // rebound.
        boolean isTextureViewLost = isShareToGallery ? shareWithImage(mediaId, params) : shareInPlatform(mediaId, params);
        if (isTextureViewLost) {
            playerLayer.playerView.rebindTexture();
        }
    }

    public void hideInfo() {
        vodReporter.setInfoVisible(false);
    }

    public void onSkipClick() {
        recommendTask.playNext(true);
        EventStatistics.report("点播跳集", "310011");
    }

    public void setCategoryVideoInfo(Map<CategoryBean, PlayerVideoCategoryEntity.VideoRecommendInfo> infoMap) {
        categoryVideoInfoMap = infoMap;
        vodReporter.setCategoryVideoInfo(infoMap);
    }

    public void setCategoryRecommend(Map<CategoryBean, PlayerRecommendCategoryEntity> categoryRecommendInfo) {
        vodReporter.setCategoryRecommend(categoryRecommendInfo);
    }

    /**
     * Speed mode plays at 2.0 on both the player and P2P; onSpeedEnd restores 1.0.
     */
    public void onSpeedStart() {
        logInfo("playSpeedStart");
        isSpeedMode = true;
        playerLayer.playerView.setPlayBackSpeed(2.0f);
        if (p2pManager != null) {
            p2pManager.setSpeed(2.0f);
        }
        vodReporter.reportSpeedStart();
    }

    public void onSpeedEnd() {
        logInfo("playSpeedEndForTouch");
        playerLayer.playerView.setPlayBackSpeed(1.0f);
        isSpeedMode = false;
        if (p2pManager != null) {
            p2pManager.setSpeed(1.0f);
        }
        vodReporter.reportSpeedEnd();
    }

    public void setSpeed(float speedRate) {
        if (p2pManager != null) {
            p2pManager.setSpeed(speedRate);
        }
    }

    public void logVideoInfo() {
        String videoId = this.videoId;
        String videoName = this.videoName;
        LogWriter.write(ImgoApp.getContext(), System.currentTimeMillis(),
                videoId + " videoName:" + videoName);
    }

    @Override
    public void onPageCreate() {
        playState = 1;
    }

    @Override
    public void onPageStart() {
        playState = 2;
        vodReporter.reportOnShow();
    }

    @Override
    public void onPageResume() {
        playState = 3;
        vodReporter.reportBackground();
        if (isFullScreen) {
            DisplayUtils.refresh(playerLayer.containerView, ImgoApp.getContext());
        }
        isBackground = false;
        if (PlayerStatusUtil.isFreeViewShowing(playerLayer.playerView, playerLayer.currentView)
                && playerLayer.currentView instanceof FreeView && NetworkMonitor.getNetworkType() == 1) {
            recommendTask.loadVideo(false);
        } else {
            resumeFromBackground();
            if (loginCheckPending) {
                checkLoginChange();
            }

            boolean isWifi = NetworkUtil.isWifi();
            P2pManager.enableUpOrDownload(isWifi, isWifi);
            messageHandler.sendEmptyMessage(265);
        }
    }

    @Override
    public void onPagePause() {
        playState = 4;
        vodReporter.reportPagePause();
        isBackground = true;
        pauseForBackground();
        playerLayer.uiController.sendNoticeEvent(NoticeControlEvent.PAUSE);
        P2pManager.enableUpOrDownload(false, false);
        messageHandler.removeMessages(265);
    }

    @Override
    public void onPageStop() {
        playState = 5;
        lastPauseMillis = System.currentTimeMillis();
        if (!PlayerUtils.isVideoPage()) {
            vodReporter.reportStop();
        }
    }

    @Override
    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "41")
    public void onDestroy() {
        playState = 6;
        netStatusListener.stop();
        vodReporter.release();
        vodReporter.clear();

        if (p2pManager != null) {
            p2pManager.release();
            p2pManager.destroy();
        }
        messageHandler.removeMessages(4096);
        reset();
        updateSpeedState();
        if (userListener != null) {
            UserManager.getInstance().removeCallback(userListener);
        }
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * Resets the retry counters and fallback index so a user retry starts a fresh retry cycle.
     */
    private void resetP2pAndCounters() {
        errorRetryCount = 0;
        reportParams.setLastErrorCodeExtra(0);
        fallbackIndex = 0;
        retryCount = 0;
    }

    @Override
    public void onBackPressed() {
        if (!isFullScreen) {
            vodReporter.reportExit();
            adPlayer.onExit();
        }
        if (isFullScreen) {
            onReturnCount(9);
            playerLayer.layerManager.hideAll();
            postPlayerEvent();
        } else {
            finishPage();
        }
    }

    public void reportError(int code, String url, String properties) {
        vodReporter.reportPlayError(code, url, properties);
    }

    public void reportSeek(int position) {
        vodReporter.reportSeek(position);
    }

    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "30")
    private void onVideoSeekComplete(ImgoPlayerView player) {
        if (p2pManager != null && player != null && !changingSource) {
            p2pManager.updatePosition(p2pManager.getTask(videoId, definition), player.getCurrentPosition(), true);
        }

        playerLayer.uiController.onSeekComplete();
        playerLayer.uiController.onRenderReady();
        if (player != null) {
            vodReporter.reportSeekComplete(player.getCurrentPosition());
        }
    }

    @VodFlowBeforeExcuteAnnotation(bid = "01", isCompleteLog = false, isPublic = true, step = "38")
    private void retryByClick() {
        HashMap<String, String> map = new HashMap<>();
        map.put("vid", videoId);
        map.put("videoName", videoName);
        WorkFlowLogger.log(map);
    }

    @Override
    public void onIdle() {
    }

    //region 截屏分享
    public void takeScreenShot(boolean withBarrage) {
        logInfo("[截屏] pressScreenShotButton >>> barrage: " + withBarrage);
        if (playerLayer.playerView == null) {
            return;
        }
        Bitmap bitmap = playerLayer.playerView.getSnapshot(-1, -1);
        if (bitmap != null && bitmap.getHeight() > 0) {
            float screenWidth = DisplayUtils.getScreenWidth(ImgoApp.getContext());
            final float screenHeight = DisplayUtils.getScreenHeight(ImgoApp.getContext());
            float newWidth = bitmap.getWidth() * screenHeight / bitmap.getHeight();
            if (newWidth > screenWidth) {
                screenWidth = newWidth;
            }
            final Bitmap bitmapScale = BitmapUtil.scale(bitmap, newWidth, screenHeight);
            final Bitmap background = Bitmap.createBitmap((int) screenWidth, (int) screenHeight, Bitmap.Config.ARGB_8888);
            new Canvas(background).drawColor(ContextCompat.getColor(ImgoApp.getContext(), R.color.color_000000));

            final Bitmap bitmapWithoutShareInfo = BitmapUtil.compose(background, bitmapScale,
                    (int) screenWidth, (int) screenHeight,
                    (screenWidth - newWidth) / 2.0f, 0.0f);
            // Without barrage the share view opens at once; with barrage the overlay arrives
            // asynchronously and is drawn at 0,0 over the composed image, falling back to the
            // plain image when no Bitmap comes back.
            if (!withBarrage) {
                showScreenShotShare(bitmapScale, background, null, bitmapWithoutShareInfo);
            } else {
                final float finalScreenWidth = screenWidth;
                playerLayer.uiController.requestSnapshot(new ResponseCallback() {
                    @Override
                    public void onResponse(PlayerRequest request) {
                        if (request.data instanceof Bitmap) {
                            logInfo("[截屏] pressScreenShotButton -> onResponse");
                            Bitmap composed = BitmapUtil.compose(bitmapWithoutShareInfo, (Bitmap) request.data,
                                    (int) finalScreenWidth, (int) screenHeight, 0.0f, 0.0f);
                            showScreenShotShare(bitmapScale, background, (Bitmap) request.data, composed);
                        } else {
                            showScreenShotShare(bitmapScale, background, null, bitmapWithoutShareInfo);
                        }
                    }
                });
            }
        }
    }

    /**
     * Recycles the intermediate bitmaps, keeps the composed image for sharing, shows a 60 percent
     * preview and records whether playback was running. With share parameters it builds an action
     * URL with the barrage start time and a 1 or 0 barrage flag, and a share image with the info
     * bar.
     */
    private void showScreenShotShare(Bitmap bitmapScale, Bitmap background, Bitmap barrage, Bitmap bitmapWithoutShareInfo) {
        logInfo("[截屏] showScreenShotShare");
        BitmapUtil.recycle(bitmapScale);
        BitmapUtil.recycle(background);
        if (barrage != null) {
            BitmapUtil.recycle(barrage);
        }
        if (shareParams != null) {
            shareParams.setScreenShotBitmap(bitmapWithoutShareInfo);
        }
        float previewWidth = bitmapWithoutShareInfo.getWidth() * 0.6f;
        float previewHeight = bitmapWithoutShareInfo.getHeight() * 0.6f;
        wasPlaying = playerLayer.playerView.isPlayingNow();
        playerLayer.uiController.showScreenShot(BitmapUtil.scale(bitmapWithoutShareInfo, previewWidth, previewHeight));
        if (shareParams != null) {
            String url = String.format("%s?start_time=%s&barrage=%s&t=cut", shareParams.getUrl(),
                    BarrageManager.getInstance().getStartTime(),
                    Integer.valueOf(BarrageManager.getInstance().isBarrageOn() ? 1 : 0));
            shareParams.setScreenShotActionUrl(url);
            shareParams.setBitmapWithoutShareInfo(bitmapWithoutShareInfo);
            Bitmap shareBitmap = buildShareBitmap(bitmapWithoutShareInfo, url, videoName);
            shareParams.setScreenShotBitmap(shareBitmap);
        }
    }
    //endregion

    public void requestCreditsToast() {
        if (UserManager.isVip()) {
            HttpParams params = new ImgoHttpParams();
            params.put("type", Integer.valueOf(2));
            httpManager.withCache(true).startTask(
                    "https://credits.bz.example/credits/toast", params, new ImgoHttpCallBack<CreditsToastEntity>() {
                        @Override
                        public void previewCache(CreditsToastEntity data) {
                        }

                        @Override
                        public void success(CreditsToastEntity data) {
                            if (data != null && data.data != null) {
                                if (data.hasToast()) {
                                    ToastUtil.show(data.data.toast);
                                }
                                if (data.data.status == 0 && data.data.duration > 0) {
                                    long delay = data.data.duration * 1000L;
                                    if (delay > 0L) {
                                        messageHandler.sendEmptyMessageDelayed(265, delay);
                                    }
                                } else {
                                    messageHandler.removeMessages(265);
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * Returns a new empty list when auth data or its domains are missing.
     */
    public List<String> getVideoDomains() {
        if (authData != null && authData.videoDomains != null) {
            return authData.videoDomains;
        }
        return new ArrayList<>();
    }

    /**
     * Has side effects: a true result means selectDefinition already switched routerEntity and
     * definition.
     */
    private boolean hasLowerDefinition() {
        return routerList != null && routerList.size() > 0 &&
                selectDefinition(definition, routerList);
    }

    /**
     * Takes the first entry in list order with a definition below index, not the highest lower
     * one: for definitions [3, 2, 1] and index 3 it picks 2, for [1, 2, 3] it picks 1. The choice
     * is also stored in the video_definition preference.
     */
    private boolean selectDefinition(int index, List<PlayerAuthRouterEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).definition < index) {
                routerEntity = list.get(i);
                definition = list.get(i).definition;
                PreferenceUtil.putInt("video_definition", list.get(i).definition);
                return true;
            }
        }
        return false;
    }

    /**
     * Clears per-video URL, ticket and fallback state, recycles the share bitmaps before dropping
     * shareParams, and sets TaskState.resetRequested.
     */
    public void reset() {
        recommendTask.reset();
        currentHost = null;
        fallbackIndex = 0;
        svrIpParam = "";
        currentUrl = "";
        lastPlayUrl = null;
        realUrl = null;
        lastRouterEntity = null;
        backupRealUrl = null;
        ticketId = null;
        ticketTag = null;
        ticketExtra = null;
        altRecommendQueue = null;
        selectIndex = 0;
        resetFlag = false;

        if (shareParams != null) {
            BitmapUtil.recycle(shareParams.getBitmap());
            BitmapUtil.recycle(shareParams.getScreenShotBitmap());
        }
        shareParams = null;

        TaskState.resetRequested = true;
    }

    /**
     * Returns the first marker of type 2, or null when there are no markers.
     */
    private PlayerAuthDataEntity.PointEntity getEndPoint() {
        if (recommendTask != null && pointList != null) {
            for (PlayerAuthDataEntity.PointEntity entity : pointList) {
                if (entity.pointType == 2) {
                    return entity;
                }
            }
        }
        return null;
    }

    private PlayerAuthDataEntity.PointEntity getStartPoint() {
        if (recommendTask != null && pointList != null) {
            for (PlayerAuthDataEntity.PointEntity entity : pointList) {
                if (entity.pointType == 1) {
                    return entity;
                }
            }
        }
        return null;
    }

    public void setRequestState(int state) {
        vodReporter.setSeekState(state);
    }

    public void reportLog(String text) {
        vodReporter.setLogText(text);
    }

    /**
     * Ignored once the activity is gone. 17 publishes the saved screenshot, 18 shares it with an
     * image, 265 polls credits, 279 re-checks login, and 4096 shows the recommendation panel when
     * the queue selected by useAltQueue has items.
     */
    public void dispatchMessage(Message msg) {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        switch (msg.what) {
            case 17:
                new UrlRouter().to("/mgtv/FantuanPublishActivity")
                        .with("activity_type", 32)
                        .with("extra_image_path", shareParams.getScreenShotImageUrl())
                        .build()
                        .start();
                break;
            case 18: {
                ShareProvider shareProvider = LocalVideoUtil.getShareProvider();
                if (shareProvider != null) {
                    shareProvider.shareWithImage(activityRef.get(), shareParams.getType(), shareParams);
                }
                break;
            }
            case MSG_STOP_GIF:
                stopGifRecord();
                break;
            case MSG_GIF_RESULT:
                showScreenRecordPreview((String) msg.obj);
                break;
            case 265:
                requestCreditsToast();
                break;
            case 279:
                checkLoginChange();
                break;
            case 4096:
                if (useAltQueue) {
                    if (altRecommendQueue != null && altRecommendQueue.getItems() != null && altRecommendQueue.getItems().size() > 0) {
                        playerLayer.showRecommend();
                    }
                    break;
                }
                if (recommendQueue != null && recommendQueue.getItems() != null && recommendQueue.getItems().size() > 0) {
                    playerLayer.showRecommend();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Always resets red-packet state and retry counters. Integer reasons restart: -1 and 2 to 6
     * request a new play URL, 0, 1, 7, 8, 9 and 11 reload video info, and 10 does the same with
     * forceDefinition set; other values do nothing further. Non-Integer reasons only reset.
     */
    public void onRetryRequest(Object reason) {
        RedPacketManager.getInstance().reset();
        resetP2pAndCounters();
        retryByClick();
        setRequestState(2);
        if (reason != null && reason instanceof Integer) {
            int type = (Integer) reason;
            requestMode = 3;
            playerLayer.hideControls();
            playerLayer.showControls();

            switch (type) {
                case -1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    playerLayer.taskHolder.pendingTasks.clear();
                    urlTask.startPlay();
                    break;
                case 0:
                case 1:
                case 7:
                case 8:
                case 9:
                    recommendTask.loadVideo(false);
                    break;
                case 10:
                    forceDefinition = true;
                    recommendTask.loadVideo(false);
                    break;
                case 11:
                    recommendTask.loadVideo(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Non-String arguments are ignored; the URL is encoded before routing to the web page.
     */
    public void openWebUrl(Object url) {
        if (url instanceof String) {
            new UrlRouter().to("/mgtv/WebActivity")
                    .with("url", UrlUtil.encode((String) url))
                    .build()
                    .start();
        }
    }

    @Override
    public void reportShare() {
        shareEvent("9");
    }

    /**
     * Each event carries the current videoId as cpid.
     */
    public void reportEvent(String type, String targetValue, String pType) {
        EventClickData clickData = new EventClickData(type, targetValue, pType);
        clickData.setCpid(videoId);
        EventReporter.getInstance(ImgoApp.getContext()).report(clickData);
    }

    /**
     * Recreates the click data and reporter if they were cleared, and uses a random UUID as the
     * page value for each report.
     */
    public void shareEvent(String value) {
        String cpid = videoId;
        String page = UUID.randomUUID().toString();
        if (clickData == null) {
            clickData = new EventClickData("share", "");
        }
        if (statsManager == null) {
            statsManager = EventReporter.getInstance(ImgoApp.getContext());
        }
        statsManager.reportShare(clickData, value, "40", cpid, page);
    }

    /**
     * Returns the provider's result, false when the activity or provider is missing.
     */
    private boolean shareInPlatform(int type, ShareParams params) {
        boolean isTextureViewLost = false;
        if (activityRef != null && activityRef.get() != null) {
            ShareProvider shareProvider = LocalVideoUtil.getShareProvider();
            if (shareProvider != null) {
                isTextureViewLost = shareProvider.share(activityRef.get(), type, params);
            }
        }
        return isTextureViewLost;
    }

    /**
     * Media ids 1, 2, 3 and 8 share directly; 4 to 7 save the screenshot and then post 18 to share
     * it; 9 saves the plain image and posts 17 to publish it; 16 saves it to a file; 17 only
     * reports success. Save paths return true as soon as the background job is queued.
     */
    private boolean shareWithImage(int mediaId, ShareParams params) {
        if (activityRef == null || activityRef.get() == null) {
            return false;
        }
        boolean isTextureViewLost = false;
        if (params == null) {
            ToastUtil.show(R.string.initailizing_please_wait);
        } else {
            Bitmap screenShotBitmap = params.getScreenShotBitmap();
            ShareProvider shareProvider = LocalVideoUtil.getShareProvider();
            if (shareProvider != null) {
                switch (mediaId) {
                    case 1:
                    case 2:
                    case 3:
                    case 8:
                        isTextureViewLost = shareProvider.shareWithImage(activityRef.get(), mediaId, params);
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        isTextureViewLost = saveScreenShotToMedia(screenShotBitmap, 18);
                        break;
                    case 9:
                        isTextureViewLost = saveScreenShotToMedia(params.getBitmapWithoutShareInfo(), 17);
                        break;
                    case 16:
                        isTextureViewLost = saveScreenShotToFile(params.getBitmapWithoutShareInfo());
                        break;
                    case 17:
                        isTextureViewLost = true;
                        break;
                    default:
                        break;
                }
                if (isTextureViewLost) {
                    playerLayer.uiController.onShareSuccess();
                }
            }
        }
        return isTextureViewLost;
    }

    public void finishPage() {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        activityRef.get().finish();
    }

    /**
     * Ends speed mode, then leaves the playing state only when playing, not blocked and past
     * construction.
     */
    public void onResumePlay() {
        endSpeedMode();
        if (playerLayer.playerView.isPlayingNow() && !pauseBlocked &&
                hasFinishedInit && !isSpeedMode) {
            playerLayer.onLeavePlaying();
        }
    }

    private void endSpeedMode() {
        if (isSpeedMode) {
            playerLayer.endSpeedPlay();
        }
    }

    /**
     * Returns early for a user pause unless the network was lost while in the foreground. Network
     * type 0 refreshes config before re-requesting the URL, type 1 re-requests it at once, and
     * other types stop playback with error 4.101. Nothing happens before the first frame renders.
     */
    private void onNetWorkChange2(boolean noNetwork, boolean userPaused) {
        if (userPaused && !(noNetwork && !isBackground)) {
            return;
        }
        int netType = NetworkMonitor.getNetworkType();
        LogWorkFlow.e("00", getClass().getName(), LogMessageUtil.join("onNetWorkChange() ", "networkType:" + netType));
        if (playerLayer.playerView.isRenderingPending()) {
            return;
        }

        playerLayer.hideControls();
        if (netType == 0) {
            ConfigManager.getInstance().request(ImgoApp.getContext(), "http://mobile.api.example/mobile/config",
                    new ConfigManager.ConfigCallback() {
                        @Override
                        public void onSuccess() {
                            DownloaderHelper.setDownloadPaused(false);
                            stopP2pTask();
                            playerLayer.playerView.userPause();
                            playerLayer.taskHolder.pendingTasks.clear();
                            urlTask.startPlay();
                        }
                    });
        } else if (netType == 1) {
            stopP2pTask();
            playerLayer.playerView.userPause();
            playerLayer.taskHolder.pendingTasks.clear();
            urlTask.startPlay();
        } else {
            playerLayer.playerView.userPause();
            playerLayer.playerView.stopPlayer();
            playerLayer.uiController.onNetworkLost();
            playerLayer.showError(-1,
                    ImgoApp.getContext().getResources().getString(R.string.player_network_not_connected)
                    , "4.101");
            EventStatistics.report("播放中无网络", "310901");
        }
    }

    /**
     * True only with a positive duration, a rendered frame and a numeric positive current video
     * id.
     */
    public boolean isVideoReady() {
        return playerLayer.playerView.getDuration() > 0 && isRenderStarted
                && StringUtil.toInt(playerLayer.playerView.currentVideoId) > 0;
    }

    /**
     * Saves on a worker thread, inserts the file into the media store, broadcasts a scan, records
     * its path, then posts msg so the share or publish step runs in dispatchMessage. Returns false
     * without a bitmap, activity or storage permission.
     */
    private boolean saveScreenShotToMedia(final Bitmap bitmap, final int msg) {
        if (bitmap != null && activityRef != null && activityRef.get() != null && checkStoragePermission()) {
            ThreadManager.execute(new Runnable() {
                @Override
                public void run() {
                    if (activityRef == null || activityRef.get() == null || !StorageUtil.isExternalAvailable()) {
                        return;
                    }
                    String picName = String.format(activityRef.get()
                                    .getString(R.string.screenshot_save_file_name),
                            TimeUtil.formatPattern(TimeUtil.DATE_PATTERN));
                    String filePath = StorageUtil.getParentDir(ImgoApp.getContext())
                            .getParent() + "/files/screenshots";

                    File file = BitmapUtil.saveToFile(bitmap, filePath, picName);
                    if (file != null) {
                        try {
                            MediaStore.Images.Media.insertImage(ImgoApp.getContext().getContentResolver(),
                                    file.getAbsolutePath(), picName, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Uri uri = Uri.fromFile(file);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        activityRef.get().sendBroadcast(intent);
                        ShareParams params = shareParams;
                        if (params != null) {
                            params.setScreenShotImageUrl(file.getPath());
                        }
                        messageHandler.sendEmptyMessage(msg);
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Saves the plain screenshot on a worker thread and reports success or failure through toasts
     * marshalled to the UI thread.
     */
    private boolean saveScreenShotToFile(final Bitmap bitmapWithoutShareInfo) {
        if (bitmapWithoutShareInfo != null && activityRef != null && activityRef.get() != null && checkStoragePermission()) {
            ThreadManager.execute(new Runnable() {
                @Override
                public void run() {
                    long startTime = System.currentTimeMillis();
                    if (activityRef != null && activityRef.get() != null) {
                        if (StorageUtil.isExternalAvailable()) {
                            String picName = String.format(ImgoApp.getContext()
                                            .getString(R.string.screenshot_save_file_name),
                                    TimeUtil.formatPattern(TimeUtil.DATE_PATTERN));
                            String filePath = PlayerStorage.getDir(ImgoApp.getContext()) + "mgtv/";
                            File file = BitmapUtil.saveToFile(bitmapWithoutShareInfo, filePath, picName);
                            if (file != null) {
                                showToastOnUi(activityRef.get().getString(R.string.screenshot_save_success));
                                PlayerStorage.saveToMedia(activityRef.get(), filePath + picName, System.currentTimeMillis());
                                ShareParams params = shareParams;
                                if (params != null) {
                                    params.setScreenShotImageUrl(file.getPath());
                                }
                            } else {
                                showToastOnUi(ImgoApp.getContext().getString(R.string.screenshot_save_fail));
                            }
                        } else {
                            showToastOnUi(ImgoApp.getContext().getString(R.string.can_not_find_sd_card));
                        }
                    }
                    LogUtil.debug(TAG, "saveScreenShot:TotalTime: " + (System.currentTimeMillis() - startTime));
                }
            });
            return true;
        }
        return false;
    }

    private void showToastOnUi(final String msg) {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(msg);
                }
            });
        }
    }

    // 在截图下方拼接带二维码、标题和logo的分享信息栏
    private Bitmap buildShareBitmap(Bitmap src, String imgUrl, String videoTitle) {
        Bitmap result;
        int width;
        int barHeight;
        float ratio;
        float padding;
        int qrCodeSize;
        try {
            if (TextUtils.isEmpty(imgUrl) || src == null ||
                    src.getHeight() == 0 || src.getWidth() == 0) {
                return src;
            }
            width = src.getWidth();
            int height = src.getHeight() * 4 / 3;
            barHeight = height / 4;
            ratio = barHeight / 140.0f;
            padding = ratio * 20f;
            qrCodeSize = (int) (ratio * 100);
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            e.printStackTrace();
            return src;
        }
        try {
            Canvas canvas = new Canvas(result);
            canvas.drawColor(ContextCompat.getColor(ImgoApp.getContext(), R.color.white));
            Bitmap bar = Bitmap.createBitmap(width, barHeight, Bitmap.Config.ARGB_8888);
            Canvas barCanvas = new Canvas(bar);
            Bitmap qrCode = BitmapLoader.loadBitmap(String.format("%1$s&tc=%2$s", imgUrl, "vTxa1FVRr40l"), qrCodeSize, qrCodeSize, null);
            barCanvas.drawBitmap(qrCode, padding, padding, null);
            int titleWidth = width - qrCodeSize - (int) (2f * padding);
            String title = ImgoApp.getContext().getString(R.string.screenshot_bottom_title);

            TextPaint textPaint = new TextPaint();
            textPaint.setColor(ContextCompat.getColor(ImgoApp.getContext(), R.color.color_434343));
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setTextSize(ratio * 30f);
            float widthTitle = StaticLayout.getDesiredWidth(title, textPaint);
            float titleTop = 32 * ratio;
            // Truncation estimates an average character width and keeps about (space) / (average +
            // 0.5) characters minus two before appending an ellipsis.
            if (widthTitle >= titleWidth - padding) {
                float average = widthTitle / title.length();
                int start = (int) ((titleWidth - padding) / (average + 0.5f)) - 2;
                title = title.substring(0, start) + "...";
            }

            StaticLayout layoutTitle = new StaticLayout(title, textPaint, titleWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.5f, 0.0f, false);
            barCanvas.save();
            barCanvas.translate(width - titleWidth, titleTop);
            layoutTitle.draw(barCanvas);

            String desc = String.format(ImgoApp.getContext()
                    .getString(R.string.screenshot_bottom_desc), videoTitle);
            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.setTextSize(ratio * 26f);
            float widthDesc = StaticLayout.getDesiredWidth(desc, textPaint);
            float descTop = 48 * ratio;
            if (widthDesc >= titleWidth - padding) {
                float average = widthDesc / desc.length();
                int start = (int) ((titleWidth - padding) / (average + 0.5f)) - 2;
                desc = desc.substring(0, start) + "...";
            }
            StaticLayout layoutDesc = new StaticLayout(desc, textPaint, titleWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.5f, 0.0f, false);
            barCanvas.translate(0f, descTop);
            layoutDesc.draw(barCanvas);
            barCanvas.restore();

            Bitmap appLogo = BitmapFactory.decodeResource(ImgoApp.getContext().getResources(),
                    R.drawable.icon_mgtv_logo);
            float logoWidth = 112 * ratio;
            Bitmap appLogoScale = BitmapUtil.scale(appLogo, logoWidth, 30 * ratio);
            barCanvas.drawBitmap(appLogoScale, width - logoWidth - 20 * ratio, 20 * ratio, null);
            // A drawing exception is only printed, so the result may be partly drawn; the
            // intermediate bitmaps are recycled on the normal path.
            canvas.drawBitmap(BitmapUtil.overlay(src, bar, true), 0.0f, 0.0f, null);
            BitmapUtil.recycle(bar);
            BitmapUtil.recycle(qrCode);
            BitmapUtil.recycle(appLogoScale);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns false only when neither recording nor in full screen, letting the caller handle
     * back. Recording is paused and its result hidden. In foreground full screen, dialogs are
     * dismissed and the share UI is closed with playback restored, or the layers are hidden.
     */
    public boolean onBackKeyPressed() {
        boolean isHandled = true;

        if (isScreenRecording) {
            pauseScreenRecord();
            playerLayer.uiController.showRecordResult(false, null);
            playerLayer.uiController.onRecordPause(false);
        } else if (isFullScreen) {
            if (!isBackground) {
                DialogUtil.dismissAll();
                ExecutorHelper.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (shareShowing) {
                            playerLayer.uiController.onShareSuccess();
                            if (wasPlaying) {
                                playerLayer.playerView.play();
                            }
                        } else {
                            playerLayer.layerManager.hideAll();
                        }
                    }
                });
            }
        } else {
            isHandled = false;
        }
        return isHandled;
    }

    @Override
    public boolean isReleased() {
        // True only after onDestroy has set playState to 6.
        return playState == 6;
    }

    @Override
    public String getVideoName() {
        return videoName;
    }

    @Override
    public ImgoPlayer getPlayer() {
        // Returns null.
        return null;
    }

    private void postPlayerEvent() {
        EventBusManager.getInstance().post(new PlayerEvent(1));
    }

    /**
     * Removes the local-video entry for the numeric videoId; callers clear localPath themselves
     * afterwards.
     */
    public void clearLocalPath() {
        if (localPath != null) {
            LocalVideoManager manager = LocalVideoUtil.getLocalVideoManager();
            if (manager != null) {
                manager.remove(StringUtil.toInt(videoId));
            }
        }
    }

    //region 新录屏
    private String gifPath;
    private GifRecorder gifRecorder;

    private GifRecorder.Configuration gifConfig;
    private GifRecorder.Callback gifCallback;

    /**
     * gifCurrentSecond holds the position in seconds when recording started, gifStartSecond is
     * refreshed to the current position on each progress tick, and gifEndSecond is the latest
     * second recording may reach.
     */
    private int gifStartSecond;
    private int gifEndSecond;
    private int gifCurrentSecond;

    private boolean isScreenRecording;
    private boolean isGifRecording;

    private boolean isGifSupported() {
        return gifRecorder != null && gifRecorder.isSupported();
    }

    @Override
    public void onScreenRecordStart() {
        screenRecordSuspended = suspendBeforeRecord;
        suspendBeforeRecord = false;

        if (isSpeedMode) {
            suspendBeforeRecord = screenRecordSuspended;
            ToastUtil.show(R.string.player_screen_record_disable);
        } else if (activityRef != null && activityRef.get() != null) {
            playerLayer.uiController.onRecordPrepare();

            gifEndSecond = playerLayer.playerView.getDuration() / 1000;
            PlayerAuthDataEntity.PointEntity end = getEndPoint();
            if (PointSwitchUtil.isEnabled() && end != null && end.pointStart > 5) {
                gifEndSecond = end.pointStart;
            }
            onReturnCount(28);
        } else {
            stopGifRecord();
        }
    }

    /**
     * Starts playback and the recorder with the lazily built config and callback, noting the start
     * second for checkRecordProgress.
     */
    public void startScreenRecord() {
        if (playerLayer.playerView != null && gifRecorder != null) {
            playerLayer.playerView.play();

            initGifRecorder();
            gifRecorder.setCallback(gifCallback);
            gifRecorder.start(gifConfig);

            gifCurrentSecond = playerLayer.playerView.getCurrentPosition() / 1000;

            isGifRecording = true;
            isScreenRecording = true;
        } else {
            stopGifRecord();
        }
    }

    /**
     * Clears the recorder before starting again so a new clip begins from the current position.
     */
    public void restartScreenRecord() {
        if (playerLayer.playerView == null) {
            stopGifRecord();
        } else {
            playerLayer.playerView.play();

            gifRecorder.pause();
            gifRecorder.reset();

            initGifRecorder();
            gifRecorder.setCallback(gifCallback);
            gifRecorder.start(gifConfig);

            gifCurrentSecond = playerLayer.playerView.getCurrentPosition() / 1000;

            isGifRecording = true;
            isScreenRecording = true;
        }
    }

    /**
     * Built once and reused. The callback's methods may run off the handler thread, so
     * interruptions with reason 101 or 105 and errors post MSG_STOP_GIF, and the result path is
     * posted as MSG_GIF_RESULT.
     */
    private void initGifRecorder() {
        if (gifConfig == null) {
            gifConfig = new GifRecorder.Configuration();
            gifConfig.autoResult = true;
            gifConfig.saveDir = ImgoApp.getContext().getExternalFilesDir(null).getAbsolutePath() + "/gif";
        }

        if (gifCallback == null) {
            gifCallback = new GifRecorder.Callback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onPause() {
                }

                @Override
                public void onResume() {
                }

                @Override
                public void onEndRecord() {
                }

                @Override
                public void onInterrupted(int reason, int extra, String msg) {
                    logInfo("configGifRecorder -> onInterrupted: reason = " + reason + ", extra = " + extra + ", msg = " + msg);
                    if (reason == 101 || reason == 105) {
                        messageHandler.sendEmptyMessage(MSG_STOP_GIF);
                    }
                }

                @Override
                public void onMakingGif() {
                }

                @Override
                public void onResultGif(String path) {
                    logInfo("configGifRecorder -> onResultGif: path = " + path);
                    Message message = new Message();
                    message.what = MSG_GIF_RESULT;
                    message.obj = path;
                    messageHandler.sendMessage(message);
                }

                @Override
                public void onError(int reason, int extra, String msg) {
                    logInfo("configGifRecorder -> onError: reason = " + reason + ", extra = " + extra + ", msg = " + msg);
                    messageHandler.sendEmptyMessage(MSG_STOP_GIF);
                }
            };
        }
    }

    // 录制超过10秒或接近片尾3秒内时结束录制
    private void checkRecordProgress() {
        if (!isGifRecording) {
            return;
        }

        gifStartSecond = playerLayer.playerView.getCurrentPosition() / 1000;

        int recorded = gifStartSecond - gifCurrentSecond;
        if (recorded < 0) {
            stopGifRecord();
            return;
        }

        if (recorded > 10) {
            stopRecordWithResult(true);
            return;
        }
        playerLayer.uiController.onRecordProgress(recorded);

        if (gifEndSecond - gifStartSecond <= 3) {
            stopRecordWithResult(true);
        }
    }

    /**
     * Clears the recorder and restores suspendBeforeRecord; isGifRecording stays set.
     */
    public void pauseScreenRecord() {
        if (!isScreenRecording) {
            return;
        }

        suspendBeforeRecord = screenRecordSuspended;

        if (gifRecorder != null) {
            gifRecorder.pause();
            gifRecorder.reset();
        }

        isScreenRecording = false;

        onReturnCount(30);
    }

    /**
     * Ending the recorder leads to onResultGif, which posts the path for the preview; success
     * counts event 33, failure 29.
     */
    public void stopRecordWithResult(boolean success) {
        suspendBeforeRecord = screenRecordSuspended;
        if (gifRecorder != null) {
            gifRecorder.end();
        }
        isGifRecording = false;

        if (success) {
            onReturnCount(33);
        } else {
            onReturnCount(29);
        }
    }

    /**
     * Error path: restores the marker state, shows a toast, hides the result, clears the recorder
     * and resumes playback.
     */
    private void stopGifRecord() {
        suspendBeforeRecord = screenRecordSuspended;
        ToastUtil.show(R.string.player_screen_record_tips_error);
        playerLayer.uiController.showRecordResult(false, null);
        gifCurrentSecond = 0;
        gifStartSecond = 0;
        if (gifRecorder != null) {
            gifRecorder.pause();
            gifRecorder.reset();
        }

        if (playerLayer.playerView != null) {
            playerLayer.playerView.play();
        }

        isScreenRecording = false;
    }

    /**
     * Playback is paused while the GIF preview is shown.
     */
    private void showScreenRecordPreview(String path) {
        playerLayer.playerView.userPause();
        playerLayer.uiController.showRecordResult(true, path);

        gifPath = path;
    }

    private void publishGif() {
        reportEvent("share", "12", "3");
        new UrlRouter().to("/mgtv/FantuanPublishActivity")
                .with("activity_type", 32)
                .with("extra_image_path", gifPath)
                .build()
                .start();
    }

    private void saveGifFile() {
        if (saveGifToStorage()) {
            playerLayer.uiController.onRecordSaved();
        }
    }

    /**
     * Copies the GIF to the player storage directory, or to an app files folder when that
     * directory is empty, then registers it with media and resumes playback. Without permission it
     * returns false after requesting it, with no toast.
     */
    private boolean saveGifToStorage() {
        boolean saved = false;
        reportEvent("share", "13", "3");

        if (checkStoragePermission()) {
            if (activityRef != null && activityRef.get() != null && !TextUtils.isEmpty(gifPath)) {
                String gifName = ImgoApp.getContext().getString(R.string.player_screen_record_tips_save_path,
                        TimeUtil.formatPattern(TimeUtil.DATE_PATTERN));
                String dir = PlayerStorage.getDir(ImgoApp.getContext());
                if (TextUtils.isEmpty(dir)) {
                    String path = StorageUtil.getParentDir(activityRef.get()).getParent() + "/files/gif/" + gifName;
                    if (FileCopyUtil.copy(gifPath, path)) {
                        PlayerStorage.saveToMedia(activityRef.get(), path, System.currentTimeMillis());
                        ToastUtil.showLong(R.string.screenshot_save_success);
                        playerLayer.playerView.play();
                        saved = true;
                    } else {
                        ToastUtil.show(R.string.player_screen_record_tips_save_failed);
                    }
                } else {
                    String path = dir + "mgtv/" + gifName;
                    if (FileCopyUtil.copy(gifPath, path)) {
                        PlayerStorage.saveToMedia(activityRef.get(), path, System.currentTimeMillis());
                        ToastUtil.showLong(R.string.screenshot_save_success);
                        playerLayer.playerView.play();
                        saved = true;
                    } else {
                        ToastUtil.show(R.string.player_screen_record_tips_save_failed);
                    }
                }
            } else {
                ToastUtil.show(R.string.player_screen_record_tips_save_failed);
            }
        }
        return saved;
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE with request code 1 and returns false, so the calling save
     * is dropped and must be retried after the grant.
     */
    private boolean checkStoragePermission() {
        if (PermissionUtil.hasStoragePermission(ImgoApp.getContext())) {
            return true;
        }
        ActivityCompat.requestPermissions(activityRef.get(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        return false;
    }

    /**
     * Only network type 2 during an active recording matters: the recording is paused with a
     * toast.
     */
    private void onNetLost(int netType) {
        if (isGifRecording && netType == 2) {
            ToastUtil.show(R.string.player_screen_record_tips_no_network);
            pauseScreenRecord();
        }
    }

    @Override
    @Subscribe
    public void onEvent(@NonNull EventMessage event) {
        int type = event.getWhat();
        int arg = event.getArg();
        if (type == 1507328) {
            switch (arg) {
                case 1:
                    reportEvent("shareresult", "12", "0");
                    break;
                case 2:
                    reportEvent("shareresult", "12", "1");
                    break;
                case 3:
                    reportEvent("shareresult", "12", "2");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * On change the status is reported, 98 and 99 also count events 26 and 21, and statuses 95,
     * 97, 98 and 99 set adFlag; when unchanged, status 40 is reported and those statuses clear
     * adFlag.
     */
    public void onStatusUpdate(boolean changed, String status) {
        if (changed) {
            layoutListener.onAction(status);
            if (TextUtils.equals(status, "98")) {
                onReturnCount(26);
            }
            if (TextUtils.equals(status, "99")) {
                onReturnCount(21);
            }
            if (TextUtils.equals(status, "95") || TextUtils.equals(status, "97")
                    || TextUtils.equals(status, "98") || TextUtils.equals(status, "99")) {
                adFlag = true;
            }
        } else {
            layoutListener.onAction("40");
            if (TextUtils.equals(status, "95") || TextUtils.equals(status, "97")
                    || TextUtils.equals(status, "98") || TextUtils.equals(status, "99")) {
                adFlag = false;
            }
        }
    }

    /**
     * Actions 2, 3 and 4 share the GIF with media ids 2, 3 and 5; 1 publishes and 5 saves.
     */
    public void handleRecordAction(int action) {
        switch (action) {
            case 1:
                publishGif();
                break;
            case 2:
                onShareClick(2, true, false);
                break;
            case 3:
                onShareClick(3, true, false);
                break;
            case 4:
                onShareClick(5, true, false);
                break;
            case 5:
                saveGifFile();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog view is reported before the activity check. The source id falls back to
     * sourceType_videoId. Cancel calls switchDefinition(allowContinue), so true tries a lower
     * definition and false resumes; in full screen the layout is refreshed on show and dismiss.
     */
    public void showVipDialog(String info, final boolean allowContinue) {
        VipDialogStatistics.reportDialogPv(ImgoApp.getContext(), !TextUtils.isEmpty(dialogSourceId) ?
                dialogSourceId : sourceType + "_" + videoId, 3, "app_dialogpv_play_lookblue");
        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        vipDialog = new ConfirmDialog(activityRef.get());
        vipDialog.setMessage(info);
        vipDialog.setCancelable(true);
        vipDialog.setOutsideCancelable(true);
        vipDialog.setNegativeButton(R.string.cancel_str, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchDefinition(allowContinue);
            }
        });
        vipDialog.setPositiveButton(R.string.wanna_pay_vip, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoVipPay();
            }
        });
        vipDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (isFullScreen) {
                    DisplayUtils.refresh(playerLayer.containerView, ImgoApp.getContext());
                }
            }
        });
        vipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (isFullScreen) {
                    DisplayUtils.refresh(playerLayer.containerView, ImgoApp.getContext());
                }
            }
        });
        vipDialog.show();

        reportVipDialogShown();
    }

    private void dismissVipDialog() {
        if (vipDialog != null) {
            vipDialog.dismiss();
        }
    }

    /**
     * Reports a non-default speed rate and ends any speed-mode record; called on completion and
     * destroy.
     */
    private void updateSpeedState() {
        if (speedRate != 1.0) {
            vodReporter.reportPlaySpeed(speedRate);
        }
        if (isSpeedMode) {
            vodReporter.reportSpeedEnd();
        }
    }

    public void openPlayerPanel() {
        if (playerLayer != null) {
            playerLayer.openPanel();
        }
    }

    public void closePlayerPanel() {
        if (playerLayer != null) {
            playerLayer.closePanel();
        }
    }

    /**
     * Only 0 and 1 change the aspect ratio; other values are ignored.
     */
    public void setDisplayType(int displayType) {
        switch (displayType) {
            case 0:
                if (playerLayer.playerView != null) {
                    playerLayer.playerView.setAspectRatio(0, false);
                }
                break;
            case 1:
                if (playerLayer.playerView != null) {
                    playerLayer.playerView.setAspectRatio(1, false);
                }
                break;
            default:
                break;
        }
    }

    private void logInfo(String msg) {
        LogWorkFlow.i("00", "PlayerData", msg);
    }
    //endregion

    public static class UserChangeListener implements UserManager.UserInfoCallback {
        public WeakReference<PlayerData> playerRef;

        public UserChangeListener(PlayerData playerData) {
            playerRef = new WeakReference<>(playerData);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo info) {
            if (playerRef != null) {
                PlayerData data = playerRef.get();
                if (data != null && info != null) {
                    data.messageHandler.sendEmptyMessage(279);
                }
            }
        }
    }

    /**
     * Holds PlayerData weakly so queued messages do not keep it alive; messages are dropped once
     * it has been collected.
     */
    public static class MessageHandler extends Handler {

        private WeakReference<PlayerData> playerRef;

        public MessageHandler(PlayerData data) {
            playerRef = new WeakReference<>(data);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayerData data = playerRef.get();
            if (data != null) {
                data.dispatchMessage(msg);
            }
        }
    }

    /**
     * Fluent holder of a recommendation list, its category and current item. Lookups match videoId
     * case-insensitively and skip items without one.
     */
    public static class RecommendQueue {
        int index;
        List<PlayerRecommendDataBean> items;
        CategoryBean category;
        PlayerRecommendDataBean currentItem;

        public static RecommendQueue create() {
            return new RecommendQueue();
        }

        public int getIndex() {
            return index;
        }

        public RecommendQueue setIndex(int index) {
            this.index = index;
            return this;
        }

        public List<PlayerRecommendDataBean> getItems() {
            return items;
        }

        public RecommendQueue setItems(List<PlayerRecommendDataBean> items) {
            this.items = items;
            return this;
        }

        public CategoryBean getCategory() {
            return category;
        }

        public RecommendQueue setCategory(CategoryBean category) {
            this.category = category;
            return this;
        }

        public PlayerRecommendDataBean getCurrentItem() {
            return currentItem;
        }

        public RecommendQueue setCurrentItem(PlayerRecommendDataBean currentItem) {
            this.currentItem = currentItem;
            return this;
        }

        public int indexOf(String videoId) {
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    PlayerRecommendDataBean data = items.get(i);
                    if (data.videoId != null && data.videoId.equalsIgnoreCase(videoId)) {
                        return i;
                    }
                }
            }
            return -1;
        }

        /**
         * Returns the item after the match, or null when not found or the match is last: for ids
         * [a, b, c], getNext("B") gives c and getNext("c") gives null.
         */
        public PlayerRecommendDataBean getNext(String videoId) {
            if (items != null) {
                int find = indexOf(videoId);
                if (find != -1 && (find = find + 1) >= 0 && find < items.size()) {
                    return items.get(find);
                }
            }

            return null;
        }

        public PlayerRecommendDataBean findById(String videoId) {
            if (items != null) {
                for (PlayerRecommendDataBean data : items) {
                    if (data.videoId != null && data.videoId.equalsIgnoreCase(videoId)) {
                        return data;
                    }
                }
            }
            return null;
        }
    }
}
