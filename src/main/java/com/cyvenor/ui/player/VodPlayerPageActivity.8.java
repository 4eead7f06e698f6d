package com.cyvenor.ui.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.base.ViewRefreshTool;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBackNoResult;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.nightmode.SkinModel;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.widget.DragContainerLayout;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.info.render.VipEntryRender;
import com.rallerel.player.interfaces.IDownloader;
import com.rallerel.player.interfaces.PlayerCallback;
import com.rallerel.player.player.PlayerData;
import com.rallerel.player.report.proxy.AdReportProxy;
import com.rallerel.player.report.proxy.VodReportProxy;
import com.rallerel.player.utils.CommentReportHelper;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.apm.aop.FrameDetectAnnotation;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.offline.DownloadListener2;
import com.cyvenor.offline.DownloadModel;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.download.DownloadListFragment;
import com.cyvenor.ui.player.detail.render.InfoRender;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

/**
 * Hosts the VOD player fragment above the info pager. Lifecycle and setup bodies run through
 * LibTryCatchRuntimeAspect, and listeners registered with longer-lived objects hold the activity
 * through weak references.
 */
@FrameDetectAnnotation(reportId = "40")
@Route(path = "/mgtv/VodPlayerPageActivity")
public class VodPlayerPageActivity extends RootActivity implements
        VipEntryRender.VipEntryCallBack,
        IDownloader, PlayerCallback,
        DownloadListFragment.DownloadListCallback,
        PlayerDetailHost, InfoRender.InfoRenderCallback {

    /**
     * Each static part feeds Factory.makeJP in exactly one wrapper: tjp_0 for onInitializeUI,
     * tjp_1 for onInitializeData, tjp_2 for initViews, tjp_3 for initPlayer.
     */
    private static final JoinPoint.StaticPart ajc$tjp_0 = null;
    private static final JoinPoint.StaticPart ajc$tjp_1 = null;
    private static final JoinPoint.StaticPart ajc$tjp_2 = null;
    private static final JoinPoint.StaticPart ajc$tjp_3 = null;

    @Override
    public int obtainLayoutResourceId() {
        // Besides returning the layout, this starts a PUT request every time it is called. The
        // task manager runs on the VOD executor and shares PlayerData's connection pool.
        httpTaskManager = new TaskStarter(this, new TaskManager(ThreadManager.getSystemExecutorServiceForVod(), false), null);

        final String url = "http://api.example";
        HttpParams params = new HttpParams();
        params.setMethod("PUT");

        // The callback is empty, so the response and any failure of this request are ignored.
        httpTask = httpTaskManager.setConnectionPool(PlayerData.sConnectionPool).setTimeout(3000)
                .startTask(url, params, new ImgoHttpCallBackNoResult() {

                    @Override
                    public void onPostExecute(HttpResponseObject ho, Object msg, Throwable exp) {
                    }
                });

        return R.layout.activity_player_page;
    }


    private TaskStarter httpTaskManager;
    private HttpRequest httpTask;

    /*播放器数据*/
    @SaveState
    String mVideoId = "";
    @SaveState
    String mClipId = "";
    @SaveState
    String mPageId = "";
    @SaveState
    String mPre = "";

    @SaveState
    private String mPlId = "";
    @SaveState
    public PlayerFragment playerFragment;

    private TextView playNotifyText;

    /*页面创建时间*/
    private long mCreateTime;

    public AdReportProxy mAdReportProxy;
    public VodReportProxy mVodReportProxy;
    private AudioManager mAudioManager;
    private long mCommentId;
    private String mDateNo;
    private String mModuleid;
    private int mPlayMillis;
    private boolean fromImmersive;
    private boolean isFromOffline;
    ViewPager viewPager;

    /**
     * Held weakly so the SessionManager singleton does not keep a finished activity alive. A
     * cleared reference makes the callback a no-op.
     */
    private static class SessionChangeListener implements SessionManager.OnSessionChangedListener {
        private WeakReference<VodPlayerPageActivity> ref;

        SessionChangeListener(VodPlayerPageActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo user) {
            if (ref == null) {
                return;
            }
            VodPlayerPageActivity activity = ref.get();
            if (activity == null) {
                return;
            }
            // Any user change, including a null user, turns into message 17 on the activity.
            activity.sendMessage(17);
        }
    }

    public class WebViewLifeCycle extends H5LifeCycleImpl {
        WeakReference<VodPlayerPageActivity> mWeakReference;

        private WebViewLifeCycle(VodPlayerPageActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onCloseH5() {
            // Uses the enclosing instance directly to hide the web view fragment when the H5 page
            // closes.
            VodPlayerPageActivity.this.hideFragment(VodPlayerPageActivity.this.webViewFragment);
        }
    }

    /*系统亮度变化时同步到播放器与窗口*/
    private static class BrightnessObserver extends ContentObserver {
        private WeakReference<VodPlayerPageActivity> mWr;

        BrightnessObserver(VodPlayerPageActivity activity) {
            super(new Handler());
            mWr = new WeakReference<>(activity);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (mWr != null) {
                VodPlayerPageActivity activity = mWr.get();
                // Changes flagged as selfChange are skipped. Only external brightness changes are
                // mirrored.
                if (activity != null && !selfChange) {
                    // The player is updated before the window. An exception, such as a null
                    // playerFragment, is printed and swallowed, and the window step is then
                    // skipped.
                    try {
                        float screenBrightness = ScreenUtil.getScreenBrightness(activity);
                        activity.playerFragment.updateBrightness(screenBrightness);
                        ScreenUtil.setWindowBrightness(activity, screenBrightness);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Only an added download matters here. It marks both report proxies as download-clicked.
     */
    private static class DownloadObserver implements DownloadListener2 {
        private WeakReference<VodPlayerPageActivity> mWr;

        DownloadObserver(VodPlayerPageActivity activity) {
            mWr = new WeakReference<>(activity);
        }

        @Override
        public void onDownloadAdded(DownloadModel model) {
            if (mWr != null) {
                VodPlayerPageActivity activity = mWr.get();
                if (activity != null) {
                    // Each proxy is checked separately because both are created only on a fresh
                    // start. After recreation they can still be null.
                    if (activity.mVodReportProxy != null) {
                        activity.mVodReportProxy.setDownloadClick(true);
                    }
                    if (activity.mAdReportProxy != null) {
                        activity.mAdReportProxy.setDownloadClick(true);
                    }
                }
            }
        }

        @Override
        public void onDownloadStateChanged(DownloadModel model) {}

        @Override
        public void onDownloadFinished(DownloadModel model) {}

        @Override
        public void onDownloadRemoved(DownloadModel model) {}
    }

    /*接收系统语言变化*/
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
        }
    };

    private NetWorkObserver mNetWorkObserver;
    private SessionChangeListener sessionListener;
    private FrameLayout floatContainer;

    private DragContainerLayout dragContainer;
    private int containerHeight;

    private boolean autoPlay = true;

    /*海外版与debug渠道直接执行，其余渠道捕获异常并上报*/
    private static final Object guardedHideDownloadListPanel(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            hideDownloadListPanel(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            hideDownloadListPanel(activity, proceedingJoinPoint);
        } else {
            try {
                hideDownloadListPanel(activity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedSendShareMessage(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            sendShareMessage(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            sendShareMessage(activity, proceedingJoinPoint);
        } else {
            try {
                sendShareMessage(activity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedShowFloatAd(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showFloatAd(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showFloatAd(activity, proceedingJoinPoint);
        } else {
            try {
                showFloatAd(activity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Unlike the other guarded methods, this one declares throws Throwable, because resetToFeed
     * can throw checked exceptions in the unguarded branches.
     */
    private static final Object guardedResetToFeed(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            resetToFeed(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            resetToFeed(activity, proceedingJoinPoint);
        } else {
            try {
                resetToFeed(activity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedHideCoverWhenRendered(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            hideCoverWhenRendered(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            hideCoverWhenRendered(activity, proceedingJoinPoint);
        } else {
            try {
                hideCoverWhenRendered(activity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedDoRequestBannerAd(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            doRequestBannerAd(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doRequestBannerAd(activity, proceedingJoinPoint);
        } else {
            try {
                doRequestBannerAd(activity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedDoShowInfoLoading(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            doShowInfoLoading(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doShowInfoLoading(activity, proceedingJoinPoint);
        } else {
            try {
                doShowInfoLoading(activity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedDoInfoScroll(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            doInfoScroll(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doInfoScroll(activity, proceedingJoinPoint);
        } else {
            try {
                doInfoScroll(activity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedAlignCommentRv(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            alignCommentRv(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            alignCommentRv(activity, proceedingJoinPoint);
        } else {
            try {
                alignCommentRv(activity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedScrollCommentRvDelayed(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            scrollCommentRvDelayed(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            scrollCommentRvDelayed(activity, proceedingJoinPoint);
        } else {
            try {
                scrollCommentRvDelayed(activity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Order matters here. Views are bound before the player fragment is added into
     * flPlayerContainer and before message 65281 is sent. Observers, listeners and the receiver
     * are registered on every call, including after recreation.
     */
    private static final void onInitializeUIBody(final VodPlayerPageActivity activity, Bundle savedInstanceState,
            JoinPoint joinPoint) throws Throwable {

        MLog.i("00", "VodPlayerPageActivity", "onInitializeUI");

        // Global state is reset each time the page opens. The network-change toast flag is cleared
        // and the player screen mode goes back to 0.
        ImgoApplication.isNetChangeToast = false;
        PlayerCenter.sScreenMode = 0;
        activity.autoPlay = true;
        activity.mCreateTime = System.currentTimeMillis();
        // A 40 dp height converted to pixels, so about 120 px at a density of 3.0.
        activity.containerHeight = ScreenUtil.dip2px(activity, 40.0F);
        if (activity.getWindow() != null) {
            // Drops the window background and switches to a translucent format. Both are skipped
            // if there is no window.
            activity.getWindow().setBackgroundDrawable(null);
            activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        }

        activity.initViews();

        // Report proxies and the player and info fragments are built only on a fresh start. A
        // restored activity relies on saved state.
        if (savedInstanceState == null) {
            activity.mVodReportProxy = new VodReportProxy(null);
            // Report fields for this page: content type "v_play", and not entered from an external
            // jump.
            activity.mVodReportProxy.setCntp("v_play");
            activity.mVodReportProxy.setJumpFromExternal(false);
            activity.mAdReportProxy = new AdReportProxy(null);

            activity.initPlayer();
            activity.initInfo();
        }

        // Sent on both fresh start and recreation, after the player has been set up.
        activity.sendMessage(65281);

        activity.loadRedirectUrl();
        activity.registerDownloaderListener();

        //监听网络状态
        activity.mNetWorkObserver = new NetWorkObserver(activity);
        activity.mNetWorkObserver.setOnNetworkChangeListener(new NetWorkObserver.OnNetworkChangeListener() {
            @Override
            public void onNetworkChange(int type) {
            }
        });
        activity.mNetWorkObserver.registerObserver();

        activity.sessionListener = new SessionChangeListener(activity);
        SessionManager.getInstance().addOnSessionChangedListener(activity.sessionListener);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        activity.registerReceiver(activity.broadcastReceiver, intentFilter);
    }

    @Override
    @WithTryCatchRuntime
    public void onInitializeUI(@Nullable Bundle savedInstanceState) {
        // 通过切面在 try-catch 中执行 onInitializeUIBody
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] closureArgs = {this, savedInstanceState, joinPoint};
            aspect.excuteWithTryCatch(new OnInitializeUIClosure(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static final void onInitializeDataBody(VodPlayerPageActivity activity, Bundle savedInstanceState,
            JoinPoint joinPoint) {
        activity.super$onInitializeData(savedInstanceState);
        // A positive comment id opens the second pager page (index 1) and records a comment entry.
        // Zero or a negative id stays on the first page.
        if (activity.mCommentId > 0) {
            activity.viewPager.setCurrentItem(1);
            CommentReportHelper.commentEnter();
        }
        // Taken from the application context so the service reference does not tie up the
        // activity.
        activity.mAudioManager = (AudioManager) activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        // 通过切面在 try-catch 中执行 onInitializeDataBody
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, savedInstanceState);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] closureArgs = {this, savedInstanceState, joinPoint};
            aspect.excuteWithTryCatch(new OnInitializeDataClosure(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /*夜间模式*/
    @Override
    protected void onNightModeChange(SkinModel skinModel) {
        super.onNightModeChange(skinModel);
        // Re-applies day or night colours to the whole decor view tree before the status and
        // navigation bars are refreshed.
        ViewRefreshTool.applyDayNightForView(getWindow().getDecorView());
        refreshStatusBar();
        refreshNavigationBar();
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    /*初始化布局*/

    private SmartTabLayout tabLayout;
    private RelativeLayout topPlayLayout;
    private RelativeLayout screenTipsLayout;
    private ImageView screenTipsIcon;
    private TextView screenTipsText;

    private ImageView petCloseButton;
    private MgFrescoImageView petImage;
    LinearLayout commentEditLayout;
    private LinearLayout commentContainer;
    View placeHolderView;
    private TextView mTvCornerMarker;

    /*用户头像*/
    MgFrescoImageView mIvHead;
    private FrameLayout mFlPlayerContainer;

    /**
     * Binds all views first, then sends message 3, then attaches the click listeners.
     */
    private static final void initViewsBody(final VodPlayerPageActivity activity, JoinPoint joinPoint) {
        activity.commentContainer = (LinearLayout) activity.findViewById(R.id.llPlayerContainer);
        activity.mFlPlayerContainer = (FrameLayout) activity.findViewById(R.id.flPlayerContainer);
        activity.placeHolderView = activity.findViewById(R.id.placeHolder);
        activity.tabLayout = (SmartTabLayout) activity.findViewById(R.id.infoTab);
        activity.viewPager = (ViewPager) activity.findViewById(R.id.infoPager);
        activity.topPlayLayout = (RelativeLayout) activity.findViewById(R.id.rlTopPlay);
        activity.playNotifyText = (TextView) activity.findViewById(R.id.tvPlayNotify);
        activity.floatContainer = (FrameLayout) activity.findViewById(R.id.flFloatContainer);
        activity.screenTipsLayout = (RelativeLayout) activity.findViewById(R.id.rlScreenTips);
        activity.screenTipsIcon = (ImageView) activity.findViewById(R.id.ivScreenTips);
        activity.screenTipsText = (TextView) activity.findViewById(R.id.tvScreenTips);

        activity.dragContainer = (DragContainerLayout) activity.findViewById(R.id.dl_pet_drag);
        // This id comes from the com.cyvenor.live R class, not this module's R.
        activity.petCloseButton = (ImageView) activity.findViewById(com.cyvenor.live.R.id.iv_close);
        activity.petImage = (MgFrescoImageView) activity.findViewById(R.id.iv_pet_image);

        activity.commentEditLayout = (LinearLayout) activity.findViewById(R.id.llSendComment);
        //用户头像
        activity.mIvHead = (MgFrescoImageView) activity.findViewById(R.id.ivHead);
        activity.mTvCornerMarker = (TextView) activity.findViewById(R.id.tvCornerMarker);
        activity.sendMessage(3);

        activity.findViewById(R.id.llPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive while the activity is finishing are ignored.
                if (activity.isFinishing()) return;
                if (activity.playerFragment != null && activity.playerFragment.getPlayer() != null) {
                    // The download view's state is restored before the play view is switched.
                    if (activity.playerFragment.getDownloadView() != null) {
                        activity.playerFragment.getDownloadView().restoreViewState();
                    }
                    activity.playerFragment.switchPlayView();
                }
            }
        });
        activity.findViewById(R.id.ivTopBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 退出全屏
                if (activity.playerFragment != null) {
                    activity.playerFragment.tryExitFullScreen();
                }
            }
        });

        activity.findViewById(R.id.rlSendComment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.infoFragment != null) {
                    activity.infoFragment.showCommentPage();
                }
            }
        });

        activity.screenTipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tips are hidden even when the player or its track control view is missing.
                // Only the close call is skipped.
                activity.screenTipsLayout.setVisibility(View.GONE);
                if (activity.playerFragment == null || activity.playerFragment.getTrackControlView() == null) return;
                activity.playerFragment.getTrackControlView().closeScreenSizeTips();
            }
        });

    }

    @WithTryCatchRuntime
    private void initViews() throws Throwable {
        // 通过切面在 try-catch 中执行 initViewsBody
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] closureArgs = {this, joinPoint};
        aspect.excuteWithTryCatch(new InitViewsClosure(closureArgs).linkClosureAndJoinPoint(69648));
    }

    String mFpa;

    /**
     * Packs the saved ids and flags into the arguments PlayerFragment reads. mFpa, mModuleid and
     * mDateNo have no initializer, so they go in as null unless they were set earlier.
     */
    private static final void initPlayerBody(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        Bundle bundle = new Bundle();
        bundle.putString("videoid", activity.mVideoId);
        bundle.putString("plid", activity.mPlId);
        bundle.putString("clipid", activity.mClipId);
        bundle.putInt("play_millis", activity.mPlayMillis);
        bundle.putString("report_fpa", activity.mFpa);
        bundle.putString("moduleid", activity.mModuleid);
        bundle.putString("datano", activity.mDateNo);
        bundle.putString("pageId", activity.mPageId);
        bundle.putString("pre", activity.mPre);
        bundle.putBoolean("from_immersive", activity.fromImmersive);
        bundle.putBoolean("from_offline", activity.isFromOffline);
        activity.playerFragment = new PlayerFragment();
        activity.playerFragment.setArguments(bundle);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.flPlayerContainer, activity.playerFragment);
        // commitAllowingStateLoss does not throw if state is already saved, but then the add can
        // be lost when the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Called from onInitializeUIBody on a fresh start. The body adds a new PlayerFragment, so
     * calling it again would stack a second one in the container.
     */
    @WithTryCatchRuntime
    private void initPlayer() throws Throwable {
        // 通过切面在 try-catch 中执行 initPlayerBody
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] closureArgs = {this, joinPoint};
        aspect.excuteWithTryCatch(new InitPlayerClosure(closureArgs).linkClosureAndJoinPoint(69648));
    }

}
