/*
 * Runs a live-stream player in an orientation-aware container and switches the loading, error,
 * free-URL, try-look, definition, camera, ad and barrage layers over it. callbackLiveSource vets
 * each source (network, start and end time, VIP, pre-roll ad), and playback then runs through
 * startLivePlay or startPlayUrl, which pick the stream for the current definition and may wait for
 * a free URL. Player callbacks update the layers, the LiveDialog reporter and timing fields used
 * for start-up analytics. Most public methods hand LibTryCatchRuntimeAspect a closure that calls a
 * private static body. The constructor builds the player; onFinishInflate binds child views and
 * the layer manager.
 */
package com.cyvenor.ui.liveroom.player.scene.mvp;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.rallerel.imgo.network.OnNetworkChangedListener;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.media.report.ReportParams;
import com.rallerel.player.bean.ShareParams;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.widget.ScreenOrientationContainer;
import com.cyvenor.ui.liveroom.barrage.LiveBarragePresenter;
import com.cyvenor.ui.liveroom.barrage.LiveBarrageView;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.liveroom.main.mvp.scene.LiveSceneCallback;
import com.cyvenor.ui.liveroom.player.LivePlayer;
import com.cyvenor.ui.liveroom.player.ad.LiveAdLayer;
import com.cyvenor.ui.liveroom.player.layout.BottomLayout;
import com.cyvenor.ui.liveroom.player.layout.LayoutListener;
import com.cyvenor.ui.liveroom.player.layout.LiveBarrageLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveCameraLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveDefinitionLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveErrorLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveFreeLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveLoadingLayout;
import com.cyvenor.ui.liveroom.player.layout.LivePlaceholderLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveTryLookLayout;
import com.cyvenor.ui.liveroom.report.LiveDialog;
import com.cyvenor.ui.player.layout.PlayerLayoutListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import android.content.res.Configuration;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.center.MsgResponseCallback;
import com.rallerel.player.interfaces.ILayer;
import com.rallerel.player.msg.MsgEntity;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.bean.LiveCameraListEntity;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;
import com.cyvenor.ui.liveroom.bean.LiveInfoEntity;
import com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity;
import org.aspectj.lang.ProceedingJoinPoint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.liveroom.utils.SceneLiveUtils;
import com.cyvenor.ui.liveroom.widget.LoadLoopImageView;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.FrameLayout;
import com.rallerel.imgo.entity.BackDoorConfig;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.utils.UmengAnalytics;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.ui.liveroom.player.layout.LiveLayoutManager;
import com.cyvenor.ui.liveroom.report.LivePlaybackReporter;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.player.view.FreeView;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.imagelib.ImageLoader;
import org.aspectj.runtime.internal.Conversions;
import android.content.IntentFilter;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.network.NetworkManager;
import com.rallerel.mpdt.data.FreeGuideData;
import com.rallerel.player.center.PageLifecycleListener;
import com.cyvenor.ui.ad.AdClickInfo;
import com.cyvenor.ui.liveroom.event.LiveRoomEvent;
import java.util.UUID;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.mpdt.util.UeecReporterUtil;
import com.rallerel.router.MGRouter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.player.interfaces.IPlayerShare;
import com.rallerel.player.utils.PlayerGetInstance;
import com.cyvenor.imagelib.callback.ImageLoadCallback;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
/**
 * Implements the player's listener interfaces plus the callbacks of its own layouts. setUpPlayer
 * registers this view with the player for every playback event, and each layout built in
 * initDisplayViews that takes a callback gets this view, so most state changes arrive through
 * these interface methods.
 */
public class LivePlayView extends ScreenOrientationContainer implements View.OnClickListener, IPlayCenter,
        PlayerListener.OnBufferListener, PlayerListener.OnCompletionListener, PlayerListener.OnErrorListener,
        PlayerListener.OnInfoListener, PlayerListener.OnPauseListener, PlayerListener.OnPreparedListener,
        PlayerListener.OnStartListener, PlayerListener.OnTickListener, LiveSceneCallback,
        LiveDefinitionLayout.DefinitionListener, LiveErrorLayout.RetryListener, LiveFreeLayout.FreeCallback,
        LiveTryLookLayout.LookCompleteListener, LiveOperationView.LiveOperationCallback, LivePlayCallback, PlayerLayoutListener {
    /**
     * Log tag used by onInfo and onError; the other log calls in this class pass the literal class
     * name instead.
     */
    private static final String TAG = "LivePlayView";

    public static final int VISIBLE_MODE = 2;
    /**
     * Start of the span that onInfo reports as Live-Consume; onInfo subtracts it from the current
     * time on the first rendered frame. Because it is static, one value is shared by every
     * instance.
     */
    public static long sCreateTime;
    /**
     * Gate for the one-shot Live-Consume report: onInfo reports only while this is true and then
     * sets it false, so each time it is set to true yields at most one report.
     */
    public static boolean sIsAllowStartReport;

    /**
     * Constructor context; jumpByUrl and showDownloadDialog build their dialogs and router calls
     * from it rather than from getContext().
     */
    Context mContext;
    /**
     * The R.id.playBack child: onClick leaves full screen or finishes the activity from it, and
     * viewStateBody shows or hides it.
     */
    private View mainView;
    //图片
    private ImageView coverImage;
    /**
     * Background image that applyLiveInfo shows only while the stream has not started and no
     * source has been stored; callbackLiveSource hides it once a playable source is processed.
     */
    private MgFrescoImageView bgImageView;
    //播放器
    LiveSourceEntity liveSource;
    /**
     * Last config passed to updateLiveConfig, possibly null; applyHiddenIcons reads its
     * hiddenIcons list.
     */
    @Nullable
    private LiveConfigEntity liveConfig;
    /**
     * Created once by setUpPlayer during construction and never cleared in this class, yet every
     * use checks it for null.
     */
    @Nullable
    LivePlayer player;
    /**
     * PlayCenter that maps the live source plus the current definition to a concrete stream entry
     * (url, name, sid, format); playback, reload, the free-URL prefetch and the H265 fallback all
     * query it.
     */
    @Nullable
    PlayCenter sourceAdapter;
    //播放View
    LiveOperationView operationView;
    /**
     * Requests free URLs and answers whether mobile playback is allowed; callbackLiveSource,
     * playLiveSource and onNetworkStateChanged call it without a null check, so it has to exist
     * before any source arrives, which setUpPlayer ensures.
     */
    LiveFreeLayout freeLayout;
    /**
     * Pre-roll ad layer, created by initLiveAdLayer from initViews, so it is null until
     * onFinishInflate has run.
     */
    private LiveAdLayer adLayer;
    /**
     * Barrage overlay that initBarrageLayout adds above the player; barrage, gift and new-word
     * calls all check it for null.
     */
    @Nullable
    private LiveBarrageLayout barrageLayout;
    /**
     * Display layouts built by initDisplayViews and handed to the LiveLayoutBuilder in
     * buildLayoutManager, which shows and hides them; only the loading text is set here.
     */
    private LiveLoadingLayout loadingLayout;
    /**
     * Error layer: the four listed source codes show the server message, and every other error
     * clears the text before showErrorView.
     */
    private LiveErrorLayout errorLayout;
    /**
     * Gets the layer manager as its listener in buildLayoutManager and the camera list from
     * applyCameraList.
     */
    private LiveCameraLayout cameraLayout;
    /**
     * Marked nullable but built unconditionally in initDisplayViews; callbackLiveSource resets it
     * first for every source, including a null one.
     */
    @Nullable
    LiveTryLookLayout tryLookLayout;
    /**
     * Holds the current definition that source lookups, reload and reporting read; playback writes
     * the definition actually played back with setCurrentDefinition.
     */
    LiveDefinitionLayout definitionLayout;
    /**
     * Placeholder layer that is only passed to the builder.
     */
    private LivePlaceholderLayout overlayLayout;
    /**
     * Built with this view as its callback and handed to the builder.
     */
    private BottomLayout bottomLayout;
    /**
     * Taken from barrageView in initViews, so changeBarrage and addBarrage do nothing before
     * inflation finishes.
     */
    @Nullable
    private LiveBarragePresenter barragePresenter;
    /**
     * Stored by applyStarList; initViews passes it through SceneLiveUtils.getActStar, so a list
     * that arrives before inflation still sets the star info.
     */
    @Nullable
    private StarListEntity starList;
    /**
     * Playback reporter bound to the player in setUpPlayer; it is told about prepare, start,
     * ticks, buffering, errors, completion and camera or definition changes, and every call checks
     * it for null.
     */
    @Nullable
    private LiveDialog liveDialog;
    /**
     * Kept so showDownloadDialog can dismiss a dialog that is still showing before it builds the
     * next one.
     */
    @Nullable
    CommonExceptionDialog mDownloadDialog;

    /**
     * Set from the "ad_play" message; while true viewStateBody keeps the back view visible even in
     * full screen.
     */
    private boolean adPlaying = false;

    /**
     * Online-count text: setOnlineNum fills it, landscape hides it, and applyHiddenIcons hides it
     * when the config lists "online".
     */
    private TextView onlineNumView;

    /**
     * Barrage view found in initViews; its presenter becomes barragePresenter and cleanViewBody
     * releases it.
     */
    private LiveBarrageView barrageView;
    /**
     * Layer manager. addBufferingView first assigns a LayoutListener built around the player
     * during construction; buildLayoutManager replaces it in onFinishInflate with the builder's
     * manager, and every layer switch after inflation goes to that one.
     */
    private LayoutListener layerController;
    /**
     * Free URL received through callFreeVideo. callbackLiveSource clears it for each new source,
     * playCurrentUrl plays it instead of the stream URL when non-empty, and the play and error
     * reports count non-empty as free playback.
     */
    String mFreeUrl;
    /**
     * Share payload built lazily by generateShareParams; pressShare does nothing until it exists.
     */
    ShareParams mShareParams;

    /**
     * One ReportParams handed to the player in setUpPlayer; mapPlayReportParams refills this same
     * object before each start instead of creating a new one.
     */
    private final ReportParams mReportParams = new ReportParams();

    /**
     * Whether the pre-roll ad was already requested for the current camera and activity;
     * callbackLiveSource clears it when either id changes, and both ad paths set it before
     * starting an ad.
     */
    private boolean adPlayed = false;
    /**
     * lastPauseTime holds when startPlayer was last issued (set only while zero), and onPrepared
     * turns it into the Live-Prepare-Consume value; lastBufferTime comes from the
     * "msg_start_real_url" message and onInfo subtracts it from Live-Consume, logging it as
     * adPlayDuration.
     */
    private long lastPauseTime, lastBufferTime;
    /**
     * freeRequestStartTime marks a free-URL request and freeViewShowTime marks when the free view
     * appeared; reportFreeTimes turns the first into a report and the second into
     * freeViewDuration, which onInfo subtracts from Live-Consume.
     */
    private long freeViewDuration, freeViewShowTime, freeRequestStartTime;

    /**
     * Handler holding this view weakly; callbackLiveSource uses it to re-deliver a source once its
     * stream begin time is reached.
     */
    PlayViewHandler presenterHelper = new PlayViewHandler(this);

    /**
     * Time of the first onPrepared since the last reported frame; onInfo reports the current time
     * minus this as Live-Render-Consume and resets it to 0.
     */
    private long playTime;

    /**
     * Touch handling shared by the player and the try-look layout's view.
     */
    private View.OnTouchListener touchListener = new LivePlayView$1(this);

    /**
     * Registered with NetworkManager in resumeBody and removed in pauseBody.
     */
    private OnNetworkChangedListener networkListener = new LivePlayView$5(this);

    /**
     * AspectJ static parts for the method-execution join points described in ajc$preClinit, one
     * field per described method.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_10 = null;
    private static JoinPoint.StaticPart ajc$tjp_11 = null;
    private static JoinPoint.StaticPart ajc$tjp_12 = null;
    private static JoinPoint.StaticPart ajc$tjp_13 = null;
    private static JoinPoint.StaticPart ajc$tjp_14 = null;
    private static JoinPoint.StaticPart ajc$tjp_15 = null;
    private static JoinPoint.StaticPart ajc$tjp_16 = null;
    private static JoinPoint.StaticPart ajc$tjp_17 = null;
    private static JoinPoint.StaticPart ajc$tjp_18 = null;
    private static JoinPoint.StaticPart ajc$tjp_19 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_20 = null;
    private static JoinPoint.StaticPart ajc$tjp_21 = null;
    private static JoinPoint.StaticPart ajc$tjp_22 = null;
    private static JoinPoint.StaticPart ajc$tjp_23 = null;
    private static JoinPoint.StaticPart ajc$tjp_24 = null;
    private static JoinPoint.StaticPart ajc$tjp_25 = null;
    private static JoinPoint.StaticPart ajc$tjp_26 = null;
    private static JoinPoint.StaticPart ajc$tjp_27 = null;
    private static JoinPoint.StaticPart ajc$tjp_28 = null;
    private static JoinPoint.StaticPart ajc$tjp_29 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    private static JoinPoint.StaticPart ajc$tjp_30 = null;
    private static JoinPoint.StaticPart ajc$tjp_31 = null;
    private static JoinPoint.StaticPart ajc$tjp_32 = null;
    private static JoinPoint.StaticPart ajc$tjp_33 = null;
    private static JoinPoint.StaticPart ajc$tjp_34 = null;
    private static JoinPoint.StaticPart ajc$tjp_35 = null;
    private static JoinPoint.StaticPart ajc$tjp_36 = null;
    private static JoinPoint.StaticPart ajc$tjp_37 = null;
    private static JoinPoint.StaticPart ajc$tjp_38 = null;
    private static JoinPoint.StaticPart ajc$tjp_39 = null;
    private static JoinPoint.StaticPart ajc$tjp_4 = null;
    private static JoinPoint.StaticPart ajc$tjp_40 = null;
    private static JoinPoint.StaticPart ajc$tjp_41 = null;
    private static JoinPoint.StaticPart ajc$tjp_42 = null;
    private static JoinPoint.StaticPart ajc$tjp_43 = null;
    private static JoinPoint.StaticPart ajc$tjp_44 = null;
    private static JoinPoint.StaticPart ajc$tjp_45 = null;
    private static JoinPoint.StaticPart ajc$tjp_46 = null;
    private static JoinPoint.StaticPart ajc$tjp_47 = null;
    private static JoinPoint.StaticPart ajc$tjp_48 = null;
    private static JoinPoint.StaticPart ajc$tjp_49 = null;
    private static JoinPoint.StaticPart ajc$tjp_5 = null;
    private static JoinPoint.StaticPart ajc$tjp_50 = null;
    private static JoinPoint.StaticPart ajc$tjp_51 = null;
    private static JoinPoint.StaticPart ajc$tjp_52 = null;
    private static JoinPoint.StaticPart ajc$tjp_53 = null;
    private static JoinPoint.StaticPart ajc$tjp_54 = null;
    private static JoinPoint.StaticPart ajc$tjp_55 = null;
    private static JoinPoint.StaticPart ajc$tjp_56 = null;
    private static JoinPoint.StaticPart ajc$tjp_57 = null;
    private static JoinPoint.StaticPart ajc$tjp_58 = null;
    private static JoinPoint.StaticPart ajc$tjp_59 = null;
    private static JoinPoint.StaticPart ajc$tjp_6 = null;
    private static JoinPoint.StaticPart ajc$tjp_60 = null;
    private static JoinPoint.StaticPart ajc$tjp_61 = null;
    private static JoinPoint.StaticPart ajc$tjp_62 = null;
    private static JoinPoint.StaticPart ajc$tjp_63 = null;
    private static JoinPoint.StaticPart ajc$tjp_64 = null;
    private static JoinPoint.StaticPart ajc$tjp_65 = null;
    private static JoinPoint.StaticPart ajc$tjp_66 = null;
    private static JoinPoint.StaticPart ajc$tjp_67 = null;
    private static JoinPoint.StaticPart ajc$tjp_68 = null;
    private static JoinPoint.StaticPart ajc$tjp_69 = null;
    private static JoinPoint.StaticPart ajc$tjp_70 = null;
    private static JoinPoint.StaticPart ajc$tjp_71 = null;
    private static JoinPoint.StaticPart ajc$tjp_72 = null;
    private static JoinPoint.StaticPart ajc$tjp_73 = null;
    private static JoinPoint.StaticPart ajc$tjp_74 = null;
    private static JoinPoint.StaticPart ajc$tjp_75 = null;
    private static JoinPoint.StaticPart ajc$tjp_7 = null;
    private static JoinPoint.StaticPart ajc$tjp_8 = null;
    private static JoinPoint.StaticPart ajc$tjp_9 = null;

    /**
     * 构建各个被织入方法执行点的静态连接点信息
     */
    private static void ajc$preClinit() {
        // The Factory ties every static part to this source file name and class; makeSJP then
        // pairs the join-point kind with a method signature.
        Factory factory = new Factory("LivePlayView.java", LivePlayView.class);
        // makeMethodSig takes modifiers, name, declaring type, parameter types, parameter names,
        // exception types and return type as strings; "4" is java.lang.reflect.Modifier.PROTECTED,
        // matching the protected onFinishInflate, while "1" marks public and "2" private methods.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onFinishInflate", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"),
                293);
        // A single parameter is given as one type name and one parameter name, listed in the same
        // position of their two strings.
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "callbackLiveSource", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "com.cyvenor.ui.liveroom.bean.LiveSourceEntity", "liveSource", "", "void"), 330);
        // Fields are filled in string order of their suffix (0, 1, 10, 11 and so on), so
        // ajc$tjp_10 follows ajc$tjp_1 and ajc$tjp_2 comes after ajc$tjp_19.
        ajc$tjp_10 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initDisplayViews", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"),
                586);
        ajc$tjp_11 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initBarrageLayout", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"),
                603);
        ajc$tjp_12 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStart", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"), 610);
        ajc$tjp_13 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "callbackLiveInfo", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "com.cyvenor.ui.liveroom.bean.LiveInfoEntity", "liveInfoEntity", "", "void"), 630);
        ajc$tjp_14 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "callbackStarList", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "com.cyvenor.ui.liveroom.bean.StarListEntity", "starListEntity", "", "void"), 653);
        ajc$tjp_15 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "callbackCameraList", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "com.cyvenor.ui.liveroom.bean.LiveCameraListEntity", "cameraListEntity", "", "void"), 665);
        ajc$tjp_16 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "addBarrage", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "com.cyvenor.ui.liveroom.bean.LiveChatDataEntity", "entity", "", "void"), 675);
        ajc$tjp_17 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "addNewWord", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "com.cyvenor.ui.liveroom.bean.LiveChatDataEntity", "wordNews", "", "void"), 686);
        // With several parameters, types and names are separate colon-separated lists in the same
        // order: the fourth type, boolean, pairs with the fourth name, onlyOneStar. A nested type
        // is written with $, as in StarListEntity$StarEntity.
        ajc$tjp_18 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "addBigGift", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "com.cyvenor.ui.liveroom.bean.LiveChatDataEntity:com.cyvenor.ui.liveroom.bean.StarListEntity$StarEntity:com.cyvenor.ui.liveroom.bean.LiveGiftEntity:boolean",
                "bigGift:starEntity:giftEntity:onlyOneStar", "", "void"), 697);
        ajc$tjp_19 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "continueVideo", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"),
                705);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "changeBarrage", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "boolean",
                "openBarrage", "", "void"), 432);
        ajc$tjp_20 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "startLivePlay", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "com.cyvenor.ui.liveroom.bean.LiveSourceEntity", "entity", "", "void"), 719);
        ajc$tjp_21 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "startPlayUrl", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"),
                764);
        ajc$tjp_22 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "stopPlay", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"), 796);
        ajc$tjp_23 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "freeViewState", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "boolean", "show", "",
                "void"), 804);
        ajc$tjp_24 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "callFreeVideo", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "java.lang.String",
                "free", "", "void"), 847);
        ajc$tjp_25 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showFreeIcon", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "java.lang.String:java.lang.String", "icon:iconUrl", "", "void"), 858);
        ajc$tjp_26 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "switchFullScreen", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"),
                866);
        ajc$tjp_27 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onConfigurationChanged", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "android.content.res.Configuration", "newConfig", "", "void"), 872);
        ajc$tjp_28 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "hideOnline", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"), 894);
        ajc$tjp_29 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "chatReplay", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "com.cyvenor.ui.liveroom.bean.LiveChatDataEntity", "entity", "", "void"), 910);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showBigGiftView", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "boolean", "show",
                "", "void"), 445);
        ajc$tjp_30 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "cleanView", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"), 918);
        ajc$tjp_31 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "turnOffVolume", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"),
                936);
        ajc$tjp_32 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "turnOnVolume", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"),
                949);
        ajc$tjp_33 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "switchCamera", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"),
                962);
        ajc$tjp_34 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "doLookComplete", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"),
                973);
        ajc$tjp_35 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "viewState", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "boolean", "show", "",
                "void"), 987);
        ajc$tjp_36 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "resume", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"), 1006);
        ajc$tjp_37 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "pause", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"), 1030);
        ajc$tjp_38 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "dispatchMsg", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "com.rallerel.player.interfaces.ILayer:com.rallerel.player.msg.MsgEntity:java.lang.String:com.rallerel.player.center.MsgResponseCallback",
                "layer:msgEntity:dest:callback", "", "void"), 1059);
        ajc$tjp_39 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "handleMsg", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "com.rallerel.player.msg.MsgEntity:com.rallerel.player.center.MsgResponseCallback", "msgEntity:callback",
                "", "void"), 1066);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showCamera", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"), 455);
        // The last signature argument is the return type; provideContext is described as returning
        // android.app.Activity, unlike the void entries around it.
        ajc$tjp_40 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "provideContext", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "",
                "android.app.Activity"), 1123);
        ajc$tjp_41 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "changeFullScreen", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"),
                1129);
        ajc$tjp_42 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showDefinition", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "boolean", "show", "",
                "void"), 1158);
        ajc$tjp_43 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clickDefinition", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity", "entity", "", "void"), 1169);
        // The signature name keeps the spelling releaeVideo, the same as the declared method.
        ajc$tjp_44 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "releaeVideo", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"),
                1194);
        ajc$tjp_45 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPause", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"), 1204);
        ajc$tjp_46 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onTick", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "int:int:int",
                "position:tickcount:tickdelay", "", "void"), 1212);
        ajc$tjp_47 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStartBuffer", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "int", "type", "",
                "void"), 1220);
        ajc$tjp_48 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onEndBuffer", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "int", "type", "",
                "void"), 1230);
        ajc$tjp_49 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCompletion", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "int:int", "what:extra",
                "", "void"), 1244);
        ajc$tjp_5 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "updateLiveConfig", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "com.cyvenor.ui.liveroom.bean.LiveConfigEntity", "data", "", "void"), 464);
        ajc$tjp_50 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onInfo", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "int:int", "what:extra", "",
                "boolean"), 1274);
        ajc$tjp_51 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onError", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "int:int", "what:extra", "",
                "boolean"), 1317);
        ajc$tjp_52 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setYellingChecked", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "boolean", "check",
                "", "void"), 1335);
        ajc$tjp_53 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setInputText", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "java.lang.String",
                "text", "", "void"), 1343);
        ajc$tjp_54 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCurrentLiveItemSourcePlay", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "",
                "", "com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity"), 1352);
        ajc$tjp_55 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setCpn", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "java.lang.String", "cpn", "",
                "void"), 1357);
        ajc$tjp_56 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setCdnT", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "int", "cdnT", "", "void"),
                1364);
        ajc$tjp_57 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setPt", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "int", "pt", "", "void"), 1371);
        ajc$tjp_58 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "android.view.View", "v", "",
                "void"), 1379);
        ajc$tjp_59 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "reload", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"), 1404);
        ajc$tjp_6 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initContent", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"), 480);
        ajc$tjp_60 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "jumpByUrl", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "java.lang.String:java.lang.String:int", "url:adUUID:awayAppType", "", "void"), 1424);
        ajc$tjp_61 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showDownloadDialog", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "java.lang.String:java.lang.String", "url:adUUID", "", "void"), 1490);
        ajc$tjp_62 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addBufferingView", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "com.rallerel.player.widget.ImgoPlayer", "player", "", "void"), 1530);
        ajc$tjp_63 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onShareContainerVisibleChanged", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "boolean", "isVisible", "", "void"), 1584);
        ajc$tjp_64 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "pressShare", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "int", "type", "", "void"),
                1596);
        ajc$tjp_65 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "pressCommonShareItem", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "int:com.rallerel.player.bean.ShareParams", "type:shareParams", "", "void"), 1608);
        ajc$tjp_66 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "mapPlayReportParams", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "java.lang.String:java.lang.String:java.lang.String", "definition:cameraId:url", "", "void"), 1620);
        ajc$tjp_67 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "generateShareParams", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "com.cyvenor.ui.liveroom.bean.LiveConfigEntity", "data", "", "void"), 1638);
        ajc$tjp_68 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setOnlineNum", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "long", "onlineNum", "",
                "void"), 1668);
        ajc$tjp_69 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setFreeIcon", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "int:java.lang.String",
                "freeIcon:iconUrl", "", "void"), 1679);
        ajc$tjp_7 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPrepared", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"), 527);
        ajc$tjp_70 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "hideFreeIcon", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"),
                1688);
        ajc$tjp_71 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "isFinishing", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "boolean"),
                1718);
        ajc$tjp_72 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "updateRemote", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "java.lang.String",
                "reqRand", "", "void"), 1732);
        ajc$tjp_73 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initLiveAdLayer", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"),
                1742);
        ajc$tjp_74 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getVideoWidth", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "int"),
                1762);
        ajc$tjp_75 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getVideoHeight", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "int"),
                1771);
        ajc$tjp_8 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkAndPlay", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "boolean"),
                550);
        ajc$tjp_9 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initDisplayLayout", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"),
                564);
    }

    /**
     * The joinPoint must be a ProceedingJoinPoint, or the cast throws ClassCastException before
     * any advice runs. The advice returns an Object, and this method passes it to
     * org.aspectj.runtime.internal.Conversions.bY to get the int it returns. If the advice swallowed a failure, it
     * returns null, and bY receives that null.
     */
    static final int getRenderHeight_aroundBody20(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        // Conversions.intValue maps a null Object to 0, so when
        // getRenderHeight_aroundBody19$advice swallows a failure the caller gets a height of 0,
        // the same value getVideoHeight gives without a player.
        return org.aspectj.runtime.internal.Conversions.intValue(getRenderHeight_aroundBody19$advice(view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    /**
     * Passes the three tick ints on unchanged; the chain ends in onTickBody, which hands only the
     * first two to liveDialog.onPlayTick.
     */
    static final void doOnTick_aroundBody22(LivePlayView view, int first, int second, int third, JoinPoint joinPoint) {
        doOnTick_aroundBody21$advice(view, first, second, third, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The chain ends in onCompletion(first, second) through onPlayerInfo, so an H265 fallback, the
     * error view or the completion view can result.
     */
    static final void onPlayerInfo_aroundBody(LivePlayView view, int first, int second, JoinPoint joinPoint) throws Throwable {
        onPlayerInfo_aroundBody$advice(view, first, second, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in pressCommonShareItem with the given platform and share params.
     */
    static final void shareWithPlayer_aroundBody6(LivePlayView view, int value, ShareParams shareParams, JoinPoint joinPoint) {
        shareWithPlayer_aroundBody5$advice(view, value, shareParams, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in setFreeIcon through onPlayerError: the int is used as an image resource and the
     * String as the icon tag.
     */
    static final void onPlayerError_aroundBody(LivePlayView view, int value, String text, JoinPoint joinPoint) {
        onPlayerError_aroundBody$advice(view, value, text, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in pressShare, which shares with the stored params and then leaves share mode.
     */
    static final void hideAfterShare_aroundBody44(LivePlayView view, int value, JoinPoint joinPoint) {
        hideAfterShare_aroundBody43$advice(view, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in setOnlineNum with the long as the online count.
     */
    static final void onLiveTimeUpdate_aroundBody(LivePlayView view, long value, JoinPoint joinPoint) {
        onLiveTimeUpdate_aroundBody$advice(view, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in applyConfigurationChange, the same body onConfigurationChanged reaches through its
     * own closure.
     */
    static final void handleConfigurationChanged_aroundBody24(LivePlayView view, Configuration configuration, JoinPoint joinPoint) throws Throwable {
        handleConfigurationChanged(view, configuration, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in onClick through applyViewClick.
     */
    static final void handleViewClick_aroundBody26(LivePlayView view, View clickedView, JoinPoint joinPoint) throws Throwable {
        handleViewClick(view, clickedView, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in dispatchMsgBody, which drops the layer and string and forwards to handleMsg.
     */
    static final void sendLayerMessage_aroundBody28(LivePlayView view, ILayer layer, MsgEntity msgEntity, String text,
            MsgResponseCallback callback, JoinPoint joinPoint) {
        sendLayerMessage(view, layer, msgEntity, text, callback, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in handleMsgBody directly, without passing through handleMsg's closure.
     */
    static final void sendMessage_aroundBody30(LivePlayView view, MsgEntity msgEntity, MsgResponseCallback callback, JoinPoint joinPoint)
            throws Throwable {
        sendMessage2(view, msgEntity, callback, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in addBufferingView with the given player.
     */
    static final void attachPlayer_aroundBody4(LivePlayView view, ImgoPlayer player, JoinPoint joinPoint) {
        attachPlayer(view, player, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in applyCameraList, the body of callbackCameraList.
     */
    static final void showCameraList_aroundBody32(LivePlayView view, LiveCameraListEntity entity, JoinPoint joinPoint) throws Throwable {
        showCameraList(view, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in addBigGiftEntity; the boolean goes through as received.
     */
    static final void showGiftChat_aroundBody34(LivePlayView view, LiveChatDataEntity entity, StarListEntity.StarEntity starEntity,
            LiveGiftEntity giftEntity, boolean flag, JoinPoint joinPoint) throws Throwable {
        showGiftChat(view, entity, starEntity, giftEntity, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in addBarrageEntity, the body of addBarrage.
     */
    static final void showChatData_aroundBody36(LivePlayView view, LiveChatDataEntity entity, JoinPoint joinPoint) throws Throwable {
        showChatData(view, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in updateLiveConfig through applyLiveConfig.
     */
    static final void applyLiveConfig_aroundBody38(LivePlayView view, LiveConfigEntity entity, JoinPoint joinPoint) throws Throwable {
        handleLiveConfig(view, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in applyLiveInfo, the body of callbackLiveInfo.
     */
    static final void showLiveInfo_aroundBody40(LivePlayView view, LiveInfoEntity entity, JoinPoint joinPoint) {
        showLiveInfo(view, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in clickDefinitionBody with the given stream entry.
     */
    static final void showItemSource_aroundBody95(LivePlayView view, LiveItemSourceEntity entity, JoinPoint joinPoint) throws Throwable {
        showItemSource(view, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in callbackLiveSource through applyLiveSource.
     */
    static final void showLiveSource_aroundBody48(LivePlayView view, LiveSourceEntity entity, JoinPoint joinPoint) throws Throwable {
        showLiveSource(view, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in applyStarList, the body of callbackStarList.
     */
    static final void showStarList_aroundBody46(LivePlayView view, StarListEntity entity, JoinPoint joinPoint) throws Throwable {
        showStarList(view, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in jumpByUrl: the two Strings are the URL and ad id, the int is awayAppType.
     */
    static final void reportEventWithCode_aroundBody50(LivePlayView view, String first, String second, int value, JoinPoint joinPoint) throws Throwable {
        reportEventWithCode(view, first, second, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in mapPlayReportParams with definition, camera id and URL in that order.
     */
    static final void reportEventWithExtra_aroundBody52(LivePlayView view, String first, String second, String third, JoinPoint joinPoint) {
        reportEventWithExtra(view, first, second, third, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in applyFreeIcon, which maps the first String to an icon resource.
     */
    static final void reportEvent_aroundBody54(LivePlayView view, String first, String second, JoinPoint joinPoint) throws Throwable {
        reportEvent(view, first, second, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in applyFreeUrl, so the String becomes mFreeUrl and playback restarts.
     */
    static final void reportSingleEvent_aroundBody56(LivePlayView view, String text, JoinPoint joinPoint) throws Throwable {
        reportSingleEvent(view, text, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in initViews; onFinishInflate uses the same advice, resetPlayState, directly.
     */
    static final void resetPlayerState_aroundBody58(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        resetPlayState(view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in changeBarrage through applyBarrageVisibility.
     */
    static final void setPlayFlag_aroundBody60(LivePlayView view, boolean flag, JoinPoint joinPoint) throws Throwable {
        setPlayFlag(view, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in setCdnT through setLiveIndex.
     */
    static final void updateLiveIndex_aroundBody62(LivePlayView view, int value, JoinPoint joinPoint) {
        updateLiveIndex(view, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in addNewWordEntity, the body of addNewWord.
     */
    static final void updateChatData_aroundBody64(LivePlayView view, LiveChatDataEntity entity, JoinPoint joinPoint) throws Throwable {
        handleNewWordEntity(view, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in generateShareParams through applyShareConfig.
     */
    static final void updateLiveConfig2_aroundBody66(LivePlayView view, LiveConfigEntity entity, JoinPoint joinPoint) {
        handleShareConfig(view, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in playLiveSource, the body of startLivePlay.
     */
    static final void updateLiveSource_aroundBody68(LivePlayView view, LiveSourceEntity entity, JoinPoint joinPoint) throws Throwable {
        handlePlayLiveSource(view, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in showDownloadDialog through setTextPair: URL first, ad id second.
     */
    static final void updateTextPair_aroundBody70(LivePlayView view, String first, String second, JoinPoint joinPoint) {
        handleTextPair(view, first, second, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in setCpn through setText.
     */
    static final void updateText_aroundBody72(LivePlayView view, String text, JoinPoint joinPoint) throws Throwable {
        handleText(view, text, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in showCamera through applyCameraShow.
     */
    static final void refreshView_aroundBody74(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        handleCameraShow(view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in showBigGiftView through applyBigGiftVisibility.
     */
    static final void updateFlag_aroundBody76(LivePlayView view, boolean flag, JoinPoint joinPoint) throws Throwable {
        handleBigGiftVisibility(view, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The two ints are passed through as received. The boolean comes from handing the advice's
     * Object result to org.aspectj.runtime.internal.Conversions.cf, so a null from a swallowed failure reaches cf as
     * well.
     */
    static final boolean getLiveDataRange_aroundBody78(LivePlayView view, int first, int second, JoinPoint joinPoint) throws Throwable {
        // The chain ends in onInfo, which returns false for every type, and
        // Conversions.booleanValue turns a null from a swallowed failure into false as well, so
        // this wrapper yields false in the shown cases.
        return org.aspectj.runtime.internal.Conversions.booleanValue(getLiveDataRange(view, first, second, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    /**
     * Ends in setPt through handleLiveIndex.
     */
    static final void dispatchIndex_aroundBody80(LivePlayView view, int value, JoinPoint joinPoint) {
        dispatchLiveIndex(view, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in replayChatMessage, the body of chatReplay.
     */
    static final void dispatchChatData_aroundBody82(LivePlayView view, LiveChatDataEntity entity, JoinPoint joinPoint) throws Throwable {
        handleReplayChatMessage(view, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in setInputText through showText.
     */
    static final void dispatchText_aroundBody84(LivePlayView view, String text, JoinPoint joinPoint) {
        handleShowText(view, text, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in pause() through aroundBody1, which routes again through PauseClosure.
     */
    static final void pauseLiveTimer_aroundBody86(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        aroundBody1$advice(view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in onControllerVisibilityChanged through aroundBody2.
     */
    static final void setControlsVisible_aroundBody88(LivePlayView view, boolean flag, JoinPoint joinPoint) throws Throwable {
        aroundBody2$advice(view, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same shape as getLiveDataRange: the ints are passed through, and the advice's Object result,
     * which may be null, goes to org.aspectj.runtime.internal.Conversions.cf.
     */
    static final boolean fetchLiveData_aroundBody90(LivePlayView view, int first, int second, JoinPoint joinPoint) throws Throwable {
        // The chain ends in onError, which returns false, and booleanValue maps a null to false,
        // so the result is false here too.
        return org.aspectj.runtime.internal.Conversions.booleanValue(getLiveData(view, first, second, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    /**
     * Ends in onStartBuffer through aroundBody3, with the int as buffer type.
     */
    static final void setDefinitionIndex_aroundBody92(LivePlayView view, int value, JoinPoint joinPoint) {
        aroundBody3$advice(view, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in updateRemote through aroundBody4.
     */
    static final void setLiveTitle_aroundBody94(LivePlayView view, String text, JoinPoint joinPoint) throws Throwable {
        aroundBody4$advice(view, text, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in cleanView through aroundBody5.
     */
    static final void hideLiveLayers_aroundBody(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        aroundBody5$advice(view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in showDefinition(flag) through aroundBody6.
     */
    static final void toggleFullScreen_aroundBody98(LivePlayView view, boolean flag, JoinPoint joinPoint) {
        aroundBody6$advice(view, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in onEndBuffer through aroundBody7, with the int as buffer type.
     */
    static final void switchCamera_aroundBody(LivePlayView view, int value, JoinPoint joinPoint) throws Throwable {
        aroundBody7$advice(view, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in setYellingChecked through aroundBody9.
     */
    static final void setLiveMuted_aroundBody(LivePlayView view, boolean flag, JoinPoint joinPoint) throws Throwable {
        aroundBody9$advice(view, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Takes no input beyond the view. The boolean is produced by org.aspectj.runtime.internal.Conversions.cf from
     * whatever the advice returns.
     */
    static final boolean queryLiveState_aroundBody100(LivePlayView view, JoinPoint joinPoint) {
        // Ends in checkAndPlay through aroundBody8; booleanValue yields false when the advice
        // returns null after a swallowed failure.
        return org.aspectj.runtime.internal.Conversions.booleanValue(aroundBody8$advice(view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    /**
     * Ends in releaeVideo through aroundBody10.
     */
    static final void releaseLivePlayer_aroundBody(LivePlayView view, JoinPoint joinPoint) {
        aroundBody10$advice(view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in viewState(flag) through aroundBody11.
     */
    static final void setLoadingVisible_aroundBody(LivePlayView view, boolean flag, JoinPoint joinPoint) throws Throwable {
        aroundBody11$advice(view, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in resume() through aroundBody12.
     */
    static final void resumeLivePlay_aroundBody(LivePlayView view, JoinPoint joinPoint) {
        aroundBody12$advice(view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in onShareContainerVisibleChanged through aroundBody13.
     */
    static final void setTitleVisible_aroundBody(LivePlayView view, boolean flag, JoinPoint joinPoint) {
        aroundBody13$advice(view, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in stopPlay through aroundBody14.
     */
    static final void stopLivePlay_aroundBody(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        aroundBody14$advice(view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in continueVideo through aroundBody15.
     */
    static final void showLoadingView_aroundBody(LivePlayView view, JoinPoint joinPoint) {
        aroundBody15$advice(view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in doLookComplete through aroundBody16.
     */
    static final void hideLoadingView_aroundBody(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        aroundBody16$advice(view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in changeFullScreen through aroundBody17.
     */
    static final void updateLayoutSize_aroundBody(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        aroundBody17$advice(view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in reload through aroundBody18.
     */
    static final void resetLiveTimer_aroundBody(LivePlayView view, JoinPoint joinPoint) {
        aroundBody18$advice(view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in onPause through aroundBody19.
     */
    static final void detachLivePlayer_aroundBody(LivePlayView view, JoinPoint joinPoint) {
        aroundBody19$advice(view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Guarded calls: run directly overseas and on the debug channel; elsewhere a crash is
    // reported and swallowed instead of being rethrown.
    private static final Object applyHiddenIcons_aroundBody11$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // The overseas check comes first, so an overseas debug build takes this branch; in both
        // direct branches a throwable from the body propagates to the caller unchanged.
        if (AppBaseInfoUtil.isOverSea()) {
            applyHiddenIcons(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyHiddenIcons(view, proceedingJoinPoint);
        } else {
            // Here the failure is printed, reported with code "1" and the application's activity
            // stack, and the method still returns null, so the caller sees an ordinary return.
            try {
                applyHiddenIcons(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in hideFreeIcon; no Throwable is declared because hideFreeIconView throws no checked
     * exception.
     */
    private static final Object hideFreeIconView_aroundBody13$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            hideFreeIconView(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            hideFreeIconView(view, proceedingJoinPoint);
        } else {
            try {
                hideFreeIconView(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * This variant returns a value. The call's result is passed to org.aspectj.runtime.internal.Conversions.mE and
     * returned as Object.
     */
    private static final Object isActivityUnavailable_aroundBody1$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // Boxes isFinishing's answer with Conversions.booleanObject; after a swallowed failure the
        // Object is null rather than a Boolean.
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(isActivityUnavailable(view, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(isActivityUnavailable(view, proceedingJoinPoint));
        } else {
            try {
                result = org.aspectj.runtime.internal.Conversions.booleanObject(isActivityUnavailable(view, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    /**
     * Ends in initLiveAdLayer, which creates a new LiveAdLayer and adds its view; the result is
     * always null.
     */
    private static final Object createAdLayer_aroundBody15$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            createAdLayer(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            createAdLayer(view, proceedingJoinPoint);
        } else {
            try {
                createAdLayer(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * getRenderWidth and getRenderHeight have the same shape: both pass the result through
     * org.aspectj.runtime.internal.Conversions.xu and return null after a swallowed failure. Callers that unpack the size
     * must handle that null.
     */
    private static final Object getRenderWidth_aroundBody17$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // getVideoWidth returns 0 without a player, so a boxed 0 can mean either no player or a
        // zero width, while null means a swallowed failure.
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = org.aspectj.runtime.internal.Conversions.intObject(getRenderWidth(view, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = org.aspectj.runtime.internal.Conversions.intObject(getRenderWidth(view, proceedingJoinPoint));
        } else {
            try {
                result = org.aspectj.runtime.internal.Conversions.intObject(getRenderWidth(view, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    /**
     * A null here reaches org.aspectj.runtime.internal.Conversions.bY in getRenderHeight_aroundBody20, which turns this
     * Object into the int height.
     */
    private static final Object getRenderHeight_aroundBody19$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // Same as the width advice, for getVideoHeight.
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = org.aspectj.runtime.internal.Conversions.intObject(getRenderHeight(view, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = org.aspectj.runtime.internal.Conversions.intObject(getRenderHeight(view, proceedingJoinPoint));
        } else {
            try {
                result = org.aspectj.runtime.internal.Conversions.intObject(getRenderHeight(view, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    /**
     * Ends in onTickBody; the third int is carried along but is not handed to the dialog.
     */
    private static final Object doOnTick_aroundBody21$advice(LivePlayView view, int first, int second, int third, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            onTickBody(view, first, second, third, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onTickBody(view, first, second, third, proceedingJoinPoint);
        } else {
            try {
                onTickBody(view, first, second, third, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in onCompletion through onPlayerInfo with the two ints as type and extra.
     */
    private static final Object onPlayerInfo_aroundBody$advice(LivePlayView view, int first, int second, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            onPlayerInfo(view, first, second, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onPlayerInfo(view, first, second, proceedingJoinPoint);
        } else {
            try {
                onPlayerInfo(view, first, second, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in pressCommonShareItem with the platform and params as received.
     */
    private static final Object shareWithPlayer_aroundBody5$advice(LivePlayView view, int value, ShareParams shareParams,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            shareWithPlayer(view, value, shareParams, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            shareWithPlayer(view, value, shareParams, proceedingJoinPoint);
        } else {
            try {
                shareWithPlayer(view, value, shareParams, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in setFreeIcon through onPlayerError.
     */
    private static final Object onPlayerError_aroundBody$advice(LivePlayView view, int value, String text, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            onPlayerError(view, value, text, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onPlayerError(view, value, text, proceedingJoinPoint);
        } else {
            try {
                onPlayerError(view, value, text, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in pressShare through hideAfterShare.
     */
    private static final Object hideAfterShare_aroundBody43$advice(LivePlayView view, int value, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            hideAfterShare(view, value, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            hideAfterShare(view, value, proceedingJoinPoint);
        } else {
            try {
                hideAfterShare(view, value, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in setOnlineNum through onLiveTimeUpdate.
     */
    private static final Object onLiveTimeUpdate_aroundBody$advice(LivePlayView view, long value, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            onLiveTimeUpdate(view, value, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onLiveTimeUpdate(view, value, proceedingJoinPoint);
        } else {
            try {
                onLiveTimeUpdate(view, value, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    // Around-advice bodies: overseas and debug builds run the target directly,
    // other builds catch any failure and hand it to the crash handler.
    private static final Object handleConfigurationChanged(LivePlayView livePlayView, Configuration configuration, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // Ends in applyConfigurationChange, whose first step calls the container's own
        // configuration handling.
        if (AppBaseInfoUtil.isOverSea()) {
            applyConfigurationChange(livePlayView, configuration, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyConfigurationChange(livePlayView, configuration, proceedingJoinPoint);
        } else {
            try {
                applyConfigurationChange(livePlayView, configuration, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Ends in onClick through applyViewClick.
     */
    private static final Object handleViewClick(LivePlayView livePlayView, View view, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyViewClick(livePlayView, view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyViewClick(livePlayView, view, proceedingJoinPoint);
        } else {
            try {
                applyViewClick(livePlayView, view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Ends in dispatchMsgBody, which ignores the layer and the string and calls handleMsg.
     */
    private static final Object sendLayerMessage(LivePlayView livePlayView, ILayer iLayer, MsgEntity msgEntity, String msg, MsgResponseCallback callback, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            dispatchMsgBody(livePlayView, iLayer, msgEntity, msg, callback, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            dispatchMsgBody(livePlayView, iLayer, msgEntity, msg, callback, proceedingJoinPoint);
        } else {
            try {
                dispatchMsgBody(livePlayView, iLayer, msgEntity, msg, callback, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Ends in handleMsgBody, the switch over message ids.
     */
    private static final Object sendMessage2(LivePlayView livePlayView, MsgEntity msgEntity, MsgResponseCallback callback, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleMsgBody(livePlayView, msgEntity, callback, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleMsgBody(livePlayView, msgEntity, callback, proceedingJoinPoint);
        } else {
            try {
                handleMsgBody(livePlayView, msgEntity, callback, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Ends in addBufferingView, which assigns a new LayoutListener to layerController, so a call
     * after inflation would replace the builder's manager.
     */
    private static final Object attachPlayer(LivePlayView livePlayView, ImgoPlayer imgoPlayer, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            applyPlayer(livePlayView, imgoPlayer, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyPlayer(livePlayView, imgoPlayer, proceedingJoinPoint);
        } else {
            try {
                applyPlayer(livePlayView, imgoPlayer, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Ends in applyCameraList, the body of callbackCameraList.
     */
    private static final Object showCameraList(LivePlayView livePlayView, LiveCameraListEntity liveCameraListEntity, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyCameraList(livePlayView, liveCameraListEntity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyCameraList(livePlayView, liveCameraListEntity, proceedingJoinPoint);
        } else {
            try {
                applyCameraList(livePlayView, liveCameraListEntity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Ends in addBigGiftEntity; the boolean goes through as received.
     */
    private static final Object showGiftChat(LivePlayView livePlayView, LiveChatDataEntity liveChatDataEntity, StarListEntity.StarEntity starEntity, LiveGiftEntity liveGiftEntity, boolean shouldSave, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            addBigGiftEntity(livePlayView, liveChatDataEntity, starEntity, liveGiftEntity, shouldSave, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            addBigGiftEntity(livePlayView, liveChatDataEntity, starEntity, liveGiftEntity, shouldSave, proceedingJoinPoint);
        } else {
            try {
                addBigGiftEntity(livePlayView, liveChatDataEntity, starEntity, liveGiftEntity, shouldSave, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Ends in addBarrageEntity, the body of addBarrage.
     */
    private static final Object showChatData(LivePlayView livePlayView, LiveChatDataEntity liveChatDataEntity, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            addBarrageEntity(livePlayView, liveChatDataEntity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            addBarrageEntity(livePlayView, liveChatDataEntity, proceedingJoinPoint);
        } else {
            try {
                addBarrageEntity(livePlayView, liveChatDataEntity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Ends in updateLiveConfig through applyLiveConfig.
     */
    private static final Object handleLiveConfig(LivePlayView livePlayView, LiveConfigEntity liveConfigEntity, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyLiveConfig(livePlayView, liveConfigEntity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyLiveConfig(livePlayView, liveConfigEntity, proceedingJoinPoint);
        } else {
            try {
                applyLiveConfig(livePlayView, liveConfigEntity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Ends in applyLiveInfo, the body of callbackLiveInfo.
     */
    private static final Object showLiveInfo(LivePlayView livePlayView, LiveInfoEntity liveInfoEntity, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            applyLiveInfo(livePlayView, liveInfoEntity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyLiveInfo(livePlayView, liveInfoEntity, proceedingJoinPoint);
        } else {
            try {
                applyLiveInfo(livePlayView, liveInfoEntity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Ends in clickDefinitionBody; a null entry only closes the definition layer.
     */
    private static final Object showItemSource(LivePlayView livePlayView, LiveItemSourceEntity liveItemSourceEntity, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            clickDefinitionBody(livePlayView, liveItemSourceEntity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            clickDefinitionBody(livePlayView, liveItemSourceEntity, proceedingJoinPoint);
        } else {
            try {
                clickDefinitionBody(livePlayView, liveItemSourceEntity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Ends in callbackLiveSource through applyLiveSource.
     */
    private static final Object showLiveSource(LivePlayView livePlayView, LiveSourceEntity liveSourceEntity, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyLiveSource(livePlayView, liveSourceEntity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyLiveSource(livePlayView, liveSourceEntity, proceedingJoinPoint);
        } else {
            try {
                applyLiveSource(livePlayView, liveSourceEntity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Ends in applyStarList, the body of callbackStarList.
     */
    private static final Object showStarList(LivePlayView livePlayView, StarListEntity starListEntity, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyStarList(livePlayView, starListEntity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyStarList(livePlayView, starListEntity, proceedingJoinPoint);
        } else {
            try {
                applyStarList(livePlayView, starListEntity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Ends in jumpByUrl through dispatchEventWithCode.
     */
    private static final Object reportEventWithCode(LivePlayView livePlayView, String event, String value, int id, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            dispatchEventWithCode(livePlayView, event, value, id, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            dispatchEventWithCode(livePlayView, event, value, id, proceedingJoinPoint);
        } else {
            try {
                dispatchEventWithCode(livePlayView, event, value, id, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Ends in mapPlayReportParams through fillReportParams.
     */
    private static final Object reportEventWithExtra(LivePlayView livePlayView, String event, String action, String extra, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            fillReportParams(livePlayView, event, action, extra, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            fillReportParams(livePlayView, event, action, extra, proceedingJoinPoint);
        } else {
            try {
                fillReportParams(livePlayView, event, action, extra, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Ends in applyFreeIcon, the body of showFreeIcon.
     */
    private static final Object reportEvent(LivePlayView livePlayView, String collectionCode, String event, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyFreeIcon(livePlayView, collectionCode, event, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyFreeIcon(livePlayView, collectionCode, event, proceedingJoinPoint);
        } else {
            try {
                applyFreeIcon(livePlayView, collectionCode, event, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Ends in applyFreeUrl, the body of callFreeVideo.
     */
    private static final Object reportSingleEvent(LivePlayView livePlayView, String url, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyFreeUrl(livePlayView, url, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyFreeUrl(livePlayView, url, proceedingJoinPoint);
        } else {
            try {
                applyFreeUrl(livePlayView, url, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * onFinishInflate calls this advice directly; it ends in initViews, so outside overseas and
     * debug builds a failure while binding views is reported and inflation returns normally with
     * whatever was bound so far.
     */
    private static final Object resetPlayState(LivePlayView livePlayView, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            initViews(livePlayView, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            initViews(livePlayView, proceedingJoinPoint);
        } else {
            try {
                initViews(livePlayView, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Ends in changeBarrage through applyBarrageVisibility.
     */
    private static final Object setPlayFlag(LivePlayView livePlayView, boolean shouldShow, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyBarrageVisibility(livePlayView, shouldShow, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyBarrageVisibility(livePlayView, shouldShow, proceedingJoinPoint);
        } else {
            try {
                applyBarrageVisibility(livePlayView, shouldShow, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Ends in onInfo; booleanObject boxes its answer, or the result is null after a swallowed
     * failure.
     */
    private static final Object getLiveDataRange(LivePlayView livePlayView, int start, int end, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(readLiveDataRange(livePlayView, start, end, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(readLiveDataRange(livePlayView, start, end, proceedingJoinPoint));
        } else {
            try {
                result = org.aspectj.runtime.internal.Conversions.booleanObject(readLiveDataRange(livePlayView, start, end, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }

        return result;
    }

    /**
     * Ends in setCdnT through setLiveIndex.
     */
    private static final Object updateLiveIndex(LivePlayView livePlayView, int index, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            setLiveIndex(livePlayView, index, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setLiveIndex(livePlayView, index, proceedingJoinPoint);
        } else {
            try {
                setLiveIndex(livePlayView, index, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Ends in addNewWordEntity, the body of addNewWord.
     */
    private static final Object handleNewWordEntity(LivePlayView livePlayView, LiveChatDataEntity liveChatDataEntity, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            addNewWordEntity(livePlayView, liveChatDataEntity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            addNewWordEntity(livePlayView, liveChatDataEntity, proceedingJoinPoint);
        } else {
            try {
                addNewWordEntity(livePlayView, liveChatDataEntity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Ends in generateShareParams through applyShareConfig.
     */
    private static final Object handleShareConfig(LivePlayView livePlayView, LiveConfigEntity liveConfigEntity, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            applyShareConfig(livePlayView, liveConfigEntity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyShareConfig(livePlayView, liveConfigEntity, proceedingJoinPoint);
        } else {
            try {
                applyShareConfig(livePlayView, liveConfigEntity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Ends in playLiveSource, the body of startLivePlay.
     */
    private static final Object handlePlayLiveSource(LivePlayView livePlayView, LiveSourceEntity liveSourceEntity, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            playLiveSource(livePlayView, liveSourceEntity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            playLiveSource(livePlayView, liveSourceEntity, proceedingJoinPoint);
        } else {
            try {
                playLiveSource(livePlayView, liveSourceEntity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Ends in showDownloadDialog through setTextPair.
     */
    private static final Object handleTextPair(LivePlayView livePlayView, String label, String value, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            setTextPair(livePlayView, label, value, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setTextPair(livePlayView, label, value, proceedingJoinPoint);
        } else {
            try {
                setTextPair(livePlayView, label, value, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Ends in setCpn through setText.
     */
    private static final Object handleText(LivePlayView livePlayView, String text, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            setText(livePlayView, text, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setText(livePlayView, text, proceedingJoinPoint);
        } else {
            try {
                setText(livePlayView, text, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Ends in showCamera through applyCameraShow.
     */
    private static final Object handleCameraShow(LivePlayView livePlayView, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyCameraShow(livePlayView, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyCameraShow(livePlayView, proceedingJoinPoint);
        } else {
            try {
                applyCameraShow(livePlayView, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Ends in showBigGiftView through applyBigGiftVisibility.
     */
    private static final Object handleBigGiftVisibility(LivePlayView livePlayView, boolean shouldShow, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyBigGiftVisibility(livePlayView, shouldShow, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyBigGiftVisibility(livePlayView, shouldShow, proceedingJoinPoint);
        } else {
            try {
                applyBigGiftVisibility(livePlayView, shouldShow, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Ends in onError, which returns false, so the boxed value is false or, after a swallowed
     * failure, null.
     */
    private static final Object getLiveData(LivePlayView livePlayView, int start, int end, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(requestLiveData(livePlayView, start, end, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(requestLiveData(livePlayView, start, end, proceedingJoinPoint));
        } else {
            try {
                result = org.aspectj.runtime.internal.Conversions.booleanObject(requestLiveData(livePlayView, start, end, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }

        return result;
    }

    /**
     * Ends in setPt through handleLiveIndex.
     */
    private static final Object dispatchLiveIndex(LivePlayView livePlayView, int index, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            handleLiveIndex(livePlayView, index, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleLiveIndex(livePlayView, index, proceedingJoinPoint);
        } else {
            try {
                handleLiveIndex(livePlayView, index, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Ends in replayChatMessage, the body of chatReplay.
     */
    private static final Object handleReplayChatMessage(LivePlayView livePlayView, LiveChatDataEntity liveChatDataEntity, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            replayChatMessage(livePlayView, liveChatDataEntity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            replayChatMessage(livePlayView, liveChatDataEntity, proceedingJoinPoint);
        } else {
            try {
                replayChatMessage(livePlayView, liveChatDataEntity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Ends in setInputText through showText.
     */
    private static final Object handleShowText(LivePlayView livePlayView, String text, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showText(livePlayView, text, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showText(livePlayView, text, proceedingJoinPoint);
        } else {
            try {
                showText(livePlayView, text, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    // Each advice runs its woven body; outside overseas and debug builds a throwable
    // is reported to the crash handler instead of being rethrown.
    private static final Object aroundBody1$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // aroundBody1 calls pause(), which itself routes through PauseClosure, so one call passes
        // both guards.
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody1(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody1(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody1(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * aroundBody2 calls onControllerVisibilityChanged, whose body is empty.
     */
    private static final Object aroundBody2$advice(LivePlayView view, boolean flag, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody2(view, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody2(view, flag, proceedingJoinPoint);
        } else {
            try {
                aroundBody2(view, flag, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * aroundBody3 calls onStartBuffer with the int as buffer type.
     */
    private static final Object aroundBody3$advice(LivePlayView view, int value, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody3(view, value, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody3(view, value, proceedingJoinPoint);
        } else {
            try {
                aroundBody3(view, value, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * aroundBody4 calls updateRemote with the String.
     */
    private static final Object aroundBody4$advice(LivePlayView view, String text, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody4(view, text, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody4(view, text, proceedingJoinPoint);
        } else {
            try {
                aroundBody4(view, text, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * aroundBody5 calls cleanView, which declares Throwable; in the guarded branch that is caught
     * here.
     */
    private static final Object aroundBody5$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody5(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody5(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody5(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * aroundBody6 calls showDefinition with the flag.
     */
    private static final Object aroundBody6$advice(LivePlayView view, boolean flag, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody6(view, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody6(view, flag, proceedingJoinPoint);
        } else {
            try {
                aroundBody6(view, flag, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * aroundBody7 calls onEndBuffer with the int as buffer type.
     */
    private static final Object aroundBody7$advice(LivePlayView view, int value, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody7(view, value, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody7(view, value, proceedingJoinPoint);
        } else {
            try {
                aroundBody7(view, value, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * aroundBody8 calls checkAndPlay; its boolean is boxed, or the result is null after a
     * swallowed failure.
     */
    private static final Object aroundBody8$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(aroundBody8(view, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(aroundBody8(view, proceedingJoinPoint));
        } else {
            try {
                result = org.aspectj.runtime.internal.Conversions.booleanObject(aroundBody8(view, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    /**
     * aroundBody9 calls setYellingChecked with the flag.
     */
    private static final Object aroundBody9$advice(LivePlayView view, boolean flag, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody9(view, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody9(view, flag, proceedingJoinPoint);
        } else {
            try {
                aroundBody9(view, flag, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * aroundBody10 calls releaeVideo.
     */
    private static final Object aroundBody10$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody10(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody10(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody10(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * aroundBody11 calls viewState with the flag.
     */
    private static final Object aroundBody11$advice(LivePlayView view, boolean flag, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody11(view, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody11(view, flag, proceedingJoinPoint);
        } else {
            try {
                aroundBody11(view, flag, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * aroundBody12 calls resume().
     */
    private static final Object aroundBody12$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody12(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody12(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody12(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * aroundBody13 calls onShareContainerVisibleChanged with the flag.
     */
    private static final Object aroundBody13$advice(LivePlayView view, boolean flag, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody13(view, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody13(view, flag, proceedingJoinPoint);
        } else {
            try {
                aroundBody13(view, flag, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * aroundBody14 calls stopPlay.
     */
    private static final Object aroundBody14$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody14(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody14(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody14(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * aroundBody15 calls continueVideo.
     */
    private static final Object aroundBody15$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody15(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody15(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody15(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * aroundBody16 calls doLookComplete.
     */
    private static final Object aroundBody16$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody16(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody16(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody16(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * aroundBody17 calls changeFullScreen.
     */
    private static final Object aroundBody17$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody17(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody17(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody17(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * aroundBody18 calls reload.
     */
    private static final Object aroundBody18$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody18(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody18(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody18(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * aroundBody19 calls onPause.
     */
    private static final Object aroundBody19$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody19(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody19(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody19(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * aroundBody20 calls onStart.
     */
    private static final Object aroundBody20$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody20(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody20(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody20(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * aroundBody21 calls onPrepared.
     */
    private static final Object aroundBody21$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody21(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody21(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody21(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * aroundBody22 calls switchFullScreen.
     */
    private static final Object aroundBody22$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody22(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody22(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody22(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * aroundBody23 calls hideOnline.
     */
    private static final Object aroundBody23$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody23(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody23(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody23(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * aroundBody24 calls turnOffVolume.
     */
    private static final Object aroundBody24$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody24(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody24(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody24(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * aroundBody25 calls turnOnVolume.
     */
    private static final Object aroundBody25$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody25(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody25(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody25(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * aroundBody26 calls switchCamera.
     */
    private static final Object aroundBody26$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody26(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody26(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody26(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * aroundBody27 calls startPlayUrl.
     */
    private static final Object aroundBody27$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody27(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody27(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody27(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Returns the Activity from provideContextBody; it is null both after a swallowed failure and
     * when no activity is found from the view.
     */
    private static final Object aroundBody28$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        Activity activity;
        if (AppBaseInfoUtil.isOverSea()) {
            activity = provideContextBody(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            activity = provideContextBody(view, proceedingJoinPoint);
        } else {
            try {
                activity = provideContextBody(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                activity = null;
            }
        }
        return activity;
    }

    /**
     * aroundBody29 calls initDisplayViews; running it again would build fresh layouts that the
     * existing layer manager does not hold.
     */
    private static final Object aroundBody29$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody29(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody29(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody29(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * aroundBody30 calls initBarrageLayout.
     */
    private static final Object aroundBody30$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody30(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody30(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody30(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * aroundBody31 calls initDisplayLayout.
     */
    private static final Object aroundBody31$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody31(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody31(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody31(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Returns the stream entry from getCurrentLiveItemSourcePlay, or null without PlayCenter or
     * after a swallowed failure.
     */
    private static final Object aroundBody32$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        LiveItemSourceEntity entity;
        if (AppBaseInfoUtil.isOverSea()) {
            entity = aroundBody32(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            entity = aroundBody32(view, proceedingJoinPoint);
        } else {
            try {
                entity = aroundBody32(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                entity = null;
            }
        }
        return entity;
    }

    /**
     * Only the player side is set up here: initContent builds the player, layouts and barrage
     * layer before any child from the layout file is bound, so nothing reached from the
     * constructor may touch views found in initViews.
     */
    public LivePlayView(@NonNull Context context, @NonNull AttributeSet attrs) throws Throwable {
        super(context, attrs);
        mContext = context;
        initContent();
    }

    /**
     * Body of onFinishInflate. The container's own onFinishInflate runs first so the inflated
     * children exist for findViewById; the ad layer and layer manager are added next, and only
     * then is loading shown, so loading is the first visible state.
     */
    private static final void initViews(LivePlayView livePlayView, JoinPoint joinPoint) throws Throwable {
        livePlayView.super$onFinishInflate();
        // operationView gets this view twice, as its play view and as its callback, and starts
        // with the input hidden.
        livePlayView.operationView = (LiveOperationView) livePlayView.findViewById(R.id.navOperation);
        livePlayView.mainView = livePlayView.findViewById(R.id.playBack);
        livePlayView.coverImage = (ImageView) livePlayView.findViewById(R.id.freeicon);
        livePlayView.bgImageView = (MgFrescoImageView) livePlayView.findViewById(R.id.previewCover);
        livePlayView.onlineNumView = (TextView) livePlayView.findViewById(R.id.onlineNum);
        livePlayView.mainView.setOnClickListener(livePlayView);
        livePlayView.coverImage.setOnClickListener(livePlayView);
        livePlayView.operationView.showInputView(false);
        livePlayView.operationView.setLivePlayView(livePlayView);
        livePlayView.operationView.setLiveOperationCallback(livePlayView);
        livePlayView.barrageView = (LiveBarrageView) livePlayView.findViewById(R.id.barrageView);
        // barragePresenter comes from the inflated barrage view, so changeBarrage and addBarrage
        // before this point have no effect.
        livePlayView.barragePresenter = livePlayView.barrageView.getPresenter();
        // initLiveAdLayer and buildLayoutManager both insert at getChildCount() - 2. Example: with
        // 5 children the ad layer goes to index 3, then with 6 the manager goes to 4, so the
        // manager draws above the ad layer and both stay beneath the two children that were last.
        livePlayView.initLiveAdLayer();
        livePlayView.initDisplayLayout();
        // This uses the manager just built by initDisplayLayout, not the LayoutListener from
        // construction.
        livePlayView.layerController.showLoadingView();
        // starList may still be null here; a later callbackStarList refreshes the star info.
        livePlayView.operationView.setStarInfo(SceneLiveUtils.getActStar(livePlayView.starList));
    }

    /**
     * The woven finish-inflate body (ajc$tjp_0): initViews looks up the children, through the
     * advice that reports a failure instead of ending the app. The player was set up by the
     * constructor.
     */
    @Override
    @WithTryCatchRuntime
    protected void onFinishInflate() {
        // onFinishInflate enters the guarded chain by calling resetPlayState directly with its own
        // join point; outside overseas and debug builds a failure in initViews is reported there
        // and this method returns normally.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            resetPlayState(this, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        } catch (Throwable throwable) {
            // Reached only when resetPlayState throws, i.e. in overseas or debug builds; rethrow
            // keeps unchecked exceptions and wraps checked ones because onFinishInflate declares
            // none.
            throw rethrow(throwable);
        }
    }

    /**
     * 判断直播流是否已经推流
     */
    private boolean hasStreamStarted(String serverTime, String streamBeginTime) {
        // Compares server time in seconds, scaled by 1000, with the begin time from
        // DateUtil.formatTimeSFM. Example: servertime "100" gives 100,000, and a begin of 160,000
        // returns false. An empty begin time leaves 0, so any non-negative server time counts as
        // started; an empty server time leaves 0, which passes only when the begin time is 0 or
        // less.
        long begin = 0;
        long server = 0;
        if (!TextUtils.isEmpty(streamBeginTime)) {
            begin = DateUtil.formatTimeSFM(streamBeginTime);
        }
        if (!TextUtils.isEmpty(serverTime)) {
            // parseLong is given 0 as its fallback, after which the value is treated like a
            // missing server time.
            server = NumericUtil.parseLong(serverTime, 0) * 1000L;
        }
        return server >= begin;
    }

    /**
     * Vets one source and decides how playback starts. The returns for a null source, a future
     * begin time and a past end time all happen before liveSource is updated (the no-network path
     * stores it itself), so the camera and activity comparison further down always sees the
     * previous source.
     */
    @Override
    @WithTryCatchRuntime
    public void callbackLiveSource(@Nullable LiveSourceEntity src) {
        // The try-look layer is reset on every call, including a null source and the delayed
        // re-delivery from presenterHelper.
        if (tryLookLayout != null) {
            tryLookLayout.reset();
        }
        // A null source means nothing can play: the error view shows without server text, and
        // liveSource keeps its old value.
        if (src == null) {
            errorLayout.clearText();
            layerController.showErrorView();
            return;
        }

        // Without network the source is still stored for later calls that read liveSource, such as
        // continueVideo and startPlayUrl, but the only layer change is handleNoNetwork's error
        // view.
        if (!NetworkUtil.isNetworkAvailable()) {// 没网络情况处理
            handleNoNetwork();
            liveSource = src;
            return;
        }

        // 预览的情况下，跳过这一步，直接播放
        if (ImgoHttpParams.VALUE_PRE == 0 && !hasStreamStarted(src.servertime, src.streamBeginTime)) {
            long server = 0;
            if (!TextUtils.isEmpty(src.servertime)) {
                server = NumericUtil.parseLong(src.servertime, 0) * 1000L;
            }
            // scheduleSourceUpdate drops any earlier pending source, so only the latest source
            // that has not begun is re-delivered.
            presenterHelper.scheduleSourceUpdate(DateUtil.formatTimeSFM(src.streamBeginTime) - server, src);
            return;
        }

        if (tryLookLayout != null) {
            tryLookLayout.setCameraId(src.cameraId);
        }
        if (liveDialog != null) {
            liveDialog.setLiveSource(src);
        }

        // 回调操作层liveSource
        operationView.callbackLiveSource(src);

        // 免流层
        if (freeLayout != null) {
            freeLayout.setCameraId(src.cameraId);
        }
        // A free URL from an earlier source must not be reused, so it is cleared before any play
        // path can read it.
        mFreeUrl = null;

        // 码流层
        definitionLayout.attachDefinition(src);

        // An end time already in the past shows the end view and returns before the ad or stream
        // logic, leaving liveSource unchanged.
        if (!TextUtils.isEmpty(src.endTime) && (DateUtil.formatTimeSFM(src.endTime) < System.currentTimeMillis())) {
            layerController.showEndView();
            return;
        }

        if (adLayer != null) {
            adLayer.setPlaying(false);

            // The ad layer receives the player's view height first and width second; with no
            // player it receives 0 and 0.
            if (player != null) {
                adLayer.setVideoSize(player.getHeight(), player.getWidth());
            } else {
                adLayer.setVideoSize(0, 0);
            }
        }
        UserInterfaceHelper.setVisibility(bgImageView, View.GONE);

        /*默认显示Loading*/
        layerController.showLoadingView();
        hideFreeIcon();
        // An ad still loaded from the previous source is destroyed before a new one may be
        // requested below.
        adLayer.destory();

        // VIP-only stream for a non-VIP user with preview 0: the try-look layer opens at once and
        // neither an ad nor a stream is requested.
        if (src.vip == 1 && src.preview == 0 && !SessionManager.isUserVIP()) {// VIP直播
            tryLookLayout.showLookVipImmediately(src);
            layerController.showTryLookView();
            MLog.d("170", "LivePlayView", " play : live source is vip ");
        } else if (SceneLiveUtils.isVaildLiveSource(src)) {
            // 更换直播源，重播贴片

            if (liveSource == null
                    || !TextUtils.equals(liveSource.cameraId,
                    src.cameraId)
                    || !TextUtils.equals(liveSource.activityId, src.activityId)) {
                // The ad flag resets when there was no previous source or the camera or activity
                // id differs, so moving to another camera or activity replays the pre-roll;
                // TextUtils.equals treats two null ids as equal.
                adPlayed = false;
            }

            // An ad already requested for this camera and activity is not repeated; playback goes
            // straight to startLivePlay.
            if (adPlayed) {
                startLivePlay(src);
            } else {
                boolean connectedMobile = NetworkUtil.isMobileNetworkActive();
                // On mobile data while DownloadHelper.isMobileNetworkAllowed() is false, the ad is
                // skipped and adPlayed stays false, so a later source on another network can still
                // request one.
                if (connectedMobile && !DownloadHelper.isMobileNetworkAllowed()) {
                    startLivePlay(src);
                } else {
                    MLog.d("170", "LivePlayView", " play : request ad ");
                    // adPlayed is set before the ad starts so a re-entry during the ad does not
                    // request a second one; the stream itself starts later, when the
                    // "msg_start_real_url" message reaches handleMsgBody.
                    adPlayed = true;
                    adLayer.destory();

                    // 播放贴片广告
                    adLayer.startPlayAd(src);

                    boolean connectedWifi = NetworkUtil.isWifiActive();
                    LiveItemSourceEntity adapterSource = null;
                    // Off Wi-Fi the free URL for the current definition's stream is requested
                    // while the ad plays, with true as the second argument; freeRequestStartTime
                    // lets reportFreeTimes measure that request.
                    if (!connectedWifi) {// 非WiFi下提前请求免流地址
                        if (sourceAdapter != null) {
                            adapterSource = sourceAdapter.getAdapterLiveSource(src, definitionLayout.getCurrentDefinition());
                        }
                        if (adapterSource != null) {
                            MLog.d("170", "LivePlayView", " play : request free  url ahead");
                            freeRequestStartTime = System.currentTimeMillis();
                            freeLayout.requestFreeUrl(adapterSource.url, true);
                        }
                    }
                }
            }
        } else {
            // Only these four codes show the source's own message on the error layer; any other
            // invalid source shows the error view without text.
            if (src.code == 2040202
                    || src.code == 2040331
                    || src.code == 2040332
                    || src.code == 2040353) {
                errorLayout.showText(src.msg);
            } else {
                errorLayout.clearText();
            }
            layerController.showErrorView();
        }
        // Stored last, after the comparison against the previous source above.
        liveSource = src;
    }

    /**
     * Applies one switch to both the barrage presenter and the barrage layer; either may be null,
     * the presenter until inflation has run.
     */
    @Override
    @WithTryCatchRuntime
    public void changeBarrage(boolean isChecked) {
        if (barragePresenter != null) {
            barragePresenter.show(isChecked);
        }

        if (barrageLayout != null) {
            barrageLayout.changeBarrage(isChecked);
        }
    }

    /**
     * 展示大礼物
     */
    @WithTryCatchRuntime
    public void showBigGiftView(boolean visible) {
        if (barrageLayout != null) {
            barrageLayout.showBigGiftView(visible);
        }
    }

    /**
     * 显示机位层
     */
    @WithTryCatchRuntime
    public void showCamera() {
        if (cameraLayout != null) {
            cameraLayout.show();
        }
    }

    /**
     * Stores the config and passes it on even when null. Share params and the online-count check
     * only run for a config with a share block, so a config without one leaves earlier share
     * params and the online view as they were.
     */
    @Override
    @WithTryCatchRuntime
    public void updateLiveConfig(@Nullable LiveConfigEntity data) {
        liveConfig = data;
        operationView.setLiveConfig(liveConfig);
        // 直播信息数据加载成功后根据请求到的信息生成需要分享的内容
        if (liveConfig != null && liveConfig.share != null) {
            generateShareParams(data);
            // hideOnline runs right after the share params so a hidden "online" icon takes effect
            // as soon as this config arrives.
            hideOnline();
        }
    }

    /**
     * Called from the constructor: installs the orientation listener that forwards changes to the
     * ad layer, then builds the player.
     */
    @SuppressLint("ClickableViewAccessibility")
    @WithTryCatchRuntime
    private void initContent() {
        setOrientationChangeListener(new LiveScreenOrientationChangeLister(this));
        setUpPlayer();
    }

    /**
     * Builds the player and everything tied to it. The buffering view and the first layer manager
     * are set up before the player becomes a child, liveDialog and PlayCenter need the player and
     * this view, and the layouts are built here but only attached later by buildLayoutManager.
     */
    private void setUpPlayer() {
        // 播放器实例
        player = new LivePlayer(getContext(), PlayerUtil.getPlayerType(), 1);
        // BackDoorConfig's decode type selects software decoding only for MODE_SOFT; any other
        // value enables hardware mode.
        if (BackDoorConfig.decodeType == BackDoorConfig.Decode.MODE_SOFT) {
            player.setPlayerHardwareMode(false);
        } else {
            player.setPlayerHardwareMode(true);
        }
        // This view is registered for every player callback, so all playback events arrive on the
        // listener methods below.
        player.setOnPreparedListener(this);
        player.setOnStartListener(this);
        player.setOnCompletionListener(this);
        player.setOnPauseListener(this);
        player.setOnTickListener(this, 1000);
        player.setOnBufferListener(this);
        player.setOnInfoListener(this);
        player.setOnErrorListener(this);
        player.setNetAddrinfo(PlayerUtil.getAddrinfo_type(), PlayerUtil.getAddrinfo_timeout());
        // Runs before addFullView(player), so inside addBufferingView the player is not yet a
        // child and getIndexNobody returns 0.
        addBufferingView(player);// 缓冲
        player.setOnTouchListener(touchListener);
        mReportParams.setVideoType(ReportParams.VideoType.LIVE);
        // The player receives this ReportParams; mapPlayReportParams later updates the same
        // instance before each start.
        player.setReportParams(mReportParams);// 上报事件

        // liveDialog is built on the player and gets every later playback event from this view.
        liveDialog = new LiveDialog(player);

        // The player fills the container; the barrage layer added next draws above it because
        // later children of a FrameLayout draw on top.
        addFullView(player);

        // 播放地址源适配
        sourceAdapter = new PlayCenter(this);

        // 功能性布局
        initBarrageLayout();

        // 显示性布局
        initDisplayViews();

        player.setDisplayType(0, true);
    }

    /**
     * Adds a child that fills the container. Removing it from this container first means a view
     * that is already a child here is moved to the end instead of making addView throw for a view
     * that has a parent.
     */
    public void addFullView(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        removeView(view);
        addView(view, params);
    }

    /**
     * Same, but inserts at the given index; callers pass getChildCount() - 2 so the new layer sits
     * beneath the two last children.
     */
    public void addFullView(View view, int index) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        removeView(view);
        addView(view, index, params);
    }

    /**
     * Reports how long preparing took, records the start of the render timing, then starts
     * playback when allowed.
     */
    @Override
    @WithTryCatchRuntime
    public void onPrepared() {
        // lastPauseTime is when startPlayer was issued. Example: issued at 1,000 and prepared at
        // 2,500 reports 1,500 as Live-Prepare-Consume. Clearing it means a later prepare without a
        // new start reports nothing.
        if (lastPauseTime > 0) {
            long pauseTime = System.currentTimeMillis() - lastPauseTime;
            if (pauseTime > 0) {
                UmengAnalytics.StartConsume.reportEventValue("Live-Prepare-Consume", (int) pauseTime);
            }
            lastPauseTime = 0;
        }
        // playTime is set only while 0, so repeated prepares before the first rendered frame keep
        // the earliest time, which onInfo measures against.
        if (playTime == 0){
            playTime = System.currentTimeMillis();
        }
        checkAndPlay();

        // Reports the current definition, whether a free URL is in use, and the player.
        LivePlaybackReporter.reportPlay(definitionLayout.getCurrentDefinition(), !TextUtils.isEmpty(mFreeUrl), player);

        // 显示操作层
        operationView.scheduleVisibility(true);

        if (liveDialog != null) {
            liveDialog.onPrepared();
        }
    }

    /**
     * Starts a prepared, idle player unless Constants.AD_HOT_SPLASH is set. Returns true only when
     * play() was called, so an unprepared, already playing or blocked player yields false.
     */
    @WithTryCatchRuntime
    final boolean checkAndPlay() {
        if (player != null && player.isPrepared() && !player.isPlaying()) {
            if (!Constants.AD_HOT_SPLASH) {
                MLog.d("170", "LivePlayView", " play :checkAndPlay  play url << " + player.getVideoPath());
                player.play();
                return true;
            }
        }
        return false;
    }

    @WithTryCatchRuntime
    private void initDisplayLayout() {
        buildLayoutManager();
    }

    /**
     * Builds the layer manager over the layouts from initDisplayViews, which must already exist;
     * this replaces the LayoutListener from construction.
     */
    private void buildLayoutManager() {
        // 分层管理器
        layerController = new LiveLayoutManager.LiveLayoutBuilder(getContext())
                .setLoadingLayout(loadingLayout).setFreeLayout(freeLayout).setTryLookLayout(tryLookLayout).setCameraLayout(cameraLayout).setDefinitionLayout(definitionLayout).setErrorLayout(errorLayout).setBottomLayout(bottomLayout).setPlaceholderLayout(overlayLayout).build();
        layerController.init();
        // Inserted beneath the two last children; initViews adds the ad layer just before, so this
        // manager ends up drawn above it.
        addFullView(layerController.getView(), getChildCount() - 2);

        if (cameraLayout != null) {
            // The camera layout reports to the new manager, which exists only from this point.
            cameraLayout.setListener(layerController);
        }
    }

    /**
     * Only constructs the layouts, passing this view as callback where a layout takes one; none is
     * added to the container here, the builder's combined view is added later by
     * buildLayoutManager.
     */
    @WithTryCatchRuntime
    private void initDisplayViews() {
        loadingLayout = new LiveLoadingLayout(getContext());

        loadingLayout.updateLoadingText(getResources().getString(R.string.live_loading));
        freeLayout = new LiveFreeLayout(getContext(), this);
        tryLookLayout = new LiveTryLookLayout(getContext(), this);
        cameraLayout = new LiveCameraLayout(getContext());
        definitionLayout = new LiveDefinitionLayout(getContext(), this);
        errorLayout = new LiveErrorLayout(getContext(), this);
        bottomLayout = new BottomLayout(getContext(), this);

        overlayLayout = new LivePlaceholderLayout(getContext());

        // The try-look view shares the player's touch listener.
        tryLookLayout.getView().setOnTouchListener(touchListener);
    }

    /*初始化弹幕层*/
    @WithTryCatchRuntime
    private void initBarrageLayout() {
        // Created with true and added as the last child, above the player added just before.
        barrageLayout = new LiveBarrageLayout(getContext(), true);
        addFullView(barrageLayout.getView());
    }

    /**
     * Called when the player starts. For a non-VIP user watching a preview (positive
     * preview_range, exp_v "exp_1_1", preview 1) the operation layer is hidden and the try-look
     * layer shown with its tip; otherwise only the manager and liveDialog hear about the start.
     */
    @Override
    @WithTryCatchRuntime
    public void onStart() {
        layerController.onPlayStart();

        // 非VIP用户试看时显示试看层
        if (!SessionManager.isUserVIP() && liveSource != null && liveSource.preview_range > 0 && TextUtils.equals("exp_1_1", liveSource.exp_v) && 1 == liveSource.preview) {
            operationView.scheduleVisibility(false);
            if (tryLookLayout != null) {
                tryLookLayout.postShowLookVipTip(liveSource);
            }
            layerController.showTryLookView();
        }

        if (liveDialog != null) {
            liveDialog.onPlayStart();
        }
    }
    private static final JoinPoint.StaticPart joinPoint13 = null;
    private static final JoinPoint.StaticPart joinPoint14 = null;
    private static final JoinPoint.StaticPart joinPoint15 = null;
    private static final JoinPoint.StaticPart joinPoint16 = null;
    private static final JoinPoint.StaticPart joinPoint17 = null;
    private static final JoinPoint.StaticPart joinPoint18 = null;
    private static final JoinPoint.StaticPart joinPoint19 = null;
    private static final JoinPoint.StaticPart joinPoint20 = null;
    private static final JoinPoint.StaticPart joinPoint21 = null;
    private static final JoinPoint.StaticPart joinPoint22 = null;
    private static final JoinPoint.StaticPart joinPoint23 = null;
    private static final JoinPoint.StaticPart joinPoint24 = null;
    private static final JoinPoint.StaticPart joinPoint25 = null;
    private static final JoinPoint.StaticPart joinPoint26 = null;
    private static final JoinPoint.StaticPart joinPoint27 = null;
    private static final JoinPoint.StaticPart joinPoint28 = null;

    /**
     * Body of callbackLiveInfo. liveDialog gets the info even when null. The background image
     * shows only when the preview flag is 0, the stream has not begun and no source is stored yet;
     * in every other case, including null info, it is hidden.
     */
    private static final void applyLiveInfo(LivePlayView view, LiveInfoEntity liveInfo, JoinPoint joinPoint) {
        if (view.liveDialog != null) {
            view.liveDialog.setLiveInfo(liveInfo);
        }
        if (liveInfo != null) {
            if (ImgoHttpParams.VALUE_PRE == 0 && !view.hasStreamStarted(liveInfo.servertime, liveInfo.beginTime) && view.liveSource == null) {
                view.bgImageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(view.bgImageView, liveInfo.getBgImage());
            } else {
                UserInterfaceHelper.setVisibility(view.bgImageView, View.GONE);
            }
        } else {
            UserInterfaceHelper.setVisibility(view.bgImageView, View.GONE);
        }
    }

    /**
     * Pattern shared by the public wrappers below: a join point for this call, an argument array
     * laid out as {this, arguments..., joinPoint}, and an AroundClosure that reads that same
     * layout, handed to LibTryCatchRuntimeAspect.excuteWithTryCatch. The array order must match
     * the indices the closure reads.
     */
    @Override
    @WithTryCatchRuntime
    public void callbackLiveInfo(@Nullable LiveInfoEntity liveInfo) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoint13, this, this, liveInfo);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[]{this, liveInfo, joinPoint};
            // TryCatchClosure runs applyLiveInfo; every wrapper in this class passes the same
            // value to linkClosureAndJoinPoint.
            aspect.excuteWithTryCatch((new TryCatchClosure(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever escapes the aspect is rethrown unchecked because the interface method
            // declares no Throwable.
            throw rethrow(throwable);
        }
    }

    /**
     * Stores the list even when no PlayCenter exists, so initViews can still use it; the star info
     * is only refreshed through PlayCenter.getActStar when one does.
     */
    private static final void applyStarList(LivePlayView view, StarListEntity starList, JoinPoint joinPoint) throws Throwable {
        view.starList = starList;
        if (view.sourceAdapter != null) {
            view.operationView.setStarInfo(view.sourceAdapter.getActStar(starList));
        }
    }

    /**
     * Routes to applyStarList through StarListClosure.
     */
    @Override
    @WithTryCatchRuntime
    public void callbackStarList(@Nullable StarListEntity starList) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoint14, this, this, starList);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[]{this, starList, joinPoint};
            aspect.excuteWithTryCatch((new StarListClosure(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Forwards a possibly null camera list to the camera layout when one exists.
     */
    private static final void applyCameraList(LivePlayView view, LiveCameraListEntity entity, JoinPoint joinPoint) throws Throwable {
        if (view.cameraLayout != null) {
            view.cameraLayout.setLiveCameraList(entity);
        }
    }

    /**
     * Uses CallbackLiveSourceClosure, which runs applyCameraList.
     */
    @Override
    @WithTryCatchRuntime
    public void callbackCameraList(@Nullable LiveCameraListEntity entity) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoint15, this, this, entity);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[]{this, entity, joinPoint};
            aspect.excuteWithTryCatch((new CallbackLiveSourceClosure(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Does nothing until initViews has bound the presenter.
     */
    private static final void addBarrageEntity(LivePlayView view, LiveChatDataEntity entity, JoinPoint joinPoint) throws Throwable {
        if (view.barragePresenter != null) {
            view.barragePresenter.add(entity);
        }
    }

    /**
     * Unlike most wrappers this one has no catch, so it declares Throwable and its callers must
     * handle it; it runs addBarrageEntity through ActivityCallback2.
     */
    @WithTryCatchRuntime
    public void addBarrage(@Nullable LiveChatDataEntity entity) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPoint16, this, this, entity);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = new Object[]{this, entity, joinPoint};
        aspect.excuteWithTryCatch((new ActivityCallback2(args)).linkClosureAndJoinPoint(69648));
    }

    private static final void addNewWordEntity(LivePlayView view, LiveChatDataEntity chatData, JoinPoint joinPoint) throws Throwable {
        if (view.barrageLayout != null) {
            view.barrageLayout.addNewWord(chatData);
        }
    }

    /**
     * Runs addNewWordEntity through NewWordClosure; declares Throwable like addBarrage.
     */
    @WithTryCatchRuntime
    public void addNewWord(@Nullable LiveChatDataEntity chatData) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPoint17, this, this, chatData);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = new Object[]{this, chatData, joinPoint};
        aspect.excuteWithTryCatch((new NewWordClosure(args)).linkClosureAndJoinPoint(69648));
    }

    private static final void addBigGiftEntity(LivePlayView view, LiveChatDataEntity chatData, StarListEntity.StarEntity star, LiveGiftEntity gift, boolean trial, JoinPoint joinPoint) throws Throwable {
        if (view.barrageLayout != null) {
            view.barrageLayout.addBigGift(chatData, star, gift, trial);
        }
    }

    /**
     * The boolean is boxed with Conversions.booleanObject for the join point and for the state
     * array; BigGiftClosure unboxes state[4] again before calling addBigGiftEntity.
     */
    @WithTryCatchRuntime
    public void addBigGift(@Nullable LiveChatDataEntity chatData, @Nullable StarListEntity.StarEntity star, @Nullable LiveGiftEntity gift, boolean trial) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPoint18, this, this, new Object[]{chatData, star, gift, Conversions.booleanObject(trial)});
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = new Object[]{this, chatData, star, gift, Conversions.booleanObject(trial), joinPoint};
        aspect.excuteWithTryCatch((new BigGiftClosure(args)).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body of continueVideo. Shows loading, then starts the ad for the stored source when none was
     * requested yet, or else goes straight to startPlayUrl; after an ad the stream starts from its
     * "msg_start_real_url" message.
     */
    private static final void startPlayWithAd(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        view.layerController.showLoadingView();
        if (!view.adPlayed) {
            view.adPlayed = true;
            view.adLayer.startPlayAd(view.liveSource);
        } else {
            view.startPlayUrl();
        }
    }

    /**
     * Runs startPlayWithAd through ContinueVideoClosure.
     */
    @Override
    @WithTryCatchRuntime
    public void continueVideo() {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoint19, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            aspect.excuteWithTryCatch((new ContinueVideoClosure(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Body of startLivePlay. Nothing happens for a null source, without a player, or while the
     * activity is finishing. It picks the stream for the current definition; with no match it asks
     * for a reload, otherwise it releases the old stream and on Wi-Fi starts the new one at once.
     */
    private static final void playLiveSource(LivePlayView view, LiveSourceEntity liveSource, JoinPoint joinPoint) throws Throwable {
        MLog.d("170", "LivePlayView", " play : startLivePlay ");
        if (liveSource != null && view.player != null) {
            if (view.isFinishing()) {
                MLog.d("170", "LivePlayView", " play : activity is finish ");
            } else {
                LiveItemSourceEntity sourceEntity = null;
                if (view.sourceAdapter != null) {
                    sourceEntity = view.sourceAdapter.getAdapterLiveSource(liveSource, view.definitionLayout.getCurrentDefinition());
                }

                if (sourceEntity == null) {
                    MLog.d("170", "LivePlayView", " play : no definition play url ");
                    // No stream for this definition: reload posts an event with the current
                    // definition and shows loading instead of playing.
                    view.reload();
                } else {
                    // The previous stream is stopped, reset and cleaned up before a new one
                    // starts.
                    view.releaeVideo();
                    view.layerController.showLoadingView();
                    // Only Wi-Fi plays the source URL here; any other connection asks
                    // LiveFreeLayout for a free URL with false as the second argument, and the
                    // stream then waits for a later call that reaches startPlayUrl, such as
                    // callFreeVideo or freeViewState.
                    if (NetworkUtil.isWifiActive()) {
                        view.mapPlayReportParams(sourceEntity.definition, liveSource.cameraId, sourceEntity.url);
                        // Keeps the first start time until onPrepared consumes it, so a quick
                        // restart does not move it.
                        if (view.lastPauseTime == 0L) {
                            view.lastPauseTime = System.currentTimeMillis();
                        }

                        // "H265".toLowerCase() gives "h265" and equalsIgnoreCase ignores case
                        // anyway, so "H265" and "h265" both force the decode mode; any other
                        // format, or null, turns it off.
                        if ("H265".toLowerCase().equalsIgnoreCase(sourceEntity.videoFormat)) {
                            view.player.setForceDecodeMode(true);
                        } else {
                            view.player.setForceDecodeMode(false);
                        }

                        // The URL is passed twice, together with the entry's name and sid.
                        view.player.startPlayer(sourceEntity.name, sourceEntity.url, sourceEntity.url, sourceEntity.sid);
                        // The operation bar and definition layer are updated to the entry actually
                        // played, which may differ from the definition that was requested.
                        view.operationView.setTvDefinition(sourceEntity.name);
                        view.definitionLayout.setCurrentDefinition(sourceEntity.definition);
                        if (view.liveDialog != null) {
                            view.liveDialog.setItemSource(sourceEntity);
                        }
                    } else {
                        MLog.d("170", "LivePlayView", " play : request free  url ");
                        view.freeRequestStartTime = System.currentTimeMillis();
                        view.freeLayout.requestFreeUrl(sourceEntity.url, false);
                    }

                }
            }
        }
    }

    /**
     * Entry for a source that passed callbackLiveSource and for the ad-finished message; runs
     * playLiveSource through StartLivePlayClosure.
     */
    @WithTryCatchRuntime
    final void startLivePlay(@Nullable LiveSourceEntity liveSource) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoint20, this, this, liveSource);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[]{this, liveSource, joinPoint};
            aspect.excuteWithTryCatch((new StartLivePlayClosure(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Declares Throwable and has no catch; its callers (startPlayWithAd, onNetworkStateChanged,
     * applyFreeUrl) all declare Throwable as well.
     */
    @WithTryCatchRuntime
    private void startPlayUrl() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPoint21, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = new Object[]{this, joinPoint};
        aspect.excuteWithTryCatch((new StartPlayUrlClosure(args)).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body of startPlayUrl: plays the stored source at the current definition, preferring a
     * received free URL. Free-request timing is reported first, so the measured time runs from the
     * request to this restart.
     */
    private static final void playCurrentUrl(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        if (view.isFinishing()) {
            MLog.d("170", "LivePlayView", " startPlayUrl : activity is finish ");
        } else {
            view.releaeVideo();
            view.layerController.showLoadingView();
            view.reportFreeTimes();
            LiveItemSourceEntity sourceEntity = null;
            if (view.sourceAdapter != null) {
                sourceEntity = view.sourceAdapter.getAdapterLiveSource(view.liveSource, view.definitionLayout.getCurrentDefinition());
            }

            // Nothing plays when no entry matches the definition; unlike playLiveSource this path
            // does not call reload.
            if (sourceEntity != null && view.player != null) {
                String url;
                // With mFreeUrl empty the entry's URL is used; once applyFreeUrl has stored one,
                // the free URL is used for playback and for the CDN host passed to
                // mapPlayReportParams.
                if (TextUtils.isEmpty(view.mFreeUrl)) {
                    url = sourceEntity.url;
                } else {
                    url = view.mFreeUrl;
                }

                view.mapPlayReportParams(sourceEntity.definition, view.liveSource.cameraId, url);
                if (view.lastPauseTime == 0L) {
                    view.lastPauseTime = System.currentTimeMillis();
                }

                if ("H265".toLowerCase().equalsIgnoreCase(sourceEntity.videoFormat)) {
                    view.player.setForceDecodeMode(true);
                } else {
                    view.player.setForceDecodeMode(false);
                }

                view.player.startPlayer(sourceEntity.name, url, url, sourceEntity.sid);
                view.operationView.setTvDefinition(sourceEntity.name);
                view.definitionLayout.setCurrentDefinition(sourceEntity.definition);
                if (view.liveDialog != null) {
                    view.liveDialog.setItemSource(sourceEntity);
                }

            }
        }
    }

    /**
     * Body of stopPlay: stops only a prepared player and, unlike releaseVideoBody, neither resets
     * nor cleans it up.
     */
    private static final void stopPlayer(LivePlayView view, JoinPoint joinPoint) {
        if (view.player != null && view.player.isPrepared()) {
            view.player.stop();
        }
    }

    /**
     * Runs stopPlayer through StopPlayClosure; handleNoNetwork calls it.
     */
    @Override
    @WithTryCatchRuntime
    public void stopPlay() {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoint22, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            aspect.excuteWithTryCatch((new StopPlayClosure(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Body of freeViewState; nothing happens without network. The free view appears only when
     * isShow is true, mobile playback is not allowed and the non-Wi-Fi warning is on; otherwise it
     * is hidden. Playback restarts when mobile playback is allowed or the warning is off. Example:
     * isShow true, not allowed, warning on shows the view and starts nothing.
     */
    private static final void onNetworkStateChanged(LivePlayView view, boolean isShow, JoinPoint joinPoint) throws Throwable {
        if (NetworkUtil.isNetworkAvailable()) {
            if (isShow && !view.freeLayout.isMobileNetworkAllowed() && MeSettingConfig.isPlayWarnNonWifi()) {
                view.layerController.showFreeView();
                view.freeLayout.reportShowPv();
                // Start of the free-view display; reportFreeTimes turns it into freeViewDuration.
                view.freeViewShowTime = System.currentTimeMillis();
            } else {
                view.layerController.hideFreeView();
            }

            if (view.freeLayout.isMobileNetworkAllowed() || !MeSettingConfig.isPlayWarnNonWifi()) {
                view.startPlayUrl();
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void freeViewState(boolean isShow) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoint23, this, this, Conversions.booleanObject(isShow));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[]{this, Conversions.booleanObject(isShow), joinPoint};
            aspect.excuteWithTryCatch((new FreeViewStateClosure(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Closes both timers. A pending free-URL request is reported as Api-CarrierFree-Consume when
     * positive, with a negative clock difference clamped to 0 and 0 not reported; a shown free
     * view becomes freeViewDuration for onInfo. Each start time goes back to 0, so a second call
     * measures nothing.
     */
    private void reportFreeTimes() {
        long consume;
        if (this.freeRequestStartTime > 0L) {
            consume = System.currentTimeMillis() - this.freeRequestStartTime;
            if (consume < 0L) {
                consume = 0L;
            }

            if (consume > 0L) {
                // The int cast is exact up to Integer.MAX_VALUE, 2,147,483,647 ms.
                UmengAnalytics.StartConsume.reportEventValue("Api-CarrierFree-Consume", (int) consume);
            }

            this.freeRequestStartTime = 0L;
        }

        if (this.freeViewShowTime > 0L) {
            this.freeViewDuration = System.currentTimeMillis() - this.freeViewShowTime;
            if (this.freeViewDuration < 0L) {
                this.freeViewDuration = 0L;
            }

            this.freeViewShowTime = 0L;
        }

    }

    /**
     * Body of callFreeVideo. The URL is stored before startPlayUrl so playCurrentUrl picks it up;
     * liveDialog also gets it, and a short toast follows the restart.
     */
    private static final void applyFreeUrl(LivePlayView view, String freeUrl, JoinPoint joinPoint) throws Throwable {
        view.mFreeUrl = freeUrl;
        if (view.liveDialog != null) {
            view.liveDialog.setFreeUrl(view.mFreeUrl);
        }

        view.startPlayUrl();
        ToastUtil.showToastShort(com.cyvenor.live.R.string.traffic_free_play);
    }

    /**
     * Runs applyFreeUrl through InitViewsClosure.
     */
    @Override
    @WithTryCatchRuntime
    public void callFreeVideo(@NonNull String url) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoint24, this, this, url);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[]{this, url, joinPoint};
            aspect.excuteWithTryCatch((new InitViewsClosure(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Body of showFreeIcon: the type picks the icon resource through FreeView.getFreeIconResId and
     * the text becomes the icon's tag, which onClick later posts.
     */
    private static final void applyFreeIcon(LivePlayView view, String type, String text, JoinPoint joinPoint) throws Throwable {
        view.setFreeIcon(FreeView.getFreeIconResId(type), text);
    }

    /**
     * Runs applyFreeIcon through GetPageNumClosure.
     */
    @Override
    @WithTryCatchRuntime
    public void showFreeIcon(@NonNull String type, @NonNull String text) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoint25, this, this, type, text);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[]{this, type, text, joinPoint};
            aspect.excuteWithTryCatch((new GetPageNumClosure(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Body of switchFullScreen; delegates to the container's changeFullScreenState.
     */
    private static final void toggleFullScreen(LivePlayView view, JoinPoint joinPoint) {view.changeFullScreenState();
    }

    /**
     * Runs toggleFullScreen through ChangeBarrageClosure; onClick and changeFullScreenBody call
     * it.
     */
    @WithTryCatchRuntime
    public void switchFullScreen() {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoint26, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            aspect.excuteWithTryCatch((new ChangeBarrageClosure(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Body of onConfigurationChanged. The container handles the new configuration first; then
     * liveDialog learns the full-screen state, the online count is hidden in landscape and shown
     * otherwise, big gifts are cleared, and portrait closes the landscape controls, panels and
     * menus.
     */
    private static final void applyConfigurationChange(LivePlayView view, Configuration newConfig, JoinPoint joinPoint) throws Throwable {
        view.superOnConfigurationChanged(newConfig);
        if (view.liveDialog != null) {
            view.liveDialog.setFullScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
        // This can make the online count visible again, so hideOnline runs at the end to reapply a
        // config that hides it.
        view.onlineNumView.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? GONE : VISIBLE);
        if (view.barrageLayout != null) {
            // Big gifts are dropped before the barrage layer sees the new configuration.
            view.barrageLayout.cleanBigGift();
            view.barrageLayout.onConfigurationChanged(newConfig);
        }
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            view.layerController.hideLandscapeControls();
            view.layerController.hideLandscapePanels();
            view.layerController.hideLandscapeMenus();
        }
        view.hideOnline();
    }

    /**
     * Runs applyConfigurationChange through DestroyItemClosure.
     */
    @Override
    @WithTryCatchRuntime
    protected void onConfigurationChanged(@NonNull Configuration newConfig) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoint27, this, this, newConfig);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[]{this, newConfig, joinPoint};
            aspect.excuteWithTryCatch((new DestroyItemClosure(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Body of hideOnline. Only the key "online" has an effect; other keys and repeats are ignored,
     * and a null or empty list leaves the view as it is. It never makes the view visible.
     */
    private static final void applyHiddenIcons(LivePlayView view, JoinPoint joinPoint) {
        if (view.liveConfig != null && view.liveConfig.hiddenIcons != null && !view.liveConfig.hiddenIcons.isEmpty()) {
            for (String key : view.liveConfig.hiddenIcons) {
                if (TextUtils.equals(key, "online")) {
                    view.onlineNumView.setVisibility(GONE);
                }
            }

        }
    }

    /**
     * Runs applyHiddenIcons through CloseEntranceClosure; called after a config with share data
     * and after every configuration change.
     */
    @WithTryCatchRuntime
    private void hideOnline() {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoint28, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            aspect.excuteWithTryCatch((new CloseEntranceClosure(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Body of chatReplay; passes the entity straight to the operation view.
     */
    private static final void replayChatMessage(LivePlayView view, LiveChatDataEntity entity, JoinPoint joinPoint) throws Throwable {
        view.operationView.chatReplay(entity);
    }
    private static final JoinPoint.StaticPart CHAT_REPLAY_JOIN_POINT = null;
    private static final JoinPoint.StaticPart CLEAN_VIEW_JOIN_POINT = null;
    private static final JoinPoint.StaticPart TURN_OFF_VOLUME_JOIN_POINT = null;
    private static final JoinPoint.StaticPart TURN_ON_VOLUME_JOIN_POINT = null;
    private static final JoinPoint.StaticPart SWITCH_CAMERA_JOIN_POINT = null;
    private static final JoinPoint.StaticPart DO_LOOK_COMPLETE_JOIN_POINT = null;
    private static final JoinPoint.StaticPart VIEW_STATE_JOIN_POINT = null;
    private static final JoinPoint.StaticPart RESUME_JOIN_POINT = null;
    private static final JoinPoint.StaticPart PAUSE_JOIN_POINT = null;
    private static final JoinPoint.StaticPart DISPATCH_MSG_JOIN_POINT = null;
    private static final JoinPoint.StaticPart HANDLE_MSG_JOIN_POINT = null;
    private static final JoinPoint.StaticPart PROVIDE_CONTEXT_JOIN_POINT = null;
    private static final JoinPoint.StaticPart CHANGE_FULL_SCREEN_JOIN_POINT = null;
    private static final JoinPoint.StaticPart SHOW_DEFINITION_JOIN_POINT = null;
    private static final JoinPoint.StaticPart CLICK_DEFINITION_JOIN_POINT = null;
    private static final JoinPoint.StaticPart RELEASE_VIDEO_JOIN_POINT = null;
    private static final JoinPoint.StaticPart ON_PAUSE_JOIN_POINT = null;
    private static final JoinPoint.StaticPart ON_TICK_JOIN_POINT = null;

    /**
     * Declares Throwable and has no catch; runs replayChatMessage through ChatReplayClosure.
     */
    @WithTryCatchRuntime
    public void chatReplay(@NonNull LiveChatDataEntity entity) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(CHAT_REPLAY_JOIN_POINT, this, this, entity);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, entity, joinPoint};
        aspect.excuteWithTryCatch(new ChatReplayClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body of cleanView. The player is stopped, reset and cleaned up in that order, then every
     * layer, the operation view, the barrage view and the ad are torn down, the ad layer being
     * destroyed before it is detached.
     */
    private static final void cleanViewBody(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        MLog.d("170", "LivePlayView", " cleanView ");
        if (view.player != null) {
            view.player.stop();
            view.player.reset(false);
            view.player.cleanUp();
        }
        view.layerController.hideAllLayers();
        view.operationView.cleanView();
        view.barrageView.release();
        view.adLayer.destory();
        view.adLayer.detach();
    }

    /**
     * Declares Throwable and has no catch; runs cleanViewBody through CleanViewClosure.
     */
    @WithTryCatchRuntime
    public void cleanView() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(CLEAN_VIEW_JOIN_POINT, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new CleanViewClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Mutes both the stream, with volume 0.0, and the ad; each is skipped when missing.
     */
    private static final void turnOffVolumeBody(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        if (view.player != null) {
            view.player.setVolume(0.0F);
        }
        if (view.adLayer != null) {
            view.adLayer.turnOffVolume();
        }
    }

    /**
     * Declares Throwable and has no catch; runs turnOffVolumeBody.
     */
    @WithTryCatchRuntime
    public void turnOffVolume() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(TURN_OFF_VOLUME_JOIN_POINT, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new TurnOffVolumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Restores full volume 1.0 on the stream and turns the ad's sound back on; each is skipped
     * when missing.
     */
    private static final void turnOnVolumeBody(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        if (view.player != null) {
            view.player.setVolume(1.0F);
        }
        if (view.adLayer != null) {
            view.adLayer.turnOnVolume();
        }
    }

    @WithTryCatchRuntime
    public void turnOnVolume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(TURN_ON_VOLUME_JOIN_POINT, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new TurnOnVolumeClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Body of switchCamera. liveDialog hears onPlayStop only when a prepared player was really
     * playing; the stream is then released and loading shown, but the next camera's stream is not
     * started here.
     */
    private static final void switchCameraBody(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        if (view.player != null && view.player.isPrepared() && view.player.isPlaying() && view.liveDialog != null) {
            view.liveDialog.onPlayStop();
        }
        view.releaeVideo();
        view.layerController.showLoadingView();
    }

    /**
     * Declares Throwable and has no catch; runs switchCameraBody.
     */
    @WithTryCatchRuntime
    public void switchCamera() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(SWITCH_CAMERA_JOIN_POINT, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new SwitchCameraClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body of doLookComplete. Whether the player was playing is captured before it is stopped, and
     * completion is reported to liveDialog only in that case.
     */
    private static final void doLookCompleteBody(LivePlayView view, JoinPoint joinPoint) {
        boolean wasPlaying = view.player != null && view.player.isPrepared() && view.player.isPlaying();
        if (view.player != null) {
            view.player.stop();
            view.player.reset(false);
            view.player.cleanUp();
        }
        if (wasPlaying && view.liveDialog != null) {
            view.liveDialog.onPlayCompletion();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void doLookComplete() {
        try {
            JoinPoint joinPoint = Factory.makeJP(DO_LOOK_COMPLETE_JOIN_POINT, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new DoLookCompleteClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Body of viewState: decides whether the back view shows. It starts visible when show is true,
     * outside full screen, or during an ad. Example: show false in full screen without an ad
     * starts hidden, but turns visible while a non-VIP preview is playing or when the source is
     * VIP-only with preview 0.
     */
    private static final void viewStateBody(LivePlayView view, boolean show, JoinPoint joinPoint) {
        boolean visible = show || !view.isFullScreen() || view.adPlaying;
        // A requested show also raises the try-look layer if it is not already showing; that
        // branch keeps the visibility computed above.
        if (show && view.tryLookLayout != null && !view.tryLookLayout.isShowing()) {
            view.layerController.showTryLookLayer();
        } else if (!SessionManager.isUserVIP() && view.liveSource != null && view.liveSource.preview_range > 0
                && TextUtils.equals("exp_1_1", view.liveSource.exp_v) && 1 == view.liveSource.preview && view.player != null
                && view.player.isPlaying()) {
            view.layerController.showPreviewLayer();
            visible = true;
        } else if (view.liveSource != null && view.liveSource.vip == 1 && view.liveSource.preview == 0 && !SessionManager.isUserVIP()) {
            visible = true;
        }
        view.mainView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    @WithTryCatchRuntime
    public void viewState(boolean show) {
        try {
            JoinPoint joinPoint = Factory.makeJP(VIEW_STATE_JOIN_POINT, this, this, Conversions.booleanObject(show));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(show), joinPoint};
            aspect.excuteWithTryCatch(new ViewStateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Body of resume. The container resumes first, then the player is told to reopen the live
     * stream and checkAndPlay restarts it if prepared and idle. The network listener is removed
     * before it is added so repeated resumes never register it twice; the ad resumes only if one
     * exists.
     */
    private static final void resumeBody(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        view.superResume();
        if (view.player != null) {
            view.player.setLiveReopen();
        }
        view.checkAndPlay();
        if (view.liveDialog != null) {
            view.liveDialog.onResume();
        }
        NetworkManager.getInstance().removeOnNetworkChangedListener(view.networkListener);
        NetworkManager.getInstance().addOnNetworkChangeListener(view.networkListener);
        new IntentFilter().addAction(DownloadHelper.ACTION_DOWNLOAD);
        if (view.adLayer != null && view.adLayer.isExistAd()) {
            view.adLayer.resume();
        }
    }

    /**
     * Runs resumeBody through ResumeClosure.
     */
    @Override
    @WithTryCatchRuntime
    public void resume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(RESUME_JOIN_POINT, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new ResumeClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Body of pause. Only a playing player is paused; the network listener is removed so network
     * changes are ignored until resumeBody adds it again.
     */
    private static final void pauseBody(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        view.superPause();
        if (view.player != null && view.player.isPlaying()) {
            view.player.pause();
        }
        NetworkManager.getInstance().removeOnNetworkChangedListener(view.networkListener);
        if (view.adLayer != null) {
            view.adLayer.pause();
        }
    }

    /**
     * Runs pauseBody through PauseClosure.
     */
    @Override
    @WithTryCatchRuntime
    public void pause() {
        try {
            JoinPoint joinPoint = Factory.makeJP(PAUSE_JOIN_POINT, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new PauseClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Body of dispatchMsg. The sending layer and the what string are not used; the message goes
     * through handleMsg, so it passes the aspect a second time.
     */
    private static final void dispatchMsgBody(LivePlayView view, ILayer fromWhich, MsgEntity msgEntity, String what,
            MsgResponseCallback msgCallback, JoinPoint joinPoint) {
        view.handleMsg(msgEntity, msgCallback);
    }

    @Override
    @WithTryCatchRuntime
    public void dispatchMsg(@NonNull ILayer fromWhich, @NonNull MsgEntity msgEntity, @NonNull String what, @NonNull MsgResponseCallback msgCallback) {
        try {
            JoinPoint joinPoint = Factory.makeJP(DISPATCH_MSG_JOIN_POINT, this, this,
                    new Object[]{fromWhich, msgEntity, what, msgCallback});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, fromWhich, msgEntity, what, msgCallback, joinPoint};
            aspect.excuteWithTryCatch(new DispatchMsgClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Body of handleMsg, dispatching on the message id. "play" and "pause" drive the player,
     * "msg_start_real_url" starts the stream after the ad, "ad_play" releases the stream when an
     * ad starts, "ad_click" opens the ad target and "click_freeicon" posts the free-icon event.
     * The callback is not answered, and unknown ids fall through.
     */
    private static final void handleMsgBody(LivePlayView view, MsgEntity msgEntity, MsgResponseCallback msgCallback,
            JoinPoint joinPoint) throws Throwable {
        switch (msgEntity.id) {
            case "play":
                MLog.d("170", "LivePlayView",
                        new StringBuilder().append(" play : ad finish and play url << ")
                        .append(view.player == null ? "" : view.player.getVideoPath()).toString());
                if (view.player != null) {
                    view.player.play();
                }
                break;
            case "pause":
                if (view.player != null) {
                    view.player.pause();
                }
                break;
            case "msg_start_real_url":
                // The int value becomes lastBufferTime, which onInfo subtracts from Live-Consume.
                view.lastBufferTime = msgEntity.intValue;
                // Starts from the stored source, the one callbackLiveSource kept when it requested
                // the ad.
                view.startLivePlay(view.liveSource);
                break;
            case "ad_play":
                // The flag is stored whether the ad starts or stops, and liveDialog is told
                // setAd(true) in both cases.
                view.adPlaying = msgEntity.boolValue;
                if (view.adPlaying) {
                    view.releaeVideo();
                    view.layerController.hideAllLayers();
                }
                if (view.liveDialog != null) {
                    view.liveDialog.setAd(true);
                }
                break;
            case "show_notify_skip_ad":
                ToastUtil.showToastShort(com.rallerel.player.R.string.notice_skipad_str);
                break;
            case "ad_click":
                // Only an AdClickInfo payload is followed; any other data is ignored.
                if (msgEntity.data instanceof AdClickInfo) {
                    AdClickInfo data = (AdClickInfo) msgEntity.data;
                    view.jumpByUrl(data.url, data.adUUID, data.awayAppType);
                }
                break;
            case "click_freeicon":
                {
                    // Same event and touch report as a click on the free icon in onClick, using
                    // the message's string instead of the icon's tag.
                    LiveRoomEvent event = new LiveRoomEvent(24);
                    event.obj = msgEntity.str;
                    EventBusManager.notifyCommonEvent(event);
                    view.freeLayout.getFreeReporter()
                            .touchPV(view.liveSource != null ? view.liveSource.cameraId : "", 4, FreeGuideData.getMName(),
                            "app_touchpv_watch_explain_tv");
                    break;
                }
            case "hide_control_layer":
            case "show_control_layer":
            case "hide_control":
            default:
                break;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void handleMsg(@NonNull MsgEntity msgEntity, @NonNull MsgResponseCallback msgCallback) {
        try {
            JoinPoint joinPoint = Factory.makeJP(HANDLE_MSG_JOIN_POINT, this, this, msgEntity, msgCallback);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, msgEntity, msgCallback, joinPoint};
            aspect.excuteWithTryCatch(new HandleMsgClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns null when no activity is found from the view.
     */
    private static final Activity provideContextBody(LivePlayView view, JoinPoint joinPoint) {
        return SceneLiveUtils.getActivityFromView(view);
    }

    /**
     * The only closure wrapper that returns a value: the result is cast to Activity, so a null
     * from the lookup comes back as null.
     */
    @Override
    @Nullable
    @WithTryCatchRuntime
    public Activity provideContext() {
        try {
            JoinPoint joinPoint = Factory.makeJP(PROVIDE_CONTEXT_JOIN_POINT, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            return (Activity) aspect.excuteWithTryCatch(new ProvideContextClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static final void changeFullScreenBody(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        view.switchFullScreen();
    }

    @Override
    @WithTryCatchRuntime
    public void changeFullScreen() {
        try {
            JoinPoint joinPoint = Factory.makeJP(CHANGE_FULL_SCREEN_JOIN_POINT, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new ChangeFullScreenClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void exit() {
    }

    @Override
    public void registerLifecycleListener(@NonNull PageLifecycleListener lifecycleListener) {
    }

    @Override
    public void requestHandleIdleTouchEvent(@NonNull View.OnTouchListener touchListener) {
    }

    /**
     * Same lookup as provideContext, without the aspect routing.
     */
    @Override
    @Nullable
    public Activity getHostActivity() {
        return SceneLiveUtils.getActivityFromView(this);
    }

    /**
     * Showing first refreshes the definition layout and then makes its layer visible; hiding only
     * touches the layer.
     */
    private static final void showDefinitionBody(LivePlayView view, boolean show, JoinPoint joinPoint) throws Throwable {
        if (show) {
            view.definitionLayout.showDefinition();
            view.layerController.showDefinitionLayer();
        } else {
            view.layerController.hideDefinitionLayer();
        }
    }

    @WithTryCatchRuntime
    public void showDefinition(boolean show) {
        try {
            JoinPoint joinPoint = Factory.makeJP(SHOW_DEFINITION_JOIN_POINT, this, this, Conversions.booleanObject(show));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(show), joinPoint};
            aspect.excuteWithTryCatch(new ShowDefinitionClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Body of clickDefinition. Closes the definition layer and reports completion for the old
     * stream. For a chosen entry it also releases the stream, shows loading, starts a new report
     * session UUID that mapPlayReportParams reads at the next start, and posts an event carrying
     * the definition; a null entry only closes the layer.
     */
    private static final void clickDefinitionBody(LivePlayView view, LiveItemSourceEntity sourceEntity, JoinPoint joinPoint) throws Throwable {
        view.layerController.hideDefinitionLayer();
        if (view.liveDialog != null) {
            view.liveDialog.onPlayCompletion();
        }
        if (sourceEntity != null) {
            view.releaeVideo();
            view.layerController.showLoadingView();
            ReportParamsManager.getInstance().suuid = UUID.randomUUID().toString();
            LiveRoomEvent event = new LiveRoomEvent(21);
            event.obj = sourceEntity.definition;
            EventBusManager.notifyCommonEvent(event);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void clickDefinition(@Nullable LiveItemSourceEntity sourceEntity) {
        try {
            JoinPoint joinPoint = Factory.makeJP(CLICK_DEFINITION_JOIN_POINT, this, this, sourceEntity);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, sourceEntity, joinPoint};
            aspect.excuteWithTryCatch(new ClickDefinitionClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Null when no source has been stored.
     */
    @Override
    @Nullable
    public String getCameraId() {
        return liveSource != null ? liveSource.cameraId : null;
    }

    /**
     * Stop, reset(false) and cleanUp in that order; releaeVideo runs before every new start and
     * every camera or definition switch.
     */
    private static final void releaseVideoBody(LivePlayView view, JoinPoint joinPoint) {
        if (view.player != null) {
            view.player.stop();
            view.player.reset(false);
            view.player.cleanUp();
        }
    }

    /**
     * Runs releaseVideoBody through ReleaseVideoClosure.
     */
    @WithTryCatchRuntime
    private void releaeVideo() {
        try {
            JoinPoint joinPoint = Factory.makeJP(RELEASE_VIDEO_JOIN_POINT, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new ReleaseVideoClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Body of onPause; only liveDialog is told.
     */
    private static final void onPauseBody(LivePlayView view, JoinPoint joinPoint) {
        if (view.liveDialog != null) {
            view.liveDialog.onPause();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onPause() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ON_PAUSE_JOIN_POINT, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new OnPauseClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Body of onTick; only the first two values reach liveDialog.onPlayTick.
     */
    private static final void onTickBody(LivePlayView view, int min, int sec, int sex, JoinPoint joinPoint) {
        if (view.liveDialog != null) {
            view.liveDialog.onPlayTick(min, sec);
        }
    }

    /**
     * The three ints are boxed for the join point and the state array; OnTickClosure unboxes them
     * at indices 1 to 3.
     */
    @Override
    @WithTryCatchRuntime
    public void onTick(int min, int sec, int sex) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ON_TICK_JOIN_POINT, this, this,
                    new Object[]{Conversions.intObject(min), Conversions.intObject(sec), Conversions.intObject(sex)});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(min), Conversions.intObject(sec), Conversions.intObject(sex), joinPoint};
            aspect.excuteWithTryCatch(new OnTickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Forwards the buffer type to liveDialog and reports a stall with the type in the text and in
     * the value passed to getLiveLob.
     */
    @WithTryCatchRuntime
    @Override
    public void onStartBuffer(int bufferType) {
        if (liveDialog != null) {
            liveDialog.onPlayStartBuffer(bufferType);
        }

        UeecReporterUtil.report("直播播放卡顿buffer type:" + bufferType, "310801", UeecReporterUtil.getLiveLob(String.valueOf(bufferType)));
    }

    /**
     * Only liveDialog hears the end of buffering; no stall report is made for it.
     */
    @WithTryCatchRuntime
    @Override
    public void onEndBuffer(int bufferType) {
        if (liveDialog != null) {
            liveDialog.onPlayEndBuffer(bufferType);
        }
    }

    @Override
    public void onBufferUpdate(@NonNull String args) {

    }

    /**
     * For completion types 30030, 30011, 30031 and 30032, an H265 stream is retried as H264
     * instead of ending. Otherwise a completion before the source's end time counts as an error;
     * with no end time or one already past, liveDialog hears completion and the completion view
     * shows.
     */
    @WithTryCatchRuntime
    @Override
    public void onCompletion(int type, int resetPosition) {
        if (type == 30030 || type == 30011
                || type == 30031 || type == 30032) {
            // 是否回切为H264的码流
            LiveItemSourceEntity currentItem = this.getCurrentLiveItemSourcePlay();
            if (currentItem != null && "H265".equalsIgnoreCase(currentItem.videoFormat)) {
                switchToH264();
                return;
            }
        }

        if (liveSource != null
                && !TextUtils.isEmpty(liveSource.endTime)
                && DateUtil.formatTimeSFM(liveSource.endTime) > System.currentTimeMillis()) {
            errorLayout.clearText();
            layerController.showErrorView();
        } else {
            if (liveDialog != null) {
                liveDialog.onPlayCompletion();
            }
            layerController.showCompletionView();
        }
    }

    @WithTryCatchRuntime
    @Override
    public boolean onInfo(int type, int extra) {
        // Only type 900 is handled; it triggers liveDialog.onPlayStart and the start-up reports.
        if (type == 900) {
            if (liveDialog != null) {
                liveDialog.onPlayStart();
            }

            MLog.d("170", TAG, " play :onInfo  " + "play  url success ");

            //上报live秒开时间
            if (playTime > 0) {
                // Example: prepared at 1,000 and this event at 1,800 reports 800 as
                // Live-Render-Consume; playTime is reset so only the first frame after a prepare
                // counts.
                long duration = System.currentTimeMillis() - playTime;

                if (duration > 0) {
                    UmengAnalytics.StartConsume.reportEventValue("Live-Render-Consume", (int) duration);
                }

                playTime = 0;
            }

            //上报从点击跳转到首帧渲染总时间
            if (sIsAllowStartReport) {
                long total = 0;
                long duration = System.currentTimeMillis() - sCreateTime;
                // Free-view and ad time are removed from the span since sCreateTime. Example:
                // 15,000 total, 2,000 free view and 4,000 ad report 9,000; 20,000 with neither is
                // capped at 12,000; a result of 0 or less is not reported.
                total = duration - freeViewDuration - lastBufferTime;

                MLog.d("170", TAG, " freeViewShowDuration=" + freeViewDuration + ",adPlayDuration=" + lastBufferTime);

                if (total > 12000) {
                    total = 12000;
                }

                if (total > 0) {
                    UmengAnalytics.StartConsume.reportEventValue("Live-Consume", (int) total);
                }

                // Cleared so only the first frame after the flag is set is reported, and the
                // subtracted durations do not carry into a later report.
                sIsAllowStartReport = false;
                lastBufferTime = 0;
                freeViewDuration = 0;
            }

            if (adLayer != null) {
                adLayer.notifyAdControlFirstFrame();
            }
        }

        // Returns false for every type.
        return false;
    }

    /**
     * Reports the error when a player exists, shows the error view without text, and passes the
     * codes to liveDialog with an empty message; always returns false.
     */
    @WithTryCatchRuntime
    @Override
    public boolean onError(int what, int extra) {
        if (player != null) {
            LivePlaybackReporter.reportPlayError(definitionLayout.getCurrentDefinition(), !TextUtils.isEmpty(mFreeUrl), what, extra, player);
        }

        MLog.d("170", TAG, " play :onError  " + "play  url fail   what " + what + " << extra " + extra);

        errorLayout.clearText();
        layerController.showErrorView();

        if (liveDialog != null) {
            liveDialog.onPlayError(what, extra, "");
        }
        return false;
    }

    @WithTryCatchRuntime
    public void setYellingChecked(boolean checked) {
        operationView.setYellingChecked(checked);
    }

    @WithTryCatchRuntime
    public void setInputText(@Nullable String args) {
        operationView.setInputText(args);
    }

    @WithTryCatchRuntime
    public void setCpn(@NonNull String args) {
        if (liveDialog != null) {
            liveDialog.setCpn(args);
        }
    }

    @Nullable
    @WithTryCatchRuntime
    public LiveItemSourceEntity getCurrentLiveItemSourcePlay() {
        // Null without PlayCenter; otherwise the entry for the stored source at the current
        // definition, which may itself be null.
        return sourceAdapter == null ? null : sourceAdapter.getAdapterLiveSource(liveSource, definitionLayout.getCurrentDefinition());
    }

    @WithTryCatchRuntime
    public void setCdnT(int args) {
        if (liveDialog != null) {
            liveDialog.setCdnT(args);
        }
    }

    @WithTryCatchRuntime
    public void setPt(int args) {
        if (liveDialog != null) {
            liveDialog.setPt(args);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onClick(View v) {
        // Back view: in full screen it leaves full screen, otherwise it finishes the hosting
        // activity when one is found. Free icon: acts only when setFreeIcon stored a tag, which
        // becomes the event payload.
        int id = v.getId();
        if (id == R.id.playBack) {
            if (isFullScreen()) {
                switchFullScreen();
            } else {
                Activity activity = SceneLiveUtils.getActivityFromView(this);
                if (activity != null) {
                    activity.finish();
                }
            }
        } else if (id == R.id.freeicon) {
            if (v.getTag() != null) {
                LiveRoomEvent event = new LiveRoomEvent(24);
                event.obj = v.getTag();
                EventBusManager.notifyCommonEvent(event);
                freeLayout.getFreeReporter().touchPV(liveSource != null ? liveSource.cameraId : "", 4, FreeGuideData.getMName(), "app_touchpv_watch_explain_tv");
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void reload() {
        // Posts event 19 with the current definition and shows loading; the stream itself is not
        // restarted here.
        LiveRoomEvent event = new LiveRoomEvent(19);
        event.obj = definitionLayout.getCurrentDefinition();
        EventBusManager.notifyCommonEvent(event);
        layerController.showLoadingView();
    }

    /**
     * Posts event 33 with "h264" ("H264" lowercased) and shows loading; onCompletion returns right
     * after calling this.
     */
    public void switchToH264() {
        LiveRoomEvent event = new LiveRoomEvent(33);
        event.obj = "H264".toLowerCase();
        EventBusManager.notifyCommonEvent(event);
        layerController.showLoadingView();
    }

    /**
     * Opens an ad click target; an empty URL does nothing. In-app schema URLs open through the
     * router; a custom schema opens only when some activity resolves it, directly for awayAppType
     * 1 and after a confirmation dialog otherwise; an .apk URL asks to download; anything else
     * opens the web page route flagged as an ad.
     */
    @WithTryCatchRuntime
    private void jumpByUrl(@Nullable String schemaUrl, @Nullable String adUUID, int awayAppType) {
        if (!StringUtils.isEmpty(schemaUrl)) {

            if (StringUtils.isMGSchemaType(schemaUrl)) {
                MGRouter.Builder builder =
                        new MGRouter.Builder().create("/mgtv/ImgoOpenActivity")
                                .withString("schema_url", schemaUrl);

                builder.build().open(getContext());

            } else {
                // Resolved only on the branches outside the in-app schema; it may be null.
                Activity activity = provideContext();

                if (StringUtils.isCustomSchema(schemaUrl)) {
                    if (CommonUtil.getSchemaResolveInfo(schemaUrl) != null) {
                        if (awayAppType == 1) {
                            CommonUtil.jumThirdApp(activity, schemaUrl);
                        } else {
                            try {
                                CommonExceptionDialog dialog = new CommonExceptionDialog(mContext);
                                dialog.setExceptionTitle(mContext.getString(com.cyvenor.live.R.string.confim_leave_mgtv))
                                        .setLeftButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_cancel)
                                        .setRightButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_ok)
                                        .setDialogCanceledOnTouchOutside(true)
                                        .setOnButtonClickedListener(new LivePlayView$2(this, dialog, activity, schemaUrl, dialog));
                                dialog.build();
                            } catch (Exception e) {
                                // A failure while building the dialog is printed and dropped, so
                                // nothing opens.
                                e.printStackTrace();
                            }

                        }
                    }
                } else if (StringUtils.isApkSuffixUrl(schemaUrl)) {
                    showDownloadDialog(schemaUrl, adUUID);
                } else {
                    MGRouter.Builder builder =
                            new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", schemaUrl)
                                    .withString("adUUID", adUUID).withInt("away_app_type", awayAppType)
                                    .withBoolean("isad", true);
                    builder.build().open(mContext);
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void showDownloadDialog(@Nullable final String schemaUrl, @Nullable final String adUUID) {
        try {
            // A download dialog still showing is dismissed before it is replaced, so at most one
            // is open.
            if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
                mDownloadDialog.dismiss();
            }
            mDownloadDialog = new CommonExceptionDialog(mContext);
            mDownloadDialog.setExceptionTitle(ImgoApplication.getContext().getString(com.cyvenor.live.R.string.confirm_download))
                    .setLeftButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_cancel)
                    .setRightButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_ok)
                    .setDialogCanceledOnTouchOutside(true)
                    .setOnButtonClickedListener(new LivePlayView$3(this, mDownloadDialog, schemaUrl, adUUID));
            mDownloadDialog.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called during construction with the new player. It detaches the old manager's target (none
     * exists yet at construction), returns for a null player, and otherwise installs a
     * LayoutListener on this player that gets this view for the free, error, definition and
     * try-look roles, then adds the buffering view at getIndexNobody().
     */
    @WithTryCatchRuntime
    private void addBufferingView(@Nullable ImgoPlayer player) {
        if (layerController != null) {
            layerController.removeTarget();
        }
        if (CommonUtil.isNull(player)) {
            return;
        }
        View bufferingView = null;
        // Overseas builds use SceneLiveUtils.buildBuffering; others use a LoadLoopImageView with
        // the include_imgo_loading layout.
        if (AppBaseInfoUtil.isOverSea()) {
            bufferingView = SceneLiveUtils.buildBuffering(player);
        } else {
            LoadLoopImageView loadLoopImageView = new LoadLoopImageView(getContext());
            loadLoopImageView.setLoadingStyle(LoadLoopImageView.STYLE_CUSTOM_LOADING);
            loadLoopImageView.setLoadingView(R.layout.include_imgo_loading);
            bufferingView = loadLoopImageView;
        }

        layerController = new LayoutListener(player);
        layerController.addFreeLayout(this);
        layerController.addErrorLayout(this);
        layerController.addDefinitionLayout(this);
        layerController.addTryLookLayout(this);
        addView(bufferingView, getIndexNobody());
    }

    /** The buffering view goes just above the player. */
    private int getIndexNobody() {
        // indexOfChild returns -1 while the player is not a child, as during setUpPlayer, which
        // gives index 0; once it is a child the index is the player's plus one.
        return player == null ? 0 : indexOfChild(player) + 1;
    }

    @Override
    public void onControllerVisibilityChanged(boolean visibility) {

    }

    @WithTryCatchRuntime
    @Override
    public void onShareContainerVisibleChanged(boolean visible) {
        // Share mode and the operation layer switch in opposite directions.
        if (visible) {
            layerController.enterShareMode();
            operationView.scheduleVisibility(false);
        } else {
            layerController.exitShareMode();
            operationView.scheduleVisibility(true);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void pressShare(int destPlatform) {
        // Without share params, i.e. before a config with a share block, pressing share does
        // nothing, not even leaving share mode.
        if (null == mShareParams) {
            return;
        }
        pressCommonShareItem(destPlatform, mShareParams);
        layerController.exitShareMode();
    }

    /**
     * Shares only when a share service is registered; otherwise nothing happens.
     */
    @WithTryCatchRuntime
    protected void pressCommonShareItem(int destPlatform, @NonNull ShareParams params) {
        IPlayerShare iPlayerShare = PlayerGetInstance.getIPlayerShare();
        if (!CommonUtil.isNull(iPlayerShare)) {
            iPlayerShare.doCommonShare(SceneLiveUtils.getActivityFromView(this), destPlatform, params);
        }
    }

    /**
     * Fills the shared ReportParams before a start: session id from ReportParamsManager,
     * definition when given, camera id as vid and the URL's host as CDN address. A failing setDef
     * is printed and the other fields are still set.
     */
    @WithTryCatchRuntime
    private void mapPlayReportParams(@Nullable String def, @Nullable String vid, @Nullable String cdn) {
        mReportParams.setVideoSession(ReportParamsManager.getInstance().suuid);

        if (def != null) {
            try {
                mReportParams.setDef(def);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //vid
        mReportParams.setVid(vid);
        //cdnip
        mReportParams.setCdnip(StringUtils.getHost(cdn));
    }

    /**
     * Reuses any existing ShareParams and overwrites its description, image URL, name, URL and
     * share type 2; the share image is then loaded as a bitmap for the callback.
     */
    @WithTryCatchRuntime
    private void generateShareParams(@Nullable LiveConfigEntity configEntity) {
        // 在配置信息里拿分享配置，生成shareParams
        if (configEntity == null || configEntity.share == null) {
            return;
        }
        if (mShareParams == null) {
            mShareParams = new ShareParams();
        }
        mShareParams.setDesc(configEntity.share.desc);
        mShareParams.setImageUrl(configEntity.share.url);
        mShareParams.setName(configEntity.share.title);
        mShareParams.setUrl(configEntity.share.url);
        mShareParams.setShareType(2);
        ImageLoader.loadBitmap(BaseApplication.getContext(), configEntity.share.img, new LivePlayView$6(this));
    }

    @WithTryCatchRuntime
    public void setOnlineNum(long onlineNum) {
        // Converts to units of ten thousand, rounded half up to two places. Example: 8,500 gives
        // 0.85, below 1, so the plain count "8500" shows; 123,456 gives 12.35. A value of 9,999
        // rounds to 1.0 and uses the float text.
        float onlineNumFloat = (BigDecimal.valueOf(onlineNum * 1.0f / 10000).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
        if (onlineNumFloat < 1) {
            onlineNumView.setText(BaseApplication.getContext().getResources().getString(R.string.live_online_user, String.valueOf(onlineNum)));
        } else {
            onlineNumView.setText(BaseApplication.getContext().getResources().getString(R.string.live_online_user_float, String.valueOf(onlineNumFloat)));
        }
    }

    /**
     * Shows the icon with the resource and stores the URL as its tag; does nothing before
     * initViews has found the icon.
     */
    @WithTryCatchRuntime
    private void setFreeIcon(int resId, @NonNull String url) {
        if (coverImage == null) {
            return;
        }
        coverImage.setVisibility(View.VISIBLE);
        coverImage.setImageResource(resId);
        coverImage.setTag(url);
    }

    @WithTryCatchRuntime
    private void hideFreeIcon() {
        coverImage.setVisibility(View.GONE);
    }

    @WithTryCatchRuntime
    private boolean isFinishing() {
        // No activity found counts as finishing, so neither play path starts a stream from a view
        // without an activity.
        Activity activity = SceneLiveUtils.getActivityFromView(this);
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * 无网络时停止播放并显示错误页.
     */
    void handleNoNetwork() {
        // Network is checked again because the delayed check may run after the connection
        // returned; stopPlay only stops a prepared player.
        if (!NetworkUtil.isNetworkAvailable()) {
            stopPlay();
            errorLayout.clearText();
            layerController.showErrorView();
        }
    }

    /**
     * Holds the view weakly so pending messages do not keep it alive; messages that arrive after
     * it is collected are dropped.
     */
    static class PlayViewHandler extends Handler {
        private static final int AD_CHECK_WHAT = 1;
        private static final int SOURCE_UPDATE_WHAT = 2;
        private final WeakReference<LivePlayView> mReference;

        PlayViewHandler(LivePlayView livePlayView) {
            mReference = new WeakReference<>(livePlayView);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            LivePlayView livePlayView = mReference.get();
            if (livePlayView == null) {
                return;
            }

            if (msg.what == AD_CHECK_WHAT) {
                livePlayView.handleNoNetwork();
            } else if (msg.what == SOURCE_UPDATE_WHAT) {
                // The delayed source's servertime is replaced by its begin time in seconds so
                // hasStreamStarted passes on re-delivery. Example: a begin of 160,000 ms becomes
                // "160"; a null begin time gives "0".
                long futureSeconds = ((LiveSourceEntity) msg.obj).streamBeginTime == null ? 0 : DateUtil.formatTimeSFM(((LiveSourceEntity) msg.obj).streamBeginTime);
                ((LiveSourceEntity) msg.obj).servertime = String.valueOf(futureSeconds / 1000);
                livePlayView.callbackLiveSource(((LiveSourceEntity) msg.obj));
            }
        }

        void scheduleSourceUpdate(long delayMillis, Object entity) {
            // Only one source update is pending at a time; a newer source that has not begun
            // replaces the earlier one.
            removeMessages(SOURCE_UPDATE_WHAT);
            sendMessageDelayed(Message.obtain(this, SOURCE_UPDATE_WHAT, entity), delayMillis);
        }

        final void scheduleAdCheck() {
            // Restarts the 5000 ms timer; when it fires, handleNoNetwork runs.
            removeMessages(AD_CHECK_WHAT);
            sendEmptyMessageDelayed(AD_CHECK_WHAT, 5000);
        }
    }

    /**
     * Passes the value to the ad layer; ignored before the ad layer exists.
     */
    @WithTryCatchRuntime
    public void updateRemote(String remote) {
        if (adLayer == null) {
            return;
        }
        adLayer.updateRemote(remote);
    }

    @WithTryCatchRuntime
    private void initLiveAdLayer() {
        adLayer = new LiveAdLayer(getContext(), this, this);
        // Inserted beneath the two last children; see initViews for the order next to the layer
        // manager.
        addFullView(adLayer.getView(), getChildCount() - 2);
    }

    /**
     * Forwards orientation changes to the ad layer, holding the view weakly; changes before the ad
     * layer exists or after the view is gone are ignored.
     */
    static class LiveScreenOrientationChangeLister implements OnScreenOrientationChangeListener {
        private WeakReference<LivePlayView> viewRef;

        LiveScreenOrientationChangeLister(@NonNull LivePlayView livePlayView) {
            viewRef = new WeakReference<>(livePlayView);
        }

        @WithTryCatchRuntime
        @Override
        public void onScreenOrientationChange(int screenOrientation) {
            LivePlayView livePlayView = viewRef.get();
            if (livePlayView == null || livePlayView.adLayer == null) {
                return;
            }
            livePlayView.adLayer.onOrientationChange(screenOrientation);
        }
    }

    @WithTryCatchRuntime
    public int getVideoWidth() {
        // 0 without a player; otherwise the render view's width.
        return player == null ? 0 : player.getRenderViewWidth();
    }

    @WithTryCatchRuntime
    public int getVideoHeight() {
        // 0 without a player; otherwise the render view's height.
        return player == null ? 0 : player.getRenderViewHeight();
    }


    /*
     * Bodies that the woven chains above (the *_aroundBody wrappers and their advices) run. No
     * entry point of the view calls those chains; each body runs the view's method with the same
     * parameter types that ajc$preClinit describes.
     */
    private static void hideFreeIconView(LivePlayView view, JoinPoint joinPoint) {
        // Reached from hideFreeIconView_aroundBody13$advice.
        view.hideFreeIcon();
    }

    /**
     * Reached from isActivityUnavailable_aroundBody1$advice, which boxes this answer.
     */
    private static boolean isActivityUnavailable(LivePlayView view, JoinPoint joinPoint) {
        return view.isFinishing();
    }

    /**
     * Reached from createAdLayer_aroundBody15$advice; each call builds a new ad layer and adds
     * another view.
     */
    private static void createAdLayer(LivePlayView view, JoinPoint joinPoint) {
        view.initLiveAdLayer();
    }

    /**
     * Reached from getRenderWidth_aroundBody17$advice.
     */
    private static int getRenderWidth(LivePlayView view, JoinPoint joinPoint) {
        return view.getVideoWidth();
    }

    /**
     * Reached from getRenderHeight_aroundBody19$advice, and so from getRenderHeight_aroundBody20.
     */
    private static int getRenderHeight(LivePlayView view, JoinPoint joinPoint) {
        return view.getVideoHeight();
    }

    /**
     * Reached from onPlayerInfo_aroundBody$advice; type and extra go to onCompletion.
     */
    private static void onPlayerInfo(LivePlayView view, int type, int extra, JoinPoint joinPoint) {
        view.onCompletion(type, extra);
    }

    /**
     * Reached from getLiveDataRange; type and extra go to onInfo.
     */
    private static boolean readLiveDataRange(LivePlayView view, int type, int extra, JoinPoint joinPoint) {
        return view.onInfo(type, extra);
    }

    /**
     * Reached from getLiveData; what and extra go to onError.
     */
    private static boolean requestLiveData(LivePlayView view, int what, int extra, JoinPoint joinPoint) {
        return view.onError(what, extra);
    }

    /**
     * Reached from shareWithPlayer_aroundBody5$advice.
     */
    private static void shareWithPlayer(LivePlayView view, int destPlatform, ShareParams params, JoinPoint joinPoint) {
        view.pressCommonShareItem(destPlatform, params);
    }

    /**
     * Reached from onPlayerError_aroundBody$advice; the int is an icon resource and the String its
     * tag.
     */
    private static void onPlayerError(LivePlayView view, int resId, String url, JoinPoint joinPoint) {
        view.setFreeIcon(resId, url);
    }

    /**
     * Reached from hideAfterShare_aroundBody43$advice.
     */
    private static void hideAfterShare(LivePlayView view, int destPlatform, JoinPoint joinPoint) {
        view.pressShare(destPlatform);
    }

    /**
     * Reached from onLiveTimeUpdate_aroundBody$advice.
     */
    private static void onLiveTimeUpdate(LivePlayView view, long onlineNum, JoinPoint joinPoint) {
        view.setOnlineNum(onlineNum);
    }

    /**
     * Reached from handleViewClick.
     */
    private static void applyViewClick(LivePlayView view, View v, JoinPoint joinPoint) {
        view.onClick(v);
    }

    /**
     * Reached from attachPlayer.
     */
    private static void applyPlayer(LivePlayView view, ImgoPlayer player, JoinPoint joinPoint) {
        view.addBufferingView(player);
    }

    /**
     * Reached from handleLiveConfig.
     */
    private static void applyLiveConfig(LivePlayView view, LiveConfigEntity data, JoinPoint joinPoint) {
        view.updateLiveConfig(data);
    }

    /**
     * Reached from handleShareConfig.
     */
    private static void applyShareConfig(LivePlayView view, LiveConfigEntity data, JoinPoint joinPoint) {
        view.generateShareParams(data);
    }

    /**
     * Reached from showLiveSource.
     */
    private static void applyLiveSource(LivePlayView view, LiveSourceEntity src, JoinPoint joinPoint) {
        view.callbackLiveSource(src);
    }

    /**
     * Reached from reportEventWithCode.
     */
    private static void dispatchEventWithCode(LivePlayView view, String url, String adUUID, int awayAppType, JoinPoint joinPoint) {
        view.jumpByUrl(url, adUUID, awayAppType);
    }

    /**
     * Reached from reportEventWithExtra.
     */
    private static void fillReportParams(LivePlayView view, String def, String vid, String cdn, JoinPoint joinPoint) {
        view.mapPlayReportParams(def, vid, cdn);
    }

    /**
     * Reached from setPlayFlag.
     */
    private static void applyBarrageVisibility(LivePlayView view, boolean show, JoinPoint joinPoint) {
        view.changeBarrage(show);
    }

    /**
     * Reached from handleBigGiftVisibility.
     */
    private static void applyBigGiftVisibility(LivePlayView view, boolean show, JoinPoint joinPoint) {
        view.showBigGiftView(show);
    }

    /**
     * Reached from handleCameraShow.
     */
    private static void applyCameraShow(LivePlayView view, JoinPoint joinPoint) {
        view.showCamera();
    }

    /**
     * Reached from updateLiveIndex.
     */
    private static void setLiveIndex(LivePlayView view, int cdnT, JoinPoint joinPoint) {
        view.setCdnT(cdnT);
    }

    /**
     * Reached from dispatchLiveIndex.
     */
    private static void handleLiveIndex(LivePlayView view, int pt, JoinPoint joinPoint) {
        view.setPt(pt);
    }

    /**
     * Reached from handleTextPair.
     */
    private static void setTextPair(LivePlayView view, String url, String adUUID, JoinPoint joinPoint) {
        view.showDownloadDialog(url, adUUID);
    }

    /**
     * Reached from handleText.
     */
    private static void setText(LivePlayView view, String cpn, JoinPoint joinPoint) {
        view.setCpn(cpn);
    }

    /**
     * Reached from handleShowText.
     */
    private static void showText(LivePlayView view, String text, JoinPoint joinPoint) {
        view.setInputText(text);
    }

    private static void aroundBody1(LivePlayView view, JoinPoint joinPoint) {
        view.pause();
    }

    private static void aroundBody2(LivePlayView view, boolean visible, JoinPoint joinPoint) {
        view.onControllerVisibilityChanged(visible);
    }

    private static void aroundBody3(LivePlayView view, int type, JoinPoint joinPoint) {
        view.onStartBuffer(type);
    }

    private static void aroundBody4(LivePlayView view, String remote, JoinPoint joinPoint) {
        view.updateRemote(remote);
    }

    /**
     * Declares Throwable because cleanView does.
     */
    private static void aroundBody5(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        view.cleanView();
    }

    private static void aroundBody6(LivePlayView view, boolean show, JoinPoint joinPoint) {
        view.showDefinition(show);
    }

    private static void aroundBody7(LivePlayView view, int type, JoinPoint joinPoint) {
        view.onEndBuffer(type);
    }

    /**
     * The only numbered body returning a value that its advice boxes.
     */
    private static boolean aroundBody8(LivePlayView view, JoinPoint joinPoint) {
        return view.checkAndPlay();
    }

    private static void aroundBody9(LivePlayView view, boolean checked, JoinPoint joinPoint) {
        view.setYellingChecked(checked);
    }

    private static void aroundBody10(LivePlayView view, JoinPoint joinPoint) {
        view.releaeVideo();
    }

    private static void aroundBody11(LivePlayView view, boolean show, JoinPoint joinPoint) {
        view.viewState(show);
    }

    private static void aroundBody12(LivePlayView view, JoinPoint joinPoint) {
        view.resume();
    }

    private static void aroundBody13(LivePlayView view, boolean visible, JoinPoint joinPoint) {
        view.onShareContainerVisibleChanged(visible);
    }

    private static void aroundBody14(LivePlayView view, JoinPoint joinPoint) {
        view.stopPlay();
    }

    private static void aroundBody15(LivePlayView view, JoinPoint joinPoint) {
        view.continueVideo();
    }

    private static void aroundBody16(LivePlayView view, JoinPoint joinPoint) {
        view.doLookComplete();
    }

    private static void aroundBody17(LivePlayView view, JoinPoint joinPoint) {
        view.changeFullScreen();
    }

    private static void aroundBody18(LivePlayView view, JoinPoint joinPoint) {
        view.reload();
    }

    private static void aroundBody19(LivePlayView view, JoinPoint joinPoint) {
        view.onPause();
    }

    private static void aroundBody20(LivePlayView view, JoinPoint joinPoint) {
        view.onStart();
    }

    private static void aroundBody21(LivePlayView view, JoinPoint joinPoint) {
        view.onPrepared();
    }

    /**
     * Declares Throwable because switchFullScreen's callers in this chain are declared that way;
     * switchFullScreen itself rethrows unchecked.
     */
    private static void aroundBody22(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        view.switchFullScreen();
    }

    private static void aroundBody23(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        view.hideOnline();
    }

    private static void aroundBody24(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        view.turnOffVolume();
    }

    private static void aroundBody25(LivePlayView view, JoinPoint joinPoint) {
        view.turnOnVolume();
    }

    private static void aroundBody26(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        view.switchCamera();
    }

    /**
     * Declares Throwable because startPlayUrl does.
     */
    private static void aroundBody27(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        view.startPlayUrl();
    }

    private static void aroundBody29(LivePlayView view, JoinPoint joinPoint) {
        view.initDisplayViews();
    }

    private static void aroundBody30(LivePlayView view, JoinPoint joinPoint) {
        view.initBarrageLayout();
    }

    private static void aroundBody31(LivePlayView view, JoinPoint joinPoint) {
        view.initDisplayLayout();
    }

    /**
     * Returns the entry its advice hands back unchanged.
     */
    private static LiveItemSourceEntity aroundBody32(LivePlayView view, JoinPoint joinPoint) {
        return view.getCurrentLiveItemSourcePlay();
    }

    /**
     * Rethrows what the crash-handler aspect lets through, for the callbacks whose interface
     * methods declare no Throwable.
     */
    private static RuntimeException rethrow(Throwable throwable) {
        // A RuntimeException is returned unchanged for the caller to throw, an Error is thrown
        // from here, and anything else, a checked exception, is wrapped; callers write throw
        // rethrow(t) so every path of the statement ends in a throw.
        if (throwable instanceof RuntimeException) {
            return (RuntimeException) throwable;
        }
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        return new RuntimeException(throwable);
    }

    // The bodies reach the container's own methods through these.
    final void super$onFinishInflate() {
        // Lets the static initViews reach the container's onFinishInflate, which a static body
        // cannot call through super.
        super.onFinishInflate();
    }

    final void superOnConfigurationChanged(Configuration newConfig) {
        // Lets applyConfigurationChange reach the container's onConfigurationChanged.
        super.onConfigurationChanged(newConfig);
    }

    final void superResume() {
        // Lets resumeBody reach the container's resume.
        super.resume();
    }

    final void superPause() {
        // Lets pauseBody reach the container's pause.
        super.pause();
    }

    /*
     * Around-closures of the crash-handler aspect: each unpacks the state that its method packed
     * ({view, arguments..., joinPoint}) and runs that method's body.
     */
    static final class TryCatchClosure extends AroundClosure {
        /**
         * State is {view, LiveInfoEntity, joinPoint} as packed by callbackLiveInfo; the argument
         * to run is not used.
         */
        TryCatchClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            applyLiveInfo((LivePlayView) state[0], (LiveInfoEntity) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    /**
     * Runs applyStarList from {view, StarListEntity, joinPoint} packed by callbackStarList.
     */
    static final class StarListClosure extends AroundClosure {
        StarListClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            applyStarList((LivePlayView) state[0], (StarListEntity) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    /**
     * Despite the class name this runs applyCameraList, from the state packed by
     * callbackCameraList.
     */
    static final class CallbackLiveSourceClosure extends AroundClosure {
        CallbackLiveSourceClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            applyCameraList((LivePlayView) state[0], (LiveCameraListEntity) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    /**
     * Runs addBarrageEntity from {view, LiveChatDataEntity, joinPoint} packed by addBarrage.
     */
    static final class ActivityCallback2 extends AroundClosure {
        ActivityCallback2(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            addBarrageEntity((LivePlayView) state[0], (LiveChatDataEntity) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    /**
     * Runs addNewWordEntity from the state packed by addNewWord.
     */
    static final class NewWordClosure extends AroundClosure {
        NewWordClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            addNewWordEntity((LivePlayView) state[0], (LiveChatDataEntity) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    /**
     * Reads six entries: view, chat data, star, gift, the boxed flag at index 4 and the join point
     * at index 5.
     */
    static final class BigGiftClosure extends AroundClosure {
        BigGiftClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            addBigGiftEntity((LivePlayView) state[0], (LiveChatDataEntity) state[1], (StarListEntity.StarEntity) state[2], (LiveGiftEntity) state[3], Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
            return null;
        }
    }

    /**
     * Runs startPlayWithAd from {view, joinPoint} packed by continueVideo.
     */
    static final class ContinueVideoClosure extends AroundClosure {
        ContinueVideoClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            startPlayWithAd((LivePlayView) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Runs playLiveSource from the state packed by startLivePlay.
     */
    static final class StartLivePlayClosure extends AroundClosure {
        StartLivePlayClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            playLiveSource((LivePlayView) state[0], (LiveSourceEntity) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    /**
     * Runs playCurrentUrl from the state packed by startPlayUrl.
     */
    static final class StartPlayUrlClosure extends AroundClosure {
        StartPlayUrlClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            playCurrentUrl((LivePlayView) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Runs stopPlayer from the state packed by stopPlay.
     */
    static final class StopPlayClosure extends AroundClosure {
        StopPlayClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            stopPlayer((LivePlayView) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Unboxes the flag at index 1 and runs onNetworkStateChanged for freeViewState.
     */
    static final class FreeViewStateClosure extends AroundClosure {
        FreeViewStateClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            onNetworkStateChanged((LivePlayView) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

    /**
     * Runs applyFreeUrl with the URL packed by callFreeVideo.
     */
    static final class InitViewsClosure extends AroundClosure {
        InitViewsClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            applyFreeUrl((LivePlayView) state[0], (String) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    /**
     * Runs applyFreeIcon with the type and text packed by showFreeIcon.
     */
    static final class GetPageNumClosure extends AroundClosure {
        GetPageNumClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            applyFreeIcon((LivePlayView) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
            return null;
        }
    }

    /**
     * Runs toggleFullScreen for switchFullScreen.
     */
    static final class ChangeBarrageClosure extends AroundClosure {
        ChangeBarrageClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            toggleFullScreen((LivePlayView) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Runs applyConfigurationChange with the Configuration packed by onConfigurationChanged.
     */
    static final class DestroyItemClosure extends AroundClosure {
        DestroyItemClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            applyConfigurationChange((LivePlayView) state[0], (Configuration) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    /**
     * Runs applyHiddenIcons for hideOnline.
     */
    static final class CloseEntranceClosure extends AroundClosure {
        CloseEntranceClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            applyHiddenIcons((LivePlayView) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Runs replayChatMessage for chatReplay.
     */
    static final class ChatReplayClosure extends AroundClosure {
        ChatReplayClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            replayChatMessage((LivePlayView) state[0], (LiveChatDataEntity) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    /**
     * Runs cleanViewBody for cleanView.
     */
    static final class CleanViewClosure extends AroundClosure {
        CleanViewClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            cleanViewBody((LivePlayView) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Runs turnOffVolumeBody for turnOffVolume.
     */
    static final class TurnOffVolumeClosure extends AroundClosure {
        TurnOffVolumeClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            turnOffVolumeBody((LivePlayView) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Runs turnOnVolumeBody for turnOnVolume.
     */
    static final class TurnOnVolumeClosure extends AroundClosure {
        TurnOnVolumeClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            turnOnVolumeBody((LivePlayView) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Runs switchCameraBody for switchCamera.
     */
    static final class SwitchCameraClosure extends AroundClosure {
        SwitchCameraClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            switchCameraBody((LivePlayView) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Runs doLookCompleteBody for doLookComplete.
     */
    static final class DoLookCompleteClosure extends AroundClosure {
        DoLookCompleteClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            doLookCompleteBody((LivePlayView) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Unboxes the flag at index 1 and runs viewStateBody for viewState.
     */
    static final class ViewStateClosure extends AroundClosure {
        ViewStateClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            viewStateBody((LivePlayView) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

    /**
     * Runs resumeBody for resume.
     */
    static final class ResumeClosure extends AroundClosure {
        ResumeClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            resumeBody((LivePlayView) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Runs pauseBody for pause.
     */
    static final class PauseClosure extends AroundClosure {
        PauseClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            pauseBody((LivePlayView) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Reads layer, message, string and callback at indices 1 to 4 and the join point at 5, as
     * packed by dispatchMsg.
     */
    static final class DispatchMsgClosure extends AroundClosure {
        DispatchMsgClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            dispatchMsgBody((LivePlayView) state[0], (ILayer) state[1], (MsgEntity) state[2], (String) state[3], (MsgResponseCallback) state[4], (JoinPoint) state[5]);
            return null;
        }
    }

    /**
     * Runs handleMsgBody with the message and callback packed by handleMsg.
     */
    static final class HandleMsgClosure extends AroundClosure {
        HandleMsgClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            handleMsgBody((LivePlayView) state[0], (MsgEntity) state[1], (MsgResponseCallback) state[2], (JoinPoint) state[3]);
            return null;
        }
    }

    /**
     * Unlike the others it returns its body's result, the Activity that provideContext casts.
     */
    static final class ProvideContextClosure extends AroundClosure {
        ProvideContextClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            return provideContextBody((LivePlayView) state[0], (JoinPoint) state[1]);
        }
    }

    /**
     * Runs changeFullScreenBody for changeFullScreen.
     */
    static final class ChangeFullScreenClosure extends AroundClosure {
        ChangeFullScreenClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            changeFullScreenBody((LivePlayView) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Unboxes the flag at index 1 and runs showDefinitionBody for showDefinition.
     */
    static final class ShowDefinitionClosure extends AroundClosure {
        ShowDefinitionClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            showDefinitionBody((LivePlayView) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

    /**
     * Runs clickDefinitionBody with the entry packed by clickDefinition.
     */
    static final class ClickDefinitionClosure extends AroundClosure {
        ClickDefinitionClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            clickDefinitionBody((LivePlayView) state[0], (LiveItemSourceEntity) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    /**
     * Runs releaseVideoBody for releaeVideo.
     */
    static final class ReleaseVideoClosure extends AroundClosure {
        ReleaseVideoClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            releaseVideoBody((LivePlayView) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Runs onPauseBody for onPause.
     */
    static final class OnPauseClosure extends AroundClosure {
        OnPauseClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            onPauseBody((LivePlayView) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Unboxes the three tick ints at indices 1 to 3 and runs onTickBody for onTick.
     */
    static final class OnTickClosure extends AroundClosure {
        OnTickClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            onTickBody((LivePlayView) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), Conversions.intValue(state[3]), (JoinPoint) state[4]);
            return null;
        }
    }
}
