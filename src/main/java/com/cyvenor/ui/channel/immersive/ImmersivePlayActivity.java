/*
 * Runs a full-screen vertical feed of videos that plays one row at a time. The static start
 * helpers put the video, playlist or clip ids into an Intent, onIntentAction reads them back,
 * onInitializeUI builds the views, the player manager, the adapter and the series reporter, and
 * onInitializeData then requests the first feed page. Each page of rows is appended to feedItems,
 * and the adapter and ImmersivePlayerManager are both built from that same list; a row with a null
 * videoId is kept at its end as the footer. Scroll settling, resume and ad callbacks lead to
 * findVideoToPlay, which chooses the row to play. Comment, reply and image overlays are fragments
 * that onBackPressed closes one layer at a time, while share, download and favourite actions send
 * requests and update the row's feed info.
 */
package com.cyvenor.ui.channel.immersive;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.ImmersiveSeriesReportData;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.base.ViewRefreshTool;
import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.imgo.database.dao3.VideoCollect;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.nightmode.SkinModel;
import com.rallerel.imgo.notch.StatusBarHelper;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CacheManager;
import com.rallerel.imgo.util.CatchHandler;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.Md5Util;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StorageUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.util.UserVideoCollectUtil;
import com.rallerel.imgo.widget.CommonAlertDialog;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.data.Ueec310301Data;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.mpdt.util.ProblemTrackUtil;
import com.rallerel.mpdt.util.UeecReporterUtil;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.info.pop.ReplyCommentFragment;
import com.rallerel.player.info.pop.SendCommentFragment;
import com.cyvenor.apm.aop.FrameDetectAnnotation;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.ImmersiveFeedEvent;
import com.cyvenor.mgmqtt.MgMqttUtils;
import com.cyvenor.net.entity.DownloadListEntity;
import com.cyvenor.offline.DownloadModel;
import com.cyvenor.offline.DownloaderManager;
import com.cyvenor.offline.cache.DownloadDirInfo;
import com.cyvenor.offline.cache.DownloadDirManager;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.BasePvLob;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.ShareListenerAdapter;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.support.PermissionHelper;
import com.cyvenor.support.screen.ScreenOrientationHandler;
import com.cyvenor.support.statusbar.StatusBarSupport;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpTraceObject;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.immersive.report.FeedReporter;
import com.cyvenor.ui.channel.immersive.reporter.SeriesReporter;
import com.cyvenor.ui.channel.immersive.entity.FeedInfoEntity;
import com.cyvenor.ui.channel.immersive.entity.FeedListEntity;
import com.cyvenor.ui.channel.immersive.entity.PlayPosition;
import com.cyvenor.ui.download.bean.DownloadItem;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.widget.magnifier.MagnifierPhotoFragment;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

// Single-type imports enter these classes before javac numbers this file's
// anonymous classes, so none of those takes their names.
import com.cyvenor.ui.channel.immersive.ImmersivePlayActivity$11;
import com.cyvenor.ui.channel.immersive.ImmersivePlayActivity$12;
import com.cyvenor.ui.channel.immersive.ImmersivePlayActivity$26;

/**
 * The route path lets the router open this screen by that string; the same report id is reused
 * below for page-view and stay-time reports.
 */
@Route(path = "/mgtv/ImmersivePlayActivity")
@FrameDetectAnnotation(reportId = "1101")
public class ImmersivePlayActivity extends RootActivity {

    /**
     * Tag for LogUtil messages; log() passes the same text as a literal instead of this constant.
     */
    private static final String TAG = "ImmersivePlayActivity";

    /**
     * Extra that carries the sending instance's hash code in the finish-self broadcast, so the
     * receiver can tell its own broadcast from another instance's.
     */
    private static final String EXTRA_ACTIVITY_ID = "immersive_activity_id";
    /**
     * Each new instance broadcasts this action when it starts, and every older instance that
     * receives it finishes, so only the newest immersive screen stays open.
     */
    private static final String ACTION_FINISH_SELF = "com.rallerel.imgo.activity.action.IMMERSIVE_FINISH_SELF";
    /**
     * Keys read by onIntentAction; a missing extra gives null for the ids, 0 for the refer and
     * false for both flags.
     */
    public static final String VID_EXTRA_KEY = "EXTRA_VID";
    public static final String PLID_EXTRA_KEY = "EXTRA_PLID";
    public static final String CLIPID_EXTRA_KEY = "EXTRA_CLIPID";
    public static final String PLAY_REFER_EXTRA_KEY = "EXTRA_PLAY_REFER";
    public static final String IS_SHORT_EXTRA_KEY = "EXTRA_IS_SHORT";
    public static final String NEED_SCROLL_EXTRA_KEY = "EXTRA_NEED_SCROLL";

    /**
     * Sent as playRefer with every feed-list request; it stays 0 unless startWithPlayRefer
     * supplied a value.
     */
    private int playRefer;
    //进入标识该视频是否为短视频
    private boolean isShortVideo;

    /**
     * Package-visible static that each start helper sets to wall-clock milliseconds right after
     * startActivity; it is left unchanged when the context is null.
     */
    static long lastLaunchTime;

    /**
     * A result that comes back with this code makes onActivityResult report the page view again.
     */
    public static final int REQUEST_CODE_IMMERSIVE = 0x01;

    /**
     * Created lazily in reportShareClick and reused for later share clicks on this instance.
     */
    private ClickEvent mClickEvent;
    private EventClickData mEventClickData;

    /**
     * Whole comment area, shown by showCommentFragment and set to GONE when the comment fragment
     * closes.
     */
    @BindView(R.id.llContainer)public LinearLayout mLLContainer; //评论区
    /**
     * Container that showCommentFragment fills with ImmersiveCommentFragment through a replace
     * transaction.
     */
    @BindView(R.id.flCommentContainer)public FrameLayout mFlCommentContainer;
    /**
     * Player area that showCommentFragment resizes to a 16:9 height based on screen width.
     */
    @BindView(R.id.flPlayerContainer)public FrameLayout mFlPlayerContainer;

    /**
     * Error overlay that showErrorPage makes visible and that the retry click hides again.
     */
    FrameLayout mFlError;
    private ImageView mIvBack;
    ImageView mIvShare;
    MGRecyclerView mRecyclerView;
    LinearLayoutManagerWrapper mLayoutManager;

    private FrameLayout hoverTitleLayout;
    private TextView playlistTitle;
    private TextView tvErrorRetry;
    /**
     * Adapter over feedItems; every change to that list must be followed by the matching notify
     * call on it.
     */
    ImmersiveAdapter adapter;
    /**
     * Set by scrollToPosition before it scrolls, and also used as the row to rebind after a
     * favourite change.
     */
    int currentIndex;              //滑动到的条目index
    /**
     * Set when a scroll cannot bring the target into place in one step; the idle scroll callback
     * clears it and runs findVideoToPlay.
     */
    boolean pendingScroll;         //条目待滑动，onScrollStateChanged为IDLE回调时播放

    public NetWorkObserver mNetWorkObserver; //网络切换监听
    /**
     * Set and cleared only by the ad listener callbacks in initAdapter.
     */
    boolean isAutoPlayPaused;      //暂停了视频自动播放
    /**
     * Series play counter: -1 when initSeriesReporter starts a new session, copied from the shared
     * report data otherwise, and reset to 0 after a long stay in the background.
     */
    int idx = -1;                  //连播统计序号

    FeedReporter feedReporter;     //信息流相关的统计上报
    SeriesReporter seriesReporter; //连播统计上报
    int mCurIndex;

    private TaskStarter mTaskStarter;

    ImmersivePlayerManager playerManager;
    ImmersiveCommentFragment commentFragment;
    SendCommentFragment sendCommentFragment; //发表评论弹框
    ReplyCommentFragment replyCommentFragment; //回复评论弹框
    MagnifierPhotoFragment magnifierFragment; //评论大图
    CommonAlertDialog commonAlertDialog;
    CommonExceptionDialog exceptionDialog; //帐号验证异常弹框

    /**
     * Holds hashCode() of this instance and is compared with the id in incoming finish broadcasts.
     */
    int activityId;                //用于识别不同的Activity实例
    /**
     * Entry video id; unlike currentVideoId it is never reassigned by responses, so every page
     * request and exposure report keeps sending the id the screen was opened with.
     */
    String videoId;                //进入时传入的视频id
    String currentVideoId;         //信息流视频id，当前播放视频id
    String mPlId;
    private String mClipId;
    private String mqttTopic;
    /**
     * Sent as pageSource only when it is not -1; nothing in this class changes it from 0.
     */
    int pageSource = 0;
    /**
     * Page number for the next feed request; it starts at 1, grows by one on each successful
     * response, and page 1 also cancels the starter's other tasks.
     */
    int mPageCount = 1;            //当前请求信息流的页数

    /**
     * False while a feed-list request is in flight, so requestFeedList never issues two at once.
     */
    boolean feedRequestIdle = true;    //信息流请求空闲状态
    /**
     * Set once a page comes back with no rows; after that requestFeedList does nothing but clear
     * needScroll.
     */
    boolean feedListEnd;               //信息流已请求到最后一页
    /**
     * When true, the next successful page runs findVideoByIndex even if it is not the first page;
     * most paths through requestFeedList clear it.
     */
    boolean needScroll;                //是否需要滑动
    /**
     * The single list of feed rows shared by the adapter and the player manager; the last element
     * is usually the footer row that insertFooter adds, recognised by its null videoId.
     */
    ArrayList<FeedListEntity.DataBean.RowBean> feedItems = new ArrayList<>(5);
    final int topOffset = ScreenUtil.dip2px(this, 85);
    /**
     * Reused buffers for getLocationOnScreen, so the per-scroll position checks do not allocate
     * arrays.
     */
    private final int[] titleLocation = new int[2];
    private final int[] containerLocation = new int[2];
    /**
     * Index into the quality string array, clamped to a valid index in onInitializeData; it
     * decides which download URL addDownload asks for.
     */
    private int definition; //清晰度
    private String definitionName; //清晰度文案

    /**
     * Height in pixels of a 20 dp line of text, used for the list's top padding and as the fade
     * range of the hover title.
     */
    private float titleHeight;

    /**
     * Time of the last onStop, compared in onResume to decide whether the series counter restarts.
     */
    private long mStopTime;

    /**
     * Does nothing for a null context; a non-Activity context gets FLAG_ACTIVITY_NEW_TASK, which
     * Android requires when an activity is started from outside another activity.
     */
    public static void start(Context context, String vid, String plId) {
        if (context != null) {
            Intent intent = new Intent(context, ImmersivePlayActivity.class);
            intent.putExtra(VID_EXTRA_KEY, vid);
            intent.putExtra(PLID_EXTRA_KEY, plId);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            lastLaunchTime = System.currentTimeMillis();
        }
    }

    /**
     * Sends a clip id instead of a playlist id, sets the short flag so feed requests use the other
     * playType value, and sets needScroll.
     */
    public static void startShortVideo(Context context, String vid, String clipId) {
        if (context != null) {
            Intent intent = new Intent(context, ImmersivePlayActivity.class);
            intent.putExtra(VID_EXTRA_KEY, vid);
            intent.putExtra(CLIPID_EXTRA_KEY, clipId);
            intent.putExtra(IS_SHORT_EXTRA_KEY, true);
            intent.putExtra(NEED_SCROLL_EXTRA_KEY, true);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            lastLaunchTime = System.currentTimeMillis();
        }
    }

    /**
     * Same as start but also passes playRefer, which is then sent with every feed-list request.
     */
    public static void startWithPlayRefer(Context context, String vid, String plId, int playRefer) {
        if (context != null) {
            Intent intent = new Intent(context, ImmersivePlayActivity.class);
            intent.putExtra(VID_EXTRA_KEY, vid);
            intent.putExtra(PLID_EXTRA_KEY, plId);
            intent.putExtra(PLAY_REFER_EXTRA_KEY, playRefer);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            lastLaunchTime = System.currentTimeMillis();
        }
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_immersive_play;
    }

    /**
     * Copies the extras into fields; currentVideoId starts out equal to the entry id until a feed
     * response overwrites it.
     */
    @Override
    protected void onIntentAction(Intent intent, @Nullable Bundle savedInstanceState) {
        videoId = intent.getStringExtra(VID_EXTRA_KEY);
        mPlId = intent.getStringExtra(PLID_EXTRA_KEY);
        mClipId = intent.getStringExtra(CLIPID_EXTRA_KEY);
        currentVideoId = videoId;
        playRefer = intent.getIntExtra(PLAY_REFER_EXTRA_KEY, 0);
        isShortVideo = intent.getBooleanExtra(IS_SHORT_EXTRA_KEY, false);
        needScroll = intent.getBooleanExtra(NEED_SCROLL_EXTRA_KEY, false);
    }

    @Override
    @WithTryCatchRuntime()
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        // Makes the status bar translucent with dark icons; onWindowFocusChanged and handleTheme
        // later switch the icon shade to match the theme.
        StatusBarHelper.translucent(this);
        ((StatusBarSupport) PermissionHelper.getSupport(this, 2)).setStatusBarDarkMode(this, true);
        // Taken before the broadcast is sent, so this instance's own finish-self broadcast carries
        // the id it will ignore.
        activityId = hashCode();
        // The receiver is registered before the broadcast goes out, so it also gets its own
        // broadcast and must filter it by id; any older instance finishes when its copy arrives.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_FINISH_SELF);
        registerReceiver(mBroadcastReceiver, filter);
        Intent intent = new Intent();
        intent.setAction(ACTION_FINISH_SELF);
        intent.putExtra(EXTRA_ACTIVITY_ID, activityId);
        sendBroadcast(intent);
        log("onInitializeUI >>> ActivityId: " + activityId);
        // The text height is bottom minus top of the font metrics at 20 dp; for example, top -21.1
        // and bottom 5.4 give a titleHeight of 26.5 px.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(ScreenUtil.dip2px(this, 20));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        titleHeight = metrics.bottom - metrics.top;

        // Order matters: initAdapter needs the recycler view from initView and the playerManager
        // from initPlayer.
        initView();
        initPlayer();
        initAdapter();
        initSeriesReporter();
    }

    /**
     * Ignores intents that have a different action or that carry this instance's own id, and
     * finishes this activity for any other instance's broadcast; a missing id reads as -1.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action == null) return;
                int id = intent.getIntExtra(EXTRA_ACTIVITY_ID, -1);
                if (!ACTION_FINISH_SELF.equals(action) || id == activityId) {
                    log("mBroadcastReceiver >>> filter ActivityId: " + activityId);
                    return;
                }
                log("mBroadcastReceiver >>> id: " + id + " action: " + action);
                finish();
            }
        }
    };

    /**
     * Reapplies the day or night skin to the whole view tree and both system bars, then rebinds
     * every row so they pick up the new colours.
     */
    @Override
    protected void onNightModeChange(SkinModel skinModel) {
        super.onNightModeChange(skinModel);
        ViewRefreshTool.applyDayNightForView(getWindow().getDecorView());
        refreshStatusBar();
        refreshNavigationBar();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    /**
     * Sets the status bar to opaque black (alpha FF, RGB 000000).
     */
    @Override
    @WithTryCatchRuntime()
    public void refreshStatusBar() {
        mStatusBarSupport.setStatusBarColor(this, 0xFF000000);
    }

    /**
     * Starts a new series session when the shared report data has no spsid yet, with a random
     * UUID, idx -1 and a fixed cpa value; otherwise continues the existing session's idx, so
     * several screens opened in a row share one session.
     */
    @WithTryCatchRuntime()
    private void initSeriesReporter() {
        seriesReporter = new SeriesReporter(this);
        if (TextUtils.isEmpty(ImmersiveSeriesReportData.getInstance().getSpsid())) {
            String spsid = UUID.randomUUID().toString();
            idx = -1;
            ImmersiveSeriesReportData.getInstance().setSpsid(spsid);
            ImmersiveSeriesReportData.getInstance().setCpa("11");
        } else {
            idx = ImmersiveSeriesReportData.getInstance().getIdx();
        }
    }

    @Override
    @WithTryCatchRuntime()
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {

        // This instance gets its own TaskStarter on the VOD executor; requestFeedList prefers it,
        // while the other requests here use getTaskStarter() first.
        TaskManager taskManager = new TaskManager(ThreadManager.getSystemExecutorServiceForVod(), false);
        mTaskStarter = new TaskStarter(ImgoApplication.getContext(), taskManager, null);
        // Its success callback notifies the adapter, which onInitializeUI has already created.
        requestFeedList();

        // A stored resolution of 0 or less becomes 1, and larger values are capped at the last
        // index of the quality array and saved back; for example, a stored 5 with four names
        // becomes 3, and definitionName becomes the fourth name.
        definition = MeSettingConfig.getDownloadResolution() > 0 ? MeSettingConfig.getDownloadResolution() : 1;
        String[] definitionArr = getResources().getStringArray(R.array.quality_arr);
        definition = Math.min(definition, definitionArr.length - 1);
        MeSettingConfig.setDownloadResolution(definition);
        if (definition < definitionArr.length)
            definitionName = definitionArr[definition];

        // Used by findVideoToPlay to report the exposure of visible rows.
        feedReporter = FeedReporter.getInstance(this);
    }


    /**
     * Only ImmersiveFeedEvent is handled here: code 2 starts a download of the event's feed info
     * and code 1 toggles its favourite, using the current login state; other codes are ignored.
     */
    @Override
    @WithTryCatchRuntime()
    public void onEventMessage(@NonNull MGBaseEvent event) {
        super.onEventMessage(event);
        int e = event.getEvent();

        if (event instanceof ImmersiveFeedEvent) {
            ImmersiveFeedEvent feedEvent = (ImmersiveFeedEvent) event;
            if (e == 2) {//下载
                requestFeedDownload(feedEvent.mFeedInfo);
            } else if(e == 1) {//收藏
                addOrRemoveCollect(SessionManager.isUserLogined(), feedEvent.mFeedInfo, feedEvent.plId );
            }
        }
    }

    /**
     * The send-comment fragment sees every result first, then a result for REQUEST_CODE_IMMERSIVE
     * reports the page view through both the new and the old reporting paths.
     */
    @Override
    @WithTryCatchRuntime()
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (sendCommentFragment != null) {
            sendCommentFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (REQUEST_CODE_IMMERSIVE == requestCode) {
            BasePvLob lob = new BasePvLob();
            ReportManager.getInstance().reportPv("v_immerse", lob);
            OldPvReportCompat.sendPVData("1101", "");
        }
    }

    /**
     * Each time the window regains focus, fullscreen mode is reapplied, or the translucent bar is
     * restored with dark icons unless the night theme is active.
     */
    @Override
    @WithTryCatchRuntime()
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (playerManager.isFullscreen()) {
                ((ScreenOrientationHandler) PermissionHelper.getSupport(this, 3)).setFullscreen(this, true);
            } else {
                ((ScreenOrientationHandler) PermissionHelper.getSupport(this, 3)).setFullscreen(this, false);
                StatusBarHelper.translucent(this);
                ((StatusBarSupport) PermissionHelper.getSupport(this, 2)).setStatusBarDarkMode(this,
                        !playerManager.isNightTheme());
            }
        }
    }


    /**
     * Looks up the header views by id; the recycler, the error overlay and its retry text are used
     * by later methods, so this must run first.
     */
    @WithTryCatchRuntime()
    private void initView() {
        mRecyclerView = findViewById(R.id.rv_immersive);
        hoverTitleLayout = findViewById(R.id.fl_immersive_hover_title);
        playlistTitle = findViewById(R.id.tv_immersive_playlist_title);
        playlistTitle.setSelected(true);
        mIvBack = findViewById(R.id.iv_immersive_back);
        mIvShare = findViewById(R.id.iv_immersive_share);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the base back handler directly, so the header back button closes the
                // screen without going through this class's onBackPressed overlay handling.
                ImmersivePlayActivity.super.onBackPressed();
            }
        });

        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlaylistShareDialog();
            }
        });

        mFlError = findViewById(R.id.fl_error);
        tvErrorRetry = findViewById(R.id.tv_error_retry);
    }

    private void initPlayer() {
        playerManager = new ImmersivePlayerManager(this, feedItems);
        // FeedPlayerCallback is the manager's listener (a finished row scrolls
        // on through scrollToPos).
        playerManager.setPlayerListener(new FeedPlayerCallback(this));
    }

    @WithTryCatchRuntime()
    private void initAdapter() {
        mLayoutManager = new LinearLayoutManagerWrapper(this);
        mLayoutManager.setOrientation(LinearLayoutManagerWrapper.VERTICAL);
        adapter = new ImmersiveAdapter(feedItems, LayoutInflater.from(this), this, playerManager);

        // Pausing for an ad stops playback and marks autoplay as paused; closing the ad clears the
        // mark and picks a row to play again.
        adapter.setAdListener(new AdController.AdListener2() {
            @Override
            public void onPause() {
                if (playerManager != null) playerManager.onPause();
                isAutoPlayPaused = true;
            }

            @Override
            public void onResume() {
                if (playerManager != null) playerManager.onResume(true);
                isAutoPlayPaused = false;
            }

            @Override
            public void onClose() {
                isAutoPlayPaused = false;
                findVideoToPlay();
            }
        });

        // Row taps (play, comments, share) come through ImmersivePlayActivity$26.
        adapter.setPlayerListener(new ImmersivePlayActivity$26(this));

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.setLoadingData(new FeedLoadMoreListener(this));
        // When scrolling settles and a deferred scroll is pending, a row is picked; in every other
        // scroll state the player manager checks its pool size.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (pendingScroll) {
                        pendingScroll = false;
                        findVideoToPlay();
                    }
                } else {
                    playerManager.checkDataPoolSize();
                }
            }
        });

        // Turning off change animations makes notifyItemChanged, for example after feed info
        // arrives, rebind the row in place without the default crossfade.
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    /**
     * 在信息流中查找进入时的视频并滑动到该条目，找不到时按可见条目选择播放
     */
    @WithTryCatchRuntime()
    final void findVideoByIndex() {
        // Does nothing without a network or before any row has loaded.
        if (!NetworkUtil.isNetworkAvailable() || feedItems.size() == 0) return;
        int playIndex = -1;
        // Linear search for the first row whose id equals the entry id; the footer row and rows
        // with a null id never match.
        for (FeedListEntity.DataBean.RowBean row : feedItems) {
            if (row != null && row.videoId != null && row.videoId.equals(videoId)) {
                playIndex = feedItems.indexOf(row);
                break;
            }
        }

        // If the entry video is found, the list scrolls to it; otherwise a visible row is chosen
        // by position.
        if (playIndex != -1) {
            scrollToPosition(playIndex);
            playerManager.checkDataPoolSize();
        } else {
            findVideoToPlay();
        }
    }

    /**
     * 对当前可见的条目进行判定，选择合适的条目播放，并上报可见条目
     */
    @WithTryCatchRuntime()
    final void findVideoToPlay() {
        // Gives up when there is no network, the list is empty or the player manager's autoplay is
        // off.
        if (!NetworkUtil.isNetworkAvailable() || feedItems.size() == 0 || !playerManager.isAutoPlay()) return;
        // Both positions are -1 when no rows are laid out, which the loop and the exposure block
        // check for.
        int first = mLayoutManager.findFirstVisibleItemPosition();
        int last = mLayoutManager.findLastVisibleItemPosition();
        int targetIndex; //需要被播放的条目index
        //找到从上往下第一个中心点超过顶部offset的条目
        for (targetIndex = first; targetIndex <= last; targetIndex++) {
            if (first == -1 || targetIndex >= feedItems.size()) break;
            ViewGroup containerView = (ViewGroup) mLayoutManager.findViewByPosition(targetIndex);
            // A visible position with no view yet ends the whole method, so neither playback nor
            // the exposure report happens on that pass.
            if (containerView == null) {
                return;
            }

            // A row without the media container keeps topItem at 0, never passes the offset test,
            // and is skipped.
            int topItem = 0;
            View fl_container = containerView.findViewById(com.rallerel.player.R.id.immersive_item_fl_container);
            if (fl_container != null) {
                fl_container.getLocationOnScreen(containerLocation);
                topItem = containerLocation[1] + (fl_container.getBottom() - fl_container.getTop()) / 2;
            }

            if (topItem > topOffset) {
                playerManager.startPlay(new PlayPosition(targetIndex, containerView));
                break;
            }
        }
        playerManager.checkDataPoolSize();

        // Collects the vid and fdparam of every visible row whose fdParams is not empty, and
        // reports exposure only if at least one such row exists.
        if (first != -1) {
            JsonArray jsonArray = new JsonArray();
            for (int q = first; q <= last && q < feedItems.size(); q++) {
                if (!TextUtils.isEmpty(feedItems.get(q).fdParams)) {
                    JsonObject obj = new JsonObject();
                    obj.addProperty("vid", feedItems.get(q).videoId);
                    obj.addProperty("fdparam", feedItems.get(q).fdParams);
                    jsonArray.add(obj);
                }
            }

            if (jsonArray.size() > 0){
                feedReporter.reportFeedExposure(videoId, mPlId, jsonArray.toString());
            }
        }

    }

    /**
     * 滑动到指定条目，条目已就位时直接播放
     */
    @WithTryCatchRuntime()
    final void scrollToPosition(int pos) {
        // Recorded before any scroll, so currentIndex names the requested row even while the
        // scroll is still running.
        currentIndex = pos;

        int first = mLayoutManager.findFirstVisibleItemPosition();
        int last = mLayoutManager.findLastVisibleItemPosition();
        // When the target is already the first visible row, the list scrolls by the gap between
        // its container's screen top and topOffset.
        if (pos == first) {
            View firstChild = mLayoutManager.getChildAt(0);
            if (firstChild != null) {
                FrameLayout containerView = firstChild.findViewById(com.rallerel.player.R.id.immersive_item_fl_container);
                int[] location = new int[2];
                containerView.getLocationOnScreen(location);
                int moveDis = location[1] - topOffset;
                mRecyclerView.smoothScrollBy(0, moveDis);
            }
        } else if (pos == feedItems.size() - 1) {// 最后一个需要自动播放
            ViewGroup containerView = (ViewGroup) mLayoutManager.findViewByPosition(pos);
            playerManager.startPlay(new PlayPosition(pos, containerView));
        } else {
            // Playback stops before the list moves, so nothing keeps playing while the target
            // scrolls into place.
            playerManager.stopCurrentPlay();
            // Because equality with first was handled above, this branch only handles targets
            // above the visible range.
            if (pos <= first) {
                mRecyclerView.smoothScrollToPosition(pos);
            } else if (pos <= last) {
                int moveDis;
                if (adapter.getType(pos) == 4) {
                    if (pos == last) {
                        mRecyclerView.smoothScrollToPosition(pos + 1);
                        pendingScroll = true;
                        return;
                    } else {
                        View child = mRecyclerView.getChildAt(pos + 1 - first);
                        moveDis = child.getTop();
                    }
                } else {
                    View child = mRecyclerView.getChildAt(pos - first);
                    moveDis = child.getTop();
                }
                // The distance left to scroll is the child's top minus topOffset; for example, a
                // top of 900 with an offset of 255 scrolls 645 px, and a top equal to the offset
                // starts playback right away.
                moveDis = moveDis - topOffset;
                if (moveDis == 0) {
                    ViewGroup containerView = (ViewGroup) mLayoutManager.findViewByPosition(pos);
                    playerManager.startPlay(new PlayPosition(pos, containerView));
                } else {
                    mRecyclerView.smoothScrollBy(0, moveDis);
                }
            } else {
                // Targets below the visible range jump without animation, and pendingScroll lets
                // the next idle callback choose the row.
                mRecyclerView.scrollToPosition(pos);
                pendingScroll = true;
            }
        }
    }

    /**
     * 请求条目的详情信息
     *
     * @param index 条目位置
     */
    @WithTryCatchRuntime()
    final void requestFeedInfo(final int index) {
        // The caller must pass an index inside feedItems, or get throws; the row object is
        // captured so the response can find its current position.
        if (getTaskStarter() != null) {
            final FeedListEntity.DataBean.RowBean unfilled = feedItems.get(index);
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("plId", mPlId);
            params.put("videoId", unfilled.videoId);
            if (unfilled.clip != null) {
                params.put("clipId", unfilled.clip.clipId);
            }
            params.put("playType", 6);
            TaskStarter starter = getTaskStarter() != null ? getTaskStarter() : mTaskStarter;
            starter.setRequestFlag(true).startTask("http://mobile.api.rallerel.com/feed/info", params, new HttpCallBack<FeedInfoEntity>() {
                @Override
                public void success(FeedInfoEntity response) {
                    // A null response leaves the row without feed info and does not rebind it.
                    if (response == null) {
                        return;
                    }
                    // Looking the row up again by indexOf means rows added or removed in the
                    // meantime do not redirect the update, and a row no longer in the list is
                    // simply not rebound.
                    unfilled.mFeedInfo = response.getData();
                    int position = feedItems.indexOf(unfilled);
                    if (position != -1) {
                        adapter.notifyItemChanged(position);
                    }
                }
            });
        }
    }

    /**
     * 请求信息流列表
     */
    @WithTryCatchRuntime()
    final void requestFeedList() {
        // Runs only when no feed request is in flight and the end of the feed has not been
        // reached.
        if (feedRequestIdle && !feedListEnd) {
            feedRequestIdle = false;

            // Offline, the idle flag is restored at once so a later call can try again, and the
            // error page appears only when nothing has loaded yet.
            if (!NetworkUtil.isNetworkAvailable()) {
                feedRequestIdle = true;
                if (feedItems.size() == 0) {
                    showErrorPage();
                }
                needScroll = false;
            } else {
                if (getTaskStarter() == null) {
                    needScroll = false;
                    return;
                }
                // Start time for the request-duration log line in the callback.
                final long feedStartTime = System.currentTimeMillis();
                HttpParams params = new ImgoHttpParams();
                params.put("net", NetworkUtil.getNetwork());
                params.put("mod", AppBaseInfoUtil.getModel());
                params.put("mf", AppBaseInfoUtil.getDeviceId());
                params.put("videoId", videoId);
                params.put("plId", mPlId);
                params.put("clipId", mClipId);
                params.put("playRefer", playRefer);
                params.put("pageCount", mPageCount);
                params.put("playType", isShortVideo ? 18 : 6);
                if (pageSource != -1) {
                    params.put("pageSource", pageSource);
                }
                TaskStarter starter = mTaskStarter != null ? mTaskStarter : getTaskStarter();
                // The first page cancels every other task on the starter before it is sent.
                if (mPageCount == 1) {
                    starter.cancelAll();
                }
                starter.setRequestFlag(true).startTask("http://mobile.api.rallerel.com/feed/list", params, new HttpCallBack<FeedListEntity>() {

                    @Override
                    public void success(final FeedListEntity response) {
                        log("requestFeedList cost: " + (System.currentTimeMillis() - feedStartTime));
                        // Reset first, so even an empty or failed response allows the next page
                        // request.
                        feedRequestIdle = true;
                        if (response == null || response.data == null) {
                            needScroll = false;
                            return;
                        }
                        // Read before mPageCount is incremented; only the first page's extra data
                        // sets the theme and title.
                        boolean firstPage = mPageCount == 1;
                        if (firstPage) {
                            handleTheme(response.data.extra);
                        }
                        // The page counter moves on for any non-null response, even one without
                        // rows.
                        mPageCount++;
                        // Replaced on every page, including with null if the response leaves it
                        // unset.
                        currentVideoId = response.data.currentVid;

                        List<FeedListEntity.DataBean.RowBean> rows = response.data.rows;
                        if (rows != null && rows.size() > 0) {
                            //移除底部Footer后追加数据
                            if (!feedItems.isEmpty() && feedItems.get(feedItems.size() - 1).videoId == null) {
                                feedItems.remove(feedItems.size() - 1);
                                adapter.notifyItemRemoved(feedItems.size());
                            }
                            int start = feedItems.size();
                            feedItems.addAll(rows);
                            adapter.notifyItemRangeInserted(start, rows.size());
                            insertFooter();
                        } else {//如果rows为空，说明请求到最后了
                            feedListEnd = true;
                        }

                        // Either the first page or an explicit needScroll request locates the
                        // entry video; needScroll is cleared before that call.
                        if (firstPage || needScroll) {
                            needScroll = false;
                            findVideoByIndex();
                        }
                    }

                    @Override
                    public void failed(int httpStatus, int code, String info, Throwable throwable) {
                        // The failure report uses the request's trace data, and the error page
                        // appears only when no rows have ever loaded.
                        HttpTraceObject traceObject = getTraceObject();
                        feedRequestIdle = true;
                        needScroll = false;
                        reportUeecPageLoadFailed(code, info, traceObject);
                        if (feedItems.isEmpty()) {
                            showErrorPage();
                        }
                    }
                });
            }
        } else {
            // A call that is skipped because a request is busy or the feed has ended drops its
            // scroll request instead of letting a later page use it.
            needScroll = false;
        }
    }

    /**
     * 插入底部Footer的节点
     */

    @WithTryCatchRuntime()
    final void insertFooter() {
        // A default-built row whose null videoId marks it as the footer for requestFeedList.
        FeedListEntity.DataBean.RowBean placeholder = new FeedListEntity.DataBean.RowBean();
        feedItems.add(placeholder);
        adapter.notifyItemInserted(feedItems.size() - 1);
    }

    @WithTryCatchRuntime()
    final void showErrorPage() {
        // A retry tap with a network removes its own listener, so repeated taps cannot queue
        // duplicate requests; it also forces the idle flag to true before requesting again.
        mFlError.setVisibility(View.VISIBLE);
        tvErrorRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isNetworkAvailable()) {
                    v.setOnClickListener(null);
                    mFlError.setVisibility(View.GONE);
                    feedRequestIdle = true;
                    requestFeedList();
                } else {
                    ToastUtil.showToastShort(R.string.mgtv_network_not_available);
                }
            }
        });
    }

    @Override
    @WithTryCatchRuntime()
    public void onBackPressed() {
        // Back closes one layer per press, in this order: fullscreen player, send box, reply box,
        // image viewer (resuming playback), the comment fragment's own back handling, the comment
        // panel, and finally the activity.
        if (playerManager.isFullscreen()) {
            playerManager.onBackPressed();
        } else if (sendCommentFragment != null && sendCommentFragment.isVisible()) {
            hideFragment(sendCommentFragment);
            sendCommentFragment = null;
        } else if(replyCommentFragment != null && replyCommentFragment.isVisible()) {
            hideFragment(replyCommentFragment);
            replyCommentFragment = null;
        } else if(magnifierFragment != null && magnifierFragment.isVisible()) {
            hideFragment(magnifierFragment);
            magnifierFragment = null;
            if (playerManager != null) {
                playerManager.onResume(false);
            }
        } else {
            if (commentFragment != null) {
                if (commentFragment.doBackPressed()) {
                    return;
                } else if (commentFragment.isVisible()) {
                    hideComment();
                    return;
                }
            }
            super.onBackPressed();
        }
    }

    /**
     * 隐藏所有fragment
     */
    @WithTryCatchRuntime()
    final void hideAllFragment() {
        // Each overlay that is visible is hidden and its reference cleared; unlike onBackPressed,
        // closing the image viewer here does not resume playback.
        if (sendCommentFragment != null && sendCommentFragment.isVisible()) {
            hideFragment(sendCommentFragment);
            sendCommentFragment = null;
        }

        if (replyCommentFragment != null && replyCommentFragment.isVisible()) {
            hideFragment(replyCommentFragment);
            replyCommentFragment = null;
        }

        if (magnifierFragment != null && magnifierFragment.isVisible()) {
            hideFragment(magnifierFragment);
            magnifierFragment = null;
        }

        // Closing the comment panel also hides its container and clears hasWarnedMobile, the same
        // as hideComment.
        if (commentFragment != null && commentFragment.isVisible()) {
            hideFragment(commentFragment);
            commentFragment = null;
            UserInterfaceHelper.setVisibility(mLLContainer, View.GONE);
            ImmersivePlayerManager.hasWarnedMobile = false;
        }
    }

    /**
     * 显示评论fragment
     */
    @WithTryCatchRuntime()
    public void showCommentFragment(int position) {
        // Ignores an empty list or an out-of-range position; an existing comment fragment and its
        // close listener are reused.
        if (feedItems == null || feedItems.isEmpty() || position < 0 || position >= feedItems.size()) return;
        UserInterfaceHelper.setVisibility(mLLContainer, View.VISIBLE);

        FeedListEntity.DataBean.RowBean item = feedItems.get(position);
        if (commentFragment == null) {
            commentFragment = new ImmersiveCommentFragment();
            commentFragment.setCloseListener(new CommentCloseCallback(this));
        }

        // The player area height becomes 9/16 of the screen width with integer division; for
        // example, a width of 1080 gives 607.
        LinearLayout.LayoutParams pparams = (LinearLayout.LayoutParams) mFlPlayerContainer.getLayoutParams();
        pparams.height = ((ScreenUtil.getScreenWidth(ImmersivePlayActivity.this) * 9) / 16);
        mFlPlayerContainer.setLayoutParams(pparams);
        // An empty listener makes the player area clickable, so taps on it are handled there.
        mFlPlayerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The fragment's argument bundle is set each time it is shown, so the same fragment can
        // show another row's comments.
        Bundle args = new Bundle();
        args.putString("BUNDLE_VID", item.videoId);
        commentFragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.flCommentContainer, commentFragment);
        // Adds a back-stack entry, which hideFragment pops before removing the fragment.
        transaction.addToBackStack(null);
        transaction.setCustomAnimations(
                com.cyvenor.live.R.anim.fragment_slide_in_bottom,
                com.cyvenor.live.R.anim.fragment_slide_out_up
        );
        transaction.commitAllowingStateLoss();
        // Set while the comment panel is open and cleared by hideComment and hideAllFragment.
        ImmersivePlayerManager.hasWarnedMobile = true;
    }

    /**
     * 隐藏评论fragment
     */
    @WithTryCatchRuntime()
    final void hideComment() {
        // Clears the reference, so the next showCommentFragment builds a new fragment.
        hideFragment(commentFragment);
        commentFragment = null;
        UserInterfaceHelper.setVisibility(mLLContainer, View.GONE);
        ImmersivePlayerManager.hasWarnedMobile = false;
    }

    /**
     * 显示发表评论弹框
     * @param videoId
     */
    @WithTryCatchRuntime()
    public void showSendCommentFragment(String videoId) {
        // Opening the box needs a logged-in account that passes the certification check; otherwise
        // that check shows a dialog or the login screen.
        if (!checkAccountCertification()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        sendCommentFragment = new SendCommentFragment();
        Bundle args = new Bundle();
        // The immersive flag and subjectId are how the send fragment learns where it is shown and
        // which video the comment belongs to.
        args.putBoolean("SendCommentFragment.IMMERSIVE", true);
        args.putString("subjectId", videoId);
        sendCommentFragment.setArguments(args);
        // The comment goes out through the comment list's presenter.
        sendCommentFragment.setCallBack(new SendCommentCallbackImpl(this));
        transaction.setCustomAnimations(
                com.cyvenor.live.R.anim.fragment_slide_in_bottom,
                com.cyvenor.live.R.anim.fragment_slide_out_up
        );
        transaction.replace(R.id.flSendContainer, sendCommentFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 显示回复评论弹框
     * @param pos
     * @param parent 被回复的评论
     * @param from
     */
    @WithTryCatchRuntime()
    public void showReplyCommentFragment(final String pos, CommentEntity.Data.Comment parent, final int from){
        // Has the same account requirement as sending a comment.
        if (!checkAccountCertification()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        replyCommentFragment = new ReplyCommentFragment();
        Bundle args = new Bundle();
        args.putSerializable("parent_comment", parent);
        replyCommentFragment.setArguments(args);
        // When the reply result arrives, the reply box is hidden and the new count goes to the
        // comment list together with the original pos and from values.
        replyCommentFragment.setCallBack(new ReplyCommentFragment.ICommentResultCallBack() {
            @Override
            public void onDataChanged(String commentCount) {
                hideFragment(replyCommentFragment);
                if (commentFragment != null) {
                    commentFragment.updateReply(pos, from, commentCount);
                }
            }
        });
        transaction.setCustomAnimations(
                com.cyvenor.live.R.anim.fragment_slide_in_bottom,
                com.cyvenor.live.R.anim.fragment_slide_out_up
        );
        transaction.replace(R.id.flSendContainer, replyCommentFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 显示评论大图
     * @param urls
     */
    @WithTryCatchRuntime()
    public void showCommentPicFragment(ArrayList<String> urls, int position) {
        // The image viewer takes over the send container, and playback pauses; onBackPressed
        // resumes it when the viewer closes.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        magnifierFragment = MagnifierPhotoFragment.newInstance(urls, position);
        magnifierFragment.setAdapterListener(new ImmersivePlayActivity$11(this));

        transaction.setCustomAnimations(R.anim.scale_center_to_edge, R.anim.scale_edge_to_center);
        transaction.replace(R.id.flSendContainer, magnifierFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        if (playerManager != null) {
            playerManager.onPause();
        }

    }

    /**
     * 隐藏fragment
     * @param fragment
     */
    @WithTryCatchRuntime()
    final void hideFragment(RootFragment fragment) {
        // Ignores a null, destroyed or hidden fragment; otherwise the back stack is popped before
        // the remove, because each show call added an entry.
        if (fragment == null || fragment.isDestroyed() || !fragment.isVisible()){
            return;
        }
        CatchHandler.popBackStack(getSupportFragmentManager());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(
                com.cyvenor.live.R.anim.fragment_slide_in_bottom,
                com.cyvenor.live.R.anim.fragment_slide_out_up
        );
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
    }


    /**
     * 进行帐户验证
     */
    @WithTryCatchRuntime()
    public boolean checkAccountCertification() {

        // Logged-out users are sent to login and get false; logged-in users pass unless
        // certification is required and the user is not certified, in which case a dialog is shown
        // and false is returned.
        if (SessionManager.isUserLogined()) {

            if (ImgoLoginDataProvider.getCheckAccountCertification()
                    && Objects.requireNonNull(SessionManager.getInstance().getUserInfo()).iscert!=1) {

                final String message = getString(R.string.imgo_login_binding_phone_title);
                // Any earlier exception dialog is dismissed before a new one is built, so at most
                // one is showing at a time.
                UserInterfaceHelper.dismiss(exceptionDialog);
                exceptionDialog = new CommonExceptionDialog(this);
                exceptionDialog.setExceptionTitle(message)
                        .setLeftButton(R.string.imgo_login_binding_phone_left)
                        .setRightButton(R.string.imgo_login_binding_phone_right)
                        .setRightButtonTextBold(true)
                        .setDialogCanceledOnTouchOutside(true)
                        .setOnButtonClickedListener(new ImmersivePlayActivity$12(this, exceptionDialog));
                exceptionDialog.build();
                return false;
            }

            return true;
        } else {
            LoginEntry.showLogin(23);
            return false;
        }
    }

    @Override
    @WithTryCatchRuntime()
    public void backToFront() {
        // Marks that the app came back to the foreground; the next onResume reads and clears the
        // flag.
        super.backToFront();
        resumedFromBackground = true;
    }

    private boolean resumedFromBackground;

    @Override
    @WithTryCatchRuntime()
    protected void onResume() {
        super.onResume();

        // The player is told whether this resume follows a return from the background.
        if (playerManager != null) {
            playerManager.onResume(resumedFromBackground);
        }

        // Returning after more than 30 s stopped restarts the series count at 0 and reports it;
        // for example, a gap of 45 s resets, while a gap of 20 s continues the old count.
        if (resumedFromBackground && System.currentTimeMillis() - mStopTime > 30 * 1000) {
            //idx reset
            ImmersiveSeriesReportData.getInstance().setFcpa(null);
            idx = 0;
            ImmersiveSeriesReportData.getInstance().setIdx(idx);
            seriesReporter.report();
        }

        // Cleared so that later resumes without a background trip do not count as one.
        resumedFromBackground = false;
        // Row selection runs half a second after resume instead of at once.
        post(new Runnable() {
            @Override
            public void run() {
                findVideoToPlay();
            }
        }, 500L);

        if (playerManager != null) {
            playerManager.refreshAfterResume();
        }
    }

    @Override
    @WithTryCatchRuntime()
    protected void onPause() {
        super.onPause();
        if (playerManager != null) {
            playerManager.onPause();
        }
        // The page key adds hashCode() to the class name, so stay time is counted per instance.
        StayTimeReporter.getReporter().pageExit(getClass().getSimpleName() + hashCode(), "1101", "");

        if (isFinishing()) {
            playerManager.destroy();
        }
    }

    @WithTryCatchRuntime()
    final void subscribeMqtt(String cpn, String cpid) {
        // Stores the topic only when it is not empty, and tells the red-packet manager only when
        // the new topic differs from the stored one.
        final String topic = MgMqttUtils.getTopic(cpn, cpid);
        if (!TextUtils.isEmpty(topic)) {
            if (!TextUtils.equals(topic, mqttTopic) && getRedPacketManager() != null) {
                getRedPacketManager().onTopicChanged();
            }
            mqttTopic = topic;
        }
    }

    @Override
    @WithTryCatchRuntime()
    protected void onStop() {
        super.onStop();
        // Read by onResume to measure how long the screen stayed in the background.
        mStopTime = System.currentTimeMillis();

        if (isFinishing()) {
            playerManager.destroy();
        }
    }

    @Override
    @WithTryCatchRuntime()
    protected void onDestroy() {
        // The player is destroyed before the base teardown, and the finish broadcast receiver is
        // unregistered afterwards.
        playerManager.destroy();
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }


    /**
     * 点击触发分享
     */
    @WithTryCatchRuntime()
    final void showShareDialog(int position) {
        // The position must be inside feedItems; sharing needs the row's feed info and share info
        // to have loaded, and does nothing otherwise.
        if (feedItems == null || feedItems.isEmpty()) return;
        FeedListEntity.DataBean.RowBean thisItem = feedItems.get(position);
        if (thisItem.mFeedInfo == null) return;
        final FeedInfoEntity.DataBean thisInfo = thisItem.mFeedInfo;
        if (thisInfo.getShareInfo() == null) return;

        String url = "";
        // A tc parameter with a fixed value is appended after &; an empty share URL stays empty.
        if (!TextUtils.isEmpty(thisInfo.getShareInfo().url)) {
            url = String.format("%1$s&tc=%2$s", thisInfo.getShareInfo().url, "imXtpYQGmKp4");
        }

        ShareInfo share = new ShareInfo(
                thisInfo.getShareInfo().image,
                thisInfo.getShareInfo().title,
                url,
                thisInfo.getShareInfo().desc);
        share.setValue("10").setVideoShare(true).setNeedReportShareSuccess(true);
        // The share panel's type list depends on download state: not downloadable, downloadable
        // but not yet added, fully downloaded, or still downloading; the four lists differ only in
        // their sixth entry.
        if (thisInfo.getDownloadable() == 1) {
            DownloadModel downloadModel = DownloaderManager.getInstance().existDownload(NumericUtil.parseInt(thisItem.videoId));
            if (downloadModel == null) {
                share.setTypeList(new int[]{0, 1, 2, 3, 4, 19, 18});
            } else {
                if (downloadModel.isDownloadComplete()) {
                    share.setTypeList(new int[]{0, 1, 2, 3, 4, 20, 18});
                } else {
                    share.setTypeList(new int[]{0, 1, 2, 3, 4, 21, 18});
                }
            }
        } else {
            share.setTypeList(new int[]{0, 1, 2, 3, 4, 22, 18});
        }
        share.vid = thisItem.videoId;
        // A download tap in the share panel goes through the same request as the download event.
        MGShare.goShare(this, share, 0, new ShareListenerAdapter() {
            @Override
            public void onShareClick(String shareChannelId) {
                reportShareClick(shareChannelId);
            }

            @Override
            public void onDownloadClick() {
                requestFeedDownload(thisInfo);
            }
        });
        ImmersivePlayerManager.hasWarnedMobile = true;
    }

    /**
     * 分享播放列表
     */
    @WithTryCatchRuntime()
    final void showPlaylistShareDialog() {
        // Shares the playlist using the player manager's share info; if that is missing it only
        // logs, and the panel has no download entry and no share-success report.
        String url = "";
        if (playerManager.getShareInfo() == null) {
            LogUtil.e(TAG, "call showPlaylistShareDialog,but ShareInfo was null.");
        } else {
            if (!TextUtils.isEmpty(playerManager.getShareInfo().url)) {
                url = String.format("%1$s&tc=%2$s", playerManager.getShareInfo().url, "imXtpYQGmKp4");
            }

            ShareInfo share = new ShareInfo(
                    playerManager.getShareInfo().image,
                    playerManager.getShareInfo().title,
                    url,
                    playerManager.getShareInfo().desc);
            share.setValue("10").setVideoShare(false).setNeedReportShareSuccess(false);

            share.setTypeList(new int[]{0, 1, 2, 3, 4});

            MGShare.goShare(this, share, 0, null);
        }
    }

    /**
     * 请求下载信息
     */
    @WithTryCatchRuntime()
    final void requestFeedDownload(final FeedInfoEntity.DataBean info) {
        // Ignores null info; a successful response goes to addDownload, and failures are not
        // handled here.
        if (info == null) return;

        HttpParams params = new ImgoHttpParams();
        params.put("videoId", info.getVideoId());
        params.put("clipId", info.getClipId());
        params.put("plId", mPlId);
        params.put("dataType", 0);
        params.put("playType", 6);
        getTaskStarter().setRequestFlag(true).startTask("http://mobile.api.rallerel.com/feed/download", params, new HttpCallBack<DownloadListEntity>() {
            @Override
            public void success(DownloadListEntity data) {
                if (data != null) {
                    addDownload(info, data.data);
                }
            }
        });
    }


    /**
     * 添加离线下载
     */
    @WithTryCatchRuntime()
    final boolean addDownload(final FeedInfoEntity.DataBean info, DownloadListEntity.DataBean feedDownload) {
        // Returns true only when a download task was actually added; each failing check logs, and
        // most also show a toast or a dialog.
        boolean hasCompleted = false;
        if (info == null) {
            LogUtil.d(TAG, "addToDownloadList - data err");
            return hasCompleted;
        }
        if (feedDownload == null
                || feedDownload.list == null
                || feedDownload.list.isEmpty()) {
            LogUtil.d(TAG, "addToDownloadList - data err");
            return hasCompleted;
        }

        // Only the first entry of the returned list becomes the download item.
        DownloadItem downloadItem = new DownloadItem(feedDownload.list.get(0));
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        boolean isVip = userInfo != null && userInfo.isLogined() && userInfo.isVIP();
        // Applied before the checks below read the item's source flags.
        downloadItem.applyVipState(isVip, definition);

        DownloadListEntity.DataBean.ListBean firstEpisode = downloadItem.listBean;
        if (firstEpisode == null) {
            LogUtil.d(TAG, "addToDownloadList - data err");
        } else if (!StorageUtil.externalStorageAvailable()) {
            LogUtil.d(TAG, "addToDownloadList - can't find sdcard");
            ToastUtil.showToastShort(R.string.can_not_find_sd_card);
        } else if (firstEpisode.isVip == 1 && !isVip) {
            LogUtil.d(TAG, "addToDownloadList - collection need vip");
            final String vid = info.getVideoId();
            final String cid = info.getClipId();
            final String fid = info.getFstlvlId();
            UserInterfaceHelper.dismiss(commonAlertDialog);
            commonAlertDialog = new CommonAlertDialog(this);
            commonAlertDialog.setContent(R.string.download_vip_only1);
            commonAlertDialog.setLeftButton(
                    R.string.download_cancel,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserInterfaceHelper.dismiss(commonAlertDialog);
                        }
                    }
            );
            commonAlertDialog.setRightButton(
                    R.string.wanna_pay_vip,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserInterfaceHelper.dismiss(commonAlertDialog);
                            String url = getMPPOpenVIPUrl(Constants.URL_OPEN_VIP, vid, cid, mPlId, fid);
                            UserInterfaceHelper.startWebActivity(ImmersivePlayActivity.this, url);
                        }
                    }
            );
        } else if (firstEpisode.status == 0) {
            LogUtil.d(TAG, "addToDownloadList - copyright limited");
            ToastUtil.showToastShort(R.string.video_download_not_available);
        } else if (!downloadItem.hasValidSource) {
            LogUtil.d(TAG, "addToDownloadList - no valid source");
            String s = (TextUtils.isEmpty(definitionName)) ? "" : ("[" + definitionName + "]");
            ToastUtil.showToastShort(String.format(getResources().getString(R.string.download_no_valid_definition), s));
        } else if (downloadItem.sourceNeedVip && !isVip) {
            LogUtil.d(TAG, "addToDownloadList - source need vip");
            final String vid = firstEpisode.videoId;
            final String cid = firstEpisode.clipId;
            final String fid = info.getFstlvlId();
            UserInterfaceHelper.dismiss(commonAlertDialog);
            commonAlertDialog = new CommonAlertDialog(this);
            String s = (TextUtils.isEmpty(definitionName)) ? "" : ("[" + definitionName + "]");
            String downloadVipMsg = String.format(getResources().getString(R.string.download_vip_only2), s);
            commonAlertDialog.setContent(downloadVipMsg);
            commonAlertDialog.setLeftButton(
                    R.string.download_cancel,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserInterfaceHelper.dismiss(commonAlertDialog);
                        }
                    }
            );
            commonAlertDialog.setRightButton(
                    R.string.wanna_pay_vip,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserInterfaceHelper.dismiss(commonAlertDialog);
                            String url = getMPPOpenVIPUrl(Constants.URL_OPEN_VIP, vid, cid, mPlId, fid);
                            UserInterfaceHelper.startWebActivity(ImmersivePlayActivity.this, url);
                        }
                    }
            );
        } else {
            // If there is no current download directory, the manager is initialised once and the
            // lookup is tried again below.
            if (DownloadDirManager.getInstance().getCurDownloadDir() == null) {
                MLog.d("20", TAG, "no cur dir, ask DownloadDirManager to initialize dirs again");
                DownloadDirManager.getInstance().initialize();
            }
            DownloadDirInfo downloadDirInfo = DownloadDirManager.getInstance().getCurDownloadDir();
            if (downloadDirInfo == null) {
                MLog.d("20", TAG, "still no cur dir, return");
                ToastUtil.showToastShort(R.string.cache_dir_no_cur_dir);
            } else if (!DownloadDirManager.getInstance().isWritablePath(downloadDirInfo.path)) {
                MLog.d("20", TAG, "dir can't write! info: " + downloadDirInfo.toString());
                ToastUtil.showToastShort(R.string.cache_dir_cant_write);
            } else if (feedDownload.videoDomains == null
                    || feedDownload.videoDomains.isEmpty()) {
                LogUtil.d(TAG, "addToDownloadList - no download domain");
                ToastUtil.showToastShort(R.string.unable_to_get_download_url);
            } else {
                DownloadListEntity.DataBean.ListBean.DownloadUrlBean downloadUrl = downloadItem.getDownloadUrl(definition);
                if (downloadUrl == null) {
                    LogUtil.d(TAG, "addToDownloadList - no download url");
                    ToastUtil.showToastShort(R.string.unable_to_get_download_url);
                } else {
                    // A separator is added when missing; when the media type is 0, the path also
                    // gets a file name made from the MD5 of videoId plus desc and ".mp4", for
                    // example "/sdcard/dl" becomes "/sdcard/dl/<md5>.mp4".
                    String path = downloadDirInfo.path;
                    if (!path.endsWith(File.separator)) {
                        path += File.separator;
                    }
                    if (DownloaderManager.getInstance().getMediaType() == 0) {
                        path += Md5Util.getMD5(firstEpisode.videoId + firstEpisode.desc);
                        path += ".mp4";
                    }
                    MLog.d("20", TAG, "new file task : " + path);
                    LogUtil.d(TAG, "addToDownloadList - file path:" + path);
                    DownloadInfo downloadInfo = new DownloadInfo();
                    // parseInt turns an unparseable id into 0, and such tasks are still added and
                    // then reported through ProblemTrackUtil.
                    int videoId = NumericUtil.parseInt(firstEpisode.videoId);
                    downloadInfo.setVideoId(videoId);
                    downloadInfo.setDataType(0);
                    downloadInfo.setSeriesId(info.getSeriesId());
                    downloadInfo.setClipId(info.getClipId());
                    downloadInfo.setPlId(mPlId);
                    downloadInfo.setPlayPriority(info.getPlayPriority());
                    downloadInfo.setCollectionId(-1);           //collectionId
                    downloadInfo.setCollectionName("");         //collectionName
                    downloadInfo.setCollectionImage(firstEpisode.image);
                    downloadInfo.setCompleteSize(0L);
                    downloadInfo.setTotalSize(0L);
                    downloadInfo.setSpeed(0);
                    downloadInfo.setRootId(0);
                    downloadInfo.setVideoIndex(firstEpisode.videoIndex);
                    downloadInfo.setImage(firstEpisode.image);
                    downloadInfo.setName(firstEpisode.name);
                    downloadInfo.setDefinition(definition);
                    downloadInfo.setDomains(DownloadInfo.parseDomainList(feedDownload.videoDomains));
                    downloadInfo.setStatus(2);
                    downloadInfo.setFilePath(path);
                    downloadInfo.setFileSize(downloadUrl.fileSize);
                    downloadInfo.setFname(firstEpisode.fname);
                    downloadInfo.setNdesc(firstEpisode.ndesc);
                    downloadInfo.setNname(firstEpisode.nname);
                    downloadInfo.setNtitle(firstEpisode.ntitle);
                    downloadInfo.setMediaType(DownloaderManager.getInstance().getMediaType());
                    ToastUtil.showToastShort(R.string.add_to_download_list);
                    DownloaderManager.getInstance().addDownload(downloadInfo, 0);
                    if (videoId == 0) {
                        ProblemTrackUtil.reportDownloadVideoIdNullInfo(downloadInfo, "add download database");
                    }
                    MLog.d("20", TAG,
                            String.format("[离线下载列表页-添加任务] VID(%1$s) Name(%2$s) Definition(%3$s) Path(%4$s) FileSize(%5$s) MediaType(%6$s) 允许流量下载(%7$s)",
                                    firstEpisode.videoId,
                                    firstEpisode.name,
                                    String.valueOf(definition),
                                    path,
                                    downloadUrl.fileSize,
                                    downloadInfo.mediaType,
                                    String.valueOf(MeSettingConfig.isDownloadNonWifi())
                            )
                    );
                    hasCompleted = true;
                }
            }
        }
        return hasCompleted;
    }


    /**
     * 拼接开通VIP页面的地址
     *
     * @param url
     * @param vid
     * @param cid
     * @param plId
     * @param fstlvlId 一级分类ID
     */
    @WithTryCatchRuntime()
    final String getMPPOpenVIPUrl(String url, String vid, String cid, String plId, String fstlvlId) {
        // Builds the VIP purchase URL from the given ids plus the app's UUID and channel; fstlvlId
        // is the first-level category id.
        String mppUrl;
        MppEvent mMppEvent = MppEvent.createEvent(ImgoApplication.getContext());

        mMppEvent.setPT("0");
        mppUrl = mMppEvent.getMppOpenVipSplicingUrl(url, Constants.YF_OPEN, AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel()
                , "D_P", vid, "", cid, plId, "", fstlvlId, "", "vip"
                , "0", "", "");
        return mppUrl;

    }


    /**
     *   添加或取消收藏
     */
    @WithTryCatchRuntime()
    private void addOrRemoveCollect(boolean isLogined, final FeedInfoEntity.DataBean dataBean, String plId) {
        // Collect status values: 1 means collected, 0 means not collected, and -1 means the status
        // has not been looked up yet, in which case nothing happens.
        final int COLLECT = 1;
        final int UN_COLLECT = 2;
        if (mTaskStarter == null || dataBean == null) {
            return;
        }

        String vid = dataBean.getVideoId();
        String cid = dataBean.getClipId();
        boolean isCollected;
        if (isLogined) {
            if (dataBean.getServerCollectStatus() == -1) {//等于-1说明没有查到收藏状态，不执行操作
                return;
            }
            isCollected = dataBean.getServerCollectStatus() == COLLECT;
        } else {
            if (dataBean.getLocalCollectStatus() == -1) {//等于-1说明没有查到收藏状态，不执行操作
                return;
            }
            isCollected = dataBean.getLocalCollectStatus() == COLLECT;
        }

        String btclk = "";

        // The click report encodes the action; for example, removing a favourite gives
        // "status=2&perman=1", which URL-encodes to "status%3D2%26perman%3D1".
        if (isCollected) {
            btclk = "status=" + UN_COLLECT + "&perman=" + COLLECT;
        } else {
            btclk = "status=" + COLLECT + "&perman=" + COLLECT;
        }
        String content = "";
        // If encoding fails, the report is still sent with an empty content string.
        try {
            content = URLEncoder.encode(btclk, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.e(TAG, e.getMessage());
        }

        EventClickData data = new EventClickData("btclick", "1", content);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
        // Logged-in changes update the server status and rebind currentIndex only after the
        // request succeeds; a logged-out removal deletes the local record at once, shows a toast
        // and does not rebind.
        if (isCollected) {
            if (isLogined) {
                UserVideoCollectUtil.removeCollect(mTaskStarter, new UserVideoCollectUtil.RemoveVideoCollectListener() {
                    @Override
                    public void onRemoveResult(boolean success) {
                        if (success) {
                            dataBean.setServerCollectStatus(0);
                            adapter.notifyItemChanged(currentIndex);
                        }
                    }
                }, plId, cid, vid);
            } else {
                VideoCollect collect = new VideoCollect();
                collect.vType = 2;
                collect.pid = plId;
                collect.vid = vid;
                CacheManager.getManager(ImgoApplication.getContext()).deleteVideoCollect(collect);
                dataBean.setLocalCollectStatus(0);
                ToastUtil.showToastShort(com.rallerel.player.R.string.video_remove_collect_success);
            }
        } else {
            if (isLogined) {
                UserVideoCollectUtil.addCollectForLogined(mTaskStarter, new UserVideoCollectUtil.AddVideoCollectListener() {
                    @Override
                    public void onAddResult(boolean success) {
                        if (success) {
                            dataBean.setServerCollectStatus(COLLECT);
                            adapter.notifyItemChanged(currentIndex);
                        }
                    }
                }, plId, cid, vid);
            } else {//非登录状态下添加本地收藏
                UserVideoCollectUtil.addCollectForUnLogined(mTaskStarter, new UserVideoCollectUtil.AddVideoCollectListener() {
                    @Override
                    public void onAddResult(boolean success) {
                        if (success) {
                            dataBean.setLocalCollectStatus(COLLECT);
                            adapter.notifyItemChanged(currentIndex);
                        }
                    }
                }, plId, cid, vid);
            }
        }
    }

    /**
     * Writes info-level log lines under a fixed module id and this class name.
     */
    final void log(String e) {
        MLog.i("190", "ImmersivePlayActivity", e);
    }


    /**
     * Receives the looked-up favourite state together with the same data bean, after that bean's
     * status has been updated.
     */
    public interface FindCollectListener {
        void onCollectResult(boolean isCollected, FeedInfoEntity.DataBean dataBean);
    }

    /**
     * 查看收藏状态，已登录查服务器，未登录查本地
     * @param isLogined
     * @param dataBean
     * @param plId
     * @param listener
     */
    @WithTryCatchRuntime()
    public void findCollect(boolean isLogined, final FeedInfoEntity.DataBean dataBean, final String plId, final FindCollectListener listener) {
        // Logged-in lookups go to the server asynchronously; logged-out lookups check the local
        // cache right away. Either way the bean's status is stored before the listener runs, and a
        // full rebind is posted.
        if (mTaskStarter == null || dataBean == null) {
            return;
        }

        final String vid = dataBean.getVideoId();
        final String cid = dataBean.getClipId();
        if (isLogined) {//已登录状态查看服务器上的收藏状态
            UserVideoCollectUtil.searchCollectStatus(mTaskStarter, new UserVideoCollectUtil.FindCollectListener() {
                @Override
                public void onCollectResult(boolean isCollect) {
                    dataBean.setServerCollectStatus(isCollect ? 1 : 0);
                    if (listener != null) {
                        listener.onCollectResult(isCollect, dataBean);
                    }
                }
            }, plId, cid, vid);
        } else {//非登录状态查看本地收藏状态
            VideoCollect collect = new VideoCollect();
            collect.vType = 2;
            collect.pid = plId;
            collect.vid = vid;
            boolean isCollected = CacheManager.getManager(BaseApplication.getContext()).isVideoCollectExist(collect);
            if (isCollected) {
                dataBean.setLocalCollectStatus(1);
            } else {
                dataBean.setLocalCollectStatus(0);
            }
            if (listener != null) {
                listener.onCollectResult(isCollected, dataBean);
            }
        }
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }


    @WithTryCatchRuntime()
    final void handleTheme(FeedListEntity.DataBean.Extra extra) {
        // The extra data goes to the player manager first, because the bar, background, title and
        // icons that follow all read theme, title and colour from it.
        playerManager.setExtra(extra);
        ((StatusBarSupport) PermissionHelper.getSupport(this, 2)).setStatusBarDarkMode(this, !playerManager.isNightTheme());
        setHoverBackground();
        setHoverTitle();
        setHoverIcon();
        // Posted so the hover layout has a measured top; for example, a top of 72 and a
        // titleHeight of 27 give the list 99 px of top padding when there is a title.
        hoverTitleLayout.post(new Runnable() {
            @Override
            public void run() {
                int top = hoverTitleLayout.getTop();
                if (playerManager.isNightTheme() && !TextUtils.isEmpty(playerManager.getTitle())) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) playlistTitle.getLayoutParams();
                    layoutParams.topMargin += top;
                    playlistTitle.setLayoutParams(layoutParams);
                }
                if (!TextUtils.isEmpty(playerManager.getTitle())) {
                    mRecyclerView.setPadding(0, top + (int) titleHeight, 0, 0);
                } else {
                    mRecyclerView.setPadding(0, top, 0, 0);
                }
            }
        });
    }

    /**
     * The hover title fades in only while the first row is at the top and a title exists; for
     * example, with topOffset 255 and titleHeight 28, a header at y 241 gives (255-241)/28 = 0.5.
     */
    @WithTryCatchRuntime()
    final void setHoverTitleAlpha(int pos) {
        if ((!TextUtils.isEmpty(playerManager.getTitle()) && pos == 0)) {
            View firstChild = mLayoutManager.getChildAt(0);
            if (firstChild == null) return;
            TextView headerTitle = firstChild.findViewById(R.id.tv_immersive_playlist_title_header);
            if (headerTitle == null) return;
            headerTitle.getLocationOnScreen(titleLocation);
            float alpha;
            if (titleLocation[1] > topOffset) {
                alpha = 0;
            } else {
                alpha = (float) (topOffset - titleLocation[1]) / titleHeight;
                if (alpha < 0) {
                    alpha = 0;
                }
                if (alpha > 1) {
                    alpha = 1;
                }
            }
            hoverTitleLayout.setAlpha(alpha);
        } else {
            hoverTitleLayout.setAlpha(1);
        }
    }

    @WithTryCatchRuntime()
    private void setHoverTitle() {
        // The title text is white in the night theme and black otherwise; Context.getColor only
        // exists from API 23, so older devices use the Resources call.
        playlistTitle.setText(playerManager.getTitle());
        if (playerManager.isNightTheme()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                playlistTitle.setTextColor(getColor(com.cyvenor.live.R.color.color_FFFFFF));
            } else {
                playlistTitle.setTextColor(getResources().getColor(com.cyvenor.live.R.color.color_FFFFFF));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                playlistTitle.setTextColor(getColor(com.cyvenor.live.R.color.color_000000));
            } else {
                playlistTitle.setTextColor(getResources().getColor(com.cyvenor.live.R.color.color_000000));
            }
        }
    }

    @WithTryCatchRuntime()
    private void setHoverBackground() {
        // An empty colour keeps the layout's own background; a non-empty string that
        // Color.parseColor cannot read makes it throw.
        String hoverBackgroundColor = playerManager.getBgColor();
        if (!TextUtils.isEmpty(hoverBackgroundColor)) {
            hoverTitleLayout.setBackgroundColor(Color.parseColor(hoverBackgroundColor));
        }
    }

    @WithTryCatchRuntime()
    private void setHoverIcon() {
        // Dark or light back and share icons follow the night theme; Context.getDrawable only
        // exists from API 21.
        boolean isNight = playerManager.isNightTheme();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mIvBack.setImageDrawable(
                    getDrawable(isNight ? R.drawable.icon_immersive_back_dark : R.drawable.icon_immersive_back));
            mIvShare.setImageDrawable(
                    getDrawable(isNight ? R.drawable.icon_immersive_share_dark : R.drawable.icon_immersive_share));
        } else {
            mIvBack.setImageDrawable(
                    getResources().getDrawable(isNight ? R.drawable.icon_immersive_back_dark : R.drawable.icon_immersive_back));
            mIvShare.setImageDrawable(
                    getResources().getDrawable(isNight ? R.drawable.icon_immersive_share_dark : R.drawable.icon_immersive_share));
        }
    }

    /**
     * Ignores an empty channel id, creates the event objects once, and sends a new random UUID
     * with every click.
     */
    private void reportShareClick(String shareChannelId) {
        if (TextUtils.isEmpty(shareChannelId)) return;
        if (mClickEvent == null) {
            mClickEvent = ClickEvent.createEvent(ImgoApplication.getContext());
        }
        if (mEventClickData == null) {
            mEventClickData = new EventClickData("share", "10");
        }

        mClickEvent.reportShareClick(mEventClickData, shareChannelId, ReportParamsManager.getInstance().pvFpn,
                ReportParamsManager.getInstance().pvFpid, UUID.randomUUID().toString());
    }


    /**
     * Reports a load failure only when a trace object is available, using its HTTP status and
     * final URL.
     */
    @WithTryCatchRuntime()
    final void reportUeecPageLoadFailed(int code, String info, @Nullable HttpTraceObject traceObject) {
        if (traceObject != null) {
            UeecReporterUtil.reportPageLoadFailed("沉浸式播放加载失败",
                    new Ueec310301Data(traceObject.getHttpStatus(), code, info, traceObject.getFinalUrl()).getVodLob());
        }
    }
}
