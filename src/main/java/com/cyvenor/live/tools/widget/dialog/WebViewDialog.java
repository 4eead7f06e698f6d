/*
 * Shows a web page in a dialog that takes the right half of the screen in landscape or the bottom
 * half in portrait, and sends app-scheme URLs to native screens instead of loading them. Callers
 * use show(url, title), which stores the URL before the base show() runs. On the first showing,
 * onCreate builds the view and initView loads the page; on later showings, show(url, title)
 * applies the WebView settings and loads the page itself. The host is expected to forward
 * onResume, onPause, onDestroy and onActivityResult, and after onDestroy mWebview is null.
 */
package com.cyvenor.live.tools.widget.dialog;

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
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.cyvenor.live.R;
import com.cyvenor.live.mglive.h5.jsbridge.BridgeHandler;
import com.cyvenor.live.mglive.h5.jsbridge.BridgeWebView;
import com.cyvenor.live.mglive.h5.jsbridge.CallBackFunction;
import com.cyvenor.live.mglive.share.ShareProxy;
import com.cyvenor.live.mglive.webview.SchemaConstants;
import com.cyvenor.live.mglive.webview.SchemaManager;
import com.cyvenor.live.mglive.webview.WebViewUtil;
import com.cyvenor.live.tools.common.AppInfoManager;
import com.cyvenor.live.tools.report.DataBridgeProxy;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.toolkit.utils.AppUtils;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.tools.utils.StringUtil;
import com.rallerel.mglive.widget.dialog.BaseDialog;
import com.rallerel.imgo.util.CommonUtil;

/**
 * webview弹窗
 *
 */
public class WebViewDialog extends BaseDialog implements WebViewUtil.IWebViewCallBack {

    /**
     * Null until onCreate runs for the first time, and set back to null by onDestroy; every public
     * entry point checks for that.
     */
    private BridgeWebView mWebview;
    /**
     * Set by show(url, title) before the base show(), so that initView, which runs inside the
     * first onCreate, sees the URL.
     */
    private String mUrl;
    private String mTitle;

    private View mContentView;
    /**
     * The constructor's context, used for bridge registration, schema jumps and starting
     * activities.
     */
    private Context mContext;
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_URL = "KEY_URL";
    /**
     * Created in the constructor, destroyed and nulled in onDestroy, and recreated by show() if it
     * is null.
     */
    private ShareProxy mShareProxy;
    /**
     * Result codes checked in onActivityResult; the request code is not looked at.
     */
    public static final int RESULT_LOGIN = 10;
    public static final int RESULT_UPLOADVIDEO = 11;//上传视频跳转

    public WebViewDialog(Context context) {
        super(context, R.style.dialog_fullscreen);
        mContext = context;
        mShareProxy = new ShareProxy(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Switches the resources to the locale from DataBridgeProxy before the layout is inflated,
        // so that inflated strings use it. Exception and Error are both caught, so a failure here
        // still lets the dialog open.
        try {
            Resources resources = getContext().getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            config.locale = DataBridgeProxy.getInstance().getCurrentLocale();
            resources.updateConfiguration(config, dm);
        } catch (Exception | Error exception) {
            exception.printStackTrace();
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_layout);
        setCanceledOnTouchOutside(true);
        initUI();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Clearing these flags lets the dialog window take focus and IME input, so inputs on the
        // page can raise the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(6);

        // Applied here for the first showing; show(url, title) calls it again after each later
        // show().
        changeWindow();
    }

    private void initUI() {
        initView();
    }

    private void initView() {
        mWebview = findViewById(R.id.webview);

        // With no URL there is nothing to display, so the dialog closes before any bridge setup.
        if (mUrl == null || "".equals(mUrl)) {
            dismiss();
            return;
        }

        // 设置WebViewClient
        WebViewUtil.initWebView(mWebview, mContext, this);

        // Registers the shared bridge functions with this dialog as the callback. The dialog's own
        // closeWebView handler is added after this.
        WebViewUtil.registerFun(mContext, mWebview, mShareProxy, this);

        //关闭弹窗
        mWebview.registerHandler("closeWebView", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                dismiss();
            }
        });
        // 加载页面
        if (mUrl != null && (mUrl.startsWith("mglive") || mUrl.startsWith(SchemaConstants.LIVE_CUSTOM_URL))) {
            SchemaManager.getInstance().jumpToActivity(getContext(), mUrl, true);
            dismiss();
        } else {
            mWebview.loadUrl(mUrl);
        }
    }

    /**
     * Relays the "return" extra from a finished activity to the page through a bridge handler,
     * sending "false" when no Intent came back. If mWebview is already null, the exception is
     * caught and printed.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        try {

            if(resultCode == RESULT_LOGIN){//h5登录页返回
                String result = "false";
                if(data != null){
                    result = data.getStringExtra("return");
                }

                mWebview.callHandler("loginSuccess",result, null);
            }else if(resultCode == RESULT_UPLOADVIDEO){//上传视频页面返回
                String result = "false";
                if(data != null){
                    result = data.getStringExtra("return");
                }

                mWebview.callHandler("uploadCallback",result, null);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The host forwards its lifecycle through these methods; the null check covers calls made
     * before the first onCreate or after onDestroy.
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
     * Teardown order: loading stops and JavaScript is turned off before destroy(), then the
     * "Chrome_" threads are interrupted and the child views removed. The share proxy is destroyed
     * and nulled so that show() can make a new one.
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
    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && view != null) {
            if (url.startsWith("mglive://") || url.startsWith("imgotv://")) {
                if (SchemaManager.getInstance().jumpToActivity(url)) {
                    dismiss();
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    /**
     * Downloads are passed to the system as an ACTION_VIEW intent for the URL, not fetched by the
     * WebView.
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        CommonUtil.showActivity(mContext, intent);
    }

    /**
     * Opens the login screen only when no user is logged in; otherwise it does nothing.
     */
    @Override
    public void btnApply() {
        if(!UserInfoManager.getInstance().isLogin()){
            RouterNavigation.navigationLoginActivity();
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void show(String url, String title) {
        // A null or empty title is stored as "".
        mUrl = url;
        mTitle = title;
        if (StringUtil.isNullorEmpty(mTitle)) {
            mTitle = "";
        }

        if (mUrl != null && (mUrl.startsWith(AppUtils.getApplicationMetaData(AppInfoManager.getInstance().getApp(), "WEB_SCHEMA")) || mUrl.startsWith("mglive://"))){
            SchemaManager.getInstance().jumpToActivity(mContext, mUrl, true);
            dismiss();
            return;
        }
        //每次弹窗，根据URL判断是否重新注册方法
        if (mWebview != null && mUrl != null && !mUrl.equals(mWebview.getUrl())) {
            WebViewUtil.initWebView(mWebview, mContext, this);
            WebViewUtil.registerFun(mContext, mWebview, mShareProxy, this);
        }

        // Skipped on the first showing, because mWebview is still null; initView then loads the
        // URL with the settings applied by WebViewUtil.
        if (mWebview != null) {
            mWebview.setInitialScale(100);        //      为100%
            mWebview.getSettings().setTextZoom(100);      //强制转化为100%
            mWebview.getSettings().setJavaScriptEnabled(true);
            mWebview.getSettings().setAllowContentAccess(false);//禁止访问content URL
            mWebview.getSettings().setDatabaseEnabled(false);//设置是否开启数据库存储API权限
            mWebview.getSettings().setAppCacheEnabled(false);//是否开启缓存API，或调用相关API
            mWebview.getSettings().setGeolocationEnabled(false);//设置是否开启定位功能
            //setAllowUniversalAccessFromFileURLs 内容是否可以跨越来源去访问其他来源的内容，即跨域访问的能力
            mWebview.getSettings().setAllowUniversalAccessFromFileURLs(false);
            //setAllowFileAccessFromFileURLs 设置是否允许通过 file url 加载的 Javascript 可以访问其他的源(包括http、https等源)
            mWebview.getSettings().setAllowFileAccessFromFileURLs(false);
            //setAllowFileAccess禁止对文件的访问
            mWebview.getSettings().setAllowFileAccess(false);
            //不保存密码
            mWebview.getSettings().setSavePassword(false);
            mWebview.getSettings().setBlockNetworkLoads(false);
            mWebview.getSettings().setBlockNetworkImage(false);
            mWebview.getSettings().setDisplayZoomControls(false);
            mWebview.getSettings().setBuiltInZoomControls(false);
            mWebview.getSettings().setDomStorageEnabled(false);
            mWebview.getSettings().setLoadWithOverviewMode(false);
            mWebview.getSettings().setNeedInitialFocus(false);
            //缩小至显示的大小
            mWebview.getSettings().setUseWideViewPort(true);
            // setLoadWithOverviewMode is called twice, and this call runs last, so overview mode
            // ends up on.
            mWebview.getSettings().setLoadWithOverviewMode(true);

            mWebview.loadUrl(mUrl);
        }
        // On the first call, show() triggers onCreate, which inflates the view and loads mUrl.
        show();
        changeWindow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // When the page has history, the key is consumed to go back a page; only with no history
        // does the dialog handle the key.
        if (mWebview != null && mWebview.canGoBack()) {
            mWebview.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Sizes the window from the display metrics. In landscape, for example 1920x1080, it sits at
     * the top right with width 1920/2 = 960 and full height. In portrait, for example 1080x2340,
     * it sits at the bottom with full width and height 2340/2 = 1170.
     */
    public void changeWindow() {
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.drawable.field_control_dialog_bg_shape);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(displayMetrics);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            //横屏--右边弹出
            if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
                dialogWindow.setWindowAnimations(R.style.dialog_window_right_anim);
                dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
                lp.width = displayMetrics.widthPixels / 2;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            }
            //竖屏--下方弹出
            else {
                dialogWindow.setWindowAnimations(R.style.select_dialog_window_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = displayMetrics.heightPixels / 2;
            }
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Walks up from the current thread's group to the root group, so that threads in every group
     * are enumerated.
     */
    private void destroyChromeThread() {
        // 找到最顶层的线程组
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        ThreadGroup parent;
        while (null != (parent = root.getParent())) {
            root = parent;
        }
        // The array is twice the estimated count because activeCount is only an estimate.
        // enumerate returns how many threads were actually copied, and only those are kept.
        int count = root.activeCount() * 2;
        Thread[] threads = new Thread[count];
        final int l = root.enumerate(threads);
        Thread[] activeThreads = new Thread[l];
        System.arraycopy(threads, 0, activeThreads, 0, l);
        for (Thread thread : activeThreads) {
            String threadName = thread.getName();
            if (!TextUtils.isEmpty(threadName)) {
                // Each thread named with the "Chrome_" prefix is lowered to minimum priority and
                // interrupted. A failure is logged and does not stop the loop.
                if (threadName.startsWith("Chrome_")) {
                    try {
                        thread.setPriority(Thread.MIN_PRIORITY);
                        thread.interrupt();
                    } catch (Exception e) {
                        Logger.d(e.getMessage() + "");
                    }
                }
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // Recreates the share proxy after onDestroy has released it, so that a reused dialog has
        // one again.
        if (mShareProxy == null) {
            mShareProxy = new ShareProxy(getContext());
        }
    }
}
