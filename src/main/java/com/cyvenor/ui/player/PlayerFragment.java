/*
 * Hosts the video player on the video detail page. It builds a PlayerCenter with player,
 * bullet-comment, ad and control layers, starts the video named in the fragment arguments, and
 * relays messages between those layers and the hosting VodPlayerPageActivity through handMsg and
 * the detail-page callbacks. Most methods run their real logic in a static body method. The public
 * method builds a JoinPoint from a static part made in the class initializer and hands a closure
 * or ProceedingJoinPoint to a try-catch aspect. Layout state is shared through the static
 * PlayerCenter.sScreenMode and PlayerData flags. onInitializeUI must run before onInitializeData
 * and the lifecycle methods, and audio focus is requested at setup and in onStart and abandoned in
 * onStop.
 */
package com.cyvenor.ui.player;

import android.media.AudioManager;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.control.ControlLayer;
import com.rallerel.player.interfaces.PlayerDetailCallback;
import com.rallerel.player.barrage.layer.BarrageLayer;
import com.rallerel.player.player.PlayerLayer;
import com.cyvenor.offline.apkDownload.ApkDownloaderManager;
import com.rallerel.player.utils.PlayerConstants;
import com.rallerel.player.touping.view.DLNALayer;
import com.rallerel.player.touping.widget.DeviceListHorizontalPanel;
import com.rallerel.player.widget.VerticalPageView;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.ui.ad.AdLayer;
import com.cyvenor.ui.download.FullScreenDownloadListFragment;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import com.cyvenor.ui.player.detail.render.InfoRender;
import org.aspectj.runtime.reflect.Factory;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.center.MsgResponseCallback;
import com.rallerel.player.msg.MsgEntity;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import java.util.List;
import java.util.Map;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioFocusRequest;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.R;
import com.rallerel.player.multiwindow.MultiWindowManager;
import com.rallerel.player.report.reporter.BigDataReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.download.PortraitDownloadListFragment;
import android.support.annotation.NonNull;
import com.rallerel.player.bean.PlayerRecommendEntity;
import com.rallerel.player.bean.PlayerVideoEntity;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.player.touping.widget.DeviceListVerticalPanel;
import com.rallerel.router.MGRouter;
import com.cyvenor.ui.ad.AdClickInfo;
import com.cyvenor.ui.player.detail.feed.PlayerFeedManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.player.player.PlayerData;
import com.rallerel.player.widget.ScreenOrientationContainer;
import com.cyvenor.downloader.DownloadHelper;
import com.rallerel.player.bean.CreditsBubbleEntity;
import com.rallerel.player.event.VodEvent;
import com.rallerel.player.touping.DLNAManager;
import com.cyvenor.ui.player.chatroom.controller.ChatRoomController;
import com.cyvenor.ui.videoclips.report.NoahCreditsHelper;
import java.lang.ref.WeakReference;
// Imported so that javac enters these listener files before it names this class's anonymous
// classes Outer$1, Outer$2, ...; otherwise an anonymous class can take one of their names.
import com.cyvenor.ui.player.PlayerFragment$2;
import com.cyvenor.ui.player.PlayerFragment$4;
import com.cyvenor.ui.player.PlayerFragment$5;
import com.cyvenor.ui.player.PlayerFragment$7;

public class PlayerFragment extends RootFragment implements
        PlayerCenter.ExternalMsgHandler,
        PlayerDetailCallback,
        FullScreenDownloadListFragment.RemoveListener {

    private static final String TAG = "PlayerFragment";

    /**
     * Static join-point parts, one per advised method, filled in by ajc$preClinit from the static
     * initializer. Each public wrapper passes its part to Factory.makeJP, so the parts must be set
     * before any wrapper runs. The method each suffix belongs to is fixed in ajc$preClinit, not by
     * the number's order.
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
    private static JoinPoint.StaticPart ajc$tjp_7 = null;
    private static JoinPoint.StaticPart ajc$tjp_8 = null;
    private static JoinPoint.StaticPart ajc$tjp_9 = null;

    private static final int MODE_LANDSCAPE = 1;

    private static final int MODE_PORTRAIT = 2;

    /**
     * The constant values match the argument keys that processBundle reads ("from_immersive",
     * "from_offline"), so callers can use them when filling the fragment arguments.
     */
    public static final String FROM_IMMERSIVE = "from_immersive";

    public static final String FROM_OFFLINE = "from_offline";

    /**
     * Created in onInitializeUI and null before it. onStart and releaseLayer check for null, while
     * onResume, onPause, the message handlers and the layout methods assume the centre exists.
     */
    public PlayerCenter playerCenter;
    /** The user chose to play from the page's top play bar (VodPlayerPageActivity$22). */
    public boolean playConfirmed;

    /**
     * Added to the centre under "ad". The audio-focus listener, canScrollPlayer and
     * updateTopPlayStatus2 pause, test or resume this layer instead of the main player whenever
     * PlayerData.isAdRunning is true.
     */
    public AdLayer adLayer;

    /**
     * Found at R.id.vpvPlayer. Besides paging in portrait full screen, it serves as the UI-thread
     * poster for the delayed steps in handMsg, onHandleMessage and quitMultiWindow, and it carries
     * the page lock and the translate mode.
     */
    public VerticalPageView verticalPageView;

    /**
     * Set from setModuleType's block argument. showFullScreenDownload opens the download list in
     * grid mode only when this value is 2.
     */
    private int displayType;

    /**
     * Written only by updateTopPlayStatus2. It stores whether the main player was playing when the
     * top play bar appeared, and play resumes on hide only when it is true. The actual screen mode
     * lives in PlayerData.isFullScreen.
     */
    public boolean isFullScreen;

    /**
     * Both flags are read from the arguments in processBundle, defaulting to false when the key is
     * absent.
     */
    private boolean isFromImmersive;

    /**
     * The download list currently placed in fl_container. Each showFullScreenDownload(params) call
     * replaces it, and removeDownloadFragment checks that it still exists, is not destroyed and is
     * visible before removing it.
     */
    private FullScreenDownloadListFragment downloadListFragment;

    /**
     * Set by attachDlnaPanel_aroundBody20 and cleared to null by removeDlnaPanel_aroundBody24 once
     * the panel is taken down, so a second hide call returns at its null check.
     */
    private DeviceListHorizontalPanel deviceListPanel;

    /**
     * Kept after the panel is removed. It is told onDLNADevicePanelDismiss each time the
     * horizontal panel goes away.
     */
    private DLNALayer dlnaLayer;

    boolean mIsFocus;

    /**
     * Holds the AudioFocusRequest built on API 26 and later, and stays null on older releases,
     * which use the listener form instead. It is typed Object and tested with instanceof, so
     * onStart and onStopBody reuse the same request object. AudioFocusRequest is only referenced
     * behind the SDK_INT check.
     */
    private Object audioFocusRequest;

    /**
     * Pauses the ad or the main player on focus loss. It never resumes playback, so regaining
     * focus leaves the player paused.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    /**
     * Mirrors the last isLoading call. While it is true, canScrollPlayer returns false and
     * scalePlayer leaves the player height untouched.
     */
    private boolean isHeightLocked;

    private boolean isFromOffline;

    /**
     * Stays null when the system service is unavailable. In that case focus is neither requested
     * in onStart nor abandoned in onStopBody.
     */
    private AudioManager mAudioManager;

    ControlLayer mControlLayer;

    /**
     * Set by setModuleType and copied into the download params. There, type 1 makes clipId the
     * root id and type 3 makes plId the root id.
     */
    private int mDataType;

    /**
     * The date number, fpa and module id come from the arguments. doSetVideoInfoEntityBody hands
     * all three to PlayerData.updateVideoInfo with every new video info.
     */
    private String mDateNo;

    CommonExceptionDialog mDownloadDialog;

    public String mFpa;

    private String mModuleId;

    /**
     * Start position from the "play_millis" argument, defaulting to 0, and passed to startPlay in
     * onInitializeData.
     */
    private int mPlayMillis;

    /**
     * 播放器布局
     */
    public PlayerLayer mPlayerLayer;
    /**
     * Added to the centre under "barrage", between the player and ad layers.
     */
    BarrageLayer mBarrageLayer;

    /**
     * Set together with mPageId by loadPageInfo and passed as the last startPlay argument.
     */
    private String mPre;

    /**
     * Last VideoInfo given to doSetVideoInfoEntity. showFullScreenDownload reads PlayerData's copy
     * instead of this one.
     */
    PlayerInfoEntity.VideoInfo mVideoInfo;

    /**
     * Passed to sendPVsource when the download list or the horizontal DLNA panel closes.
     */
    public String mCpn = "40";

    /**
     * The ids start as empty strings, but processBundle overwrites them with Bundle.getString,
     * which returns null for a missing key. startPlay can therefore receive null ids when the
     * arguments lack them.
     */
    private String mVideoId = "";

    private String mClipId = "";

    private String mPlId = "";

    private String mPageId = "";

    /**
     * 处理分享操作
     */
    private ControlLayer.IShareInterface mShareFilmInterface = new PlayerFragment$2(this);

    static {
        // Runs ajc$preClinit once, when the class is initialised, so every join-point static part
        // exists before the first wrapper calls Factory.makeJP.
        ajc$preClinit();
    }

    /* Each of these hands its join point to MainAppAspect's around advice. */

    static final void aroundBody1(PlayerFragment fragment, JoinPoint joinPoint) throws Throwable {
        // The JoinPoint is cast to ProceedingJoinPoint because around advice needs proceed.
        // Factory.makeJP returns an object that implements both interfaces, so the cast holds for
        // join points built in this class.
        aroundBody1$advice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody3(PlayerFragment fragment, JoinPoint joinPoint) throws Throwable {
        aroundBody3$advice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody5(PlayerFragment fragment, JoinPoint joinPoint) {
        aroundBody5$advice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody7(PlayerFragment fragment, JoinPoint joinPoint) {
        aroundBody7$advice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody9(PlayerFragment fragment, JoinPoint joinPoint) throws Throwable {
        aroundBody9$advice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final boolean aroundBody11(PlayerFragment fragment, JoinPoint joinPoint) {
        // The advice returns Object, so Conversions.booleanValue unboxes it back to boolean.
        // aroundBody15 and aroundBody17 do the same for int and String.
        return Conversions.booleanValue(aroundBody11$advice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final void aroundBody13(PlayerFragment fragment, JoinPoint joinPoint) throws Throwable {
        aroundBody13$advice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final int aroundBody15(PlayerFragment fragment, JoinPoint joinPoint) {
        return Conversions.intValue(aroundBody15$advice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final String aroundBody17(PlayerFragment fragment, JoinPoint joinPoint) {
        return (String) aroundBody17$advice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody19(PlayerFragment fragment, JoinPoint joinPoint) {
        aroundBody19$advice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody21(PlayerFragment fragment, JoinPoint joinPoint) throws Throwable {
        aroundBody21$advice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final boolean aroundBody23(PlayerFragment fragment, JoinPoint joinPoint) {
        return Conversions.booleanValue(aroundBody23$advice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }


    private static void ajc$preClinit() {
        // One Factory records the source file and class for every static part it makes. Each
        // makeMethodSig takes, in order, the modifier flags as a string ("1" public, "2" private,
        // "4" protected, as in java.lang.reflect.Modifier), the method name, the declaring type,
        // the parameter types and names joined by ':', the exceptions and the return type.
        Factory factory = new Factory("PlayerFragment.java", PlayerFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onInitializeUI", "com.cyvenor.ui.player.PlayerFragment", "android.view.View:android.os.Bundle", "contentView:savedInstanceState", "", "void"), 200);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initPlayCenter", "com.cyvenor.ui.player.PlayerFragment", "android.view.View", "contentView", "", "void"), 220);
        ajc$tjp_10 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "removeDownloadFragment", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 756);
        // Nested types appear in their binary '$' form, as in PlayerInfoEntity$VideoInfo and
        // InfoRender$DownloadInputParams, so the signature text matches the runtime class names.
        ajc$tjp_11 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getDownloadParams", "com.cyvenor.ui.player.PlayerFragment", "com.rallerel.player.bean.PlayerInfoEntity$VideoInfo", "mVideoInfo", "", "com.cyvenor.ui.player.detail.render.InfoRender$DownloadInputParams"), 784);
        ajc$tjp_12 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "processBundle", "com.cyvenor.ui.player.PlayerFragment", "android.os.Bundle", "data", "", "void"), 802);
        ajc$tjp_13 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStart", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 833);
        ajc$tjp_14 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 844);
        ajc$tjp_15 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPause", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 856);
        ajc$tjp_16 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStop", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 865);
        ajc$tjp_17 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroyView", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 881);
        ajc$tjp_18 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSaveInstanceState", "com.cyvenor.ui.player.PlayerFragment", "android.os.Bundle", "outState", "", "void"), 889);
        ajc$tjp_19 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isPlayLastOne", "com.cyvenor.ui.player.PlayerFragment", "boolean", "last", "", "void"), 899);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "handleMultiWindowModeCompat", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 319);
        ajc$tjp_20 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isPlayFirstOne", "com.cyvenor.ui.player.PlayerFragment", "boolean", "first", "", "void"), 908);
        ajc$tjp_21 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setRelativeInfo", "com.cyvenor.ui.player.PlayerFragment", "java.lang.String:int", "relativeId:relativeDt", "", "void"), 917);
        ajc$tjp_22 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "currentList", "com.cyvenor.ui.player.PlayerFragment", "com.rallerel.player.bean.CategoryBean:java.util.List", "category:list", "", "void"), 927);
        ajc$tjp_23 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "selectionList", "com.cyvenor.ui.player.PlayerFragment", "com.rallerel.player.bean.CategoryBean:java.util.List", "category:list", "", "void"), 936);
        ajc$tjp_24 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "videoInfoFailed", "com.cyvenor.ui.player.PlayerFragment", "int", "dataType", "", "void"), 945);
        ajc$tjp_25 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "selectionMoreData", "com.cyvenor.ui.player.PlayerFragment", "java.util.List:int:boolean:int", "list:dataType:isNext:newType", "", "void"), 955);
        ajc$tjp_26 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "nextList", "com.cyvenor.ui.player.PlayerFragment", "com.rallerel.player.bean.CategoryBean:java.util.List", "category:list", "", "void"), 964);
        ajc$tjp_27 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "preList", "com.cyvenor.ui.player.PlayerFragment", "com.rallerel.player.bean.CategoryBean:java.util.List", "category:list", "", "void"), 970);
        ajc$tjp_28 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "bothList", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 976);
        ajc$tjp_29 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doPlayNext", "com.cyvenor.ui.player.PlayerFragment", "com.rallerel.player.bean.CategoryBean:com.rallerel.player.bean.PlayerVideoBean:boolean", "category:videoDetail:changeClip", "", "void"), 985);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onInitializeData", "com.cyvenor.ui.player.PlayerFragment", "android.os.Bundle", "savedInstanceState", "", "void"), 359);
        ajc$tjp_30 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doSetVideoInfoEntity", "com.cyvenor.ui.player.PlayerFragment", "com.rallerel.player.bean.PlayerInfoEntity$VideoInfo:int", "videoInfo:dataType", "", "void"), 994);
        ajc$tjp_31 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "feedPlaying", "com.cyvenor.ui.player.PlayerFragment", "boolean", "isPlaying", "", "void"), 1009);
        ajc$tjp_32 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "notifyLockOrientation", "com.cyvenor.ui.player.PlayerFragment", "boolean", "isLock", "", "void"), 1023);
        ajc$tjp_33 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onVideoEntity", "com.cyvenor.ui.player.PlayerFragment", "java.util.Map", "videoEntity", "", "void"), 1032);
        ajc$tjp_34 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onRecommendEntity", "com.cyvenor.ui.player.PlayerFragment", "java.util.Map", "recommendEntity", "", "void"), 1038);
        ajc$tjp_35 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onActivityResult", "com.cyvenor.ui.player.PlayerFragment", "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 1044);
        ajc$tjp_36 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "scroll", "com.cyvenor.ui.player.PlayerFragment", "com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper:int", "layoutManager:dy", "", "void"), 1051);
        ajc$tjp_37 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "jumpByUrl", "com.cyvenor.ui.player.PlayerFragment", "java.lang.String:java.lang.String:int", "url:adUUID:awayAppType", "", "void"), 1076);
        ajc$tjp_38 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showDownloadDialog", "com.cyvenor.ui.player.PlayerFragment", "java.lang.String:java.lang.String", "url:adUUID", "", "void"), 1140);
        ajc$tjp_39 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "handMsg", "com.cyvenor.ui.player.PlayerFragment", "com.rallerel.player.msg.MsgEntity:com.rallerel.player.center.MsgResponseCallback", "msgEntity:callback", "", "void"), 1170);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "canScrollPlayer", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "boolean"), 368);
        ajc$tjp_40 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "quitMultiWindow", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 1410);
        ajc$tjp_41 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "handleScreenMode", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 1482);
        ajc$tjp_42 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "scalePlayer", "com.cyvenor.ui.player.PlayerFragment", "com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper:float:int:int:int", "layoutManager:playerY:y:playerStartY:dy", "", "void"), 1523);
        ajc$tjp_43 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "spreadPlayer", "com.cyvenor.ui.player.PlayerFragment", "int", "h", "", "void"), 1566);
        ajc$tjp_44 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "portraitVideoFullscreen", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 1588);
        ajc$tjp_45 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "portraitVideoHalfScreen", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 1638);
        ajc$tjp_46 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPortraitVideoIndexAndSize", "com.cyvenor.ui.player.PlayerFragment", "int", "type", "", "void"), 1678);
        ajc$tjp_47 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "resumePlayerHeight", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 1698);
        ajc$tjp_48 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "releaseLayer", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 1710);
        ajc$tjp_49 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "updateTopPlayStatus", "com.cyvenor.ui.player.PlayerFragment", "boolean", "status", "", "void"), 1730);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "resumePlay", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 640);
        ajc$tjp_50 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isFree", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "boolean"), 1816);
        ajc$tjp_51 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "orientationChange", "com.cyvenor.ui.player.PlayerFragment", "boolean", "isFullScreen", "", "void"), 1830);
        ajc$tjp_52 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "showDLNAHorizontalPanelFragment", "com.cyvenor.ui.player.PlayerFragment", "com.rallerel.player.touping.widget.DeviceListHorizontalPanel:com.rallerel.player.touping.view.DLNALayer", "horizontalPanel:dlnaView", "", "void"), 1841);
        ajc$tjp_53 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "hideDLNAHorizontalPanelFragment", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 1861);
        ajc$tjp_54 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDefinition", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "int"), 1887);
        ajc$tjp_55 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPlayerVersion", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "java.lang.String"), 1895);
        ajc$tjp_56 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onEventMessage", "com.cyvenor.ui.player.PlayerFragment", "com.rallerel.imgo.mgevent.base.MGBaseEvent", "event", "", "void"), 1909);
        ajc$tjp_57 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "lockScreen", "com.cyvenor.ui.player.PlayerFragment", "boolean", "screen", "", "void"), 1936);
        ajc$tjp_58 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "unLockScreen", "com.cyvenor.ui.player.PlayerFragment", "boolean", "screen", "", "void"), 1949);
        ajc$tjp_59 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "stopDLNA", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 1963);
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "backPressed", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "boolean"), 650);
        ajc$tjp_60 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "backToFront", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 1976);
        ajc$tjp_61 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "loadChatRoomInfo", "com.cyvenor.ui.player.PlayerFragment", "com.rallerel.player.bean.PlayerInfoEntity$VideoInfo", "videoInfo", "", "void"), 1987);
        ajc$tjp_62 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "updateChatRoomEntry", "com.cyvenor.ui.player.PlayerFragment", "java.lang.String", "roomId", "", "void"), 2017);
        ajc$tjp_63 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "checkNoahCredits", "com.cyvenor.ui.player.PlayerFragment", "com.rallerel.player.bean.PlayerInfoEntity$VideoInfo", "videoInfo", "", "void"), 2028);
        ajc$tjp_64 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isDLNAing", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "boolean"), 2041);
        ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "showFullScreenDownload", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 658);
        ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showVipDownloadDialog", "com.cyvenor.ui.player.PlayerFragment", "java.lang.String", "title", "", "void"), 695);
        ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showFullScreenDownload", "com.cyvenor.ui.player.PlayerFragment", "com.cyvenor.ui.player.detail.render.InfoRender$DownloadInputParams", "mDownloadInputParams", "", "void"), 722);
    }

    // Each of the following runs a woven method body through MainAppAspect's around advice.
    static final InfoRender.DownloadInputParams getDownloadParamsAroundBody(PlayerFragment fragment, PlayerInfoEntity.VideoInfo info, JoinPoint joinPoint) {
        // Unlike the void wrappers, this one returns the advice's result cast back to
        // DownloadInputParams. A null from the advice passes through as a null params object.
        return (InfoRender.DownloadInputParams) getDownloadParamsAroundAdvice(fragment, info, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onActivityResultAroundBody(PlayerFragment fragment, int requestCode, int resultCode, Intent data, JoinPoint joinPoint) throws Throwable {
        onActivityResultAroundAdvice(fragment, requestCode, resultCode, data, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void intCallAroundBody(PlayerFragment fragment, int value, JoinPoint joinPoint) {
        intCallAroundAdvice(fragment, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void bundleCallAroundBody(PlayerFragment fragment, Bundle bundle, JoinPoint joinPoint) {
        bundleCallAroundAdvice(fragment, bundle, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onInitializeUIAroundBody(PlayerFragment fragment, View view, Bundle bundle, JoinPoint joinPoint) throws Throwable {
        // The view and saved state are passed along only for the advice's signature. The advice
        // itself works on the ProceedingJoinPoint, which already carries them.
        onInitializeUIAroundAdvice(fragment, view, bundle, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onClickAdvised(PlayerFragment fragment, View view, JoinPoint joinPoint) throws Throwable {
        onClickGuarded(fragment, view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onEventAdvised(PlayerFragment fragment, MGBaseEvent event, JoinPoint joinPoint) throws Throwable {
        onEventGuarded(fragment, event, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void scrollListByAdvised(PlayerFragment fragment, LinearLayoutManagerWrapper wrapper, float deltaY,
            int firstVisiblePosition, int lastVisiblePosition, int totalItemCount,
            JoinPoint joinPoint) throws Throwable {
        // All five list arguments pass through unchanged. Only the aspect instance and the cast
        // join point are added.
        scrollListByGuarded(fragment, wrapper, deltaY, firstVisiblePosition, lastVisiblePosition, totalItemCount,
                joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void scrollListToAdvised(PlayerFragment fragment, LinearLayoutManagerWrapper wrapper, int position,
            JoinPoint joinPoint) {
        scrollListToGuarded(fragment, wrapper, position, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void playCategoryVideoAdvised(PlayerFragment fragment, CategoryBean categoryBean,
            PlayerVideoBean videoBean, boolean isFromAd, JoinPoint joinPoint) throws Throwable {
        playCategoryVideoGuarded(fragment, categoryBean, videoBean, isFromAd, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void showCategoryListAdvised(PlayerFragment fragment, CategoryBean categoryBean, List list,
            JoinPoint joinPoint) throws Throwable {
        showCategoryListGuarded(fragment, categoryBean, list, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void updateVideoInfoAdvised(PlayerFragment fragment, PlayerInfoEntity.VideoInfo info,
            int playerState, JoinPoint joinPoint) throws Throwable {
        updateVideoInfoGuarded(fragment, info, playerState, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void handleExternalMsgAdvised(PlayerFragment fragment, MsgEntity entity,
            MsgResponseCallback callback, JoinPoint joinPoint) throws Throwable {
        handleExternalMsgGuarded(fragment, entity, callback, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void bindDlnaPanelAdvised(PlayerFragment fragment, DeviceListHorizontalPanel panel,
            DLNALayer layer, JoinPoint joinPoint) {
        bindDlnaPanelGuarded(fragment, panel, layer, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void attachInfoRenderAdvised(PlayerFragment fragment, InfoRender.DownloadInputParams params,
            JoinPoint joinPoint) {
        attachInfoRenderGuarded(fragment, params, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void reportEventAdvised(PlayerFragment fragment, String eventType, int value, JoinPoint joinPoint) {
        reportEventGuarded(fragment, eventType, value, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void openUrlWithIndexAdvised(PlayerFragment fragment, String url, String urlId, int position,
            JoinPoint joinPoint) throws Throwable {
        openUrlWithIndexGuarded(fragment, url, urlId, position, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void reportClickAdvised(PlayerFragment fragment, String first, String second, JoinPoint joinPoint) {
        reportClickGuarded(fragment, first, second, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void hintAdvised(PlayerFragment fragment, String message, JoinPoint joinPoint) {
        hintGuarded(fragment, message, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void refreshListAdvised(PlayerFragment fragment, List list, int type, boolean hasMore, int page,
            JoinPoint joinPoint) {
        refreshListGuarded(fragment, list, type, hasMore, page, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void updateParamsAdvised(PlayerFragment fragment, Map map, JoinPoint joinPoint) {
        updateParamsGuarded(fragment, map, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onStartAdvised(PlayerFragment fragment, JoinPoint joinPoint) {
        onStartGuarded(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setFullscreenAdvised(PlayerFragment fragment, boolean fullscreen, JoinPoint joinPoint) {
        setFullscreenGuarded(fragment, fullscreen, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void changeVideoSourceAdvised(PlayerFragment fragment, int position, JoinPoint joinPoint) {
        changeVideoSourceGuarded(fragment, position, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void onActivityCreatedAdvised(PlayerFragment fragment, Bundle bundle, JoinPoint joinPoint) {
        onActivityCreatedGuarded(fragment, bundle, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void loadCategoryAdvised(PlayerFragment fragment, CategoryBean categoryBean, List list,
            JoinPoint joinPoint) throws Throwable {
        loadCategoryGuarded(fragment, categoryBean, list, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void showVideoInfoAdvised(PlayerFragment fragment, PlayerInfoEntity.VideoInfo info,
            JoinPoint joinPoint) {
        showVideoInfoGuarded(fragment, info, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setMessageAdvised(PlayerFragment fragment, String message, JoinPoint joinPoint) {
        setMessageGuarded(fragment, message, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setParamsAdvised(PlayerFragment fragment, Map map, JoinPoint joinPoint) {
        setParamsGuarded(fragment, map, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setPlayingAdvised(PlayerFragment fragment, boolean playing, JoinPoint joinPoint) {
        setPlayingGuarded(fragment, playing, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final boolean onBackPressedAdvised(PlayerFragment fragment, JoinPoint joinPoint) {
        // Boolean wrappers unbox the advice result with Conversions.booleanValue, so the caller
        // gets a primitive even though the advice returns Object.
        return Conversions.booleanValue(onBackPressedGuarded(fragment, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint));
    }

    static final void setToupingAdvised(PlayerFragment fragment, int index, JoinPoint joinPoint) {
        setToupingGuarded(fragment, index, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onSaveInstanceStateAdvised(PlayerFragment fragment, Bundle bundle, JoinPoint joinPoint)
            throws Throwable {
        onSaveInstanceStateGuarded(fragment, bundle, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void prepareCategoryAdvised(PlayerFragment fragment, CategoryBean categoryBean, List list,
            JoinPoint joinPoint) throws Throwable {
        prepareCategoryGuarded(fragment, categoryBean, list, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void setVideoInfoAdvised(PlayerFragment fragment, PlayerInfoEntity.VideoInfo info,
            JoinPoint joinPoint) {
        setVideoInfoGuarded(fragment, info, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onResumeAdvised(PlayerFragment fragment, JoinPoint joinPoint) {
        onResumeGuarded(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setAutoPlayAdvised(PlayerFragment fragment, boolean autoPlay, JoinPoint joinPoint)
            throws Throwable {
        setAutoPlayGuarded(fragment, autoPlay, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void showCategoryAdvised(PlayerFragment fragment, CategoryBean categoryBean, List list,
            JoinPoint joinPoint) throws Throwable {
        showCategoryGuarded(fragment, categoryBean, list, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void setMuteAdvised(PlayerFragment fragment, boolean mute, JoinPoint joinPoint) {
        setMuteGuarded(fragment, mute, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final boolean isPlayerVisibleAdvised(PlayerFragment fragment, JoinPoint joinPoint) throws Throwable {
        return Conversions.booleanValue(isPlayerVisibleGuarded(fragment, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint));
    }

    static final void onPauseAdvised(PlayerFragment fragment, JoinPoint joinPoint) throws Throwable {
        onPauseGuarded(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setLoadingVisibilityAdvised(PlayerFragment fragment, boolean visible, JoinPoint joinPoint)
            throws Throwable {
        setLoadingVisibilityGuarded(fragment, visible, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void onStopAdvised(PlayerFragment fragment, JoinPoint joinPoint) {
        onStopGuarded(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setPlayerActiveAdvised(PlayerFragment fragment, boolean active, JoinPoint joinPoint) {
        setPlayerActiveGuarded(fragment, active, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void onDestroyViewAdvised(PlayerFragment fragment, JoinPoint joinPoint) throws Throwable {
        onDestroyViewGuarded(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void showControllerAdvised(PlayerFragment fragment, boolean show, JoinPoint joinPoint)
            throws Throwable {
        showControllerGuarded(fragment, show, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onDestroyAdvised(PlayerFragment fragment, JoinPoint joinPoint) throws Throwable {
        onDestroyGuarded(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setupControlsVisibilityAdvised(PlayerFragment fragment, boolean visible, JoinPoint joinPoint)
            throws Throwable {
        setupControlsVisibilityGuarded(fragment, visible, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void onDetachAdvised(PlayerFragment fragment, JoinPoint joinPoint) throws Throwable {
        onDetachGuarded(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void refreshPageAdvised(PlayerFragment fragment, JoinPoint joinPoint) throws Throwable {
        refreshPageGuarded(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void playNextAdvised(PlayerFragment fragment, JoinPoint joinPoint) {
        playNextGuarded(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void releaseAdvised(PlayerFragment fragment, JoinPoint joinPoint) throws Throwable {
        releaseGuarded(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void resetAdvised(PlayerFragment fragment, JoinPoint joinPoint) throws Throwable {
        resetGuarded(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas builds and the debug channel let exceptions through; all other builds catch them
    // and hand them to the crash reporter.
    private static final Object onActivityResultGuarded(PlayerFragment fragment, int requestCode, int resultCode,
            Intent intent, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
            throws Throwable {
        // The overseas test comes first, so an overseas build on the debug channel takes the first
        // branch. Both of the first two branches call the body directly, and any Throwable reaches
        // the caller.
        if (AppBaseInfoUtil.isOverSea()) {
            onActivityResultBody(fragment, requestCode, resultCode, intent, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onActivityResultBody(fragment, requestCode, resultCode, intent, proceedingJoinPoint);
        } else {
            try {
                // Any Throwable, Errors included, is printed, sent with the current activity stack
                // to CrashReporter and then dropped. The method returns null as if the body had
                // finished normally.
                onActivityResultBody(fragment, requestCode, resultCode, intent, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object setPageIndexGuarded(PlayerFragment fragment, int index, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Same three-way split as onActivityResultGuarded. Only the final branch catches, and it
        // reports with the same arguments.
        if (AppBaseInfoUtil.isOverSea()) {
            setPageIndexBody(fragment, index, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setPageIndexBody(fragment, index, proceedingJoinPoint);
        } else {
            try {
                setPageIndexBody(fragment, index, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object onCreateGuarded(PlayerFragment fragment, Bundle bundle, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            onCreateBody(fragment, bundle, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onCreateBody(fragment, bundle, proceedingJoinPoint);
        } else {
            try {
                onCreateBody(fragment, bundle, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object onViewCreatedGuarded(PlayerFragment fragment, View view, Bundle bundle,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            // The view and bundle reach the body only as arguments of the body call. The body
            // proceeds through the ProceedingJoinPoint, which holds the original values.
            onViewCreatedBody(fragment, view, bundle, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onViewCreatedBody(fragment, view, bundle, proceedingJoinPoint);
        } else {
            try {
                onViewCreatedBody(fragment, view, bundle, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object onClickGuarded(PlayerFragment fragment, View view, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            onClickBody(fragment, view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onClickBody(fragment, view, proceedingJoinPoint);
        } else {
            try {
                onClickBody(fragment, view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object onEventGuarded(PlayerFragment fragment, MGBaseEvent event, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            onEventBody(fragment, event, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onEventBody(fragment, event, proceedingJoinPoint);
        } else {
            try {
                onEventBody(fragment, event, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object scrollListByGuarded(PlayerFragment fragment, LinearLayoutManagerWrapper wrapper,
            float deltaY, int firstVisiblePosition, int lastVisiblePosition, int totalItemCount, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            // The list arguments are passed in the same order in all three branches, so the body
            // sees identical values whichever build runs.
            scrollListByBody(fragment, wrapper, deltaY, firstVisiblePosition, lastVisiblePosition, totalItemCount,
                    proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            scrollListByBody(fragment, wrapper, deltaY, firstVisiblePosition, lastVisiblePosition, totalItemCount,
                    proceedingJoinPoint);
        } else {
            try {
                scrollListByBody(fragment, wrapper, deltaY, firstVisiblePosition, lastVisiblePosition,
                        totalItemCount, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object scrollListToGuarded(PlayerFragment fragment, LinearLayoutManagerWrapper wrapper,
            int position, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            scrollListToBody(fragment, wrapper, position, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            scrollListToBody(fragment, wrapper, position, proceedingJoinPoint);
        } else {
            try {
                scrollListToBody(fragment, wrapper, position, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object playCategoryVideoGuarded(PlayerFragment fragment, CategoryBean categoryBean,
            PlayerVideoBean videoBean, boolean isFromAd, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            playCategoryVideoBody(fragment, categoryBean, videoBean, isFromAd, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            playCategoryVideoBody(fragment, categoryBean, videoBean, isFromAd, proceedingJoinPoint);
        } else {
            try {
                playCategoryVideoBody(fragment, categoryBean, videoBean, isFromAd, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object showCategoryListGuarded(PlayerFragment fragment, CategoryBean categoryBean,
            List list, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
            throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            showCategoryListBody(fragment, categoryBean, list, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showCategoryListBody(fragment, categoryBean, list, proceedingJoinPoint);
        } else {
            try {
                showCategoryListBody(fragment, categoryBean, list, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object updateVideoInfoGuarded(PlayerFragment fragment, PlayerInfoEntity.VideoInfo info,
            int playerState, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
            throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            updateVideoInfoBody(fragment, info, playerState, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            updateVideoInfoBody(fragment, info, playerState, proceedingJoinPoint);
        } else {
            try {
                updateVideoInfoBody(fragment, info, playerState, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object createDownloadInputParamsGuarded(PlayerFragment fragment,
            PlayerInfoEntity.VideoInfo info, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // On success the body's params are returned. A caught failure yields null, the same value
        // getDownloadParams gives for a null VideoInfo, so callers need a null check in either
        // case.
        InfoRender.DownloadInputParams params;
        if (AppBaseInfoUtil.isOverSea()) {
            params = createDownloadInputParamsBody(fragment, info, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            params = createDownloadInputParamsBody(fragment, info, proceedingJoinPoint);
        } else {
            try {
                params = createDownloadInputParamsBody(fragment, info, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                params = null;
            }
        }
        return params;
    }

    // Around-advice wrappers: overseas and debug builds let errors propagate,
    // other builds report them to the crash handler and carry on.

    private static final Object handleMsgEntityAdvice(PlayerFragment fragment, MsgEntity msgEntity, MsgResponseCallback callback,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // Same policy as the other guards: direct call for overseas and debug, and
        // catch-report-continue for every other build.
        if (AppBaseInfoUtil.isOverSea()) {
            handleMsgEntityBody(fragment, msgEntity, callback, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleMsgEntityBody(fragment, msgEntity, callback, proceedingJoinPoint);
        } else {
            try {
                handleMsgEntityBody(fragment, msgEntity, callback, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object bindDlnaPanelAdvice(PlayerFragment fragment, DeviceListHorizontalPanel panel, DLNALayer layer,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            bindDlnaPanelBody(fragment, panel, layer, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bindDlnaPanelBody(fragment, panel, layer, proceedingJoinPoint);
        } else {
            try {
                bindDlnaPanelBody(fragment, panel, layer, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object applyDownloadParamsAdvice(PlayerFragment fragment, InfoRender.DownloadInputParams downloadInputParams,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            applyDownloadParamsBody(fragment, downloadInputParams, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyDownloadParamsBody(fragment, downloadInputParams, proceedingJoinPoint);
        } else {
            try {
                applyDownloadParamsBody(fragment, downloadInputParams, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object playStringAtAdvice(PlayerFragment fragment, String str, int index, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            playStringAtBody(fragment, str, index, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            playStringAtBody(fragment, str, index, proceedingJoinPoint);
        } else {
            try {
                playStringAtBody(fragment, str, index, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object openUrlWithIndexAdvice(PlayerFragment fragment, String str, String str2, int index, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            openUrlWithIndexBody(fragment, str, str2, index, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            openUrlWithIndexBody(fragment, str, str2, index, proceedingJoinPoint);
        } else {
            try {
                openUrlWithIndexBody(fragment, str, str2, index, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object showDownloadDialogAdvice(PlayerFragment fragment, String str, String str2, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showDownloadDialogBody(fragment, str, str2, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showDownloadDialogBody(fragment, str, str2, proceedingJoinPoint);
        } else {
            try {
                showDownloadDialogBody(fragment, str, str2, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object toastExceptionInfoAdvice(PlayerFragment fragment, String str, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            toastExceptionInfoBody(fragment, str, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            toastExceptionInfoBody(fragment, str, proceedingJoinPoint);
        } else {
            try {
                toastExceptionInfoBody(fragment, str, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object refreshCatcherAdvice(PlayerFragment fragment, List list, int startCid, boolean isFullScreen, int itemSize, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            refreshCatcherBody(fragment, list, startCid, isFullScreen, itemSize, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            refreshCatcherBody(fragment, list, startCid, isFullScreen, itemSize, proceedingJoinPoint);
        } else {
            try {
                refreshCatcherBody(fragment, list, startCid, isFullScreen, itemSize, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object refreshEntriesAdvice(PlayerFragment fragment, Map map, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            refreshEntriesBody(fragment, map, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            refreshEntriesBody(fragment, map, proceedingJoinPoint);
        } else {
            try {
                refreshEntriesBody(fragment, map, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object refreshPlayerAdvice(PlayerFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            refreshPlayerBody(fragment, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            refreshPlayerBody(fragment, proceedingJoinPoint);
        } else {
            try {
                refreshPlayerBody(fragment, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object setFlagAdvice(PlayerFragment fragment, boolean flag, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            setFlagBody(fragment, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setFlagBody(fragment, flag, proceedingJoinPoint);
        } else {
            try {
                setFlagBody(fragment, flag, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object setVideoHeightAdvice(PlayerFragment fragment, int value, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            setVideoHeightBody(fragment, value, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setVideoHeightBody(fragment, value, proceedingJoinPoint);
        } else {
            try {
                setVideoHeightBody(fragment, value, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object setInitBundleAdvice(PlayerFragment fragment, Bundle bundle, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            setInitBundleBody(fragment, bundle, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setInitBundleBody(fragment, bundle, proceedingJoinPoint);
        } else {
            try {
                setInitBundleBody(fragment, bundle, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object presentCategoryAdvice(PlayerFragment fragment, CategoryBean categoryBean, List list, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            presentCategoryBody(fragment, categoryBean, list, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            presentCategoryBody(fragment, categoryBean, list, proceedingJoinPoint);
        } else {
            try {
                presentCategoryBody(fragment, categoryBean, list, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object onVideoStartedAdvice(PlayerFragment fragment, PlayerInfoEntity.VideoInfo videoInfo, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            onVideoStartedBody(fragment, videoInfo, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onVideoStartedBody(fragment, videoInfo, proceedingJoinPoint);
        } else {
            try {
                onVideoStartedBody(fragment, videoInfo, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object setChatRoomIdAdvice(PlayerFragment fragment, String chatRoomId, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            setChatRoomIdBody(fragment, chatRoomId, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setChatRoomIdBody(fragment, chatRoomId, proceedingJoinPoint);
        } else {
            try {
                setChatRoomIdBody(fragment, chatRoomId, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object setRecommendMapAdvice(PlayerFragment fragment, Map map, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            setRecommendMapBody(fragment, map, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setRecommendMapBody(fragment, map, proceedingJoinPoint);
        } else {
            try {
                setRecommendMapBody(fragment, map, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object isScrollableAdvice(PlayerFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // On a caught failure the boxed result is null rather than a Boolean. What the caller gets
        // then depends on how it unboxes the Object.
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(isScrollableBody(fragment, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(isScrollableBody(fragment, proceedingJoinPoint));
        } else {
            try {
                result = org.aspectj.runtime.internal.Conversions.booleanObject(isScrollableBody(fragment, proceedingJoinPoint));
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    private static final Object updateSwitchAdvice(PlayerFragment fragment, boolean flag, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            updateSwitchBody(fragment, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            updateSwitchBody(fragment, flag, proceedingJoinPoint);
        } else {
            try {
                updateSwitchBody(fragment, flag, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object setVideoPositionTypeAdvice(PlayerFragment fragment, int videoPositionType, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            setVideoPositionTypeBody(fragment, videoPositionType, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setVideoPositionTypeBody(fragment, videoPositionType, proceedingJoinPoint);
        } else {
            try {
                setVideoPositionTypeBody(fragment, videoPositionType, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object handleBundleAdvice(PlayerFragment fragment, Bundle bundle, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleBundleBody(fragment, bundle, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleBundleBody(fragment, bundle, proceedingJoinPoint);
        } else {
            try {
                handleBundleBody(fragment, bundle, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object selectCategoryAdvice(PlayerFragment fragment, CategoryBean categoryBean, List list, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            selectCategoryBody(fragment, categoryBean, list, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            selectCategoryBody(fragment, categoryBean, list, proceedingJoinPoint);
        } else {
            try {
                selectCategoryBody(fragment, categoryBean, list, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object updateVideoInfoAdvice(PlayerFragment fragment, PlayerInfoEntity.VideoInfo videoInfo, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            updateVideoInfoBody(fragment, videoInfo, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            updateVideoInfoBody(fragment, videoInfo, proceedingJoinPoint);
        } else {
            try {
                updateVideoInfoBody(fragment, videoInfo, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object resetStateAdvice(PlayerFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            resetStateBody(fragment, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            resetStateBody(fragment, proceedingJoinPoint);
        } else {
            try {
                resetStateBody(fragment, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object applyModeAdvice(PlayerFragment fragment, boolean flag, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyModeBody(fragment, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyModeBody(fragment, flag, proceedingJoinPoint);
        } else {
            try {
                applyModeBody(fragment, flag, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object loadCategoryListAdvice(PlayerFragment fragment, CategoryBean categoryBean, List list, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            loadCategoryListBody(fragment, categoryBean, list, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            loadCategoryListBody(fragment, categoryBean, list, proceedingJoinPoint);
        } else {
            try {
                loadCategoryListBody(fragment, categoryBean, list, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object checkStateAdvice(PlayerFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // As in isScrollableAdvice, only the success paths box a real Boolean. The catch branch
        // leaves null.
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(checkStateBody(fragment, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(checkStateBody(fragment, proceedingJoinPoint));
        } else {
            try {
                result = org.aspectj.runtime.internal.Conversions.booleanObject(checkStateBody(fragment, proceedingJoinPoint));
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    private static final Object setEnabledAdvice(PlayerFragment fragment, boolean flag, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            setEnabledBody(fragment, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setEnabledBody(fragment, flag, proceedingJoinPoint);
        } else {
            try {
                setEnabledBody(fragment, flag, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object dispatchUpdateAdvice(PlayerFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            dispatchUpdateBody(fragment, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            dispatchUpdateBody(fragment, proceedingJoinPoint);
        } else {
            try {
                dispatchUpdateBody(fragment, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object setTopPlayShowAdvice(PlayerFragment fragment, boolean isTopPlayShow, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            setTopPlayShowBody(fragment, isTopPlayShow, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setTopPlayShowBody(fragment, isTopPlayShow, proceedingJoinPoint);
        } else {
            try {
                setTopPlayShowBody(fragment, isTopPlayShow, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
    /**
     * Set back to false in onStart, onResume and onPause. Nothing in this class sets it to true.
     */
    boolean isBusy = false;


    /**
     * The layout returned here must provide vpvPlayer and flPlayerCenter for onInitializeUI and
     * fl_container for the download list.
     */
    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_player;
    }

    /**
     * Reads the video from the arguments (VodPlayerPageActivity puts videoid, plid, clipid, ...),
     * builds the player centre in the fragment's player box and attaches its layers;
     * onInitializeData then starts the video.
     */
    @Override
    @WithTryCatchRuntime
    public void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        // processBundle runs before the layers are built, so the ids are ready when
        // onInitializeData calls startPlay. Any Throwable, checked ones included, is wrapped in a
        // RuntimeException so the override keeps its signature.
        try {
            processBundle(getArguments());
            verticalPageView = (VerticalPageView) contentView.findViewById(R.id.vpvPlayer);
            // The centre is placed in the flPlayerCenter frame of this fragment's own view and
            // bound to the hosting activity.
            playerCenter = new PlayerCenter(getActivity(), (FrameLayout) contentView.findViewById(R.id.flPlayerCenter), false);
            mPlayerLayer = new PlayerLayer();
            mControlLayer = new ControlLayer();
            // The share handler is set on the control layer before initPlayCenter adds that layer
            // to the centre.
            mControlLayer.setShareFilmInterface(mShareFilmInterface);
            adLayer = new AdLayer();
            mBarrageLayer = new BarrageLayer();
            // The layers must all exist before this call, because initPlayCenter adds them and the
            // audio-focus listener it installs reaches into mPlayerLayer and adLayer.
            initPlayCenter(contentView);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Attaches the layers under the names their messages are sent to ("player", "barrage", "ad",
     * "control"), bottom to top, and takes the centre's messages for the page. The bullet-comment
     * layer follows the player's frames for its masks.
     */
    @WithTryCatchRuntime
    private void initPlayCenter(View view) throws Throwable {
        playerCenter.addLayer(mPlayerLayer, "player");
        playerCenter.addLayer(mBarrageLayer, "barrage");
        // Must follow the player layer's creation, since getPlayerCore is read from it. The
        // barrage layer keeps that core for its own work.
        mBarrageLayer.setPlayerCore(mPlayerLayer.getPlayerCore());
        playerCenter.addLayer(adLayer, "ad");
        playerCenter.addLayer(mControlLayer, "control");
        playerCenter.setExternalMsgHandler(PlayerFragment.this);
        // Runs last, after every layer is attached, so the multi-window callback and the focus
        // listener find mPlayerLayer, its dispatcher and adLayer in place.
        handleMultiWindowModeCompat();
    }

    /**
     * The value is written into the control data first, because changeBrightness applies what it
     * finds there.
     */
    public void setScreenBright(float screenBright) {
        mControlLayer.mControlData.mScreenBright = screenBright;
        mControlLayer.changeBrightness();
    }

    /**
     * In multi-window mode a window-size change resizes the video to the window, as the
     * "change_video_state_in_multi_window_mode" message does, and re-lays the bullet comments.
     */
    private static class PlayerMultiWindowCallback extends MultiWindowManager.AbstractMultiWindowModeCallback {
        /**
         * Held weakly so that the manager's registered callback does not keep a finished fragment
         * alive. Each callback call first checks that the referent still exists.
         */
        private final WeakReference<PlayerFragment> mFragment;

        PlayerMultiWindowCallback(PlayerFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onConfigurationChanged() {
            PlayerFragment fragment = mFragment.get();
            // Acts only while the fragment is alive, the centre has a root view and the app is
            // still in multi-window mode. Otherwise the configuration change is ignored.
            if (fragment != null && fragment.playerCenter != null && fragment.playerCenter.mRootView != null
                    && MultiWindowManager.getInstance().isInMultiWindowMode()) {
                MultiWindowManager.getInstance().changeVideoSize(fragment.playerCenter.mRootView);
                fragment.mPlayerLayer.mMsgDispatcher.notifyChangeBarrageLines();
            }
        }
    }

    @WithTryCatchRuntime
    private void handleMultiWindowModeCompat() throws Throwable {
        // Each call registers a new callback that holds this fragment weakly. The callback resizes
        // the video on configuration changes.
        MultiWindowManager.getInstance().addMultiWindowModeCallback(new PlayerMultiWindowCallback(this));

        // Uses the application context, so the AudioManager is not tied to the activity's
        // lifetime.
        mAudioManager = (AudioManager) BaseApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {

            audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    MLog.d("00", "PlayerFragment", "onAudioFocusChange:" + Integer.toHexString(focusChange));
                    // Only permanent and transient loss pause playback. A can-duck loss leaves
                    // playback running, and a later gain does not resume it.
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        // The ad flag picks the target, so an ad in progress is paused through
                        // adLayer and the main player is not touched.
                        if (mPlayerLayer.mPlayerData.isAdRunning) {
                            adLayer.pausePlay();
                        } else {
                            mPlayerLayer.pause();
                        }
                    }
                }
            };
            // API 26 and later use the builder, with the listener attached to the request. The
            // request is kept so that onStart re-requests and onStopBody abandons the same object.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioFocusRequest audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setOnAudioFocusChangeListener(audioFocusListener).setFocusGain(AudioManager.AUDIOFOCUS_GAIN).build();
                mAudioManager.requestAudioFocus(audioFocusRequest);
                this.audioFocusRequest = audioFocusRequest;
            } else {
                // Older releases use the listener form on STREAM_MUSIC with AUDIOFOCUS_GAIN.
                // onStart repeats this call, and onStopBody abandons it with the same listener.
                mAudioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        MLog.i("00", "PlayerFragment", "onInitializeData");
        // Starts the video with the ids, start millis, page id and pre value gathered by
        // processBundle. The other arguments are fixed values passed as they stand.
        playerCenter.startPlay(mVideoId, mClipId, mPlId, -1, mPlayMillis, 1, mPageId, mPre);
    }

    @WithTryCatchRuntime
    public boolean canScrollPlayer() throws Throwable {
        // Despite its name, the local is true when playback is stopped. That covers an ad that is
        // neither complete nor playing, a rendered video whose player is not playing, or, before
        // anything renders, a shown free-flow or VIP view. Example: an ad paused midway gives
        // true, and the method then returns true only if isLoading has not locked the height and
        // no DLNA cast is active.
        boolean isPlaying;
        if (mPlayerLayer.mPlayerData.isAdRunning) {
            isPlaying = (!adLayer.primaryPlayer.isCompletion() && !adLayer.primaryPlayer.isPlaying());
        } else if (mPlayerLayer.mPlayerData.isVideoRendered) {
            isPlaying = !mPlayerLayer.mImgoPlayer.isPlaying();
        } else {
            isPlaying = mPlayerLayer.mPlayerData.isFreeViewShow || mPlayerLayer.mPlayerData.isVipShow;
        }
        return isPlaying && !isHeightLocked && !isDLNAing();
    }

    @Override
    public void notifyWifi() {
    }

    @WithTryCatchRuntime
    final void resumePlay() {
        // Plays only after PlayerData reports the video rendered. Before that, the call is
        // ignored.
        if (mPlayerLayer.mPlayerData.isVideoRendered) {
            mPlayerLayer.play();
        }
    }

    @WithTryCatchRuntime
    public boolean backPressed() {
        // Returns whatever PlayerData.pressBackKey reports. The caller uses that to decide whether
        // it still has to handle back itself.
        return mPlayerLayer.mPlayerData.pressBackKey();
    }

    @WithTryCatchRuntime
    public void showFullScreenDownload() throws Throwable {
        // The default tip is used by every path that cannot open the list and has no text of its
        // own.
        String defaultTip = mContext.getString(com.rallerel.imgo.activity.R.string.video_can_not_download);
        PlayerInfoEntity.VideoInfo videoInfo = mPlayerLayer.mPlayerData.mVideoInfo;
        if (videoInfo != null) {
            // The list opens only when downloadable is 1 and tips exist. Tag 9000 opens it, tag
            // 1001 shows the member dialog when attached, and any other tag toasts its tips or the
            // default. Example: downloadable 1 with tag 1001 and empty tips shows the dialog with
            // the default tip as its title.
            if (1 == videoInfo.downloadable && videoInfo.downloadTips != null) {
                //分集显示
                if (videoInfo.downloadTips.tag == 9000) {
                    InfoRender.DownloadInputParams downLoadInputParams = getDownloadParams(videoInfo);
                    // A null params object, which getDownloadParams or its guard can return, falls
                    // back to the default toast instead of opening an empty list.
                    if (downLoadInputParams != null) {
                        showFullScreenDownload(downLoadInputParams);
                    } else {
                        ToastUtil.showToastShort(defaultTip);
                    }
                    //VIP限制
                } else if (videoInfo.downloadTips.tag == 1001) {
                    if (getActivity() != null) {
                        showVipDownloadDialog(TextUtils.isEmpty(videoInfo.downloadTips.tips) ? defaultTip : videoInfo.downloadTips.tips);
                    }
                    // other tips
                } else {
                    ToastUtil.showToastShort(TextUtils.isEmpty(videoInfo.downloadTips.tips) ? defaultTip : videoInfo.downloadTips.tips);
                }
            } else {
                // Not downloadable, or no tips object: the tips text is toasted when present,
                // otherwise the default.
                ToastUtil.showToastShort(videoInfo.downloadTips != null && !TextUtils.isEmpty(videoInfo.downloadTips.tips) ? videoInfo.downloadTips.tips : defaultTip);
            }
        } else {
            ToastUtil.showToastShort(defaultTip);
        }
    }

    @WithTryCatchRuntime
    void showVipDownloadDialog(String message) {
        CommonExceptionDialog exceptionDialog;
        // The dialog is not kept in a field. Only its own listener can dismiss it, and build ends
        // the chain.
        exceptionDialog = new CommonExceptionDialog(getActivity());
        exceptionDialog.setExceptionTitle(message)
                .setLeftButton(com.rallerel.imgo.activity.R.string.cancel_str)
                .setRightButton(com.cyvenor.live.R.string.ok_str)
                // Left dismisses; right dismisses and opens the member purchase page (PlayerFragment$7).
                .setOnButtonClickedListener(new PlayerFragment$7(this, exceptionDialog, exceptionDialog)).build();
    }

    @WithTryCatchRuntime
    private void showFullScreenDownload(InfoRender.DownloadInputParams downloadParams) throws Throwable {
        Bundle args = new Bundle();
        // The list fragment reads these keys. They carry the ids, page count, data type, play
        // priority and first-level id, all taken from the params object.
        args.putBoolean("extra_from_vod", true);
        args.putInt("extra_index", downloadParams.pageCount);
        args.putInt("extra_type", downloadParams.dataType);
        args.putString("extra_videoid", downloadParams.videoId);
        args.putString("extra_clipId", downloadParams.clipId);
        args.putString("extra_plId", downloadParams.plId);
        args.putString("extra_play_priority", downloadParams.playPriority);
        args.putString("extra_fstlvlId", downloadParams.fstlvlId);
        // extra_rootid depends on the data type: 1 uses clipId, 3 uses plId, and any other type
        // puts no root id at all.
        if (downloadParams.dataType == 1) {
            args.putString("extra_rootid", downloadParams.clipId);
        } else if (downloadParams.dataType == 3) {
            args.putString("extra_rootid", downloadParams.plId);
        }

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // sScreenMode above 1 means the portrait half screen (2) or portrait full screen (3) set
        // by this class, so the portrait list slides up from the bottom. Modes 0 and 1 slide in
        // the landscape list from the right.
        if (PlayerCenter.sScreenMode > 1) {
            downloadListFragment = new PortraitDownloadListFragment();
            ft.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
        } else {
            downloadListFragment = new FullScreenDownloadListFragment();
            ft.setCustomAnimations(com.rallerel.imgo.activity.R.anim.fragment_slide_in_right, com.rallerel.imgo.activity.R.anim.fragment_slide_out_left);
        }
        // With fragmentListener set to this, the list can close itself through
        // removeDownloadFragment.
        downloadListFragment.fragmentListener = this;
        // Grid mode is on only for display type 2. Every other display type gets the plain list.
        downloadListFragment.isGridMode = downloadParams.displayType == 2;
        downloadListFragment.setArguments(args);
        // replace swaps out whatever is in fl_container, and addToBackStack lets back pop it.
        // commitAllowingStateLoss avoids an IllegalStateException after state is saved, at the
        // cost of losing the change if the state is restored.
        ft.replace(R.id.fl_container, downloadListFragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    @Override
    @WithTryCatchRuntime
    public void onStart() {
        MLog.i("00", "PlayerFragment", "onStart");
        super.onStart();
        isBusy = false;
        // The null check covers a centre that onInitializeUI has not built yet. onResume and
        // onPause have no such check.
        if (playerCenter != null) {
            try {
                playerCenter.onStart();
            } catch (Throwable throwable) {
                // rethrow$ passes a checked Throwable from onStart out unchanged, without a throws
                // clause on the override.
                throw rethrow$(throwable);
            }
        }
        // Audio focus is released on every stop, so it is requested again here.
        if (mAudioManager != null && audioFocusListener != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && audioFocusRequest instanceof AudioFocusRequest) {
                mAudioManager.requestAudioFocus((AudioFocusRequest) audioFocusRequest);
            } else {
                mAudioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onResume() {
        MLog.i("00", "PlayerFragment", "onResume");
        super.onResume();
        isBusy = false;
        // Requires onInitializeUI to have created the centre, which is called without a null
        // check.
        try {
            playerCenter.onResume();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
        // Portrait full screen (mode 3) re-applies the full-screen window mode when the page comes
        // back, so the system bars stay hidden.
        if (PlayerCenter.sScreenMode == 3) {
            ScreenUtil.toggleFullScreenMode((Activity) getContext(), true);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onPause() {
        MLog.i("00", "PlayerFragment", "onPause");
        super.onPause();
        isBusy = false;
        try {
            // Only forwards to the centre. Audio focus is kept until onStop.
            playerCenter.onPause();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }


    @WithTryCatchRuntime
    private void processBundle(Bundle bundle) throws Throwable {
        // A null Bundle leaves every field at its default, so startPlay then gets empty ids, 0
        // millis and a null pre value.
        if (bundle == null) {
            return;
        }
        mVideoId = bundle.getString("videoid");
        mPlId = bundle.getString("plid");
        mClipId = bundle.getString("clipid");
        // getInt with a default of 0 starts from the beginning when no position is given.
        mPlayMillis = bundle.getInt("play_millis", 0);
        mFpa = bundle.getString("report_fpa");
        mModuleId = bundle.getString("moduleid");
        mDateNo = bundle.getString("datano");

        isFromImmersive = bundle.getBoolean("from_immersive", false);
        isFromOffline = bundle.getBoolean("from_offline", false);
        // The module id is also written to the shared ReportParamsManager, so reports made
        // elsewhere see this page's channel module.
        ReportParamsManager.getInstance().mChannelModuleId = mModuleId;
        loadPageInfo(bundle);
    }

    private void loadPageInfo(Bundle bundle) {
        try {
            // Its own try prints and ignores a failure reading the page id or pre value, leaving
            // the fields processBundle already set intact.
            mPageId = bundle.getString("pageId");
            mPre = bundle.getString("pre");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void removeDownloadFragment() {
        // Returns early when there is no list, it is destroyed or not visible, or the activity is
        // gone or finishing. A hide message therefore does nothing when no list is showing.
        if (downloadListFragment == null || downloadListFragment.isDestroyed() || !downloadListFragment.isVisible()) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Picks the same animation pair that showFullScreenDownload used for the current screen
        // mode.
        if (PlayerCenter.sScreenMode > 1) {
            ft.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
        } else {
            ft.setCustomAnimations(com.rallerel.imgo.activity.R.anim.fragment_slide_in_right, com.rallerel.imgo.activity.R.anim.fragment_slide_out_left);
        }
        ft.remove(downloadListFragment);
        // commitAllowingStateLoss lets the removal go through even after state has been saved.
        ft.commitAllowingStateLoss();
        // After the list closes, the page-view source is reported again with mCpn, if a report
        // proxy exists.
        if (mPlayerLayer.mPlayerData.mVodReportProxy != null) {
            mPlayerLayer.mPlayerData.mVodReportProxy.sendPVsource(mCpn);
        }
    }

    @Nullable
    @WithTryCatchRuntime
    private InfoRender.DownloadInputParams getDownloadParams(PlayerInfoEntity.VideoInfo videoInfo) throws Throwable {
        // Returns null for a null VideoInfo. Otherwise it combines the fragment's module type and
        // display type with the video's ids, page count and first-level id.
        InfoRender.DownloadInputParams downloadParams = null;
        if (videoInfo != null) {
            downloadParams = new InfoRender.DownloadInputParams();
            downloadParams.dataType = mDataType;
            downloadParams.displayType = displayType;
            downloadParams.clipId = videoInfo.clipId;
            downloadParams.videoId = videoInfo.videoId;
            downloadParams.plId = videoInfo.plId;
            downloadParams.pageCount = videoInfo.pageCount;
            downloadParams.fstlvlId = videoInfo.fstlvlId;
            // An empty playPriority stays an empty string. Any other value is converted by
            // BigDataReporter.playPriority2ptOrCpn before it reaches the list arguments.
            downloadParams.playPriority = TextUtils.isEmpty(videoInfo.playPriority) ? "" :
                    BigDataReporter.playPriority2ptOrCpn(videoInfo.playPriority);
        }
        return downloadParams;
    }
    /**
     * Set true by onStopBody and onDestroyViewBody. Nothing in this class sets it back to false.
     */
    boolean mStopped;

    /**
     * Static because OnStopClosure calls it with the fragment as an argument. For that reason it
     * reaches the superclass through super$onStop rather than super.
     */
    private static final void onStopBody(PlayerFragment fragment, JoinPoint joinPoint) throws Throwable {
        MLog.i("00", "PlayerFragment", "onStop");
        // The superclass stop runs first, then the flag is set and the centre is stopped.
        fragment.super$onStop();
        fragment.mStopped = true;
        fragment.playerCenter.onStop();
        // Abandoning focus here pairs with the request in onStart, so focus is held only while the
        // fragment is started. A null manager skips both.
        if (fragment.mAudioManager != null) {
            // Release audio focus the same way it was requested
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && fragment.audioFocusRequest instanceof AudioFocusRequest) {
                fragment.mAudioManager.abandonAudioFocusRequest((AudioFocusRequest) fragment.audioFocusRequest);
            } else {
                fragment.mAudioManager.abandonAudioFocus(fragment.audioFocusListener);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onStop() {
        try {
            // The state array {this, JoinPoint} must match the indices OnStopClosure.run reads. A
            // new JoinPoint is made from ajc$tjp_16 on every call, and whatever excuteWithTryCatch
            // lets through is rethrown unchanged.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new OnStopClosure(new Object[]{this, Factory.makeJP(ajc$tjp_16, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void onDestroyViewBody(PlayerFragment fragment, JoinPoint joinPoint) {
        // Does not release the centre or the layers. That happens in releaseLayer, which calls
        // playerCenter.onDestroy.
        MLog.i("00", "PlayerFragment", "onDestroyView");
        fragment.super$onDestroyView();
        fragment.mStopped = true;
    }

    @Override
    @WithTryCatchRuntime
    public void onDestroyView() {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new OnDestroyViewClosure(new Object[]{this, Factory.makeJP(ajc$tjp_17, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void onSaveInstanceStateBody(PlayerFragment fragment, Bundle outState, JoinPoint joinPoint) throws Throwable {
        // The centre writes its state into outState before the superclass saves, so both end up in
        // the same bundle.
        fragment.playerCenter.onSaveInstanceState(outState);
        fragment.super$onSaveInstanceState(outState);
    }
    
    @Override
    @WithTryCatchRuntime
    public void onSaveInstanceState(Bundle outState) {
        try {
            // outState is both the join point's argument and state[1]. SaveStateClosure reads it
            // from the state array, not from the join point.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SaveStateClosure(new Object[]{this, outState, Factory.makeJP(ajc$tjp_18, this, this, outState)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void isPlayLastOneBody(PlayerFragment fragment, boolean isLastOne, JoinPoint joinPoint) {
        // PlayerData's isLastOne setter receives the flag directly. The public wrapper boxes it
        // with Conversions.booleanObject, because closure state holds only Objects.
        fragment.mPlayerLayer.mPlayerData.isLastOne(isLastOne);
    }

    @Override
    @WithTryCatchRuntime
    public void isPlayLastOne(boolean isLastOne) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new PlayLastOneClosure(new Object[]{this, Conversions.booleanObject(isLastOne), Factory.makeJP(ajc$tjp_19, this, this, Conversions.booleanObject(isLastOne))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void isPlayFirstOneBody(PlayerFragment fragment, boolean isFirstOne, JoinPoint joinPoint) {
        // Mirrors isPlayLastOneBody for the first item of the list.
        fragment.mPlayerLayer.mPlayerData.isFirstOne(isFirstOne);
    }

    @Override
    @WithTryCatchRuntime
    public void isPlayFirstOne(boolean isFirstOne) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new PlayFirstOneClosure(new Object[]{this, Conversions.booleanObject(isFirstOne), Factory.makeJP(ajc$tjp_20, this, this, Conversions.booleanObject(isFirstOne))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void setRelativeInfoBody(PlayerFragment fragment, String relativeId, int relative_dt, JoinPoint joinPoint) {
        // Both relative values are stored directly on PlayerData, overwriting any earlier pair.
        fragment.mPlayerLayer.mPlayerData.mRelativeId = relativeId;
        fragment.mPlayerLayer.mPlayerData.mRelativeDt = relative_dt;
    }

    @Override
    @WithTryCatchRuntime
    public void setRelativeInfo(String relativeId, int relative_dt) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new RelativeInfoClosure(new Object[]{this, relativeId, Conversions.intObject(relative_dt), Factory.makeJP(ajc$tjp_21, this, this, relativeId, Conversions.intObject(relative_dt))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void currentListBody(PlayerFragment fragment, CategoryBean channel, List list, JoinPoint joinPoint)
            throws Throwable {
        // Passes the list to the auth task's currentList with false as the third argument.
        fragment.mPlayerLayer.mPlayerData.mPlayerAuthTask.currentList(channel, list, false);
    }

    @Override
    @WithTryCatchRuntime
    public void currentList(CategoryBean channel, List<PlayerVideoBean> list) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new CurrentListClosure(new Object[]{this, channel, list, Factory.makeJP(ajc$tjp_22, this, this, channel, list)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void selectionListBody(PlayerFragment fragment, CategoryBean channel, List list, JoinPoint joinPoint)
            throws Throwable {
        // Reads dataType from channel, so a null channel throws inside the aspect rather than in
        // the caller.
        fragment.mPlayerLayer.mPlayerData.mPlayerAuthTask.updateList(channel, list, channel.dataType);
    }

    @Override
    @WithTryCatchRuntime
    public void selectionList(CategoryBean channel, List<PlayerVideoBean> list) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SelectionListClosure(new Object[]{this, channel, list, Factory.makeJP(ajc$tjp_23, this, this, channel, list)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void videoInfoFailedBody(PlayerFragment fragment, int state, JoinPoint joinPoint) {
        // The failure state is not forwarded. The control layer only receives a bare
        // "video_info_failed" message sent from the player layer.
        fragment.playerCenter.dispatchMsg(fragment.mPlayerLayer, new MsgEntity("video_info_failed"), "control", null);
    }

    @Override
    @WithTryCatchRuntime
    public void videoInfoFailed(int state) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new VideoInfoFailedClosure(new Object[]{this, Conversions.intObject(state), Factory.makeJP(ajc$tjp_24, this, this, Conversions.intObject(state))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void selectionMoreDataBody(PlayerFragment fragment, List list, int count, boolean hasMore, int startPos, JoinPoint joinPoint) {
        // Goes straight through the player layer's dispatcher, not through the centre.
        fragment.mPlayerLayer.mMsgDispatcher.msgSelectionMoreList(list, count, hasMore, startPos);
    }

    @Override
    @WithTryCatchRuntime
    public void selectionMoreData(List<PlayerVideoBean> list, int count, boolean hasMore, int startPos) {
        try {
            // Four arguments use makeJP's Object[] form, since the Factory overloads take at most
            // two separate arguments. The closure state keeps the same order: list, count,
            // hasMore, startPos.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SelectionMoreDataClosure(new Object[]{this, list, Conversions.intObject(count), Conversions.booleanObject(hasMore), Conversions.intObject(startPos), Factory.makeJP(ajc$tjp_25, this, this, new Object[]{list, Conversions.intObject(count), Conversions.booleanObject(hasMore), Conversions.intObject(startPos)})}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void nextListBody(PlayerFragment fragment, CategoryBean channel, List list, JoinPoint joinPoint)
            throws Throwable {
        // nextList and preList each hand their list to the matching auth-task update, so the next
        // and previous play lists are kept apart.
        fragment.mPlayerLayer.mPlayerData.mPlayerAuthTask.updateNextPlayListData(channel, list);
    }

    @Override
    @WithTryCatchRuntime
    public void nextList(CategoryBean channel, List<PlayerVideoBean> list) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new NextListClosure(new Object[]{this, channel, list, Factory.makeJP(ajc$tjp_26, this, this, channel, list)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void preListBody(PlayerFragment fragment, CategoryBean channel, List list, JoinPoint joinPoint)
            throws Throwable {
        fragment.mPlayerLayer.mPlayerData.mPlayerAuthTask.updatePrePlayListData(channel, list);
    }

    @Override
    @WithTryCatchRuntime
    public void preList(CategoryBean channel, List<PlayerVideoBean> list) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new PreListClosure(new Object[]{this, channel, list, Factory.makeJP(ajc$tjp_27, this, this, channel, list)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void bothListBody(PlayerFragment fragment, JoinPoint joinPoint) throws Throwable {
        // Only notifies the auth task. No list is passed.
        fragment.mPlayerLayer.mPlayerData.mPlayerAuthTask.bothList();
    }

    @Override
    @WithTryCatchRuntime
    public void bothList() {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new BothListClosure(new Object[]{this, Factory.makeJP(ajc$tjp_28, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void doPlayNextBody(PlayerFragment fragment, CategoryBean channel, PlayerVideoBean item, boolean isFlowPlay,
            JoinPoint joinPoint) throws Throwable {
        // The report proxy's flow-play flag is cleared before the item starts. The isFlowPlay
        // argument still reaches innerPlay as its last value.
        if (fragment.mPlayerLayer.mPlayerData.mVodReportProxy != null) {
            fragment.mPlayerLayer.mPlayerData.mVodReportProxy.setFlowPlay(false);
        }
        fragment.mPlayerLayer.mPlayerData.mPlayerAuthTask.innerPlay(channel, item, false, isFlowPlay);
    }

    @Override
    @WithTryCatchRuntime
    public void doPlayNext(@NonNull CategoryBean channel, @NonNull PlayerVideoBean item, boolean isFlowPlay) {
        try {
            // Three arguments again use the Object[] form of makeJP. The closure state keeps them
            // in the order channel, item, boxed isFlowPlay.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new PlayNextClosure(new Object[]{this, channel, item, Conversions.booleanObject(isFlowPlay), Factory.makeJP(ajc$tjp_29, this, this, new Object[]{channel, item, Conversions.booleanObject(isFlowPlay)})}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void doSetVideoInfoEntityBody(PlayerFragment fragment, PlayerInfoEntity.VideoInfo videoInfo, int videoType,
            JoinPoint joinPoint) throws Throwable {
        // The order matters. PlayerData is updated with the report values first, then the info is
        // cached, and then the chat-room lookup and the credits check run on the same info object.
        fragment.mPlayerLayer.mPlayerData.updateVideoInfo(videoInfo, videoType, fragment.mFpa, fragment.mModuleId,
                fragment.mDateNo);
        fragment.mVideoInfo = videoInfo;
        fragment.loadChatRoomInfo(videoInfo);
        fragment.checkNoahCredits(videoInfo);
    }

    @Override
    @WithTryCatchRuntime
    public void doSetVideoInfoEntity(PlayerInfoEntity.VideoInfo videoInfo, int videoType) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new VideoInfoEntityClosure(new Object[]{this, videoInfo, Conversions.intObject(videoType), Factory.makeJP(ajc$tjp_30, this, this, videoInfo, Conversions.intObject(videoType))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }


    @Override
    public void setModuleType(int block, int dataType) {
        // The values are only stored. They take effect the next time getDownloadParams builds
        // params.
        this.displayType = block;
        this.mDataType = dataType;
    }

    @Override
    public void startPlayFeed() {
    }

    private static final void feedPlayingBody(PlayerFragment fragment, boolean isPause, JoinPoint joinPoint) throws Throwable {
        // Skipped while casting over DLNA. Otherwise "msg_outside_playing" carries the flag with a
        // null target and callback.
        if (!fragment.isDLNAing()) {
            fragment.playerCenter.dispatchMsgFromOutSide(new MsgEntity("msg_outside_playing", isPause), null, null);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void feedPlaying(boolean isPause) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new FeedPlayingClosure(new Object[]{this, Conversions.booleanObject(isPause), Factory.makeJP(ajc$tjp_31, this, this, Conversions.booleanObject(isPause))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void notifyLockOrientationBody(PlayerFragment fragment, boolean isLock, JoinPoint joinPoint) {
        // The top player always keeps the orientation locked
        boolean lock = fragment.mPlayerLayer.mPlayerData.isTopPlayShow ? true : isLock;
        // Example: with the top play bar showing, isLock false still sends "orientation_lock".
        // With the bar hidden, the argument chooses the message.
        fragment.playerCenter.handleMsg(new MsgEntity(lock ? "orientation_lock" : "orientation_unlock"), null);
    }

    @Override
    @WithTryCatchRuntime
    public void notifyLockOrientation(boolean isLock) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new LockOrientationClosure(new Object[]{this, Conversions.booleanObject(isLock), Factory.makeJP(ajc$tjp_32, this, this, Conversions.booleanObject(isLock))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void onVideoEntityBody(PlayerFragment fragment, Map videoEntityMap, JoinPoint joinPoint) {
        // The map is stored on PlayerData as given.
        fragment.mPlayerLayer.mPlayerData.setVideoEntity(videoEntityMap);
    }

    @Override
    @WithTryCatchRuntime
    public void onVideoEntity(Map<CategoryBean, PlayerVideoEntity.VideoRecommendInfo> videoEntityMap) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new VideoEntityClosure(new Object[]{this, videoEntityMap, Factory.makeJP(ajc$tjp_33, this, this, videoEntityMap)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void onRecommendEntityBody(PlayerFragment fragment, Map recommendEntityMap, JoinPoint joinPoint) {
        fragment.mPlayerLayer.mPlayerData.setRecommendEntity(recommendEntityMap);
    }

    @Override
    @WithTryCatchRuntime
    public void onRecommendEntity(Map<CategoryBean, PlayerRecommendEntity> recommendEntityMap) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new RecommendEntityClosure(new Object[]{this, recommendEntityMap, Factory.makeJP(ajc$tjp_34, this, this, recommendEntityMap)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void onActivityResultBody(PlayerFragment fragment, int requestCode, int resultCode, Intent data, JoinPoint joinPoint)
            throws Throwable {
        // Forwards the result to PlayerData. The public onActivityResult below does its own
        // handling.
        fragment.mPlayerLayer.mPlayerData.onActivityResult(requestCode, resultCode, data);
    }


	@Override
	@WithTryCatchRuntime
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request codes close the hosting activity when the child returns
		// RESULT_CODE_EXIT_PLAY. Any other code or result is ignored after the superclass call.
		switch (requestCode) {
			case PlayerConstants.REQUEST_CODE_DOWNLOAD:
				if (resultCode == PlayerConstants.RESULT_CODE_EXIT_PLAY) {
					mActivity.finish();
				}
				break;
			case PlayerConstants.REQUEST_CODE_CHANNEL_PK:
				if (resultCode == PlayerConstants.RESULT_CODE_EXIT_PLAY) {
					mActivity.finish();
				}
				break;
			default:
				break;
		}
	}

	@Override
	@WithTryCatchRuntime
	public void scroll(final LinearLayoutManagerWrapper manager, final int dy) {
	}

	@Override
	public void infoScroll() {
	}

	@Override
	public void dispatchTouch() {
	}

	@Override
	public void finishSelf() {
		// Leaves the player through the centre's exit rather than finishing the activity directly.
		playerCenter.exit();
	}


	@WithTryCatchRuntime
	public void jumpByUrl(String url, String jumpAdUuid, int awayAppType) throws Throwable {
		// Returns early for an empty URL or a detached or destroyed fragment. Then, in order: an
		// app schema opens ImgoOpenActivity, a resolvable custom schema jumps to a third-party
		// app, an .apk URL asks to download, and anything else opens WebActivity. A custom schema
		// that nothing resolves is dropped silently.
		if (TextUtils.isEmpty(url) || getActivity() == null || isDestroyed()) {
			return;
		}
		if (StringUtils.isMGSchemaType(url)) {
			MGRouter router = new MGRouter.Builder().create("/mgtv/ImgoOpenActivity").withString("schema_url", url).build();
			router.open(getActivity());
		} else if (StringUtils.isCustomSchema(url)) {
			if (CommonUtil
					.getSchemaResolveInfo(url) != null) {
				// An awayAppType of 1 jumps at once. Any other value asks the user first.
				if (awayAppType == 1) {
					// 第三方schema，直接跳走
					CommonUtil.jumThirdApp(getActivity(),
							url);
				} else {
					// 第三方schema，弹框提示用户
					try {
						// Dialog construction failures are printed and ignored, so an ad click
						// cannot crash the page from here.
						final CommonExceptionDialog commonExceptionDialog = new CommonExceptionDialog(
								getActivity());
						commonExceptionDialog
								.setExceptionTitle(
										getActivity().getString(com.cyvenor.live.R.string.confim_leave_mgtv))
								.setLeftButton(
										com.cyvenor.live.R.string.reboot_app_dlg_btn_cancel)
								.setRightButton(
										com.cyvenor.live.R.string.reboot_app_dlg_btn_ok)
								.setDialogCanceledOnTouchOutside(true)
								.setOnButtonClickedListener(
										new CommonExceptionDialog.OnButtonClickedListener() {

											@Override
											public void onRightButtonClicked() {
												CommonUtil
														.jumThirdApp(
																getActivity(),
																url);
												commonExceptionDialog
														.dismiss();
											}

											@Override
											public void onLeftButtonClicked() {
												commonExceptionDialog
														.dismiss();
											}

										});
						commonExceptionDialog.build();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else if (StringUtils.isApkSuffixUrl(url)) {
			showDownloadDialog(url, jumpAdUuid);
		} else {
			// The web page receives the ad UUID and awayAppType and is marked as an ad with isad
			// true.
			MGRouter router = new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", url)
					.withString("adUUID", jumpAdUuid)
					.withInt("away_app_type", awayAppType)
					.withBoolean("isad", true).build();
			router.open(getActivity());
		}
	}

	@WithTryCatchRuntime
	private void showDownloadDialog(final String downloadUrl, final String jumpAdUuid) throws Throwable {
		// Only one download dialog exists at a time. A showing one is dismissed before the field
		// points to the new one.
		if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
			mDownloadDialog.dismiss();
		}
		// The listener below reads mDownloadDialog when a button is clicked, so it dismisses
		// whichever dialog the field holds at that moment.
		mDownloadDialog = new CommonExceptionDialog(getActivity());
		mDownloadDialog
				.setExceptionTitle(
						ImgoApplication.getContext().getString(com.cyvenor.live.R.string.confirm_download))
				.setLeftButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_cancel)
				.setRightButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_ok)
				.setDialogCanceledOnTouchOutside(true)
				.setOnButtonClickedListener(
						new CommonExceptionDialog.OnButtonClickedListener() {

							@Override
							public void onRightButtonClicked() {
								// The ad's apk goes to the app's apk downloader (named from the url).
								ApkDownloaderManager.getInstance().startApkDownload(getActivity(), jumpAdUuid, downloadUrl);
								mDownloadDialog.dismiss();
							}

							@Override
							public void onLeftButtonClicked() {
								mDownloadDialog.dismiss();
							}

						});
		mDownloadDialog.build();
	}

	@Override
	@WithTryCatchRuntime
	public void handMsg(MsgEntity msg, MsgResponseCallback responseCallback) {
		// jumpByUrl declares Throwable. This catch lets handMsg keep its signature and passes any
		// failure on through rethrow$.
		try {
			// Switches on the string id. Unknown ids fall to default and are ignored.
			switch (msg.id) {
				case "show_fullscreen_download":
					showFullScreenDownload();
					break;
				case "hide_fullscreen_download":
					removeDownloadFragment();
					break;
				case "update_size_by_screen_mode":
					handleScreenMode();
					break;
				case "portrait_video_change_fullscreen":
					// When true, the orientation is locked to portrait and the full-screen layout
					// is posted so it runs after the request. When false, the player is exited if
					// it came offline without network or teenager mode is on, and otherwise
					// returns to half screen.
					if (msg.boolValue) {
						if (getActivity() != null) {
							getActivity().setRequestedOrientation(
									ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						}
						verticalPageView.post(new Runnable() {
							@Override
							public void run() {
								portraitVideoFullscreen();
							}
						});
					} else {
						if (mPlayerLayer.mPlayerData.isNoNetFromOffline || AgeDataModel.getInstance().isTeenagerMode()) {
							mPlayerLayer.mPlayerCenter.exit();
						} else {
							portraitVideoHalfScreen();
						}
					}
					break;
				case "hauwei_normal_video_change_fullscreen":
					{
						// The layout is applied first. Then VodPlayerPageActivity is asked for
						// landscape when the flag is true and portrait when it is false.
						applyScreenMode(msg.boolValue);
						FragmentActivity activity = getActivity();
						if(activity instanceof VodPlayerPageActivity){
							int orientation = msg.boolValue ? Configuration.ORIENTATION_LANDSCAPE : Configuration
								.ORIENTATION_PORTRAIT;
							((VodPlayerPageActivity)activity).applyScreenOrientation(orientation);
						}
					}
					break;
				case "set_portrait_video_index_size":
					setPortraitVideoIndexAndSize(msg.intValue);
					break;
				case "video_info":
					// The info is copied to the activity only when the data has the right type and
					// the activity is alive and not finishing. The cast assumes the host is
					// VodPlayerPageActivity.
					if (msg.data instanceof PlayerInfoEntity.VideoInfo && getActivity() != null && !getActivity().isFinishing()) {
						((VodPlayerPageActivity) getActivity()).mVideoInfo = ((PlayerInfoEntity.VideoInfo) msg.data);
					}
					break;
				case "ad_click":
					if (msg.data instanceof AdClickInfo) {
						AdClickInfo adClickInfo = (AdClickInfo) msg.data;
						// Ad clicks take the same route as other jumps, using the URL, UUID and
						// away type from the click info.
						jumpByUrl(adClickInfo.url, adClickInfo.adUUID, adClickInfo.awayAppType);
					}
					break;
				case "show_dlna_vertical_panel":
					// Needs exactly two items of the expected panel and layer types. Anything else
					// is ignored, and only the activity shows the vertical panel.
					if (msg.dataArr != null && msg.dataArr.length == 2
							&& msg.dataArr[0] instanceof DeviceListVerticalPanel
							&& msg.dataArr[1] instanceof DLNALayer
							&& getActivity() != null) {
						((VodPlayerPageActivity) getActivity()).showDLNAVerticalPanelFragment(
								(DeviceListVerticalPanel) msg.dataArr[0],
								(DLNALayer) msg.dataArr[1]);
					}
					break;
				case "show_dlna_horizontal_panel":
					// The horizontal panel stays inside this fragment's child container, unlike
					// the vertical one, which the activity hosts.
					if (msg.dataArr != null && msg.dataArr.length == 2
							&& msg.dataArr[0] instanceof DeviceListHorizontalPanel
							&& msg.dataArr[1] instanceof DLNALayer) {
						showDLNAHorizontalPanelFragment(
								(DeviceListHorizontalPanel) msg.dataArr[0],
								(DLNALayer) msg.dataArr[1]);
					}
					break;
				case "hide_dlna_vertical_panel":
					if (getActivity() != null) {
						((VodPlayerPageActivity) getActivity()).hideDLNAVerticalPanelFragment();
					}
					break;
				case "hide_dlna_horizontal_panel":
					hideDLNAHorizontalPanelFragment();
					break;
				case "is_control_show":
					// FLAG_FULLSCREEN is added only in full screen with the controls shown.
					// updateFullscreenFlag_aroundBody16 clears it when the orientation leaves
					// landscape.
					if (getActivity() != null && mPlayerLayer.mPlayerData.isFullScreen && msg.boolValue) {
						getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					}
					break;
				case "msg_enable_outside_auto_play":
					// The feed's auto play follows the message's boolean.
					PlayerFeedManager.getInstance().changeAutoPlay(msg.boolValue);
					break;
				case "ad_click_fullscreen":
					// An ad click in full screen unlocks the orientation without touching a user
					// screen lock, and turns feed auto play off.
					unLockScreen(false);
					PlayerFeedManager.getInstance().changeAutoPlay(false);
					break;
				case "reset_data":
				case "ad_start":
				case "video_start":
					// Each of these three ids hides the top play bar in the page, in PlayerData
					// and in the ad layer at once, and only outside full screen.
					if (!mPlayerLayer.mPlayerData.isFullScreen && getActivity() instanceof VodPlayerPageActivity) {
						((VodPlayerPageActivity) getActivity()).updateTopPlayStatusRightNow(false);
						mPlayerLayer.mPlayerData.isTopPlayShow = false;
						adLayer.isTopPlayShow = false;
					}
					break;
				case "activity_finish":
					// The activity finishing releases all layers and the centre.
					releaseLayer();
					break;
				case "orientation_lock":
					// lockScreen(false) locks the orientation only. lockScreen(true) also sets the
					// screen lock.
					lockScreen(false);
					break;
				case "orientation_unlock":
					unLockScreen(false);
					break;
				case "screen_lock":
					lockScreen(true);
					break;
				case "screen_unlock":
					// A screen unlock clears the orientation lock as well.
					unLockScreen(true);
					// 解锁显示锁屏按钮
					mPlayerLayer.mMsgDispatcher.msgScreenIconUnlock();
					break;
				case "screen_change":
					if(getActivity() instanceof VodPlayerPageActivity){
						((VodPlayerPageActivity)getActivity()).setPlaceHolderHeightByPost();
					}
					break;
				case "change_video_state_in_multi_window_mode":
					// 在多窗口模式下，记录当前状态；并且更新窗口视频大小
					MultiWindowManager.getInstance().setVideoState(msg.intValue);
					// The state is recorded even when the root view is missing. The resize and the
					// bullet-comment relayout need the view.
					if(playerCenter.mRootView != null){
						MultiWindowManager.getInstance().changeVideoSize(playerCenter.mRootView);
						// 视频大小变化通知弹幕重新布局
						mPlayerLayer.mMsgDispatcher.notifyChangeBarrageLines();
					}
					break;
				default:
					break;
			}
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	@Override
	protected void onHandleMessage(Message msg) {
		super.onHandleMessage(msg);
		// The half-screen height is 9/16 of the short side. Example: a 1080 × 2340 screen gives
		// 1080 × 9 / 16 = 607 in integer arithmetic.
		final int playerHeight = Math.min(ScreenUtil
				.getScreenHeight(getContext()), ScreenUtil
				.getScreenWidth(getContext())) * 9 / 16;
		// Handler messages 1 and 2 are sent by handleScreenMode, for portrait and landscape videos
		// respectively.
		switch (msg.what) {
			case 1:
				if (getActivity() instanceof VodPlayerPageActivity) {
					// Coming from offline-without-network or from full screen, the activity is
					// forced to portrait and portrait full screen follows 100 ms later. Otherwise
					// both locks are cleared and the player returns to half screen.
					if (mPlayerLayer.mPlayerData.isNoNetFromOffline || mPlayerLayer.mPlayerData.isFullScreen) {
						if (getActivity() != null) {
							getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							// The delayed step checks isDestroyed, because the fragment may be
							// gone 100 ms later.
							verticalPageView.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (!isDestroyed()) {
										if (getActivity() instanceof VodPlayerPageActivity) {
											((VodPlayerPageActivity) getActivity()).hideScreenTips();
										}
										portraitVideoFullscreen();
									}
								}
							}, 100);
						}
					} else {
						unLockScreen(true);
						((VodPlayerPageActivity) getActivity()).hideScreenTips();
						portraitVideoHalfScreen();
					}
				}
				break;
			case 2:
				if (getActivity() instanceof VodPlayerPageActivity) {
					// Offline without network goes straight to landscape full screen in mode 1.
					if (mPlayerLayer.mPlayerData.isNoNetFromOffline) {
						PlayerCenter.sScreenMode = 1;
						applyScreenMode(true);
						getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						((VodPlayerPageActivity) getActivity()).hideScreenTips();
					} else if (mPlayerLayer.mPlayerData.isPFToNF) {
						// The screen lock is saved, both locks are cleared, the root view turns
						// landscape on the next frame, and one frame later the lock is restored
						// only if it was set before.
						final boolean oldL = mPlayerLayer.mPlayerData.isScreenLocked;
						unLockScreen(true);
						verticalPageView.post(new Runnable() {
							@Override
							public void run() {
								if (!isDestroyed()) {
									playerCenter.mRootView.setLandScape();
									if (getActivity() instanceof VodPlayerPageActivity) {
										((VodPlayerPageActivity) getActivity()).hideScreenTips();

										((VodPlayerPageActivity) getActivity()).resetEmptyHeadHeight(playerHeight);
									}
									verticalPageView.post(new Runnable() {
										@Override
										public void run() {
											if (!isDestroyed() && oldL) {
												lockScreen(true);
											}
										}
									});
								}
							}
						});
					} else if (mPlayerLayer.mPlayerData.isPHToNH) {
						// Back to mode 0 at the half-screen height, with automatic orientation and
						// the page header resized to match.
						PlayerCenter.sScreenMode = 0;
						unLockScreen(false);
						applyScreenMode(false);
						FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerCenter.mRootView.getLayoutParams();
						layoutParams.height = playerHeight;
						playerCenter.mRootView.setLayoutParams(layoutParams);
						mPlayerLayer.mMsgDispatcher.notifyChangeBarrageLines();
						playerCenter.mRootView.setScreenOrientationAutoMode();
						((VodPlayerPageActivity) getActivity()).resetEmptyHeadHeight(playerHeight);
						((VodPlayerPageActivity) getActivity()).hideScreenTips();
					}
					((VodPlayerPageActivity) getActivity()).setPlaceHolderHeight();
				}
				// Both transition flags are cleared after message 2 whichever branch ran, even
				// when the host is not VodPlayerPageActivity.
				mPlayerLayer.mPlayerData.isPFToNF = false;
				mPlayerLayer.mPlayerData.isPHToNH = false;
				break;
		}
	}


	//多窗口下处理各个状态切换
	@WithTryCatchRuntime
	private void quitMultiWindow() {
		// The playing state of the main player and of the feed is saved and both are paused. The
		// layout is then rebuilt for the remembered multi-window state, and whichever was playing
		// resumes 100 ms later, with the main player taking precedence.
		boolean isPlaying = mPlayerLayer.mImgoPlayer.isPlaying();
		mPlayerLayer.mImgoPlayer.pause();

		boolean isPreDownLoadPlaying = PlayerFeedManager.getInstance().isPlaying();
		PlayerFeedManager.getInstance().pause();
		// The value was stored by MultiWindowManager.setVideoState in handMsg's
		// "change_video_state_in_multi_window_mode" case.
		switch (MultiWindowManager.getInstance().getVideoState()){
			case 4:
				// 分屏下竖向全屏状态，转为竖向全屏状态
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				portraitVideoFullscreen();
				break;
			case 3:
				// 分屏下竖向半屏状态，转为固定竖屏时的半屏竖向状态
				verticalPageView.setChildTranslateMode(false);
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				portraitVideoHalfScreen();
				break;
			case 2:
				// 分屏上的横向全屏状态，转为横向全屏状态
				verticalPageView.setChildTranslateMode(false);
				// Mode 1 and applyScreenMode(true) are set before the orientation request, so the
				// layers already treat the player as full screen.
				PlayerCenter.sScreenMode = 1;
				applyScreenMode(true);
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				// Landscape full screen fills the parent height, unlike the half-screen cases,
				// which take their height from portraitVideoHalfScreen or applyScreenMode.
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)playerCenter.mRootView.getLayoutParams();
				layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
				playerCenter.mRootView.setLayoutParams(layoutParams);
				((VodPlayerPageActivity)mActivity).hideScreenTips();
				break;
			default:
				verticalPageView.setChildTranslateMode(false);
				// 分屏上的竖向小窗状态，转为横向小窗口状态。
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				PlayerCenter.sScreenMode = 0;
				applyScreenMode(false);
				// 视频大小变化通知弹幕重新布局
				mPlayerLayer.mMsgDispatcher.notifyChangeBarrageLines();
				break;
		}
		// 重新设置占位头部
		((VodPlayerPageActivity)mActivity).setPlaceHolderHeight();

		// Only one player resumes. The feed is restored only when the main player was not playing.
		if (isPlaying) {
			verticalPageView.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPlayerLayer.mImgoPlayer.play();
				}
			}, 100);
		} else if (isPreDownLoadPlaying) {
			verticalPageView.postDelayed(new Runnable() {
				@Override
				public void run() {
					PlayerFeedManager.getInstance().restorePlay();
				}
			}, 100);
		}

	}

    @WithTryCatchRuntime
    private void handleScreenMode() throws Throwable {
        // In multi-window mode the manager resizes the video itself. Otherwise, and only on
        // VodPlayerPageActivity, a delayed message 1 (portrait video) or 2 (landscape video)
        // performs the switch.
        int landscapeDelay = 2000;
        if (MultiWindowManager.getInstance().isInMultiWindowMode()) {
            if (mPlayerLayer.mMsgDispatcher != null) {
                MultiWindowManager.getInstance().notifyChangeVideoSizeByAuto(mPlayerLayer.mMsgDispatcher);
            }
        } else if (getActivity() instanceof VodPlayerPageActivity) {
            // A portrait video waits 170 ms, or 2000 ms with screen tips and an orientation lock
            // when leaving full screen. No message is sent when the player is already in portrait
            // full screen (mode 3).
            int portraitDelay = 170;
            if (PlayerCenter.isPortraitVideo()) {
                if (PlayerCenter.sScreenMode != 3) {
                    if (mPlayerLayer.mPlayerData.isFullScreen) {
                        // keep the tips visible longer before switching
                        ((VodPlayerPageActivity) getActivity()).showScreenTips(0);
                        mPlayerLayer.mPlayerData.setScreenTipsShow(true);
                        verticalPageView.setChildTranslateMode(false);
                        lockScreen(false);
                        portraitDelay = 2000;
                    }
                    sendMessageDelayed(1, portraitDelay);
                }
            } else {
                // A landscape video waits 2000 ms with tips and an orientation lock when isPFToNF
                // is set, and 170 ms otherwise.
                if (mPlayerLayer.mPlayerData.isPFToNF) {
                    ((VodPlayerPageActivity) getActivity()).showScreenTips(1);
                    mPlayerLayer.mPlayerData.setScreenTipsShow(true);
                    lockScreen(false);
                } else {
                    landscapeDelay = 170;
                }
                verticalPageView.setChildTranslateMode(false);
                sendMessageDelayed(2, landscapeDelay);
            }
        }
    }

    @WithTryCatchRuntime
    public void scalePlayer(LinearLayoutManagerWrapper layoutManager, float firstVisibleItemPos, int firstVisibleItemTop, int lastVisibleItemPos, int dy) throws Throwable {
        // Does nothing on another host or while isLoading has locked the height.
        if (getActivity() instanceof VodPlayerPageActivity && !isHeightLocked) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerCenter.mRootView.getLayoutParams();

            // Example on a 1080 × 2340 screen: the minimum is 1080 × 9 / 16 = 607 and the maximum
            // is 2340 × 6 / 10 = 1404. The tab height is 40 dp, which is 120 px at a density of 3.
            int minHeight = Math.min(ScreenUtil.getScreenHeight(getContext()), ScreenUtil.getScreenWidth(getContext())) * 9 / 16;
            int maxHeight = Math.max(ScreenUtil.getScreenHeight(getContext()), ScreenUtil.getScreenWidth(getContext())) * 6 / 10;
            int infoTabHeight = ScreenUtil.dip2px(getContext(), 40);
            View nextView = layoutManager.findViewByPosition(1);

            // Resizes only in the portrait modes (2 or 3), while a single list item fills the view
            // and the height is within range. In every other case the page just updates its top
            // play bar.
            if (PlayerCenter.sScreenMode > 1 && firstVisibleItemPos == lastVisibleItemPos
                    && layoutParams.height >= minHeight && layoutParams.height <= maxHeight) {

                // Scrolling up (dy > 0) always shrinks the player. Scrolling down grows it only
                // when the next item's top is at least the height plus 40 dp below.
                if ((dy > 0 || (dy < 0 && nextView != null && nextView.getTop() >= layoutParams.height + ScreenUtil.dip2px(getContext(), 40)))) {
                    // Example scrolling up: height 700 with dy 150 gives 550, which the next step
                    // raises to 607. If the next item's top is 800, then 800 > 607 + 120, so the
                    // height becomes 680.
                    layoutParams.height -= dy;

                    if (layoutParams.height < minHeight) {
                        layoutParams.height = minHeight;
                    }

                    // When the next item sits lower than the player plus the tab, the player
                    // stretches to meet it. Example scrolling down: height 1000, dy -30 and next
                    // top 1200 give 1030, then 1200 − 120 = 1080.
                    if (nextView != null && nextView.getTop() > layoutParams.height + infoTabHeight) {
                        layoutParams.height = nextView.getTop() - infoTabHeight;
                    }

                    // The maximum cap runs last, so stretching to meet the next item can never
                    // exceed 60 % of the long side.
                    if (layoutParams.height > maxHeight) {
                        layoutParams.height = maxHeight;
                    }

                    playerCenter.mRootView.setLayoutParams(layoutParams);
                    mPlayerLayer.mMsgDispatcher.notifyChangeBarrageLines();

                    // Only when fully shrunk while scrolling up is the scroll passed on to
                    // updateTopPlayOnScroll.
                    if (dy > 0 && layoutParams.height == minHeight) {
                        ((VodPlayerPageActivity) getActivity()).updateTopPlayOnScroll(nextView, firstVisibleItemPos, firstVisibleItemTop, dy);
                    }
                }

            } else {
                ((VodPlayerPageActivity) getActivity()).updateTopPlayOnScroll(nextView, firstVisibleItemPos, firstVisibleItemTop, dy);
            }
        }
    }

    @WithTryCatchRuntime
    public void spreadPlayer(int dy) {
        int minHeight = Math.min(ScreenUtil.getScreenHeight(getContext()), ScreenUtil.getScreenWidth(getContext())) * 9 / 16;
        int maxHeight = Math.max(ScreenUtil.getScreenHeight(getContext()), ScreenUtil.getScreenWidth(getContext())) * 6 / 10;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerCenter.mRootView.getLayoutParams();
        // Grows by dy with no lower clamp. Mode 2 caps at the maximum, mode 0 at the minimum, and
        // other modes have no cap. Example: mode 0, height 607 and dy 100 give 707, which is
        // capped back to 607.
        layoutParams.height += dy;

        if (PlayerCenter.sScreenMode == 2) {
            if (layoutParams.height > maxHeight) {
                layoutParams.height = maxHeight;
            }

        } else if (PlayerCenter.sScreenMode == 0) {
            if (layoutParams.height > minHeight) {
                layoutParams.height = minHeight;
            }
        }

        playerCenter.mRootView.setLayoutParams(layoutParams);
        mPlayerLayer.mMsgDispatcher.notifyChangeBarrageLines();
    }


    @WithTryCatchRuntime
    final void portraitVideoFullscreen() {
        // Ignored in multi-window mode or on another host.
        if (!MultiWindowManager.getInstance().isInMultiWindowMode() && getActivity() instanceof VodPlayerPageActivity) {
            // Mode 3 with applyScreenMode(false) gives a full-screen window while PlayerData stays
            // not flagged as full screen, and the root view keeps the portrait orientation value.
            PlayerCenter.sScreenMode = 3;
            applyScreenMode(false);
            ScreenUtil.toggleFullScreenMode((Activity) getContext(), true);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerCenter.mRootView.getLayoutParams();
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            playerCenter.mRootView.setLayoutParams(layoutParams);
            mPlayerLayer.mMsgDispatcher.notifyChangeBarrageLines();
            ((VodPlayerPageActivity) getActivity()).hideFloatFragment();
            ((VodPlayerPageActivity) getActivity()).hideMoreView();
            ((VodPlayerPageActivity) getActivity()).setPlaceHolderHeight();

            // The screen tips show once. The preference defaults to true and is written false
            // asynchronously after the first display.
            if (PreferencesUtil.getBoolean("sp_key_show_screen_tips", true)) {
                ((VodPlayerPageActivity) getActivity()).showScreenTips(2);
                PreferencesUtil.putBooleanAsync("sp_key_show_screen_tips", false);
            }

            verticalPageView.setChildTranslateMode(true);
            verticalPageView.setPageChangeListener(new PlayerFragment$4(this));


            mPlayerLayer.mMsgDispatcher.msgVerticalVideoChangeState(true);
            // The orientation is locked while the screen lock is left untouched, so the device
            // stays in portrait while paging.
            lockScreen(false);
        }
    }

    @WithTryCatchRuntime
    public void portraitVideoHalfScreen() {
        if (!MultiWindowManager.getInstance().isInMultiWindowMode() && getActivity() instanceof VodPlayerPageActivity) {
            // Mode 2 is set and the player height becomes 60 % of the long side, for example 1404
            // px on a 1080 × 2340 screen. The page's empty header is sized to that height before
            // its views are restored.
            PlayerCenter.sScreenMode = 2;
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            applyScreenMode(false);
            ScreenUtil.toggleFullScreenMode((Activity) getContext(), false);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerCenter.mRootView.getLayoutParams();
            layoutParams.height = Math.max(ScreenUtil.getScreenHeight(getContext()), ScreenUtil.getScreenWidth(getContext())) * 6 / 10;
            playerCenter.mRootView.setLayoutParams(layoutParams);
            mPlayerLayer.mMsgDispatcher.notifyChangeBarrageLines();
            ((VodPlayerPageActivity) getActivity()).resetEmptyHeadHeight(layoutParams.height);
            ((VodPlayerPageActivity) getActivity()).restoreHalfScreenViews();
            ((VodPlayerPageActivity) getActivity()).setPlaceHolderHeight();

            verticalPageView.setChildTranslateMode(false);
            mPlayerLayer.mMsgDispatcher.msgVerticalVideoChangeState(false);
            lockScreen(false);
            ((VodPlayerPageActivity) getActivity()).refreshInfoFragment();
        }
    }

    private void applyScreenMode(boolean isFullScreen) {
        // PlayerData, the root view's orientation (2 for full, 1 otherwise), the player layer and
        // the widgets are kept in step. Callers set sScreenMode themselves before calling.
        mPlayerLayer.mPlayerData.isFullScreen = isFullScreen;
        playerCenter.mRootView.currentOrientation = isFullScreen ? 2 : 1;
        mPlayerLayer.changeScreen(isFullScreen);
        mPlayerLayer.mMsgDispatcher.msgRefreshWidgets(isFullScreen);
    }

    @WithTryCatchRuntime
    public void setPortraitVideoIndexAndSize(int videoPositionType) throws Throwable {
        // With no playlist only videoPositionType changes. A video id not found gives -1, which is
        // clamped to 0, and a size below 1 is raised to 1.
        verticalPageView.videoPositionType = videoPositionType;
        PlayerData.SelectionData mPlayListData = mPlayerLayer.mPlayerData.mPlayListData;
        if (mPlayListData != null && !CollectionUtil.isEmpty(mPlayListData.getList())) {
            verticalPageView.currentIndex = mPlayListData.findIndex(mPlayerLayer.mPlayerData.mVideoId);
            verticalPageView.videoSize = mPlayListData.getList().size();

            if (verticalPageView.currentIndex == -1) {
                verticalPageView.currentIndex = 0;
            }

            if (verticalPageView.videoSize < 1) {
                verticalPageView.videoSize = 1;
            }
        }
    }

    @WithTryCatchRuntime
    public void resumePlayerHeight() throws Throwable {
        // Resets the player to the 16:9 half-screen height, for example 607 px on a 1080-wide
        // screen, without changing sScreenMode.
        int height = Math.min(ScreenUtil.getScreenHeight(getContext()), ScreenUtil.getScreenWidth(getContext())) * 9 / 16;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerCenter.mRootView.getLayoutParams();
        layoutParams.height = height;
        playerCenter.mRootView.setLayoutParams(layoutParams);
        mPlayerLayer.mMsgDispatcher.notifyChangeBarrageLines();
    }

    @WithTryCatchRuntime
    public void releaseLayer() {
        // The player layer is released and "release_layer" is broadcast before the page and the
        // centre are destroyed.
        if (mPlayerLayer != null) {
            mPlayerLayer.releasePlayerLayer();
            playerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("release_layer"), null, null);
        }

        try {
            if (getActivity() instanceof VodPlayerPageActivity) {
                ((VodPlayerPageActivity) getActivity()).releaseLayer();
            }

            if (playerCenter != null) {
                playerCenter.onDestroy();
            }
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }

        // Static state is reset so the next player page starts in mode 0, with network-change
        // toasts on and screen changes no longer ignored.
        ImgoApplication.isNetChangeToast = true;
        ScreenOrientationContainer.isIgnoreScreenChange = false;
        PlayerCenter.sScreenMode = 0;
    }

    @WithTryCatchRuntime
    public void updateTopPlayStatus2(boolean isTopPlayShow) {
        // Skips only a repeated show (already showing, asked to show again). Any request is also
        // skipped in full screen or while casting. A hide when already hidden still runs the
        // resume path.
        if ((!mPlayerLayer.mPlayerData.isTopPlayShow || !isTopPlayShow)
                && !mPlayerLayer.mPlayerData.isFullScreen && !isDLNAing()) {
            mPlayerLayer.mPlayerData.isTopPlayShow = isTopPlayShow;
            adLayer.isTopPlayShow = isTopPlayShow;

            boolean isAdRunning = mPlayerLayer.mPlayerData.isAdRunning;
            boolean isVideoRendered = mPlayerLayer.mPlayerData.isVideoRendered;

            // Showing the bar locks the orientation and pauses the ad, or records whether the main
            // player was playing and then pauses it.
            if (isTopPlayShow) {
                //消息.暂停视频
                lockScreen(false);
                if (isAdRunning) {
                    //消息.暂停广告
                    if (adLayer.adController != null) {
                        adLayer.adController.pause();
                    }
                } else if (isVideoRendered) {
                    isFullScreen = mPlayerLayer.mImgoPlayer.isPlaying();
                    mPlayerLayer.mImgoPlayer.pause();
                }
            } else {

                //上一次feed流的Suuid还原
                if (!TextUtils.isEmpty(mPlayerLayer.mPlayerData.mLastSuuidBeforeFeed)) {
                    ReportParamsManager.getInstance().suuid = mPlayerLayer.mPlayerData.mLastSuuidBeforeFeed;
                    mPlayerLayer.mPlayerData.mLastSuuidBeforeFeed = null;
                }


                //消息.解锁横竖屏
                unLockScreen(false);
                // Without network, the network error view is shown unless offline info exists, and
                // feed auto play is turned off in both cases.
                if (!NetworkUtil.isNetworkAvailable()) {
                    if (mPlayerLayer.mPlayerData.mOfflineInfo == null) {
                        //无网络错误界面显示
                        mPlayerLayer.showErrorView(0,
                                BaseApplication.getContext()
                                        .getResources()
                                        .getString(com.rallerel.imgo.activity.R.string.player_network_not_connected),
                                "1.101",
                                null);
                        //网络状态变为无网，需要将播放器状态置为不可以调用pause方法
                        mPlayerLayer.mImgoPlayer.setNetStatusNotPause();
                    }
                    PlayerFeedManager.getInstance().changeAutoPlay(false);
                } else {

                    // On Wi-Fi the free-flow view is hidden before playback is resumed.
                    if (NetworkUtil.isWifiActive()) {
                        mPlayerLayer.hideFreeView();
                    }

                    // The ad resumes only when no free-flow or preview view is covering it.
                    if (isAdRunning) {
                        if (!mPlayerLayer.mPlayerData.isFreeViewShow && !mPlayerLayer.mPlayerData.isPreviewShow) {
                            //消息.播放广告
                            adLayer.showAdLayer();
                            if (adLayer.adController != null) {
                                adLayer.adController.resume();
                            }

                        }
                    } else if (isVideoRendered) {
                        // The main video resumes only when no VIP, free-flow or preview view is
                        // shown. Replay takes precedence over play, and play runs only if the
                        // player was playing when the bar appeared.
                        if (!mPlayerLayer.mPlayerData.isVipShow && !mPlayerLayer.mPlayerData.isFreeViewShow && !mPlayerLayer.mPlayerData.isPreviewShow) {
                            mPlayerLayer.mMsgDispatcher.msgShowControlLayer();
                            //消息.播放视频
                            if (mPlayerLayer.mPlayerData.isReplayShow) {
                                mPlayerLayer.mPlayerData.replay();
                            } else if (isFullScreen) {
                                mPlayerLayer.play();
                            }


                        }
                    } else {
                        // Nothing rendered yet: the source is fetched again when a free-flow view
                        // shows and free flow is now active. With a VIP view, it is fetched again
                        // if the user is now VIP, and the VIP view is shown again otherwise.
                        MLog.i("00", "PlayerFragment", "updateTopPlayStatus" + " 还未开始播放广告和正片");
                        if (mPlayerLayer.mPlayerData.isFreeViewShow) {
                            if (DownloadHelper.isFreeFlowActive()) {
                                //继续播视频
                                mPlayerLayer.mPlayerData.mPlayerAuthTask.getSource();
                            }
                        }

                        if (mPlayerLayer.mPlayerData.isVipShow) {
                            if (SessionManager.isUserVIP()) {
                                //是vip，重新获取数据
                                mPlayerLayer.mPlayerData.mPlayerAuthTask.getSource();
                            } else {
                                mPlayerLayer.showVipView();
                            }
                        }
                    }

                    PlayerFeedManager.getInstance().changeAutoPlay(false);
                }
            }
        }
    }

    @WithTryCatchRuntime
    public void updateTopPlayStatus(boolean requirePlaying) {
        try {
            // The argument is boxed into both the join point and the closure state.
            // UpdateTopPlayStatusClosure unboxes state[1] and passes it on as isTopPlayShow.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_49, this, this, Conversions.booleanObject(requirePlaying));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(requirePlaying), joinPoint};
            aspect.excuteWithTryCatch(new UpdateTopPlayStatusClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // True when playback may go on without the mobile-data warning.
    private static final boolean needNonWifiWarning_aroundBody12(PlayerFragment outerClass, JoinPoint joinPoint) {
        // Example: on mobile data with the warning on and partial free flow, the result is true
        // only when the free definition equals the current one and a free URL is set.
        return !NetworkUtil.isMobileNetworkActive() || !PreferencesUtil.getBoolean("me_setting_play_warn_non_wifi", true) ||
                DownloadHelper.isFullFreeFlow() || (DownloadHelper.isPartialFreeFlow() &&
                (
                        (outerClass.mPlayerLayer.mPlayerData.mFreeTargetDefinition == outerClass.mPlayerLayer.mPlayerData.mCurrentDefinition) &&
                                !TextUtils.isEmpty(outerClass.mPlayerLayer.mPlayerData.mVideoFreeUrl)
                ));
    }

    @WithTryCatchRuntime
    public boolean isFree() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_50, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        // Returns needNonWifiWarning_aroundBody12's result through the aspect. Since the method
        // declares Throwable, failures reach the caller unwrapped.
        return Conversions.booleanValue(aspect.excuteWithTryCatch(new IsViewFromObjectClosure(args).linkClosureAndJoinPoint(69648)));
    }

    private static final void updateFullscreenFlag_aroundBody16(PlayerFragment outerClass, boolean isFullScreen, JoinPoint joinPoint) {
        // Landscape leaves the window flags alone. Leaving landscape clears FLAG_FULLSCREEN while
        // attached, undoing handMsg's "is_control_show" case.
        if (!isFullScreen && outerClass.getActivity() != null) {
            outerClass.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void orientationChange(boolean isOrientationLand) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_51, this, this, Conversions.booleanObject(isOrientationLand));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(isOrientationLand), joinPoint};
            aspect.excuteWithTryCatch(new InitViewClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static final void attachDlnaPanel_aroundBody20(PlayerFragment outerClass, DeviceListHorizontalPanel devicePanel, DLNALayer dlnaLayer, JoinPoint joinPoint) {
        // Both references are stored before the transaction, so hideDLNAHorizontalPanelFragment
        // can find the panel even before the commit takes effect.
        outerClass.deviceListPanel = devicePanel;
        outerClass.dlnaLayer = dlnaLayer;

        FragmentManager fm = outerClass.getChildFragmentManager();

        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Dismissing the panel removes it through hideDLNAHorizontalPanelFragment (PlayerFragment$5).
        outerClass.deviceListPanel.setPanelDismissListener(new PlayerFragment$5(outerClass));
        fragmentTransaction.setCustomAnimations(com.rallerel.imgo.activity.R.anim.fragment_slide_in_right, com.rallerel.imgo.activity.R.anim.fragment_slide_out_left);
        // replace swaps out whatever is in the container, and without a back stack entry back does
        // not pop the panel.
        fragmentTransaction.replace(com.rallerel.imgo.activity.R.id.flContainer, outerClass.deviceListPanel);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @WithTryCatchRuntime
    public void showDLNAHorizontalPanelFragment(DeviceListHorizontalPanel devicePanel, DLNALayer dlnaLayer) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_52, this, this, devicePanel, dlnaLayer);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, devicePanel, dlnaLayer, joinPoint};
        aspect.excuteWithTryCatch(new GetPageNumClosure(args).linkClosureAndJoinPoint(69648));
    }

    private static final void removeDlnaPanel_aroundBody24(PlayerFragment outerClass, JoinPoint joinPoint) throws Throwable {
        // Returns early when detached, when the activity is finishing, when there is no panel or
        // when it is not visible.
        if (outerClass.getActivity() == null || outerClass.getActivity().isFinishing() || outerClass.deviceListPanel == null || !outerClass.deviceListPanel.isVisible()) {
            return;
        }

        FragmentManager fm = outerClass.getChildFragmentManager();

        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(com.rallerel.imgo.activity.R.anim.fragment_slide_in_right, com.rallerel.imgo.activity.R.anim.fragment_slide_out_left);
        fragmentTransaction.remove(outerClass.deviceListPanel);
        fragmentTransaction.commitAllowingStateLoss();
        // After removal the panel is hidden and the reference dropped. The DLNA layer is then
        // told, and the page-view source is reported again when a proxy exists.
        outerClass.deviceListPanel.hide();
        outerClass.deviceListPanel = null;
        if (outerClass.dlnaLayer != null)
            outerClass.dlnaLayer.onDLNADevicePanelDismiss();
        if (outerClass.mPlayerLayer.mPlayerData.mVodReportProxy != null)
            outerClass.mPlayerLayer.mPlayerData.mVodReportProxy.sendPVsource(outerClass.mCpn);
    }

    @WithTryCatchRuntime
    final void hideDLNAHorizontalPanelFragment() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_53, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new ChangeBarrageClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static final int readDefinition_aroundBody28(PlayerFragment outerClass, JoinPoint joinPoint) {
        return outerClass.mPlayerLayer.mPlayerData.mCurrentDefinition;
    }

    @WithTryCatchRuntime
    public int getDefinition() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_54, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        return Conversions.intValue(aspect.excuteWithTryCatch(new InstantiateItemClosure(args).linkClosureAndJoinPoint(69648)));
    }

    private static final String readPlayerVersion_aroundBody32(PlayerFragment outerClass, JoinPoint joinPoint) {
        // Returns an empty string when no player core exists yet.
        return outerClass.mPlayerLayer.mImgoPlayer == null ? "" : outerClass.mPlayerLayer.mImgoPlayer.getPlayerVersion();
    }

    @WithTryCatchRuntime
    public String getPlayerVersion() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_55, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        return (String) aspect.excuteWithTryCatch(new DestroyItemClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void requestFloatAd() {
    }

    private static final void handleVodEvent_aroundBody4(PlayerFragment outerClass, MGBaseEvent event, JoinPoint joinPoint) throws Throwable {
        // Events after destroy and events that are not VodEvent are ignored. Event 1 sends the
        // bubble data to the control layer, event 2 a bare click message to the player layer, and
        // other codes do nothing.
        if (outerClass.isDestroyed())
            return;
        if (!(event instanceof VodEvent))
            return;
        switch (event.getEvent()) {
            case 1:
                CreditsBubbleEntity.DataBean.BarrageBubbleBean para = ((VodEvent) event).data;
                MsgEntity msgEntity = new MsgEntity("request_credits_barrage_bubble", para);
                outerClass.playerCenter.dispatchMsgFromOutSide(msgEntity, "control", null);
                break;
            case 2:
                MsgEntity entity = new MsgEntity("click_comment_bubble");
                outerClass.playerCenter.dispatchMsgFromOutSide(entity, "player", null);
                break;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onEventMessage(@NonNull MGBaseEvent event) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_56, this, this, event);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, event, joinPoint};
            aspect.excuteWithTryCatch(new CloseEntranceClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static final void lockScreen_aroundBody40(PlayerFragment outerClass, boolean isScreenLock, JoinPoint joinPoint) throws Throwable {
        // Every call locks the orientation. true also sets the screen lock on PlayerData and on
        // the page view. The root view's lock runs in both cases.
        outerClass.mPlayerLayer.mPlayerData.isOrientationLocked = true;
        if (isScreenLock) {
            outerClass.mPlayerLayer.mPlayerData.isScreenLocked = true;
            outerClass.verticalPageView.setLocked(true);
        }
        outerClass.playerCenter.mRootView.lockScreen();
    }

    @WithTryCatchRuntime
    public void lockScreen(boolean isScreenLock) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_57, this, this, Conversions.booleanObject(isScreenLock));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(isScreenLock), joinPoint};
            aspect.excuteWithTryCatch(new LockScreenClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static final void unLockScreen_aroundBody44(PlayerFragment outerClass, boolean unLockOrientation, JoinPoint joinPoint) throws Throwable {
        // Example: with the screen locked, unLockScreen(false) does nothing at all, and
        // unLockScreen(true) clears both locks and unlocks the root view.
        if (unLockOrientation || !outerClass.mPlayerLayer.mPlayerData.isScreenLocked) {
            outerClass.mPlayerLayer.mPlayerData.isOrientationLocked = false;
            if (unLockOrientation) {
                outerClass.mPlayerLayer.mPlayerData.isScreenLocked = false;
                outerClass.verticalPageView.setLocked(false);
            }
            outerClass.playerCenter.mRootView.unlockScreen();
        }
    }

    @WithTryCatchRuntime
    public void unLockScreen(boolean unLockOrientation) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_58, this, this, Conversions.booleanObject(unLockOrientation));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(unLockOrientation), joinPoint};
            aspect.excuteWithTryCatch(new UnlockScreenClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static final void stopDLNA_aroundBody48(PlayerFragment outerClass, JoinPoint joinPoint) {
        outerClass.mPlayerLayer.stopDLNA(false);
    }

    @Override
    @WithTryCatchRuntime
    public void stopDLNA() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_59, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new StopDlnaClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void isLoading(boolean isLoading) {
        // The loading state only sets the height lock read by canScrollPlayer and scalePlayer.
        isHeightLocked = isLoading;
    }

    private static final void backToFront_aroundBody52(PlayerFragment outerClass, JoinPoint joinPoint) throws Throwable {
        // Skips the call when PlayerData is null.
        if (outerClass.mPlayerLayer.mPlayerData != null) {
            outerClass.mPlayerLayer.mPlayerData.backToFront();
        }
    }

    @WithTryCatchRuntime
    public void backToFront() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_60, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new BackToFrontClosure(args).linkClosureAndJoinPoint(69648));
    }

    private static final void loadChatRoomInfo_aroundBody56(final PlayerFragment outerClass, PlayerInfoEntity.VideoInfo videoInfo, JoinPoint joinPoint) {
        String vid = videoInfo.videoId;
        // Skips an empty video id or "0". The controller is not kept, and the callback drops late
        // answers after destroy before setting the entry.
        if (TextUtils.isEmpty(vid) || "0".equals(vid))
            return;

        ChatRoomController controller = new ChatRoomController(outerClass.getContext());
        controller.requestRoomInfo(vid, 1, new ChatRoomController.ChatRoomExtHandler() {
            @Override
            public void onResponseSuccess(String vId, String rId) {
                if (outerClass.isDestroyed())
                    return;
                outerClass.updateChatRoomEntry(rId);
            }
        });
    }

    @WithTryCatchRuntime
    private void loadChatRoomInfo(PlayerInfoEntity.VideoInfo videoInfo) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_61, this, this, videoInfo);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, videoInfo, joinPoint};
        aspect.excuteWithTryCatch(new LoadChatRoomInfoClosure(args).linkClosureAndJoinPoint(69648));
    }

    private static final void updateChatRoomEntry_aroundBody60(PlayerFragment outerClass, String chatRoomId, JoinPoint joinPoint) {
        // The room id goes into both the control data and PlayerData before the control layer is
        // told to refresh its entry.
        outerClass.mControlLayer.mControlData.mChatRoomId = chatRoomId;
        outerClass.mPlayerLayer.mPlayerData.mRoomId = chatRoomId;
        MsgEntity msgEntity = new MsgEntity("update_chatroom_entry");
        outerClass.playerCenter.dispatchMsg(outerClass.mPlayerLayer, msgEntity, "control", null);
    }

    @WithTryCatchRuntime
    final void updateChatRoomEntry(String chatRoomId) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_62, this, this, chatRoomId);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, chatRoomId, joinPoint};
            aspect.excuteWithTryCatch(new UpdateChatRoomEntryClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @WithTryCatchRuntime
    private void checkNoahCredits(PlayerInfoEntity.VideoInfo videoInfo) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_63, this, this, videoInfo);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, videoInfo, joinPoint};
        aspect.excuteWithTryCatch(new ShowBigGiftViewClosure(args).linkClosureAndJoinPoint(69648));
    }

    private static final void notifyNoahVideoStart_aroundBody68(PlayerFragment outerClass, PlayerInfoEntity.VideoInfo videoInfo, JoinPoint joinPoint) {
        // Only a video whose assetSource is "3" notifies the credits helper.
        if (videoInfo != null && "3".equals(videoInfo.assetSource)) {
            NoahCreditsHelper.getInstance().onVideoStart();
        }
    }

    @Override
    public void showPreview(String url, String title) {
    }

    private static final boolean isDLNAing_aroundBody72(PlayerFragment outerClass, JoinPoint joinPoint) {
        // Answers from the shared DLNAManager, not from this fragment's state.
        return DLNAManager.getInstance().isDLNAing();
    }

    @Override
    @WithTryCatchRuntime
    public boolean isDLNAing() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_64, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            return Conversions.booleanValue(aspect.excuteWithTryCatch(new IsDlnaingClosure(args).linkClosureAndJoinPoint(69648)));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void clearCommentAd() {
    }

    /**
     * Type erasure makes the cast to T unchecked, so any Throwable, checked or not, is thrown
     * unchanged without a throws clause. The RuntimeException return type lets callers write
     * "throw rethrow$(...)" as a terminating statement.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Resizes the video when the multi-window state of the host changes.
    private static class WindowModeCallback extends MultiWindowManager.AbstractMultiWindowModeCallback {
        /**
         * A weak reference, so the callback never keeps the fragment alive.
         */
        WeakReference<PlayerFragment> mWr;

        WindowModeCallback(PlayerFragment fragment) {
            mWr = new WeakReference<>(fragment);
        }

        PlayerFragment getFragment() {
            // Null-safe when either the reference or its referent is gone.
            return mWr != null ? mWr.get() : null;
        }

        @Override
        public void onEnterMultiWindowMode() {
            PlayerFragment fragment = getFragment();
            if (fragment != null && fragment.mPlayerLayer.mMsgDispatcher != null) {
                // Entering multi-window mode lets the manager choose the video size from the
                // current state.
                MultiWindowManager.getInstance().notifyChangeVideoSizeByAuto(fragment.mPlayerLayer.mMsgDispatcher);
            }
        }

        @Override
        public void onQuitMultiWindowMode() {
            PlayerFragment fragment = getFragment();
            if (fragment != null) {
                // Leaving multi-window mode rebuilds the normal layout and resumes playback
                // through quitMultiWindow.
                fragment.quitMultiWindow();
            }
        }

        @Override
        public void onConfigurationChanged() {
            PlayerFragment fragment = getFragment();
            if (fragment != null) {
                // Keeps the recorded state and recomputes the size for the new window.
                MultiWindowManager.getInstance().notifyChangeVideoSizeWithSameState(fragment.mPlayerLayer.mMsgDispatcher);
            }
        }
    }

    /**
     * These helpers let the static body methods call the superclass lifecycle methods, which a
     * static method cannot reach through super.
     */
    private void super$onStart() {
        super.onStart();
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onStop() {
        super.onStop();
    }

    private void super$onDestroyView() {
        super.onDestroyView();
    }

    private void super$onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    // The woven wrappers above call these: each *Advice/guarded* helper hands the join point to
    // MainAppAspect's around advice, and each body helper is the advice's proceed step, which runs the
    // method's original body through the ProceedingJoinPoint.
    private static Object aroundBody1$advice(PlayerFragment target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            // The aspect alone decides whether a failure is swallowed. Whatever it throws is
            // rethrown unchanged through rethrow$.
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object aroundBody3$advice(PlayerFragment target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object aroundBody5$advice(PlayerFragment target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object aroundBody7$advice(PlayerFragment target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object aroundBody9$advice(PlayerFragment target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object aroundBody11$advice(PlayerFragment target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object aroundBody13$advice(PlayerFragment target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object aroundBody15$advice(PlayerFragment target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object aroundBody17$advice(PlayerFragment target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object aroundBody19$advice(PlayerFragment target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object aroundBody21$advice(PlayerFragment target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object aroundBody23$advice(PlayerFragment target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object getDownloadParamsAroundAdvice(PlayerFragment target, PlayerInfoEntity.VideoInfo arg1, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            // Same as the aroundBody helpers. The extra argument only matches the wrapper's
            // signature, and the ProceedingJoinPoint carries the real values.
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object onActivityResultAroundAdvice(PlayerFragment target, int arg1, int arg2, Intent arg3, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object intCallAroundAdvice(PlayerFragment target, int arg1, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object bundleCallAroundAdvice(PlayerFragment target, Bundle arg1, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object onInitializeUIAroundAdvice(PlayerFragment target, View arg1, Bundle arg2, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object handleExternalMsgGuarded(PlayerFragment target, MsgEntity arg1, MsgResponseCallback arg2, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            // Despite the Guarded name, this helper only delegates to the aspect. The overseas and
            // debug split lives in the helpers above.
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object bindDlnaPanelGuarded(PlayerFragment target, DeviceListHorizontalPanel arg1, DLNALayer arg2, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object attachInfoRenderGuarded(PlayerFragment target, InfoRender.DownloadInputParams arg1, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object reportEventGuarded(PlayerFragment target, String arg1, int arg2, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object openUrlWithIndexGuarded(PlayerFragment target, String arg1, String arg2, int arg3, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object reportClickGuarded(PlayerFragment target, String arg1, String arg2, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object hintGuarded(PlayerFragment target, String arg1, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object refreshListGuarded(PlayerFragment target, List arg1, int arg2, boolean arg3, int arg4, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object updateParamsGuarded(PlayerFragment target, Map arg1, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object onStartGuarded(PlayerFragment target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object setFullscreenGuarded(PlayerFragment target, boolean arg1, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object changeVideoSourceGuarded(PlayerFragment target, int arg1, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object onActivityCreatedGuarded(PlayerFragment target, Bundle arg1, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object loadCategoryGuarded(PlayerFragment target, CategoryBean arg1, List arg2, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object showVideoInfoGuarded(PlayerFragment target, PlayerInfoEntity.VideoInfo arg1, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object setMessageGuarded(PlayerFragment target, String arg1, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object setParamsGuarded(PlayerFragment target, Map arg1, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object setPlayingGuarded(PlayerFragment target, boolean arg1, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object onBackPressedGuarded(PlayerFragment target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object setToupingGuarded(PlayerFragment target, int arg1, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object onSaveInstanceStateGuarded(PlayerFragment target, Bundle arg1, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object prepareCategoryGuarded(PlayerFragment target, CategoryBean arg1, List arg2, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object setVideoInfoGuarded(PlayerFragment target, PlayerInfoEntity.VideoInfo arg1, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object onResumeGuarded(PlayerFragment target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object setAutoPlayGuarded(PlayerFragment target, boolean arg1, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object showCategoryGuarded(PlayerFragment target, CategoryBean arg1, List arg2, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object setMuteGuarded(PlayerFragment target, boolean arg1, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object isPlayerVisibleGuarded(PlayerFragment target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object onPauseGuarded(PlayerFragment target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object setLoadingVisibilityGuarded(PlayerFragment target, boolean arg1, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object onStopGuarded(PlayerFragment target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object setPlayerActiveGuarded(PlayerFragment target, boolean arg1, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object onDestroyViewGuarded(PlayerFragment target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object showControllerGuarded(PlayerFragment target, boolean arg1, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object onDestroyGuarded(PlayerFragment target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object setupControlsVisibilityGuarded(PlayerFragment target, boolean arg1, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object onDetachGuarded(PlayerFragment target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object refreshPageGuarded(PlayerFragment target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object playNextGuarded(PlayerFragment target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object releaseGuarded(PlayerFragment target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object resetGuarded(PlayerFragment target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void setPageIndexBody(PlayerFragment target, int arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            // proceed runs the advised method's own body with the join point's arguments. The void
            // body helpers discard its result.
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void onCreateBody(PlayerFragment target, Bundle arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void onViewCreatedBody(PlayerFragment target, View arg1, Bundle arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void onClickBody(PlayerFragment target, View arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void onEventBody(PlayerFragment target, MGBaseEvent arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void scrollListByBody(PlayerFragment target, LinearLayoutManagerWrapper arg1, float arg2, int arg3, int arg4, int arg5, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void scrollListToBody(PlayerFragment target, LinearLayoutManagerWrapper arg1, int arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void playCategoryVideoBody(PlayerFragment target, CategoryBean arg1, PlayerVideoBean arg2, boolean arg3, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void showCategoryListBody(PlayerFragment target, CategoryBean arg1, List arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void updateVideoInfoBody(PlayerFragment target, PlayerInfoEntity.VideoInfo arg1, int arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static InfoRender.DownloadInputParams createDownloadInputParamsBody(PlayerFragment target, PlayerInfoEntity.VideoInfo arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            // proceed returns Object, so the result is cast back to the params type. A null result
            // stays null.
            return (InfoRender.DownloadInputParams) proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void handleMsgEntityBody(PlayerFragment target, MsgEntity arg1, MsgResponseCallback arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void bindDlnaPanelBody(PlayerFragment target, DeviceListHorizontalPanel arg1, DLNALayer arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void applyDownloadParamsBody(PlayerFragment target, InfoRender.DownloadInputParams arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void playStringAtBody(PlayerFragment target, String arg1, int arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void openUrlWithIndexBody(PlayerFragment target, String arg1, String arg2, int arg3, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void showDownloadDialogBody(PlayerFragment target, String arg1, String arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void toastExceptionInfoBody(PlayerFragment target, String arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void refreshCatcherBody(PlayerFragment target, List arg1, int arg2, boolean arg3, int arg4, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void refreshEntriesBody(PlayerFragment target, Map arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void refreshPlayerBody(PlayerFragment target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void setFlagBody(PlayerFragment target, boolean arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void setVideoHeightBody(PlayerFragment target, int arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void setInitBundleBody(PlayerFragment target, Bundle arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void presentCategoryBody(PlayerFragment target, CategoryBean arg1, List arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void onVideoStartedBody(PlayerFragment target, PlayerInfoEntity.VideoInfo arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void setChatRoomIdBody(PlayerFragment target, String arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void setRecommendMapBody(PlayerFragment target, Map arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static boolean isScrollableBody(PlayerFragment target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            // Unboxes proceed's Object result with Conversions.booleanValue for the
            // boolean-returning guard.
            return Conversions.booleanValue(proceedingJoinPoint.proceed());
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void updateSwitchBody(PlayerFragment target, boolean arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void setVideoPositionTypeBody(PlayerFragment target, int arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void handleBundleBody(PlayerFragment target, Bundle arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void selectCategoryBody(PlayerFragment target, CategoryBean arg1, List arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void updateVideoInfoBody(PlayerFragment target, PlayerInfoEntity.VideoInfo arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void resetStateBody(PlayerFragment target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void applyModeBody(PlayerFragment target, boolean arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void loadCategoryListBody(PlayerFragment target, CategoryBean arg1, List arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static boolean checkStateBody(PlayerFragment target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return Conversions.booleanValue(proceedingJoinPoint.proceed());
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void setEnabledBody(PlayerFragment target, boolean arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void dispatchUpdateBody(PlayerFragment target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void setTopPlayShowBody(PlayerFragment target, boolean arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }


    // Runs updateTopPlayStatus2, updateTopPlayStatus's body, for the try-catch aspect; the state is
    // {PlayerFragment, boolean, JoinPoint}.
    static class UpdateTopPlayStatusClosure extends AroundClosure {
        UpdateTopPlayStatusClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            // The args passed to run are ignored. Every value comes from the state array fixed at
            // construction, in the order the public wrapper packed it.
            Object[] state = this.state;
            ((PlayerFragment) state[0]).updateTopPlayStatus2(Conversions.booleanValue(state[1]));
            return null;
        }
    }

    // Runs onStopBody for the try-catch aspect; the state is {PlayerFragment, JoinPoint}.
    static class OnStopClosure extends AroundClosure {
        OnStopClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // state[0] is the fragment and state[1] the JoinPoint, matching the array built in
            // onStop.
            onStopBody((PlayerFragment) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs onDestroyViewBody for the try-catch aspect; the state is {PlayerFragment, JoinPoint}.
    static class OnDestroyViewClosure extends AroundClosure {
        OnDestroyViewClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            onDestroyViewBody((PlayerFragment) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs onSaveInstanceStateBody for the try-catch aspect; the state is {PlayerFragment, Bundle, JoinPoint}.
    static class SaveStateClosure extends AroundClosure {
        SaveStateClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The bundle at state[1] is the outState the wrapper received.
            onSaveInstanceStateBody((PlayerFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs isPlayLastOneBody for the try-catch aspect; the state is {PlayerFragment, boolean, JoinPoint}.
    static class PlayLastOneClosure extends AroundClosure {
        PlayLastOneClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            isPlayLastOneBody((PlayerFragment) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs isPlayFirstOneBody for the try-catch aspect; the state is {PlayerFragment, boolean, JoinPoint}.
    static class PlayFirstOneClosure extends AroundClosure {
        PlayFirstOneClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            isPlayFirstOneBody((PlayerFragment) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs setRelativeInfoBody for the try-catch aspect; the state is {PlayerFragment, String, int, JoinPoint}.
    static class RelativeInfoClosure extends AroundClosure {
        RelativeInfoClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The int at state[2] was boxed with Conversions.intObject and is unboxed here.
            setRelativeInfoBody((PlayerFragment) state[0], (String) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
            return null;
        }
    }

    // Runs currentListBody for the try-catch aspect; the state is {PlayerFragment, CategoryBean, List, JoinPoint}.
    static class CurrentListClosure extends AroundClosure {
        CurrentListClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            currentListBody((PlayerFragment) state[0], (CategoryBean) state[1], (List) state[2], (JoinPoint) state[3]);
            return null;
        }
    }

    // Runs selectionListBody for the try-catch aspect; the state is {PlayerFragment, CategoryBean, List, JoinPoint}.
    static class SelectionListClosure extends AroundClosure {
        SelectionListClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            selectionListBody((PlayerFragment) state[0], (CategoryBean) state[1], (List) state[2], (JoinPoint) state[3]);
            return null;
        }
    }

    // Runs videoInfoFailedBody for the try-catch aspect; the state is {PlayerFragment, int, JoinPoint}.
    static class VideoInfoFailedClosure extends AroundClosure {
        VideoInfoFailedClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            videoInfoFailedBody((PlayerFragment) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs selectionMoreDataBody for the try-catch aspect; the state is {PlayerFragment, List, int, boolean, int, JoinPoint}.
    static class SelectionMoreDataClosure extends AroundClosure {
        SelectionMoreDataClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Indices 1 to 4 hold the list, count, hasMore and startPos, in the order
            // selectionMoreData packed them.
            selectionMoreDataBody((PlayerFragment) state[0], (List) state[1], Conversions.intValue(state[2]), Conversions.booleanValue(state[3]), Conversions.intValue(state[4]), (JoinPoint) state[5]);
            return null;
        }
    }

    // Runs nextListBody for the try-catch aspect; the state is {PlayerFragment, CategoryBean, List, JoinPoint}.
    static class NextListClosure extends AroundClosure {
        NextListClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            nextListBody((PlayerFragment) state[0], (CategoryBean) state[1], (List) state[2], (JoinPoint) state[3]);
            return null;
        }
    }

    // Runs preListBody for the try-catch aspect; the state is {PlayerFragment, CategoryBean, List, JoinPoint}.
    static class PreListClosure extends AroundClosure {
        PreListClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            preListBody((PlayerFragment) state[0], (CategoryBean) state[1], (List) state[2], (JoinPoint) state[3]);
            return null;
        }
    }

    // Runs bothListBody for the try-catch aspect; the state is {PlayerFragment, JoinPoint}.
    static class BothListClosure extends AroundClosure {
        BothListClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            bothListBody((PlayerFragment) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs doPlayNextBody for the try-catch aspect; the state is {PlayerFragment, CategoryBean, PlayerVideoBean, boolean, JoinPoint}.
    static class PlayNextClosure extends AroundClosure {
        PlayNextClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // state[3] is the boxed isFlowPlay and state[4] the join point built with the Object[]
            // form.
            doPlayNextBody((PlayerFragment) state[0], (CategoryBean) state[1], (PlayerVideoBean) state[2], Conversions.booleanValue(state[3]), (JoinPoint) state[4]);
            return null;
        }
    }

    // Runs doSetVideoInfoEntityBody for the try-catch aspect; the state is {PlayerFragment, VideoInfo, int, JoinPoint}.
    static class VideoInfoEntityClosure extends AroundClosure {
        VideoInfoEntityClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // state[2] is the boxed video type, unboxed before PlayerData sees it.
            doSetVideoInfoEntityBody((PlayerFragment) state[0], (PlayerInfoEntity.VideoInfo) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
            return null;
        }
    }

    // Runs feedPlayingBody for the try-catch aspect; the state is {PlayerFragment, boolean, JoinPoint}.
    static class FeedPlayingClosure extends AroundClosure {
        FeedPlayingClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            feedPlayingBody((PlayerFragment) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs notifyLockOrientationBody for the try-catch aspect; the state is {PlayerFragment, boolean, JoinPoint}.
    static class LockOrientationClosure extends AroundClosure {
        LockOrientationClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            notifyLockOrientationBody((PlayerFragment) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs onVideoEntityBody for the try-catch aspect; the state is {PlayerFragment, Map, JoinPoint}.
    static class VideoEntityClosure extends AroundClosure {
        VideoEntityClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            onVideoEntityBody((PlayerFragment) state[0], (Map) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs onRecommendEntityBody for the try-catch aspect; the state is {PlayerFragment, Map, JoinPoint}.
    static class RecommendEntityClosure extends AroundClosure {
        RecommendEntityClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            onRecommendEntityBody((PlayerFragment) state[0], (Map) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs needNonWifiWarning_aroundBody12 for the try-catch aspect; the state is {PlayerFragment, JoinPoint}.
    static class IsViewFromObjectClosure extends AroundClosure {
        IsViewFromObjectClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The boolean is boxed again for the aspect, and isFree unboxes it.
            return Conversions.booleanObject(needNonWifiWarning_aroundBody12((PlayerFragment) state[0], (JoinPoint) state[1]));
        }
    }

    // Runs updateFullscreenFlag_aroundBody16 for the try-catch aspect; the state is {PlayerFragment, boolean, JoinPoint}.
    static class InitViewClosure extends AroundClosure {
        InitViewClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            updateFullscreenFlag_aroundBody16((PlayerFragment) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs attachDlnaPanel_aroundBody20 for the try-catch aspect; the state is {PlayerFragment, DeviceListHorizontalPanel, DLNALayer, JoinPoint}.
    static class GetPageNumClosure extends AroundClosure {
        GetPageNumClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            attachDlnaPanel_aroundBody20((PlayerFragment) state[0], (DeviceListHorizontalPanel) state[1], (DLNALayer) state[2], (JoinPoint) state[3]);
            return null;
        }
    }

    // Runs removeDlnaPanel_aroundBody24 for the try-catch aspect; the state is {PlayerFragment, JoinPoint}.
    static class ChangeBarrageClosure extends AroundClosure {
        ChangeBarrageClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            removeDlnaPanel_aroundBody24((PlayerFragment) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs readDefinition_aroundBody28 for the try-catch aspect; the state is {PlayerFragment, JoinPoint}.
    static class InstantiateItemClosure extends AroundClosure {
        InstantiateItemClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The definition is boxed as an Integer, and getDefinition unboxes it with
            // Conversions.intValue.
            return Conversions.intObject(readDefinition_aroundBody28((PlayerFragment) state[0], (JoinPoint) state[1]));
        }
    }

    // Runs readPlayerVersion_aroundBody32 for the try-catch aspect; the state is {PlayerFragment, JoinPoint}.
    static class DestroyItemClosure extends AroundClosure {
        DestroyItemClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // A String result needs no boxing, so it is returned as is for getPlayerVersion to
            // cast.
            return readPlayerVersion_aroundBody32((PlayerFragment) state[0], (JoinPoint) state[1]);
        }
    }

    // Runs handleVodEvent_aroundBody4 for the try-catch aspect; the state is {PlayerFragment, MGBaseEvent, JoinPoint}.
    static class CloseEntranceClosure extends AroundClosure {
        CloseEntranceClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // state[1] is the event exactly as onEventMessage received it. Type filtering happens
            // in the body.
            handleVodEvent_aroundBody4((PlayerFragment) state[0], (MGBaseEvent) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs lockScreen_aroundBody40 for the try-catch aspect; the state is {PlayerFragment, boolean, JoinPoint}.
    static class LockScreenClosure extends AroundClosure {
        LockScreenClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The lock flag at state[1] decides whether the screen lock is set in addition to the
            // orientation lock.
            lockScreen_aroundBody40((PlayerFragment) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs unLockScreen_aroundBody44 for the try-catch aspect; the state is {PlayerFragment, boolean, JoinPoint}.
    static class UnlockScreenClosure extends AroundClosure {
        UnlockScreenClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The flag at state[1] decides whether a user screen lock is cleared too.
            unLockScreen_aroundBody44((PlayerFragment) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs stopDLNA_aroundBody48 for the try-catch aspect; the state is {PlayerFragment, JoinPoint}.
    static class StopDlnaClosure extends AroundClosure {
        StopDlnaClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            stopDLNA_aroundBody48((PlayerFragment) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs backToFront_aroundBody52 for the try-catch aspect; the state is {PlayerFragment, JoinPoint}.
    static class BackToFrontClosure extends AroundClosure {
        BackToFrontClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            backToFront_aroundBody52((PlayerFragment) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs loadChatRoomInfo_aroundBody56 for the try-catch aspect; the state is {PlayerFragment, VideoInfo, JoinPoint}.
    static class LoadChatRoomInfoClosure extends AroundClosure {
        LoadChatRoomInfoClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The VideoInfo at state[1] is the one doSetVideoInfoEntityBody just stored.
            loadChatRoomInfo_aroundBody56((PlayerFragment) state[0], (PlayerInfoEntity.VideoInfo) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs updateChatRoomEntry_aroundBody60 for the try-catch aspect; the state is {PlayerFragment, String, JoinPoint}.
    static class UpdateChatRoomEntryClosure extends AroundClosure {
        UpdateChatRoomEntryClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            updateChatRoomEntry_aroundBody60((PlayerFragment) state[0], (String) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs notifyNoahVideoStart_aroundBody68 for the try-catch aspect; the state is {PlayerFragment, VideoInfo, JoinPoint}.
    static class ShowBigGiftViewClosure extends AroundClosure {
        ShowBigGiftViewClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Receives the same VideoInfo as the chat-room lookup, right after it.
            notifyNoahVideoStart_aroundBody68((PlayerFragment) state[0], (PlayerInfoEntity.VideoInfo) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs isDLNAing_aroundBody72 for the try-catch aspect; the state is {PlayerFragment, JoinPoint}.
    static class IsDlnaingClosure extends AroundClosure {
        IsDlnaingClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The DLNA state is boxed for the aspect and unboxed in isDLNAing.
            return Conversions.booleanObject(isDLNAing_aroundBody72((PlayerFragment) state[0], (JoinPoint) state[1]));
        }
    }
}
