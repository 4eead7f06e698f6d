/*
 * Wraps a WebView for the app's H5 pages. init sets the web settings, user agent, cookies and
 * download listener, and installs a view client and a chrome client that pass page start, finish,
 * title, error and url-override events to the host's H5LifeCycleCallback and the optional
 * OnPageFinish. loadUrl runs loadUrlBody through LibTryCatchRuntimeAspect; the body parses the url
 * with urlToJumpAction to toggle the title and status bars, lets loadCustomScheme claim it, and
 * otherwise loads it, adding a Referer header when a headerUrl parameter is present. A JS bridge
 * interface supplied before init gets its handler names registered and is told of resume,
 * background, activity results and share or pay outcomes. onResume, onPause and onDestroy keep the
 * isPaused flag and release the callbacks, and touchComityCheck shares touch events with the
 * parent view when the page asks for it.
 */
package com.rallerel.imgo.h5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.PermissionRequest;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.entity.BackDoorConfig;
import com.rallerel.imgo.global.ShieldConfig;
import com.rallerel.imgo.global.ShieldDataModel;
import com.rallerel.imgo.h5.browser.RootWebChromeClient;
import com.rallerel.imgo.h5.browser.RootWebView;
import com.rallerel.imgo.h5.browser.RootWebViewClient;
import com.rallerel.imgo.h5.cache.WebResProvider;
import com.rallerel.imgo.h5.callback.H5ApmCallback;
import com.rallerel.imgo.h5.callback.H5ChangeVideoCallBack;
import com.rallerel.imgo.h5.callback.H5DownloadCallback;
import com.rallerel.imgo.h5.callback.H5LifeCycleCallback;
import com.rallerel.imgo.h5.callback.H5PayCallback;
import com.rallerel.imgo.h5.callback.H5PersonLineCallback;
import com.rallerel.imgo.h5.callback.H5ReportCallback;
import com.rallerel.imgo.h5.callback.H5ScreenShotCallback;
import com.rallerel.imgo.h5.callback.ImgoWebJavascriptInterface;
import com.rallerel.imgo.h5.callback.param.JsParameterTransport;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.CompatAPI;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UrlUtil;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.support.PermissionHelper;
import com.cyvenor.support.permission.PermissionCallback;
import com.cyvenor.support.permission.PermissionChecker;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 定制的Webview wrapper
 */
public final class ImgoWebView extends RootWebView implements H5LifeCycleCallback, com.rallerel.imgo.h5.callback.H5WebView {
    private static final String TAG = "ImgoWebView";
    /**
     * When this is 1, shouldOverrideUrlLoading skips isThirdPartyBlocked, so schemes and apk links
     * on the shield list are handed on like any other url.
     */
    private int openApp;

    public void setOpenApp(int openApp) {
        this.openApp = openApp;
    }

    /**
     * Receives every result passed to onActivityResult, after the lifecycle callback and before
     * the chrome client and the JS interface.
     */
    public interface H5CommentCallback {
        void activityResult(int requestCode, int resultCode, Intent data);
    }

    private static final boolean DEBUG = false;

    /**
     * 私有参数分隔
     */
    public static final String STR_PARAMS_SPLIT = "&";

    /**
     * schem分隔
     */
    public static final String STR_SCHEM_SPLIT = "://";

    /**
     * action分隔
     */
    public static final String STR_ACTION_SPLIT = "?";

    /**
     * 隐藏导航栏
     */
    public static final String STR_PARAMS_HIDE_BAR = "isHideNavBar";

    /**
     * 隐藏状态栏
     */
    public static final String STR_PARAMS_IS_FULL_SCREEN = "isFullScreen";
    /**
     * 隐藏导航栏
     */
    public static final String HIDE_BAR = "1";

    /**
     * 需要登录的H5页面参与登录回调的请求码
     */
    public static final int REQUEST_LOGIN = 200;

    /**
     * 需要支付的H5页面的请求码
     */
    public static final int REQUEST_PAY = 201;

    /**
     * 通用跳转h5,有返回值的启动Activity的请求码
     */
    public static final int REQUEST_CODE_JUMP = 202;

    /**
     * JS回调返回参数
     */
    public static final String EXTRA_JSCB_SETPARAMS = "extra_jscb_setparams";

    /**
     * 从自定义标题返回H5的方式
     */
    public static final String EXTRA_BACKPAGE_SETPARAMS = "extra_backpage_setparams";

    /**
     * 需要分享
     */
    public boolean canShare;

    /**
     * 分享数据
     */
    public String mShareParameter;
    /** The page's JS function to call when a share it asked for has finished (set by the share handler). */
    public String onShareSuccessCallback;

    /**
     * 已经登录
     */
    public static boolean login;

    /**
     * Set by the deprecated setter and cleared to null in onDestroy.
     */
    @Nullable
    public H5ChangeVideoCallBack mH5ChangeVideoCallBack;

    /**
     * Starts true and is overwritten by setCloseActivity.
     */
    public boolean closeActivity = true;

    /**
     * 需要刷新
     */
    public boolean refreshAfterResume;

    /**
     * 活动页 微信支付
     */
    public boolean mWechatSign;

    /**
     * 活动页 支付宝支付
     */
    public boolean mAlipaySign;

    /**
     * 记录该页面的加载URL
     */
    private String mRecodeLoadUrl;

    public boolean resultOk = false;

    /**
     * 需要判断是否绑定手机
     */
    public boolean mBindMobile;

    /**
     * 需要判断是否能够截屏
     */
    public boolean mCanCapture;

    /**
     * Returned by getLoginCallBackFun; this class never assigns it.
     */
    public CallBackFunctionWrapper mLoginJSCallbackFun;

    /**
     * onPause sets this and onResume clears it at its end, so onResume can tell a return from
     * pause and only then ask the JS interface to run invokeH5Callback.
     */
    private boolean isPaused = false;

    public Fragment mFragment;
    /**
     * Taken from the context in init when that context is an Activity, or given through
     * setActivity. onCreateWindow and onPermissionRequest give up while it is null, and onDestroy
     * nulls it.
     */
    public Activity mActivity;

    public static final String ALIPAY_PRE_URL = "alipays://platformapi/startapp?appId=20000067&url=";
    public static final String ALIPAY_INDEX = "http://d.alipay.com/i/index.htm?iframeSrc=";
    /**
     * An mbspay: url is kept out of the parent client whenever this package is installed, and
     * shouldOverrideUrlLoading then returns true.
     */
    public static final String CCB_PKGNAME = "com.chinamworld.main";
    /**
     * Both spellings, raw and percent-encoded, are compared against the lowercased url, so
     * "data%3Aimage/png" also matches and goes straight to the parent client.
     */
    public static final String BASE_64_PIC_PREFIX1 = "data:image";
    public static final String BASE_64_PIC_PREFIX2 = "data%3aimage";

    /**
     * Most page events the view client receives are forwarded here when it is set, and
     * loadCustomScheme depends on it entirely.
     */
    public H5LifeCycleCallback mH5LifeCycleCallback;
    public H5CommentCallback mH5CommentCallback;
    public H5ScreenShotCallback mH5ScreenShotCallback;
    @Nullable
    public H5PayCallback mH5PayCallback;
    @Nullable
    public H5PersonLineCallback mH5PersonLineCallback;
    /**
     * Receives onWebLoadFail(null) from the legacy onReceivedError and onWebLoadSuccess through
     * reportLoadTime.
     */
    private H5ApmCallback mH5ApmCallback;
    /**
     * Receives payProductShowFail on a legacy load error and reportH5LoadTime after each finished
     * page.
     */
    public H5ReportCallback mReportCallback;
    /**
     * Gets the url and mime type of each download the page starts, through mDownloadListener;
     * while it is null, those downloads are dropped.
     */
    private H5DownloadCallback mDownloadCallback; // 下载回调

    private boolean isApmOn = false;
    /**
     * Read on each progress change to decide whether NBSWebChromeClient.initJSMonitor runs.
     */
    private boolean isTingyunRun = false; // 听云环境是否在运行

    /**
     * Starts as "0"; this class only stores and returns it.
     */
    private String mCurrentCpn = "0";
    /**
     * touchComityCheck acts only while both flags are true, and each setter releases the parent's
     * interception when its flag is turned off.
     */
    private boolean isH5RequestTouchEvent = false;
    private boolean isAllowTouchComity = false;

    /**
     * Registered in init through setMGDownloadListener.
     */
    private DownloadListener mDownloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            if (mDownloadCallback != null) {
                mDownloadCallback.onDownloadStart(url, mimetype);
            }
        }
    };

    /**
     * Created in init; loadUrlBody also gives it the requested url through setPageURL before
     * loading.
     */
    private RootWebViewClient mWebViewClient;
    /**
     * Created in init, and later handed activity results and permission results by
     * onActivityResult and onRequestPermissionsResult.
     */
    private RootWebChromeClient mRootWebChromeClient;

    /**
     * Present only when the first constructor or setImgoJavaScriptInterface supplies it; onDestroy
     * destroys and nulls it, so every use checks for null.
     */
    @Nullable
    private ImgoWebJavascriptInterface mImgoJavaScriptInterface;


    /**
     * The interface must be non-null. It is stored and initialised before init, so
     * registerWebHandler inside init finds it.
     */
    public ImgoWebView(Context context, @NonNull ImgoWebJavascriptInterface mImgoJavaScriptInterface) throws Exception {
        super(context);
        this.mImgoJavaScriptInterface = mImgoJavaScriptInterface;
        this.mImgoJavaScriptInterface.init(this);
        init(context);
    }

    /** A host that hears when a page has finished and may take over the loading of a url. */
    public interface OnPageFinish {
        void onPageFinished(WebView view, String url);

        /** True when the host handled the url itself. */
        boolean shouldOverrideUrlLoading(WebView view, String url);
    }

    /**
     * Set only by the Activity constructor. shouldOverrideUrlLoading asks it right after notifying
     * the lifecycle callback and returns true at once when it claims the url.
     */
    @Nullable
    private OnPageFinish mOnPageFinish;

    /** A web view without the JS bridge whose page loads the host follows (an ad's page). */
    public ImgoWebView(Activity activity, @Nullable OnPageFinish onPageFinish) {
        super(activity);
        this.mOnPageFinish = onPageFinish;
        init(activity);
    }

    /**
     * Used from layouts. No JS interface exists yet, so registerWebHandler logs an error and
     * registers nothing.
     */
    public ImgoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Same as the two-argument constructor, with a default style.
     */
    public ImgoWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Deprecated
    public void setH5ChangeVideoCallBack(final H5ChangeVideoCallBack mH5ChangeVideoCallBack) {
        this.mH5ChangeVideoCallBack = mH5ChangeVideoCallBack;
    }

    public void setBindMobile(boolean bindMobile) {
        this.mBindMobile = bindMobile;
    }

    public void setH5PayCallback(@NonNull H5PayCallback callback) {
        this.mH5PayCallback = callback;
    }

    @Override
    public void setH5PersonLineCallback(@NonNull H5PersonLineCallback callback) {
        this.mH5PersonLineCallback = callback;
    }

    @Override
    public void setH5LifeCycleCallback(final H5LifeCycleCallback callback) {
        this.mH5LifeCycleCallback = callback;
    }

    public void setH5ScreenShotCallback(final H5ScreenShotCallback callback) {
        this.mH5ScreenShotCallback = callback;
    }

    @Override
    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /** The url that calls the page's JS callback with the share's channel, result code and extra (quoted, empty for null). */
    public String formatCallBackUrlWithParams(String callback, String channel, String code, String extra) {
        // Example: callback "cb", channel "wx", code "0" and a null extra give
        // javascript:cb('wx','0','').
        return "javascript:" + callback + "('" + quote(channel) + "','" + quote(code) + "','" + quote(extra) + "')";
    }

    /**
     * Backslashes are escaped first and quotes second, so it'x becomes it\'x. In the opposite
     * order, the backslash added before the quote would be doubled and the JS string would end
     * there.
     */
    private static String quote(String value) {
        return value == null ? "" : value.replace("\\", "\\\\").replace("'", "\\'");
    }

    public String getShareParameter() {
        return mShareParameter;
    }

    /**
     * 获取该页面加载的URL
     */
    public String getRecodeLoadUrl() {
        return mRecodeLoadUrl;
    }

    /**
     * Takes a WebSettings cache mode constant and replaces the LOAD_DEFAULT that init sets.
     */
    public void setCache(final int cacheType) {
        getSettings().setCacheMode(cacheType);
    }

    /**
     * All constructors call this after the superclass constructor. mImgoJavaScriptInterface is
     * therefore only set here when the first constructor assigned it before the call.
     */
    @SuppressLint({"NewApi", "SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init(final Context context) {
        if (context instanceof Activity) {
            this.mActivity = (Activity) context;
        }

        final WebSettings settings = getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);


        // An exception while enabling JavaScript is printed and setup goes on.
        try {
            settings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        settings.setDomStorageEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(false);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存模式

        // Images load automatically only from KitKat on. On older versions they are held back
        // until onPageFinished turns the setting on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Registers each handler name with this view as its target; this needs
        // mImgoJavaScriptInterface to be set already.
        registerWebHandler();

        // AppBaseInfoUtil is seeded from this view's default user agent only while it holds none;
        // after that, every instance applies the stored value.
        if (TextUtils.isEmpty(AppBaseInfoUtil.getWebViewUA())) {
            AppBaseInfoUtil.initWebViewUa(settings.getUserAgentString());
        }

        settings.setUserAgentString(AppBaseInfoUtil.getWebViewUA());

        setMGDownloadListener(mDownloadListener);
        CookieManager.getInstance().setAcceptCookie(true);
        // Third-party cookies are allowed in addition to the global cookie switch above.
        CompatAPI.setAcceptThirdPartyCookies(this, true);
        mWebViewClient = new RootWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(@NonNull WebView view, String url) {
                // result starts true, which keeps the url from the WebView; it takes the parent
                // client's answer only on the two pass-through branches below.
                boolean result = true;
                long beginTime = System.currentTimeMillis();
                // The lifecycle callback is only told of the url; it returns nothing, so it cannot
                // stop the load.
                if (mH5LifeCycleCallback != null) {
                    mH5LifeCycleCallback.shouldOverrideUrlLoading(view, url);
                }
                if (mOnPageFinish != null && mOnPageFinish.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                // Data-image urls bypass the mbspay, shield-list and custom-scheme checks.
                if (url.toLowerCase().contains(BASE_64_PIC_PREFIX1) || url.toLowerCase().contains(BASE_64_PIC_PREFIX2)) {
                    // base64编码不走 唤起第三方应用逻辑 走正常流程
                    result = super.shouldOverrideUrlLoading(view, url);
                } else if (!TextUtils.isEmpty(url)
                        && (!url.startsWith("mbspay:") || !AppBaseInfoUtil.isAppInstalled(CCB_PKGNAME))
                        && (openApp == 1 || !isThirdPartyBlocked(url)) && !loadCustomScheme(url)) {
                    // Reached only when the url is non-empty, is not an mbspay: url while the bank
                    // package is installed, passes isThirdPartyBlocked (or openApp is 1), and was
                    // not claimed by loadCustomScheme; loadCustomScheme is asked only after the
                    // earlier checks pass. Example: with openApp 0 and a shielded scheme, the
                    // method returns true and nothing loads.
                    LogUtil.e(TAG, "OverrideUrlLoading =====> time:" + (System.currentTimeMillis() - beginTime));
                    result = super.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                // Unlike the legacy overload, this one only logs; it does not notify the
                // lifecycle, report or APM callbacks.
                LogUtil.i(TAG, "onReceivedError getErrorCode:" + error.getErrorCode());

                super.onReceivedError(webView, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // The host hears of the HTTP error before the parent client handles it.
                if (mH5LifeCycleCallback != null) {
                    mH5LifeCycleCallback.onReceivedHttpError(view, request, errorResponse);
                }
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (mH5LifeCycleCallback != null) {
                    mH5LifeCycleCallback.onReceivedError(view, errorCode, description, failingUrl);
                }

                // The order is lifecycle callback, parent client, report callback, then APM.
                super.onReceivedError(view, errorCode, description, failingUrl);

                if (mReportCallback != null) {
                    mReportCallback.payProductShowFail(description, failingUrl);
                }

                if (mH5ApmCallback != null) {
                    mH5ApmCallback.onWebLoadFail(null);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Share data is cleared at each page start, so a new page never reuses the
                // previous page's share parameters.
                mShareParameter = null;
                if (mH5LifeCycleCallback != null) {
                    mH5LifeCycleCallback.onPageStarted(view, url, favicon);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Holds the url of the last finished page, which after redirects can differ from
                // the url that was requested.
                mRecodeLoadUrl = url;
                if (mH5LifeCycleCallback != null) {
                    mH5LifeCycleCallback.onPageFinished(view, url);
                }
                if (mOnPageFinish != null) {
                    mOnPageFinish.onPageFinished(view, url);
                }
                super.onPageFinished(view, url);
                // Turns on the image loading that init held back before KitKat; this takes effect
                // after the first finished page.
                if (!settings.getLoadsImagesAutomatically()) {
                    settings.setLoadsImagesAutomatically(true);
                }
                // The finished page's title reaches the host through setWebTitle, as each title
                // from onReceivedTitle does.
                setWebTitle(getTitle());
                if (mReportCallback != null) {
                    mReportCallback.reportH5LoadTime();
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                LogUtil.i(TAG, "onLoadResource =====> " + url);
            }
		};

        mWebViewClient.setWebResProvider(new WebResProvider());
        setWebViewClient(mWebViewClient);
        mRootWebChromeClient = new RootWebChromeClient(context) {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any Throwable from the monitor is logged, so progress still reaches super.
                try {
                    if (ImgoWebView.this.isTingyunRun) {
                        NBSWebChromeClient.initJSMonitor(view, newProgress); // Tingyun WebJSMonitor
                    }
                } catch (Throwable throwable) {
                    MLog.e("150", TAG,
                            "onProgressChanged NBSWebChromeClient.initJSMonitor error:" + throwable.getMessage());
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Returning false refuses the new window when no live Activity exists.
                if (mActivity == null || mActivity.isFinishing()) {
                    return false;
                }

                // The child view is added to the requesting view and handed back through the
                // transport message; it gets no settings of its own here.
                final WebView newView = new WebView(mActivity);
                view.addView(newView);

                final WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newView);
                resultMsg.sendToTarget();

                // Every url the child window tries to load is sent out as an ACTION_VIEW intent
                // through CommonUtil.showActivity, and the method returns true so the child never
                // loads it.
                newView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (mH5LifeCycleCallback != null) {
                            mH5LifeCycleCallback.shouldOverrideUrlLoading(view, url);
                        }

                        if (mActivity != null) {
                            final Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            CommonUtil.showActivity(mActivity, intent);
                        }
                        return true;
                    }
                });
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtil.i(TAG, "onReceivedTitle  1 title:" + title);
                setWebTitle(title);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Only ERROR-level messages that start with MGJSError are shown as a toast, and
                // only while BackDoorConfig.jsErrorShow is true.
                if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR
                        && BackDoorConfig.jsErrorShow == true) {
                    String message = consoleMessage.message();
                    if (!TextUtils.isEmpty(message) && message.startsWith("MGJSError")) {
                        ToastUtil.showToastShort(consoleMessage.message());
                    }
                }
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // Without an Activity or a request, the request is left unanswered.
                if (mActivity == null || request == null) {
                    return;
                }
                // A null or empty resource list is granted as it is.
                if (request.getResources() == null || request.getResources().length == 0) {
                    request.grant(request.getResources());
                    return;
                }
                // Only the first resource decides, and a grant covers the whole array. Example: a
                // request for audio then video checks only RECORD_AUDIO and, if that is held,
                // grants both.
                String requestResource = request.getResources()[0];
                PermissionChecker permissionChecker = (PermissionChecker) PermissionHelper.getChecker(
                        BaseApplication.getContext(), 4);
                switch (requestResource) {
                    // Audio capture is granted at once when RECORD_AUDIO is held; otherwise it
                    // waits for the runtime prompt, which grants or denies the request.
                    case PermissionRequest.RESOURCE_AUDIO_CAPTURE:
                        if (permissionChecker.hasPermission(mActivity, android.Manifest.permission.RECORD_AUDIO)) {
                            request.grant(request.getResources());
                        } else {
                            permissionChecker.requestPermission(mActivity,
                                    new String[]{android.Manifest.permission.RECORD_AUDIO}, new PermissionCallback() {
                                        @Override
                                        public void onPermissionGranted(final String permission, final boolean never) {
                                            request.grant(request.getResources());
                                        }

                                        @Override
                                        public void onPermissionRejected(final String permission, final boolean once,
                                                                         final boolean never) {
                                            request.deny();
                                        }
                                    });
                        }
                        break;
                    // Video capture follows the same path with the CAMERA permission.
                    case PermissionRequest.RESOURCE_VIDEO_CAPTURE:
                        if (permissionChecker.hasPermission(mActivity, android.Manifest.permission.CAMERA)) {
                            request.grant(request.getResources());
                        } else {
                            permissionChecker.requestPermission(mActivity,
                                    new String[]{android.Manifest.permission.CAMERA}, new PermissionCallback() {
                                        @Override
                                        public void onPermissionGranted(final String permission, final boolean never) {
                                            request.grant(request.getResources());
                                        }

                                        @Override
                                        public void onPermissionRejected(final String permission, final boolean once,
                                                                         final boolean never) {
                                            request.deny();
                                        }
                                    });
                        }
                        break;
                    // Any other first resource is granted without a runtime permission check.
                    default:
                        request.grant(request.getResources());
                        break;
                }
            }
        };
        setWebChromeClient(mRootWebChromeClient);
        disableAccessibility();
    }

    /**
     * Only the reference changes. registerWebHandler runs only in init and init() is not called
     * here, so a bridge set this way gets no handlers registered.
     */
    public void setImgoJavaScriptInterface(@Nullable ImgoWebJavascriptInterface imgoWebJavascriptInterface) {
        this.mImgoJavaScriptInterface = imgoWebJavascriptInterface;
    }

    /**
     * Every name maps a JS call to this view.
     */
    private void registerWebHandler() {
        if (mImgoJavaScriptInterface == null) {
            MLog.e("150", TAG, "registerWebHandler mImgoJavaScriptInterface null error!!");
            return;
        }
        mImgoJavaScriptInterface.registerHandler("jumpController", this);
        mImgoJavaScriptInterface.registerHandler("previewChannel", this);
        mImgoJavaScriptInterface.registerHandler("setWebviewTitle", this);
        mImgoJavaScriptInterface.registerHandler("login", this);
        mImgoJavaScriptInterface.registerHandler("confirmLogin", this);
        mImgoJavaScriptInterface.registerHandler("getUserInfo", this);
        mImgoJavaScriptInterface.registerHandler("showShareMenus", this);
        mImgoJavaScriptInterface.registerHandler("getDeviceInfo", this);
        mImgoJavaScriptInterface.registerHandler("closeWebView", this);
        mImgoJavaScriptInterface.registerHandler("jumpOtherApp", this);
        mImgoJavaScriptInterface.registerHandler("userCheckSucc", this);
        mImgoJavaScriptInterface.registerHandler("sendToClipboard", this);
        mImgoJavaScriptInterface.registerHandler("feedback", this);
        mImgoJavaScriptInterface.registerHandler("setParams", this);
        mImgoJavaScriptInterface.registerHandler("getSMSNumber", this);
        mImgoJavaScriptInterface.registerHandler("getSMSCode", this);
        mImgoJavaScriptInterface.registerHandler("isUnicomFreeOrdered", this);
        mImgoJavaScriptInterface.registerHandler("changeVideo", this);
        mImgoJavaScriptInterface.registerHandler("jumpPage", this);
        mImgoJavaScriptInterface.registerHandler("openBrowser", this);
        mImgoJavaScriptInterface.registerHandler("setSession", this);
        mImgoJavaScriptInterface.registerHandler("getSession", this);
        mImgoJavaScriptInterface.registerHandler("getIap", this);
        mImgoJavaScriptInterface.registerHandler("payWithWeChat", this);
        mImgoJavaScriptInterface.registerHandler("getNetworkType", this);
        mImgoJavaScriptInterface.registerHandler("updateUserInfo", this);
        mImgoJavaScriptInterface.registerHandler("getMobileOrderStatus", this);
        mImgoJavaScriptInterface.registerHandler("backDoor", this);
        mImgoJavaScriptInterface.registerHandler("showShare", this);
        mImgoJavaScriptInterface.registerHandler("shareTo", this);
        mImgoJavaScriptInterface.registerHandler("refreshPage", this);
        mImgoJavaScriptInterface.registerHandler("openSettingPage", this);
        mImgoJavaScriptInterface.registerHandler("onUserCaptureScreen", this);
        mImgoJavaScriptInterface.registerHandler("isInstallCMBAPP", this);
        mImgoJavaScriptInterface.registerHandler("reportLoadTime", this);
        mImgoJavaScriptInterface.registerHandler("bindWeChat", this);
        mImgoJavaScriptInterface.registerHandler("share", this);
        mImgoJavaScriptInterface.registerHandler("showCustomShareMenus", this);
        mImgoJavaScriptInterface.registerHandler("joinQQGroup", this);
        mImgoJavaScriptInterface.registerHandler("getReportInfo", this);
        mImgoJavaScriptInterface.registerHandler("openWXApplet", this);
        mImgoJavaScriptInterface.registerHandler("postBigData", this);
        mImgoJavaScriptInterface.registerHandler("showToast", this);
        mImgoJavaScriptInterface.registerHandler("savePicture", this);
        mImgoJavaScriptInterface.registerHandler("closeEntrance", this);
        mImgoJavaScriptInterface.registerHandler("invokeH5Callback", this);
        mImgoJavaScriptInterface.registerHandler("registerClickBack", this);
        mImgoJavaScriptInterface.registerHandler("changeDeviceInfo", this);
        mImgoJavaScriptInterface.registerHandler("isHalfWebview", this);
        mImgoJavaScriptInterface.registerHandler("sendComment", this);
        mImgoJavaScriptInterface.registerHandler("webviewBecomeActive", this);
        mImgoJavaScriptInterface.registerHandler("webviewEnterBackground", this);
        mImgoJavaScriptInterface.registerHandler("initMegvii", this);
        mImgoJavaScriptInterface.registerHandler("scanDiscern", this);
        mImgoJavaScriptInterface.registerHandler("showMangoKid", this);
        mImgoJavaScriptInterface.registerHandler("scanQRCode", this);
        mImgoJavaScriptInterface.registerHandler("requestTouchEvent", this);
        mImgoJavaScriptInterface.registerHandler("addCalendarEvent", this);
        mImgoJavaScriptInterface.registerHandler("sendZLComment", this);
        mImgoJavaScriptInterface.registerHandler("webviewVedioPlay", this);
        mImgoJavaScriptInterface.registerHandler("canOpenApp", this);
        mImgoJavaScriptInterface.registerHandler("installApp", this);
        mImgoJavaScriptInterface.registerHandler("logoutEvent", this);
        mImgoJavaScriptInterface.registerHandler("getDeviceInfoForLoan", this);
        mImgoJavaScriptInterface.registerHandler("getScreenCutoutInfo", this);
        mImgoJavaScriptInterface.registerHandler("jumpToAppAuthoritySettings", this);
        mImgoJavaScriptInterface.registerHandler("setWebview", this);
    }

    /**
     * Static, so it holds the last url passed to loadUrlBody by any instance; loadUrlBody writes
     * it and then reads it back for the rest of that call.
     */
    private static String loadUrl;


    /**
     * Loads the given URL.
     *
     * @param url the URL of the resource to load
     */
    @Override
    @WithTryCatchRuntime
    public void loadUrl(String url) {
        // Packs this view, the url and a join point into ImgoWebView$AjcClosure1 and lets
        // LibTryCatchRuntimeAspect run it, so loadUrlBody executes under that aspect's handling.
        try {
            JoinPoint joinPoint = Factory.makeJP(loadUrlJoinPoint, this, this, url);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, url, joinPoint};
            aspect.excuteWithTryCatch(new ImgoWebView$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets any throwable, checked or not, leave unchanged although loadUrl
            // declares none.
            throw rethrow(throwable);
        }
    }

    static final void loadUrlBody(ImgoWebView imgoWebView, String url, JoinPoint joinPoint) {
        MLog.d("150", TAG, "url:" + url);
        // The page url is recorded on the client even when the url is empty, which then ends the
        // call.
        if (imgoWebView.mWebViewClient != null) {
            imgoWebView.mWebViewClient.setPageURL(url);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        imgoWebView.setNewJsEnable(true);
        loadUrl = url;
        JumpAction jump = urlToJumpAction(url);
        if (jump != null && jump.params != null) {
            // A flag is applied only when present, and only the exact value "1" means true.
            if (jump.params.containsKey(STR_PARAMS_HIDE_BAR)) {
                if (imgoWebView.mH5LifeCycleCallback != null) {
                    imgoWebView.mH5LifeCycleCallback.hideTitleBar(jump.params.get(STR_PARAMS_HIDE_BAR).equals(HIDE_BAR));
                }
            }
            if (jump.params.containsKey(STR_PARAMS_IS_FULL_SCREEN)) {
                if (imgoWebView.mH5LifeCycleCallback != null) {
                    imgoWebView.mH5LifeCycleCallback.hideStatusBar(jump.params.get(STR_PARAMS_IS_FULL_SCREEN).equals(HIDE_BAR));
                }
            }
        }
        // A url claimed by the host's loadCustomScheme is not loaded here.
        if (imgoWebView.loadCustomScheme(loadUrl)) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            String refUrl = UrlUtil.getParamValue(loadUrl, "headerUrl");
            // 没有headerUrl时不加Referer
            if (TextUtils.isEmpty(refUrl)) {
                // superLoadUrl goes to the base loadUrl; calling this class's loadUrl would run
                // the aspect and this body again without end.
                imgoWebView.superLoadUrl(loadUrl);
                return;
            }
            // The headerUrl value is percent-decoded before it becomes the Referer, so %3A becomes
            // a colon.
            refUrl = URLDecoder.decode(refUrl);
            // 4.4.3 / 4.4.4 上Referer的键名带空格
            if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
                map.put("Referer ", refUrl);
            } else {
                map.put("Referer", refUrl);
            }
            // This class does not override the two-argument loadUrl, so this call goes to the base
            // method with the header map.
            imgoWebView.loadUrl(loadUrl, map);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // handleWebViewBecomeActive runs on every resume, while invokeH5Callback runs only after a
        // pause.
        if (mImgoJavaScriptInterface != null) {
            if (isPaused) {
                mImgoJavaScriptInterface.invokeH5Callback();
            }
            mImgoJavaScriptInterface.handleWebViewBecomeActive();
        }

        // Pay results are queried on every resume while a sign flag is set; this class never
        // clears these flags.
        if (mWechatSign && this.mH5PayCallback != null) {
            mH5PayCallback.requestWeChatPayResult();
        }
        if (mAlipaySign && this.mH5PayCallback != null) {
            mH5PayCallback.requestAliPayResult();
        }
        // A requested refresh happens once, because the flag is reset after reload.
        if (refreshAfterResume) {
            reload();
            refreshAfterResume = false;
        }
        isPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    /**
     * Called by the host; it only tells the JS interface that the page went to the background.
     */
    public void onStop() {
        if (mImgoJavaScriptInterface != null) {
            mImgoJavaScriptInterface.handleWebViewEnterBackground();
        }
    }

    /** Lets the page go when the player that showed it is released. */
    @Override
    public void release() {
        destroy();
    }

    @Override
    @Deprecated
    public void destroy() {
        super.destroy();
    }

    @Override
    public void onDestroy() {
        // The JS interface is destroyed first, then the callbacks and the Activity are released,
        // and super.onDestroy runs last. Later events then find null references and skip them.
        if (mImgoJavaScriptInterface != null) {
            mImgoJavaScriptInterface.destroy();
            mImgoJavaScriptInterface = null;
        }
        mH5ChangeVideoCallBack = null;
        mH5PayCallback = null;
        mH5PersonLineCallback = null;
        mActivity = null;
        super.onDestroy();
    }


    @Override
    public boolean loadCustomScheme(String url) {
        // Returns false whenever no lifecycle callback is set, so loads go on normally.
        return mH5LifeCycleCallback != null && mH5LifeCycleCallback.loadCustomScheme(url);
    }


    /**
     * This view implements H5LifeCycleCallback, but its own hooks from here on do nothing; the
     * events go to mH5LifeCycleCallback instead.
     */
    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {

    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode,
                                final String description, final String failingUrl) {

    }

    @Override
    public void shouldOverrideUrlLoading(@NonNull final WebView view, final String url) {
    }

    @Override
    public void onCloseH5() {
    }

    @Override
    public void onTitle(@Nullable String title) {

    }

    @Override
    public void hideTitleBar(boolean isHide) {

    }

    @Override
    public void closeEntrance() {

    }

    @Override
    public void hideStatusBar(boolean isHide) {

    }

    /**
     * Starts an ACTION_VIEW for appLinks when it is not empty; startActivity throws
     * ActivityNotFoundException when no app can handle it.
     */
    public static void jumThirdApp(Activity activity,
                                   final ResolveInfo resolveInfo, final String appLinks) {
        if (!TextUtils.isEmpty(appLinks)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLinks)));
        }
    }

    public CallBackFunctionWrapper getLoginCallBackFun() {
        return mLoginJSCallbackFun;
    }

    public boolean isCanShare() {
        return canShare;
    }

    /**
     * 返回true表明这个跳转被屏蔽
     */
    public boolean isThirdPartyBlocked(String url) {
        boolean shouldBlock = false;
        // The shield list is read from preferences and parsed again on every call. With nothing
        // stored, or a config that is null or fails isLeagel, nothing is blocked.
        String scheme = PreferencesUtil.getString("pref_key_third_scheme", "");

        if (TextUtils.isEmpty(scheme)) {
            return shouldBlock;
        }

        // Malformed JSON makes Gson throw, and the exception reaches the caller.
        ShieldConfig config = new Gson().fromJson(scheme, ShieldConfig.class);
        if (config == null || !config.isLeagel()) {
            return shouldBlock;
        }
        for (int i = 0; i < config.shieldSchema.size(); i++) {
            ShieldDataModel model = config.shieldSchema.get(i);
            if (!TextUtils.isEmpty(model.schema)
                    && url.toLowerCase().startsWith(model.schema.toLowerCase())) {
                return true;
            }

            if (!TextUtils.isEmpty(model.downloadUrl)) {
                Uri uri = Uri.parse(url);
                String path = uri.getPath();
                if (!TextUtils.isEmpty(path)) {
                    if (path.endsWith(".apk")) {
                        if (url.toLowerCase().contains(model.downloadUrl.toLowerCase())) {
                            return true;
                        }
                    }
                }
            }
        }
        return shouldBlock;
    }

    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data, boolean isFullScreen) {
        // Results go to the lifecycle callback, the comment callback, the chrome client and the JS
        // interface, in that order, and each is skipped when null.
        if (mH5LifeCycleCallback != null) {
            mH5LifeCycleCallback.onActivityResult(requestCode, resultCode, data, isFullScreen);
        }
        if (mH5CommentCallback != null) {
            mH5CommentCallback.activityResult(requestCode, resultCode, data);
        }

        if (mRootWebChromeClient != null) {
            mRootWebChromeClient.handleActivityResult(requestCode, resultCode, data);
        }

        if (mImgoJavaScriptInterface != null) {
            mImgoJavaScriptInterface.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean isShouldPassLogin() {
        return login;
    }

    /**
     * login is static, so resetLogin on one view changes isShouldPassLogin for every view.
     */
    public void resetLogin(boolean login) {
        ImgoWebView.login = login;
    }

    @Override
    public void setCloseActivity(boolean close) {
        this.closeActivity = close;
    }

    /**
     * Acts only when the intent carries a Bundle under EXTRA_JSCB_SETPARAMS that
     * JsParameterTransport.create accepts. The quoted data then goes to AphonePay.setParams, and
     * the page reloads unless EXTRA_BACKPAGE_SETPARAMS is "voucher".
     */
    public void handleActivityResultJump(@Nullable final Intent data) {
        if (data != null) {
            Bundle parmas = data.getBundleExtra(ImgoWebView.EXTRA_JSCB_SETPARAMS);
            String backFrom = data.getStringExtra(ImgoWebView.EXTRA_BACKPAGE_SETPARAMS);
            if (parmas != null) {
                final JsParameterTransport transport = JsParameterTransport.create(parmas);
                if (transport != null) {
                    // This javascript: url goes through loadUrl and so through loadUrlBody,
                    // including loadCustomScheme and the headerUrl lookup, before it reaches the
                    // base loadUrl.
                    loadUrl("javascript:" + "AphonePay.setParams" + "('"
                            + quote(transport.data) + "');");
                    //from投券 直接返回js回调，此时不用刷新页面
                    if (backFrom == null || !backFrom.equals("voucher")) {
                        reload();
                    }
                }
            }
        }

    }

    /**
     * Does nothing without a lifecycle callback; a null title is passed on as it is.
     */
    public void setWebTitle(@Nullable final String title) {
        if (mH5LifeCycleCallback != null) {
            mH5LifeCycleCallback.onTitle(title);
        }
    }

    /**
     * Only on API 17, and only while accessibility is on, this calls AccessibilityManager's
     * setState(0) through reflection; any failure is printed and ignored.
     */
    private void disableAccessibility() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Context context = getContext();
            if (context != null) {
                try {
                    AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
                    if (am.isEnabled()) {
                        Method set = am.getClass().getDeclaredMethod("setState", int.class);
                        set.setAccessible(true);
                        set.invoke(am, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * This and the delegations below do nothing once onDestroy has nulled the JS interface.
     */
    public void handleH5ShareResultCallback(final String callbackId, final int resultCode) {
        if (mImgoJavaScriptInterface != null) {
            mImgoJavaScriptInterface.handleShowShareMenusCallback(callbackId, resultCode);
        }
    }

    public void handlePayResultCallBack(final int resultCode) {
        if (mImgoJavaScriptInterface != null) {
            mImgoJavaScriptInterface.handlePayResultCallBack(resultCode);
        }
    }

    public void reportLoadTime(long totalTime) {
        if (mH5ApmCallback != null) {
            mH5ApmCallback.onWebLoadSuccess(totalTime);
        }
    }

    public void setApmOn() {
        isApmOn = true;
    }

    public boolean isApmOn() {
        return isApmOn;
    }

    public boolean isTingyunRun() {
        return isTingyunRun;
    }

    public void setTingyunRun(boolean tingyunRun) {
        isTingyunRun = tingyunRun;
    }

    /**
     * Answers the page's bindWeChat handler with data.
     */
    public void callBackBindWeChat(String data) {
        if (mImgoJavaScriptInterface != null) {
            mImgoJavaScriptInterface.callback("bindWeChat", data);
        }
    }

    public void setH5ApmCallback(H5ApmCallback mH5ApmCallback) {
        this.mH5ApmCallback = mH5ApmCallback;
    }

    public void setReportCallback(H5ReportCallback mReportCallback) {
        this.mReportCallback = mReportCallback;
    }

    public void setDownloadCallback(H5DownloadCallback mDownloadCallback) {
        this.mDownloadCallback = mDownloadCallback;
    }

    @Override
    public boolean isHalfWebview() {
        // Always false for this view.
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mRootWebChromeClient != null) {
            mRootWebChromeClient.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public String getCurrentCpn() {
        return mCurrentCpn;
    }

    public void setCurrentCpn(String mCurrentCpn) {
        this.mCurrentCpn = mCurrentCpn;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The check runs before super, so the parent's interception is settled from the same down
        // event.
        touchComityCheck(event);
        return super.onTouchEvent(event);
    }

    /**
     * Turning this off also lets the parent intercept touches again at once.
     */
    public void setAllowTouchComity(boolean allowTouchComity) {
        isAllowTouchComity = allowTouchComity;
        if (!allowTouchComity) {
            requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * Same rule as setAllowTouchComity, for the page's request flag.
     */
    public void setH5RequestTouchEvent(boolean h5RequestTouchEvent) {
        isH5RequestTouchEvent = h5RequestTouchEvent;
        if (!h5RequestTouchEvent) {
            requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * Example: with a width of 1000, a down below x=200 or above x=800 lets the parent intercept,
     * and a down in between keeps the gesture in this view. Only ACTION_DOWN changes the choice;
     * later events keep it. A width of 0, meaning the view is not yet measured, skips the check.
     */
    private void touchComityCheck(@NonNull final MotionEvent event) {
        if (isAllowTouchComity && isH5RequestTouchEvent) {
            final int width = getMeasuredWidth();
            if (width == 0) {
                return;
            }
            float validWidthDistance = width * 0.2F;
            float rightOffset = width - validWidthDistance;

            //down的时候判断当前位置是否在控制区内,是则让事件交给本控件处理，否则交给父控件处理
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float downX = event.getX();
                if (downX < validWidthDistance || downX > rightOffset) {
                    requestDisallowInterceptTouchEvent(false);
                } else {
                    requestDisallowInterceptTouchEvent(true);
                }
            }
        }
    }

    //内部用到了 lib 切面
    private static JoinPoint.StaticPart loadUrlJoinPoint;

    /**
     * Builds the static join-point description used by loadUrl; the static block below calls it
     * when the class loads, before any loadUrl can run.
     */
    private static final void initJoinPoints() {
        Factory factory =
                new Factory("ImgoWebView.java", ImgoWebView.class);
        loadUrlJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "loadUrl", "com.rallerel.imgo.h5.ImgoWebView",
                        "java.lang.String", "url", "", "void"), 646);

    }

    static {
        initJoinPoints();
    }

    /**
     * Built by initJoinPoints9 for urlToJumpAction, which has no target object.
     */
    private static JoinPoint.StaticPart urlToJumpActionJoinPoint;

    private static final void initJoinPoints9() {
        Factory factory =
                new Factory("ImgoWebView.java", ImgoWebView.class);
        urlToJumpActionJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "urlToJumpAction", "com.rallerel.imgo.h5.ImgoWebView",
                        "java.lang.String", "urlString", "",
                        "com.rallerel.imgo.h5.JumpAction"), 1057);
    }

    static {
        initJoinPoints9();
        // Every view starts logged out until resetLogin changes it.
        login = false;
    }


    @Nullable
    @WithTryCatchRuntime
    public static JumpAction urlToJumpAction(String urlString) {
        // Same pattern as loadUrl, but with a null target; the value the aspect returns is cast
        // back to JumpAction.
        try {
            JoinPoint joinPoint = Factory.makeJP(urlToJumpActionJoinPoint, null, null, urlString);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {urlString, joinPoint};
            return (JumpAction) aspect.excuteWithTryCatch(
                    new ImgoWebView$AjcClosure3(state).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final JumpAction urlToJumpActionBody(
            String urlString, JoinPoint joinPoint) {
        // Returns null for an empty string or one without "://". scheme is always set to the
        // literal "schema", not to the url's scheme.
        if (StringUtils.isEmpty(urlString)) {
            return null;
        }
        int schemeIndex = urlString.indexOf(STR_SCHEM_SPLIT);
        if (schemeIndex == -1) {
            return null;
        } else {
            //schem分割结果[获得schem，其余内容]
            JumpAction jump = new JumpAction();
            String[] result = new String[]{urlString.substring(0, schemeIndex + STR_SCHEM_SPLIT.length()),
                    urlString.substring(schemeIndex + STR_SCHEM_SPLIT.length(), urlString.length())};
            jump.scheme = "schema";
            jump.uri = result[1];
            if (StringUtils.isEmpty(jump.uri)) {
                return jump;
            }
            int actionIndex = jump.uri.indexOf(STR_ACTION_SPLIT);
            if (actionIndex == -1) {
                // Without '?', the whole rest becomes the action and params stays empty.
                jump.action = jump.uri;
                return jump;
            } else {
                //action分割结果{获得action,其余内容}
                result = new String[]{jump.uri.substring(0, actionIndex),
                        jump.uri.substring(actionIndex + STR_ACTION_SPLIT.length(), jump.uri.length())};
                jump.action = result[0];
                if (StringUtils.isEmpty(result[1])) {
                    return jump;
                }

                // Splits on every '&', and each key ends at the first '=', so "k=a=b" stores k as
                // "a=b". A later duplicate key replaces the earlier one, and values are not
                // decoded.
                String[] params = result[1].split(STR_PARAMS_SPLIT);
                if (params.length > 0) {
                    for (String param : params) {
                        if (param.contains("=")) {
                            jump.params.put(param.substring(0, param.indexOf('=')),
                                    param.substring(param.indexOf('=') + 1, param.length()));
                        }
                    }
                }
            }
            return jump;
        }
    }

    //处理关闭webview的回调
    public void handleCloseWebview() {
        // Lets the page's close handler run through the JS interface.
        if (mImgoJavaScriptInterface != null) {
            mImgoJavaScriptInterface.handleCloseWebview();
        }
    }

    public void handleWebViewBecomeActive() {
        if (mImgoJavaScriptInterface != null) {
            mImgoJavaScriptInterface.handleWebViewBecomeActive();
        }
    }

    public void handleWebViewEnterBackground() {
        if (mImgoJavaScriptInterface != null) {
            mImgoJavaScriptInterface.handleWebViewEnterBackground();
        }
    }

    // 不声明地重新抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // 绕过切面直接调用父类的 loadUrl
    private void superLoadUrl(String url) {
        super.loadUrl(url);
    }
}
