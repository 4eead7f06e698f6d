/*
 * Wraps a RootWebView for showing H5 content and exposes a set of named JavaScript bridge handlers
 * that forward page requests to a host-supplied JsBridgeListener. Each constructor runs init,
 * which registers the handlers and then installs settings, a WebViewClient and a WebChromeClient,
 * so all are in place before any page loads. Handlers either answer the page at once with the
 * listener's return value, or keep the page's CallBackFunction in a field so the host can answer
 * later through the matching invoke method. loadUrl filters empty URLs and records the last one in
 * a static field shared by every instance.
 */
package com.renvivel.brower;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.rallerel.imgo.h5.browser.RootWebChromeClient;
import com.rallerel.imgo.h5.browser.RootWebView;
import com.rallerel.imgo.h5.browser.RootWebViewClient;
import com.rallerel.imgo.h5.jsbridge.BridgeHandler;
import com.rallerel.imgo.h5.jsbridge.CallBackFunction;
import com.rallerel.imgo.util.LogUtil;
import com.renvivel.mgutil.SourceKitLogger;

/**
 * 描    述：Webview UI基础属性封装类
 */
public class MgmiWebView extends RootWebView implements View.OnTouchListener {
    /**
     * Log tag used by this view and by the anonymous clients created in init.
     */
    private static final String TAG = "ImgoAdWebView";
    private RootWebViewClient mWebViewClient;
    private RootWebChromeClient mRootWebChromeClient;
    /**
     * Static, so it is shared by every MgmiWebView instance and holds whichever non-empty URL was
     * passed to loadUrl most recently.
     */
    private static String loadUrl;
    /**
     * Host-side target of the bridge handlers; while it is null, every handler that forwards to it
     * does nothing, and handlers that would answer the page send no reply.
     */
    private JsBridgeListener listener;

    /**
     * Markers of image data URIs: the second is the percent-encoded form, where ':' becomes %3a;
     * both are lowercase because they are matched against a lowercased URL, so "DATA%3AIMAGE/png"
     * matches too.
     */
    public static final String BASE_64_PIC_PREFIX1 = "data:image";
    public static final String BASE_64_PIC_PREFIX2 = "data%3aimage";

    /**
     * Pending page callbacks for deferred answers; each is null until its handler first runs, and
     * a later call of the same handler replaces the earlier one.
     */
    private CallBackFunction mediaUrlCallback;
    private CallBackFunction shareCallback;
    private CallBackFunction loginCallback;
    private CallBackFunction pointQueryCallback;

    /**
     * Every constructor calls init after super, so the bridge handlers and clients exist before
     * the caller can load anything.
     */
    public MgmiWebView(Context context) throws Exception {
        super(context);
        init(context);
    }

    public MgmiWebView(Context context, AttributeSet attrs) throws Exception {
        super(context, attrs);
        init(context);
    }

    public MgmiWebView(Context context, AttributeSet attrs, int defStyleAttr) throws Exception {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Opt-in: until this is called, onTouch never runs and a scrolling parent may take over drags
     * that start inside the page.
     */
    public void bindTouchListener() {
        this.setOnTouchListener(this);
    }

    public void disableZoomControls() {
        WebSettings settings = getSettings();
        settings.setSupportZoom(false);
        //设置是否使用内置的缩放机制，缩放机制由setSupportZoom(boolean)控制
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
    }

    /**
     * Handlers are registered before the settings and clients are configured; each handler reads
     * listener at call time, so the listener can be set later.
     */
    private void init(Context mContext) {
        this.registerBridgeHandlers();
        WebSettings settings = this.getSettings();
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //加载图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4版本及以上
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);//4.4以下版本禁止自动加载
        }

        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebViewClient = new RootWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(@NonNull WebView view, String url) {
                // Image data URIs return false so the WebView loads them itself instead of passing
                // them to the base client; the URL is lowercased on each call for a
                // case-insensitive match.
                if (url.toLowerCase().contains(BASE_64_PIC_PREFIX1) || url.toLowerCase().contains(BASE_64_PIC_PREFIX2))
                    return false;
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload is only called on API 23 and above; it logs the error code and
                // keeps the base handling.
                LogUtil.i(TAG, "onReceivedError getErrorCode:" + error.getErrorCode());
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // reject resources whose certificate is invalid
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView webview, int errorCode, String description, String url) {
                super.onReceivedError(webview, errorCode, description, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // settings is the local captured from init; after the first page finishes on a
                // pre-KitKat device this flips automatic image loading on, and from then on the
                // check is false and does nothing.
                if (!settings.getLoadsImagesAutomatically()) {
                    settings.setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Logs every subresource URL, so output grows with the number of resources a page
                // requests.
                LogUtil.i(TAG, "onLoadResource =====> " + url);
            }
        };
        this.setWebViewClient(mWebViewClient);

        // Every override here only delegates to RootWebChromeClient, so behaviour is the base
        // class's.
        mRootWebChromeClient = new RootWebChromeClient(mContext) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                super.onPermissionRequest(request);
            }
        };
        this.setWebChromeClient(mRootWebChromeClient);
    }

    @Override
    public void loadUrl(String url) {
        // Null or empty URLs are ignored silently, and the static field is left unchanged in that
        // case.
        if (!TextUtils.isEmpty(url)) {
            SourceKitLogger.i(TAG, "loadUrl =====> " + url);
            MgmiWebView.loadUrl = url;
            try {
                super.loadUrl(MgmiWebView.loadUrl);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //通知父容器，本容器需要执行move事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Re-asserted on every move so the flag stays set for the whole gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Released when the gesture ends so the parent can intercept the next gesture
                // normally.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        //返回该监听不消费该事件，以便其能够触发其他的监听（如：OnClickListener、LongClickListener）
        return false;
    }

    /**
     * Replaces the listener used by all bridge handlers; calls arriving before this is set are
     * dropped.
     */
    public void setWebViewJsCallBack(JsBridgeListener listener) {
        this.listener = listener;
    }

    /**
     * Answers the page's last showShareMenus or shareTo request; does nothing if none has arrived,
     * and the callback is not cleared, so a second call reaches the same page callback again.
     */
    public void invokeShareCallback(String data) {
        if (shareCallback != null)
            shareCallback.onCallBack(data);
    }

    public void invokeMediaUrlCallback(String data) {
        if (mediaUrlCallback != null)
            mediaUrlCallback.onCallBack(data);
    }

    public void invokePointQueryCallback(String data) {
        if (pointQueryCallback != null)
            pointQueryCallback.onCallBack(data);
    }

    public void invokeLoginCallback(String json) {
        if (loginCallback != null)
            loginCallback.onCallBack(json);
    }

    /**
     * Public, but already called once from init. Handlers follow two patterns: request-style ones
     * reply at once via function.onCallBack with the listener's result, while getMediaUrl,
     * showShareMenus, shareTo, showLogin and the second pointQuery store function for a later
     * invoke call.
     */
    public void registerBridgeHandlers() {
        this.registerHandler("postADMonitor", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (listener != null) {
                    // The first argument is always null here; only the page's data string is
                    // forwarded.
                    listener.postAdMonitor(null, data);
                }
            }
        });
        this.registerHandler("getMediaUrl", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Stored before the listener check, so invokeMediaUrlCallback can answer even when
                // no listener was set; with a listener the page is also answered immediately.
                mediaUrlCallback = function;
                if (listener != null) {
                    function.onCallBack(listener.getMediaUrl(data));
                }
            }
        });
        this.registerHandler("getPluginConfig", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (listener != null) {
                    function.onCallBack(listener.getPluginConfig());
                }
            }
        });
        this.registerHandler("getSize", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (listener != null) {
                    function.onCallBack(listener.getSize());
                }
            }
        });
        this.registerHandler("openBrowser", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (listener != null) {
                    listener.openBrowser(data);
                }
            }
        });
        this.registerHandler("closeWebView", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (listener != null) {
                    listener.closeWebView();
                }
            }
        });
        this.registerHandler("showShareMenus", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // showShareMenus and shareTo both write shareCallback, so whichever ran last
                // receives invokeShareCallback's data.
                shareCallback = function;
                if (listener != null) {
                    listener.showShareMenus(data);
                }
            }
        });
        this.registerHandler("shareTo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                shareCallback = function;
                if (listener != null) {
                    listener.shareTo(data);
                }
            }
        });
        this.registerHandler("switchBranch", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Unlike the other forwarding handlers, this one also drops empty or null data.
                if (listener != null && !TextUtils.isEmpty(data)) {
                    listener.switchBranch(data);
                }
            }
        });
        this.registerHandler("jumpPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (listener != null) {
                    // As with postADMonitor, null is passed as the first argument and the page
                    // data as the second.
                    listener.jumpPage(null, data);
                }
            }
        });
        this.registerHandler("changeFactor", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (listener != null) {
                    listener.changeFactor(data);
                }
            }
        });
        this.registerHandler("getBaseFolder", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (listener != null) {
                    function.onCallBack(listener.getBaseFolder());
                }
            }
        });
        this.registerHandler("getBranchInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (listener != null) {
                    function.onCallBack(listener.getBranchInfo());
                }
            }
        });
        this.registerHandler("getDeviceInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (listener != null) {
                    function.onCallBack(listener.getDeviceInfo());
                }
            }
        });
        this.registerHandler("getVideoInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (listener != null) {
                    function.onCallBack(listener.getVideoInfo());
                }
            }
        });
        this.registerHandler("getUserInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (listener != null) {
                    function.onCallBack(listener.getUserInfo());
                }
            }
        });
        this.registerHandler("getFactorInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (listener != null) {
                    function.onCallBack(listener.getFactorInfo());
                }
            }
        });
        this.registerHandler("feedbackResult", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (listener != null) {
                    listener.feedbackResult(data);
                }
            }
        });
        this.registerHandler("playNext", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (listener != null) {
                    listener.playNext(data);
                }
            }
        });
        this.registerHandler("switchBackground", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (listener != null) {
                    listener.playNext(data);
                }
            }
        });
        this.registerHandler("showLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (listener != null) {
                    listener.showLogin();
                }
                // Stored after showLogin and regardless of the listener, so invokeLoginCallback
                // can still answer the page when no listener exists.
                loginCallback = function;
            }
        });
        this.registerHandler("switchForeground", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
            }
        });
        this.registerHandler("pointQuery", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (listener != null) {
                    function.onCallBack(listener.pointQuery(data));
                }
            }
        });
        this.registerHandler("pointQuery", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (listener != null) {
                    // Stored only when a listener exists, unlike getMediaUrl; the answer comes
                    // later through invokePointQueryCallback once the host has the result.
                    pointQueryCallback = function;
                    listener.requestPointQuery(data);
                }
            }
        });
    }
}
