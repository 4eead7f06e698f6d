/*
 * A WebView subclass that applies fixed settings in its constructors, sends non-web URL schemes
 * out to other activities, and exposes a JavaScript bridge named "client" through JsOperation.
 * Bridge methods run on the WebView's JavaBridge thread, so most of them post a message to
 * InternalHandler, which runs on the looper of the thread that built the view and answers the page
 * by loading "javascript:" URLs through the overridden loadUrl. Login, pay, jump and file-chooser
 * flows finish in onActivityResult, onResume and onStop, which the host activity must forward to
 * this view. Callbacks set by the host are guarded by one lock object each, and destroy clears
 * them and any queued messages.
 */
package com.cyvenor.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.h5.browser.RootWebChromeClient;
import com.rallerel.imgo.h5.browser.RootWebView;
import com.rallerel.imgo.h5.browser.RootWebViewClient;
import com.rallerel.imgo.browser.WebviewDownloadManager;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.h5.JsSecurityChecker;
import com.rallerel.imgo.log.ImgoLog;
import com.rallerel.imgo.log.entity.ReportParamsData;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CatchHandler;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.cyvenor.free.UnicomPhoneInfo;
import com.cyvenor.free.UnicomTrafficFreeManager;
import com.cyvenor.json.JsonInterface;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.me.login.MeLoginActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import nortanor.mgtv.com.unicomdirectionaflows.bean.response.OrderQueryRep;

/**
 * Webview Wrapper
 *
 */
public class ImgoWebView extends RootWebView {

    public ImgoWebView(Context context) {
        super(context);
        // Instance field initializers such as mHandler, the lock objects and mDownloadListener run
        // right after super(...) returns, so they are already set when init uses them; all three
        // constructors end with the same init call.
        init(context);
    }

    public ImgoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImgoWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 为 true 时，H5 调用 login 不再跳转登录页，而是直接设置 RESULT_OK
     * @param bindMobile true:已绑定手机
     */
    public void setBindMobile(boolean bindMobile){
        // Read by JsOperation.login(); when true, that method also sets resultOk, so a later page
        // call to finish() closes the activity with RESULT_OK.
        mBindMobile = bindMobile;
    }

    public boolean isShowShareMenuAtOnce() {
        // Read in JsOperation.showShareMenus: when true and a ShareCallback is set, onShare fires
        // as soon as the page supplies share data, instead of waiting for the host to read
        // getShareTitle and the other share getters.
        return showShareMenuAtOnce;
    }

    public void setShowShareMenuAtOnce(boolean showShareMenuAtOnce) {
        this.showShareMenuAtOnce = showShareMenuAtOnce;
    }

    public void setPerfectHolidayJsCallBacks(PerfectHolidayJsCallBacks jsCallBacks) {
        // Each callback has its own lock because bridge methods read it on the bridge thread while
        // the host sets or clears it on its own thread; holding the lock during the callback call
        // makes a concurrent setter, including destroy, wait until that call returns.
        synchronized (mPerfectHolidayJsCallBacksLock) {
            this.mPerfectHolidayJsCallBacks = jsCallBacks;
        }
    }

    public void setCommonJsCallBacks(CommonJsCallBacks jsCallBacks) {
        synchronized (mCommonJsCallBacksLock) {
            this.mCommonJsCallBacks = jsCallBacks;
        }
    }

    public void setShareCallback(ShareCallback callback) {
        synchronized (mShareCallbackLock) {
            this.mShareCallback = callback;
        }
    }

    public void setRefreshTitleCallback(RefreshTitleCallback callback) {
        synchronized (mRefreshTitleCallbackLock) {
            this.mRefreshTitleCallback = callback;
        }
    }

    public void setCloseListener(CloseListener l) {
        // Only used when closeActivity is false: the WHAT_CLOSE_WEB_VIEW message then calls
        // onClose instead of finishing the activity.
        this.mCloseListener = l;
    }

    public void setLoginCaptureCallback(LoginCaptureCallback callback) {
        // Invoked by JsOperation.confirmLogin on the bridge thread, without a lock, so the
        // callback must not assume it runs on the main thread.
        this.mLoginCaptureCallback = callback;
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init(Context context) {
        LogUtil.d("hjs", "init:");
        // make javascript working, and common settings
        WebSettings webSettings = getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
        webSettings.setSupportZoom(true);//设置可以支持缩放
        webSettings.setBuiltInZoomControls(true);//设置出现缩放工具
        webSettings.setDisplayZoomControls(false);//不显示webview缩放按钮
        //扩大比例的缩放
        webSettings.setLoadWithOverviewMode(true);
        // Together with overview mode, a wide viewport lays the page out at its viewport meta
        // width and then zooms out so the whole width fits the screen.
        webSettings.setUseWideViewPort(true);
        // With multiple windows enabled, window.open and target links reach onCreateWindow in the
        // chrome client below instead of loading in this view.
        webSettings.setSupportMultipleWindows(true);

        try {
            // Failures are only printed, so the remaining settings and the bridge are still
            // applied even if JavaScript could not be enabled.
            webSettings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webSettings.setDomStorageEnabled(true);

        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true); // Enable File System
        if (Build.VERSION.SDK_INT >= 17) {
            // Lets page media start without a tap; the setter exists only from API 17, hence the
            // version gate.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        
        if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and later images load with the page; below that they are held back and
            // onPageFinished turns loading on, so text renders first. Example on API 18: the page
            // loads without images, onPageFinished sees false, sets true, and the images then
            // load.
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        if(Build.VERSION.SDK_INT>=21)
        {
            // Compatibility mode lets an HTTPS page load some HTTP subresources, such as images,
            // that the platform would otherwise block on API 21 and later.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        
        if (context instanceof Activity) {
            // mActivity stays null for a non-Activity context; every bridge method then returns
            // without acting and loadCustomScheme always returns false.
            mActivity = (Activity)context;
        }
        
        // Below API 17 a page could reach any public method of the bridge by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The page reaches the bridge as window.client, for example client.login('cb'); on
            // older versions the page has no client object at all.
            addJavascriptInterface(new JsOperation(this), "client");
        }

        // common settings
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " ImgoTV-aPhone/" + AppBaseInfoUtil.getVersionName());
        // CookieManager is a process-wide singleton, so this setting affects every WebView in the
        // app, not just this one.
        CookieManager.getInstance().setAcceptCookie(true);
        mWebviewDownloadManager = WebviewDownloadManager.getInstance();
        // The same listener object is also passed to setDownloadListener after the WebViewClient
        // is set, so both hooks share one confirmation dialog.
        setMGDownloadListener(mDownloadListener);

        setWebViewClient(new RootWebViewClient(context){
            @Override
            public boolean shouldOverrideUrlLoading(@NonNull WebView view, String url) {
                LogUtil.d("hjs", "shouldOverrideUrlLoading:" + url);
                return !TextUtils.isEmpty(url)
                        && !(url.startsWith("mbspay:") && !AppBaseInfoUtil.isAppInstalled("com.chinamworld.main"))
                        && !loadCustomScheme(url) ? super.shouldOverrideUrlLoading(view, url) : true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtil.d("hjs", "onReceivedError:" + failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.d("hjs", "onPageStarted:" + url);
                // Recorded on the UI thread at each page start so bridge calls, which run on
                // another thread, can check trust against the current page without calling
                // getUrl().
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns image loading back on after the first page on devices where init disabled
                // it; once true this branch is skipped for later pages.
                if(!webSettings.getLoadsImagesAutomatically()){
                    webSettings.setLoadsImagesAutomatically(true);
                }
                // onReceivedTitle below also forwards titles, so the RefreshTitleCallback can
                // receive the same title twice for one load.
                setWebTitle(getTitle());
            }
        });

        setDownloadListener(mDownloadListener);
        setWebChromeClient(new RootWebChromeClient(context) {
            @Override
            public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
                LogUtil.d("hjs", "WebChromeClient::onCreateWindow");
                // Stays false when there is no live activity, which tells the WebView the new
                // window was refused.
                boolean bResponse = false;
                if (mActivity != null && !mActivity.isFinishing()) {
                    // The new WebView is only a catcher: it is added as a child, handed back
                    // through the transport, and its own client sends the first URL it would load
                    // to an external ACTION_VIEW activity and returns true, so that URL never
                    // renders inside the app.
                    WebView newWebView = new WebView(mActivity);
                    view.addView(newWebView);
                    WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
                    transport.setWebView(newWebView);
                    // resultMsg.obj is the WebViewTransport supplied by the platform; setWebView
                    // must be called before sendToTarget or the new window has no view.
                    resultMsg.sendToTarget();
                    bResponse = true;
                    newWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            if (mActivity != null) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                CommonUtil.showActivity(mActivity, intent);
                            }
                            return true;
                        }
                    });
                }
                return bResponse;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setWebTitle(title);
            }
        });

        // Built from the application context, so reporting keeps working regardless of which
        // activity hosts the view.
        mMppEvent = MppEvent.createEvent(ImgoApplication.getContext());

        // Runs last, after all settings and clients are set; it only acts on API 17.
        disableAccessibility();
    }

    @Override
    public void loadUrl(String url) {
        LogUtil.d(ImgoWebView.class, "url=" + url);

        // Null and blank URLs are dropped before any reporting or scheme handling.
        if (url == null || url.trim().equals("")) {
            return;
        }

        // A page whose URL starts with this finish prefix is treated as a payment result: "1" is
        // reported when the URL contains "wabp_result=000", otherwise "0", and the URL then still
        // loads normally.
        if (url.startsWith("http://order.example/mobile/bilpayfinish")) {
            if (url.contains("wabp_result=000")) {
                mMppEvent.sendMppResuleData(Constants.YF_OPEN, AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(), "1");
            } else {
                mMppEvent.sendMppResuleData(Constants.YF_OPEN, AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(), "0");
            }
        }

        // Every load, including the "javascript:" callbacks built by the handler, passes through
        // here; loadCustomScheme never claims "javascript:" URLs, so those always reach
        // super.loadUrl.
        if (!loadCustomScheme(url)) {
            try {
                super.loadUrl(url);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mWechatSign is set by getIap after callWxWebview succeeds; on return the page is told to
        // clear its sign check and then reloaded, in that order, and the flag is cleared so it
        // happens once.
        if (mWechatSign) {
            mWechatSign = false;
            loadUrl("javascript:AphonePay.clearCheckWeixinSign();");
            reload();
        }

        // Paired with onStop: the page is notified only after the host has been stopped, not on
        // the first resume.
        if (mStop) {
            mStop = false;
            loadUrl("javascript:AphonePay.resume();");
        }
    }

    public void onStop() {
        // Not a WebView lifecycle method; the host must call it from its own onStop for the resume
        // notification to fire.
        mStop = true;
    }

    public boolean loadCustomScheme(@NonNull String url) {
        boolean bResponse = false;
        if (mActivity != null) {
            if (StringUtils.isMGSchemaType(url)) {
                ImgoOpenActivity.jump(mActivity, url);
                bResponse = true;
            } else if (!url.startsWith("http://") && !url.startsWith("https://")
                    && !url.startsWith("file:///") && !url.startsWith("javascript:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    mActivity.startActivity(intent);
                    bResponse = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return bResponse;
    }

    public String getLoginCallBack() {
        // The function name stored by JsOperation.login(String); after a successful login result
        // it is called with the user info.
        return mLoginJSCallback;
    }

    public String getShareTitle() {
        return mShareTitle;
    }

    public String getShareUrl() {
        return mShareURL;
    }

    public String getShareIcon() {
        return mShareIcon;
    }
    
    public boolean isCanShare() {
    	// Becomes true once showShareMenus has parsed share data from the page; the host can use
    	// it to decide whether to offer sharing.
    	return canShare;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent, boolean closeActivity) {
        // The file chooser result is delivered once and the pending callback is cleared; without a
        // pending callback the method returns early, which loses nothing because
        // FILECHOOSER_RESULTCODE has no case in the switch below.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadMessage == null) {
                return;
            }
            
            // A cancelled chooser or a missing intent delivers null, which tells the page no file
            // was picked.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }

        // Only RESULT_OK is handled; a cancelled login, pay or jump activity leaves the page
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LOGIN:
                    LogUtil.d(ImgoWebView.class, "REQUEST_LOGIN --->" + getLoginCallBack());
                    boolean af = false;
                    // When the logged-in user is VIP, the host is a WebActivity opened from the
                    // player and the caller allows it, the activity simply finishes with RESULT_OK
                    // and the page is not updated.
                    if (SessionManager.isUserVIP() && mActivity != null && mActivity instanceof WebActivity) {
                        WebActivity webAct = (WebActivity)mActivity;
                        if (webAct.isFromPlayer() && closeActivity) {
                            af = true;
                            webAct.setResult(Activity.RESULT_OK);
                            webAct.finish();
                        }
                    }

                    // Otherwise the static login flag is set and the page learns about the login
                    // in one of two ways: with no stored callback the current URL is reloaded, or
                    // the stored callback is called with the user info.
                    if (!af) {
                        login = true;
                        UserInfo user = SessionManager.getInstance().getUserInfo();
                        String url = getLoginCallBack();
                        if (TextUtils.isEmpty(url)) {
                            url = getUrl();
                            if (!TextUtils.isEmpty(url)) {
                                url = new JsSecurityChecker<Object>(url).isTrusted() ? url.replaceAll("(ticket=[^&]*)", "ticket=" + (user == null ? null : user.ticket)) : url;
                                clearHistory();
                                loadUrl(url);
                            }
                        } else {
                            String userInfoStr = null;
                            if (null != user) {
                                userInfoStr = JSON.toJSONString(userInfoForPage(user));
                            }
                            // With no user, String.valueOf turns null into the text "null", so the
                            // page callback receives the quoted string "null" rather than a JSON
                            // object.
                            loadUrl("javascript:" + getLoginCallBack() + "(" + JSONObject.quote(String.valueOf(userInfoStr)) + ");");
                        }
                    }
                    break;
                case REQUEST_PAY:
                    // A pay page opened by getIap with REQUEST_PAY reports success only through
                    // RESULT_OK, and the current page is reloaded to show the new state.
                    reload();
                    break;
                case REQUEST_CODE_JUMP:
                    handleActivityResultJump(intent);
                    break;
                default:
                    break;
            }
        }
    }

    private void handleActivityResultJump(@Nullable Intent intent) {
        if (null != intent) {
            // The bundle is written by the child WebActivity's MSG_JSCALLBACK_SETPARAMS handling.
            // Example: the child page calls client.setParams('{"data":"x","close":true}'), the
            // child finishes with RESULT_OK, and this page then runs AphonePay.setParams("x"). The
            // close flag is not used on this side.
            Bundle bundle = intent.getBundleExtra(EXTRA_JSCB_SETPARAMS);
            if (null != bundle) {
                final JSCallbackParams params = JSCallbackParams.create(bundle);
                if (null != params) {
                    // JSONObject.quote escapes the data as a JavaScript string literal; null data
                    // becomes "" so the call is still well formed.
                    String js = "javascript:".concat("AphonePay.setParams")
                            .concat("(").
                                    concat(JSONObject.quote(params.data)).
                                    concat(");");
                    loadUrl(js);
                }
            }
        }
    }

    public boolean isShouldPassLogin() {
        // The flag is static, so it is shared by every ImgoWebView in the process and survives a
        // single view's destroy until resetLogin is called.
        return login;
    }

    public void resetLogin(boolean login){
    	ImgoWebView.login = login;
    }

    /** 构建问题建议反馈的数据 */
    private ReportParamsData createReportParamsData(String questionType, String questionDesc, String contectInfo) {
        // Combines device and app details from AppBaseInfoUtil with the three page-supplied texts,
        // which feedback has already URL-decoded; the platform type is the fixed "android" and the
        // SDK level is sent as text, for example "23".
        ReportParamsData data = new ReportParamsData();
        data.setAccount(AppBaseInfoUtil.getUserName());
        data.setAppVersion(AppBaseInfoUtil.getVersionName());
        data.setCompany(AppBaseInfoUtil.getMf());
        data.setDeviceId(AppBaseInfoUtil.getDeviceId());
        data.setModel(AppBaseInfoUtil.getModel());
        data.setNetworkType(NetworkUtil.getNetworkType());
        data.setPlatformType("android");
        data.setPlatformVersion(AppBaseInfoUtil.getOsVersion());
        data.setCpuInfo(AppBaseInfoUtil.getCpuInfo());
        data.setUid(AppBaseInfoUtil.getUUId());
        data.setContactInfo(contectInfo);
        data.setQuestionDesc(questionDesc);
        data.setQuestionInfo(questionType);
        data.setSdk_version(String.valueOf(Build.VERSION.SDK_INT));
        data.setMp_type(String.valueOf(AppBaseInfoUtil.getPlayerType()));
        data.setMp_version(AppBaseInfoUtil.getMp_version());
        data.setDecoder_type(AppBaseInfoUtil.getDecoder_type());
        data.setIs_soft(String.valueOf(AppBaseInfoUtil.getIs_soft()));
        data.setChip(AppBaseInfoUtil.getChipMf());
        return data;
    }

    /** Set title */
    private void setWebTitle(@Nullable String title) {
        // Called on the UI thread from the client callbacks; the lock keeps it from running the
        // callback while destroy or the host is replacing it.
        synchronized (mRefreshTitleCallbackLock) {
            if (null != mRefreshTitleCallback) {
                mRefreshTitleCallback.onTitle(title);
            }
        }
    }
    
    /** 设置在点击finish的方法后，是否自动关闭ACTIVITY  如果不是  就自己处理 **/
    public void setCloseActivity(boolean close){
    	// Read on the handler thread when the page calls finish(): true finishes the activity,
    	// false hands control to the CloseListener.
    	closeActivity = close;
    }

    private void sendBroadcastPayResult(int payResultState, String orderid, boolean isfirst) {
        // Sends an implicit broadcast with this action string; payResultFlag is always true here.
        // getIap passes 0 for "success" and -1 for "fail", with isfirsttime false.
        if (null != mActivity) {
            Intent it = new Intent("com.rallerel.imgo.activity.pay.weixin.result");
            it.putExtra("payResultState", payResultState);
            it.putExtra("orderid", orderid);
            it.putExtra("isfirsttime", isfirst);
            it.putExtra("payResultFlag", true);
            mActivity.sendBroadcast(it);
        }
    }

    @Override
    public void destroy() {
        // Pending messages are removed first so no queued handler work loads JavaScript into a
        // destroyed view; callbacks are cleared under their locks before super.destroy, and
        // mActivity is cleared last so any later bridge call finds no activity and returns.
        if(mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        setRefreshTitleCallback(null);
        setPerfectHolidayJsCallBacks(null);
        setCommonJsCallBacks(null);
        setShareCallback(null);
        super.destroy();
        mActivity = null;
    }

    private void disableAccessibility() {
        // Runs only on API 17 exactly. When accessibility is enabled it calls
        // AccessibilityManager's non-public setState(0) through reflection; if the method is
        // missing or the call fails the exception is printed and the view carries on.
        if (Build.VERSION.SDK_INT == 17) {
            Context context = getContext();
            if (null != context) {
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
     * Request codes used with startActivityForResult and matched in onActivityResult;
     * REQUEST_CODE_JUMP stays private because only jumpPage starts it and only
     * handleActivityResultJump reads its result.
     */
    public static final int REQUEST_LOGIN = 200;
    public static final int REQUEST_PAY = 201;
    private static final int REQUEST_CODE_JUMP = 202;
    public static final int FILECHOOSER_RESULTCODE = 205;

    private static final boolean DEBUG = false;
    /**
     * Shares the InternalHandler switch with the WHAT_ codes, so all these ids must stay distinct;
     * the current values 11 to 20 are.
     */
    private static final int MSG_JSCALLBACK_SETPARAMS = 20;
    private static final String TAG = "ImgoWebView";
    /**
     * The URL-encoded payUrl is appended to this prefix in getIap and the result is opened in a
     * WebActivity.
     */
    private static final String ALIPAY_PRE_URL = "alipays://platformapi/startapp?appId=20000067&url=";
    /**
     * Sent to the page by supportFunctions as one comma-separated string; it is a fixed literal,
     * not built from JsOperation, so adding or removing a bridge method does not change it.
     */
    private static final String JAVA_SCRIPT_INTERFACE = "login,getUserInfo,showShareMenus,getDeviceInfo,finish,sendToClipboard,getTitle,jumpPage," +
            "getVotesNum,changeVideo,getIap,feedback,jumpOtherApp,getMobileOrderStatus,confirmLogin,updateUserInfo," + "set" + "Params";
    private static boolean login = false;

    /**
     * Message ids handled by InternalHandler; bridge methods only post these ids, and the handler
     * does the work on the view's thread.
     */
    private static final int WHAT_CLOSE_WEB_VIEW = 14;
    private static final int WHAT_GET_USER_INFO = 11;
    private static final int WHAT_GET_DEVICE = 12;
    private static final int WHAT_SUPPORT_FUNCTIONS = 13;
    private static final int WHAT_GET_SMS_NUMBER_SUCCESS = 16;
    private static final int WHAT_NO_ALIPAY_INSTALL = 15;
    private static final int WHAT_IS_UNICOM_FREE_ORDERED = 17;
    private static final int WHAT_GET_SESSION = 18;
    private static final int WHAT_SET_SESSION = 19;
    private final Object mPerfectHolidayJsCallBacksLock = new Object();
    private final Object mCommonJsCallBacksLock = new Object();
    private final Object mShareCallbackLock = new Object();
    private final Object mRefreshTitleCallbackLock = new Object();

    private boolean canShare;
    private boolean mBindMobile;
    private boolean mWechatSign;
    private boolean mStop;
    private boolean showShareMenuAtOnce = false;
    private String mShareTitle;
    private String mShareURL;
    private String mShareIcon;
    private String mLoginJSCallback;
    /** The page that the bridge's calls come from (its threads may not ask getUrl()). */
    private volatile String mPageUrl;
    /**
     * Pending page callback for a file chooser; onActivityResult delivers to it once and then
     * clears it.
     */
    private ValueCallback<Uri> mUploadMessage;
    private WebviewDownloadManager mWebviewDownloadManager;
    /**
     * Set in init only for an Activity context and cleared in destroy; bridge methods read it on
     * the bridge thread and return when it is null or finishing.
     */
    private Activity mActivity;
    private CloseListener mCloseListener;
    private PerfectHolidayJsCallBacks mPerfectHolidayJsCallBacks;
    private CommonJsCallBacks mCommonJsCallBacks;
    private ShareCallback mShareCallback;
    /**
     * Set by JsOperation.login when mBindMobile is true; read when the page calls finish so the
     * activity closes with RESULT_OK.
     */
    public boolean resultOk = false;
    private boolean closeActivity = true;
    private RefreshTitleCallback mRefreshTitleCallback;
    private MppEvent mMppEvent;
    /**
     * Only one download confirmation is shown at a time: a showing dialog is dismissed before a
     * new one is created.
     */
    private CommonExceptionDialog mCommonExceptionDialog;
    /**
     * The no-argument Handler constructor binds to the looper of the constructing thread, so the
     * view must be created on a thread with a looper, normally the main thread.
     */
    private Handler mHandler = new InternalHandler(this);
    private LoginCaptureCallback mLoginCaptureCallback;

    /**
     * Each field arrives URL-encoded; feedback decodes every non-null field and leaves null fields
     * null.
     */
    public static final class FeedBackParameter implements JsonInterface {
        String type; // 问题类型
        String desc; // 问题描述
        String link; // 联系方式
    }

    /**
     * Filled from the page's JSON; showShareMenus URL-decodes each field before storing it on the
     * view.
     */
    public static final class ShareParameter implements JsonInterface {
        public String title;
        public String shareUrl;
        public String shareIcon;
    }

    /**
     * The content arrives URL-encoded and is decoded before it is placed on the clipboard.
     */
    public static final class ClipboardParameter implements JsonInterface {
        public String content;
    }

    /**
     * jumpurl is tried first as an ACTION_VIEW intent; downloadurl is opened in a WebActivity only
     * if that fails or jumpurl is empty.
     */
    public static class OtherAppInfo implements JsonInterface {
        public String jumpurl;
        public String downloadurl;
    }

    /**
     * iapType chooses a reporting branch in getIap ("pay_order", "pay_result" or "pay_enter"); any
     * other value falls through to the payment routes chosen by t.
     */
    public static class IapInfo implements JsonInterface {
        public String iapType; //pay_order,pay_result,pay_enter
        public int p;
        public String pp;
        public String c;//产品号
        public String o;//订单号
        public String t;//支付方式 alipaysdk, wechat, alipay
        public String r;//支付结果（1：成功，0：失败）
        public String sdkData; //sdk的data 字符串
        public String payUrl; //h5 跳到 支付页面的地址
        public String pagename;
        public String actid;
        public String clocation; //活动位置

        public String videoId;
    }

    /**
     * Parsed with JSON.parseObject in previewChannel and handed unchanged to
     * CommonJsCallBacks.previewChannel.
     */
    public static class ChannelInfo {
        public String channelId;
        public String libId;
        public int pre;
    }

    /**
     * Parsed from the page's JSON in jumpPage; an empty url means nothing is opened.
     */
    public static class PageInfo {
        public String url;
    }

    /**
     * Parsed in JsOperation.getTitle and passed to CommonJsCallBacks.refreshTitle.
     */
    public static class TitleInfo {
        public String title;
    }

    /**
     * Both methods receive the page's raw JSON string unparsed and are called on the bridge thread
     * while the view holds mPerfectHolidayJsCallBacksLock.
     */
    public interface PerfectHolidayJsCallBacks {
        void changeVideo(String data);
        void getVotesNum(String data);
    }

    /**
     * For callWxPaySDK and callWxWebview, a true return means the payment was started; getIap
     * reports an order only in that case.
     */
    public interface CommonJsCallBacks {
        void updateUserInfo();
        void previewChannel(ChannelInfo info);
        void refreshTitle(TitleInfo info);
        void callAlipaySDK(String sign);
        boolean callWxPaySDK(IapInfo iapInfo);
        boolean callWxWebview(IapInfo iapInfo);
    }

    public interface ShareCallback {
        void onShare();
    }

    public interface RefreshTitleCallback {
        void onTitle(String title);
    }

    public interface CloseListener {
        void onClose();
    }

    public interface LoginCaptureCallback {
        void onConfirmLogin();
    }

    /** The user info that the page may have: all of it on a trusted page, else its nickname, avatar and sex. */
    private UserInfo userInfoForPage(UserInfo user) {
        // Reads getUrl(), so its callers are the handler and onActivityResult on the view's
        // thread, not bridge methods. The filter copies only three fields into a new UserInfo,
        // leaving the session's own object unchanged.
        return new JsSecurityChecker<UserInfo>(getUrl()).filterUserInfo(new JsSecurityChecker.InfoFilter() {
            @Override
            public Object filter(Object info) {
                UserInfo newInfo = new UserInfo();
                newInfo.nickname = ((UserInfo) info).nickname;
                newInfo.avatar = ((UserInfo) info).avatar;
                newInfo.sex = ((UserInfo) info).sex;
                return newInfo;
            }
        }, user);
    }

    /**
     * Static and holding only a weak reference, so the bridge object the WebView keeps does not
     * keep this view alive; every method first resolves the view and returns quietly if it is
     * gone.
     */
    public static final class JsOperation {
        private Reference<ImgoWebView> mViewRef;

        public JsOperation(ImgoWebView webView) {
            mViewRef = new WeakReference<>(webView);
        }

        @Nullable
        private ImgoWebView getWebView() {
            return mViewRef == null ? null : mViewRef.get();
        }

        @JavascriptInterface
        public void finish() {
            // Closing must happen on the main thread, so this only posts WHAT_CLOSE_WEB_VIEW; the
            // handler then decides between finishing and the CloseListener.
            ImgoWebView webView = getWebView();
            if (null != webView) {
                Activity activity = webView.mActivity;
                if (null != activity && !activity.isFinishing() && null != webView.mHandler) {
                    webView.mHandler.sendEmptyMessage(WHAT_CLOSE_WEB_VIEW);
                }
            }
        }

        @JavascriptInterface
        public void alert(String a) {
        }

        @JavascriptInterface
        public void login(String callback) {
            ImgoWebView webView = getWebView();
            if (null != webView) {
                // Stores the page's function name before starting login; calling the no-argument
                // login() later leaves any name stored here in place.
                webView.mLoginJSCallback = callback;
                login();
            }
        }

        @JavascriptInterface
        public void login() {
            ImgoWebView webView = getWebView();
            if (null != webView) {
                Activity activity = webView.mActivity;
                if (null != activity && !activity.isFinishing()) {
                    // With mBindMobile true, no login screen opens: the result is set now and
                    // resultOk makes a later finish() keep it. Otherwise the login screen starts
                    // for REQUEST_LOGIN and its result returns through the host's
                    // onActivityResult.
                    if (webView.mBindMobile) {
                        webView.resultOk = true;
                        activity.setResult(Activity.RESULT_OK);
                    } else {
                        CommonUtil.showActivityForResult(activity, MeLoginActivity.class, REQUEST_LOGIN);
                    }
                }
            }
        }

        @JavascriptInterface
        public void getUserInfo(String callback) {
            ImgoWebView webView = getWebView();
            if (null != webView) {
                Activity activity = webView.mActivity;
                if (null != activity && !activity.isFinishing() && null != webView.mHandler) {
                    // Only the callback name crosses threads; the handler builds the user info
                    // because userInfoForPage needs getUrl() on the view's thread.
                    Message msg = webView.mHandler.obtainMessage(WHAT_GET_USER_INFO);
                    msg.obj = callback;
                    webView.mHandler.sendMessage(msg);
                }
            }
        }

        @JavascriptInterface
        public void getDeviceInfo(String callback) {
            ImgoWebView webView = getWebView();
            if (null != webView) {
                Activity activity = webView.mActivity;
                if (null != activity && !activity.isFinishing() && null != webView.mHandler) {
                    Message msg = webView.mHandler.obtainMessage(WHAT_GET_DEVICE);
                    msg.obj = callback;
                    webView.mHandler.sendMessage(msg);
                }
            }
        }
        
        @JavascriptInterface
        public void supportFunctions(String callback) {
            ImgoWebView webView = getWebView();
            if (null != webView) {
                Activity activity = webView.mActivity;
                if (null != activity && !activity.isFinishing() && null != webView.mHandler) {
                    // The handler answers by calling the page's function with the
                    // JAVA_SCRIPT_INTERFACE list.
                    Message msg = webView.mHandler.obtainMessage(WHAT_SUPPORT_FUNCTIONS);
                    msg.obj = callback;
                    webView.mHandler.sendMessage(msg);
                }
            }
        }
        
        @JavascriptInterface
        public void sendToClipboard(String json) {
            if (!TextUtils.isEmpty(json)) {
                ClipboardParameter param = null;
                try {
                    // Parse errors are printed and leave param null, so invalid JSON copies
                    // nothing.
                    param = JsonUtil.jsonStringToObject(json, ClipboardParameter.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (null != param) {
                    ImgoWebView webView = getWebView();
                    // Trust is checked against mPageUrl because getUrl() cannot be called on the
                    // bridge thread; pages that are not trusted cannot write the clipboard.
                    if (null != webView && new JsSecurityChecker<Object>(webView.mPageUrl).isTrusted()) {
                        Activity activity = webView.mActivity;
                        if (null != activity && !activity.isFinishing()) {
                            ClipboardManager clipboardMgr = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("simple text", URLDecoder.decode(param.content));
                            clipboardMgr.setPrimaryClip(clip);
                        }
                    }
                }
            }
        }

        @JavascriptInterface
        public void showShareMenus(String json) {
            if (!TextUtils.isEmpty(json)) {
                ShareParameter param = null;
                try {
                    param = JsonUtil.jsonStringToObject(json, ShareParameter.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (null != param) {
                    ImgoWebView webView = getWebView();
                    if (null != webView) {
                        Activity activity = webView.mActivity;
                        if (null != activity && !activity.isFinishing()) {
                            // Share data is stored on the view for the host's getters; canShare
                            // turns true even when no callback fires.
                            webView.canShare = true;
                            webView.mShareTitle = CatchHandler.URLDecoder_decode(param.title);
                            webView.mShareURL = CatchHandler.URLDecoder_decode(param.shareUrl);
                            webView.mShareIcon = CatchHandler.URLDecoder_decode(param.shareIcon);
                            synchronized (webView.mShareCallbackLock) {
                                if (webView.showShareMenuAtOnce && null != webView.mShareCallback) {
                                    webView.mShareCallback.onShare();
                                }
                            }
                        }
                    }
                }
            }
        }

        @JavascriptInterface
        public void changeVideo(String json) {
            ImgoWebView webView = getWebView();
            if (null != webView) {
                Activity activity = webView.mActivity;
                if (null != activity && !activity.isFinishing()) {
                    synchronized (webView.mPerfectHolidayJsCallBacksLock) {
                        if (null != webView.mPerfectHolidayJsCallBacks) {
                            // The page's JSON is forwarded unparsed; nothing happens when no
                            // PerfectHolidayJsCallBacks is set.
                            webView.mPerfectHolidayJsCallBacks.changeVideo(json);
                        }
                    }
                }
            }
        }

        @JavascriptInterface
        public void getVotesNum(String json) {
            ImgoWebView webView = getWebView();
            if (null != webView) {
                Activity activity = webView.mActivity;
                if (null != activity && !activity.isFinishing()) {
                    synchronized (webView.mPerfectHolidayJsCallBacksLock) {
                        if (null != webView.mPerfectHolidayJsCallBacks) {
                            webView.mPerfectHolidayJsCallBacks.getVotesNum(json);
                        }
                    }
                }
            }
        }

        @JavascriptInterface
        public void jumpOtherApp(String json) {
            OtherAppInfo otherAppInfo = null;
            try {
                otherAppInfo = JsonUtil.jsonStringToObject(json, OtherAppInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (null != otherAppInfo) {
                ImgoWebView webView = getWebView();
                if (null != webView) {
                    Activity activity = webView.mActivity;
                    if (null != activity && !activity.isFinishing())  {
                        boolean open = false;
                        if (!TextUtils.isEmpty(otherAppInfo.jumpurl)) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(otherAppInfo.jumpurl));
                                activity.startActivity(intent);
                                open = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (!open && !TextUtils.isEmpty(otherAppInfo.downloadurl)) {
                            WebActivity.openWeb(activity, otherAppInfo.downloadurl);
                        }
                    }
                }
            }
        }
        
        @JavascriptInterface
        public void jumpPage(String json) {
            PageInfo pageInfo = null;
            try {
                pageInfo = JSON.parseObject(json, PageInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (null != pageInfo) {
                if (!TextUtils.isEmpty(pageInfo.url)) {
                    ImgoWebView webView = getWebView();
                    if (null != webView) {
                        Activity activity = webView.mActivity;
                        if (null != activity && !activity.isFinishing()) {
                            // The page opens in a new WebActivity for REQUEST_CODE_JUMP, so a
                            // setParams call in that child reaches this page through
                            // handleActivityResultJump.
                            WebActivity.openWebForResult(activity, pageInfo.url, REQUEST_CODE_JUMP);
                        }
                    }
                }
            }
        }

        @JavascriptInterface
        public void getTitle(String json) {
            TitleInfo pageInfo = null;
            try {
                pageInfo = JSON.parseObject(json, TitleInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (null != pageInfo) {
                ImgoWebView webView = getWebView();
                if (null != webView) {
                    Activity activity = webView.mActivity;
                    if (null != activity && !activity.isFinishing()) {
                        synchronized (webView.mCommonJsCallBacksLock) {
                            if (null != webView.mCommonJsCallBacks) {
                                // Runs the host callback on the bridge thread while holding
                                // mCommonJsCallBacksLock.
                                webView.mCommonJsCallBacks.refreshTitle(pageInfo);
                            }
                        }
                    }
                }
            }
        }

        @JavascriptInterface
        public void previewChannel(String json) {
            ChannelInfo channelInfo = null;
            try {
                channelInfo = JSON.parseObject(json, ChannelInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != channelInfo) {
                ImgoWebView webView = getWebView();
                if (null != webView) {
                    Activity activity = webView.mActivity;
                    if (null != activity && !activity.isFinishing()) {
                        synchronized (webView.mCommonJsCallBacksLock) {
                            if (null != webView.mCommonJsCallBacks) {
                                webView.mCommonJsCallBacks.previewChannel(channelInfo);
                            }
                        }
                    }
                }
            }
        }

        @JavascriptInterface
        public void getIap(String json) {
            IapInfo iapInfo = null;
            try {
                iapInfo = JsonUtil.jsonStringToObject(json, IapInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (null != iapInfo) {
                ImgoWebView webView = getWebView();
                if (null != webView) {
                    Activity activity = webView.mActivity;
                    if (null != activity && !activity.isFinishing()) {
                        // The MppEvent static setters cache the activity fields before any branch
                        // runs; setActCache receives payUrl even when it is null, while the other
                        // three are only set when non-empty.
                        MppEvent.setActCache(iapInfo.payUrl);
                        // 活动 页面名
                        if(!TextUtils.isEmpty(iapInfo.pagename)){
                            MppEvent.setAct_pagename(iapInfo.pagename);
                        }
                        // 活动activity_id
                        if(!TextUtils.isEmpty(iapInfo.actid)){
                            MppEvent.setAct_actid(iapInfo.actid);
                        }
                        // 活动位置
                        if(!TextUtils.isEmpty(iapInfo.clocation)){
                            MppEvent.setAct_clocation(iapInfo.clocation);
                        }
                        try {
                            // "pay_order" reports an order with the last argument "0";
                            // "pay_result" reports r and sets RESULT_OK only when r is "1";
                            // "pay_enter" reports a VIP page entry named by pagename.
                            if(TextUtils.equals("pay_order", iapInfo.iapType)){
                                // 下单
                                webView.mMppEvent.sendMppOrderData(Constants.YF_OPEN,AppBaseInfoUtil.getUUId(),AppBaseInfoUtil.getChannel(),
                                        iapInfo.p, iapInfo.pp, iapInfo.c, iapInfo.o, "0");
                            } else if(TextUtils.equals("pay_result", iapInfo.iapType)){
                                // 支付结果
                                webView.mMppEvent.sendMppResuleData(Constants.YF_OPEN,AppBaseInfoUtil.getUUId(),AppBaseInfoUtil.getChannel(), iapInfo.r);
                                // 设置支付结果(1：成功，0：失败)
                                if(TextUtils.equals("1", iapInfo.r)){
                                    activity.setResult(Activity.RESULT_OK);
                                }
                            } else if(TextUtils.equals("pay_enter", iapInfo.iapType)){
                                // 支付 进入 页面名
                                webView.mMppEvent.sendMppOpenVipData(Constants.YF_OPEN,AppBaseInfoUtil.getUUId(),AppBaseInfoUtil.getChannel(), iapInfo.pagename, "", "", "", "", "", "", "vip", "0", "", "");
                            } else {
                                // When iapType matches none of the three, t picks the payment
                                // route: "alipaysdk" and "wechat" go to host callbacks, "alipay"
                                // goes through a URL, and an empty t falls to the final else.
                                String via = iapInfo.t;
                                if(!TextUtils.isEmpty(via)){
                                    if(TextUtils.equals("alipaysdk", via)){
                                        if(!TextUtils.isEmpty(iapInfo.sdkData) && null != webView.mCommonJsCallBacks){
                                            webView.mCommonJsCallBacks.callAlipaySDK(iapInfo.sdkData);
                                            webView.mMppEvent.sendMppOrderData(Constants.YF_OPEN,AppBaseInfoUtil.getUUId(),AppBaseInfoUtil.getChannel(),
                                                    iapInfo.p, iapInfo.pp, iapInfo.c, iapInfo.o, "0");
                                        }
                                    } else if (TextUtils.equals("wechat", via)) {
                                        // With sdkData the host's SDK path is used; otherwise
                                        // payUrl goes to callWxWebview, and on success mWechatSign
                                        // makes the next onResume clear the page's sign check and
                                        // reload.
                                        if (!TextUtils.isEmpty(iapInfo.sdkData)) {
                                            if (null != webView.mCommonJsCallBacks
                                                    && webView.mCommonJsCallBacks.callWxPaySDK(iapInfo)) {
                                                webView.mMppEvent.sendMppOrderData(Constants.YF_OPEN,AppBaseInfoUtil.getUUId(),AppBaseInfoUtil.getChannel(),
                                                        iapInfo.p, iapInfo.pp, iapInfo.c, iapInfo.o, "0");
                                            }
                                        } else if (!TextUtils.isEmpty(iapInfo.payUrl) && null != webView.mCommonJsCallBacks) {
                                            if (webView.mCommonJsCallBacks.callWxWebview(iapInfo)) {
                                                webView.mWechatSign = true;
                                                webView.mMppEvent.sendMppOrderData(Constants.YF_OPEN,AppBaseInfoUtil.getUUId(),AppBaseInfoUtil.getChannel(),
                                                        iapInfo.p, iapInfo.pp, iapInfo.c, iapInfo.o, "0");
                                            }
                                        }
                                    } else if(TextUtils.equals("alipay", via)){

                                        // If the package checked here is missing, the handler
                                        // shows a toast and reloads the page instead of opening a
                                        // payment URL.
                                        if(!AppBaseInfoUtil.isAppInstalled("com.eg.android.AlipayGphone")){
                                            if (null != webView.mHandler) {
                                                webView.mHandler.sendEmptyMessage(WHAT_NO_ALIPAY_INSTALL);
                                            }
                                        } else {
                                            // The words "success" and "fail" are unchanged by
                                            // URL-encoding, so a payUrl of exactly one of them
                                            // broadcasts a result; anything else is prefixed and
                                            // opened. A null payUrl throws here and is caught by
                                            // the surrounding try.
                                            String data = URLEncoder.encode(iapInfo.payUrl,"utf-8");
                                            
                                            LogUtil.e(TAG, "JSON(" + data + ")");
                                            if(!TextUtils.isEmpty(data)){
                                                if (TextUtils.equals("success", data)) {
                                                    webView.sendBroadcastPayResult(0, iapInfo.o, false);
                                                } else if (TextUtils.equals("fail", data)) {
                                                    webView.sendBroadcastPayResult(-1, iapInfo.o, false);
                                                } else {
                                                    data = ALIPAY_PRE_URL + data;
                                                    WebActivity.openWeb(activity, data);
                                                    webView.mMppEvent.sendMppOrderData(Constants.YF_OPEN,AppBaseInfoUtil.getUUId(),AppBaseInfoUtil.getChannel(),
                                                            iapInfo.p, iapInfo.pp, iapInfo.c, iapInfo.o, "0");
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // With no t, payUrl opens for REQUEST_PAY, whose RESULT_OK
                                    // reloads this page; without payUrl, sdkData goes to
                                    // callAlipaySDK.
                                    if (!TextUtils.isEmpty(iapInfo.payUrl)) {
                                        WebActivity.openWebForResult(activity, iapInfo.payUrl, REQUEST_PAY);
                                        webView.mMppEvent.sendMppOpenVipData(Constants.YF_OPEN, AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(), "ACT_D", "", "", "", "", "", "", "vip", "0", "", "");
                                    } else if(!TextUtils.isEmpty(iapInfo.sdkData) && null != webView.mCommonJsCallBacks){
                                        webView.mCommonJsCallBacks.callAlipaySDK(iapInfo.sdkData);
                                        webView.mMppEvent.sendMppOrderData(Constants.YF_OPEN, AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(),
                                                iapInfo.p, iapInfo.pp, iapInfo.c, iapInfo.o, "0");
                                    }
                                }
                            }

                        } catch (Exception e) {
                            // Any exception from reporting or dispatch is printed here, so it
                            // never propagates back to the bridge thread.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        @JavascriptInterface
        public void getMobileOrderStatus(String params[]) {
            IapInfo iapInfo = null;
            if (null != params && params.length > 0) {
                try {
                    // Only the first array element is parsed; an empty or null array reports
                    // nothing.
                    iapInfo = JSON.parseObject(params[0], IapInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (null != iapInfo) {
                ImgoWebView webView = getWebView();
                if (null != webView) {
                    Activity activity = webView.mActivity;
                    if (null != activity && !activity.isFinishing()) {
                        // Same order report as "pay_order" in getIap, but with the last argument
                        // "1" instead of "0".
                        webView.mMppEvent.sendMppOrderData(Constants.YF_OPEN,AppBaseInfoUtil.getUUId(),AppBaseInfoUtil.getChannel(),
                                iapInfo.p, iapInfo.pp, iapInfo.c, iapInfo.o, "1");
                    }
                }
            }
        }

        @JavascriptInterface
        public void feedback(String json) {
            FeedBackParameter param = null;
            try {
                param = JsonUtil.jsonStringToObject(json, FeedBackParameter.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (null != param) {
                ImgoWebView webView = getWebView();
                if (null != webView) {
                    Activity activity = webView.mActivity;
                    if (null != activity && !activity.isFinishing()) {
                        // Each non-null field is URL-decoded; null fields stay null in the report.
                        ReportParamsData reportParamsData = webView.createReportParamsData(null == param.type ? null : URLDecoder.decode(param.type) , null == param.desc ? null : URLDecoder.decode(param.desc),
                                null == param.link ? null : URLDecoder.decode(param.link));
                        ImgoLog.report(activity, reportParamsData);
                    }
                }
            }
        }

        @JavascriptInterface
        public void confirmLogin() {
            ImgoWebView webView = getWebView();
            if (null != webView) {
                Activity activity = webView.mActivity;
                if (null != activity && !activity.isFinishing()) {
                    if (null != webView.mLoginCaptureCallback) {
                        webView.mLoginCaptureCallback.onConfirmLogin();
                    }
                }
            }
        }
        
        @JavascriptInterface
        public void updateUserInfo() {
            ImgoWebView webView = getWebView();
            if (null != webView) {
                // Unlike most bridge methods this one does not check the activity, so the callback
                // runs even while the activity is finishing.
                synchronized (webView.mCommonJsCallBacksLock) {
                    if (null != webView.mCommonJsCallBacks) {
                        webView.mCommonJsCallBacks.updateUserInfo();
                    }
                }
            }
        }

        @JavascriptInterface
        public void isUnicomFreeOrdered(final String callback) {
            final ImgoWebView view = getWebView();
            if (null != view) {
                final Activity act = view.mActivity;
                if (null != act && !act.isFinishing()) {
                    // The order query answers asynchronously; the result is posted to the handler
                    // with arg1 1 or 0, an empty OrderQueryRep in place of null so the handler can
                    // always call its getters, and the callback name in the message data.
                    UnicomTrafficFreeManager.syncOrder("", new UnicomTrafficFreeManager.OrderQueryCallBack() {
                        @Override
                        public void done(OrderQueryRep rep, boolean is) {
                            if (null != view.mHandler) {
                                Message msg = view.mHandler.obtainMessage(WHAT_IS_UNICOM_FREE_ORDERED);
                                msg.arg1 = is ? 1 : 0;
                                msg.obj = (null == rep ? new OrderQueryRep() : rep);
                                msg.getData().putString("callback", callback);
                                view.mHandler.sendMessage(msg);
                            }
                        }
                    });
                }
            }
        }

        @JavascriptInterface
        public void getSMSCode(String json) {
            String phoneNumber = null;
            try {
                JSONObject jsonObject = new JSONObject(json);
                // getString throws when "phone" is missing; the catch leaves phoneNumber null, so
                // no code is requested.
                phoneNumber = jsonObject.getString("phone");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(phoneNumber)) {
                UnicomTrafficFreeManager.getSMSCode(phoneNumber);
            }
        }

        @JavascriptInterface
        public void getSMSNumber(String json) {
            if (!TextUtils.isEmpty(json)) {
                String phone = null;
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    phone = jsonObject.getString("phone");
                    // Both "phone" and "code" are required; if either is missing or empty the
                    // method returns before any request.
                    code = jsonObject.getString("code");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                    return;
                }

                final ImgoWebView view = getWebView();
                if (null != view) {
                    final Activity act = view.mActivity;
                    if (null != act && !act.isFinishing()) {
                        UnicomTrafficFreeManager.getSMSNumber(phone, code, new UnicomTrafficFreeManager.SMSNumberCallBack() {
                            @Override
                            public void onSuccess() {
                                if (null != view.mHandler) {
                                    // Success runs UnionTrafficFree.showBindSuccView() in the page
                                    // through the handler.
                                    view.mHandler.sendEmptyMessage(WHAT_GET_SMS_NUMBER_SUCCESS);
                                }
                            }

                            @Override
                            public void onFailed(final String errorCode, final String errorDesc) {
                                if (null != view.mHandler) {
                                    view.mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            String desc;
                                            // errorCode "0" shows the check-phone-and-code
                                            // message, a non-empty errorDesc is shown as is, and
                                            // anything else shows the undefined-failure text, each
                                            // inside the bind-failed message. The Runnable is
                                            // posted so the toast is shown on the handler's
                                            // thread.
                                            if (TextUtils.equals(errorCode, "0")) {
                                                desc = act.getString(R.string.traffic_free_check_phone_and_code);
                                            } else if (!TextUtils.isEmpty(errorDesc)) {
                                                desc = errorDesc;
                                            } else {
                                                desc = act.getString(R.string.traffic_free_bind_phone_failed_undefined);
                                            }

                                            ToastUtil.showToastShort(
                                                    act.getString(R.string.traffic_free_bind_phone_failed, desc));
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }
        }

        /**
         * Get phone and its' key.
         * @param callback
         */
        @JavascriptInterface
        public void getSession(String callback) {
            ImgoWebView view = getWebView();
            if (null != view) {
                Activity act = view.mActivity;
                if (null != act && !act.isFinishing() && null != view.mHandler) {
                    Message msg = view.mHandler.obtainMessage(ImgoWebView.WHAT_GET_SESSION);
                    // The callback name travels in the message data; the handler reads the stored
                    // phone info and calls it.
                    msg.getData().putString("callback", callback);
                    view.mHandler.sendMessage(msg);
                }
            }
        }

        /**
         * Set phone and its' key to native
         * @param json
         */
        @JavascriptInterface
        public void setSession(String json) {
            ImgoWebView view = getWebView();
            if (null != view) {
                Activity act = view.mActivity;
                if (null != act && !act.isFinishing() && null != view.mHandler) {
                    Message msg = view.mHandler.obtainMessage(ImgoWebView.WHAT_SET_SESSION);
                    // The raw JSON is parsed on the handler thread, where invalid input ends that
                    // case without saving anything.
                    msg.obj = json;
                    view.mHandler.sendMessage(msg);
                }
            }
        }
        
        @JavascriptInterface
        public void setParams(String json) {
            JSCallbackParams params = null;
            try {
                JSONObject obj = new JSONObject(json);
                // "data" is required: without it params stays null and nothing is posted. params
                // is created before "close" is read, so {"data":"x"} alone still posts params with
                // close false, because getBoolean's exception is caught after the object exists.
                String data = obj.getString("data");
                params = new JSCallbackParams();
                params.data = data;
                params.close = obj.getBoolean("close");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (null != params) {
                ImgoWebView view = getWebView();
                if (null != view) {
                    Activity act = view.mActivity;
                    if (null != act && !act.isFinishing() && null != view.mHandler) {
                        Message msg = view.mHandler.obtainMessage(ImgoWebView.MSG_JSCALLBACK_SETPARAMS);
                        msg.obj = params;
                        view.mHandler.sendMessage(msg);
                    }
                }
            }
        }
    }

    DownloadListener mDownloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(final String url, final String userAgent,
                final String contentDisposition, final String mimetype,
                final long contentLength) {

            // The confirmation dialog is only shown while a live activity hosts the view;
            // otherwise the download request is ignored.
            if (null != mActivity && !mActivity.isFinishing()) {
                if (null != mCommonExceptionDialog && mCommonExceptionDialog.isShowing()) {
                    mCommonExceptionDialog.dismiss();
                }

                mCommonExceptionDialog = new CommonExceptionDialog(mActivity);
                mCommonExceptionDialog.setExceptionTitle(mActivity.getString(R.string.confirm_download))
                        .setLeftButton(R.string.reboot_app_dlg_btn_cancel)
                        .setRightButton(R.string.reboot_app_dlg_btn_ok)
                        .setRightButtonTextBold(true)
                        .setDialogCanceledOnTouchOutside(true)
                        .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener(mCommonExceptionDialog) {
                            @Override
                            public void onRightButtonClicked() {
                                super.onRightButtonClicked();
                                // openVideoOnDownloadStart handles the URL and returns true in
                                // some cases; only otherwise does startDownload run, and its
                                // failure shows a toast instead of crashing.
                                if (!mWebviewDownloadManager.openVideoOnDownloadStart(mActivity, url, contentDisposition, mimetype)) {
                                    try {
                                        mWebviewDownloadManager.startDownload(mActivity, ImgoWebView.this, url, userAgent, contentDisposition,
                                                mimetype, contentLength);
                                    } catch (Exception e) {
                                        ToastUtil.showToastShort(R.string.download_exception);
                                    }
                                }
                            }

                            @Override
                            public void onLeftButtonClicked() {
                                super.onLeftButtonClicked();
                                // Declining the download finishes the hosting activity, not just
                                // the dialog.
                                mActivity.finish();
                            }
                        });
                mCommonExceptionDialog.build();
            }
        }
    };

    /**
     * Carries setParams data between activities: toBundle and create convert both ways under fixed
     * keys, and each returns null for null input.
     */
    private static final class JSCallbackParams {
        @Nullable
        public String data;
        public boolean close;
        private static final String KEY_CLOSE = "key_close";
        private static final String KEY_DATA = "key_data";
        public static @Nullable Bundle toBundle(@Nullable JSCallbackParams params) {
            Bundle bundle = null;
            if (null != params) {
                bundle = new Bundle();
                bundle.putString(KEY_DATA, params.data);
                bundle.putBoolean(KEY_CLOSE, params.close);
            }
            return bundle;
        }

        public static @Nullable JSCallbackParams create(@Nullable Bundle bundle) {
            JSCallbackParams params = null;
            if (null != bundle) {
                params = new JSCallbackParams();
                params.data = bundle.getString(KEY_DATA);
                // getBoolean returns false when the key is missing, so a bundle without KEY_CLOSE
                // reads as close false.
                params.close = bundle.getBoolean(KEY_CLOSE);
            }
            return params;
        }
    }

    private static class InternalHandler extends Handler {
        private WeakReference<ImgoWebView> mViewRef;

        public InternalHandler(ImgoWebView view) {
            mViewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the view has been collected are dropped without any
            // action.
            ImgoWebView view = mViewRef == null ? null : mViewRef.get();
            if (null != view) {
                switch (msg.what) {
                    case ImgoWebView.WHAT_GET_USER_INFO: {
                        // Stays "" when there is no user, so the page callback receives an empty
                        // quoted string.
                        String userInfoStr = "";
                        UserInfo user = view.userInfoForPage(SessionManager.getInstance().getUserInfo());
                        if (null != user) {
                            userInfoStr = JSON.toJSONString(user);
                        }
                        // user info carries the ticket, so only its size is logged
                        LogUtil.d(ImgoWebView.class, new StringBuilder().append("userInfoStr length=").append(userInfoStr.length()).toString());
                        view.loadUrl(new StringBuilder().append("javascript:").append(msg.obj.toString()).append("(").append(JSONObject.quote(userInfoStr)).append(");").toString());
                        break;
                    }
                    case ImgoWebView.WHAT_GET_DEVICE: {
                        // JsSecurityChecker filters this map for the current URL before it is
                        // serialised; idfa is always empty, and the JSON is passed inside single
                        // quotes as one string argument.
                        Map<String, String> map = new HashMap<>();
                        map.put("device", AppBaseInfoUtil.getModel());
                        map.put("osVersion", AppBaseInfoUtil.getOsVersion());
                        map.put("appVersion", AppBaseInfoUtil.getVersionName());
                        map.put("ticket", AppBaseInfoUtil.getTicket());
                        map.put("osType", "android");
                        map.put("channel", AppBaseInfoUtil.getChannel());
                        map.put("imei",AppBaseInfoUtil.getImei());
                        map.put("android_id",AppBaseInfoUtil.getAndroidId());
                        map.put("mac",AppBaseInfoUtil.getMacAddress());
                        map.put("cid", AppBaseInfoUtil.getPushCid());
                        map.put("idfa", "");
                        view.loadUrl("javascript:" + msg.obj
                                + "('" + JSON.toJSONString(new JsSecurityChecker<Map<String, String>>(view.getUrl()).filterDeviceInfo(map)) + "');");
                        break;
                    }
                    case ImgoWebView.WHAT_CLOSE_WEB_VIEW:
                        LogUtil.d(ImgoWebView.class, "closeActivity=" + view.closeActivity);
                        // Finishes with RESULT_OK when resultOk was set by login() in bind-mobile
                        // mode; with closeActivity false the CloseListener, if any, handles
                        // closing instead.
                        if (view.closeActivity) {
                            if (view.mActivity != null && !view.mActivity.isFinishing()) {
                                if (view.resultOk) {
                                    view.mActivity.setResult(Activity.RESULT_OK);
                                }
                                view.mActivity.finish();
                            }
                        } else if (null != view.mCloseListener) {
                            view.mCloseListener.onClose();
                        }
                        break;
                    case ImgoWebView.WHAT_GET_SMS_NUMBER_SUCCESS:
                        view.loadUrl("javascript:UnionTrafficFree.showBindSuccView();");
                        break;
                    case ImgoWebView.WHAT_NO_ALIPAY_INSTALL:
                        // The reload lets the page show its state again after the payment attempt
                        // could not start.
                        ToastUtil.showToastLong(R.string.no_alipay_remind);
                        view.reload();
                        break;
                    case ImgoWebView.WHAT_IS_UNICOM_FREE_ORDERED:
                        String callback = msg.getData().getString("callback");
                        OrderQueryRep rep = (OrderQueryRep) msg.obj;
                        // Built by concatenation, for example
                        // {"isOrder":"1","ordertime":"T1","canchltime":"T2","endtime":"T3"}; a
                        // null getter value appears as the text "null".
                        String params = "{\"isOrder\":\"" + msg.arg1 +
                                "\",\"ordertime\":\"" + rep.getOrdertime() +
                                "\",\"canchltime\":\"" + rep.getCanceltime() +
                                "\",\"endtime\":\"" + rep.getEndtime() + "\"}";
                        view.loadUrl(new StringBuilder().append("javascript:").append(callback).append("('").append(params).append("');").toString());
                        break;
                    case ImgoWebView.WHAT_SUPPORT_FUNCTIONS:
                        view.loadUrl("javascript:" + msg.obj +
                                "('" + JAVA_SCRIPT_INTERFACE + "');");
                        break;
                    case ImgoWebView.WHAT_GET_SESSION:
                        UnicomPhoneInfo info22 = UnicomTrafficFreeManager.readPhoneInfo();
                        String phone = null;
                        String code = null;
                        // With no saved phone info both values stay null and the page receives
                        // {"phone":"null","code":"null"}.
                        if (null != info22) {
                            phone = info22.phone;
                            code = info22.deviceId;
                        }
                        String params2 = "{\"phone\":\"" + phone
                                + "\",\"code\":\"" + code + "\"}";
                        String callback2 = msg.getData().getString("callback");
                        view.loadUrl(new StringBuilder().append("javascript:").append(callback2).append("('").append(params2).append("');").toString());
                        break;
                    case ImgoWebView.WHAT_SET_SESSION:
                        UnicomPhoneInfo info = new UnicomPhoneInfo();
                        String params3 = (String) msg.obj;
                        try {
                            JSONObject jsonObject = new JSONObject(params3);
                            // optString yields "" for missing keys; invalid JSON leaves the case
                            // without saving.
                            info.phone = jsonObject.optString("phone");
                            info.deviceId = jsonObject.optString("code");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            break;
                        }

                        UnicomTrafficFreeManager.savePhoneInfo(info);
                        // Saving comes first so the order query that follows uses the new phone
                        // info; no callback is passed, so the page is not told the result.
                        UnicomTrafficFreeManager.syncOrder("", null);
                        break;
                    case ImgoWebView.MSG_JSCALLBACK_SETPARAMS: {
                        JSCallbackParams params4 = (JSCallbackParams) msg.obj;
                        if (null != params4) {
                            Activity activity = view.mActivity;
                            if (null != activity && !activity.isFinishing()) {
                                Bundle b = JSCallbackParams.toBundle(params4);
                                if (null != b) {
                                    // The activity's own launch intent, or a new one, carries the
                                    // bundle as result data; setResult runs before finish so the
                                    // parent's onActivityResult receives it with RESULT_OK.
                                    Intent i = activity.getIntent();
                                    if (null == i) {
                                        i = new Intent();
                                    }
                                    i.putExtra(ImgoWebView.EXTRA_JSCB_SETPARAMS, b);
                                    activity.setResult(Activity.RESULT_OK, i);
                                }
                                if (params4.close) {
                                    activity.finish();
                                }
                            }
                        }
                        break;
                    }
                    default:
                        // Unknown ids go to the base Handler, which does nothing with them.
                        super.handleMessage(msg);
                        break;
                }
            }
        }
    }

    /**
     * Shared key between the child's result intent, written by the handler, and
     * handleActivityResultJump, which reads it in the parent.
     */
    private static final String EXTRA_JSCB_SETPARAMS = "extra_jscb_setparams";
}
