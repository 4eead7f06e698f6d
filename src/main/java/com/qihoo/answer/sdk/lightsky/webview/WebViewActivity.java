/*
 * Hosts a `WebViewFragment` under a title bar and loads a URL taken from intent extras. When the
 * device is offline it shows a retry view instead. `onCreate` and `onNewIntent` read the extras,
 * then `setupPage` sets up the title bar and either creates the fragment and loads the URL, or
 * inflates the retry stub. The client callback, handler name and download listener are kept in
 * fields, so they can be replayed onto a fragment that is only created later by a retry.
 * Navigations to one fixed host are intercepted: `/login` goes to the SDK login interface, whose
 * result is handed to `CacheHelper.loadUrl` on the `WebView`, and `/error` shows a toast and
 * closes the activity.
 */
package com.qihoo.answer.sdk.lightsky.webview;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.qihoo.answer.sdk.AnswerSDK;
import com.qihoo.answer.sdk.res.ResourceColors;
import com.qihoo.answer.sdk.res.ResourceIds;
import com.qihoo.answer.sdk.res.ResourceLayouts;
import com.qihoo.answer.sdk.res.ResourceStrings;
import com.qihoo.answer.sdk.export.ILoginResultInterface;
import com.qihoo.answer.sdk.helper.CacheHelper;
import com.qihoo.answer.sdk.lightsky.base.BaseFragmentActivity;
import com.qihoo.answer.sdk.lightsky.widget.AnswerDialog;
import com.qihoo.answer.sdk.lightsky.widget.CommonTitleBar;
import com.qihoo.answer.sdk.utils.AndroidUtilsCompat;
import com.qihoo.answer.sdk.utils.AnswerLogUtils;
import com.qihoo.answer.sdk.utils.ContextUtils;
import com.qihoo.answer.sdk.utils.LeakUtils;
import com.qihoo.answer.sdk.utils.StringUtils;
import com.qihoo.answer.sdk.utils.ToastUtil;
import com.qihoo.livecloud.tools.NetUtil;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 一个WebView容器
 */
public class WebViewActivity extends BaseFragmentActivity implements View.OnClickListener, WebChromeCallback,
        WebViewListener, AnswerDialog.DialogListener {

    /**
     * Looked up again by `initTitleBar` on every `setupPage` call, so `onNewIntent` reconfigures
     * the same bar.
     */
    protected CommonTitleBar titleBar;
    private String url;
    private String title;
    private String pageId;
    private boolean fullScreen;
    private WebViewFragment webViewFragment;
    private View retryView;
    /**
     * This field and the next three are stored even while no fragment exists, so `reloadWebView`
     * can reapply them once the fragment is built.
     */
    private ClientCallback clientCallback;
    private String handlerName;
    private DownloadListener downloadListener;
    private JavascriptInterface jsInterface;
    /**
     * Set by `onReceivedError` for the listed error codes. While true, `onPageFinished` neither
     * rewrites the title nor hides the retry view; the reload listener clears it before reloading.
     */
    private boolean loadFailed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs first and again
        // below for full screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Extras must be read before the full-screen check, because `fullScreen` comes from the
        // intent.
        readIntentExtras();
        // Full-screen flags are applied before `setContentView`.
        if (fullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(ResourceLayouts.answer_sdk_activity_webview);
        setupPage();
        applyBaseStyle(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the same extras as `readIntentExtras`, then reruns `setupPage`; an existing
        // fragment is reused and only the new URL is loaded into it.
        if (null != intent) {
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
            pageId = intent.getStringExtra("page_id");
            fullScreen = intent.getBooleanExtra("full_screen", false);
            setupPage();
        }
    }

    /**
     * Hides the inner title layout if the stored URL has `notitle=true` or the given title is
     * empty, but only when `url` itself is non-empty. For example, `url` "…?notitle=true" gives
     * true whatever the title, while an empty `url` gives false even for an empty title.
     */
    protected boolean shouldHideTitle(String title) {
        boolean result = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                String hideTitle = uri.getQueryParameter("notitle");
                if (TextUtils.equals("true", hideTitle) || TextUtils.isEmpty(title)) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != webViewFragment) {
            WebViewWrapper webViewWrapper = webViewFragment.getWebViewWrapper();
            if (null != webViewWrapper) {
                // Tells the page on every resume by calling its JS function, once the fragment and
                // its wrapper exist.
                webViewWrapper.callJs("onClientResumeHandler()");
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (null != webViewFragment) {
            // Detaches this activity as the chrome callback so the fragment stops calling into it
            // after destruction.
            webViewFragment.setWebChromeCallback(null);
        }
        LeakUtils.fixMTKWebview(this);
        super.onDestroy();
    }

    public void loadUrl(String url) {
        // Rejected URLs return early, so the field keeps its previous value.
        if (StringUtils.isFileOrInvalidUrl(url)) {
            return;
        }
        this.url = url;
        // With no fragment yet, the URL is only stored; `loadOrShowRetry` or `reloadWebView` loads
        // it later.
        if (null != webViewFragment && !TextUtils.isEmpty(url)) {
            webViewFragment.loadUrl(url);
        }
    }

    public void setListener(ClientCallback callback) {
        this.clientCallback = callback;
        if (null != webViewFragment) {
            webViewFragment.setClientCallback(callback);
        }
    }

    private void setupPage() {
        initTitleBar();
        loadOrShowRetry();
    }

    private void loadOrShowRetry() {
        // When offline, no fragment is created here; the retry button later creates it through
        // `reloadWebView`.
        if (NetUtil.isNetworkConnected(this)) {
            if (null == webViewFragment) {
                initWebView();
            }
            if (!TextUtils.isEmpty(url)) {
                loadUrl(url);
            }
        } else {
            showRetryView();
        }
    }

    private void showRetryView() {
        if (null != titleBar) {
            // Forces both the bar and its inner layout visible, so the retry screen has a visible
            // bar even in full-screen or `notitle` mode.
            titleBar.findViewById(ResourceIds.common_titlebar_layout).setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.VISIBLE);
        }
        // A `ViewStub` can be inflated only once, so the inflated view is kept and shown again on
        // later calls.
        if (retryView == null) {
            ViewStub viewStub = ((ViewStub) findViewById(ResourceIds.common_retry_layout));
            if (viewStub != null) {
                retryView = viewStub.inflate();
                retryView.findViewById(ResourceIds.common_retry_btn).setOnClickListener(this);
            }
        } else {
            retryView.setVisibility(View.VISIBLE);
            // Resets the button to `onClick` on each call, because `onReceivedError` may have
            // replaced it with its reload listener.
            retryView.findViewById(ResourceIds.common_retry_btn).setOnClickListener(this);
        }
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(ResourceIds.web_view_title);
        titleBar.setCustomLeftBackClick(true);
        titleBar.setTitleBarListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back first walks the `WebView` history; it finishes the activity only when there
                // is no fragment, no wrapper, or no page to go back to.
                if (null == webViewFragment) {
                    finish();
                } else {
                    WebViewWrapper webViewWrapper = webViewFragment.getWebViewWrapper();
                    if (null == webViewWrapper) {
                        finish();
                    } else {
                        if (webViewWrapper.canGoBack()) {
                            webViewWrapper.goBack();
                        } else {
                            finish();
                        }
                    }
                }
            }
        });
        updateTitle(title);
    }

    private void initWebView() {
        // The backgrounds are set before the fragment is added to the container.
        applyBackground();
        createWebViewFragment();
    }

    private void createWebViewFragment() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("enable_scroll_bar", false);
        // The same `isTransparent` hook drives both the fragment argument and `applyBackground`.
        bundle.putBoolean("is_transparent", isTransparent());
        webViewFragment = WebViewFragment.newInstance(bundle);
        webViewFragment.setJavascriptInterface(createJsInterface());
        webViewFragment.setWebChromeCallback(this);
        webViewFragment.setWebViewListener(this);
        webViewFragment.setAnswerDialogListener(this);
        // The fragment is added into the `fragment_webview` container; `webViewFragment` is
        // non-null from here on, which stops later creation attempts.
        getSupportFragmentManager().beginTransaction().add(ResourceIds.fragment_webview, webViewFragment).commit();
    }

    private void applyBackground() {
        // Always false here; a subclass that returns true gets a transparent root and container
        // instead of the list background.
        boolean isTransparent = isTransparent();
        View rootView = findViewById(ResourceIds.webview_root);
        if (rootView != null) {
            if (isTransparent) { // 透明样式
                rootView.setBackgroundResource(ResourceColors.answer_sdk_transparent);
            } else {
                rootView.setBackgroundResource(ResourceColors.answer_sdk_common_list_bg_color);
            }
        }
        View container = findViewById(ResourceIds.webview_container);
        if (container != null) {
            if (isTransparent) {
                container.setBackgroundResource(ResourceColors.answer_sdk_transparent);
            } else {
                // Opaque mode clears the container background and leaves the root background
                // visible.
                AndroidUtilsCompat.setBackgroundDrawable(container, null);
            }
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (null != intent) {
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
            pageId = intent.getStringExtra("page_id");
            fullScreen = intent.getBooleanExtra("full_screen", false);
        }
    }

    protected void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
        if (null != webViewFragment) {
            webViewFragment.setHandlerName(handlerName);
        }
    }

    /**
     * Hook for subclasses, read by both `applyBackground` and `createWebViewFragment`.
     */
    protected boolean isTransparent() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the retry button is routed here; the title bar uses its own listener.
        if (v.getId() == ResourceIds.common_retry_btn) {
            onRetryClick();
        }
    }

    @Override
    public void dismissDialog(DialogInterface dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void dismissAndFinish(DialogInterface dialog) {
        // Used by the fragment's dialog to close both the dialog and this activity.
        if (dialog != null) {
            dialog.dismiss();
        }
        finish();
    }

    private void onRetryClick() {
        // While still offline, only a toast is shown and the retry view stays up.
        if (!NetUtil.isNetworkConnected(this)) {
            ToastUtil.showShort(ContextUtils.getApplicationContext(), ResourceStrings.answer_sdk_network_failed);
        } else {
            if (retryView != null && retryView.getVisibility() == View.VISIBLE) {
                retryView.setVisibility(View.GONE);
            }
            // Restores title visibility from `fullScreen` and `shouldHideTitle`, undoing the
            // forced visibility of `showRetryView`.
            updateTitle(title);
            reloadWebView();
        }
    }

    private void reloadWebView() {
        // Builds the fragment only when none exists, which is the offline-at-start case. It then
        // replays the stored URL, callback, handler name and download listener onto the new
        // fragment.
        if (null != webViewFragment) {
            return;
        }
        initWebView();
        loadUrl(url);
        setListener(clientCallback);
        setHandlerName(handlerName);
        setDownloadListener(downloadListener);
    }

    private void updateTitle(String title) {
        if (null != this.titleBar) {
            this.titleBar.setTitle(title);
            // `fullScreen` hides the whole bar, while `shouldHideTitle` hides only its inner
            // layout.
            this.titleBar.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
            this.titleBar.findViewById(ResourceIds.common_titlebar_layout).setVisibility(shouldHideTitle(title) ? View.GONE : View.VISIBLE);
        }
    }

    protected JavascriptInterface createJsInterface() {
        // Kept in a field so `onRequestPermissionsResult` can forward calendar results to it; it
        // is set only once a fragment has been created.
        jsInterface = new JavascriptInterface(this, null);
        return jsInterface;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 goes to the fragment and is dropped if none exists; every other code
        // goes to the superclass.
        if (requestCode == 100) {
            if (null != webViewFragment) {
                webViewFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    @RequiresPermission(allOf = {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"})
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1002 is forwarded to the JS interface created with the fragment.
        if (requestCode == 1002) { // 日历权限
            jsInterface.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        // A null listener is still stored but is never pushed to the fragment.
        if (null != webViewFragment && null != downloadListener) {
            webViewFragment.setDownloadListener(downloadListener);
        }
    }

    // start callback

    @Override
    public void onPageFinished(WebView webView, String url) {
        // Passes the page URL as the title, so the bar shows the URL. Because that string is
        // non-empty, only `notitle=true` hides the inner layout.
        if (!loadFailed) {
            updateTitle(url);
        }
        // A successful finish removes a retry view left over from an earlier failure.
        if (!loadFailed && retryView != null && retryView.getVisibility() == View.VISIBLE) {
            retryView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        if (titleBar != null) {
            titleBar.updateProgress(progress);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AnswerLogUtils.d("shouldOverrideUrlLoading url:" + url);
        try {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                // Only the `/login` and `/error` paths on this host are handled; any other URL
                // returns false and the `WebView` loads it normally.
                if ("dati.lanjing.example".equals(uri.getHost()) &&
                        "/login".equals(uri.getPath())) {
                    // Returns true only when a login interface accepted the request; otherwise the
                    // `WebView` goes on to load the login URL itself.
                    return tryLogin(view, url);
                } else if ("dati.lanjing.example".equals(uri.getHost()) &&
                        "/error".equals(uri.getPath())) {
                    handleErrorUri(view, uri);
                    return true;
                }
            }
        } catch (Exception e) {
            // A parse failure falls through to false, so the URL loads normally.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
        AnswerLogUtils.d(failingUrl);
        if (!TextUtils.isEmpty(failingUrl)) {
            // Only these error codes switch to the retry view; other codes and empty failing URLs
            // are ignored.
            if (errorCode == -1 ||
                    errorCode == -2 ||
                    errorCode == -5 ||
                    errorCode == -6 ||
                    errorCode == -7 ||
                    errorCode == -8 ||
                    errorCode == -10 ||
                    errorCode == -12) {
                showRetryView();
                loadFailed = true;
                if (retryView != null) {
                    // Replaces the button's listener so a tap reloads this `WebView` rather than
                    // going through `onRetryClick`.
                    retryView.findViewById(ResourceIds.common_retry_btn).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!NetUtil.isNetworkConnected(WebViewActivity.this)) {
                                        ToastUtil.showShort(ContextUtils.getApplicationContext(), ResourceStrings
                                                .answer_sdk_network_failed);
                                    } else if (null != view) {
                                        // Cleared before reloading so the next `onPageFinished`
                                        // updates the title and hides the retry view.
                                        loadFailed = false;
                                        view.reload();
                                    }
                                }
                            }
                    );
                }

            }
        }
    }

    // end callback

    private void handleErrorUri(WebView webView, Uri uri) {
        // Both known `errno` values show a toast; any other or missing value shows nothing, and
        // the activity finishes in every case.
        String errno = uri.getQueryParameter("errno");
        if ("10001".equals(errno)) {
            ToastUtil.showShort(this, "用户登录验证错误");
        } else if ("10002".equals(errno)) {
            ToastUtil.showShort(this, "蓝鲸校验错误");
        }
        finish();
    }

    private boolean tryLogin(WebView webView, String url) {
        boolean isLogin = false;
        // If both interfaces are registered, the one taking extras wins, and it receives an empty
        // `Bundle`.
        if (AnswerSDK.getLoginInterface() != null || AnswerSDK.getLoginWithExtraInterface() != null) {
            ILoginResultInterface resultInterface = new LoginResultHandler(this, webView);
            if (AnswerSDK.getLoginWithExtraInterface() != null) {
                Bundle bundle = new Bundle();
                isLogin = AnswerSDK.getLoginWithExtraInterface().doLogin(this, bundle, resultInterface);
            } else if (AnswerSDK.getLoginInterface() != null) {
                isLogin = AnswerSDK.getLoginInterface().doLogin(this, resultInterface);
            }
        }
        // Stays false when neither interface is registered.
        return isLogin;
    }

    /**
     * Holds the activity and `WebView` weakly, so a pending login callback does not keep them
     * alive; a result that arrives after either is collected is dropped.
     */
    private static class LoginResultHandler extends ILoginResultInterface {

        private WeakReference<WebViewActivity> activityWeakReference;
        private WeakReference<WebView> webViewWeakReference;

        public LoginResultHandler(WebViewActivity activity, WebView webView) {
            activityWeakReference = new WeakReference<>(activity);
            webViewWeakReference = new WeakReference<>(webView);
        }

        @Override
        public void onResult(boolean b, String s, String s1, String s2, String s3, String s4) {
            if (activityWeakReference.get() != null && webViewWeakReference.get() != null) {
                // Uses the activity's stored URL, whereas the map overload uses the `WebView`'s
                // current URL.
                String url = activityWeakReference.get().url;
                String paramsMap = CacheHelper.buildResultParams(url, s, s1, s2, s3, s4);
                deliverResult(webViewWeakReference.get(), b, url, paramsMap);
            }
        }

        @Override
        public void onResult(boolean b, Map<String, String> paramsMap) {
            if (activityWeakReference.get() != null && webViewWeakReference.get() != null) {
                WebView webView = webViewWeakReference.get();
                String params = CacheHelper.buildParamsFromMap(paramsMap);
                deliverResult(webView, b, webView.getUrl(), params);
            }
        }

        private void deliverResult(WebView webView, boolean success, String url, String paramsString) {
            // A success with empty params is treated as failure and reloads the original URL.
            if (success && !TextUtils.isEmpty(paramsString)) {
                AnswerLogUtils.d("login success");
                if (!TextUtils.isEmpty(paramsString)) {
                    CacheHelper.loadUrl(webView, paramsString);
                }
                // The clear-history flag is set only when the view is a `WebViewWrapper`.
                if (webView instanceof WebViewWrapper) {
                    ((WebViewWrapper) webView).setClearHistoryFlag(true);
                }
            } else {
                AnswerLogUtils.d("login fail, load origin url");
                // On failure the original URL is passed to `CacheHelper.loadUrl` without login
                // parameters.
                CacheHelper.loadUrl(webView, url);
            }
        }
    }
}
