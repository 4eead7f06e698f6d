/*
 * Shows a web page in a WebView built in code, starting from the "url" extra that openWeb puts in
 * the intent. Page scripts call native code through JavaScriptBridge, registered as
 * MangguoJsBridge; gameDetail, openWXApplet and share act only when JsSecurityChecker accepts
 * mPageUrl, which InnerWebViewClient updates as each page starts. share stores the page's callback
 * names and posts the share to InnerHandler on the main thread, and onShareSuccess, onShareCancel
 * and onShareFail then run the matching callback in the page. Links are routed by
 * InnerWebViewClient, downloads go to other apps, and back steps through page history before
 * closing.
 */
package com.talvibex.reconfiguration.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.rallerel.imgo.h5.JsSecurityChecker;
import com.rallerel.statisticproxy.ClickEventData;
import com.rallerel.statisticproxy.PVEventData;
import com.rallerel.imgo.activity.library.R;
import com.talvibex.account.GHUserInfo;
import com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity;
import com.talvibex.reconfiguration.base.GHRfBaseActivity;
import com.talvibex.reconfiguration.share.GHShareInfo;
import com.cyvenor.live.tools.data.ShareConfigData;
import com.talvibex.reconfiguration.share.ShareHelper;
import com.talvibex.reconfiguration.statistics.EventReporterProxy;
import com.talvibex.reconfiguration.statistics.pv.PvEventDataReporter;
import com.talvibex.reconfiguration.util.GHAccountHelper;
import com.talvibex.reconfiguration.util.GHStatusBarUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class GHWebActivity extends GHRfBaseActivity {

    private static final String TAG = "WebActivity";
    private ImageView mBackChoicenessIv;
    private TextView  mTitleTv;
    private ImageView mGoDownloadIv;
    /**
     * Start url read from the intent in onCreate; it is loaded first and sent with the manual
     * page-view report.
     */
    private String    mUrl;
    // The page that the bridge serves, set on the main thread as each page starts.
    private volatile String mPageUrl;

    private FrameLayout mWebViewContainer;
    /**
     * Created in initView and set to null in onDestroy after release, so callbacks that arrive
     * later check it for null first.
     */
    WebView mWebView;

    private ShareHelper mShareHelper;
    private InnerHandler mHandler;
    /**
     * Names of page JavaScript functions, stored by the bridge's share and run by the matching
     * onShare callback; empty or null means that outcome calls nothing. Each share call replaces
     * all three.
     */
    private String shareSuccessCallbackName;
    private String shareCancelCallbackName;
    private String shareFailCallbackName;

    /**
     * Starting an activity from a non-Activity context, such as the application context, requires
     * FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    public static void openWeb(Context context, String url) {
        Intent intent = new Intent(context, GHWebActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected boolean allowAutoReportPv() {
        return false;
    }

    @Override
    protected void manualReportPv() {
        super.manualReportPv();
        PvEventDataReporter.Build.createCommonPvEventData("34").setUrl(mUrl).report();
    }

    @Override
    @WithTryCatchRuntime
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrl = getIntent().getStringExtra("url");
        setContentView(R.layout.gh_rf_activity_web);
        GHStatusBarUtil.transparencyBar(this);
        GHStatusBarUtil.StatusBarLightMode(this);
        mShareHelper = new ShareHelper(this);
        mHandler = new InnerHandler();
        registerShareResultReceiver();
        initView();
        loadUrl(mUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages keeps a queued share from reaching mShareHelper after the
        // activity is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        unRegisterShareResultReceiver();
        // The WebView is released through WebViewCompat and the field cleared, so the null checks
        // in later callbacks stop them from touching it.
        WebViewCompat.getInstance().releaseWebView(mWebView, null);
        mWebView = null;
    }

    @WithTryCatchRuntime
    private void loadUrl(String url){
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    @WithTryCatchRuntime
    private void initView() {
        mBackChoicenessIv = (ImageView) findViewById(R.id.id_iv_fragment_common_titlebar_back);
        mTitleTv = (TextView) findViewById(R.id.id_tv_fragment_common_titlebar_title);
        mGoDownloadIv = (ImageView) findViewById(R.id.id_fragment_common_titlebar_download);
        // INVISIBLE hides the download icon but, unlike GONE, keeps its space in the title bar.
        mGoDownloadIv.setVisibility(View.INVISIBLE);
        mBackChoicenessIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow matches the back key: step back in page history while possible,
                // otherwise close.
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    GHWebActivity.this.finish();
                }
            }
        });
        mWebViewContainer = (FrameLayout) findViewById(R.id.webview_container);

        // The WebView is created with this activity as context and added to the container only
        // after WebViewCompat settings and all clients are in place.
        mWebView = new WebView(this);
        WebViewCompat.getInstance().configWebview(mWebView);
        FrameLayout.LayoutParams webViewParams = new FrameLayout.LayoutParams(FrameLayout
                .LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        InnerWebViewChromeClient chromeClient = new InnerWebViewChromeClient();
        chromeClient.setTitleRef(mTitleTv);
        mWebView.setWebChromeClient(chromeClient);
        mWebView.setWebViewClient(new InnerWebViewClient());
        mWebView.setDownloadListener(new InnerDownloader());
        // Below API 17 a page could reach any public method of the bridge by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Pages reach the bridge as window.MangguoJsBridge; its @JavascriptInterface methods
            // run on a WebView background thread, not the main thread.
            mWebView.addJavascriptInterface(new JavaScriptBridge(this),"MangguoJsBridge");
        }
        mWebViewContainer.addView(mWebView, webViewParams);
    }

    @Override
    protected void onShareSuccess(String shareChannel) {
        super.onShareSuccess(shareChannel);
        if (!TextUtils.isEmpty(shareSuccessCallbackName) && mWebView != null) {
            WebViewCompat.getInstance().invokeJs(mWebView, shareSuccessCallbackName);
        }
    }

    @Override
    protected void onShareCancel(String shareChannel) {
        super.onShareCancel(shareChannel);
        if (!TextUtils.isEmpty(shareCancelCallbackName) && mWebView != null) {
            WebViewCompat.getInstance().invokeJs(mWebView, shareCancelCallbackName);
        }
    }

    @Override
    protected void onShareFail(String shareChannel) {
        super.onShareFail(shareChannel);
        if (!TextUtils.isEmpty(shareFailCallbackName) && mWebView != null) {
            WebViewCompat.getInstance().invokeJs(mWebView, shareFailCallbackName);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while the page has history to go back through; any other key, or
        // back with no history, goes to the default handling.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    protected void onLoginActivityResult(Intent data) {
        super.onLoginActivityResult(data);
        // 刷新页面
        if (mWebView != null){
            mWebView.reload();
        }
    }

    /**
     * Methods exposed to page JavaScript. gameDetail, openWXApplet and share first require
     * isTrustedPage, while getUserInfo passes its data through JsSecurityChecker's filter instead.
     */
    public class JavaScriptBridge implements H5StatisticsProxy, WeChatMiniAppEntry {

        private Activity mActivity;

        public JavaScriptBridge(Activity activity) {
            mActivity = activity;
        }

        /**
         * Reads the volatile mPageUrl, since bridge calls arrive on a different thread from
         * onPageStarted, so the check sees the page now loading.
         */
        private boolean isTrustedPage() {
            return new JsSecurityChecker<Object>(mPageUrl).isTrusted();
        }

        @JavascriptInterface
        public void gameDetail(String appId) {
            if (!isTrustedPage()) {
                return;
            }
            Intent intent = new Intent(mActivity, GHGameDetailsActivity.class);
            intent.putExtra("appId", appId);
            mActivity.startActivity(intent);
        }

        @JavascriptInterface
        public void login() {
            // Login opens only when the host activity is a GHWebActivity; otherwise the call is
            // ignored.
            if (mActivity != null && mActivity instanceof GHWebActivity) {
                ((GHWebActivity) mActivity).openLoginForResult();
            }
        }

        @JavascriptInterface
        public void forceCloseActivity() {
            // Skips finish when the activity is already finishing, so repeated calls from the page
            // finish it once.
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
            }
        }

        @JavascriptInterface
        public String getUserInfo() {
            // filterUserInfo receives the remote user info and a filter that builds a copy holding
            // only nickname, avatar and sex; which of these comes back for the current page is
            // decided inside JsSecurityChecker.
            GHUserInfo userInfo = new JsSecurityChecker<GHUserInfo>(mPageUrl).filterUserInfo(new JsSecurityChecker.InfoFilter() {
                @Override
                public Object filter(Object info) {
                    GHUserInfo newInfo = new GHUserInfo();
                    newInfo.setNickName(((GHUserInfo) info).getNickName());
                    newInfo.setAvatar(((GHUserInfo) info).getAvatar());
                    newInfo.setSex(((GHUserInfo) info).getSex());
                    return newInfo;
                }
            }, GHAccountHelper.getUserInfoFormRemote(mActivity));
            // A null result gives the page an empty JSON object rather than null, so the return is
            // always parseable.
            if (userInfo != null) {
                return JSONObject.toJSONString(userInfo);
            } else {
                return "{}";
            }
        }

        @Override
        @JavascriptInterface
        public void sendClickEvent(String eventData) {
            // Empty input is ignored; malformed JSON makes Gson throw, which is caught and
            // printed, so a bad event is dropped without an error reaching the page.
            if(!TextUtils.isEmpty(eventData)) {
                try {
                    Gson gson = new Gson();
                    ClickEventData ClickData = gson.fromJson(eventData, ClickEventData.class);
                    EventReporterProxy.getReporter().sendClickEvent(ClickData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        @JavascriptInterface
        public void sendPvEvent(String eventData) {
            // Same handling as sendClickEvent, parsed as a PVEventData page-view event.
            if(!TextUtils.isEmpty(eventData)) {
                try {
                    Gson gson = new Gson();
                    PVEventData PvEventData = gson.fromJson(eventData, PVEventData.class);
                    EventReporterProxy.getReporter().sendPvEvent(PvEventData);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        @Override
        @JavascriptInterface
        public void openWXApplet(String wxJson){
            // After the trust check, an empty string or JSON that parses to null launches nothing;
            // any exception from parsing or the WeChat SDK is printed and swallowed.
            if (!isTrustedPage()) {
                return;
            }
            try {
                if(!TextUtils.isEmpty(wxJson)) {
                    Gson gson = new Gson();
                    WxEntryEntity entryEntity = gson.fromJson(wxJson, WxEntryEntity.class);
                    if (entryEntity != null && mActivity != null) {
                        // 通过WXAPIFactory工厂，获取IWXAPI的实例
                        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, entryEntity.getAppId());
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = entryEntity.getOrginId(); // 填小程序原始id
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                        if(!TextUtils.isEmpty(entryEntity.getPath())) {
                            req.path = entryEntity.getPath();////拉起小程序页面的可带参路径，不填默认拉起小程序首页
                        }
                        // sendReq hands the launch request to the installed WeChat app through the
                        // SDK instance created for the page-supplied appId.
                        api.sendReq(req);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void share(String jsonInfo) {
            if (!isTrustedPage()) {
                return;
            }
            try {
                if (!TextUtils.isEmpty(jsonInfo)) {
                    Gson gson = new Gson();
                    GHShareInfo shareInfo = gson.fromJson(jsonInfo, GHShareInfo.class);
                    if (shareInfo != null) {
                        ShareConfigData data = new ShareConfigData();
                        data.setTitle(shareInfo.getTitle());
                        data.setDesc(shareInfo.getDesc());
                        data.setImg(shareInfo.getImgurl());
                        data.setUrl(shareInfo.getLinkurl());
                        shareSuccessCallbackName = shareInfo.getShareSuccessCallback();
                        shareCancelCallbackName = shareInfo.getShareCancelCallback();
                        shareFailCallbackName = shareInfo.getShareFailCallback();
                        HashMap<String, ShareConfigData> maps = new HashMap<>();
                        maps.put("shareConfigData", data);
                        // The map keyed "shareConfigData" is the form mShareHelper.share takes in
                        // InnerHandler; sendToTarget queues it on the main looper the handler was
                        // created on.
                        mHandler.obtainMessage(InnerHandler.MSG_SHARE, maps).sendToTarget();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Static and holding the title view only weakly, so the client never keeps that view alive; if
     * setTitleRef was not called or the view was collected, incoming titles are dropped.
     */
    public static class InnerWebViewChromeClient extends WebChromeClient {

        private WeakReference<TextView> mTitleRef;

        public void setTitleRef(TextView titleRef) {
            mTitleRef = new WeakReference<>(titleRef);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (mTitleRef != null && mTitleRef.get() != null) {
                mTitleRef.get().setText(title);
            }
        }
    }

    public class InnerWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Recording the url here keeps isTrustedPage and getUserInfo judging the page now
            // loading rather than the start url.
            mPageUrl = url;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result = true;
            // A null url returns false, leaving the load to the WebView.
            if (url == null) {
                result = false;
            } else if (WebViewCompat.getInstance().checkToWxOrAliPay(url)) {
                try {
                    jump(url);
                } catch (Exception e) {
                    e.printStackTrace();
                    loadUrl(view, url);
                }
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                loadUrl(view, url);
            } else {    //  启动其他页面
                try {
                    jump(url);
                } catch (Exception e) {
                    e.printStackTrace();
                    loadUrl(view, url);
                }
            }
            return result;
        }

        /**
         * With no app matching the ACTION_VIEW intent, startActivity throws
         * ActivityNotFoundException, a RuntimeException, which both callers catch.
         */
        private void jump(String url) throws RuntimeException {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            startActivity(intent);
        }

        /**
         * Loads through the given view with a fixed Referer header added, unlike the initial load
         * in onCreate.
         */
        private void loadUrl(WebView view, String url) {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", "http://portal.example");
            view.loadUrl(url, extraHeaders);
        }
    }

    public class InnerDownloader implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Non-static and created on the main thread in onCreate, so shares run on the main looper with
     * access to mShareHelper; onDestroy clears its queue. Only MSG_SHARE is handled.
     */
    private class InnerHandler extends Handler {
        static final int MSG_SHARE = 1;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHARE:
                    try {
                        // The cast matches the HashMap that share posts; any other object would
                        // throw here and be caught.
                        HashMap<String, ShareConfigData> map = (HashMap<String, ShareConfigData>) msg.obj;
                        mShareHelper.share(map);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
            }
        }
    }
}
