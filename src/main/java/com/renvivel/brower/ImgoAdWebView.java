/*
 * Configures a WebView for ad pages, forwards page events to a LifeCycleCallback and exposes a set
 * of named JS bridge handlers. Each constructor calls init after the superclass constructor. init
 * sets WebSettings, cookies, the bridge handlers and, on one API level, an accessibility override.
 * Both loadUrl and shouldOverrideUrlLoading first offer a URL to the callback's loadCustomScheme,
 * so the callback decides which URLs leave the page. The bridge handlers pass calls from page
 * script to a JsBridgeListener. For share, auth, login and media-url requests they keep the
 * script's JsCallback, so the host can answer later through the on…Result methods.
 */
package com.renvivel.brower;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renvivel.brower.jsbridge.JsCallback;
import com.renvivel.brower.jsbridge.JsHandler;
import com.renvivel.mgutil.SourceKitLogger;
import com.renvivel.mgutil.DeviceUtils2;
import com.renvivel.mgutil.IntentUtils;

import java.lang.reflect.Method;

public class ImgoAdWebView extends BaseWebView implements View.OnTouchListener {


    private static final String TAG = "ImgoAdWebView";
    /**
     * Null until setWebViewLifeCycleCallback is called; every forwarding method checks it, so
     * events arriving before that are dropped.
     */
    public LifeCycleCallback lifeCycleCallback;
    private DownloadCallback downloadCallback;
    /**
     * Holds the activity behind the construction context, used to start external intents; cleared
     * in onDestroy.
     */
    public Activity mActivity;
    public static final String BASE_64_PIC_PREFIX1 = "data:image";
    /**
     * Percent-encoded form of the first prefix; both are lower case because
     * shouldOverrideUrlLoading compares them against the lowercased URL, so "DATA%3AImage" also
     * matches.
     */
    public static final String BASE_64_PIC_PREFIX2 = "data%3aimage";
    /**
     * Static, so it is shared by every instance and holds the last non-empty URL passed to loadUrl
     * on any of them.
     */
    private static String loadUrl;

    // webview native call js
    private com.renvivel.brower.jsbridge.JsCallback shareCallback;
    /**
     * Along with shareCallback, these keep the JsCallback of the latest matching bridge call. A
     * newer call replaces an older one, and delivering a result does not clear the field, so a
     * second result reaches the same script callback.
     */
    private com.renvivel.brower.jsbridge.JsCallback authCallback;
    private com.renvivel.brower.jsbridge.JsCallback loginCallback;
    private com.renvivel.brower.jsbridge.JsCallback mediaUrlCallback;
    private JsBridgeListener jsBridgeListener;

    /**
     * When false, shouldOverrideUrlLoading returns false for every URL, so the WebView loads every
     * navigation itself.
     */
    private boolean isAd = true;

    public ImgoAdWebView(Context context) throws Exception {
        super(context);
        // init runs after the WebView superclass is constructed, so getSettings() is available.
        init(context);
    }

    public ImgoAdWebView(Context context, AttributeSet attrs) throws Exception {
        super(context, attrs);
        init(context);
    }

    public ImgoAdWebView(Context context, AttributeSet attrs, int defStyleAttr) throws Exception {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setWebViewLifeCycleCallback(LifeCycleCallback lifeCycleCallback) {
        this.lifeCycleCallback = lifeCycleCallback;
    }

    public void setWebViewDownloadCallBack(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    /**
     * Constructors do not register the touch listener; it takes effect only after this is called.
     */
    public void bindTouchListener() {
        setOnTouchListener(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (lifeCycleCallback != null) {
            lifeCycleCallback.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    protected void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (lifeCycleCallback != null) {
            lifeCycleCallback.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    protected void onPageFinished(WebView view, String url) {
        if (lifeCycleCallback != null) {
            lifeCycleCallback.onPageFinished(view, url);
        }
        SourceKitLogger.e(TAG, "PageFinished =====> " + url);
        // Before KitKat, init turns automatic image loading off, so the first page's text loads
        // before its images. Images are switched back on here once a page finishes.
        if (!getSettings().getLoadsImagesAutomatically()) {
            getSettings().setLoadsImagesAutomatically(true);
        }
        // Passes the finished page's title to the callback's onTitle.
        setWebTitle(this.getTitle());
    }

    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (isAd) {
            System.currentTimeMillis();
            // Inline base64 image URLs are always left to the WebView.
            if (url.toLowerCase().contains(BASE_64_PIC_PREFIX1) || url.toLowerCase().contains(BASE_64_PIC_PREFIX2)) {
                return false;
            }

            if (TextUtils.isEmpty(url)) {
                return false;
            }

            // This class never blocks a URL here, because isThirdPartyBlocked returns false.
            if (isThirdPartyBlocked(url)) {
                return true;
            }

            // Only URLs that the callback's loadCustomScheme did not take reach the scheme checks
            // below.
            if (!loadCustomScheme(url)) {
                Intent intent;
                try {
                    // 支持http 和https 走内部网页，其它scheme全部统一走系统调用，例如   tel:***  mailto:
                    if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        IntentUtils.showActivity(mActivity, intent);
                        return true;
                    } else if (lifeCycleCallback != null && lifeCycleCallback.shouldOverrideUrlLoading(view, url)) {
                        return true;
                    }
                } catch (Exception e) {
                    // If building or showing the intent throws, false makes the WebView attempt
                    // the URL itself.
                    return false;
                }
            }
            return false;
        }
        return false;
    }


    /**
     * 设置为广告
     *
     * @param isAd
     */
    public void setAdProperty(boolean isAd) {
        this.isAd = isAd;
    }

    /**
     * 禁用缩放
     */
    public void disableZoom() {
        // Reverses the zoom support that init turns on; call it after construction.
        WebSettings settings = getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void init(Context context) {
        isAd = true;
        // A non-Activity context is unwrapped through IntentUtils to reach the activity.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        } else {
            mActivity = IntentUtils.unwrapActivity(context);
        }

        WebSettings webSettings = getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Wide viewport with overview mode fits wide pages to the screen width on first load.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAllowContentAccess(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        // setMediaPlaybackRequiresUserGesture exists from API 17, so media can start without a tap
        // only from that level up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, compatibility mode lets an https page load some http subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setUserAgentString(DeviceUtils2.getUserAgent(context));

        CookieManager.getInstance().setAcceptCookie(true);
        // Third-party cookie acceptance is per-WebView and exists only from API 21;
        // setAcceptCookie above covers first-party cookies on every level.
        setAcceptThirdPartyCookies(this, true);

        // 注册jsbridge
        registerJsHandlers();

        // 禁用Accessibility
        disableAccessibility();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setAcceptThirdPartyCookies(@Nullable WebView webView, boolean accept) {
        // A null view or a device below API 21 makes this a no-op.
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, accept);
        }
    }


    @Override
    public void loadUrl(String url) {
        // Empty URLs are ignored and not recorded in the static field.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        SourceKitLogger.i(TAG, "loadUrl =====> " + url);
        // Recorded before the callback sees it, so the field holds the URL even when the callback
        // sends it to another app.
        ImgoAdWebView.loadUrl = url;

        // A URL the callback takes is never loaded into this view; otherwise it goes to the
        // WebView, and a NullPointerException from that load is printed and dropped.
        if (!loadCustomScheme(ImgoAdWebView.loadUrl)) {
            try {
                super.loadUrl(loadUrl);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dropping the activity reference before the superclass teardown stops this view from
        // keeping the activity alive.
        mActivity = null;
        super.onDestroy();
    }


    public boolean loadCustomScheme(String url) {
        if (lifeCycleCallback != null) {
            // True only when a callback is set and it takes the URL; with no callback every URL is
            // loaded normally.
            if (lifeCycleCallback.loadCustomScheme(url)) {
                return true;
            }
        }
        return false;
    }


    public boolean isThirdPartyBlocked(String url) {
        return false;
    }


    public void setWebTitle(@Nullable String title) {
        if (lifeCycleCallback != null) {
            lifeCycleCallback.onTitle(title);
        }
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // During a gesture the parent is told not to intercept, so a scrolling container does not
        // take moves meant for the page; UP and CANCEL release that. Returning false in every case
        // still lets the WebView handle the event itself.
        switch (event.getAction()) {
            // 触摸期间禁止父容器拦截事件
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
        }
        return false;
    }

    private void disableAccessibility() {
        // Acts only on API 17, and only when accessibility is enabled. It then calls the manager's
        // hidden setState(int) by reflection with 0, and any reflection failure is printed and
        // ignored.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }

        try {
            AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (accessibilityManager.isEnabled()) {
                Method setState = accessibilityManager.getClass().getDeclaredMethod("setState", int.class);
                setState.setAccessible(true);
                setState.invoke(accessibilityManager, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a listener every handler neither forwards nor replies, though share, auth and
     * media-url handlers still keep their callbacks.
     */
    public void setWebViewJsCallBack(JsBridgeListener jsBridgeListener) {
        this.jsBridgeListener = jsBridgeListener;
    }

    /**
     * Does nothing until a showShareMenus or shareTo call has stored a callback.
     */
    public void onShareResult(String data) {
        if (shareCallback != null) {
            shareCallback.onCallBack(data);
        }
    }

    /**
     * 获取媒资信息回调js
     *
     * @param data
     */
    public void onMediaUrlResult(String data) {
        if (mediaUrlCallback != null) {
            mediaUrlCallback.onCallBack(data);
        }
    }


    public void onAuthResult(String data) {
        if (authCallback != null) {
            authCallback.onCallBack(data);
        }
    }

    public void onLoginResult(String data) {
        if (loginCallback != null) {
            loginCallback.onCallBack(data);
        }
    }

    /**
     * Called from init, so every instance exposes these handler names to page script from
     * construction on.
     */
    public void registerJsHandlers() {

        /**
         * 获取手机设备信息
         */
        addJsHandler("getDeviceInfo", new com.renvivel.brower.jsbridge.JsHandler() {
            @Override
            public void handle(String data, com.renvivel.brower.jsbridge.JsCallback callback) {
                if (jsBridgeListener != null) {
                    // Replies straight away with the listener's value, so the script gets device
                    // info in the same call.
                    callback.onCallBack(jsBridgeListener.getDeviceInfo());
                }
            }
        });

        /**
         * 打开浏览器
         */
        addJsHandler("openBrowser", new com.renvivel.brower.jsbridge.JsHandler() {
            @Override
            public void handle(String data, com.renvivel.brower.jsbridge.JsCallback callback) {
                if (jsBridgeListener != null) {
                    jsBridgeListener.openBrowser(data);
                }
            }
        });
        /**
         * 关闭网页
         */
        addJsHandler("closeWebView", new com.renvivel.brower.jsbridge.JsHandler() {
            @Override
            public void handle(String data, com.renvivel.brower.jsbridge.JsCallback callback) {
                if (jsBridgeListener != null) {
                    jsBridgeListener.closeWebView();
                }
            }
        });

        /**
         * 显示分享弹框
         */
        addJsHandler("showShareMenus", new com.renvivel.brower.jsbridge.JsHandler() {
            @Override
            public void handle(String data, com.renvivel.brower.jsbridge.JsCallback callback) {
                // The callback is stored before forwarding, so a result the listener later sends
                // through onShareResult reaches this script call.
                shareCallback = callback;
                if (jsBridgeListener != null) {
                    jsBridgeListener.showShareMenus(data);
                }
            }
        });

        /**
         * 分享到目的地
         */
        addJsHandler("shareTo", new com.renvivel.brower.jsbridge.JsHandler() {
            @Override
            public void handle(String data, com.renvivel.brower.jsbridge.JsCallback callback) {
                shareCallback = callback;
                if (jsBridgeListener != null) {
                    jsBridgeListener.shareTo(data);
                }
            }
        });


        /**
         * 切换分支
         */
        addJsHandler("switchBranch", new com.renvivel.brower.jsbridge.JsHandler() {
            @Override
            public void handle(String data, com.renvivel.brower.jsbridge.JsCallback callback) {
                // Empty data is not forwarded.
                if (jsBridgeListener != null && !TextUtils.isEmpty(data)) {
                    jsBridgeListener.switchBranch(data);
                }
            }
        });

        /**
         * 跳转页面
         */
        addJsHandler("jumpPage", new com.renvivel.brower.jsbridge.JsHandler() {
            @Override
            public void handle(String data, com.renvivel.brower.jsbridge.JsCallback callback) {
                if (jsBridgeListener != null) {
                    // The script sends only data; the first argument is always null.
                    jsBridgeListener.jumpPage(null, data);
                }
            }
        });

        /**
         * 切换fator
         */
        addJsHandler("changeFactor", new com.renvivel.brower.jsbridge.JsHandler() {
            @Override
            public void handle(String data, com.renvivel.brower.jsbridge.JsCallback callback) {
                if (jsBridgeListener != null) {
                    jsBridgeListener.changeFactor(data);
                }
            }
        });

        /**
         * 获取根目录信息
         */
        addJsHandler("getBaseFolder", new com.renvivel.brower.jsbridge.JsHandler() {
            @Override
            public void handle(String data, com.renvivel.brower.jsbridge.JsCallback callback) {
                if (jsBridgeListener != null) {
                    callback.onCallBack(jsBridgeListener.getBaseFolder());
                }
            }
        });

        /**
         * 获取分支信息
         */
        addJsHandler("getBranchInfo", new com.renvivel.brower.jsbridge.JsHandler() {
            @Override
            public void handle(String data, com.renvivel.brower.jsbridge.JsCallback callback) {
                if (jsBridgeListener != null) {
                    callback.onCallBack(jsBridgeListener.getBranchInfo());
                }
            }
        });

        /**
         * 获取用户信息
         */
        addJsHandler("getUserInfo", new com.renvivel.brower.jsbridge.JsHandler() {
            @Override
            public void handle(String data, com.renvivel.brower.jsbridge.JsCallback callback) {
                if (jsBridgeListener != null) {
                    callback.onCallBack(jsBridgeListener.getUserInfo());
                }
            }
        });

        /**
         * 获取影片信息
         */
        addJsHandler("getVideoInfo", new com.renvivel.brower.jsbridge.JsHandler() {
            @Override
            public void handle(String data, com.renvivel.brower.jsbridge.JsCallback callback) {
                if (jsBridgeListener != null) {
                    callback.onCallBack(jsBridgeListener.getVideoInfo());
                }
            }
        });

        /**
         * 获取factor信息
         */
        addJsHandler("getFactorInfo", new com.renvivel.brower.jsbridge.JsHandler() {
            @Override
            public void handle(String data, com.renvivel.brower.jsbridge.JsCallback callback) {
                if (jsBridgeListener != null) {
                    callback.onCallBack(jsBridgeListener.getFactorInfo());
                }
            }
        });

        /**
         * 反馈结果
         */
        addJsHandler("feedbackResult", new com.renvivel.brower.jsbridge.JsHandler() {
            @Override
            public void handle(String data, com.renvivel.brower.jsbridge.JsCallback callback) {
                if (jsBridgeListener != null) {
                    jsBridgeListener.feedbackResult(data);
                }
            }
        });

        /**
         * 获取media url
         */
        addJsHandler("getMediaUrl", new com.renvivel.brower.jsbridge.JsHandler() {
            @Override
            public void handle(String data, com.renvivel.brower.jsbridge.JsCallback callback) {
                // The callback is stored and also answered right away, so a later onMediaUrlResult
                // can call the same script callback a second time.
                mediaUrlCallback = callback;
                if (jsBridgeListener != null) {
                    callback.onCallBack(jsBridgeListener.getMediaUrl(data));
                }
            }
        });

        /**
         * 播放下一个视频
         */
        addJsHandler("playNext", new com.renvivel.brower.jsbridge.JsHandler() {
            @Override
            public void handle(String data, com.renvivel.brower.jsbridge.JsCallback callback) {
                if (jsBridgeListener != null) {
                    jsBridgeListener.playNext(data);
                }
            }
        });

        /**
         * 切换背显
         */
        addJsHandler("switchBackground", new com.renvivel.brower.jsbridge.JsHandler() {
            @Override
            public void handle(String data, com.renvivel.brower.jsbridge.JsCallback callback) {
            }
        });

        /**
         * 获取用户信息授权
         */
        addJsHandler("checkAuth", new JsHandler() {
            @Override
            public void handle(String data, JsCallback callback) {
                // Stored before forwarding, so onAuthResult answers this request.
                authCallback = callback;
                if (jsBridgeListener != null) {
                    jsBridgeListener.checkAuth(data);
                }

            }
        });

        /**
         * 显示登录框
         */
        addJsHandler("showLogin", new com.renvivel.brower.jsbridge.JsHandler() {
            @Override
            public void handle(String data, com.renvivel.brower.jsbridge.JsCallback callback) {
                if (jsBridgeListener != null) {
                    jsBridgeListener.showLogin();
                }
                // The login callback is stored after showLogin returns, and onLoginResult answers
                // through it.
                loginCallback = callback;
            }
        });

        /**
         * 切换前景
         */
        addJsHandler("switchForeground", new com.renvivel.brower.jsbridge.JsHandler() {
            @Override
            public void handle(String data, com.renvivel.brower.jsbridge.JsCallback callback) {
            }
        });


        /**
         * 获取信息
         */
        addJsHandler("getPluginConfig", new com.renvivel.brower.jsbridge.JsHandler() {
            @Override
            public void handle(String data, com.renvivel.brower.jsbridge.JsCallback callback) {
                if (jsBridgeListener != null) {
                    callback.onCallBack(jsBridgeListener.getPluginConfig());
                }
            }
        });


        /**
         * 获取尺寸信息
         */
        addJsHandler("getSize", new com.renvivel.brower.jsbridge.JsHandler() {
            @Override
            public void handle(String data, com.renvivel.brower.jsbridge.JsCallback callback) {
                if (jsBridgeListener != null) {
                    callback.onCallBack(jsBridgeListener.getSize());
                }

            }
        });

        /**
         * 上报其它埋点
         */
        addJsHandler("postADMonitor", new com.renvivel.brower.jsbridge.JsHandler() {
            @Override
            public void handle(String data, com.renvivel.brower.jsbridge.JsCallback callback) {
                if (jsBridgeListener != null) {
                    // As with jumpPage, only the script data is passed and the first argument is
                    // null.
                    jsBridgeListener.postAdMonitor(null, data);
                }
            }
        });

        /**
         * point查询
         */
        addJsHandler("pointQuery", new JsHandler() {
            @Override
            public void handle(String data, JsCallback callback) {
                if (jsBridgeListener != null) {
                    // The query data goes to the listener and its return value is sent back at
                    // once.
                    callback.onCallBack(jsBridgeListener.pointQuery(data));
                }
            }
        });

    }


}
