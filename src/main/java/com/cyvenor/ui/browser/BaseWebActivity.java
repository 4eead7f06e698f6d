/*
 * Hosts an in-app web page in an ImgoWebView and connects the page's H5 callbacks to native
 * behaviour: title bar, payments, sharing, screenshots, APK downloads and analytics.
 * onIntentAction reads the intent into loadUrl and a set of payment, ad and source flags.
 * onInitializeUI then builds the title bar and the web view, which loads loadUrl on a fresh start
 * and restores saved state after recreation. Payments started by the page record an order id and a
 * completion URL. When the result comes back (Alipay through a handler message, WeChat through a
 * broadcast, the CCB path through an event), the activity loads a result page and passes an
 * outcome code back to the page. Closing with an order still open first checks the order status
 * and may show a retention dialog, and finish() writes pay and login flags into the result intent.
 */
package com.cyvenor.ui.browser;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.entity.UserLoginEntity;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.h5.CallBackFunctionWrapper;
import com.rallerel.imgo.h5.ImgoWebView;
import com.rallerel.imgo.h5.JumpAction;
import com.rallerel.imgo.h5.WebViewScreenshotManager;
import com.rallerel.imgo.h5.callback.H5ApmCallback;
import com.rallerel.imgo.h5.callback.H5DownloadCallback;
import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;
import com.rallerel.imgo.h5.callback.H5PayCallback;
import com.rallerel.imgo.h5.callback.H5PersonLineImpl;
import com.rallerel.imgo.h5.callback.H5ReportCallback;
import com.rallerel.imgo.h5.callback.H5ScreenShotCallback;
import com.rallerel.imgo.h5.callback.param.JsParameterIap;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.NetConstants;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.receiver.CCBNotifyReceiver;
import com.rallerel.imgo.util.ApkUtil;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CatchHandler;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.PermissionUtils;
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
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.rallerel.mpdt.statistics.vip.AAAClickEvent;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.mpdt.statistics.vip.VipBuyEvent;
import com.rallerel.mpdt.statistics.vip.VipEventHelper;
import com.rallerel.mpdt.util.StatisticsReport;
import com.rallerel.mpdt.util.UeecReporterUtil;
import com.rallerel.player.utils.UmengAnalytics;
import com.rallerel.router.MGRouter;
import com.teltenix.platform.event.AdEventParams;
import com.teltenix.platform.event.AdEvent;
import com.teltenix.reporter.ConvertionReporter;
import com.teltenix.reporter.ConvertionType;
import com.cyvenor.apm.FrameDetectReporter;
import com.cyvenor.apm.config.ApmConfig;
import com.cyvenor.common.jump.PayJumpHelper;
import com.cyvenor.common.utils.PageExitHelper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.PayResultEvent;
import com.cyvenor.h5.ImgoWebJavascriptImpl;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.offline.apkDownload.ApkDownloaderManager;
import com.cyvenor.personalcenter.config.VipUrlConfig;
import com.cyvenor.push.PushAlertHelper;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.DefaultLob;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.MGShareCallBack;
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
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public abstract class BaseWebActivity extends RootActivity {

    /**
     * Prefix used when an alipays startapp scheme cannot be launched: the text after "&url=" in
     * the scheme is appended to it and loaded in the web view instead.
     */
    public static final String ALIPAY_INDEX = "http://d.alipay.com/i/index.htm?iframeSrc=";

    protected static final String TAG = "BaseWebActivity";
    /**
     * Message codes handled by onHandleMessage. MSG_PAY_RESULT is posted from the Alipay worker in
     * payWithAlipaySdk. MSG_PAY_SUCCESS sets RESULT_OK and closes. MSG_SHOW_SHARE carries a
     * screenshot path in msg.obj.
     */
    private static final int MSG_PAY_RESULT = 1;
    private static final int MSG_PAY_SUCCESS = 2;
    private static final int MSG_SHOW_SHARE = 3;
    /**
     * Request codes handed to the web view's onActivityResult. The session listener also sends
     * REQUEST_LOGIN with RESULT_OK when the user changes, and a REQUEST_PAY result reloads the
     * page.
     */
    public static final int REQUEST_LOGIN = 200;
    public static final int REQUEST_PAY = 201;
    public static final int REQUEST_CODE_JUMP = 202;
    /**
     * Base of the success page built locally when no payResultUrl is known. It ends in "?", so
     * parameters added later become the query. For example, the format below filled with ticket T,
     * order 42 and version V gives "...success?ticket=T&boid=42&appVersion=V&osType=android".
     */
    private static final String ORDER_SUCCESS_URL = "https://order.videosite.example/mobile/success?";
    private static final String ORDER_SUCCESS_URL_FORMAT = ORDER_SUCCESS_URL + "ticket=%s" +
            "&boid=%s&appVersion=%s&osType=android";
    /**
     * The CCB result string is concatenated straight after the trailing "?" in onEventMessage.
     */
    private static final String CCB_RETURN_URL = "https://pay2.videosite.example/return/front/ccb?";
    /**
     * Container that initWebView adds the web view to. It is hidden while a load error is shown
     * and made visible again after a clean page finish.
     */
    @BindView(R.id.webViewLayout)
    ViewGroup webViewLayout;
    @BindView(R.id.no_network)
    View mNoNetwork;//网络错误提示
    @BindView(com.rallerel.player.R.id.titleBar)
    protected CustomizeWebTitleBar titleBar;//标题条
    /**
     * Null until initWebView constructs it, stays null if the constructor throws, and is set back
     * to null at the end of onDestroy, which is why callbacks check it.
     */
    @Nullable
    protected ImgoWebView mWebView;
    /**
     * Restored after recreation. Besides the first load, it feeds pv reports, stay-time reports,
     * the no-network retry and the HTTP-error check that compares against the request URL.
     */
    @SaveState
    protected String loadUrl;
    private boolean titleBarHidden = false;//标题是否隐藏
    /**
     * Created and registered lazily by prepareWxPay before any WeChat request is sent. It is
     * unregistered, and wxApi is dropped, in onDestroy.
     */
    private BroadcastReceiver payResultReceiver;// 微信支付接口回调广播
    private IWXAPI wxApi;
    /**
     * Shared by the leave-app confirmation and the download confirmation. A new dialog is built
     * each time, after the previous one is dismissed.
     */
    private CommonExceptionDialog exceptionDialog;
    /**
     * Builds the open-VIP URLs used in onIntentAction and in the old pay flow.
     */
    private MppEvent mMppEvent = MppEvent.createEvent(ImgoApplication.getContext());
    private RetentionDialog retentionDialog;//挽留弹框
    /**
     * One starter shared by the order-status and retention-tip requests, so onDestroy can cancel
     * both with a single call.
     */
    private final TaskStarter mStarter = new TaskStarter(null);

    private ShareDialog shareDialog;
    @SaveState
    private boolean isSinglePay;
    /**
     * Cleared at the start of checkOrderStatus, so a second close tap while the request is pending
     * goes straight to finish().
     */
    protected boolean shouldShowRetention = true;//是否展示挽留
    /**
     * Set from the page's payment parameters or from the WeChat result broadcast. While it is
     * non-empty and retention is still allowed, closing runs checkOrderStatus instead of
     * finishing.
     */
    @SaveState
    @Nullable
    protected String orderId;
    /**
     * Kept across recreation so that the WeChat result codes can be reported together with the
     * data that started the payment.
     */
    @SaveState
    private String lastWeChatSdkData;//上一次微信支付传递的数据，主要用于上报支付失败日志
    /**
     * Set only by a WeChat result of 0. finish() turns it into the "pay_success" extra and then
     * clears it.
     */
    @SaveState
    private boolean paySucceeded;//是否支付成功
    /**
     * When true, closing sets RESULT_OK, launching an alipays scheme finishes the activity, and
     * onRestart loads payResultUrl.
     */
    protected boolean isAlipaySign;//是否是阿里静默登陆
    /**
     * Comes from the "payResult_url" extra or the page's completed_url. When non-empty, it is
     * loaded instead of the locally built success URL.
     */
    @Nullable
    @SaveState
    private String payResultUrl;
    /**
     * Ad-sourced pages ask for confirmation before launching installed apps, start ad-type APK
     * downloads, and send an AdEvent with the stay time on finish.
     */
    @SaveState
    private boolean isAd;//是否广告来源
    @SaveState
    private String adUUID;
    private BroadcastReceiver shareResultReceiver;//H5分享回调广播
    private WebViewStayTimeReporter stayTimeReporter;
    /**
     * Set when the URL arrived in the lbs scheme. finish() then also opens MainActivity.
     */
    private boolean isLbsLoad;
    /**
     * Checked in onStop: if the activity is finishing, user info is fetched again.
     */
    private boolean needUpdateUserInfo;//用户信息需要刷新
    private boolean isSourceFromPlayer;//播放器来源
    /**
     * Written on every key down and read by the next onPageStarted, which then clears it.
     */
    private boolean isBackKeyPressed = false; //是否是返回键刷新页面

    public boolean extraFlag= false;
    /**
     * Gate for onEventMessage. Only a page that started a CCB payment reacts to pay-result events.
     */
    private boolean isCcbPaying;
    private boolean isApmOn;//是否开始了apm
    /**
     * Set by recordPayIap to true only for jumpType "0", so a missing jumpType turns it off. When
     * false, the result handlers skip loading the completion URL but still report the outcome.
     */
    private boolean shouldLoadPayUrl = true;//是否应该加载支付的返回链接
    /**
     * Set by the error callbacks, applied and cleared by onPageFinished, and reset at each page
     * start.
     */
    boolean hasLoadError = false;
    /**
     * Taken from the "white_list" extra and passed to the web view with setOpenApp.
     */
    private int openApp;//控制不可运行第三方App

    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    private boolean mBindMobile;//绑定手机号
    /**
     * Start time for reportLoadTime, which reports only while this is positive. onPause sets it to
     * -1 and a report sets it to 0, so at most one load time is sent per creation.
     */
    private long createTime;
    /**
     * Created lazily by whichever comes first, the automatic monitor or a manual shot.
     */
    private WebViewScreenshotManager screenshotManager;//截屏监听器
    /**
     * Set when the page reports its load time. It stays 0 until then, and getStayTimeSeconds
     * returns 0 in that case.
     */
    private long mStartTime;
    /**
     * URL of the most recent page that finished loading, written in onPageFinished.
     */
    private String mRecodeLoadUrl;// 最后加载完成的地址
    /**
     * From "away_app_type". A value of 1 lets ad pages launch an installed app without the
     * confirmation dialog.
     */
    public int awayAppType;

    public boolean isAlipaySign() {
        return isAlipaySign;
    }

    @Nullable
    public String getPayResultUrl() {
        return payResultUrl;
    }

    /**
     * resolveInfo is not read; the URL is simply sent as ACTION_VIEW. startActivity throws when no
     * activity handles the URL, and the alipays branch in loadCustomScheme catches that to fall
     * back to the web page.
     */
    public static void jumThirdApp(final Activity activity, ResolveInfo resolveInfo, String url) {
        if (TextUtils.isEmpty(url)) return;//空
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    @Override
    @WithTryCatchRuntime
    protected void onIntentAction(Intent intent, @Nullable Bundle savedInstanceState) {
        super.onIntentAction(intent, savedInstanceState);
        // The "url" extra is tried first. Only when it is absent does the intent's data URI supply
        // the address below.
        loadUrl = intent.getStringExtra("url");                          // 先尝试从intent中取
        awayAppType = intent.getIntExtra("away_app_type", 0);
        openApp = intent.getIntExtra("white_list", 0);
        if (!TextUtils.isEmpty(loadUrl)) {
            try {
                Uri uri = Uri.parse(loadUrl);
                // Opaque URIs such as "mailto:x" throw from getQueryParameter, so the query is
                // only read from hierarchical URIs.
                if (!uri.isOpaque()) {
                    isSourceFromPlayer = TextUtils.equals("player", uri.getQueryParameter("sourceFrom"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (loadUrl == null) {
            Uri uri = intent.getData();// 否则判断是不是外部打开
            loadUrl = uri == null ? null : uri.toString();
        }
        LogUtil.i(TAG, "onIntentAction loadUrl:" + loadUrl + " sPageCount:" + sAnswerPageCount);
        // Paired with the decrement in onDestroy, so sAnswerPageCount counts answer index pages
        // that are currently alive.
        if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("https://app.videoportal.example/answer/index.html")) {
            sAnswerPageCount++;
        }

        // isSinglePay is later passed inverted as the web view's contentChanged flag.
        isSinglePay = intent.getBooleanExtra("singlepay", false);
        isAd = intent.getBooleanExtra("isad", false);
        adUUID = intent.getStringExtra("adUUID");
        isAlipaySign = intent.getBooleanExtra("isAlipaySign", false);
        payResultUrl = intent.getStringExtra("payResult_url");
        // Case-insensitive exact match against the region's bind-phone page. Any query string or
        // extra path makes it false.
        mBindMobile = (AreaManager.getInstance().isAbroad() ?
                "https://app.videoportal.example/passport/abroad/aphone/bindphone/index.html"
                : "https://app.videoportal.example/passport/cn/aphone/bindphone/index.html")
                .equalsIgnoreCase(loadUrl);//是否绑定手机号
        String roomId = intent.getStringExtra("roomid");
        String clocation = intent.getStringExtra("clocation");
        String pv_expver = intent.getStringExtra("pv_expver");
        Uri uri;
        if (!TextUtils.isEmpty(loadUrl)) {
            uri = Uri.parse(loadUrl);
            // Intent extras win. The URL's "mgliveLiveId" and "Clocation" query parameters are
            // used only when the extras are empty.
            if (TextUtils.isEmpty(roomId) && !uri.isOpaque()) {
                roomId = uri.getQueryParameter("mgliveLiveId");
            }
            if (TextUtils.isEmpty(clocation) && !uri.isOpaque()) {
                clocation = uri.getQueryParameter("Clocation");
            }
            // A room id plus any of the VIP URLs replaces loadUrl with an open-VIP URL built by
            // MppEvent. The act location defaults to "20401" when clocation is empty, and the flag
            // argument is "1" only when clocation is "20402".
            if (!TextUtils.isEmpty(roomId)
                    && (VipUrlConfig.getOpenVipUrl().equalsIgnoreCase(loadUrl) ||
                    loadUrl.contains(VipUrlConfig.getOpenVipUrl()) ||
                    VipUrlConfig.getMobileVipUrl().equalsIgnoreCase(loadUrl) ||
                    loadUrl.contains(VipUrlConfig.getMobileVipUrl()))) {
                MppEvent.setAct_clocation(TextUtils.isEmpty(clocation) ? "20401" : clocation);
                mMppEvent.setPT("4");
                mMppEvent.setPv_expver(pv_expver);
                loadUrl = mMppEvent.getMppOpenVipSplicingUrl(VipUrlConfig.getOpenVipUrl(),
                        Constants.YF_OPEN, AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(), "MH","", "", "", "", "",
                        "", roomId, "vip", "20402".equals(clocation) ? "1" : "0", "", "");
            }
        }
        // Runs last so an Alipay return can override the URL worked out above.
        handleAlipayResultIntent(intent);
    }

    /**
     * 判断支付宝返回的地址
     *
     * @param intent 传递的参数，可能包含支付宝的返回链接
     */
    private void handleAlipayResultIntent(Intent intent) {
        // Needs both the "alipay_result" flag and a jump action. payResultUrl, already read in
        // onIntentAction, wins. Otherwise the success format is filled with the current ticket,
        // the action's "boid" parameter and the app version.
        if (intent.getBooleanExtra("alipay_result", false)) {
            JumpAction jumpAction = intent.getParcelableExtra("key_jump_action");
            if (jumpAction != null) {
                loadUrl = TextUtils.isEmpty(payResultUrl) ? String.format(ORDER_SUCCESS_URL_FORMAT,
                        AppBaseInfoUtil.getTicket(),
                        jumpAction.params.get("boid"),
                        AppBaseInfoUtil.getVersionName()) : payResultUrl;
            }
        }
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        // The title bar is set up before the web view because the web view callbacks write to it.
        // The session listener added here is removed in onDestroy.
        initTitleBar();
        initWebView(savedInstanceState);
        SessionManager.getInstance().addOnSessionChangedListener(sessionListener);
    }

    private void initTitleBar() {
        // Raises the title bar above its sibling views in the z-order. It is called again after
        // every page finish through onPageFinished.
        titleBar.bringToFront();
        titleBar.setOnComponentClickListener(new CustomizeWebTitleBar.OnComponentClickListener() {

            @Override
            public void onClick(View view, byte id) {
                // Ids 1 and 3 close the page, 2 behaves like system back, 4 opens sharing, and any
                // other id is ignored.
                switch (id) {
                    case 1:
                    case 3:
                        // An Alipay silent-sign page reports RESULT_OK before either close path
                        // runs.
                        if (isAlipaySign()) {
                            setResult(RESULT_OK);
                        }
                        // An open order with retention still allowed triggers an order-status
                        // check, which decides later whether to finish.
                        if (!CommonUtil.isNull(orderId) && shouldShowRetention) {
                            checkOrderStatus();
                        } else {
                            finish();
                        }
                        break;
                    case 2://如果左侧文字模式为返回，点击左侧与回退系统按钮行为一致
                        if (mWebView != null) {
                            if (mWebView.canGoBack()) {
                                mWebView.goBack();
                                // After stepping back, the left control switches to the close icon
                                // once no earlier history remains.
                                if (!mWebView.canGoBack()) {//页面返回到根节点时，显示关闭icon
                                    titleBar.showLeftIcon();
                                }
                            } else {
                                if (!CommonUtil.isNull(orderId) && shouldShowRetention) {
                                    checkOrderStatus();
                                } else {
                                    finish();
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
        initOptionalViews();
    }

    //===========================================================================
    // 登录状态监听
    //===========================================================================
    private SessionManager.OnSessionChangedListener sessionListener = new SessionManager.OnSessionChangedListener() {

        @Override
        public void onUserInfoChanged(@Nullable final UserInfo userInfo) {
            // The change may arrive off the UI thread, so the work is posted. It is replayed to
            // the web view as a successful REQUEST_LOGIN result, and VIP users also get the
            // push-alert check.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!BaseWebActivity.this.isDestroyed) {
                        if (mWebView != null) {
                            mWebView.onActivityResult(REQUEST_LOGIN, Activity.RESULT_OK, null, !isSinglePay);
                        }
                        if (userInfo != null && userInfo.isVIP()) {
                            PushAlertHelper.getInstance().checkPushAlertDialogShow(BaseWebActivity.this, 2, getCurrentCpn(), "qt_webview");
                        }
                    }
                }
            });
        }

    };

    @Override
    public boolean onKeyDownEvent(int keyCode, KeyEvent event) {
        // Any key other than BACK clears the flag, so only a back press directly before navigation
        // counts in onPageStarted.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isBackKeyPressed = true;
        } else {
            isBackKeyPressed = false;
        }
        return super.onKeyDownEvent(keyCode, event);
    }

    private void initWebView(@Nullable Bundle savedInstanceState) {
        // If construction throws, the method logs and returns, leaving no callbacks, no load and
        // an empty layout.
        if (mWebView == null) {
            try {
                mWebView = new ImgoWebView(this, new ImgoWebJavascriptImpl() {
                });
            } catch (Exception e) {
                LogUtil.e(TAG, e.toString());
                return;
            }
        }
        if (mWebView != null) {
            mWebView.setTingyunRun(false);
        }
        LogUtil.i(TAG, "initWebView loadUrl:" + loadUrl);
        // Answer pages get cache mode 2 from ImgoWebView.setCache instead of its default.
        if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("https://app.videoportal.example/answer")) {
            mWebView.setCache(2);
        }
        mWebView.setH5LifeCycleCallback(new H5LifeCycleImpl() {

            // Start time per URL. A reload of the same URL overwrites its entry, and
            // onPageFinished reads it to compute the H5-Consume duration.
            private Map<String, Long> pageStartTimes = new HashMap<>();

            @Override
            public void onTitle(@Nullable String title) {
                if (titleBar != null) {
                    if (TextUtils.isEmpty(title)) {
                        titleBar.setTitleText(R.string.mg_app_name);
                    } else {
                        titleBar.setTitleText(title);
                    }

                    // The left control shows the text frame while back history exists and the
                    // close icon otherwise.
                    if (mWebView.canGoBack()) {
                        titleBar.showLeftTextFrame();
                    } else {
                        titleBar.showLeftIcon();
                    }
                }
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data, boolean contentChanged) {
                // Only successful results are handled. Failed or cancelled results leave the page
                // as it is.
                if (resultCode == RESULT_OK && mWebView != null) {
                    boolean handled = false;
                    switch (requestCode) {
                        case REQUEST_LOGIN:
                            // A login that came from the WeChat or Alipay sign flow only clears
                            // its flag. The login callback and the URL rewrite below are skipped.
                            if (mWebView.mWechatSign) {
                                mWebView.mWechatSign = false;
                                return;
                            }  else if (mWebView.mAlipaySign) {
                                mWebView.mAlipaySign = false;
                                return;
                            }
                            LogUtil.d("WebActivity", "onActivityResult");
                            // A VIP returning to the player with changed content closes this page
                            // with RESULT_OK, so the login handling below is skipped.
                            if (SessionManager.isUserVIP() && isPlayerSource() && contentChanged) {
                                setResult(RESULT_OK);
                                finish();
                                handled = true;
                            }
                            if (!handled) {
                                ImgoWebView.login = true;
                                final UserInfo info = SessionManager.getInstance().getUserInfo();
                                // If the page registered a JS login callback, it receives the user
                                // info as JSON, or null. Otherwise the ticket in the current URL
                                // is rewritten and the page is reloaded with history cleared. For
                                // example, "p?ticket=old&x=1" becomes "p?ticket=NEW&x=1", or
                                // "ticket=null" when there is no user.
                                CallBackFunctionWrapper loginCallBackFun = mWebView.getLoginCallBackFun();
                                if (loginCallBackFun != null) {
                                    loginCallBackFun.callback(info != null ? JsonUtil.toJson(info, UserInfo.class) : null);
                                } else {
                                    // H5不会调用JS接口进行注册登录，就需要Native改变URL后，重新加载页面
                                    String webUrl = mWebView.getUrl();
                                    if (!TextUtils.isEmpty(webUrl)) {
                                        webUrl = webUrl.replaceAll("(ticket=[^&]*)",
                                                "ticket=" + (info != null ? info.ticket : null));
                                        mWebView.clearHistory();//清除历史
                                        loadUrl(webUrl);
                                    }
                                }
                            }
                            break;
                        case REQUEST_PAY:
                            mWebView.reload();
                            break;
                        // Passes the result data to the web view's jump handler. Execution then
                        // falls into the empty default.
                        case REQUEST_CODE_JUMP:
                            mWebView.handleActivityResultJump(data);
                        default:
                            break;
                    }

                }
            }

            @Override
            public boolean loadCustomScheme(String schema) {
                // Returns whether native code consumed the scheme. It stays false when the
                // activity is destroyed or the scheme matches neither check.
                boolean handled = false;
                if (!BaseWebActivity.this.isDestroyed) {
                    // App-internal schemes are handed to the router's ImgoOpenActivity with the
                    // scheme as "schema_url".
                    if (StringUtils.isMGSchemaType(schema)) {
                        new MGRouter.Builder()
                                .create("/mgtv/ImgoOpenActivity")
                                .withString("schema_url", schema)
                                .build()
                                .open(BaseWebActivity.this);
                        handled = true;
                    } else if (StringUtils.isCustomSchema(schema)) {
                        if (!isAd) {
                            if (schema.startsWith("alipays://platformapi/startapp?")) {
                                try {
                                    jumThirdApp(BaseWebActivity.this, null, schema);//区分是否是阿里静默授权
                                    if (isAlipaySign()) {
                                        finish();
                                    }
                                    handled = true;
                                } catch (Exception e) {
                                    String[] split = schema.split("&url=");
                                    if (split.length > 1) {
                                        loadUrl = ALIPAY_INDEX + split[1];
                                    } else {
                                        loadUrl = ALIPAY_INDEX;
                                    }
                                    if (mWebView != null) {
                                        mWebView.loadUrl(loadUrl);
                                        handled = true;
                                    }
                                }
                            } else {
                                CommonUtil.jumThirdApp(BaseWebActivity.this, schema);
                                handled = true;
                            }
                        } else {
                            // Ad pages first check that some installed app resolves the scheme. If
                            // none does, the scheme is swallowed as handled without any action.
                            ResolveInfo resolveInfo = CommonUtil.getSchemaResolveInfo(schema);
                            if (resolveInfo != null) {
                                if (awayAppType == 1) {
                                    CommonUtil.jumThirdApp(BaseWebActivity.this, schema);
                                    handled = true;
                                } else {
                                    try {
                                        // Any earlier confirmation is dismissed so dialogs do not
                                        // stack. The app is launched only from the right button.
                                        UserInterfaceHelper.dismiss(exceptionDialog);
                                        exceptionDialog = new CommonExceptionDialog(BaseWebActivity.this);
                                        exceptionDialog.setExceptionTitle(getString(com.cyvenor.live.R.string.confim_leave_mgtv))
                                                .setLeftButton(com.cyvenor.live.R.string.me_setting_confirm_dialog_btn_cancel)
                                                .setRightButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_ok)
                                                .setRightButtonTextBold(true)
                                                .setDialogCanceledOnTouchOutside(true)
                                                .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener(exceptionDialog) {

                                                    @Override
                                                    public void onRightButtonClicked() {
                                                        super.onRightButtonClicked();
                                                        exceptionDialog.dismiss();
                                                        CommonUtil.jumThirdApp(BaseWebActivity.this, schema);
                                                    }

                                                    @Override
                                                    public void onLeftButtonClicked() {
                                                        super.onLeftButtonClicked();
                                                        exceptionDialog.dismiss();
                                                    }
                                                });
                                        exceptionDialog.build();
                                        handled = true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {//广告中无APP应用
                                handled = true;
                            }
                        }
                    }
                }
                return handled;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The no-network view is hidden at every page start, and onPageFinished shows it
                // again if this load fails.
                if (mNoNetwork != null && !BaseWebActivity.this.isDestroyed) {
                    mNoNetwork.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(url)) {
                    // Once two or more distinct URLs have started, each new start posts the stay
                    // time collected so far. Reloading the first URL alone never posts.
                    pageStartTimes.put(url, System.currentTimeMillis());
                    if (stayTimeReporter == null) {
                        stayTimeReporter = new WebViewStayTimeReporter();
                    }
                    if (pageStartTimes.size() > 1) {
                        stayTimeReporter.postStayTime();
                    }
                }
                LogUtil.i(TAG, "onPageStarted loadUrl:" + url + " isBackKeyEvent:" + isBackKeyPressed);
                String loadUrl = getIntent().getStringExtra("url");
                if (isBackKeyPressed && !TextUtils.isEmpty(loadUrl)) {
                    if (loadUrl.contains("https://app.videoportal.example/answer/index.html") && !loadUrl.contains(url)) {
                        isBackKeyPressed = false;
                        finish();
                    }
                }
                // Cleared whatever happened, so a back press affects only the first page start
                // that follows it.
                isBackKeyPressed = false;
                // Each page start is reported as a pv with the URL as cpid. The cid is added only
                // when the previous page was "ch_channel", and open-VIP URLs use the separate
                // "qt_webviewOpenVip" name.
                DefaultLob lob = new DefaultLob();
                lob.cpid = (null == url) ? "" : url;
                if (TextUtils.equals(ReportManager.getInstance().lastPageName, "ch_channel")) {
                    lob.cid = ReportParamsManager.getInstance().pvCid;
                }
                if (!TextUtils.isEmpty(url) && url.contains(VipUrlConfig.getOpenVipUrl())) {
                    ReportManager.getInstance().reportPv("qt_webviewOpenVip", lob);
                } else {
                    ReportManager.getInstance().reportPv("qt_webview", lob);
                }
                if (!TextUtils.isEmpty(url) && url.contains("https://app.videoportal.example/answer")) {//答题直播加入pv上报
                    OldPvReportCompat.sendPVData(getCurrentCpn(), url);
                }
                // Reset here so an error from an earlier page does not carry over. The error
                // callbacks for this load set it again before onPageFinished.
                hasLoadError = false;
                if (!TextUtils.isEmpty(url) && (url.contains("https://app.videoportal.example/answer/index.html")
                        || url.contains("https://app.videoportal.example/answer/pk.html"))) {
                    AnswerDataManager.getInstance().finishResultPage();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Skipped once the web view is gone or the activity is destroyed.
                if (mWebView != null && !BaseWebActivity.this.isDestroyed) {

                    if (stayTimeReporter != null) {
                        stayTimeReporter.refreshStayTimeData(url, "", System.currentTimeMillis());
                    }

                    // Load time is the finish time minus the recorded start for the same URL. For
                    // example, a start at 1000 and a finish at 1450 reports 450. Zero, negative or
                    // missing values are not reported.
                    Long start = pageStartTimes.get(url);
                    if (start != null) {
                        int consume = (int) (System.currentTimeMillis() - start);
                        if (consume > 0) {
                            UmengAnalytics.LoadConsume.reportEventValue("H5-Consume", consume);
                        }
                    }
                    LogUtil.i(TAG, "onPageFinished mLoadError:" + hasLoadError + " loadUrl:" + url);
                    mRecodeLoadUrl = url;
                    // A failed load swaps the page for the no-network view and clears the flag.
                    // The title bar is shown unless the page asked to hide it.
                    if (hasLoadError) {
                        mNoNetwork.setVisibility(View.VISIBLE);
                        hasLoadError = false;
                        if (!titleBarHidden) {
                            titleBar.setVisibility(View.VISIBLE);
                        }
                        webViewLayout.setVisibility(View.GONE);
                    } else {
                        webViewLayout.setVisibility(View.VISIBLE);
                    }
                    // Re-applies the title bar listener and z-order after every finished page.
                    initTitleBar();
                }
            }

            @RequiresApi(api = 21)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                LogUtil.i(TAG, "onReceivedHttpError getStatusCode:" + errorResponse.getStatusCode());
                LogUtil.i(TAG, "onReceivedHttpError loadUrl:" + loadUrl);
                // Only an HTTP error whose request URL equals loadUrl exactly switches to the
                // error view at once. Errors for subresources or other addresses are only logged.
                if (null != request && null != request.getUrl() && request.getUrl().toString().equals(loadUrl)) {
                    hasLoadError = true;
                    webViewLayout.setVisibility(View.GONE);
                    mNoNetwork.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
                LogUtil.i(TAG, "onReceivedError errorCode:" + errorCode + " failingUrl:" + failingUrl);
                LogUtil.i(TAG, "onReceivedError errorCode:" + errorCode + " loadUrl:" + loadUrl);
                // Only marks the failure and shows the title bar. onPageFinished swaps in the
                // error view.
                hasLoadError = true;
                if (!titleBarHidden) {
                    titleBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void hideTitleBar(boolean hide) {
                super.hideTitleBar(hide);
                // Remembered so that later error handling and onResume do not show a bar the page
                // has hidden.
                titleBarHidden = hide;
                if (titleBarHidden) {
                    titleBar.setVisibility(View.GONE);
                } else {
                    titleBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void shouldOverrideUrlLoading(@NonNull WebView view, String url) {//h5接管界面刷新
                super.shouldOverrideUrlLoading(view, url);
                // Navigation taken over by the page closes the current stay period, passing 0 as
                // the time.
                refreshStayTime(url, 0);
            }
        });
        mWebView.setOpenApp(openApp);
        mWebView.setH5PayCallback(new H5PayCallback() {

            // Starts only when both the SDK data and the order id are present. recordPayIap runs
            // first so that orderId and payResultUrl are set before MSG_PAY_RESULT arrives.
            @Override
            public void onAlipaySDK(@Nullable JsParameterIap arg) {
                if (arg != null) {
                    String sdkData = arg.sdkData;
                    String orderId = arg.o;//订单id
                    if (!TextUtils.isEmpty(sdkData) && !TextUtils.isEmpty(orderId)) {
                        recordPayIap(arg);
                        try {
                            payWithAlipaySdk(sdkData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onAlipayWebView(@Nullable JsParameterIap arg) {
                recordPayIap(arg);
            }

            @Override
            public boolean onWeChatSDK(@Nullable JsParameterIap arg) {
                boolean handled = false;
                initWxApi();
                // Without the WeChat app installed, the page gets false, the user gets a toast,
                // and the pull is reported as failed with that message. With valid data, the SDK
                // data is kept for later error statistics.
                if (!wxApi.isWXAppInstalled()) {
                    String remind = ImgoApplication.getContext().getString(R.string.no_weixin_remind);
                    ToastUtil.showToastLong(remind);
                    reportPayEvent(arg, remind);
                } else if (arg != null) {
                    final String sdkData = arg.sdkData;
                    String orderId = arg.o;//订单id
                    if (!TextUtils.isEmpty(sdkData) && !TextUtils.isEmpty(orderId)) {
                        lastWeChatSdkData = sdkData;
                        recordPayIap(arg);
                        try {
                            sendWeChatPayRequest(sdkData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        handled = true;
                    }
                }
                return handled;
            }

            @Override
            public boolean onWeChatWebView(@Nullable JsParameterIap arg) {
                boolean handled = false;
                initWxApi();
                if (!wxApi.isWXAppInstalled()) {
                    String remind = ImgoApplication.getContext().getString(R.string.no_weixin_remind);
                    ToastUtil.showToastLong(remind);
                    reportPayEvent(arg, remind);
                } else if (arg != null) {
                    String payUrl = arg.payUrl;
                    if (!TextUtils.isEmpty(payUrl)) {
                        recordPayIap(arg);
                        try {
                            // Web-based WeChat pay opens payUrl through OpenWebview.Req.
                            // prepareWxPay registers the result receiver before the request is
                            // sent.
                            final OpenWebview.Req req = new OpenWebview.Req();
                            req.url = payUrl;
                            prepareWxPay();
                            wxApi.sendReq(req);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        handled = true;
                    }
                }
                return handled;
            }

            @Override
            public boolean onCCBSDK(@Nullable JsParameterIap arg) {//建行支付
                if (arg == null) {
                    return false;
                }
                // Sets the flag that lets onEventMessage accept the pay-result event, then runs
                // CCBNotifyReceiver.PayRunnable on the shared executor. A null argument returns
                // false with no state changed.
                isCcbPaying = true;

                recordPayIap(arg);

                ExecutorService service = ThreadManager.getCommonExecutorService();
                service.execute(new CCBNotifyReceiver.PayRunnable(BaseWebActivity.this, arg.payUrl, arg.sdkData));

                return true;
            }

            @Override
            public boolean onCMBAPPPay(@Nullable JsParameterIap arg) {//招商银行
                if (arg == null) {
                    return false;
                }
                PayJumpHelper.startCmbPay(BaseWebActivity.this, arg);
                return true;
            }

            // Shared by every pay path. It reports the pull, then records the order id, the
            // completion URL, the need to refresh user info on exit, and whether the completion
            // URL should be loaded (only for jumpType "0").
            private void recordPayIap(@Nullable JsParameterIap arg) {
                if (arg != null) {
                    reportPayEvent(arg, null);
                    orderId = arg.o;//订单id
                    payResultUrl = arg.completed_url;//订单后续地址
                    needUpdateUserInfo = true; // finish的时候刷新用户信息
                    shouldLoadPayUrl = TextUtils.equals(arg.jumpType, "0");
                }
            }

            // The pull is reported with status 0 when err is empty and 1 otherwise. It sends the
            // SDK data, or the pay URL when there is no SDK data.
            private void reportPayEvent(@Nullable JsParameterIap arg, @Nullable String err) {//支付上报
                if (arg != null) {
                    VipBuyEvent.createEvent(ImgoApplication.getContext()).
                            pullsdk(TextUtils.isEmpty(err) ? 0 : 1, err, String.valueOf(arg.p), arg.c, TextUtils.isEmpty(arg.sdkData) ? arg.payUrl : arg.sdkData, arg.o);

                }
            }

            @Override
            public void requestWeChatPayResult() {
                if (mWebView != null) {
                    // First clears the page's WeChat sign check through a javascript: URL. If a
                    // completion URL is known, user info is refreshed and that URL is loaded.
                    mWebView.loadUrl("javascript:AphonePay.clearCheckWeixinSign();");
                    String payCompleted_url = getPayResultUrl();
                    LogUtil.d("BaseWebActivity", "支付完成payCompleted_url=" + payCompleted_url);
                    if (!TextUtils.isEmpty(payCompleted_url)) {
                        refreshUserInfo();//刷新用户信息
                        mWebView.loadUrl(payCompleted_url);
                    }
                }
            }

            @Override
            public void requestAliPayResult() {
                if (mWebView != null) {
                    String payCompleted_url = getPayResultUrl();
                    LogUtil.d("BaseWebActivity", "支付完成payCompleted_url=" + payCompleted_url);
                    if (!TextUtils.isEmpty(payCompleted_url)) {
                        refreshUserInfo();
                        mWebView.loadUrl(payCompleted_url);
                    }
                }
            }

            @Override
            public void requestOldPayResult(JsParameterIap iap) {//走老的mpp
                // The old flow builds an open-VIP URL from the page's payUrl with act location "1"
                // and hands it to the subclass's loadUrlForResult under REQUEST_PAY, whose OK
                // result reloads this page.
                if (mMppEvent != null) {
                    MppEvent.setAct_clocation("1");
                    String loadUrl = mMppEvent.getMppOpenVipSplicingUrl(iap.payUrl,
                            Constants.YF_OPEN, AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(), "ACT_D", "", "", "", "", "", "",
                            "", "vip", "0", "", "");

                    loadUrlForResult(loadUrl, REQUEST_PAY);
                }
            }
        });

        mWebView.setH5PersonLineCallback(new H5PersonLineImpl() {

            @Override
            public void exitUpdateUserInfo() {
                // The page asks for a user-info refresh, which onStop performs only when the
                // activity is finishing.
                needUpdateUserInfo = true;
            }

            @Override
            public void onConfirmLogin() {
                super.onConfirmLogin();
            }
        });

        mWebView.setH5ApmCallback(new H5ApmCallback() {

            @Override
            public void onWebLoadSuccess(long loadTime) {
                // Load results are reported only when startApmMonitor has turned on the web view's
                // APM flag for a watched URL.
                if (mWebView != null && mWebView.isApmOn()) {
                    FrameDetectReporter.getInstance().onWebLoadSuccess(loadTime);
                }
            }

            @Override
            public void onWebLoadFail(Object error) {
                if (mWebView != null && mWebView.isApmOn()) {
                    FrameDetectReporter.getInstance().onWebLoadFail(null);
                }
            }
        });
        mWebView.setReportCallback(new H5ReportCallback() {
            @Override
            public void payProductShowFail(String errCode, String message) { //h5上报商品展示失败

                // Fires only for failures whose message contains the cashier page URL.
                // showCashierDialog reports a VipBuyEvent show with the code and that URL.
                if (!StringUtils.isEmpty(message) && message.contains("https://club.videosite.example/act/video_cashier/index.html?is_app_url=1&isHideNavBar=1&isFullScreen=1")) {
                    showCashierDialog(errCode, message);
                }
            }

            @Override
            public void reportH5LoadTime() {//h5加载时长上报
                // One timestamp serves both as the stay-time start used by finish() and as the end
                // point of the load-time report.
                long currentTime = System.currentTimeMillis();
                setStartTime(currentTime);
                reportLoadTime(currentTime);
            }
        });

        mWebView.setDownloadCallback(new H5DownloadCallback() {
            @Override
            public void onDownloadStart(final String downloadUrl, final String mimeType) {
                if (BaseWebActivity.this.isDestroyed) {
                    return;
                }
                // APK downloads on the Google Play channel close the page instead of offering a
                // download. Other channels get a confirmation, where the right button starts an ad
                // or a normal download and the left button reports a cancel for ads.
                if (isApkDownload(downloadUrl, mimeType)) {
                    if (AppBaseInfoUtil.isGooglePlayChannel()) {
                        finish();
                    } else {
                        if (exceptionDialog != null && exceptionDialog.isShowing()) {
                            exceptionDialog.dismiss();
                        }
                        exceptionDialog = new CommonExceptionDialog(BaseWebActivity.this);
                        exceptionDialog.setExceptionTitle(getString(com.cyvenor.live.R.string.confirm_download))
                                .setLeftButton(com.cyvenor.live.R.string.me_setting_confirm_dialog_btn_cancel)
                                .setRightButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_ok)
                                .setRightButtonTextBold(true)
                                .setDialogCanceledOnTouchOutside(true)
                                .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener(exceptionDialog) {

                                    @Override
                                    public void onRightButtonClicked() {
                                        super.onRightButtonClicked();
                                        if (isAd) {
                                            ApkDownloaderManager.getInstance().startAdApkDownload(BaseWebActivity.this, adUUID, downloadUrl);
                                        } else {
                                            ApkDownloaderManager.getInstance().startApkDownload(BaseWebActivity.this, adUUID, downloadUrl);
                                        }
                                    }

                                    @Override
                                    public void onLeftButtonClicked() {
                                        super.onLeftButtonClicked();
                                        if (isAd) {
                                            ConvertionReporter.getInstance().reportConvertion(ImgoApplication.getContext(), adUUID, ConvertionType.CONVERTION_TYPE_USER_CANCEL_DOWNLOAD, null, null);
                                        }
                                    }
                                });
                        exceptionDialog.build();

                    }
                }
            }
        });
        mWebView.setH5ScreenShotCallback(new H5ScreenShotCallback() {
            @Override
            public void addMonitor() {
                startScreenshotMonitor();
            }

            @Override
            public void onManualScreenShot() {
                takeManualScreenShot();
            }
        });

        // 打开URL
        if (savedInstanceState == null) {//避免重新创建时重复加载地址
            if (loadUrl != null && !loadUrl.trim().equals("")) {
                if (loadUrl.startsWith("imgotv://thirdparty")) {
                    //使用MGRouter打开
                    new MGRouter.Builder()
                            .create("/mgtv/ImgoOpenActivity")
                            .withString("schema_url", loadUrl)
                            .build()
                            .open(this);
                    finish();
                } else {
                    if (loadUrl.startsWith("lbscomhunantvimgoactivity")) {
                        isLbsLoad = true;
                        mWebView.loadUrl(URLDecoder.decode(loadUrl.replace("lbscomhunantvimgoactivity://browser?loadUrl=", "")));
                    } else {
                        startApmMonitor(loadUrl);
                        mWebView.loadUrl(loadUrl);
                    }
                }
            }
        } else {
            mWebView.restoreState(savedInstanceState);
        }
        // Added after all callbacks are set and loading has begun, filling the container.
        webViewLayout.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mBindMobile) {
            mWebView.setBindMobile(true);
        }
        mNoNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When NetWorkObserver reports network type 2, the tap is reported and no retry
                // happens. Otherwise the error view is hidden and loadUrl is loaded again, not the
                // page that failed.
                if (NetWorkObserver.getCurrentNetworkType() == 2) {
                    UeecReporterUtil.report("WebActivity nonetwork", "310901", UeecReporterUtil.getSystemLob());
                } else {
                    mNoNetwork.setVisibility(View.GONE);
                    mWebView.loadUrl(loadUrl);
                }
            }
        });
    }


    private void startScreenshotMonitor() {
        // The registration flag is static, so only one instance watches at a time. Shots are
        // posted as MSG_SHOW_SHARE so that the dialog opens from the handler.
        if (!WebViewScreenshotManager.sIsObserverRegistered) {
            if (screenshotManager == null) {
                screenshotManager = WebViewScreenshotManager.newInstance(this);
            }
            screenshotManager.setScreenShotListener(new WebViewScreenshotManager.OnScreenShotListener() {
                @Override
                public void onShot(String imagePath) {
                    sendMessage(MSG_SHOW_SHARE, imagePath);
                }
            });
            screenshotManager.startWatching();
        }
    }

    private void stopScreenshotMonitor() {
        if (screenshotManager != null && WebViewScreenshotManager.sIsObserverRegistered) {
            screenshotManager.stopWatching();
        }
    }

    private void showShareDialog(final String shareData) {
        // One dialog per activity, reused. It is dismissed before its path and listener are
        // replaced, then shown again.
        if (!isFinishing() && !isDestroyed) {
            if (shareDialog == null) {
                shareDialog = new ShareDialog(this);
            }
            UserInterfaceHelper.dismiss(shareDialog);
            shareDialog.setScreenshotPath(shareData);
            shareDialog.setOnShareClickListener(new ShareDialog.OnShareClickListener() {

                @Override
                public void onShareClick() {
                    shareScreenshot(shareData);
                }
            });
            shareDialog.show();
        }
    }

    /**
     * A manual shot needs write-storage permission. Without it, only the permission request (code
     * 0) is made and no shot is taken now. The permission result is passed on to the web view in
     * onRequestPermissionsResult.
     */
    private void takeManualScreenShot() {
        if (screenshotManager == null) {
            screenshotManager = WebViewScreenshotManager.newInstance(ImgoApplication.getContext());
        }

        screenshotManager.setScreenShotListener(new WebViewScreenshotManager.OnScreenShotListener() {
            @Override
            public void onShot(String imagePath) {
                sendMessage(MSG_SHOW_SHARE, imagePath);
            }
        });

        if (PermissionUtils.isGrantedWriteExternalStoragePermission(this)) {
            screenshotManager.shotWindow(this);
        } else {
            PermissionUtils.requestWriteExternalStoragePermission(this, 0);
        }

    }

    /**
     * Substring match against a fixed list. The first entry found inside loadUrl starts frame
     * detection for this page and stops the search. For example, ".../uc/record.html?x=1" matches,
     * and the bare host entry matches any URL on that host.
     */
    private void startApmMonitor(String loadUrl) {
        //监控页面名单活动、忘记密码、修改密码、绑定页面、反馈页面 设备管理页面 个人中心、优惠券、交易记录、充值记录、购买VIP,答题页面
        String[] hitvH5Url = new String[]{
                VipUrlConfig.getOpenVipUrl(), "https://app.videoportal.example/passport/cn/aphone/bindphone/changepwd.html",
                "https://app.videoportal.example/passport/cn/aphone/forgetpwd/index.html",
                "https://app.videoportal.example/passport/cn/aphone/bindphone/index.html",
                "https://app.videoportal.example/feedback/zh-CHS/",
                "https://app.videoportal.example/passport/cn/aphone/device/index.html",
                "https://app.videoportal.example/uc/index.html", "https://app.videoportal.example/uc/voucher.html",
                "https://app.videoportal.example/uc/record.html", "https://app.videoportal.example/uc/tip.html",
                "https://app.videosite.example", "https://app.videoportal.example/answer/index.html"
        };
        for (String url : hitvH5Url) {
            if (loadUrl.contains(url)) {
                isApmOn = true;
                if (mWebView != null) {
                    mWebView.setApmOn();
                }
                FrameDetectReporter.getInstance().startFrameDetect(new ApmConfig.PageInfo(ImgoWebView.class.getSimpleName(), getCurrentCpn()));
                //只有链接出现在监控域名白名单内，才会进行监控，否则，监控不开启
                FrameDetectReporter.getInstance().setPageUrl(loadUrl);
                break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the web view's history next to the @SaveState fields so that initWebView can
        // restore it.
        super.onSaveInstanceState(outState);
        if (mWebView != null) {
            mWebView.saveState(outState);
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // An empty Alipay result counts as a cancel: it is reported and the page reloads. Any
        // other result loads the completion URL, or the success URL with "boid" added, when
        // shouldLoadPayUrl allows, and the parsed code is sent to the page.
        switch (msg.what) {
            case MSG_PAY_RESULT:
                Bundle data = msg.getData();
                String pay_result = data == null ? null : data.getString("Result");
                if (TextUtils.isEmpty(pay_result)) {
                    VipBuyEvent.createEvent(ImgoApplication.getContext()).cancel(orderId);
                    if (mWebView != null) {
                        mWebView.reload();
                    }
                } else {
                    String loadUrl;
                    // 本地模拟订单成功地址
                    if (TextUtils.isEmpty(payResultUrl)) {
                        HttpParams httpParams = new ImgoHttpParams();
                        httpParams.put("boid", orderId);
                        loadUrl = UrlUtil.addParams(ORDER_SUCCESS_URL, httpParams.getParams(HttpParams.Type.GET));
                    } else {
                        loadUrl = payResultUrl;
                    }
                    if (mWebView != null) {
                        if (shouldLoadPayUrl) {
                            mWebView.loadUrl(loadUrl);
                        }
                    }
                    handlePayResultCallBack(parsePayResultCode(pay_result));
                }
                break;
            case MSG_PAY_SUCCESS:
                Intent intent = new Intent();
                intent.putExtra("pay_success", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case MSG_SHOW_SHARE:
                showShareDialog((String) msg.obj);
                break;
            // Unknown codes, including the one posted in onCreate, have already gone to the base
            // handler above.
            default:
                return;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Taken first as the starting point that reportLoadTime measures from. The message 65281
        // is left to the base class's handling.
        createTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        sendMessage(65281);
        registerShareResultReceiver();
    }

    /**
     * 获取当前pv上报的cpn
     *
     * @return cpn字符串
     */
    private String getCurrentCpn() {
        // Fixed cpn for this page type. onResume also compares the previous page's pvFpn against
        // "56" to decide whether the answer page reloads.
        return "56";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the current time as the start of a new stay period.
        refreshStayTime("", System.currentTimeMillis());
        if (mWebView != null) {
            mWebView.callBackBindWeChat(ImgoLoginDataProvider.getLoginSource());
            // Screenshot watching, stopped in onPause, restarts here only if the page allows
            // capture.
            if (mWebView.mCanCapture) {
                startScreenshotMonitor();
            }
        }
        String pvFpn = ReportParamsManager.getInstance().pvFpn;
        String pvFpid = ReportParamsManager.getInstance().pvFpid;
        // The bar is shown unless the page hid it, but answer index, pk and result pages always
        // hide it on resume.
        if (titleBar != null && !titleBarHidden) {
            titleBar.setVisibility(View.VISIBLE);
            //答题页面隐藏titleBar
            if (!TextUtils.isEmpty(loadUrl) &&
                    (loadUrl.contains("https://app.videoportal.example/answer/index.html") || loadUrl.contains("https://app.videoportal.example/answer/pk.html") || loadUrl.contains("https://app.videoportal.example/answer/result.html"))) {
                titleBar.setVisibility(View.GONE);
            }
        }
        // The result page registers itself with AnswerDataManager. onPageStarted on an index or pk
        // page asks the manager to finish it.
        if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("https://app.videoportal.example/answer/result.html")) {
            AnswerDataManager.getInstance().setResultPageActivity(this);
        }
        DefaultLob lob = new DefaultLob();
        lob.cpid = (null == loadUrl) ? "" : loadUrl;
        if (TextUtils.equals(ReportManager.getInstance().lastPageName, "ch_channel")) {
            lob.cid = ReportParamsManager.getInstance().pvCid;
        }
        if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains(VipUrlConfig.getOpenVipUrl())) {
            ReportManager.getInstance().reportPv("qt_webviewOpenVip", lob);
        } else {
            ReportManager.getInstance().reportPv("qt_webview", lob);
        }
        OldPvReportCompat.sendPVData(getCurrentCpn(), (loadUrl == null) ? "" : loadUrl);
        if (mWebView != null) {
            mWebView.onResume();
        }
        LogUtil.i(TAG, "onResume fpn:" + pvFpn + " pvFpid:" + pvFpid + " sPageCount:" + sAnswerPageCount + "loadUrl:" + loadUrl);
        if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("https://app.videoportal.example/answer/index.html")) {
            if (sAnswerPageCount > 1 || TextUtils.equals(pvFpn, "56") || TextUtils.equals(pvFpn, "7105")) {
                if (loadUrl.contains("https://app.videoportal.example/answer/index.html")) {//重置切换标识
                    AnswerDataManager.getInstance().setSwitchFlag(false);
                }
                boolean isReload = true;
                if (!TextUtils.isEmpty(pvFpid) &&
                        (pvFpid.contains("http") && !pvFpid.contains("https://app.videoportal.example/answer/index.html") && !pvFpid.contains("https://app.videoportal.example/answer/result.html"))) {
                    isReload = false;
                }
                LogUtil.i(TAG, "onResume isReload:" + isReload);
                if (mWebView != null && isReload) {
                    mWebView.reload();
                }
            }
        }
        PushAlertHelper.notifyPushAlertChanged();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from an Alipay silent sign with a completion URL refreshes user info and, if
        // allowed, loads that URL.
        if (isAlipaySign() && !TextUtils.isEmpty(payResultUrl)) {
            refreshUserInfo();
            if (mWebView != null) {
                if (shouldLoadPayUrl) {
                    mWebView.loadUrl(payResultUrl);
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Setting -1 stops reportLoadTime from reporting after the page has been paused.
        createTime = -1;
        hideInputMethod();
        // Stopped, with its records cleared, only if startApmMonitor turned monitoring on.
        if (isApmOn) {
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
        stopScreenshotMonitor();
        super.onPause();
        // Runs after super.onPause. The key combines class name and hashCode, so each instance
        // reports its own exit.
        StayTimeReporter.getReporter().pageExit(getClass().getSimpleName() + hashCode(),
                BaseWebActivity.this.getCurrentCpn(), loadUrl);
    }

    @Override
    protected void onStop() {
        // A refresh only runs when leaving for good, not when the activity is merely stopped.
        if (isFinishing()) {
            if (needUpdateUserInfo) {
                refreshUserInfo();
            }
        }
        if (mWebView != null) {
            mWebView.onStop();
        }
        super.onStop();
    }

    public boolean isPlayerSource() {
        return isSourceFromPlayer;
    }

    /**
     * Static, so it is shared by every instance in the process and survives individual pages.
     */
    private static int sAnswerPageCount;//记录答题页面的数量

    @Override
    protected void onDestroy() {
        LogUtil.i(TAG, "onDestory sPageCount:" + sAnswerPageCount + " loadUrl:" + loadUrl);
        // Mirrors the increment in onIntentAction. It is clamped at zero, and VIP event state is
        // reset once no answer pages remain.
        if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("https://app.videoportal.example/answer/index.html")) {
            sAnswerPageCount--;
        }
        if (sAnswerPageCount <= 0) {
            if (sAnswerPageCount < 0) {
                sAnswerPageCount = 0;
            }
            VipEventHelper.reset();
        }
        // Cancels the order-status and retention requests started through mStarter.
        mStarter.cancel(null);
        if (mWebView != null) {
            mWebView.onDestroy();
        }
        removeSessionListener();
        unregisterPayResultReceiver();
        unregisterShareResultReceiver();
        PushAlertHelper.getInstance().onDestroy();
        // The web view is paused and told about destroy before super.onDestroy, then destroyed and
        // set to null afterwards, which the null checks elsewhere rely on.
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    private void hideInputMethod() {
        if (this.getCurrentFocus() != null) {
            ((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, of any code, is forwarded to the web view with contentChanged set to the
        // inverse of isSinglePay.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            }
        }
        if (mWebView != null) {
            mWebView.onActivityResult(requestCode, resultCode, data, !isSinglePay);
        }
    }

    /**
     * PayTask.pay runs on a ThreadManager worker rather than the UI thread. Its raw result string
     * returns as MSG_PAY_RESULT with "Result" and "PayInfo". If obtainMessage gives null, the
     * result is dropped.
     */
    public void payWithAlipaySdk(@Nullable final String payInfo) {
        LogUtil.d("WebActivity", "pay with payInfo:" + payInfo);
        if (!TextUtils.isEmpty(payInfo)) {
            ThreadManager.execute(new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(BaseWebActivity.this);
                    String result = alipay.pay(payInfo, true);
                    Message msg = obtainMessage(MSG_PAY_RESULT);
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

    /**
     * Codes are prefixed with "13.", so "109000" is sent as "13.109000". The message is stored
     * both as errorMessage and as response.
     */
    public void reportErrorStatistics(String errorCode, String errorMessage, String url) {
        ImgoErrorStatisticsData errorStatisticsData = new ImgoErrorStatisticsData.Builder()
                .addErrorCode("13." + errorCode)
                .addErrorDetail("errorMessage", errorMessage)
                .addErrorDetail("loadUrl", url)
                .addErrorDetail("response", errorMessage)
                .build();
        StatisticsReport.getInstance().postErrorJson(errorStatisticsData);
    }

    /**
     * 检查订单完成状态
     */
    protected void checkOrderStatus() {
        // Cleared before the request so that repeated taps cannot start a second check. A missing
        // status, missing data or status 1 finishes. Otherwise the retention tips decide, and any
        // request failure also finishes. The previewCache handlers do nothing, so cached responses
        // cause no action.
        shouldShowRetention = false;
        requestOrderStatus(orderId, new ImgoHttpCallBack<OrderStatus>() {
            @Override
            public void success(OrderStatus orderStatus) {

                handleOrderStatusSuccess(orderStatus);
            }

            protected void handleOrderStatusSuccess(OrderStatus orderStatus) {
                if (CommonUtil.isNull(orderStatus)) {//订单状态对象不存在关闭页面
                    finish();
                    return;
                }
                OrderStatus.DataBean data = orderStatus.getData();
                if (CommonUtil.isNull(data)) {//订单状态对象订单data对象不存在关闭页面
                    finish();
                    return;
                }
                if (data.getStatus() == 1) {//订单状态已完成
                    finish();
                    return;
                }
                requestRetentionTips(new ImgoHttpCallBack<RetentionTips>() {
                    @Override
                    public void previewCache(RetentionTips retentionTips) {
                        handlePreviewRetentionTips(retentionTips);
                    }

                    protected void handlePreviewRetentionTips(RetentionTips retentionTips) {

                    }

                    @Override
                    public void success(RetentionTips retentionTips) {
                        handleRetentionTipsSuccess(retentionTips);
                    }

                    protected void handleRetentionTipsSuccess(RetentionTips retentionTips) {
                        LogUtil.e(TAG, "两次请求在一秒内,则弹出弹框引导用户----success");
                        if (CommonUtil.isNull(retentionTips)) {
                            finish();
                            return;
                        }
                        final RetentionTips.MsgBean msg = retentionTips.getMsg();
                        if (CommonUtil.isNull(msg)) {
                            finish();
                            return;
                        }
                        String isShowTips = msg.getIsShowTips();
                        // Only "1" shows the retention dialog. Any other value closes the page.
                        if (!isShowTips.equals("1")) {
                            finish();
                            return;
                        }
                        // The reply arrives later, so the activity may already be closing. In that
                        // case no dialog is shown.
                        if (isFinishing() || BaseWebActivity.this.isDestroyed) {
                            return;
                        }
                        // Created once and reused, with new data set before each show.
                        if (CommonUtil.isNull(retentionDialog)) {
                            retentionDialog = new RetentionDialog(BaseWebActivity.this);
                            retentionDialog.setOnRefuseClickListener(new View.OnClickListener() {
                                @Override

                                public void onClick(View v) {
                                    // Refusing is reported and closes the page. Joining is
                                    // reported, loads the promotion URL if there is one, and keeps
                                    // the page open.
                                    reportClickEvent("click_refuse");
                                    retentionDialog.dismiss();//拒绝视为应用退出，关闭当前界面
                                    finish();
                                }
                            });
                            retentionDialog.setOnJoinClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    //加入会员
                                    reportClickEvent("click_join");
                                    String promotionUrl = msg.getPromotionUrl();
                                    if (CommonUtil.isNotNull(mWebView)) {
                                        if (!TextUtils.isEmpty(promotionUrl)) {
                                            mWebView.loadUrl(promotionUrl);
                                        }
                                    }
                                    retentionDialog.dismiss();
                                }
                            });
                        }
                        retentionDialog.setData(msg);
                        retentionDialog.show();
                        reportClickEvent("pv");
                        shouldShowRetention = false;
                    }

                    @Override
                    public void failed(@Nullable RetentionTips retentionTips, int channel, int errcode, @Nullable String e, @Nullable Throwable throwable) {
                        handleRetentionTipsFailure(retentionTips, channel, errcode, e, throwable);
                    }

                    protected void handleRetentionTipsFailure(@Nullable RetentionTips retentionTips, int channel, int errcode, @Nullable String e, @Nullable Throwable throwable) {
                        super.failed(retentionTips, channel, errcode, e, throwable);
                        LogUtil.e(TAG, "两次请求在一秒内,则弹出弹框引导用户----failed");
                        finish();
                    }
                });
            }

            @Override
            public void previewCache(OrderStatus orderStatus) {
                handlePreviewOrderStatus(orderStatus);
            }

            protected void handlePreviewOrderStatus(OrderStatus orderStatus) {
            }

            @Override
            public void failed(@Nullable OrderStatus orderStatus, int channel, int errcode, @Nullable String e, @Nullable Throwable throwable) {
                handleOrderStatusFailure(orderStatus, channel, errcode, e, throwable);
            }

            protected void handleOrderStatusFailure(@Nullable OrderStatus orderStatus, int channel, int errcode, @Nullable String e, @Nullable Throwable throwable) {
                super.failed(orderStatus, channel, errcode, e, throwable);
                finish();
            }
        });
    }

    /**
     * Reports with the current page URL, or an empty path without a web view, and the given id:
     * "click_refuse", "click_join" or "pv".
     */
    private void reportClickEvent(String pageid) {
        String path = "";
        if (!CommonUtil.isNull(mWebView)) {
            path = mWebView.getUrl();
        }
        AAAEventClickData clickVipPayData = new AAAEventClickData(path, pageid);
        AAAClickEvent.createEvent(this).reportData(clickVipPayData);
    }

    private void requestOrderStatus(String orderId, ImgoHttpCallBack<OrderStatus> orderStatus) {

        HttpParams params = new HttpParams();
        params.put("order_id", orderId);
        params.put("invoker", "mobile-android");
        params.put("version", AppBaseInfoUtil.getVersionName());
        params.put("deviceid", AppBaseInfoUtil.getDeviceId());
        params.put("os", "android");
        // The current time in milliseconds is sent as "t" together with the device and app
        // identifiers.
        long t = System.currentTimeMillis();
        params.put("t", t);
        params.put("uuid", AppBaseInfoUtil.getUUId());
        // Cache is enabled and the timeout is 500 in the units used by TaskStarter.setTimeout.
        mStarter.setCacheEnabled(true).setTimeout(500).startTask(NetConstants.URL_ORDER_STATUS, params, orderStatus);
    }

    private void requestRetentionTips(ImgoHttpCallBack<RetentionTips> retentionTips) {

        HttpParams params = new HttpParams();
        params.put("invoker", "mobile-android");
        params.put("version", AppBaseInfoUtil.getVersionName());
        params.put("deviceid", AppBaseInfoUtil.getDeviceId());
        params.put("uuid", AppBaseInfoUtil.getUUId());
        mStarter.setCacheEnabled(true).setTimeout(500).startTask(NetConstants.URL_RETENTION_TIPS, params, retentionTips);
    }

    public void sendWeChatPayRequest(@Nullable final String payInfo) {
        LogUtil.d("WebActivity", "pay with payInfo:" + payInfo);
        // payInfo is a "&"-separated list of pairs, each split only at its first "=". For example,
        // "appid=A&package=Sign=WXPay" gives appid→A and package→"Sign=WXPay". A key without "="
        // maps to "", and keys not in the switch are ignored.
        if (!TextUtils.isEmpty(payInfo)) {
            Map<String, String> paramInfos = new HashMap<>();
            String[] params = payInfo.split("&");
            for (String param : params) {
                if (param == null) {
                    continue;
                }
                // 只按第一个"="拆分，值中可能包含"="（如 package=Sign=WXPay）
                String[] key_values = param.split("=", 2);
                if (key_values.length > 1) {
                    paramInfos.put(key_values[0], key_values[1]);
                } else if (key_values.length == 1) {
                    paramInfos.put(key_values[0], "");
                }
            }

            // A string made only of separators, such as "&", splits into nothing, leaves the map
            // empty and shows the parse-failure toast.
            if (paramInfos.size() > 0) {
                PayReq payReq = new PayReq();
                String value;
                for (Map.Entry<String, String> entry : paramInfos.entrySet()) {
                    String key = entry.getKey();
                    value = entry.getValue();
                    switch (key) {
                        case "appid":
                            payReq.appId = value;
                            break;
                        case "timestamp":
                            payReq.timeStamp = value;
                            break;
                        case "noncestr":
                            payReq.nonceStr = value;
                            break;
                        case "package":
                            payReq.packageValue = value;
                            break;
                        case "partnerid":
                            payReq.partnerId = value;
                            break;
                        case "prepayid":
                            payReq.prepayId = value;
                            break;
                        case "sign":
                            payReq.sign = value;
                            break;
                    }
                }
                // The result receiver is registered before the request goes out, so the broadcast
                // is not missed.
                prepareWxPay();
                wxApi.sendReq(payReq);
            } else {
                ToastUtil.showToastShort("订单解析失败");
            }

        }
    }

    private void initWxApi() {
        if (wxApi == null) {
            // The app id comes from the manifest meta-data "weixin.apk.key".
            wxApi = WXAPIFactory.createWXAPI(this, ApkUtil.getMetaData("weixin.apk.key"));
        }
    }

    private void prepareWxPay() {
        initWxApi();
        registerPayResultReceiver();
    }

    private void registerPayResultReceiver() {
        // Registered once per activity for the WeChat result action. An "orderid" extra replaces
        // the current order id. A code of -2 reloads the page, and every other code loads the
        // success URL with "&result=success" appended when allowed.
        if (payResultReceiver == null) {
            payResultReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    String orderId = intent.getStringExtra("orderid");
                    if (!TextUtils.isEmpty(orderId)) {
                        BaseWebActivity.this.orderId = orderId;
                    }
                    String payResultState = "payResultState";
                    int resultCode = intent.getIntExtra(payResultState, -1);
                    if (mWebView != null) {
                        if (resultCode == -2) {
                            VipBuyEvent.createEvent(ImgoApplication.getContext()).cancel(BaseWebActivity.this.orderId);
                            mWebView.reload();
                        } else {
                            //本地模拟订单成功地址
                            String loadUrl;
                            if (TextUtils.isEmpty(payResultUrl)) {
                                loadUrl = String.format(ORDER_SUCCESS_URL_FORMAT,
                                        AppBaseInfoUtil.getTicket(),
                                        BaseWebActivity.this.orderId,
                                        AppBaseInfoUtil.getVersionName()) + "&result=success";
                            } else {
                                loadUrl = payResultUrl;
                            }
                            if (shouldLoadPayUrl) {
                                mWebView.loadUrl(loadUrl);
                            }
                        }
                    }
                    ImgoApplication.getContext();
                    // Codes map to page callbacks as 0→0 (also sets paySucceeded), -2→1 and -1→2,
                    // each with its own statistics code. A missing extra reads as -1.
                    switch (resultCode) {
                        case 0:
                            ToastUtil.showToastShort(com.rallerel.player.R.string.pay_suc);
                            paySucceeded = true;
                            reportErrorStatistics("109000", "", lastWeChatSdkData);
                            handlePayResultCallBack(0);
                            break;
                        case -2:
                            ToastUtil.showToastShort(com.rallerel.player.R.string.pay_cancel);
                            reportErrorStatistics("106001", "", lastWeChatSdkData);
                            handlePayResultCallBack(1);
                            break;
                        case -1:
                            ToastUtil.showToastShort(com.rallerel.player.R.string.pay_fail);
                            reportErrorStatistics("104000", "", lastWeChatSdkData);
                            handlePayResultCallBack(2);
                            break;
                    }

                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.rallerel.imgo.activity.pay.weixin.result");
            registerReceiver(payResultReceiver, filter);
        }
    }

    private void unregisterPayResultReceiver() {
        // The WeChat API handle is dropped together with the receiver, so a later pay would create
        // both again.
        wxApi = null;
        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
            payResultReceiver = null;
        }
    }

    private void registerShareResultReceiver() {
        if (shareResultReceiver == null) {
            shareResultReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String share = "";
                    int result = 0;
                    // The app's share action takes channel and result from extras. The tweet
                    // composer broadcasts map to "twitter" with result 1 for success, 0 for
                    // failure and 2 for cancel. Only a non-empty channel is passed on.
                    if ("com.rallerel.imgo.activity.action.EXTRA_SHARE_ACTION".equals(intent.getAction())) {
                        share = intent.getStringExtra("extra_mgtv_share_channel");
                        result = intent.getIntExtra("extra_mgtv_share_result", 0);

                    } else if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(intent.getAction())) {
                        share = "twitter";
                        result = 1;
                    } else if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE".equals(intent.getAction())) {
                        share = "twitter";
                    } else if ("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL".equals(intent.getAction())) {
                        share = "twitter";
                        result = 2;
                    }
                    if (!TextUtils.isEmpty(share)) {
                        onShareResult(share, result);
                    }
                }
            };
        }
        // Registers for the app share action plus the three tweet composer actions. Called from
        // onCreate.
        IntentFilter intentFilter = new IntentFilter("com.rallerel.imgo.activity.action.EXTRA_SHARE_ACTION");
        // 添加twitter分享的广播监听
        intentFilter.addAction("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS");
        intentFilter.addAction("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE");
        intentFilter.addAction("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL");
        registerReceiver(shareResultReceiver, intentFilter);
        LogUtil.e(TAG, "registShareResultReceiver: ");
    }

    private void unregisterShareResultReceiver() {
        if (shareResultReceiver != null) {
            CatchHandler.unregisterReceiver(this, shareResultReceiver);
            LogUtil.e(TAG, "unregistShareResultReceiver: ");
        }
    }

    protected void onShareResult(String share, int result) {
        if (mWebView != null) {
            mWebView.handleH5ShareResultCallback(share, result);
            LogUtil.e(TAG, " ShareResultReceiver onReceive: " + share + ":" + result);
        }
    }

    /**
     * Codes sent here are 0, 1 and 2 from the WeChat broadcast, and 0, -1, 1 or 2 from
     * parsePayResultCode.
     */
    protected void handlePayResultCallBack(int payCode) {
        if (mWebView != null) {
            mWebView.handlePayResultCallBack(payCode);
            LogUtil.e(TAG, " handlePayResultCallBack payCode: " + payCode);
        }
    }

    @Override
    public void finish() {
        LogUtil.d(BaseWebActivity.class, "mWebView.isShouldPassLogin()=" + (mWebView == null ? "mWebView = null" : mWebView.isShouldPassLogin()));
        // A result is set only after a payment, a login the page wants passed on, or a cash-coupon
        // page. The launching intent is reused as the result, so its extras go back with the added
        // flags.
        if (paySucceeded
                || (mWebView != null && mWebView.isShouldPassLogin())
                || (mWebView != null && mWebView.getUrl() != null && mWebView.getUrl().contains(
                        "/v/m/v/2017/cash_coupon/"))) {
            Intent data = getIntent();
            if (data == null) {
                data = new Intent();
            }

            if (paySucceeded) {
                data.putExtra("pay_success", true);
                paySucceeded = false;
            }
            if (mWebView != null && mWebView.isShouldPassLogin()) {
                data.putExtra("login", true);
                mWebView.resetLogin(false);
            }
            if (mWebView != null && mWebView.getUrl() != null && mWebView.getUrl().contains("/v/m/v/2017/cash_coupon/")) {
                data.putExtra("extra_backpage_setparams", "voucher");
            }
            setResult(RESULT_OK, data);
        }
        // Pages opened through the lbs scheme hand over to MainActivity when closing.
        if (isLbsLoad) {
            goToMainActivity();
        }
        PageExitHelper.onPageExit();
        // Ad pages report AdEvent 2 with the whole seconds since the page reported its load.
        if (isAd && !TextUtils.isEmpty(loadUrl)) {
            AdEvent adEvent = new AdEvent(2);
            adEvent.setParams(new AdEventParams("", String.valueOf(getStayTimeSeconds())));
            sendEventMessage(adEvent);
        }
        super.finish();
    }

    /**
     * Api获取最新用户信息数据，并更新数据。
     */
    public void refreshUserInfo() {
        // Runs on the shared executor. The static UserInfoUpdater keeps no reference to this
        // activity.
        ThreadManager.getCommonExecutorService().execute(new UserInfoUpdater());
    }

    private void goToMainActivity() {
        Intent intent = new Intent(BaseWebActivity.this, MainActivity.class);
        // CLEAR_TOP, together with the "extra_boot_outside" flag, is used to return to
        // MainActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // 外部跳入app标识
        intent.putExtra("extra_boot_outside", true);
        startActivity(intent);
    }

    private static class UserInfoUpdater implements Runnable {

        @Override
        public void run() {
            // With no ticket, the user is not logged in and no request is made. Cached data is
            // ignored, and only a live success updates the stored user.
            if (TextUtils.isEmpty(AppBaseInfoUtil.getTicket())) {
                // 判断是否已登录。若未登录或已退出，则不向服务器请求获数据。
                return;
            }
            TaskStarter updateStarter = new TaskStarter(ImgoApplication.getContext());
            HttpParams params = new ImgoHttpParams();
            params.put("invoker", "hunantvphone");
            updateStarter.setCacheEnabled(true).startTask("https://nuc.api.videosite.example/GetUserInfo", params, new HttpCallBack<UserLoginEntity>() {

                @Override
                public void previewCache(UserLoginEntity userLoginEntity) {
                    handlePreviewUserLogin(userLoginEntity);
                }

                protected void handlePreviewUserLogin(UserLoginEntity userLoginEntity) {

                }

                @Override
                public void success(UserLoginEntity userLoginEntity) {
                    handleUserLoginSuccess(userLoginEntity);
                }

                protected void handleUserLoginSuccess(UserLoginEntity result) {
                    // 更新用户信息
                    LoginUtil.update(result);
                }
            });
        }
    }

    public void removeSessionListener() {
        SessionManager.getInstance().removeOnSessionChangedListener(sessionListener);
    }

    public boolean isApkDownload(String downloadUrl, String mimeType) {
        if (StringUtils.isEmpty(downloadUrl) || StringUtils.isEmpty(mimeType)) {
            return false;
        }
        if (isApkMimeType(mimeType)) {
            return true;
        }
        String apkPackage = "";
        int slashIndex = downloadUrl.lastIndexOf("/");
        if (slashIndex != -1) {
            apkPackage = downloadUrl.substring(slashIndex + 1);
        }
        if (apkPackage.contains(".apk")) {
            return true;
        }
        return false;
    }

    private boolean isApkMimeType(String mimeType) {
        return TextUtils.equals(mimeType, APK_MIME_TYPE);
    }

    @WithTryCatchRuntime
    public void showNewShareDialog() {
        // Uses the page's share parameter when present, otherwise a plain web-page ShareInfo. A
        // result of 1 calls the page's success callback with the channel and "0", if the page set
        // one.
        if (mWebView != null) {
            String shareParameter = mWebView.getShareParameter();
            if (!TextUtils.isEmpty(shareParameter)) {
                MGShare.goShare(BaseWebActivity.this, shareParameter, 0, new MGShareCallBack() {
                    @Override
                    public void callback(int result, String channel, ShareInfo shareInfo) {
                        if (result == 1) {
                            if (mWebView != null && !TextUtils.isEmpty(mWebView.onShareSuccessCallback)) {
                                mWebView.loadUrl(mWebView.formatCallBackUrlWithParams(mWebView.onShareSuccessCallback,
                                        channel, "0", null));
                            }
                        }
                    }


                });
            } else {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setWebShare(true);//标记为web页分享
                MGShare.goShare(BaseWebActivity.this, shareInfo, 0, new MGShareCallBack() {
                    @Override
                    public void callback(int result, String channel, ShareInfo shareInfo) {
                        if (result == 1) {
                            if (mWebView != null && !TextUtils.isEmpty(mWebView.onShareSuccessCallback)) {
                                mWebView.loadUrl(mWebView.formatCallBackUrlWithParams(mWebView.onShareSuccessCallback,
                                        channel, "0", null));
                            }
                        }
                    }

                });
            }
        }
    }

    /**
     * Shares the screenshot as an image only, with loadUrl as the link and share types 0 to 4.
     */
    private void shareScreenshot(String shareData) {
        ShareInfo shareInfo = new ShareInfo(shareData, getString(R.string.web_screenshot_share_title),
                loadUrl, getString(R.string.web_screenshot_share_desc));

        shareInfo.setIsOnlyImage(true).setTypeList(new int[]{0, 1, 2, 3, 4});

        MGShare.goShare(this, shareInfo, 0, null);
    }

    @Override
    public void onEventMessage(@NonNull MGBaseEvent event) {
        // Accepted only while a CCB payment is in progress. An empty result is reported as a
        // cancel and loads payResultUrl or the bare return URL. Otherwise the result is appended:
        // with no payResultUrl, "a=1" loads CCB_RETURN_URL + "a=1". With a payResultUrl, it is
        // added as the "ccb" parameter.
        if (196608 == event.getModule() && 1 == event.getEvent() && isCcbPaying) {
            String result = ((PayResultEvent) event).getParam();
            String loadUrl;
            if (TextUtils.isEmpty(result)) {
                loadUrl = TextUtils.isEmpty(payResultUrl) ? CCB_RETURN_URL : payResultUrl;
                VipBuyEvent.createEvent(ImgoApplication.getContext()).cancel(orderId);
            } else {
                loadUrl = TextUtils.isEmpty(payResultUrl) ? CCB_RETURN_URL.concat(result) :
                        UrlUtil.addParam(payResultUrl, "ccb", result);
            }
            if (mWebView != null) {
                mWebView.loadUrl(loadUrl);
            }
        }
    }

    /**
     * 可选控件初始化
     */
    private void initOptionalViews() {

    }

    /**
     * 获取停留时长秒数
     *
     * @return 停留时长秒数
     */
    private long getStayTimeSeconds() {
        LogUtil.d(BaseWebActivity.class, "//////--------" + "mStartTime" + mStartTime);
        // Whole seconds through integer division. For example, a start of 10000 and a current time
        // of 72500 give 62.
        return 0 == mStartTime ? 0 : (System.currentTimeMillis() - mStartTime) / 1000;
    }

    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }

    public void reportLoadTime(long time) {

        // Reports only the first call after creation, and only when the interval is strictly
        // between 0 and 20000. For example, createTime 5000 and a time of 6200 send 1200. Zeroing
        // createTime blocks later calls.
        if (createTime > 0) {
            long interval = time - createTime;
            createTime = 0;
            if (interval > 0 && interval < 20000) {
                EventClickData data = new EventClickData("st", "2", "");
                data.setRtime((int) interval);
                ClickEvent.createEvent(BaseWebActivity.this).reportVodSt(data);
            }
        }
    }

    /**
     * 展示收银台
     *
     * @param code            错误码
     * @param cashierCashUrl  收银台数据
     */
    private void showCashierDialog(String code,final String cashierCashUrl) {
        VipBuyEvent.createEvent(ImgoApplication.getContext()).show(code, cashierCashUrl, false);
    }

    private void refreshStayTime(String newUrl, long time) {
        if (stayTimeReporter != null) {
            // The existing reporter is refreshed with the original loadUrl, not the current page.
            // The first call only creates the reporter.
            stayTimeReporter.refreshStayTimeData(loadUrl, newUrl, time);
        }
        if (stayTimeReporter == null) {
            stayTimeReporter = new WebViewStayTimeReporter();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Also delivers the storage permission result that takeManualScreenShot requests with code
        // 0.
        if (mWebView != null) {
            mWebView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 加载独立请求数据
     */
    protected abstract void loadUrlForResult(String currentUrl, int requestCode);

    /**
     * The layout must provide the webViewLayout, no_network and titleBar ids bound above.
     */
    @Override
    protected abstract int obtainLayoutResourceId();

    /**
     * Uses substring checks in a fixed order: "9000"→0, "6004" or "8000"→-1, "6001"→1, anything
     * else→2. For example, a result containing "6001" gives 1, while one containing both "9000"
     * and "6001" gives 0.
     */
    private int parsePayResultCode(String pay_result) {
        int resultCode = 2;
        if (!TextUtils.isEmpty(pay_result)) {
            if (pay_result.contains("9000")) {
                resultCode = 0;
            } else if (pay_result.contains("6004") || pay_result.contains("8000")) {
                resultCode = -1;
            } else if (pay_result.contains("6001")) {
                resultCode = 1;
            }
        }
        return resultCode;
    }

}
