/*
 * Hosts an H5 page in an ImgoWebView inside a fragment. It reads the url and display options from
 * the fragment arguments, rewrites some urls before loading, and wires the web view's callbacks
 * back to this fragment. Lifecycle methods forward resume, pause, stop and destroy to the web view
 * and send page-view, stay-time, load-time and frame reports. Payments through the Alipay PayTask
 * or the WeChat SDK come back through the message handler or a broadcast receiver, which load a
 * result page and call handlePayResultCallBack, and that method posts a pay event on the main bus.
 * In half-screen mode the web container slides in and out and is resized on rotation, and closing
 * runs through exitFragment, hideWithAnimation and hideFragment; the static pageCount is shared by
 * every instance to count open answer pages.
 */
package com.cyvenor.ui.browser;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.entity.UserLoginEntity;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.h5.ImgoWebView;
import com.rallerel.imgo.h5.JumpAction;
import com.rallerel.imgo.h5.WebViewScreenshotManager;
import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;
import com.rallerel.imgo.h5.callback.H5ScreenShotCallback;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.mpdt.util.UeecReporterUtil;
import com.rallerel.imgo.h5.callback.ImgoWebJavascriptInterface;
import com.rallerel.imgo.liveeventbus.core.CommonEvent;
import com.rallerel.imgo.liveeventbus.core.LiveEventBus;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.mgkid.MgKidManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.NetConstants;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.ApkUtil;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.BitmapUtils;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.FileUtils;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.PermissionUtils;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StorageUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.mpdt.data.AAAEventClickData;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.vip.AAAClickEvent;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.mpdt.statistics.vip.VipBuyEvent;
import com.rallerel.mpdt.statistics.vip.VipEventHelper;
import com.rallerel.mpdt.util.StatisticsReport;
import com.rallerel.player.bean.YeahPetInfoEntity;
import com.rallerel.player.utils.AlbumHelper;
import com.rallerel.player.utils.UmengAnalytics;
import com.rallerel.router.MGRouter;
import com.teltenix.platform.event.AdEventParams;
import com.teltenix.platform.event.AdEvent;
import com.cyvenor.apm.FrameDetectReporter;
import com.cyvenor.apm.config.ApmConfig;
import com.cyvenor.common.utils.PageExitHelper;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.PayResultEvent;
import com.cyvenor.h5.ImgoWebJavascriptImpl;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.callback.FileCallback;
import com.cyvenor.offline.apkDownload.ApkDownloaderManager;
import com.cyvenor.personalcenter.config.VipUrlConfig;
import com.cyvenor.push.PushAlertHelper;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.DefaultLob;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.answer.data.AnswerDataManager;
import com.cyvenor.ui.browser.bean.OrderStatus;
import com.cyvenor.ui.browser.bean.RetentionTips;
import com.cyvenor.ui.browser.dialog.ShareDialog;
import com.cyvenor.ui.channel.colum.WebViewStayTimeReporter;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.cyvenor.ui.login.compat.LoginUtil;
import com.cyvenor.ui.me.CustomizeWebTitleBar;
import com.cyvenor.ui.player.layout.ScreenTurnView;
import com.cyvenor.ui.search.bean.SearchResultRenderData;
import com.cyvenor.widget.magnifier.BottomSheetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class WebViewFragment extends RootFragment {
    public static final String ALIPAY_INDEX = "http://d.alipay.com/i/index.htm?iframeSrc=";
    protected static final String TAG = "WebViewFragment";
    public static final int REQUEST_CODE_JUMP = 200 + 2;
    /**
     * The session listener passes 200 with result -1 (Activity.RESULT_OK) to the web view, so a
     * finished login reaches the page under this request code.
     */
    public static final int REQUEST_LOGIN = 200;
    public static final int REQUEST_PAY = 200 + 1;

    /**
     * Message codes handled in onHandleMessage: the Alipay result comes from a worker thread, and
     * both dialog messages are sent so the dialogs open on the handler's thread.
     */
    private static final int MSG_ALIPAY_RESULT = 1;
    private static final int MSG_SHOW_IMAGE_DIALOG = 2;
    private static final int MSG_SHOW_SCREENSHOT_DIALOG = 3;

    static volatile String cachedLoadUrl;
    @BindView(com.rallerel.player.R.id.titleBar)
    CustomizeWebTitleBar titleBar;
    @BindView(R.id.llWebView)
    LinearLayout llWebView;
    @Nullable
    protected ImgoWebView mWebView;
    protected ImgoWebJavascriptImpl jsInterface;
    /**
     * Url the page is built around. onIntentAction fills it and may rewrite it (open-VIP pages,
     * Alipay result), loadUrl(String) replaces it, and the no-network view reloads it; it is also
     * the key for the answer-page, article and APM checks.
     */
    @SaveState
    protected String loadUrl;
    /**
     * Copy of loadUrl taken at the end of onInitializeData, so it keeps the first url even after
     * loadUrl(String) changes loadUrl.
     */
    @SaveState
    protected String initialUrl;
    String mRecodeLoadUrl;
    @SaveState
    boolean isAd;
    @SaveState
    String adUUID;
    /**
     * Both flags come from the "isAlipaySign" argument. While both hold and payResultUrl is set,
     * every onStart refreshes user info and loads payResultUrl.
     */
    protected boolean isAlipaySign;
    boolean isAlipaySignPage;
    /**
     * 签约后返回要跳转的页面
     */
    @SaveState
    @Nullable
    String payResultUrl;
    @SaveState
    @Nullable
    protected String orderId;
    /**
     * Sent as the "loadUrl" detail of every pay error report from the WeChat pay receiver.
     */
    @SaveState
    String errorOrderTag;
    /**
     * Set when the WeChat pay receiver gets state 0, and cleared by exitFragment once it has put
     * "pay_success" into the activity result.
     */
    @SaveState
    private boolean paySuccess;
    /**
     * True when the page was opened through the lbs scheme; exitFragment then also opens
     * MainActivity before finishing the activity.
     */
    private boolean isLbsUrlOpened;
    /**
     * When true, onStop starts a user info refresh.
     */
    boolean refreshOnStop;
    private boolean isFromPlayer;
    /** Read by the page's lifecycle listener: a VIP's pay result closes the page; nothing sets it here. */
    boolean finishOnPaySuccess;
    /**
     * Gates onEventMessage: pay result events are handled only while this is true, and nothing
     * here clears it.
     */
    boolean isCcbPayPending;
    private boolean isApmEnabled;
    /**
     * Apk address handed with adUUID to the downloader in startAdApkDownload.
     */
    String adApkUrl;
    @BindView(R.id.webViewLayout)
    protected ViewGroup webViewLayout;
    @BindView(R.id.no_network)
    protected View mNoNetwork;
    private BroadcastReceiver shareResultReceiver;
    private long loadStartTime;

    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    /**
     * Builds the rewritten open-VIP url in onIntentAction.
     */
    MppEvent mMppEvent = MppEvent.createEvent(ImgoApplication.getContext());
    /**
     * One starter shared by the order status and retention tip requests, so the cancel in
     * onDestroyView stops any request still waiting.
     */
    private final TaskStarter mStarter = new TaskStarter(null);
    /**
     * True only when loadUrl equals the bind-phone page of the current region; initWebView then
     * switches the web view into bind-mobile mode.
     */
    private boolean mBindMobile;
    public boolean isRedirectPending;
    private WebViewScreenshotManager screenshotManager;
    public int awayAppType;

    private static final String ORDER_SUCCESS_TICKET_URL = "https://checkout.example/mobile/success?ticket=%s&boid=%s&appVersion=%s&osType=android";
    private static final String CCB_RETURN_URL = "https://bank-return.example/return/front/ccb?";

    @SaveState
    private boolean isSinglePay;
    private boolean isHiding;
    /**
     * Any value other than SCREEN_TYPE_NORMAL makes the page half-screen. In landscape,
     * SCREEN_TYPE_LANDSCAPE gives the web area 40% of the screen width and SCREEN_TYPE_HALF gives
     * it 70%.
     */
    private int screenType = SCREEN_TYPE_LANDSCAPE;
    private boolean isTransparent;
    @SaveState
    private boolean isAutoScreenEnabled;
    /**
     * Only when true does onConfigurationChanged lay the page out again after a rotation.
     */
    private boolean portLandAutoResize;
    /**
     * When false, onResume skips both page-view reports.
     */
    private boolean isPageVisible = true;
    private boolean isImmersive;
    boolean isFullScreen = false;
    @BindView(R.id.flPlaceHolder)
    FrameLayout flPlaceHolder;
    @BindView(R.id.vPlaceHolder)
    View vPlaceHolder;

    /**
     * Saved width and height of rlRoot's layout params, taken on the first layout and in
     * onLandScape, so onPortrait can put them back.
     */
    @SaveState
    private int mHeight;
    @SaveState
    private int mWidth;
    /**
     * Orientation from the configuration. It is read in onViewCreated and updated by
     * onConfigurationChanged only after the first layout pass.
     */
    @SaveState
    private int orientation;
    /**
     * Set by the one-shot layout listener. Until it is true, configuration changes are ignored.
     */
    @SaveState
    private boolean layoutReady;
    /**
     * Value of the "white_list" argument, passed to the web view in initWebView.
     */
    private int openApp;
    @BindView(R.id.rlRoot)
    ScreenTurnView rlRoot;
    /**
     * When true (the default), exitFragment only removes this fragment; when false, it finishes
     * the host activity with a result.
     */
    private boolean closeFragmentOnExit = true;
    private OnCloseListener onCloseListener;

    /** Told when the page closes (removed from its container or its screen exits). */
    public interface OnCloseListener {
        void onClose();
    }

    /** Told once the page's view is created. */
    public interface LifeCycleCallback {
        void onCreateView(View view, Bundle savedInstanceState);
    }

    private LifeCycleCallback viewCallback;

    /**
     * Set while the slide-in animation runs, so a second visibility change does not start another
     * one.
     */
    private boolean isAnimating;
    /**
     * Screen types for setScreenType and the "webview_screen_type" argument: NORMAL is a full
     * page, and LANDSCAPE and HALF are both half-screen.
     */
    public static final int SCREEN_TYPE_NORMAL = 1;
    public static final int SCREEN_TYPE_LANDSCAPE = 2;
    public static final int SCREEN_TYPE_HALF = 3;
    /**
     * From "webview_send_pv". When false, onResume sends no page-view reports.
     */
    private boolean sendPvEnabled = true;

    H5LifeCycleImpl lifeCycleCallback;
    /**
     * Start time of an article page load, or -1 when none is being timed; exitFragment reports the
     * elapsed time once and resets it.
     */
    long zlStartTime = -1;
    /**
     * Set by setStartTime. While it is 0, getElapsedSeconds returns 0.
     */
    private long mStartTime;

    /**
     * When false, pay results neither reload the page nor load the result url; the callbacks,
     * toasts and reports still run.
     */
    boolean isPayReloadEnabled = true;

    /**
     * Created by the first reportStayTime call, refreshed by later calls, and told to post in
     * onPause.
     */
    WebViewStayTimeReporter stayTimeReporter;

    boolean forceCloseFragment = true;

    private View mgKidView;

    boolean loadStarted = false;
    public boolean loadFinished = false;
    boolean pageShown = false;

    // 通知登录成功跳转url
    private SessionManager.OnSessionChangedListener sessionListener = new SessionManager.OnSessionChangedListener() {

        // Checks isDestroyed before using mActivity. The work is posted with runOnUiThread because
        // it touches the web view.
        @Override
        public void onUserInfoChanged(@Nullable UserInfo updated) {
            if (isDestroyed()) {
                return;
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != mWebView) {
                        // 200 and -1 are REQUEST_LOGIN and RESULT_OK; the last argument is false
                        // for single-pay pages.
                        mWebView.onActivityResult(200, -1, null, !isSinglePay);// 通知登录成功跳转
                    }
                    if (updated != null && updated.isVIP()) {
                        // Only a VIP update asks the push helper whether to show its alert,
                        // passing this page's cpn.
                        PushAlertHelper.getInstance().checkPushAlertDialogShow(mActivity, 2, WebViewFragment.this.getCurrentCpn(), "qt_webview");
                    }
                }
            });
        }

    };

    /**
     * Kept so a new confirm dialog first dismisses the previous one.
     */
    CommonExceptionDialog exceptionDialog;
    boolean forceHideTitleBar = false;
    boolean isSchemaJumped = false;
    boolean isHalfWebview;
    /** Set by a load error, read (and cleared) when the page finishes: the no-network view shows. */
    boolean schemeChecked;
    /** Set by the back key, read by the next page start. */
    boolean isBackKeyEvent;

    @Nullable
    public String getPayResultUrl() {
        return payResultUrl;
    }

    public boolean isAlipaySign2() {
        return isAlipaySign;
    }

    /**
     * Start login web page.
     */
    public static void startLogin(Context context) {
        LoginUtil.openBindPhonePage(context);
    }

    /**
     * Open a web page.
     *
     * @param url page url to open.
     */
    public static void openWebPage(@NonNull Context context, String url) {
        openWebActivity(context, url, 0);
    }

    /**
     * Open a module.
     */
    public static void openModule(@NonNull Context context, @NonNull SearchResultRenderData.ModuleData moduleData) {
        // Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because Android
        // requires a new task to start an activity from another kind of context.
        Intent moduleIntent = new Intent(context, WebActivity.class);
        moduleIntent.putExtra("url", moduleData.url);
        moduleIntent.putExtra("white_list", moduleData.openApp);
        if (!(context instanceof Activity)) {
            moduleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(moduleIntent);
    }

    /**
     * A requestCode above 0 starts the page for a result, but only if the context resolves to an
     * Activity. Otherwise it falls back to a plain start, so no result comes back. For example,
     * openWebPage passes 0 and always starts plainly.
     */
    public static void openWebActivity(Context context, String url, int requestCode) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (requestCode > 0) {
            Activity activity = CommonUtil.getActivity(context);
            if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Same as openWebActivity, except that it always adds FLAG_ACTIVITY_NEW_TASK, whatever the
     * context type.
     */
    public static void openWebViewFragment(Context context, String url, int requestCode) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (requestCode > 0) {
            Activity activity = CommonUtil.getActivity(context);
            if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 如果需要加载其他类型的布局,重写这个方法,返回自己需要加载的布局资源id即可
     */
    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_imgo_halfweb;
    }

    /**
     * Stamps loadStartTime, which reportLoadTime measures against, and reads the orientation
     * before the first layout pass needs it. The share receiver is registered here and
     * unregistered in onDestroyView; viewCallback runs last, after the base setup.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadStartTime = System.currentTimeMillis();
        registerShareReceiver();
        readOrientation();
        if (viewCallback != null) {
            viewCallback.onCreateView(view, savedInstanceState);
        }
    }

    /**
     * The title bar, placeholders and layout listener are wired before the web view is built. The
     * session listener added here is removed in onDestroyView through removeSessionListener.
     */
    @Override
    protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {
        setupLayoutListeners();
        initWebView(savedInstanceState);
        SessionManager.getInstance().addOnSessionChangedListener(sessionListener);
        mNoNetwork.setBackgroundResource(com.cyvenor.live.R.color.color_v60_bg_primary);
    }

    /**
     * Loading happens here rather than in initWebView, so that loadUrl already holds any rewrite
     * made by onIntentAction. A background color of 0 is fully transparent, so transparent pages
     * show what is behind them.
     */
    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        if (mWebView != null) {
            mWebView.setTingyunRun(false);
        }
        if (!TextUtils.isEmpty(loadUrl) && mWebView != null) {
            mWebView.loadUrl(loadUrl);
        }
        if (isTransparent && mWebView != null) {
            mWebView.setBackgroundColor(0);
        }
        initialUrl = loadUrl;
    }

    /**
     * Arguments are parsed in onCreate, so loadUrl and the display flags are set before
     * onInitializeUI builds the views.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onIntentAction(getArguments());
    }

    /**
     * Reads getArguments() itself rather than the parameter, and uses an empty Bundle when there
     * are none, so every flag falls back to its default.
     */
    @WithTryCatchRuntime
    protected void onIntentAction(Bundle extraBundle) {
        Bundle extras = getArguments();
        if (extras == null) {
            extras = new Bundle();
        }
        loadUrl = extras.getString("url");
        // Article pages start a load timer here; exitFragment reports it as "cancel" if the page
        // is left early.
        if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("https://articles.example/article")) {
            //webview 加载统计
            zlStartTime = System.currentTimeMillis();
        }
        awayAppType = extras.getInt("away_app_type", 0);
        sendPvEnabled = extras.getBoolean("webview_send_pv", true);
        openApp = extras.getInt("white_list", 0);
        isAutoScreenEnabled = extras.getBoolean("isAnableAutoScreen", false);
        forceHideTitleBar = extras.getBoolean("force_hide_titlebar", false);
        isHalfWebview = extras.getBoolean("half_webview", false);
        isTransparent = extras.getBoolean("webview_transparent", false);
        portLandAutoResize = extras.getBoolean("port_land_auto_resize", false);
        forceCloseFragment = extras.getBoolean("force_close_fragment", true);
        // An explicit screen type overrides "half_webview": for example, webview_screen_type=1
        // sets isHalfWebview to false even when half_webview is true.
        if (extras.containsKey("webview_screen_type")) {
            screenType = extras.getInt("webview_screen_type", SCREEN_TYPE_LANDSCAPE);
            isHalfWebview = screenType != SCREEN_TYPE_NORMAL;
        }
        if (!TextUtils.isEmpty(loadUrl)) {
            try {
                Uri loadUri = Uri.parse(loadUrl);
                // A query of sourceFrom=player marks the page as opened from the player, so a
                // successful pay then refreshes user info. A parse failure only logs and leaves
                // the flag false.
                isFromPlayer = TextUtils.equals(loadUri.getQueryParameter("sourceFrom"), "player");
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.i(TAG, "onIntentAction loadUrl:" + loadUrl + " sPageCount:" + pageCount);
            // Every answer index page adds one to the shared count; onDestroyView subtracts it
            // again.
            if (loadUrl.contains("https://webapp.example/answer/index.html")) {
                pageCount++;
            }
        }

        isSinglePay = extras.getBoolean("singlepay", false);
        isAd = extras.getBoolean("isad", false);
        // Mirrors the ad flag onto the host activity; onDestroyView resets it to false.
        if (mActivity instanceof RootActivity) {
            ((RootActivity) mActivity).isAd = this.isAd;
        }
        adUUID = extras.getString("adUUID");
        isAlipaySign = extras.getBoolean("isAlipaySign", false);
        isAlipaySignPage = isAlipaySign;
        payResultUrl = extras.getString("payResult_url");
        mBindMobile = (AreaManager.getInstance().isAbroad()
                ? "https://webapp.example/passport/abroad/aphone/bindphone/index.html"
                : "https://webapp.example/passport/cn/aphone/bindphone/index.html").equalsIgnoreCase(loadUrl);
        String clocation = null;
        String roomId = extras.getString("roomid");
        clocation = extras.getString("clocation");
        String tempPvExpver = extras.getString("pv_expver");
        // An ad with a custom scheme is not loaded in the web view. If no app resolves the scheme
        // the method returns at once. Otherwise isSchemaJumped is set, and away_app_type 1 jumps
        // straight to the app while any other value first asks in a confirm dialog. In every case
        // loadUrlFromArguments is skipped.
        if (StringUtils.isCustomSchema(loadUrl) && isAd && mActivity != null) {
            ResolveInfo resolveInfo = CommonUtil.getSchemaResolveInfo(loadUrl);
            if (resolveInfo == null) {
                return;
            }
            isSchemaJumped = true;
            if (awayAppType == 1) {
                CommonUtil.jumThirdAppNewTask(mActivity, resolveInfo, loadUrl, getActivity() instanceof WebActivity || getActivity() instanceof HalfWebActivity);
            } else {
                try {
                    // Dismisses any earlier confirm dialog before building the new one, so only
                    // one is showing.
                    UserInterfaceHelper.dismiss(exceptionDialog);
                    exceptionDialog = new CommonExceptionDialog(mActivity);
                    exceptionDialog.setExceptionTitle(getString(com.cyvenor.live.R.string.confim_leave_mgtv))
                            .setLeftButton(com.cyvenor.live.R.string.me_setting_confirm_dialog_btn_cancel)
                            .setRightButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_ok)
                            .setRightButtonTextBold(true)
                            .setDialogCanceledOnTouchOutside(true)
                            .setOnButtonClickedListener(new ThirdAppJumpDialogListener(this, exceptionDialog, resolveInfo));
                    exceptionDialog.build();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            return;
        } else {
            // The room id and click location fall back to the mgliveLiveId and Clocation query
            // parameters when the arguments lack them.
            if (!TextUtils.isEmpty(loadUrl)) {
                Uri uri = Uri.parse(loadUrl);
                if (TextUtils.isEmpty(roomId)) {
                    roomId = uri.getQueryParameter("mgliveLiveId");
                }
                if (TextUtils.isEmpty(clocation)) {
                    clocation = uri.getQueryParameter("Clocation");
                }
                // An open-VIP or mobile-VIP url that comes with a room id is rebuilt from the
                // open-VIP base url. Clocation defaults to 20401, and 20402 is the only value that
                // passes "1" instead of "0" in the flag position.
                if (!TextUtils.isEmpty(roomId)
                        && (VipUrlConfig.getOpenVipUrl().equalsIgnoreCase(loadUrl) ||
                        loadUrl.contains(VipUrlConfig.getOpenVipUrl()) ||
                        VipUrlConfig.getMobileVipUrl().equalsIgnoreCase(loadUrl) ||
                        loadUrl.contains(VipUrlConfig.getMobileVipUrl()))
                ) {
                    if (TextUtils.isEmpty(clocation)) {
                        clocation = "20401";
                    }
                    MppEvent.setAct_clocation(clocation);
                    mMppEvent.setPT("4");
                    mMppEvent.setPv_expver(tempPvExpver);
                    loadUrl = mMppEvent.getMppOpenVipSplicingUrl(VipUrlConfig.getOpenVipBaseUrl(),
                            Constants.YF_OPEN,
                            AppBaseInfoUtil.getUUId(),
                            AppBaseInfoUtil.getChannel(),
                            "MH",
                            "",
                            "",
                            "",
                            "", "", "",
                            roomId,
                            "vip",
                            "20402".equals(clocation) ? "1" : "0",
                            "",
                            "");
                }
            }
        }
        // Runs last, so an Alipay result page can replace whatever url was set above.
        loadUrlFromArguments(extras);
    }

    /**
     * Refreshes stay time with an empty url, restarts screenshot watching if the page allowed
     * capture, and hides the title bar on answer pages, half-screen pages or when forced. Page
     * views go to the new and old reporters, with open-VIP urls reported under their own page
     * name. The web view is resumed before the answer-page reload check.
     */
    @Override
    public void onResume() {
        super.onResume();
        reportStayTime("", System.currentTimeMillis());
        if (mWebView != null) {
            mWebView.callBackBindWeChat(ImgoLoginDataProvider.getLoginSource());
            if (mWebView.mCanCapture) {
                startScreenshotWatch();
            }
        }
        String pvFpn = ReportParamsManager.getInstance().pvFpn;
        String pvFpid = ReportParamsManager.getInstance().pvFpid;
        if (!TextUtils.isEmpty(loadUrl) && titleBar != null) {
            if (isAnswerUrl(loadUrl) || isHalfWebview || forceHideTitleBar) {
                titleBar.setVisibility(View.GONE);
            } else {
                titleBar.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("https://webapp.example/answer/result.html")) {
            AnswerDataManager.getInstance().setResultPageActivity(mActivity);
        }
        if (isPageVisible && sendPvEnabled) {
            DefaultLob defaultLob = new DefaultLob();
            if (TextUtils.equals(ReportManager.getInstance().getCntp(), "ch_channel")) {
                defaultLob.cid = ReportParamsManager.getInstance().pvCid;
            }
            defaultLob.cpid = loadUrl == null ? "" : loadUrl;
            if(!TextUtils.isEmpty(loadUrl) && loadUrl.contains(VipUrlConfig.getOpenVipUrl())) {
                ReportManager.getInstance().reportPv("qt_webviewOpenVip",defaultLob);
            } else {
                ReportManager.getInstance().reportPv("qt_webview", defaultLob);
            }
            OldPvReportCompat.sendPVData(getCurrentCpn(), loadUrl == null ? "" : loadUrl);
        }
        if (mWebView != null) {
            mWebView.onResume();
        }
        LogUtil.i(TAG, "onResume fpn:" + pvFpn + " pvFpid:" + pvFpid + " sPageCount:" + pageCount + "loadUrl:"
                + loadUrl + " vis:" + getRealVisible() + " isFragmentVisible:" + isFragmentVisible + " isFragmentPageVisible:" + isPageVisible);
        if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("https://webapp.example/answer/index.html")) {
            if (pageCount > 1 || TextUtils.equals(pvFpn, "56") || TextUtils.equals(pvFpn, "7105")) {
                if (loadUrl.contains("https://webapp.example/answer/index.html")) {
                    AnswerDataManager.getInstance().setSwitchFlag(false);
                }
                boolean isReload;
                if (!TextUtils.isEmpty(pvFpid) && pvFpid.contains("http")) {
                    if (pvFpid.contains("https://webapp.example/answer/index.html") || pvFpid.contains("https://webapp.example/answer/result.html")) {
                        isReload = true;
                    } else {
                        isReload = false;
                    }
                } else {
                    isReload = true;
                }
                LogUtil.i(TAG, "onResume isReload:" + isReload);
                if (mWebView != null && isReload) {
                    mWebView.reload();
                }
            }
        }
        PushAlertHelper.notifyPushAlertChanged();
    }

    /**
     * On return from signing, user info is refreshed and the result page is loaded. Nothing here
     * clears the flags, so this repeats on every start.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isAlipaySign && !TextUtils.isEmpty(payResultUrl) && isAlipaySignPage) {
            refreshUserInfo();
            if (null != mWebView) {
                mWebView.loadUrl(payResultUrl);
            }
        }
    }

    /**
     * Only for an Alipay result with a jump action. For example, with no payResultUrl and boid 123
     * in the action params, loadUrl becomes the success ticket url filled with the current ticket,
     * "123" and the app version.
     */
    private void loadUrlFromArguments(Bundle extras) {
        boolean alipayResult = extras.getBoolean("alipay_result", false);
        if (alipayResult) {
            JumpAction jumpAction = (JumpAction) extras.getParcelable("key_jump_action");
            if (jumpAction != null) {
                loadUrl = TextUtils.isEmpty(payResultUrl) ? String.format(ORDER_SUCCESS_TICKET_URL,
                        AppBaseInfoUtil.getTicket(), jumpAction.params.get("boid"), AppBaseInfoUtil.getVersionName()) : payResultUrl;
            }
        }
    }

    /**
     * Setting loadStartTime to -1 stops reportLoadTime from counting a page that finishes after
     * the user has left. Frame detection stops and its records are cleared only if checkApmUrl
     * turned it on.
     */
    @Override
    public void onPause() {
        loadStartTime = -1;
        if (isApmEnabled) {
            FrameDetectReporter.getInstance().stopFrameDetect(new ApmConfig.PageInfo(ImgoWebView.class.getSimpleName(), getCurrentCpn()));
            if (FrameDetectReporter.getInstance().getRecords() != null) {
                FrameDetectReporter.getInstance().getRecords().clear();
            }
        }
        if (stayTimeReporter != null) {
            stayTimeReporter.postStayTime();
        }
        if (mWebView != null) {
            mWebView.onPause();
        }
        stopScreenshotWatch();
        super.onPause();
    }

    /**
     * refreshUserInfo runs before the web view stops, and only when refreshOnStop is set.
     */
    @Override
    public void onStop() {
        if (refreshOnStop) {
            refreshUserInfo();
        }
        if (mWebView != null) {
            mWebView.onStop();
        }
        super.onStop();
    }

    /**
     * Ad pages report their stay in seconds as exit event 2. The answer page count is clamped at
     * 0, and VipEventHelper is reset once no answer page is left. Pending requests are cancelled
     * and receivers unregistered; the web view gets onDestroy before destroy, and then every
     * reference to it and to the content view is dropped.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isAd && !TextUtils.isEmpty(loadUrl)) {
            //上报中插 退出时长
            AdEvent event = new AdEvent(2);
            event.setParams(new AdEventParams("", String.valueOf(getElapsedSeconds())));
            sendEventMessage(event);
        }
        LogUtil.i(TAG, "onDestroy sPageCount:" + pageCount + " loadUrl:" + loadUrl);
        if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("https://webapp.example/answer/index.html")) {
            pageCount--;
        }
        if (pageCount <= 0) {
            if (pageCount < 0) {
                pageCount = 0;
            }
            VipEventHelper.reset();
        }
        mStarter.cancel(null);
        if (null != mWebView) {
            mWebView.onDestroy();
        }
        if (mActivity instanceof RootActivity) {
            ((RootActivity) mActivity).isAd = false;
        }
        removeSessionListener();
        unregisterPayReceiver();
        unregisterShareReceiver();
        PushAlertHelper.getInstance().onDestroy();
        mgKidView = null;
        if (null != mWebView) {
            mWebView.destroy();
            mWebView = null;
        }
        if (mContentView instanceof ViewGroup) {
            ((ViewGroup) mContentView).removeAllViews();
        }
        if (lifeCycleCallback != null) {
            lifeCycleCallback.onDestroy();
        }
        mContentView = null;
    }

    /**
     * Every result, whatever its code, is forwarded to the web view; the last argument is false on
     * single-pay pages.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                default:
                    break;
            }
        }
        if (mWebView != null) {
            mWebView.onActivityResult(requestCode, resultCode, intent, !isSinglePay);
        }
    }

    /**
     * Runs only on the main thread; any other thread is reported to the crash reporter and nothing
     * is built. The web view is created once, and a construction failure is logged and leaves the
     * page without one. The fragment and closeActivity flag are handed to it before the callbacks
     * are set.
     */
    @WithTryCatchRuntime
    private void initWebView(@Nullable Bundle savedInstanceState) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            CrashReporter.reportException("1", new Exception("WebViewFragment initWebView no main thread error!"), ImgoApplication.getApplicationLike().getActivityStack());
            return;
        }
        if (mWebView == null) {
            try {
                jsInterface = new ImgoWebJavascriptImpl() {
                };
                mWebView = new ImgoWebView(mActivity, jsInterface);
            } catch (Exception e) {
                LogUtil.e(TAG, e.toString());
                return;
            }
        }
        mWebView.closeActivity = this.closeActivity;
        mWebView.mFragment = this;
        LogUtil.i(TAG, "initWebView loadUrl:" + loadUrl);
        // Answer pages pass cache mode 2 to the web view.
        if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("https://webapp.example/answer")) {
            mWebView.setCache(2);
        }
        mWebView.setH5LifeCycleCallback(new WebViewLifeCycleListener(this) {

            // Any load error shows the no-network view, whose click listener reloads loadUrl.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (mNoNetwork == null) {
                    return;
                }

                mNoNetwork.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTitle(@Nullable String title) {
                ImgoWebView webView = mWebView;
                String url = null;
                if (webView != null) {
                    url = webView.getUrl();
                }
                if (!TextUtils.isEmpty(title) && !(title.contains("://") || title.contains("http://") || title.contains("https://") || title
                        .contains(getString(R.string.system_error)) || title.contains(getString(R.string.web_error_get_fail))
                        || title.contains(getString(R.string.web_error)))) {
                    titleBar.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(url) && isAnswerUrl(url) || isFullScreen) {
                        titleBar.setVisibility(View.GONE);
                    } else {
                        titleBar.setTitleTextBold(true);
                        titleBar.setVisibility(View.VISIBLE);
                        titleBar.setTitleText("");
                    }
                }
            }
        });
        mWebView.setOpenApp(openApp);
        // Pay, person-line, APM, report, download and long-click handling each go to a callback
        // object built with this fragment.
        mWebView.setH5PayCallback(new WebViewFragment$25(this));
        mWebView.setH5PersonLineCallback(new WebViewFragment$26(this));
        mWebView.setH5ApmCallback(new WebViewFragment$27(this));
        mWebView.setReportCallback(new WebViewFragment$28(this));
        mWebView.setDownloadCallback(new WebViewFragment$29(this));
        mWebView.setOnLongClickListener(new WebViewFragment$30(this));
        // The page can ask for screenshot watching or take a manual shot; both end in
        // MSG_SHOW_SCREENSHOT_DIALOG.
        mWebView.setH5ScreenShotCallback(new H5ScreenShotCallback() {
            @Override
            public void addMonitor() {
                startScreenshotWatch();
            }

            @Override
            public void onManualScreenShot() {
                takeScreenshot();
            }
        });

        // Urls are acted on only when the fragment is new; a recreated fragment gets its history
        // back through restoreState instead. Blank urls are skipped.
        if (savedInstanceState == null) {
            if (null != loadUrl && !loadUrl.trim().equals("")) { // 链接为空不跳转
                // The third-party scheme is handed to the router's open activity, and this page
                // exits.
                if (loadUrl.startsWith("imgotv://thirdparty")) {
                    new MGRouter.Builder().create("/mgtv/ImgoOpenActivity").withString("schema_url", loadUrl).build().open(mActivity);
                    exitFragment();
                } else if (loadUrl.startsWith("lbscomhunantvimgoactivity")) {
                    isLbsUrlOpened = true;
                    // loadUrl: lbscomhunantvimgoactivity://browser?loadUrl=xyy
                    mWebView.loadUrl(URLDecoder.decode(loadUrl.replace("lbscomhunantvimgoactivity://browser?loadUrl=", "")));
                } else {
                    // Any other url only decides whether frame measurement runs; the load itself
                    // happens in onInitializeData.
                    checkApmUrl(loadUrl);
                }
            }
        } else {
            mWebView.restoreState(savedInstanceState);
        }
        // A full-page immersive layout leaves room for a 48dp top bar plus the status bar and a
        // 51dp bottom bar. At density 3 with a 72px status bar, that is about 216px top and 153px
        // bottom.
        if (!isHalfWebview && isImmersive) {
            int statusBarHeight = ScreenUtil.getStatusBarHeight(getContext());
            int top = ScreenUtil.dip2px(getContext(), 48.0F) + statusBarHeight;
            int bottom = ScreenUtil.dip2px(getContext(), 51.0F);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llWebView.getLayoutParams();
            if (params != null) {
                params.topMargin = top;
                params.bottomMargin = bottom;
            }
        }
        // A refresh layout takes the web view as its content; any other container gets it added as
        // a match-parent child.
        if (webViewLayout instanceof SmartRefreshLayout) {
            ((SmartRefreshLayout) webViewLayout).jv(false);
            ((SmartRefreshLayout) webViewLayout).setRefreshContent(mWebView, -1, -1);
        } else {
            webViewLayout.addView(mWebView, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        webViewLayout.setVisibility(View.VISIBLE);
        // Set in onIntentAction when loadUrl is the region's bind-phone page.
        if (mBindMobile) {
            mWebView.setBindMobile(true);
        }
        mNoNetwork.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With network type 2, only a no-network report is sent. Any other type reloads loadUrl.
                if (NetWorkObserver.getCurrentNetworkType() == 2) {
                    UeecReporterUtil.report("WebViewFragment nonetwork", "310901", UeecReporterUtil.getSystemLob());
                } else {
                    mWebView.loadUrl(loadUrl);
                }
            }
        });
    }


    /**
     * The receiver is created once but registered on every call, on the application context. A
     * share action takes its channel and code from the extras; the tweet composer actions map to
     * the channel "twitter" with code 1 for success, 0 for failure and 2 for cancel. Intents with
     * no channel are ignored.
     */
    private void registerShareReceiver() {
        if (null == shareResultReceiver && getActivity() != null) {
            shareResultReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String shareChannel = "";
                    int code = 0;
                    if ("com.rallerel.imgo.activity.action.EXTRA_SHARE_ACTION".equals(intent.getAction())) {
                        shareChannel = intent.getStringExtra("extra_mgtv_share_channel");
                        code = intent.getIntExtra("extra_mgtv_share_result", 0);
                    } else if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(intent.getAction())) {
                        shareChannel = "twitter";
                        code = 1;
                    } else if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE".equals(intent.getAction())) {
                        shareChannel = "twitter";
                    } else if ("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL".equals(intent.getAction())) {
                        shareChannel = "twitter";
                        code = 2;
                    }
                    if (!TextUtils.isEmpty(shareChannel)) {
                        WebViewFragment.this.onShareResult(shareChannel, code);
                    }
                }
            };
        }
        IntentFilter keyEventIntentFilter = new IntentFilter("com.rallerel.imgo.activity.action.EXTRA_SHARE_ACTION");
        keyEventIntentFilter.addAction("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS");
        keyEventIntentFilter.addAction("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE");
        keyEventIntentFilter.addAction("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL");
        BaseApplication.getContext().registerReceiver(shareResultReceiver, keyEventIntentFilter);
        LogUtil.e(TAG, "registShareResultReceiver: ");
    }

    /**
     * Throwable is caught because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private void unregisterShareReceiver() {
        if (shareResultReceiver != null) {
            try {
                BaseApplication.getContext().unregisterReceiver(shareResultReceiver);
            } catch (Throwable e) {
                LogUtil.d(TAG, e.getLocalizedMessage());
            }
        }
    }

    /**
     * The web view hands the channel and code to the page's share callback; with no web view the
     * result is dropped.
     */
    protected void onShareResult(String shareChannel, int result) {
        if (mWebView != null) {
            mWebView.handleH5ShareResultCallback(shareChannel, result);
            LogUtil.e(TAG, " ShareResultReceiver onReceive: " + shareChannel + ":" + result);
        }
    }


    /**
     * Codes follow parsePayResultCode: 0 success, 1 cancel, 2 failure, -1 pending. Success on a
     * page opened from the player also refreshes user info. The bus event is posted whether or not
     * a web view exists.
     */
    protected void handlePayResultCallBack(int resultCode) {
        if (mWebView != null) {
            mWebView.handlePayResultCallBack(resultCode);
            LogUtil.e(TAG, " handlePayResultCallBack payCode: " + resultCode);
        }
        if (resultCode == 0 && isFromPlayer2()) {
            refreshUserInfo();
        }
        CommonEvent commonEvent = new CommonEvent();
        commonEvent.module = "pay";
        commonEvent.action = "payresult";
        commonEvent.intValue = resultCode;
        LiveEventBus.getMainBus().post(commonEvent);
    }

    /**
     * Does nothing without a web view. When closeFragmentOnExit is true only the fragment is
     * removed, through closeFragment, which reaches hideFragment because that flag is set.
     * Otherwise the article timer is reported, the page is told it is closing, and the activity
     * finishes. Before that it sets RESULT_OK with pay_success, login or voucher extras as they
     * apply, and opens MainActivity for lbs-opened pages.
     */
    final void exitFragment() {
        LogUtil.d(TAG, "exitFragment");
        if (mWebView != null) {
            LogUtil.d(TAG, "mWebView.isShouldPassLogin()=" + mWebView.isShouldPassLogin());
            if (lifeCycleCallback != null) {
                lifeCycleCallback.onCloseH5();
            }
            if (this.closeFragmentOnExit) {
                closeFragment();
                return;
            }

            if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("https://articles.example/article") && zlStartTime != -1) {
                // For example, an article left 3200 ms after it started reports "cancel" with
                // 3200, and resetting to -1 keeps it from reporting twice.
                int value = (int) (System.currentTimeMillis() - zlStartTime);
                if (value > 0) {
                    UmengAnalytics.LoadConsume.reportZLEventValue("cancel", value);
                    zlStartTime = -1;
                }
            }
            mWebView.handleCloseWebview();
            if (paySuccess || mWebView.isShouldPassLogin() || (mWebView.getUrl() != null && mWebView.getUrl().contains("/v/m/v/2017/cash_coupon/"))) {
                Intent data = new Intent();
                if (paySuccess) {
                    data.putExtra("pay_success", true);
                    paySuccess = false;
                }
                if (mWebView.isShouldPassLogin()) {
                    data.putExtra("login", true);
                    mWebView.resetLogin(false);
                }
                if (mWebView.getUrl() != null && mWebView.getUrl().contains("/v/m/v/2017/cash_coupon/")) {
                    data.putExtra("extra_backpage_setparams", "voucher");
                }
                mActivity.setResult(Activity.RESULT_OK, data);
            }
            if (isLbsUrlOpened) {
                openMainActivity();
            }
            PageExitHelper.onPageExit();
            if (null != mActivity) {
                mActivity.finish();
            }
        }
    }

    /**
     * Sent through the shared starter with a 500 ms delay and a timestamp, so a page closed within
     * the delay cancels it in onDestroyView.
     */
    private void requestOrderStatus(String orderId, ImgoHttpCallBack<OrderStatus> callBack) {
        HttpParams param = new HttpParams();
        param.put("order_id", orderId);
        param.put("version", AppBaseInfoUtil.getVersionName());
        param.put("invoker", "mobile-android");
        param.put("deviceid", AppBaseInfoUtil.getDeviceId());
        param.put("os", "android");
        param.put("t", Long.valueOf(System.currentTimeMillis()));
        param.put("uuid", AppBaseInfoUtil.getUUId());
        mStarter.setCancelable(true).setDelay(500).request(NetConstants.URL_ORDER_STATUS, param, callBack);
    }

    /**
     * Uses the same shared, cancelable starter and 500 ms delay as the order status request.
     */
    private void requestRetentionTips(ImgoHttpCallBack<RetentionTips> callBack) {
        HttpParams param = new HttpParams();
        param.put("invoker", "mobile-android");
        param.put("version", AppBaseInfoUtil.getVersionName());
        param.put("deviceid", AppBaseInfoUtil.getDeviceId());
        param.put("uuid", AppBaseInfoUtil.getUUId());
        mStarter.setCancelable(true).setDelay(500).request(NetConstants.URL_RETENTION_TIPS, param, callBack);
    }

    /**
     * 上报点击事件
     *
     * @param type 点击的type
     */
    private void reportClickEvent(String type) {
        // Reports an empty url when there is no web view.
        String url = CommonUtil.isNull(mWebView) ? "" : mWebView.getUrl();
        AAAEventClickData clickData = new AAAEventClickData(url, type);
        AAAClickEvent.createEvent(getContext()).reportData(clickData);
    }

    /**
     * Page name used in page views, push alerts and frame reports. onResume also compares the
     * previous page name with the same value, "56".
     */
    public String getCurrentCpn() {
        return "56";
    }

    protected void startWebActivity(String url, int requestCode) {
        WebViewFragment.openWebActivity(mActivity, url, requestCode);
    }

    public void removeSessionListener() {
        SessionManager.getInstance().removeOnSessionChangedListener(sessionListener);
    }

    /**
     * The work runs on the common executor. The task is a static class, so it holds no reference
     * to this fragment.
     */
    public void refreshUserInfo() {
        ThreadManager.getCommonExecutorService().execute(new UserInfoRefreshTask());
    }

    private static class UserInfoRefreshTask implements Runnable {
        @Override
        public void run() {
            // Without a ticket no request is sent. A successful response is passed to
            // LoginUtil.update; failures are not handled here.
            if (!TextUtils.isEmpty(AppBaseInfoUtil.getTicket())) {
                TaskStarter updatUserInfo = new TaskStarter(ImgoApplication.getContext());
                HttpParams httpParams = new ImgoHttpParams();
                httpParams.put("invoker", "hunantvphone");
                updatUserInfo.setCancelable(true).request("https://user-api.example/GetUserInfo", httpParams, new HttpCallBack<UserLoginEntity>() {

                    @Override
                    public void previewCache(UserLoginEntity entity) {
                    }

                    @Override
                    public void success(UserLoginEntity entity) {
                        LoginUtil.update(entity);
                    }

                });
            }

        }
    }

    /**
     * Installs a one-shot layout listener, sizes the 16:9 placeholder, and wires the outside tap
     * and title bar buttons. The placeholder height is integer math: a 1080px wide screen gives
     * 1080*9/16 = 607px. The placeholder shows only on half-screen pages.
     */
    private void setupLayoutListeners() {
        rlRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on the first layout only: the finally block removes the listener even after
                // the early return. The root's layout-param size is saved for onPortrait, and the
                // half-screen layout is applied for the current orientation.
                try {
                    if (isDestroyed() || rlRoot == null) {
                        return;
                    }
                    layoutReady = true;
                    ViewGroup.LayoutParams layoutParams = rlRoot.getLayoutParams();
                    if (layoutParams != null) {
                        mWidth = layoutParams.width;
                        mHeight = layoutParams.height;
                    }
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        onLandScape();
                    } else {
                        onPortrait();
                    }
                } finally {
                    if (rlRoot != null) {
                        rlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
        ViewGroup.LayoutParams layoutParams = flPlaceHolder.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = ScreenUtil.getScreenWidth(ImgoApplication.getContext()) * 9 / 16;
        }
        if (!isHalfWebview) {
            flPlaceHolder.setVisibility(View.GONE);
        } else {
            flPlaceHolder.setVisibility(View.VISIBLE);
        }
        // Tapping outside the half-screen page closes it, unless the page is immersive.
        vPlaceHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isImmersive) {
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        noopHalfScreen();
                    }
                    exitFragment();
                }

            }
        });
        // Types 1 and 3 first offer the click to the page as a close; if the page does not take
        // it, alipay-sign pages set RESULT_OK and the page exits. Type 2 offers it as a back, then
        // goes back in history, showing the left icon once there is no history left, and exits
        // when there was none. Type 4 opens the share dialog.
        titleBar.setOnComponentClickListener(new CustomizeWebTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View componentView, byte type) {
                switch (type) {
                    case 1:
                    case 3:
                        if (!jsInterface.handerClickBack(false)) {
                            if (isAlipaySign) {
                                mActivity.setResult(Activity.RESULT_OK);
                            }
                            exitFragment();
                        }
                        break;
                    case 2:
                        if (mWebView != null) {
                            if (!jsInterface.handerClickBack(true)) {
                                // 返回上一页或关闭
                                if (mWebView.canGoBack()) {
                                    mWebView.goBack();
                                    if (!mWebView.canGoBack()) {
                                        titleBar.showLeftIcon();
                                    }
                                } else {
                                    exitFragment();
                                }
                            }
                        }
                        break;
                    case 4:
                        showNewShareDialog();
                        break;
                    default:
                        break;
                }
            }
        });
        setupTitleBarHook();
    }

    /**
     * Changes before the first layout pass are ignored, because the saved size and orientation are
     * not ready yet. The new orientation is stored, but only pages with portLandAutoResize re-lay
     * out.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig == null) {
            return;
        }
        if (layoutReady) {
            orientation = newConfig.orientation;
        } else {
            return;
        }
        if (portLandAutoResize) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                onLandScape();
            } else {
                onPortrait();
            }
        }
    }

    private void setupTitleBarHook() {
    }

    /**
     * Teenager mode blocks sharing with a toast. Share parameters from the page are used when
     * present; otherwise a generic web ShareInfo is shared.
     */
    @WithTryCatchRuntime
    public void showNewShareDialog() {
        if (AgeDataModel.getInstance().isTeenagerMode()) {
            ToastUtil.showToastShort(BaseApplication.getContext().getResources().getString(R.string.age_mode_unavailable_teen));
            return;
        }
        if (mWebView != null) {
            String result = mWebView.getShareParameter();
            if(!TextUtils.isEmpty(result)) {
                MGShare.goShare(mActivity, result, 0, new ReloadShareListener(this));
            } else {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setWebShare(true);
                MGShare.goShare(getActivity(), shareInfo, 0, new ShareActionListener(this));
            }

        }
    }

    /**
     * The static flag covers every instance, so only one observer watches at a time. The listener
     * routes shots through the handler, so the dialog opens on its thread.
     */
    final void startScreenshotWatch() {
        if (!WebViewScreenshotManager.sIsObserverRegistered) {
            if (screenshotManager == null) {
                screenshotManager = WebViewScreenshotManager.newInstance(ImgoApplication.getContext());
            }
            screenshotManager.setScreenShotListener(new WebViewScreenshotManager.OnScreenShotListener() {
                @Override
                public void onShot(String imagePath) {
                    sendMessage(MSG_SHOW_SCREENSHOT_DIALOG, imagePath);
                }
            });
            screenshotManager.startWatching();
        }

    }

    /**
     * Stops only if this instance has a manager and some observer is registered.
     */
    private void stopScreenshotWatch() {
        if (screenshotManager != null && WebViewScreenshotManager.sIsObserverRegistered) {
            screenshotManager.stopWatching();
        }
    }


    private ShareDialog shareDialog;

    /**
     * Skips finishing activities and destroyed fragments. One dialog is reused: it is dismissed,
     * pointed at the new image, given a listener for that image, and shown again.
     */
    private void showScreenshotDialog(final String imageUrl) {
        if (mActivity == null || mActivity.isFinishing() || isDestroyed) {
            return;
        }
        if (null == shareDialog) {
            shareDialog = new ShareDialog(mActivity);
        }
        UserInterfaceHelper.dismiss(shareDialog);
        shareDialog.setScreenshotPath(imageUrl);
        shareDialog.setOnShareClickListener(new ShareDialog.OnShareClickListener() {
            @Override
            public void onShareClick() {
                shareScreenshot(imageUrl);
            }
        });
        shareDialog.show();
    }

    /**
     * Shares the image alone, with loadUrl as the link, offering share types 0 to 4.
     */
    private void shareScreenshot(String imagePath) {
        ShareInfo shareInfo = new ShareInfo(imagePath, getString(R.string.web_screenshot_share_title),
                loadUrl, getString(R.string.web_screenshot_share_desc));
        shareInfo.setIsOnlyImage(true).setTypeList(new int[]{0, 1, 2, 3, 4});
        MGShare.goShare(mActivity, shareInfo, 0, null);
    }

    /**
     * Without write permission it only requests it with code 0, and the shot is not taken on this
     * call.
     */
    final void takeScreenshot() {
        if (getActivity() == null) {
            return;
        }
        if (screenshotManager == null) {
            screenshotManager = WebViewScreenshotManager.newInstance(ImgoApplication.getContext());
        }
        screenshotManager.setScreenShotListener(new WebViewScreenshotManager.OnScreenShotListener() {
            @Override
            public void onShot(String imagePath) {
                sendMessage(MSG_SHOW_SCREENSHOT_DIALOG, imagePath);
            }
        });
        if (PermissionUtils.isGrantedWriteExternalStoragePermission(getActivity())) {
            screenshotManager.shotWindow(getActivity());
        } else {
            PermissionUtils.requestWriteExternalStoragePermission(getActivity(), 0);
        }
    }

    /**
     * Uses the ad's uuid and the apk url kept in adApkUrl.
     */
    public void startAdApkDownload() {
        ApkDownloaderManager.getInstance().startAdApkDownload(mActivity, adUUID, adApkUrl);
    }

    public boolean isFromPlayer2() {
        return isFromPlayer;
    }

    /**
     * PayTask.pay blocks, so it runs on a worker thread and the result returns as
     * MSG_ALIPAY_RESULT. An empty payInfo does nothing, and if no message can be obtained the
     * result is dropped.
     */
    public void payWithAlipay(@Nullable final String payInfo) {
        LogUtil.d("WebActivity", "pay with payInfo, empty:" + TextUtils.isEmpty(payInfo));
        if (!TextUtils.isEmpty(payInfo)) {
            ThreadManager.execute(new Runnable() {
                @Override
                public void run() {
                    PayTask zhifubao = new PayTask(mActivity);
                    String result = zhifubao.pay(payInfo, true);
                    Message msg = obtainMessage(MSG_ALIPAY_RESULT);
                    Bundle data = new Bundle();
                    data.putString("Result", result);
                    data.putString("PayInfo", payInfo);
                    if (msg != null) {
                        msg.setData(data);
                        sendMessage(msg);
                    }
                }
            });
        }
    }

    final void initWxApi() {
        // Created lazily with the app key from manifest metadata; unregisterPayReceiver sets it
        // back to null.
        if (wxApi == null) {
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            wxApi = WXAPIFactory.createWXAPI(mActivity, ApkUtil.getMetaData("weixin.apk.key"));
        }
    }

    IWXAPI wxApi;

    /**
     * Splits payInfo on "&" and "=" into the request fields. For example,
     * "appid=a&prepayid=b&sign" sets appId "a", prepayId "b" and an empty sign. Unknown keys are
     * ignored, and an input with no pairs shows the parse-failure toast.
     */
    public void payWithWeixin(@Nullable String payInfo) {
        LogUtil.d("WebActivity", "pay with payInfo, empty:" + TextUtils.isEmpty(payInfo));
        if (!TextUtils.isEmpty(payInfo)) {
            Map<String, String> resultunifiedorder = new HashMap<>();
            String[] pairs = payInfo.split("&");
            for (String pair : pairs) {
                if (pair != null) {
                    String[] keyValue = pair.split("=");
                    if (keyValue.length > 1) {
                        resultunifiedorder.put(keyValue[0], keyValue[1]);
                    } else if (keyValue.length == 1) {
                        resultunifiedorder.put(keyValue[0], "");
                    }
                }
            }
            if (resultunifiedorder.size() > 0) {
                PayReq req = new PayReq();
                for (Map.Entry<String, String> entry : resultunifiedorder.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    switch (key) {
                        case "appid":
                            req.appId = value;
                            break;
                        case "prepayid":
                            req.prepayId = value;
                            break;
                        case "partnerid":
                            req.partnerId = value;
                            break;
                        case "noncestr":
                            req.nonceStr = value;
                            break;
                        case "timestamp":
                            req.timeStamp = value;
                            break;
                        case "package":
                            req.packageValue = value;
                            break;
                        case "sign":
                            req.sign = value;
                            break;
                        default:
                            break;
                    }
                }
                // Must come before sendReq, because it is what creates wxApi, and the receiver
                // must be in place before the result broadcast arrives.
                registerPayListeners();
                // 调用微信sdk进行支付
                wxApi.sendReq(req);
            } else {
                ToastUtil.showToastShort("订单解析失败");
            }

        }
    }

    /**
     * 注册微信支付的相关回调广播
     */
    final void registerPayListeners() {
        // Creates the API first, then registers the receiver that turns the result broadcast into
        // a page load and a callback.
        initWxApi();
        registerPayReceiver();
    }

    /**
     * The receiver is built once but registered on the activity on every call; onDestroyView
     * unregisters it.
     */
    private void registerPayReceiver() {
        if (null == payResultReceiver) {
            payResultReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // An order id in the broadcast replaces the stored one, so cancel reports and
                    // the success url use it.
                    String newOrderId = intent.getStringExtra("orderid");
                    if (!TextUtils.isEmpty(newOrderId)) {
                        orderId = newOrderId;
                    }
                    // A missing state reads as -1, which is the failure case. State -2 (cancel)
                    // reloads the page; any other state loads payResultUrl or the success url
                    // built from ticket, order id and version. Cancel, failure and success become
                    // callback codes 1, 2 and 0, each with its own toast and report; success also
                    // sets paySuccess.
                    int payResultState = intent.getIntExtra("payResultState", -1);
                    if (mWebView != null) {
                        if (payResultState == -2) {//取消支付需要reload
                            VipBuyEvent.createEvent(ImgoApplication.getContext()).cancel(orderId);
                            if (isPayReloadEnabled) {
                                mWebView.reload();
                            }
                        } else {
                            String PAY_URL = TextUtils.isEmpty(payResultUrl) ? String.format(ORDER_SUCCESS_URL_RESULT,
                                    AppBaseInfoUtil.getTicket(), orderId,
                                    AppBaseInfoUtil.getVersionName()) : payResultUrl;

                            if (isPayReloadEnabled) {
                                mWebView.loadUrl(PAY_URL);
                            }

                        }

                    }

                    ImgoApplication.getContext();
                    switch (payResultState) {
                        case -2:
                            ToastUtil.showToastShort(com.rallerel.player.R.string.pay_cancel);
                            reportPayError("106001", "", errorOrderTag);
                            handlePayResultCallBack(1);
                            break;
                        case -1:
                            ToastUtil.showToastShort(com.rallerel.player.R.string.pay_fail);
                            reportPayError("104000", "", errorOrderTag);
                            handlePayResultCallBack(2);
                            break;
                        case 0:
                            ToastUtil.showToastShort(com.rallerel.player.R.string.pay_suc);
                            paySuccess = true;
                            reportPayError("109000", "", errorOrderTag);
                            handlePayResultCallBack(0);
                            break;
                        default:
                            break;
                    }
                }
            };
        }
        IntentFilter payResultFilter = new IntentFilter();
        payResultFilter.addAction("com.rallerel.imgo.activity.pay.weixin.result");
        mActivity.registerReceiver(payResultReceiver, payResultFilter);
    }

    private BroadcastReceiver payResultReceiver;

    /**
     * Clearing wxApi makes the next payment create it again.
     */
    private void unregisterPayReceiver() {
        wxApi = null;
        if (null != payResultReceiver) {
            mActivity.unregisterReceiver(payResultReceiver);
            payResultReceiver = null;
        }
    }

    /**
     * The code gets a "13." prefix, so "106001" is reported as "13.106001". statusCode fills both
     * the errorMessage and response details.
     */
    public void reportPayError(String code, String statusCode, String loadUrl) {
        ImgoErrorStatisticsData data = new ImgoErrorStatisticsData.Builder()
                .addErrorCode("13." + code)
                .addErrorDetail("errorMessage", statusCode)
                .addErrorDetail("loadUrl", loadUrl)
                .addErrorDetail("response", statusCode).build();
        StatisticsReport.getInstance().postErrorJson(data);
    }

    final void showVipBuy(String soid, String opp) {
        VipBuyEvent.createEvent(ImgoApplication.getContext()).show(soid, opp, false);
    }

    public void setStartTime(long mStartTime) {
        this.mStartTime = mStartTime;
    }

    /**
     * Reports only the first finish after the view was created, since loadStartTime is then
     * zeroed, and only costs between 0 and 20000 ms. For example, a start at 1000 and a finish at
     * 3500 report 2500; after onPause sets -1, nothing is reported.
     */
    public void reportLoadTime(long finishTime) {
        if (loadStartTime > 0) {
            long cost = finishTime - loadStartTime;
            loadStartTime = 0;
            if (cost > 0 && cost < 20000) {
                EventClickData data = new EventClickData("st", "2", "");
                data.setRtime((int) cost);
                ClickEvent.createEvent(ImgoApplication.getContext()).reportVodSt(data);
            }
        }
    }

    /**
     * An empty Alipay result counts as a cancel: the order is reported cancelled, the page
     * reloads, and the callback gets 1. Otherwise the page loads payResultUrl, or the success url
     * with the GET params of an ImgoHttpParams holding boid, and the callback gets the parsed
     * code.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_ALIPAY_RESULT: {
                Bundle msgData = msg.getData();
                String result = null;
                if (msgData != null) {
                    result = msgData.getString("Result");
                }
                if (TextUtils.isEmpty(result)) {
                    VipBuyEvent.createEvent(ImgoApplication.getContext()).cancel(orderId);
                    if (mWebView != null && isPayReloadEnabled) {
                        mWebView.reload();
                    }
                    handlePayResultCallBack(1);
                    break;
                }
                String PAY_URL;
                if (TextUtils.isEmpty(payResultUrl)) {
                    HttpParams param = new ImgoHttpParams();
                    param.put("boid", orderId);
                    PAY_URL = UrlUtil.addParams(ORDER_SUCCESS_URL, param.getParams(HttpParams.Type.GET));
                } else {
                    PAY_URL = payResultUrl;
                }
                if (mWebView != null && isPayReloadEnabled) {
                    mWebView.loadUrl(PAY_URL);
                }
                handlePayResultCallBack(parsePayResultCode(result));
            }
            break;
            case MSG_SHOW_IMAGE_DIALOG:
                // The image url arrives as the message object.
                showImageOptionsDialog(msg.obj.toString());
                break;
            case MSG_SHOW_SCREENSHOT_DIALOG:
                showScreenshotDialog((String) msg.obj);
                break;
            default:
                break;
        }
    }

    /**
     * 支付宝结果码转换为回调结果: 0 成功, 1 取消, -1 处理中, 2 失败
     */
    private int parsePayResultCode(String result) {
        // Checks run in order and match anywhere in the string: "resultStatus={9000}" gives 0,
        // "{6004}" or "{8000}" gives -1, "{6001}" gives 1, and anything else, including empty,
        // gives 2.
        int returnCode = 2;
        if (!TextUtils.isEmpty(result)) {
            if (result.contains("9000")) {
                returnCode = 0;
            } else if (result.contains("6004") || result.contains("8000")) {
                returnCode = -1;
            } else if (result.contains("6001")) {
                returnCode = 1;
            }
        }
        return returnCode;
    }

    /**
     * Only the pay result event for module 196608, event 1 is handled, and only while
     * isCcbPayPending is true. An empty parameter reports a cancel and loads payResultUrl or the
     * bare CCB_RETURN_URL. Otherwise the parameter is appended: "a=1" gives CCB_RETURN_URL
     * followed by "a=1", or payResultUrl gets it as the "ccb" query parameter.
     */
    @Override
    public void onEventMessage(@NonNull MGBaseEvent event) {
        if (196608 == event.getModule() && 1 == event.getEvent() && isCcbPayPending) {
            PayResultEvent payEvent = (PayResultEvent) event;
            String param = payEvent.getParam();
            if (TextUtils.isEmpty(param)) {
                String url = TextUtils.isEmpty(payResultUrl) ? CCB_RETURN_URL
                        : payResultUrl;
                VipBuyEvent.createEvent(ImgoApplication.getContext()).cancel(orderId);
                if (null != mWebView) {
                    mWebView.loadUrl(url);
                }
                return;
            } else {
                String url = TextUtils.isEmpty(payResultUrl) ? CCB_RETURN_URL.concat(param)
                        : UrlUtil.addParam(payResultUrl, "ccb", param);
                if (null != mWebView) {
                    mWebView.loadUrl(url);
                }
                return;
            }
        }
    }


    public ImgoWebJavascriptInterface getJsInterface() {
        return jsInterface;
    }

    public boolean isApkUrl(String url, String mimeType) {
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(mimeType)) {
            return false;
        }
        if (isApkMimeType(mimeType)) {
            return true;
        }
        String fileName = url.contains("/") ? url.substring(url.lastIndexOf("/") + 1) : "";
        return fileName.contains(".apk");
    }

    private boolean isApkMimeType(String mimeType) {
        return TextUtils.equals(mimeType, APK_MIME_TYPE);
    }


    /**
     * CLEAR_TOP brings an existing MainActivity forward and drops the activities above it; the
     * extra marks that the launch came from outside.
     */
    private void openMainActivity() {
        Intent intent = new Intent(mActivity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_boot_outside", true);
        startActivity(intent);
    }

    /**
     * Whole seconds since setStartTime; for example, 90500 ms gives 90, and an unset start gives
     * 0.
     */
    private long getElapsedSeconds() {
        LogUtil.d(TAG, "//////--------mStartTime" + mStartTime);
        return 0L != mStartTime ? (System.currentTimeMillis() - mStartTime) / 1000L : 0L;
    }

    public boolean isShow() {
        return getRealVisible();
    }

    /**
     * Results are also forwarded to the web view, so permission requests made by the page get
     * their answers.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mWebView != null) {
            mWebView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * android h5 长按保存图片
     */
    private static final String WEB_SAVE_BASE64_FLAG = "data:image";

    /**
     * URL-encoded form of the data-image prefix. The check lowercases the url first, so "%3A"
     * matches too.
     */
    private static final String WEB_SAVE_BASE64_COMPAT_FLAG = "data%3aimage";

    /**
     * Request code used when saving a long-pressed image needs the storage permission.
     */
    public static final int PERMISSION_REQUEST_CODE = 4128;

    /**
     * Marks the page as one to measure frame performance for when the url is one of the listed pages.
     */
    private void checkApmUrl(String loadUrl) {
        // Urls are matched with contains, so query strings and deeper paths still match. The first
        // match turns on APM in the web view, starts frame detection and sets its page url, and
        // onPause later stops it.
        int index = 0;
        String[] apmUrl = new String[]{VipUrlConfig.getOpenVipUrl(),
                "https://webapp.example/passport/cn/aphone/bindphone/changepwd.html",
                "https://webapp.example/passport/cn/aphone/forgetpwd/index.html",
                "https://webapp.example/passport/cn/aphone/bindphone/index.html",
                "https://webapp.example/feedback/zh-CHS/",
                "https://webapp.example/passport/cn/aphone/device/index.html",
                "https://webapp.example/uc/index.html",
                "https://webapp.example/uc/voucher.html",
                "https://webapp.example/uc/record.html",
                "https://webapp.example/uc/tip.html",
                "https://portal.example",
                "https://webapp.example/answer/index.html"};
        int apmUrlCount = apmUrl.length;
        while (index < apmUrlCount) {
            if (!loadUrl.contains(apmUrl[index])) {
                index++;
                continue;
            }
            isApmEnabled = true;
            if (mWebView != null) {
                mWebView.setApmOn();
            }
            FrameDetectReporter.getInstance().startFrameDetect(new ApmConfig.PageInfo(ImgoWebView.class.getSimpleName(), getCurrentCpn()));
            FrameDetectReporter.getInstance().setPageUrl(loadUrl);
            return;
        }
    }

    /**
     * Skips finishing or destroyed activities and destroyed fragments. Saving runs on the common
     * executor only when the write permission is granted; otherwise the permission is requested
     * with PERMISSION_REQUEST_CODE, and the user has to tap save again. A failure to show the
     * dialog is only logged.
     */
    private void showImageOptionsDialog(@NonNull final String imageUrl) {

        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed() || isDestroyed()) {
            return;
        }

        BottomSheetDialog dialog = new BottomSheetDialog();
        dialog.setSaveListener(new BottomSheetDialog.OnSaveListener() {
            @Override
            public void onSaveImage() {
                if (PermissionUtils.isGranted(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ThreadManager.getCommonExecutorService().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (imageUrl.toLowerCase().contains(WEB_SAVE_BASE64_FLAG)
                                    || imageUrl.toLowerCase().contains(WEB_SAVE_BASE64_COMPAT_FLAG)) {
                                saveBase64Image(imageUrl);
                            } else {
                                downloadImage(imageUrl);
                            }
                        }
                    });
                } else {
                    PermissionUtils.requestPermission(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                }

            }
        });

        try {
            dialog.show(((AppCompatActivity) mActivity).getSupportFragmentManager(), "BottomSheetDialog");
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * Expects "data:image/png;base64,XXXX": the part after the first comma is decoded. A url with
     * no comma or bad base64 throws and is only logged; bytes that do not decode give a null
     * bitmap, and savePictureToAlbum then shows the failure toast.
     */
    private void saveBase64Image(String imageUrl) {
        try {
            String[] arr = imageUrl.split(",");
            final byte[] bytes = Base64.decode(arr[1], Base64.DEFAULT);
            final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            savePictureToAlbum(mActivity, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A path ending in "gif" or with no dot is saved as gif; otherwise the text after the last dot
     * is used, so "/img/pic.jpeg" becomes jpeg. The downloaded file is copied into the DCIM album
     * folder and added to the media store; a copy or download failure shows the failure toast.
     */
    private void downloadImage(String imageUrl) {
        String path = Uri.parse(imageUrl).getPath();
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showToastShort(R.string.player_screen_record_tips_save_failed);
            return;
        }
        final String imageType = !path.endsWith("gif") && path.lastIndexOf(".") != -1
                ? path.substring(path.lastIndexOf(".") + 1) : "gif";
        ImageLoader.downloadFile(mContext, imageUrl, new FileCallback() {
            @Override
            public void onSuccess(File file) {
                String filename = String.format(mContext.getString(com.rallerel.player.R.string.player_screen_record_save_path), DateUtil.getCurrentTime(DateUtil.DATE_FORMAT_SSSFM_NONE), imageType);
                String fullName = AlbumHelper.getExternalDCIM(mContext) + "mgtv/" + filename;
                boolean success = FileUtils.copyFile(file.getAbsolutePath(), fullName);
                if (success) {
                    AlbumHelper.insertImageToMediaStore(mContext, fullName, System.currentTimeMillis());
                    ToastUtil.showToastLong(R.string.screenshot_save_success);
                } else {
                    ToastUtil.showToastShort(R.string.player_screen_record_tips_save_failed);
                }
            }

            @Override
            public void onError() {
                ToastUtil.showToastShort(R.string.player_screen_record_tips_save_failed);
            }
        });
    }

    /**
     * Called from the worker thread in saveBase64Image, so every toast is posted with
     * runOnUiThread. The jpeg goes under files/h5, beside the cache directory. A media store
     * insert that throws is only logged, and the scan broadcast still goes out. The method returns
     * true once the file is written.
     */
    private boolean savePictureToAlbum(@NonNull final Activity context, Bitmap finalBitmap) {

        if (finalBitmap == null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToastLong(R.string.download_fail);
                }
            });
            return false;
        }

        boolean result = false;
        if (checkAndRequestStoragePermision(context)) {
            if (StorageUtil.isWritable()) {
                String filename = String.format("mgtv_save_h5_%1$s.jpg", DateUtil.getCurrentTime(DateUtil.DATE_FORMAT_SSSFM_NONE));
                String fullName = StorageUtil.getCacheDirectory(context).getParent() + "/" + "files/h5";
                File file = BitmapUtils.saveBitmap2File(finalBitmap, fullName, filename);

                if (file != null) {
                    try {
                        MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                file.getAbsolutePath(), filename, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 扫描外部储存到媒体库
                    Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            AlbumHelper.getFileUri(context, file));
                    context.sendBroadcast(scannerIntent);
                    result = true;
                }
            }
        } else {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToastLong(com.cyvenor.live.R.string.storage_permission_denied_toast);
                }
            });
            return false;

        }

        final boolean saved = result;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToastLong(saved ? R.string.screenshot_save_success : R.string.download_fail);
            }
        });
        return result;
    }

    /**
     * When the permission is missing, this asks for it with request code 1 if the context is an
     * Activity, and returns false in either case.
     */
    private boolean checkAndRequestStoragePermision(Context context) {
        boolean result = true;
        if (!PermissionUtils.isGrantedWriteExternalStoragePermission(context)) {
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions(((Activity) context), new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 1);
            }
            result = false;
        }
        return result;
    }

    /**
     * Unlike the title bar's type 2, when there is no history the page is asked a second time, as
     * a close, before the fragment exits. The flag set first is read by the next page start.
     */
    public void goBackOrExit() {
        isBackKeyEvent = true;
        if (mWebView != null) {
            if (!jsInterface.handerClickBack(true)) {
                // 返回上一页或关闭
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    if (!mWebView.canGoBack()) {
                        titleBar.showLeftIcon();
                    }
                } else if (!jsInterface.handerClickBack(false)) {
                    exitFragment();
                }
            }
        }
    }

    public void setPageVisible(boolean pageVisible) {
        isPageVisible = pageVisible;
    }

    public void setImmersive(boolean immersive) {
        this.isImmersive = immersive;
    }

    /**
     * The first call only creates the reporter, and each later call refreshes it with loadUrl, the
     * given url and the end time.
     */
    final void reportStayTime(String url, long endTime) {
        if (stayTimeReporter != null) {
            stayTimeReporter.refreshStayTimeData(this.loadUrl, url, endTime);
        }
        if (stayTimeReporter == null) {
            stayTimeReporter = new WebViewStayTimeReporter();
        }
    }

    private static final String ORDER_SUCCESS_URL = "https://checkout.example/mobile/success?";

    private static final String ORDER_SUCCESS_URL_RESULT = "https://checkout.example/mobile/success?ticket=%s&boid=%s&appVersion=%s&osType=android&result=success";

    public void setCloseOnExit(boolean closeOnExit) {
        this.closeFragmentOnExit = closeOnExit;
    }

    private boolean closeActivity = false;

    public void setCloseActivity(boolean closeActivity) {
        this.closeActivity = closeActivity;
    }

    public void setLifeCycleCallback(LifeCycleCallback callback) {
        this.viewCallback = callback;
    }

    public void setLifeCycleCallback(H5LifeCycleImpl lifeCycleCallback) {
        this.lifeCycleCallback = lifeCycleCallback;
    }

    /**
     * loadUrl is updated even when there is no web view yet. Asking for the url already shown
     * reloads it instead of loading it again.
     */
    public void loadUrl(String url) {
        loadUrl = url;
        if (mWebView != null) {
            if (isCurrentUrl(url)) {
                mWebView.reload();
            } else {
                mWebView.loadUrl(url);
            }
        }
    }

    /**
     * Posting waits for the layout, so llWebView has its height when the animation is built. In
     * landscape the page slides in from the right by 2/5 of the screen width (768px on a 1920px
     * screen); in portrait it rises from below by its own height. Both take 500 ms, and
     * isAnimating stops a second run from overlapping.
     */
    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (isFullScreen && visible) {
            ScreenUtil.setTranslucentColor(getActivity(), true);
        }
        if (visible && isHalfWebview) {
            llWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isAnimating || isDestroyed() || llWebView == null) {
                                        return;
                                    }
                                    isAnimating = true;
                                    boolean isLand = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                                    if (isLand) {
                                        llWebView.startAnimation(AnimationUtil.getTranslateAnimation(ScreenUtil.getScreenWidth(ImgoApplication.getContext()) * 2f / 5, 0, 0, 0, 500, new AnimationUtil.BaseAnimCallBack(){
                                            @Override
                                            public void animationEnd() {
                                                super.animationEnd();
                                                if (llWebView != null) {
                                                    llWebView.setVisibility(View.VISIBLE);
                                                }
                                                isAnimating = false;
                                            }
                                        }));
                                    } else {
                                        llWebView.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, llWebView.getHeight(), 0, 500, new AnimationUtil.BaseAnimCallBack() {
                                            @Override
                                            public void animationEnd() {
                                                super.animationEnd();
                                                if (llWebView != null) {
                                                    llWebView.setVisibility(View.VISIBLE);
                                                }
                                                isAnimating = false;
                                            }
                                        }));
                                    }
                                }
                            }
            );
        }
    }

    public void closeFragment() {
        hideWithAnimation(false);
    }

    public void setOnCloseListener(OnCloseListener l) {
        onCloseListener = l;
    }

    /**
     * The listener is cleared before it is called, so each close is reported only once.
     */
    private void notifyClosed() {
        OnCloseListener l = onCloseListener;
        onCloseListener = null;
        if (l != null) {
            l.onClose();
        }
    }


    /**
     * instant removes the fragment at once. A finished host activity (closeFragmentOnExit false in
     * a web activity) goes through exitFragment. A half-screen page slides out over 500 ms (right
     * by 2/5 width in landscape, down by its height in portrait) before removal, and isHiding
     * drops repeat calls. close is false on every removal path, so only those paths call
     * handleCloseWebview here; exitFragment makes that call itself.
     */
    public void hideWithAnimation(boolean instant) {
        boolean close = true;
        if (instant) {
            close = false;
            hideFragment(this);
        } else {
            if (!closeFragmentOnExit && (getActivity() instanceof WebActivity || getActivity() instanceof WebActivityTransparent)) {
                close = true;
                exitFragment();
                notifyClosed();
            } else {
                close = false;
                if (isHalfWebview && llWebView != null) {
                    if (isHiding) {
                        return;
                    }
                    isHiding = true;
                    boolean isLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                    if (isLand) {
                        llWebView.startAnimation(AnimationUtil.getTranslateAnimation(0, ScreenUtil.getScreenWidth(ImgoApplication.getContext()) * 2f / 5, 0, 0, 500, new AnimationUtil.BaseAnimCallBack() {
                            @Override
                            public void animationEnd() {
                                super.animationEnd();
                                hideFragment(WebViewFragment.this);
                            }
                        }));
                    } else {
                        llWebView.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, 0, llWebView.getHeight(), 500, new AnimationUtil.BaseAnimCallBack() {
                            @Override
                            public void animationEnd() {
                                super.animationEnd();
                                hideFragment(WebViewFragment.this);
                            }
                        }));
                    }
                } else {
                    hideFragment(WebViewFragment.this);
                }
            }
        }

        if (!close && mWebView != null) {
            mWebView.handleCloseWebview();
        }

    }

    /**
     * Clears isHiding first, so a later hide can run. The commit allows state loss, so a removal
     * after the state is saved does not throw. Listeners are told before the back stack is popped,
     * and a failing pop is only logged.
     */
    private void hideFragment(RootFragment fragment) {
        isHiding = false;
        if (fragment == null || fragment.isDestroyed() || !fragment.isVisible()) {
            return;
        }

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        LogUtil.e(TAG, "hideFragment");

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
        notifyClosed();
        try {
            fragmentManager.popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty url never counts as current, and neither does any url while there is no web view.
     */
    public boolean isCurrentUrl(String url) {
        String lastUrl = mWebView != null ? mWebView.getUrl() : "";
        return !TextUtils.isEmpty(url) && TextUtils.equals(lastUrl, url);
    }

    private void readOrientation() {
        orientation = getResources().getConfiguration().orientation;
    }

    /**
     * Any type other than SCREEN_TYPE_NORMAL makes the page half-screen.
     */
    public void setScreenType(int screenType) {
        this.screenType = screenType;
        isHalfWebview = this.screenType != SCREEN_TYPE_NORMAL;
    }

    /**
     * 无用
     */
    private void noopHalfScreen() {

    }

    /**
     * Only for half-screen pages: it goes full screen, saves the root's size for onPortrait, and
     * pins the web area to the right. SCREEN_TYPE_LANDSCAPE makes it 40% of the screen width and
     * any other half type 70%; on a 1920px screen that is 768px or 1344px.
     */
    @WithTryCatchRuntime
    private void onLandScape() {
        if (mActivity == null || rlRoot == null || !isHalfWebview) {
            return;
        }
        noopHalfScreen();
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup.LayoutParams layoutParams = rlRoot.getLayoutParams();
        if (layoutParams != null) {
            mHeight = layoutParams.height;
            mWidth = layoutParams.width;

        }
        ViewGroup.LayoutParams webparams = llWebView.getLayoutParams();
        if (webparams instanceof RelativeLayout.LayoutParams) {
            float pd = screenType == SCREEN_TYPE_LANDSCAPE ? (ScreenUtil.getScreenWidth(ImgoApplication.getContext()) * 0.4F) :
                    (ScreenUtil.getScreenWidth(ImgoApplication.getContext()) * 0.7F);
            webparams.width = (int) pd;
            ((RelativeLayout.LayoutParams) webparams).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        flPlaceHolder.setVisibility(View.GONE);
        llWebView.requestLayout();
    }

    /**
     * Clears full screen through FLAG_FORCE_NOT_FULLSCREEN under the FULLSCREEN mask, and puts
     * back the root size saved earlier. The 16:9 placeholder is shown again, and the web area goes
     * full width below it.
     */
    @WithTryCatchRuntime
    private void onPortrait() {
        if (mActivity == null || rlRoot == null || !isHalfWebview) {
            return;
        }
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup.LayoutParams layoutParams = rlRoot.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = this.mHeight;
            layoutParams.width = this.mWidth;
        }
        flPlaceHolder.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams placeholder = flPlaceHolder.getLayoutParams();
        if (placeholder != null) {
            placeholder.height = ScreenUtil.getScreenWidth(ImgoApplication.getContext()) * 9 / 16;
        }
        ViewGroup.LayoutParams webparams = llWebView.getLayoutParams();
        if (webparams instanceof RelativeLayout.LayoutParams) {
            webparams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            ((RelativeLayout.LayoutParams) webparams).addRule(RelativeLayout.BELOW, R.id.flPlaceHolder);
        }
        llWebView.requestLayout();
    }

    /**
     * Answer page urls; a url containing any of them counts as an answer page for the title bar
     * and the reload logic.
     */
    private static final String[] mQuestionArray = new String[]{
            "https://webapp.example/answer/index.html",
            "https://webapp.example/answer/pk.html",
            "https://webapp.example/answer/result.html"};

    private boolean isAnswerUrl(@NonNull String url) {
        for (String tempUrl : mQuestionArray) {
            if (url.contains(tempUrl)) {
                return true;
            }
        }
        return false;
    }

    /* 记录问答webview页面打开次数,关闭时次数减1  */
    private static int pageCount;

    /**
     * Runs only when the pet is available, the root and activity exist and type is non-empty. Any
     * pet view already shown is removed and hidden first, so only one is on screen. The manager is
     * then enabled with the entry's image, and the new view is kept for the next call and cleared
     * in onDestroyView.
     */
    @WithTryCatchRuntime
    public void onReceiveYeahPetInfo(@Nullable final YeahPetInfoEntity entity, final String cpn, String type) {
        LogUtil.i(TAG, "onReceiveYeahPetInfo cpn =" + cpn + ",type=" + type);
        if (entity != null && entity.isPetAvailable() && rlRoot != null && mActivity != null
                && !TextUtils.isEmpty(type)) {
            if (mgKidView != null) {
                ViewParent parent = mgKidView.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    try {
                        ((ViewGroup) parent).removeView(mgKidView);
                    } catch (Throwable throwable) {
                    } finally {
                        mgKidView.setVisibility(View.GONE);
                    }
                }
            }
            MgKidManager.getsInstance().setMgkidEnable(true);
            MgKidManager.getsInstance().setKidImageUrl(entity.data.image);
            mgKidView = MgKidManager.getsInstance().showMgKid(rlRoot, type, 100, new WebViewFragment$31(this, entity, cpn));
        }
    }

    /**
     * GONE and INVISIBLE both count as hidden.
     */
    public boolean isTitleBarHidden() {
        return titleBar.getVisibility() != View.VISIBLE;
    }

    /**
     * The flag also makes onResume keep the bar hidden, so the choice lasts after the page comes
     * back.
     */
    public void setForceHideTitleBar(boolean forceHideTitleBar) {
        this.forceHideTitleBar = forceHideTitleBar;
        titleBar.setVisibility(forceHideTitleBar ? View.GONE : View.VISIBLE);
    }

}
