/*
 * Hosts a bridged WebView page reached by route. It takes url and title from the intent, and hands
 * app-scheme urls to SchemeRouter instead of loading them. Page events come back through
 * WebViewHelper.Callback. Results reach the page's JavaScript through callHandler: login changes
 * from LoginObserverManager, activity results from upload, identity, phone-binding and image
 * screens, and images picked while the page was hidden, sent on resume. The back key and toolbar
 * back button either call a page-registered handler once or navigate back. On destroy it
 * unregisters the listener, releases helper state and interrupts threads named with the Chrome_
 * prefix.
 */
package com.rallerel.mglive.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.cyvenor.live.mglive.h5.jsbridge.BridgeWebView;
import com.rallerel.mglive.api.ApiRegistry;
import com.cyvenor.live.tools.network.MaxException;
import com.rallerel.mglive.basic.service.network.NetworkRequest;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.rallerel.mglive.basic.service.toolkit.ref.WeakReferenceHolder;
import com.rallerel.mglive.common.R;
import com.cyvenor.live.tools.common.ui.AppBaseActivity;
import com.cyvenor.live.tools.data.ResultModel;
import com.rallerel.mglive.image.ImageUploadTask;
import com.rallerel.mglive.image.picker.ImagePickStore;
import com.rallerel.mglive.navigation.AppNavigator;
import com.rallerel.mglive.share.ShareProxy;
import com.rallerel.mglive.user.login.LoginObserverManager;
import com.rallerel.mglive.user.login.LoginObserver;
import com.rallerel.mglive.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一的WebView容器
 */
@Route(path = "/mglive/webview")
public class WebViewActivity extends AppBaseActivity implements WebViewHelper.Callback {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";
    /**
     * Holds this activity only weakly, so the observer registry does not keep a finished page
     * alive.
     */
    private WebViewActivity.LoginListener loginListener;
    /**
     * Name of a JavaScript handler for back presses; it is used once, because hasBackCallback is
     * cleared after each call.
     */
    private String backCallbackName;
    private boolean hasBackCallback;
    private com.bigkoo.pickerview.OptionsPickerView firstPicker;
    private BridgeWebView webView;
    private String title;
    private com.bigkoo.pickerview.OptionsPickerView secondPicker;
    /**
     * onActivityResult matches resultCode, not requestCode, against values such as 11, 12, 22 and
     * 100.
     */
    public static final int RESULT_CODE_10 = 10;
    public static final int RESULT_CODE_UPLOAD = 11;
    public static final int RESULT_CODE_IDENTIFY = 12;
    public static final int RESULT_CODE_BIND_MOBILE = 22;
    public static final int RESULT_CODE_IMAGES = 100;
    private String url;
    private ShareProxy shareProxy;
    private boolean reloadDisabled;
    /**
     * Time of the last refresh tap; onReceivedTitle uses it with clickCount to decide when a
     * received title may replace the bar title.
     */
    private long lastClickTime = 0;
    private int clickCount = 0;

    public static void openUrl(Context context, String url, String title) {
        // The target route is ApiRegistry's resolution of title, and url is passed as the
        // argument.
        AppNavigator.navigate(ApiRegistry.getInstance().resolve(title), url);
    }

    /**
     * Both outcomes use the same loginSuccess handler, with "true" or "false" telling the page
     * which one happened.
     */
    private void notifyLoginSuccess() {
        this.webView.callHandler("loginSuccess", "true", null);
    }

    private void notifyLoginFailure() {
        this.webView.callHandler("loginSuccess", "false", null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the page loads, so a login during loading still reaches the page;
        // onDestroy unregisters it.
        this.loginListener = new WebViewActivity.LoginListener(this);
        LoginObserverManager.getInstance().register(this.loginListener);
        this.setContentView(R.layout.activity_common_web_view);
        this.parseIntent();
        this.shareProxy = new ShareProxy(this);
        this.setTitle(this.title);
        this.setRightImageBtnText(R.drawable.refresh);
        // An app-scheme url is routed natively and the activity closes without setting up the
        // WebView, so webView stays null.
        if (this.url != null && (this.url.startsWith("mglive") || this.url.startsWith(WebViewConstants.APP_SCHEME))) {
            SchemeRouter.getInstance().route(this, this.url, true);
            this.finish();
        } else {
            this.initWebView();
            this.webView.loadUrl(this.url);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String url = intent.getStringExtra("url");
            String host = url != null ? Uri.parse(url).getHost() : null;
            // Only a re-delivered url with the reactive_webview host is forwarded, as {"url": url}
            // to the page's reActive handler; other urls leave the current page as it is.
            if (TextUtils.equals(host, "reactive_webview")) {
                JSONObject params = new JSONObject();

                try {
                    params.put("url", url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                this.webView.callHandler("reActive", params.toString(), null);
            }
        }

    }

    private void parseIntent() {
        Intent intent = this.getIntent();
        if (intent != null) {
            // Values already held win: url and title are read from extras only while still empty.
            if (TextUtils.isEmpty(this.url)) {
                this.url = intent.getStringExtra("url");
            }

            if (TextUtils.isEmpty(this.title)) {
                this.title = intent.getStringExtra(EXTRA_TITLE);
            }

        }
    }

    @Override
    public void onSuccess(NetworkRequest request, ResultModel result) {
    }

    @Override
    public void onSuccessInError(NetworkRequest request, ResultModel result) {
    }

    @Override
    public void onFailure(NetworkRequest request, MaxException e) {
    }

    @Override
    public Object parser(String url, ResultModel result) throws MaxException {
        return null;
    }

    private void initWebView() {
        this.setRightImageBtnText(R.drawable.refresh);
        this.webView = (BridgeWebView) this.findViewById(R.id.webview);
        // finish only schedules closing; setup below still runs in this call.
        if (this.url == null || "".equals(this.url)) {
            this.finish();
        }

        // Configures the view with this activity as callback, then registers the bridge handlers
        // with the share proxy.
        WebViewHelper.setup(this.webView, this, this);
        WebViewHelper.registerHandlers(this, this.webView, this.shareProxy, this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops login events from reaching a page that is being torn down.
        LoginObserverManager.getInstance().unRegister(this.loginListener);
        WebViewHelper.release(this);
        if (this.webView != null) {
            this.webView.removeAllViews();
            this.killChromeThreads();
        }

        super.onDestroy();
    }

    // 找到根线程组，中断其中名称以 Chrome_ 开头的线程
    private void killChromeThreads() {
        // Walks up the parent groups to the root, so that enumerate covers the threads of every
        // group below it.
        ThreadGroup tg = Thread.currentThread().getThreadGroup();

        for (ThreadGroup p = tg; p != null; p = p.getParent()) {
            tg = p;
        }

        // Sized at twice activeCount because that count is an estimate and threads may start
        // meanwhile; enumerate drops any beyond the array, and the copy keeps only the count it
        // filled.
        Thread[] threads = new Thread[tg.activeCount() * 2];
        int count = tg.enumerate(threads);
        Thread[] activeThreads = new Thread[count];
        System.arraycopy(threads, 0, activeThreads, 0, count);

        for (Thread thread : activeThreads) {
            String threadName = thread.getName();
            if (!TextUtils.isEmpty(threadName) && threadName.startsWith("Chrome_")) {
                try {
                    // Threads named with the Chrome_ prefix get minimum priority and an interrupt;
                    // an exception from either is logged and the loop goes on.
                    thread.setPriority(1);
                    thread.interrupt();
                } catch (Exception e) {
                    Logger.error("" + e.getMessage());
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            String result;
            com.alibaba.fastjson.JSONObject resultMap;
            String rest;
            // Each branch builds the JSON its page handler expects, and any exception is only
            // printed. E.g. code 11 with return "true" and id "7" sends
            // {"result":"true","id":"7","type":1} to uploadCallback.
            if (resultCode == 11) {
                // Without data, result stays "false" and id stays empty.
                result = "false";
                rest = "";
                if (data != null) {
                    result = data.getStringExtra("return");
                    rest = data.getStringExtra("id");
                }

                com.alibaba.fastjson.JSONObject uploadResult = new com.alibaba.fastjson.JSONObject();
                uploadResult.put("result", result);
                uploadResult.put("id", rest);
                uploadResult.put("type", 1);
                result = uploadResult.toJSONString();
                Log.i("MGActivity", result);
                this.webView.callHandler("uploadCallback", result, null);
            } else if (resultCode == 12) {
                result = "false";
                if (data != null) {
                    result = data.getStringExtra("result");
                }

                resultMap = new com.alibaba.fastjson.JSONObject();
                resultMap.put("result", result);
                rest = resultMap.toJSONString();
                Log.i("MGActivity", rest);
                this.webView.callHandler("identifyCallback", rest, null);
            } else if (resultCode == RESULT_CODE_BIND_MOBILE) {
                result = "false";
                if (data != null) {
                    result = data.getStringExtra("result");
                }

                this.webView.callHandler("bindMobileCallback", result, null);
            } else if (resultCode == RESULT_CODE_IMAGES) {
                resultMap = new com.alibaba.fastjson.JSONObject();
                resultMap.put("result", data != null ? data.getStringExtra("images") : null);
                resultMap.put("type", 2);
                rest = resultMap.toJSONString();
                this.webView.callHandler("uploadCallback", rest, null);
            } else if (resultCode == 101) {
                ArrayList<String> resultList = new ArrayList<>();
                if (data != null) {
                    result = data.getStringExtra("result");
                    if (TextUtils.isEmpty(result)) {
                        resultList.addAll(data.getStringArrayListExtra("resultList"));
                    } else {
                        resultList.add(result);
                    }

                    if (!resultList.isEmpty()) {
                        ImageUploadTask uploadTask = new ImageUploadTask(this, this.webView, 1);
                        uploadTask.upload(resultList, true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.webView != null) {
            this.webView.onResume();
            // Picked image ids are serialized to a JSON string and then wrapped as the value of
            // localIds. The store is cleared so they are not sent again.
            if (ImagePickStore.getInstance().hasPicked()) {
                String localIds = JSON.toJSONString(ImagePickStore.getInstance().getLocalIds());
                Map<String, String> localIdsMap = new HashMap<>();
                localIdsMap.put("localIds", localIds);
                String jsonString = JSON.toJSONString(localIdsMap);
                this.webView.callHandler("chooseImageCallback", jsonString, null);
                ImagePickStore.getInstance().clear();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.webView != null) {
            this.webView.onPause();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Key code 4 is the back key. A page back handler, when set, is called once and then
        // cleared, so the next press navigates normally.
        if (event.getKeyCode() == 4) {
            if (!this.hasBackCallback) {
                if (this.webView != null && this.webView.canGoBack()) {
                    this.webView.goBack();
                } else {
                    this.finish();
                }
            } else {
                this.webView.callHandler(this.backCallbackName, null, null);
                this.hasBackCallback = false;
            }

            // Back is always consumed here, so the default back handling never runs.
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Applies only when no title came from the intent. Within 1.5 s of a refresh tap the first
        // received title is skipped and the second applied; e.g. with a tap at 0 s and titles at
        // 0.4 s and 0.9 s, clickCount goes to 1, then to 2 and the title is set.
        if (StringUtils.isEmpty(this.title)) {
            long currentClickTime = System.currentTimeMillis();
            if (currentClickTime - this.lastClickTime < 1500L) {
                ++this.clickCount;
                if (this.clickCount >= 2) {
                    this.setTitle(title);
                    this.clickCount = 0;
                    this.lastClickTime = 0L;
                }
            } else {
                this.setTitle(title);
                this.clickCount = 0;
                this.lastClickTime = 0L;
            }
        }

    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // True means handled: app-scheme and mglive urls are routed natively, and others return
        // false so the WebView loads them. A scheme url that SchemeRouter cannot route also closes
        // the activity.
        boolean result = true;
        if (url != null && view != null) {
            Log.i("MGActivity", "url---->" + url);
            if (!url.startsWith(WebViewConstants.APP_SCHEME) && !url.startsWith("mglive")) {
                result = false;
            } else if (!SchemeRouter.getInstance().route(this, url, true)) {
                this.finish();
            }
        }

        return result;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The download url is handed to whichever app handles ACTION_VIEW for it.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        this.startActivity(intent);
    }

    @Override
    public void onLoginRequired() {
        // Opens the login screen only when logged out; a later login reaches the page through
        // LoginListener.
        if (!this.isLogin()) {
            AppNavigator.openLogin();
        }

    }

    @Override
    public void onRightBtnClick() {
    }

    public void setRightBtnHidden(boolean hidden) {
        this.setRightImgBtnHide(hidden);
    }

    @Override
    public void onRightImgBtnClick() {
        if (!this.reloadDisabled) {
            // Records the tap time so that onReceivedTitle can skip the first title that arrives
            // during the reload.
            this.lastClickTime = System.currentTimeMillis();
            this.webView.reload();
        }
    }

    @Override
    public void onBackClick() {
        // Same rule as the back key: a page handler runs once, otherwise the normal back behaviour
        // runs.
        if (!this.hasBackCallback) {
            this.onBackPressed();
        } else {
            this.webView.callHandler(this.backCallbackName, null, null);
            this.hasBackCallback = false;
        }
    }

    public com.bigkoo.pickerview.OptionsPickerView getFirstPicker() {
        return this.firstPicker;
    }

    public com.bigkoo.pickerview.OptionsPickerView getSecondPicker() {
        return this.secondPicker;
    }

    /**
     * Installs or clears the one-shot back handler used by onKeyDown and onBackClick.
     */
    public void setBackCallback(boolean hasBackCallback, String backCallback) {
        this.hasBackCallback = hasBackCallback;
        this.backCallbackName = backCallback;
    }

    /**
     * A static nested class holds no implicit reference to the activity; each event looks the
     * activity up and does nothing once it has been collected.
     */
    private static class LoginListener extends WeakReferenceHolder<WebViewActivity> implements LoginObserver {
        public LoginListener(WebViewActivity act) {
            super(act);
        }

        @Override
        public void onLogin() {
            WebViewActivity act = this.get();
            if (act != null) {
                act.notifyLoginSuccess();
            }

        }

        @Override
        public void onVipUpdate() {
        }

        @Override
        public void onLogout() {
            WebViewActivity act = this.get();
            if (act != null) {
                act.notifyLoginFailure();
            }

        }
    }
}
