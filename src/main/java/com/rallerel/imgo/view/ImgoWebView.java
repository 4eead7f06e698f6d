package com.rallerel.imgo.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.R;
import com.rallerel.imgo.activity.ExtraInfoHolder;
import com.rallerel.imgo.activity.LiveConcertActivity;
import com.rallerel.imgo.activity.LivePerfectHolidayActivity;
import com.rallerel.imgo.activity.LoginActivity;
import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.cyvenor.ui.browser.WebActivity;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.h5.JsSecurityChecker;
import com.rallerel.imgo.net.entity.UserData.UserInfo;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.StorageUtils3;
import com.rallerel.imgo.util.ToastUtils;

import java.net.URLDecoder;

@SuppressWarnings("deprecation")
public class ImgoWebView extends WebView {
    /**
     * Message codes the bridge posts to mHandler. WebMessageHandler switches on its own private
     * copies, so each value here must stay equal to the one there.
     */
    private static final int WHAT_GET_USER_INFO = 11;
    private static final int WHAT_GET_DEVICE = 12;
    private static final int WHAT_SUPPORT_FUNCTIONS = 13;
    private static final int WHAT_CLOSE_WEB_VIEW = 14;

    /**
     * All three constructors end in init, so a view built in code or inflated from XML gets the
     * same settings, clients and bridge.
     */
    public ImgoWebView(Context context) {
        super(context);
        init(context);
    }

    public ImgoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImgoWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void init(Context context) {
        WebSettings s = this.getSettings();

        s.setDefaultTextEncodingName("UTF-8");
        s.setSupportZoom(true);
        s.setBuiltInZoomControls(true);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getSettings().setDisplayZoomControls(false);
        }
        // Overview mode together with a wide viewport fits wide pages to the screen width when
        // they load.
        s.setLoadWithOverviewMode(true);
        s.setUseWideViewPort(true);
        // With multiple windows on, target=_blank links and window.open reach onCreateWindow below
        // instead of replacing the current page.
        s.setSupportMultipleWindows(true);
        s.setJavaScriptEnabled(true);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // mActivity stays null for any other context. The players, login, downloads and child
        // windows below then do nothing.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }

        // Below API 17 a page could reach any public method of the bridge by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.addJavascriptInterface(new JsOperation(this), "client");
        }
        // The app version is appended to the stock user agent as " ImgoTV-aPhone/" plus the
        // version, so pages can tell they are running inside the app.
        getSettings().setUserAgentString(getSettings().getUserAgentString() + " ImgoTV-aPhone/" + DeviceInfo.getAppVersion());

        // CookieManager is process-wide, so this turns cookies on for every WebView in the app,
        // not just this one.
        CookieManager.getInstance().setAcceptCookie(true);
        setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.logDebug("hjs", "onPageStarted:" + url);
                // Set when a load starts, so pageUrl already names the new page while it is still
                // loading.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Logger.logDebug("hjs", "onReceivedError:" + failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.logDebug("hjs", "shouldOverrideUrlLoading:" + url);
                // Null or blank URLs are swallowed, and so is a URL that loadCustomScheme took
                // over. Anything else gets the default handling.
                return url == null || url.trim().equals("") || loadCustomScheme(url) ? true :
                        super.shouldOverrideUrlLoading(view, url);
            }
        });

        setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                if (StorageUtils3.isExternalStorageMounted()) {
                    String fileName = url.substring(url.lastIndexOf("/") + 1);

                    if (!TextUtils.isEmpty(fileName)
                            && mActivity != null
                            && !mActivity.isFinishing()) {
                        try {
                            DownloadManager manager = (DownloadManager) mActivity
                                    .getSystemService(Context.DOWNLOAD_SERVICE);
                            Uri uri = Uri.parse(url);
                            DownloadManager.Request request = new DownloadManager.Request(uri);
                            request.setMimeType(mimetype);
                            // The file is saved in the public Downloads directory under that name,
                            // over Wi-Fi or mobile data.
                            request.setDestinationInExternalPublicDir(
                                    Environment.DIRECTORY_DOWNLOADS, fileName);
                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                                    | DownloadManager.Request.NETWORK_MOBILE);
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            // The enqueued id is added to ImgoApplication's notify ids. Any
                            // exception is only logged, and then no toast is shown.
                            Long id = manager.enqueue(request);
                            ImgoApplication.getNotifyIds().add(id);
                            ToastUtils.showToast(R.string.start_download);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // A new window is served by a bare child WebView. The child is added inside this
                // view and handed back through the transport message, which must be sent for the
                // page to receive it.
                if (mActivity != null && !mActivity.isFinishing()) {
                    WebView newWebView = new WebView(mActivity);
                    view.addView(newWebView);
                    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                    transport.setWebView(newWebView);
                    resultMsg.sendToTarget();
                    // The child's client hands each link it is asked to follow to ACTION_VIEW and
                    // cancels it, so that link opens outside the app.
                    newWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            if (mActivity != null) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                mActivity.startActivity(intent);
                            }
                            return true;
                        }
                    });
                    return true;
                }
                // Without a live activity the window is declined, and the page receives no new
                // window.
                return false;
            }
        });
    }

    Activity mActivity;
    /**
     * 分享相关
     */
    String shareTitle, shareUrl, shareIcon;
    /**
     * Set true by a complete showShareMenus call. Nothing here resets it, so it stays true for
     * later pages in this view.
     */
    boolean canShare;
    /**
     * 登录回调
     */
    String loginCallBack;
    /** The page that the bridge's calls come from (its threads may not ask getUrl()). */
    volatile String pageUrl;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view. Messages
     * posted from the bridge thread therefore run on that thread, where the view may be touched.
     */
    Handler mHandler = new WebMessageHandler(this);

    /**
     * changeVideo and getVotesNum call these straight from the bridge thread, not through
     * mHandler, so implementations must move any UI work to the main thread themselves.
     */
    public interface PerfectHolidayJsCallBacks {

        public void getVotesNum(String[] votes);

        public void changeVideo(String[] videos);
    }

    /**
     * getTitle calls refreshTitle directly on the bridge thread.
     */
    public interface CommonJsCallBacks {

        public void refreshTitle(TitleInfo titleInfo);
    }

    public boolean loadCustomScheme(String url) {
        if (url.startsWith("imgotv://player?videoId=")) {
            Uri uri = Uri.parse(url);
            String videoId = uri.getQueryParameter("videoId");
            String stringTime = uri.getQueryParameter("time");

            if (videoId != null) {
                // Ids and times may carry a fraction: videoId=123.0&time=45.5 becomes 123 and 45.
                // A leading dot (index 0) is left in place, and the value then fails to parse.
                int index = videoId.indexOf(".");
                if (index > 0) {
                    videoId = videoId.substring(0, index);
                }
            }

            if (stringTime != null) {
                int index = stringTime.indexOf(".");
                if (index > 0) {
                    stringTime = stringTime.substring(0, index);
                }
            }

            try {
                if (mActivity != null && !mActivity.isFinishing()) {

                    // With a time the player opens at that position. A missing or non-numeric
                    // videoId throws in parseInt and is only logged by the catch.
                    if (stringTime != null) {
                        VideoPlayerActivity.launchAt(mActivity,
                                Integer.parseInt(videoId), Integer.parseInt(stringTime));
                    } else {
                        VideoPlayerActivity.launch(mActivity, Integer.parseInt(videoId));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (url.startsWith("imgotv://concertPlayer?videoId=")) {
            Uri uri = Uri.parse(url);
            String videoId = uri.getQueryParameter("videoId");
            String isFree = uri.getQueryParameter("isNeedPay");
            String liveType = uri.getQueryParameter("type");

            try {
                if (mActivity != null && !mActivity.isFinishing()) {
                    // Type 1 or 2 opens LivePerfectHolidayActivity, with sid, category and hUrl
                    // carried in an ExtraInfoHolder. Any other type, or none, opens
                    // LiveConcertActivity. The boolean passed in both cases is whether isNeedPay
                    // equals "1".
                    if (TextUtils.equals(liveType, "1") || TextUtils.equals(liveType, "2")) {
                        ExtraInfoHolder extraInfoHolder = new ExtraInfoHolder();
                        extraInfoHolder.firstValue = uri.getQueryParameter("sid");
                        extraInfoHolder.secondValue = uri.getQueryParameter("category");
                        extraInfoHolder.thirdValue = uri.getQueryParameter("hUrl");
                        LivePerfectHolidayActivity.start(mActivity,
                                Integer.parseInt(videoId),
                                TextUtils.equals(isFree, "1"), liveType, extraInfoHolder);
                    } else {
                        LiveConcertActivity.launch(mActivity,
                                Integer.parseInt(videoId), TextUtils.equals(isFree, "1"));
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (!url.startsWith("http://") && !url.startsWith("https://") &&
                !url.startsWith("file:///") && !url.startsWith("javascript:")) {
            // Other schemes go to whichever app handles them. If no app does, or mActivity is
            // null, startActivity throws and the method falls through to false.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                mActivity.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Every load passes through loadCustomScheme, including the javascript: callbacks from
     * WebMessageHandler and onActivityResult. javascript: URLs return false there and so reach
     * super.loadUrl; null or blank URLs are dropped.
     */
    @Override
    public void loadUrl(String url) {
        if (url != null && !url.trim().equals("") && !loadCustomScheme(url)) {
            super.loadUrl(url);
        }
    }

    PerfectHolidayJsCallBacks mPerfectHolidayJsCallBacks;

    public void setPerfectHolidayJsCallBacks(PerfectHolidayJsCallBacks perfectHolidayJsCallBacks) {
        this.mPerfectHolidayJsCallBacks = perfectHolidayJsCallBacks;
    }

    CommonJsCallBacks mCommonJsCallBacks;

    public void setCommonJsCallBacks(CommonJsCallBacks commonJsCallBacks) {
        this.mCommonJsCallBacks = commonJsCallBacks;
    }

    /** Whether the page's finish() closes the activity too (it does unless set false). */
    boolean closeActivity = true;
    CloseListener closeListener;
    /** Whether the page's showShareMenus opens the share menu at once (through the ShareCallback). */
    boolean showShareMenuAtOnce;
    ShareCallback shareCallback;

    public interface CloseListener {
        void onClose();
    }

    public interface ShareCallback {
        void onShare();
    }

    public void setCloseActivity(boolean close) {
        closeActivity = close;
    }

    /** Told when the page calls finish(). */
    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    public void setShowShareMenuAtOnce(boolean atOnce) {
        showShareMenuAtOnce = atOnce;
    }

    public void setShareCallback(ShareCallback callback) {
        shareCallback = callback;
    }

    /**
     * The share fields are written on the bridge thread by showShareMenus. They hold page data
     * only after canShare turns true.
     */
    public boolean isCanShare() {
        return canShare;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public String getLoginCallBack() {
        return loginCallBack;
    }

    /**
     * Read when the page calls finish: if true, the activity's result is set to RESULT_OK before
     * it closes.
     */
    public boolean resultOk = true;

    /**
     * Request code used by both bridge login methods. onActivityResult acts only on this code and
     * only with RESULT_OK.
     */
    public static final int REQUEST_LOGIN = 200;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LOGIN:
                    // A page that called login(callBack) gets that function called with the user
                    // info. Without a stored callback, a VIP user closes the activity with
                    // RESULT_OK, and anyone else reloads the current page with the new ticket.
                    String loginCallBack = getLoginCallBack();

                    if (loginCallBack == null) {
                        UserInfo loginUserInfo = DeviceInfo.getUserInfo();
                        if (mActivity != null) {
                            if (loginUserInfo != null && loginUserInfo.isVip == 1) {
                                mActivity.setResult(Activity.RESULT_OK);
                                mActivity.finish();
                            } else {
                                String url = getUrl();
                                // Replaces the value of each ticket parameter with the current
                                // ticket. With current ticket T2, "...?id=1&ticket=T1&x=2" becomes
                                // "...?id=1&ticket=T2&x=2". On an untrusted or null URL the URL
                                // stays as it is.
                                String ticketPattern = "(ticket=[^&]*)";
                                String newUrl = url != null && new JsSecurityChecker<Object>(url).isTrusted() ? url.replaceAll(ticketPattern, "ticket=" + DeviceInfo.getTicket())
                                        : url;
                                // History is cleared before the reload, so back does not return to
                                // the pre-login entries. A null URL stays null, and loadUrl then
                                // loads nothing.
                                clearHistory();
                                loadUrl(newUrl);
                            }
                        }
                    } else {
                        UserInfo userInfo = userInfoForPage(DeviceInfo.getUserInfo());
                        String userInfoStr = userInfo != null ? JSON.toJSONString(userInfo) : "";
                        // Backslashes are escaped before quotes so that the added escapes are not
                        // doubled. For example, a nickname O'Neil reaches the page as O\'Neil
                        // inside the single-quoted argument. With no user info the page gets an
                        // empty string.
                        String loadUrl = "javascript:" + getLoginCallBack() + "('"
                                + userInfoStr.replace("\\", "\\\\").replace("'", "\\'") + "');";
                        loadUrl(loadUrl);
                    }
                    break;
            }
        }
    }

    /** The user info that the page may have: all of it on a trusted page, else its nickname, avatar and gender. */
    UserInfo userInfoForPage(UserInfo userInfo) {
        return new JsSecurityChecker<UserInfo>(getUrl()).filterUserInfo(new JsSecurityChecker.InfoFilter() {
            @Override
            public Object filter(Object info) {
                UserInfo newInfo = new UserInfo();
                newInfo.nickname = ((UserInfo) info).nickname;
                newInfo.avatar = ((UserInfo) info).avatar;
                newInfo.gender = ((UserInfo) info).gender;
                return newInfo;
            }
        }, userInfo);
    }

    /**
     * Each annotated method is callable from page script as client.name. Calls run on a WebView
     * background thread, so methods that need the view post to webView.mHandler and the rest call
     * straight through.
     */
    @SuppressWarnings("unused")
    public static class JsOperation {
        final ImgoWebView webView;

        public JsOperation(ImgoWebView imgoWebView) {
            this.webView = imgoWebView;
        }

        @JavascriptInterface
        public void alert(String log) {
            Logger.logDebug("JsOperation", log);
        }

        @JavascriptInterface
        public void changeVideo(String[] videos) {

            if (webView.mPerfectHolidayJsCallBacks != null) {
                webView.mPerfectHolidayJsCallBacks.changeVideo(videos);
            }

        }

        @JavascriptInterface
        public void commitLocalLog() {
            try {
                Logger.uploadLog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @JavascriptInterface
        public void finish() {
            if (webView.mHandler != null) {
                webView.mHandler.sendEmptyMessage(WHAT_CLOSE_WEB_VIEW);
            }
        }

        @JavascriptInterface
        public void getDeviceInfo(String methodName) {
            if (webView.mHandler != null) {
                Message msg = new Message();
                msg.what = WHAT_GET_DEVICE;
                msg.obj = methodName;
                webView.mHandler.sendMessage(msg);
            }
        }

        @JavascriptInterface
        public void getTitle(String[] params) {

            try {
                // Expects params[0] as JSON such as {"title":"News"}. A null or empty array, or
                // bad JSON, throws and is only logged.
                TitleInfo titleInfo = JSON.parseObject(params[0],
                        TitleInfo.class);
                if (titleInfo != null) {
                    if (webView.mCommonJsCallBacks != null) {
                        webView.mCommonJsCallBacks.refreshTitle(titleInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void getUserInfo(String methodName) {
            if (webView.mHandler != null) {
                Message msg = new Message();
                msg.what = WHAT_GET_USER_INFO;
                msg.obj = methodName;
                webView.mHandler.sendMessage(msg);
            }
        }

        @JavascriptInterface
        public void getVotesNum(String[] votes) {
            if (webView.mPerfectHolidayJsCallBacks != null) {
                webView.mPerfectHolidayJsCallBacks.getVotesNum(votes);
            }
        }

        @JavascriptInterface
        public void jumpPage(String[] params) {
            if (params != null && params.length > 0) {
                try {
                    // params[0] is JSON such as {"url":"..."}, which opens WebActivity on that
                    // url. Input that fastjson cannot parse is logged and ignored.
                    PageInfo pageInfo = JSON.parseObject(params[0],
                            PageInfo.class);
                    if (webView.mActivity != null && pageInfo != null) {
                        WebActivity.start(webView.mActivity, pageInfo.url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void login() {
            if (webView.mActivity != null && !webView.mActivity.isFinishing()) {
                Intent intent = new Intent(webView.mActivity, LoginActivity.class);
                intent.putExtra("isNeedRefresh", true);
                webView.mActivity.startActivityForResult(intent,
                        ImgoWebView.REQUEST_LOGIN);
            }
        }

        @JavascriptInterface
        public void login(String callBack) {
            // The callback name is stored even when no login screen can be started.
            webView.loginCallBack = callBack;
            if (webView.mActivity != null && !webView.mActivity.isFinishing()) {
                Intent intent = new Intent(webView.mActivity, LoginActivity.class);
                intent.putExtra("isNeedRefresh", true);
                webView.mActivity.startActivityForResult(intent,
                        ImgoWebView.REQUEST_LOGIN);
            }
        }

        @SuppressLint("NewApi")
        @JavascriptInterface
        public void sendToClipboard(String[] params) {
            // Copies only for a page whose URL at load start is trusted. The text is URL-decoded
            // first, so "a%20b" becomes "a b".
            if (params.length > 0 && new JsSecurityChecker<Object>(webView.pageUrl).isTrusted()) {
                /** 获取剪贴板管理器 */
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    // Below API 11 only the older text ClipboardManager exists.
                    ClipboardManager cm = (ClipboardManager) webView.mActivity
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(URLDecoder.decode(params[0]));
                } else {
                    android.content.ClipboardManager cm = (android.content.ClipboardManager) webView.mActivity
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("simple text",
                            URLDecoder.decode(params[0]));
                    cm.setPrimaryClip(clip);
                }
            }
        }

        @JavascriptInterface
        public void showShareMenus(String[] params) {
            // Needs a title, URL and icon, each URL-decoded. With fewer than three, the share data
            // and canShare are left unchanged.
            if (params.length >= 3) {
                webView.shareTitle = URLDecoder.decode(params[0]);
                webView.shareUrl = URLDecoder.decode(params[1]);
                webView.shareIcon = URLDecoder.decode(params[2]);
                webView.canShare = true;
                // The share menu opens here only when the host asked for it at once and a handler
                // exists; otherwise the host reads the fields itself.
                if (webView.showShareMenuAtOnce && webView.mHandler != null) {
                    webView.mHandler.sendEmptyMessage(WebMessageHandler.WHAT_SHOW_SHARE_MENU);
                }
            }
        }

        @JavascriptInterface
        public void supportFunctions(String method) {
            // The handler answers with a fixed list of bridge names, not one built from this
            // class.
            if (webView.mHandler != null) {
                Message msg = new Message();
                msg.what = WHAT_SUPPORT_FUNCTIONS;
                msg.obj = method;
                webView.mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * fastjson fills the public field from the JSON key "url" passed to jumpPage.
     */
    public static class PageInfo {
        public String url;
    }

    /**
     * fastjson fills the public field from the JSON key "title" passed to getTitle.
     */
    public static class TitleInfo {
        public String title;
    }
}
