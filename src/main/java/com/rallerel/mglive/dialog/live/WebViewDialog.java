package com.rallerel.mglive.dialog.live;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.cyvenor.live.mglive.h5.jsbridge.BridgeWebView;
import com.cyvenor.live.mglive.h5.jsbridge.BridgeHandler;
import com.cyvenor.live.mglive.h5.jsbridge.CallBackFunction;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.rallerel.mglive.common.R;
import com.rallerel.mglive.report.DataBridgeProxy;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.rallerel.mglive.share.ShareProxy;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.tools.utils.StringUtil;
import com.rallerel.mglive.webview.SchemaManager;
import com.rallerel.mglive.webview.WebViewUtil;
import com.rallerel.mglive.widget.dialog.BaseDialog;
import com.rallerel.imgo.util.CommonUtil;

public class WebViewDialog extends BaseDialog implements WebViewUtil.IWebViewCallBack {
    public static final String KEY_URL = "KEY_URL";
    public static final String KEY_TITLE = "KEY_TITLE";
    /**
     * Result codes that onActivityResult checks to report a finished login or video upload back to
     * the page.
     */
    public static final int RESULT_LOGIN = 10;
    public static final int RESULT_UPLOADVIDEO = 11;

    private BridgeWebView mWebview;
    private View mContentView;
    private String mUrl;
    private String mTitle;
    /**
     * Kept separately from the dialog's own context and used for bridge setup, schema jumps and
     * starting activities.
     */
    private Context mContext;
    /**
     * Created in the constructor, released in onDestroy, and recreated by show() if it was
     * released.
     */
    private ShareProxy mShareProxy;

    public WebViewDialog(Context context) {
        super(context, R.style.dialog_fullscreen);
        this.mContext = context;
        this.mShareProxy = new ShareProxy(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applies the app locale before the layout is inflated; failures are only printed.
        try {
            Resources resources = getContext().getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = DataBridgeProxy.getInstance().getCurrentLocale();
            resources.updateConfiguration(configuration, dm);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_layout);
        setCanceledOnTouchOutside(true);
        this.initUI();
        Window window = getWindow();

        // Removing decor padding and clearing the not-focusable flags lets the page take focus and
        // receive keyboard input.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(6);
        // Sizing and gravity come from changeWindow, which show(url, title) runs again after each
        // show.
        changeWindow();
    }

    private void initUI() {
        initView();
    }

    private void initView() {
        this.mWebview = (BridgeWebView) findViewById(R.id.webview);
        // An empty URL dismisses the dialog and skips the setup and loadUrl below.
        if (mUrl == null || "".equals(mUrl)) {
            dismiss();
            return;
        }

        // On first creation bridge setup happens only here. show(url, title) repeats it when a
        // different URL is loaded into an existing WebView.
        WebViewUtil.initWebView(this.mWebview, this.mContext, this);
        WebViewUtil.registerFun(this.mContext, this.mWebview, mShareProxy, this);

        // Lets the page close the dialog by calling closeWebView; the data and callback are
        // ignored.
        this.mWebview.registerHandler("closeWebView", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                dismiss();
            }
        });

        // 加载url
        mWebview.loadUrl(this.mUrl);

    }

    /**
     * Forwarded by the host Activity. A missing Intent reports the text false, while an Intent
     * without a return extra yields null. Exceptions are printed so a failed handoff does not
     * propagate to the host.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            if (resultCode == RESULT_LOGIN) {
                String temp = null;
                if (intent != null) {
                    temp = intent.getStringExtra("return");
                } else {
                    temp = "false";
                }
                // Passes the result to the bridge under the name loginSuccess; upload results use
                // uploadCallback below.
                mWebview.registerHandler("loginSuccess", temp, null);
            } else if (resultCode == RESULT_UPLOADVIDEO) {
                String temp = null;
                if (intent != null) {
                    temp = intent.getStringExtra("return");
                } else {
                    temp = "false";
                }
                mWebview.registerHandler("uploadCallback", temp, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This and onPause do nothing before initView has created the WebView or after onDestroy has
     * cleared it.
     */
    public void onResume() {
        if (mWebview != null) {
            mWebview.onResume();
        }
    }

    public void onPause() {
        if (mWebview != null) {
            mWebview.onPause();
        }
    }

    /**
     * Teardown order: loading is stopped and JavaScript disabled before destroy, then threads
     * named Chrome_ are interrupted and child views removed. The field is then nulled, so later
     * resume, pause, key and show calls skip the WebView.
     */
    public void onDestroy() {
        if (mWebview != null) {
            mWebview.stopLoading();
            mWebview.getSettings().setJavaScriptEnabled(false);
            mWebview.destroy();
            destroyChromeThread();
            mWebview.removeAllViews();
        }
        if (mShareProxy != null) {
            mShareProxy.destory();
            mShareProxy = null;
        }
        mWebview = null;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A null URL or view is reported as handled, so nothing is loaded.
        if (url == null || view == null) {
            return true;
        }
        // Custom-scheme links are always consumed, and the dialog closes only when SchemaManager
        // reports a successful jump. Returning false for other URLs lets the WebView load them
        // itself.
        if (url.startsWith("mglive://") || url.startsWith("imgotv://")) {
            if (SchemaManager.getInstance().jumpToActivity(url)) {
                this.dismiss();
            }
            return true;
        }

        return false;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Downloads are not handled inside the WebView; the URL is opened with an ACTION_VIEW
        // intent for whichever app claims it.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        CommonUtil.showActivity(this.mContext, intent);

    }

    @Override
    public void btnApply() {
        // Opens the login screen only for a logged-out user; for a logged-in user nothing changes.
        if (!UserInfoManager.getInstance().isLogin()) {
            // 登陆
            RouterNavigation.navigationLoginActivity();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void show(String url, String title) {
        this.mUrl = url;
        this.mTitle = title;
        // A null or empty title is stored as an empty string.
        if (StringUtil.isNullorEmpty(mTitle)) {
            mTitle = "";
        }
        if (this.mUrl != null && this.mUrl.startsWith("imgotv://")) {
            SchemaManager.getInstance().jumpToActivity(mContext, mUrl, true);
            this.dismiss();
            return;
        }
        // Re-initialisation runs only when the WebView exists and the new URL differs from the
        // loaded one, so showing the same URL again keeps the existing setup.
        if (this.mWebview != null && mUrl != null && !mUrl.equals(mWebview.getUrl())) {
            WebViewUtil.initWebView(this.mWebview, this.mContext, this);
            WebViewUtil.registerFun(this.mContext, this.mWebview, mShareProxy, this);
        }
        // Skipped on the first show because the WebView is created later in onCreate, where
        // initView performs the load.
        if (mWebview != null) {
            this.mWebview.setInitialScale(100);
            this.mWebview.getSettings().setJavaScriptEnabled(true);
            mWebview.getSettings().setAllowContentAccess(false);
            mWebview.getSettings().setDatabaseEnabled(false);
            mWebview.getSettings().setAppCacheEnabled(false);
            mWebview.getSettings().setGeolocationEnabled(false);
            mWebview.getSettings().setAllowUniversalAccessFromFileURLs(false);
            mWebview.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebview.getSettings().setAllowFileAccess(false);
            mWebview.getSettings().setBlockNetworkLoads(false);
            mWebview.getSettings().setBlockNetworkImage(false);
            mWebview.getSettings().setDisplayZoomControls(false);
            mWebview.getSettings().setBuiltInZoomControls(false);
            mWebview.getSettings().setDomStorageEnabled(false);
            mWebview.getSettings().setLoadWithOverviewMode(false);
            mWebview.getSettings().setNeedInitialFocus(false);
            // LoadWithOverviewMode is set twice. The later true call is the value in effect,
            // together with a wide viewport and an initial scale of 100 percent.
            mWebview.getSettings().setUseWideViewPort(true);
            mWebview.getSettings().setLoadWithOverviewMode(true);

            // 加载url
            this.mWebview.loadUrl(this.mUrl);
        }
        // changeWindow follows show so that the window exists and its layout is reapplied for the
        // current orientation.
        this.show();
        changeWindow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the page has history, a key press steps back one page and is consumed; otherwise
        // the dialog's default key handling runs.
        if (mWebview != null && mWebview.canGoBack()) {
            mWebview.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Reads the current display size on each call, so calling it after a rotation reapplies the
     * layout.
     */
    public void changeWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(R.drawable.field_control_dialog_bg_shape);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // For example, landscape 2400x1080 gives a right-aligned panel 1200 px wide at full
        // height. Portrait 1080x2400 gives a bottom panel at full width and 1200 px high.
        if (dm.widthPixels > dm.heightPixels) {
            // 横屏
            window.setWindowAnimations(R.style.dialog_window_right_anim);
            window.setGravity(Gravity.RIGHT | Gravity.TOP);
            attributes.width = dm.widthPixels / 2;
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            window.setWindowAnimations(R.style.select_dialog_window_anim);
            window.setGravity(Gravity.BOTTOM);
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = dm.heightPixels / 2;

        }
        window.setAttributes(attributes);
    }

    private void destroyChromeThread() {
        // Climbs to the root ThreadGroup so that enumerate sees threads from every group, not just
        // the caller's.
        ThreadGroup rootThread = Thread.currentThread().getThreadGroup();
        ThreadGroup p;
        while ((p = rootThread.getParent()) != null) {
            rootThread = p;
        }

        // The array is sized at twice activeCount because that count is only an estimate.
        // enumerate returns how many slots it filled, and only those entries are copied.
        Thread[] threads = new Thread[rootThread.activeCount() * 2];
        int count = rootThread.enumerate(threads);
        Thread[] tList = new Thread[count];
        System.arraycopy(threads, 0, tList, 0, count);
        for (Thread t : tList) {
            String name = t.getName();
            // Matching threads get minimum priority and an interrupt. Failures are only logged, so
            // the loop continues.
            if (!TextUtils.isEmpty(name) && name.startsWith("Chrome_")) {
                try {
                    t.setPriority(Thread.MIN_PRIORITY);
                    t.interrupt();
                } catch (Exception e) {
                    Logger.d("" + e.getMessage());
                }
            }
        }
    }

    @Override
    public void show() {
        // Ensures mShareProxy is not null after any show, including one that follows onDestroy.
        super.show();
        if (mShareProxy == null) {
            mShareProxy = new ShareProxy(getContext());
        }
    }
}
