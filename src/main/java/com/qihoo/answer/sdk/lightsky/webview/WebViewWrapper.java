/*
 * Configures a WebView with JavaScript, storage, geolocation and a tagged user agent, and exposes
 * a JavaScript bridge under the name AndroidBW on API 17 and above. It passes page events to
 * optional callbacks that the host sets. Navigation goes through WebClient, which gives http and
 * https links to the host callback and sends every other scheme to the system as a view intent.
 * ChromeClient forwards titles and progress and runs the file picker. The back key and
 * showCommonDialog share one dialog flow: when a stay text is set, any network dialog is dismissed
 * and the stay dialog built on attach is shown.
 */
package com.qihoo.answer.sdk.lightsky.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.qihoo.answer.sdk.helper.CacheHelper;
import com.qihoo.answer.sdk.lightsky.webview.SafeWebView.SafeWebView;
import com.qihoo.answer.sdk.lightsky.widget.AnswerDialog;
import com.qihoo.answer.sdk.utils.AnswerLogUtils;
import com.qihoo.answer.sdk.utils.thread.ThreadUtils;

public class WebViewWrapper extends SafeWebView {

    /**
     * Bridge object shared with page scripts. Its sdkReady and finishOnBack flags steer onKeyDown,
     * and it receives installed-package notices and the client callback.
     */
    public JavascriptInterface javascriptInterface;

    public ChromeClient webChromeClient;

    /**
     * Text for the stay dialog. While it is null or empty, neither the back key nor
     * showCommonDialog shows that dialog.
     */
    private String currentStayContent;

    /**
     * One-shot flag read by WebClient.doUpdateVisitedHistory: the next history update after it is
     * set wipes the history and clears the flag again.
     */
    private boolean clearHistoryFlag;

    private ClientCallback webViewCallback;

    private WebViewClientCallback webViewClientCallback;

    private WebChromeCallback webChromeCallback;

    private AnswerDialog commonDialog, netDialog;

    private AnswerDialog.DialogListener dialogListener;

    private String userAgent;

    /**
     * Registered for both added and removed packages, but only added packages are passed on, with
     * the intent's package URI, and only when a bridge exists.
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                Uri data = intent.getData();
                if (javascriptInterface != null) {
                    javascriptInterface.onApkInstalled(data);
                }
            }
        }
    };

    public WebViewWrapper(Context context) {
        this(context, null);
    }

    public WebViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    /**
     * Sets the bridge before initWebView runs, so that method reuses it instead of building a
     * default one.
     */
    public WebViewWrapper(Context context, AttributeSet attrs, JavascriptInterface javascriptInterface) {
        super(context, attrs);
        this.javascriptInterface = javascriptInterface;
        initWebView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getContext() != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            intentFilter.addDataScheme("package");
            // Registration happens on every attach and is paired with the unregister in
            // onDetachedFromWindow.
            getContext().registerReceiver(packageReceiver, intentFilter);
        }
        // The dialog is rebuilt on each attach and takes the listener held at that moment.
        // setDialogListener therefore has to be called before the view is attached for the
        // listener to reach this dialog.
        commonDialog = new AnswerDialog.Builder(getContext())
                .setCancelable(false)
                .setListener(dialogListener)
                .setType(1)
                .setLeftButton("离开")
                .setRightButton("留下")
                .build();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getContext() != null) {
            getContext().unregisterReceiver(packageReceiver);
        }
    }

    public AnswerDialog getCommonDialog() {
        return commonDialog;
    }

    /**
     * During construction the bridge was given a null listener, because no callback existed yet;
     * this passes the real one on.
     */
    public void setWebViewCallback(ClientCallback callback) {
        this.webViewCallback = callback;
        if (javascriptInterface != null) {
            javascriptInterface.setListener(webViewCallback);
        }
    }

    public void setNetDialog(AnswerDialog netDialog) {
        this.netDialog = netDialog;
    }

    public void setWebChromeClientCallback(WebChromeCallback callback) {
        this.webChromeCallback = callback;
    }

    public void setWebviewClientCallback(WebViewClientCallback callback) {
        this.webViewClientCallback = callback;
    }

    public void setDialogListener(AnswerDialog.DialogListener listener) {
        this.dialogListener = listener;
    }

    public void setCurrentStayContent(String currentStayContent) {
        this.currentStayContent = currentStayContent;
    }

    public String getCurrentStayContent() {
        return currentStayContent;
    }

    public void setClearHistoryFlag(boolean clearHistoryFlag) {
        this.clearHistoryFlag = clearHistoryFlag;
    }

    @TargetApi(11)
    private void initWebView() {
        final WebSettings settings = this.getSettings();
        // If enabling JavaScript throws NullPointerException, recoverSettings runs and the call is
        // retried once; a second failure propagates out of the constructor.
        try {
            settings.setJavaScriptEnabled(true);
        } catch (NullPointerException e) {
            recoverSettings();
            settings.setJavaScriptEnabled(true);
        }
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 自动适应屏幕
        settings.setUseWideViewPort(true);
        // 设置数据库开启
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        // 设置定位的数据库路径
        String dir = getContext().getApplicationContext().getDatabasePath(" ").getParent();
        settings.setGeolocationDatabasePath(dir);
        settings.setDomStorageEnabled(true);
        // The tag is appended to the platform default, so servers see the usual agent followed by
        // ;answersdk. The result is kept for getUserAgent.
        userAgent = settings.getUserAgentString() + ";answersdk";
        settings.setUserAgentString(userAgent);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        setWebViewClient(new WebClient());
        webChromeClient = new ChromeClient();
        setWebChromeClient(webChromeClient);

        // A bridge passed to the three-argument constructor is kept; otherwise a default one bound
        // to this view is created.
        if (javascriptInterface == null) {
            javascriptInterface = new JavascriptInterface(getContext(), this);
        }
        javascriptInterface.setListener(webViewCallback);
        // Below API 17 a page could reach any public method of the bridge by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            addJavascriptInterface(javascriptInterface, "AndroidBW");
        }

        setHorizontalScrollbarOverlay(true);
        setVerticalScrollBarEnabled(true);
        setVerticalScrollbarOverlay(true);
        setScrollbarFadingEnabled(true);
        setScrollBarStyle(WebViewWrapper.SCROLLBARS_OUTSIDE_OVERLAY);

        // Runs last, after every setting above has been applied.
        applySafeSettings();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                //判断js端是否准备好开启留存对话框
                if (!javascriptInterface.sdkReady) {
                    // With finishOnBack set, history is skipped and the stay dialog is offered.
                    // False is returned, letting the press reach the default handler, if there is
                    // no stay text, no dialog, the dialog is already showing, or show throws.
                    if (javascriptInterface.finishOnBack) {
                        if (!TextUtils.isEmpty(currentStayContent) && commonDialog != null) {
                            commonDialog.setContent(currentStayContent);
                            // The network dialog is closed first so the two dialogs never stack.
                            if (netDialog != null && netDialog.isShowing()) {
                                netDialog.dismiss();
                            }
                            if (!commonDialog.isShowing()) {
                                try {
                                    commonDialog.show();
                                    return true;
                                } catch (Exception e) {
                                    AnswerLogUtils.e(e.getMessage());
                                }
                            }
                        }
                    } else if (canGoBack()) {
                        goBack();
                        return true;
                    } else {
                        if (!TextUtils.isEmpty(currentStayContent) && commonDialog != null) {
                            commonDialog.setContent(currentStayContent);
                            if (netDialog != null && netDialog.isShowing()) {
                                netDialog.dismiss();
                            }
                            if (!commonDialog.isShowing()) {
                                try {
                                    commonDialog.show();
                                    return true;
                                } catch (Exception e) {
                                    AnswerLogUtils.e(e.getMessage());
                                }
                            }
                        }

                    }
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs the same dialog steps as the back key, but on demand and with no result. It does
     * nothing when there is no stay text or before the view has first been attached.
     */
    public void showCommonDialog() {
        if (!TextUtils.isEmpty(currentStayContent) && commonDialog != null) {
            commonDialog.setContent(currentStayContent);
            if (netDialog != null && netDialog.isShowing()) {
                netDialog.dismiss();
            }
            if (!commonDialog.isShowing()) {
                try {
                    commonDialog.show();
                } catch (Exception e) {
                    AnswerLogUtils.e(e.getMessage());
                }
            }
        }
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Empty or null scripts are dropped. The load is posted to the UI thread because WebView calls
     * must run there, so callers on any thread may use this method; failures are only logged.
     */
    public void callJs(final String js) {
        if (!TextUtils.isEmpty(js)) {
            AnswerLogUtils.d("callJs:" + js);
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadUrl(toJavascriptUrl(js));
                    } catch (Exception e) {
                        AnswerLogUtils.e(e.getMessage());
                    }
                }
            });

        }
    }

    public class WebClient extends SafeWebSafeClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The host callback sees the error before the base class handles it.
            if (webViewClientCallback != null) {
                webViewClientCallback.onReceivedError(view, errorCode, description, failingUrl);
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // Clearing through CacheHelper on this update removes the pages before it, so back
            // cannot return past the page being recorded; the flag is then reset so later
            // navigations keep their history.
            if (clearHistoryFlag) {
                CacheHelper.clearHistory(view);
                clearHistoryFlag = false;
            }
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean isOverride = false;
            // http and https links stay in the WebView unless the host callback returns true; with
            // no callback they load normally.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                if (webViewClientCallback != null) {
                    isOverride = webViewClientCallback.shouldOverrideUrlLoading(view, url);
                }
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // With the component and selector cleared, the system resolves the intent by
                    // action, category and URI alone, so a link such as tel:123 or mailto: opens
                    // whichever app handles that scheme.
                    intent.setComponent(null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        intent.setSelector(null);
                    }
                    getContext().startActivity(intent);
                } catch (Exception e) {
                }
                // Failures to start an activity, such as no app for the scheme, are swallowed.
                // True is still returned, so the WebView never tries to load a non-web scheme
                // itself.
                isOverride = true;
            }
            return isOverride;
        }

    }

    public class ChromeClient extends SafeChromeClient {

        /**
         * Single-file callback consumed by handleFileResult. This class never assigns it, so only
         * outside code sets it.
         */
        public ValueCallback<Uri> uploadCallback;

        private ValueCallback<Uri[]> uploadCallbacks;

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (webChromeCallback != null) {
                webChromeCallback.onTitleChanged(view, title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            showFileChooser(filePathCallback);
            // Returning true tells the WebView that this client will call filePathCallback, which
            // handleFileResult does later.
            return true;
        }

        private void showFileChooser(ValueCallback<Uri[]> filePathCallback) {
            this.uploadCallbacks = filePathCallback;
            launchFilePicker();
        }

        private void launchFilePicker() {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            // Only an Activity context can start the picker; otherwise nothing launches and the
            // stored callback stays pending.
            if (getContext() != null && getContext() instanceof Activity) {
                ((Activity) getContext()).startActivityForResult(Intent.createChooser(i, "选择图片"), 100);
            }
        }

        /**
         * The host activity must pass its onActivityResult data here, and request code 100 matches
         * launchFilePicker. Each stored callback receives one value and is then cleared. Null is
         * sent when the result is not OK or carries no intent.
         */
        public void handleFileResult(int requestCode, int resultCode, Intent intent) {
            if (requestCode == 100) {
                // 单个文件的回调
                if (this.uploadCallback != null) {
                    Uri uri = null;
                    if (intent != null && resultCode == Activity.RESULT_OK) {
                        uri = intent.getData();
                    }
                    uploadCallback.onReceiveValue(uri);
                    uploadCallback = null;
                }
                // 多个文件的回调
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && this.uploadCallbacks != null) {
                    Uri[] results = null;
                    if (resultCode == Activity.RESULT_OK && intent != null) {
                        String dataString = intent.getDataString();
                        ClipData clipData = intent.getClipData();
                        if (clipData != null) {
                            results = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                results[i] = item.getUri();
                            }
                        }

                        // A data string replaces the clip-data array. Picking two files yields a
                        // two-entry array from clip data, but if the intent also has a data
                        // string, the result becomes a one-entry array of that URI.
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }

                    uploadCallbacks.onReceiveValue(results);
                    uploadCallbacks = null;
                }

            }


        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress is passed on after the base class handles it, in the same order as the
            // title in onReceivedTitle.
            if (webChromeCallback != null) {
                webChromeCallback.onProgressChanged(view, newProgress);
            }
        }
    }
}
