package com.rallerel.imgo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.mpdt.statistics.bigdata.NewStartUpEvent;
import com.rallerel.player.utils.UmengAnalytics;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.loader.AdLoader;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.net.bean.CustomBootAdBean;
import com.teltenix.platform.manager.AdPlatform;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.ad.BaseAdsListener;
import com.cyvenor.ui.base.SplashAdManager;
import com.cyvenor.ui.guide.PrivacyTipManager;
import com.cyvenor.widget.MgViewPager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Launcher screen: the privacy consent on first start, the first-run guide, the boot ad and then
 * the main screen. The woven methods run through their AjcClosure files and the try-catch aspect.
 */
public class SplashActivity extends FragmentActivity {
    private static final String TAG = "SplashActivity";
    /** Set once the privacy notice is accepted; ImgoApplication reads the same key. */
    private static final String PREF_PRIVACY_CONFIRMED = "has_show_user_privacy";
    private static final String PREF_PRIVACY_VERSION = "pref_key_privacy_version";
    private static final String PREF_GUIDE_VERSION = "pref_key_guide_version";
    /** Raised when the privacy text or the guide changes, so both show again once. */
    private static final int PRIVACY_VERSION = 1;
    private static final int GUIDE_VERSION = 1;
    private static final int MSG_AD_TIMEOUT = 1;
    private static final long AD_TIMEOUT_MILLIS = 5000L;

    /** Milliseconds from showing the privacy notice to its acceptance. */
    public static int privacyConfirmConsume = 0;

    FrameLayout flSplash;
    FrameLayout flGuide;
    MgViewPager vpGuide;
    LinearLayout rgGuide;
    ImageView ivL1;
    ImageView ivL2;
    FrameLayout btnStart;
    RelativeLayout rlSkipGuide;
    RelativeLayout rlChannel;
    ImageView ivFirstBloodChannel;
    List<View> mGuideList;

    private SplashActivity_ViewBinding mBinding;
    private InnerHandler mHandler;
    private PrivacyTipManager mPrivacyTipManager;
    private AdLoader mAdLoader;
    private long mPrivacyShowTime;
    private boolean mAdTimeout;
    private boolean mEnteredMain;

    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_5;
    private static JoinPoint.StaticPart ajc$tjp_6;
    private static JoinPoint.StaticPart ajc$tjp_7;
    private static JoinPoint.StaticPart ajc$tjp_8;
    private static JoinPoint.StaticPart ajc$tjp_9;
    private static JoinPoint.StaticPart ajc$tjp_10;
    private static JoinPoint.StaticPart ajc$tjp_11;
    private static JoinPoint.StaticPart ajc$tjp_12;
    private static JoinPoint.StaticPart ajc$tjp_13;
    private static JoinPoint.StaticPart ajc$tjp_14;
    private static JoinPoint.StaticPart ajc$tjp_15;
    private static JoinPoint.StaticPart ajc$tjp_16;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SplashActivity.java", SplashActivity.class);
        String type = "com.rallerel.imgo.activity.SplashActivity";
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", type, "android.os.Bundle", "savedInstanceState", "", "void"), 120);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "showPrivacyConfirmView", type, "boolean", "isUpdate", "", "void"), 200);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "selfreport", type, "boolean:com.cyvenor.task.http.HttpCallBack", "fromOutside:callback", "", "void"), 260);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "onIntentAction", type, "android.content.Intent", "intent", "", "boolean"), 280);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onHandleMessage", type, "android.os.Message", "msg", "", "void"), 310);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "onInitializeData", type, "", "", "", "void"), 330);
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "fetchAdOrShowGuide", type, "java.lang.String", "from", "", "void"), 400);
        ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("a", "isGrayVersionNeedShowGuide", type, "int", "lastGuideVersion", "", "boolean"), 430);
        ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("a", "compareVersionName", type, "int:int", "current:last", "", "boolean"), 450);
        ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("a", "isBetaTestVersionFirstStart", type, "", "", "", "boolean"), 470);
        ajc$tjp_10 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "changeFullScreen", type, "", "", "", "void"), 490);
        ajc$tjp_11 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initChannel", type, "java.lang.String", "channel", "", "void"), 510);
        ajc$tjp_12 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getMgmiAd", type, "", "", "", "void"), 540);
        ajc$tjp_13 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "handlerAdListener", type, "long:boolean:com.teltenix.ads.api.AdsListener$AdsEventType:com.teltenix.net.bean.CustomBootAdBean", "requestTime:timedOut:type:bean", "", "void"), 580);
        ajc$tjp_14 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "showGuidance", type, "", "", "", "void"), 640);
        ajc$tjp_15 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "enterMain", type, "android.os.Bundle", "extras", "", "void"), 690);
        ajc$tjp_16 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "jumpFromMgmiAd", type, "com.teltenix.net.bean.CustomBootAdBean", "bean", "", "void"), 720);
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

    /**
     * True while the privacy notice is unanswered or the guide of this version is unseen. The
     * application then starts in super launch mode and defers its heavy setup.
     */
    public static boolean isNeedShowPrivacyOrGuide() {
        return isNeedShowPrivacy() || isNeedShowGuide();
    }

    private static boolean isNeedShowPrivacy() {
        return !PreferencesUtil.getBoolean(PREF_PRIVACY_CONFIRMED, false)
                || PreferencesUtil.getInt(PREF_PRIVACY_VERSION, 0) < PRIVACY_VERSION;
    }

    private static boolean isNeedShowGuide() {
        return isGrayVersionNeedShowGuide(PreferencesUtil.getInt(PREF_GUIDE_VERSION, 0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.MGSplashTheme);
        super.onCreate(savedInstanceState);
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SplashActivity$AjcClosure3(new Object[]{this, savedInstanceState, Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onCreate_aroundBody2(SplashActivity ajc$this, Bundle savedInstanceState, JoinPoint joinPoint) {
        // A launcher start on top of a running task only brings that task back.
        if (ajc$this.onIntentAction(ajc$this.getIntent())) {
            return;
        }
        ajc$this.changeFullScreen();
        ajc$this.setContentView(R.layout.activity_splash);
        ajc$this.mBinding = new SplashActivity_ViewBinding(ajc$this);
        ajc$this.mHandler = new InnerHandler(ajc$this);
        ajc$this.initChannel(AppBaseInfoUtil.getChannel());
        ajc$this.onInitializeData();
    }

    /**
     * Shows the privacy notice. isUpdate selects the variant for a user who accepted an older
     * version of it.
     */
    @WithTryCatchRuntime
    public void showPrivacyConfirmView(boolean isUpdate) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SplashActivity$AjcClosure7(new Object[]{this, Conversions.booleanObject(isUpdate), Factory.makeJP(ajc$tjp_1, this, this, Conversions.booleanObject(isUpdate))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void showPrivacyConfirmView_aroundBody6(SplashActivity ajc$this, boolean isUpdate, JoinPoint joinPoint) {
        ajc$this.mPrivacyShowTime = System.currentTimeMillis();
        ajc$this.flSplash.setVisibility(View.VISIBLE);
        ajc$this.flGuide.setVisibility(View.GONE);
        if (ajc$this.mPrivacyTipManager == null) {
            ajc$this.mPrivacyTipManager = new PrivacyTipManager(ajc$this, ajc$this.flSplash);
        }
        ajc$this.mPrivacyTipManager.showPrivacyTip(isUpdate, new SplashActivity$1(ajc$this, isUpdate));
    }

    /**
     * Second chance after a refusal: agreeing goes on as from the notice, refusing again leaves
     * the app.
     */
    public void showPrivacyAgreeDialog(boolean isUpdate) {
        if (mPrivacyTipManager == null) {
            mPrivacyTipManager = new PrivacyTipManager(this, flSplash);
        }
        mPrivacyTipManager.showAgreeTip(new PrivacyRetryListener(this, isUpdate));
    }

    /**
     * Records the acceptance. needReload runs the setup that the application skipped while
     * consent was missing; a user who accepted an older notice already has it.
     */
    public void onUserConfirmPrivacy(boolean needReload) {
        privacyConfirmConsume = (int) (System.currentTimeMillis() - mPrivacyShowTime);
        PreferencesUtil.putBoolean(PREF_PRIVACY_CONFIRMED, true);
        PreferencesUtil.putInt(PREF_PRIVACY_VERSION, PRIVACY_VERSION);
        ImgoApplication application = ImgoApplication.getApplicationLike();
        if (application != null) {
            application.disablePermissConfirm();
            if (needReload) {
                application.reloadAfterPrivacyConfirm();
            }
        }
        if (mPrivacyTipManager != null) {
            mPrivacyTipManager.dismiss();
        }
        selfreport(false, null);
        fetchAdOrShowGuide("privacy");
    }

    @WithTryCatchRuntime
    private void selfreport(boolean fromOutside, HttpCallBack callback) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SplashActivity$AjcClosure11(new Object[]{this, Conversions.booleanObject(fromOutside), callback, Factory.makeJP(ajc$tjp_2, this, this, Conversions.booleanObject(fromOutside), callback)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void selfreport_aroundBody10(SplashActivity ajc$this, boolean fromOutside, HttpCallBack callback, JoinPoint joinPoint) {
        // The start-up event goes once per process; ImgoOpenActivity sends it for outside starts.
        if (!NewStartUpEvent.createEvent().isReportStApplication) {
            NewStartUpEvent.createEvent().reportStartUp("st", 0, fromOutside ? "1" : "0");
        }
    }

    /**
     * Returns true when the start only brings back a running task, which then finishes this
     * screen.
     */
    @WithTryCatchRuntime
    private boolean onIntentAction(Intent intent) {
        try {
            return Conversions.booleanValue(LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SplashActivity$AjcClosure15(new Object[]{this, intent, Factory.makeJP(ajc$tjp_3, this, this, intent)}).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final boolean onIntentAction_aroundBody14(SplashActivity ajc$this, Intent intent, JoinPoint joinPoint) {
        if (!ajc$this.isTaskRoot() && intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN.equals(intent.getAction())) {
            ajc$this.finish();
            return true;
        }
        return false;
    }

    @WithTryCatchRuntime
    public void onHandleMessage(Message msg) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SplashActivity$AjcClosure19(new Object[]{this, msg, Factory.makeJP(ajc$tjp_4, this, this, msg)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onHandleMessage_aroundBody18(SplashActivity ajc$this, Message msg, JoinPoint joinPoint) {
        if (msg.what == MSG_AD_TIMEOUT) {
            // No answer from the ad platform in time: the main screen opens without the ad.
            ajc$this.mAdTimeout = true;
            UmengAnalytics.SplashLaunch.reportEvent(UmengAnalytics.SplashLaunch.EVENT_NAME_APP_LAUNCH_AD_TIMEOUT, (int) AD_TIMEOUT_MILLIS);
            ajc$this.enterMain(null);
        }
    }

    @WithTryCatchRuntime
    private void onInitializeData() {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SplashActivity$AjcClosure23(new Object[]{this, Factory.makeJP(ajc$tjp_5, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onInitializeData_aroundBody22(SplashActivity ajc$this, JoinPoint joinPoint) {
        ImgoApplication application = ImgoApplication.getApplicationLike();
        if (application != null && application.needPermissionConfirm()) {
            ajc$this.showPrivacyConfirmView(false);
        } else if (isNeedShowPrivacy()) {
            ajc$this.showPrivacyConfirmView(true);
        } else {
            ajc$this.selfreport(false, null);
            ajc$this.fetchAdOrShowGuide("normal");
        }
    }

    /**
     * The guide on the first start of a guide version, the boot ad otherwise.
     */
    @WithTryCatchRuntime
    public void fetchAdOrShowGuide(String from) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SplashActivity$AjcClosure27(new Object[]{this, from, Factory.makeJP(ajc$tjp_6, this, this, from)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void fetchAdOrShowGuide_aroundBody26(SplashActivity ajc$this, String from, JoinPoint joinPoint) {
        if (isNeedShowGuide()) {
            ajc$this.showGuidance();
        } else {
            ajc$this.getMgmiAd();
        }
    }

    @WithTryCatchRuntime
    static boolean isGrayVersionNeedShowGuide(int lastGuideVersion) {
        try {
            return Conversions.booleanValue(LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SplashActivity$AjcClosure31(new Object[]{Conversions.intObject(lastGuideVersion), Factory.makeJP(ajc$tjp_7, null, null, Conversions.intObject(lastGuideVersion))}).linkClosureAndJoinPoint(65536)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final boolean isGrayVersionNeedShowGuide_aroundBody30(int lastGuideVersion, JoinPoint joinPoint) {
        // A beta build shows the guide on its first start whatever guide was seen before.
        return compareVersionName(GUIDE_VERSION, lastGuideVersion) || isBetaTestVersionFirstStart();
    }

    @WithTryCatchRuntime
    static boolean compareVersionName(int current, int last) {
        try {
            return Conversions.booleanValue(LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SplashActivity$AjcClosure35(new Object[]{Conversions.intObject(current), Conversions.intObject(last), Factory.makeJP(ajc$tjp_8, null, null, Conversions.intObject(current), Conversions.intObject(last))}).linkClosureAndJoinPoint(65536)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final boolean compareVersionName_aroundBody34(int current, int last, JoinPoint joinPoint) {
        return current > last;
    }

    @WithTryCatchRuntime
    static boolean isBetaTestVersionFirstStart() {
        try {
            return Conversions.booleanValue(LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SplashActivity$AjcClosure39(new Object[]{Factory.makeJP(ajc$tjp_9, null, null)}).linkClosureAndJoinPoint(65536)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final boolean isBetaTestVersionFirstStart_aroundBody38(JoinPoint joinPoint) {
        String version = AppBaseInfoUtil.getVersionName();
        if (TextUtils.isEmpty(version) || !version.toLowerCase().contains("beta")) {
            return false;
        }
        return !TextUtils.equals(PreferencesUtil.getString("pref_key_beta_guide_version", ""), version);
    }

    @WithTryCatchRuntime
    private void changeFullScreen() {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SplashActivity$AjcClosure43(new Object[]{this, Factory.makeJP(ajc$tjp_10, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void changeFullScreen_aroundBody42(SplashActivity ajc$this, JoinPoint joinPoint) {
        ajc$this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @WithTryCatchRuntime
    private void initChannel(String channel) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SplashActivity$AjcClosure47(new Object[]{this, channel, Factory.makeJP(ajc$tjp_11, this, this, channel)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void initChannel_aroundBody46(SplashActivity ajc$this, String channel, JoinPoint joinPoint) {
        // A channel with a first-release logo (drawable first_blood_<channel>) shows it at the
        // bottom of the splash.
        int logo = TextUtils.isEmpty(channel) ? 0 : ajc$this.getResources().getIdentifier(
                "first_blood_" + channel.toLowerCase(), "drawable", ajc$this.getPackageName());
        if (logo != 0) {
            ajc$this.ivFirstBloodChannel.setImageResource(logo);
            ajc$this.rlChannel.setVisibility(View.VISIBLE);
        } else {
            ajc$this.rlChannel.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the boot ad into the splash frame. Without a loader, or without an answer within
     * AD_TIMEOUT_MILLIS, the main screen opens directly.
     */
    @WithTryCatchRuntime
    public void getMgmiAd() {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SplashActivity$AjcClosure51(new Object[]{this, Factory.makeJP(ajc$tjp_12, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void getMgmiAd_aroundBody50(SplashActivity ajc$this, JoinPoint joinPoint) {
        ajc$this.flSplash.setVisibility(View.VISIBLE);
        ajc$this.flGuide.setVisibility(View.GONE);
        long requestTime = System.currentTimeMillis();
        AdRequest adRequest = new AdRequest();
        adRequest.setRequestType("ADS_TYPE_BOOT");
        adRequest.setContainer(ajc$this.flSplash);
        adRequest.setAdsListener(new BootAdsListener(ajc$this, requestTime));
        ajc$this.mAdLoader = AdPlatform.getInstance().createAdLoader(ajc$this, adRequest);
        if (ajc$this.mAdLoader == null) {
            UmengAnalytics.SplashLaunch.reportEvent(UmengAnalytics.SplashLaunch.EVENT_NAME_APP_LAUNCH_NO_AD,
                    UmengAnalytics.SplashLaunch.EVENT_TYPE_NO_AD_ERROR, 0);
            ajc$this.enterMain(null);
            return;
        }
        ajc$this.mHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT_MILLIS);
        ajc$this.mAdLoader.requestAd(adRequest);
    }

    /**
     * Boot ad events. Events after the timeout are ignored, since the main screen is then already
     * open.
     */
    @WithTryCatchRuntime
    public void handlerAdListener(long requestTime, boolean timedOut, AdsListener.AdsEventType type, CustomBootAdBean bean) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SplashActivity$AjcClosure55(new Object[]{this, Conversions.longObject(requestTime), Conversions.booleanObject(timedOut), type, bean, Factory.makeJP(ajc$tjp_13, this, this, new Object[]{Conversions.longObject(requestTime), Conversions.booleanObject(timedOut), type, bean})}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handlerAdListener_aroundBody54(SplashActivity ajc$this, long requestTime, boolean timedOut, AdsListener.AdsEventType type, CustomBootAdBean bean, JoinPoint joinPoint) {
        if (timedOut || type == null) {
            return;
        }
        int consume = (int) (System.currentTimeMillis() - requestTime);
        if (type == AdsListener.AdsEventType.AD_REQUEST_SUCCESS) {
            // The ad shows now; its own countdown ends it.
            ajc$this.mHandler.removeMessages(MSG_AD_TIMEOUT);
            UmengAnalytics.SplashLaunch.reportEvent(UmengAnalytics.SplashLaunch.EVENT_NAME_IMAGE_LAUNCH, consume);
        } else if (type == AdsListener.AdsEventType.AD_REQUEST_FAIL) {
            UmengAnalytics.SplashLaunch.reportEvent(UmengAnalytics.SplashLaunch.EVENT_NAME_APP_LAUNCH_NO_AD,
                    UmengAnalytics.SplashLaunch.EVENT_TYPE_AD_API_ERROR, consume);
            ajc$this.enterMain(null);
        } else if (type == AdsListener.AdsEventType.JUMP_SCHEMA) {
            ajc$this.jumpFromMgmiAd(bean);
        } else if (type == AdsListener.AdsEventType.AD_FINISH || type == AdsListener.AdsEventType.CLOSE_AD) {
            ajc$this.enterMain(null);
        }
    }

    /**
     * Shows the guide pages. The last page offers the start button; skipping leaves at once.
     */
    @WithTryCatchRuntime
    public void showGuidance() {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SplashActivity$AjcClosure59(new Object[]{this, Factory.makeJP(ajc$tjp_14, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void showGuidance_aroundBody58(SplashActivity ajc$this, JoinPoint joinPoint) {
        ajc$this.flSplash.setVisibility(View.GONE);
        ajc$this.flGuide.setVisibility(View.VISIBLE);
        ajc$this.mGuideList = new ArrayList<>();
        int[] pages = {R.drawable.guide_page_1, R.drawable.guide_page_2};
        for (int page : pages) {
            ImageView imageView = new ImageView(ajc$this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(page);
            ajc$this.mGuideList.add(imageView);
        }
        ajc$this.vpGuide.setAdapter(new GuidePagerAdapter(ajc$this.mGuideList));
        SplashActivity$5 pageListener = new SplashActivity$5(ajc$this);
        ajc$this.vpGuide.addOnPageChangeListener(pageListener);
        pageListener.onPageSelected(0);
        ajc$this.btnStart.setOnClickListener(new SplashActivity$6(ajc$this));
        ajc$this.rlSkipGuide.setOnClickListener(new SplashActivity$7(ajc$this));
        PreferencesUtil.putInt(PREF_GUIDE_VERSION, GUIDE_VERSION);
        String version = AppBaseInfoUtil.getVersionName();
        if (!TextUtils.isEmpty(version)) {
            PreferencesUtil.putString("pref_key_beta_guide_version", version);
        }
        ajc$this.flGuide.post(new SplashActivity$4(ajc$this));
    }

    public void enterMain() {
        enterMain(null);
    }

    /**
     * Opens the main screen once, with the given extras and those of the start intent (an outside
     * jump passes through this screen), then closes the splash.
     */
    @WithTryCatchRuntime
    public void enterMain(Bundle extras) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SplashActivity$AjcClosure63(new Object[]{this, extras, Factory.makeJP(ajc$tjp_15, this, this, extras)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void enterMain_aroundBody62(SplashActivity ajc$this, Bundle extras, JoinPoint joinPoint) {
        if (ajc$this.mEnteredMain || ajc$this.isFinishing()) {
            return;
        }
        ajc$this.mEnteredMain = true;
        // The setup that the privacy notice and the guide held back runs before the main screen.
        ImgoApplication application = ImgoApplication.getApplicationLike();
        if (application != null && application.isSuperLaunchMode) {
            application.reloadAfterSuperLaunch();
        }
        if (ajc$this.mHandler != null) {
            ajc$this.mHandler.removeMessages(MSG_AD_TIMEOUT);
        }
        Intent intent = new Intent(ajc$this, MainActivity.class);
        Intent startIntent = ajc$this.getIntent();
        if (startIntent != null && startIntent.getExtras() != null) {
            intent.putExtras(startIntent.getExtras());
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        ajc$this.startActivity(intent);
        ajc$this.finish();
        ajc$this.overridePendingTransition(0, 0);
    }

    /**
     * A click on the boot ad: the main screen opens first, then the ad's page on top of it.
     */
    @WithTryCatchRuntime
    public void jumpFromMgmiAd(CustomBootAdBean bean) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SplashActivity$AjcClosure67(new Object[]{this, bean, Factory.makeJP(ajc$tjp_16, this, this, bean)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void jumpFromMgmiAd_aroundBody66(SplashActivity ajc$this, CustomBootAdBean bean, JoinPoint joinPoint) {
        String url = bean == null ? null : bean.getClickUrl();
        ajc$this.enterMain(null);
        SplashAdManager.openLanding(ajc$this, url);
    }

    @Override
    public void onBackPressed() {
        // Back on the splash leaves the app; the ad and the guide cannot be backed out of.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mAdLoader != null) {
            mAdLoader.finish();
            mAdLoader = null;
        }
        if (mBinding != null) {
            mBinding.unbind();
            mBinding = null;
        }
        super.onDestroy();
    }

    /**
     * Holds the activity weakly, so a pending ad timeout does not keep a closed splash alive.
     */
    static class InnerHandler extends Handler {
        private static JoinPoint.StaticPart ajc$tjp_0;
        private final WeakReference<SplashActivity> mActivity;

        static {
            Factory factory = new Factory("SplashActivity.java", InnerHandler.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "handleMessage", "com.rallerel.imgo.activity.SplashActivity$InnerHandler", "android.os.Message", "msg", "", "void"), 780);
        }

        InnerHandler(SplashActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        @WithTryCatchRuntime
        public void handleMessage(Message msg) {
            try {
                LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SplashActivity$InnerHandler$AjcClosure3(new Object[]{this, msg, Factory.makeJP(ajc$tjp_0, this, this, msg)}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        static final void handleMessage_aroundBody2(InnerHandler ajc$this, Message msg, JoinPoint joinPoint) {
            SplashActivity activity = ajc$this.mActivity.get();
            if (activity != null && !activity.isFinishing()) {
                activity.onHandleMessage(msg);
            }
        }
    }

    /**
     * Boot ad events go to handlerAdListener with the request time and the timeout state of that
     * moment.
     */
    static class BootAdsListener extends BaseAdsListener {
        private final WeakReference<SplashActivity> mActivity;
        private final long mRequestTime;

        BootAdsListener(SplashActivity activity, long requestTime) {
            mActivity = new WeakReference<>(activity);
            mRequestTime = requestTime;
        }

        @Override
        public void onAdListener(AdsListener.AdsEventType adsEventType, CustomBootAdBean collectObject) {
            SplashActivity activity = mActivity.get();
            if (activity != null) {
                activity.handlerAdListener(mRequestTime, activity.mAdTimeout, adsEventType, collectObject);
            }
        }
    }

    /**
     * The answer to the second privacy prompt: agreeing confirms, refusing closes the app.
     */
    static class PrivacyRetryListener implements PrivacyTipManager.OnEventListener {
        private final SplashActivity mActivity;
        private final boolean mIsUpdate;

        PrivacyRetryListener(SplashActivity activity, boolean isUpdate) {
            mActivity = activity;
            mIsUpdate = isUpdate;
        }

        @Override
        public void onViewPrivacyTip() {
            new SplashActivity$1(mActivity, mIsUpdate).onViewPrivacyTip();
        }

        @Override
        public void onDeny() {
            mActivity.finish();
        }

        @Override
        public void onAgree() {
            mActivity.onUserConfirmPrivacy(!mIsUpdate);
        }
    }

    /**
     * One page per guide view.
     */
    static class GuidePagerAdapter extends PagerAdapter {
        private final List<View> mViews;

        GuidePagerAdapter(List<View> views) {
            mViews = views;
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
