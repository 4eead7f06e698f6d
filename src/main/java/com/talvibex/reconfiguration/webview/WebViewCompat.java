/*
 * Configures, scripts and tears down Android WebViews through one lazily created shared instance.
 * Each public method marked @WithTryCatchRuntime builds a join point from a static part set up in
 * initJoinPoints, packs its arguments into a state array, and hands a matching closure to
 * LibTryCatchRuntimeAspect; the closure's run() then calls the static do* body. Calls to invokeJs
 * chain: the two-argument form calls the three-argument form, whose body calls the four-argument
 * form with null params, whose body picks the no-params or with-params script builder. Any
 * throwable escaping the aspect call is rethrown unchanged through rethrow.
 */
package com.talvibex.reconfiguration.webview;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

public class WebViewCompat {

    /**
     * Appended to the existing user agent with no separator, so a UA ending in "Safari/537.36"
     * becomes that text followed directly by this suffix.
     */
    private static final String DEFAULT_UA_SUFFIX = "mangguo";
    private static final String DEFAULT_ENCODING = "UTF-8";
    private static final String PREFIX_WX = "weixin://";
    private static final String PREFIX_ALIPAY_S = "alipays://";
    private static final String PREFIX_ALIPAY = "alipay://";

    /**
     * Static parts read by the public wrappers through Factory.makeJP; they stay null until
     * initJoinPoints runs. These declarations must stay above the static block, because their null
     * initializers run in textual order and would otherwise overwrite what initJoinPoints sets.
     */
    private static JoinPoint.StaticPart configWebviewJoinPoint = null;
    private static JoinPoint.StaticPart configWebviewForShowHtmlJoinPoint = null;
    private static JoinPoint.StaticPart resizeImageJoinPoint = null;
    private static JoinPoint.StaticPart invokeJsJoinPoint = null;
    private static JoinPoint.StaticPart invokeJsWithParamsJoinPoint = null;

    static {
        // Runs once at class initialization, so the static parts exist before any wrapper can read
        // them.
        initJoinPoints();
    }

    private WebViewCompat() {
    }

    /**
     * The holder class is loaded only on the first call, so the instance is created lazily, and
     * class-initialization locking in the JVM makes that happen exactly once.
     */
    public static WebViewCompat getInstance() {
        return WebViewCompat.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final WebViewCompat INSTANCE = new WebViewCompat();
    }

    /**
     * MIME type passed to loadData; its charset makes the WebView decode the markup as UTF-8,
     * matching the meta tag appendMangoHead writes.
     */
    private static final String defaultMimeType = "text/html; charset=UTF-8";

    /**
     * Body of configWebview, reached through AjcClosure1. Returns early on a null WebView. Remote
     * content debugging is turned on only above KITKAT and only when the hosting app is marked
     * debuggable.
     */
    static final void doConfigWebview(WebViewCompat compat, WebView webView, JoinPoint joinPoint) {
        if (webView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && isDebuggable(webView)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        // Guarded because setMediaPlaybackRequiresUserGesture exists only from this API level;
        // false lets media start without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        // Fixed at 100 so the system font-size setting does not scale page text.
        settings.setTextZoom(100);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 1024 * 1024 * 10 = 10,485,760 bytes of app cache.
        settings.setAppCacheMaxSize(1024 * 1024 * 10);
        settings.setDefaultTextEncodingName(DEFAULT_ENCODING);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // Reads the current UA and appends the suffix, so calling this twice on the same WebView
        // appends it twice.
        settings.setUserAgentString(settings.getUserAgentString() + DEFAULT_UA_SUFFIX);
    }

    /**
     * Wrapper for doConfigWebview: builds a join point for this call, packs this, the WebView and
     * the join point into state in the order AjcClosure1 unpacks them, and passes the linked
     * closure to the aspect.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @WithTryCatchRuntime
    public void configWebview(WebView webView) {
        try {
            JoinPoint joinPoint = Factory.makeJP(configWebviewJoinPoint, this, this, webView);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, webView, joinPoint};
            // runs the body through the crash-guarding aspect
            aspect.excuteWithTryCatch(new WebViewCompat$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow throws by itself, so this throw is never reached; it only satisfies Java's
            // flow rules in a method with no throws clause.
            throw rethrow(throwable);
        }
    }

    /**
     * Tears down a WebView in a set order: JavaScript off, content and child views cleared,
     * loading stopped, the named interface removed, history, form data and SSL choices cleared,
     * then detached before destroy(). Does nothing for null; an exception is printed and
     * swallowed, so the steps after it are skipped.
     */
    public void releaseWebView(WebView webView, @Nullable String jsInterfaceName) {
        if (webView != null) {
            try {
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearView();
                webView.removeAllViews();
                webView.stopLoading();
                // A null or empty name skips interface removal.
                if (!TextUtils.isEmpty(jsInterfaceName)) {
                    webView.removeJavascriptInterface(jsInterfaceName);
                }
                webView.clearHistory();
                webView.clearFormData();
                webView.clearSslPreferences();
                // Detached from its parent before destroy() so the destroyed view no longer sits
                // in the layout.
                ViewParent viewParent = webView.getParent();
                if (viewParent != null) {
                    ((ViewGroup) viewParent).removeView(webView);
                }
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Body of configWebviewForShowHTML: the same settings as doConfigWebview except wide viewport
     * and overview mode, which it leaves untouched. Like it, repeat calls append the UA suffix
     * again.
     */
    static final void doConfigWebviewForShowHTML(WebViewCompat compat, WebView webView, JoinPoint joinPoint) {
        if (webView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && isDebuggable(webView)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        settings.setTextZoom(100);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheMaxSize(1024 * 1024 * 10);
        settings.setDefaultTextEncodingName(DEFAULT_ENCODING);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString(settings.getUserAgentString() + DEFAULT_UA_SUFFIX);
    }

    /**
     * Wrapper for doConfigWebviewForShowHTML, packing state in the order AjcClosure3 unpacks it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @WithTryCatchRuntime
    public void configWebviewForShowHTML(WebView webView) {
        try {
            JoinPoint joinPoint = Factory.makeJP(configWebviewForShowHtmlJoinPoint, this, this, webView);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, webView, joinPoint};
            aspect.excuteWithTryCatch(new WebViewCompat$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public boolean checkToWxOrAliPay(String string) {
        return !TextUtils.isEmpty(string)
                && (string.startsWith(PREFIX_WX) || string.startsWith(PREFIX_ALIPAY_S) || string.startsWith(PREFIX_ALIPAY));
    }

    /**
     * Wraps an HTML fragment in a full document whose head caps every img at 100% width, declares
     * UTF-8 and sets a base href, so relative links and image paths in the fragment resolve
     * against that base. For input "<p>hi</p>" the body is exactly "<body><p>hi</p></body>".
     */
    public String appendMangoHead(String string) {
        CharSequence w = "<html>";
        w = TextUtils.concat(w, "<head><style>img{max-width: 100%; width:auto; height: auto;}</style>");
        w = TextUtils.concat(w, "<meta charset=\"UTF-8\"><base href=\"http://media.example\"/>");
        w = TextUtils.concat(w, "<title>Document</title>");
        w = TextUtils.concat(w, "</head>");
        w = TextUtils.concat(w, "<body>");
        w = TextUtils.concat(w, string);
        w = TextUtils.concat(w, "</body>");
        w = TextUtils.concat(w, "</html>");
        return w.toString();
    }

    /**
     * Loads the wrapped fragment as HTML text and does nothing for a null WebView. A null encoding
     * means the data is not treated as base64.
     */
    public void loadDataWithMangoHead(WebView webView, String string) {
        if (webView != null) {
            webView.loadData(appendMangoHead(string), defaultMimeType, null);
        }
    }

    /**
     * Body of resizeImageFunc: builds a self-invoking script that sets max-width 100% and
     * automatic width and height on each img already in the document; images added later are not
     * changed. KITKAT and later run it through evaluateJavascript with no callback. Earlier levels
     * use loadUrl, where the javascript: prefix makes the WebView run it instead of navigating.
     */
    static final void doResizeImageFunc(WebViewCompat compat, WebView webView, JoinPoint joinPoint) {
        if (webView == null) {
            return;
        }
        String js = "javascript:(function(){";
        js += "var images = document.getElementsByTagName('img'); ";
        js += "for(var i=0;i<images.length;i++)  {var img = images[i];" +
                "    img.style.maxWidth = '100%';img.style.height='auto';img.style.width='auto';" +
                "}";
        js += "})()";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(js, null);
        } else {
            webView.loadUrl(js);
        }
    }

    /**
     * Wrapper for doResizeImageFunc through AjcClosure5.
     */
    @WithTryCatchRuntime
    public void resizeImageFunc(WebView webView) {
        try {
            JoinPoint joinPoint = Factory.makeJP(resizeImageJoinPoint, this, this, webView);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, webView, joinPoint};
            aspect.excuteWithTryCatch(new WebViewCompat$AjcClosure5(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Calls a no-argument JS function with no callback; for example "refresh" runs refresh().
     */
    public void invokeJs(WebView webView, String jsFunctionName) {
        invokeJs(webView, jsFunctionName, null);
    }

    /**
     * Body of the three-argument invokeJs: forwards to the four-argument invokeJs with null
     * params, so the call passes through the aspect a second time before reaching
     * invokeJsNoParams.
     */
    static final void doInvokeJsNoParamsAdvice(WebViewCompat compat, WebView webView, String jsFunctionName,
                                               ValueCallback callback, JoinPoint joinPoint) {
        compat.invokeJs(webView, jsFunctionName, null, callback);
    }

    /**
     * Wrapper through AjcClosure7; its join point carries an empty argument array rather than this
     * call's arguments.
     */
    @WithTryCatchRuntime
    public void invokeJs(WebView webView, String jsFunctionName, ValueCallback callback) {
        try {
            JoinPoint joinPoint = Factory.makeJP(invokeJsJoinPoint, this, this, new Object[]{});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, webView, jsFunctionName, callback, joinPoint};
            aspect.excuteWithTryCatch(new WebViewCompat$AjcClosure7(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Body of the four-argument invokeJs: null or empty params give empty parentheses, otherwise
     * params go in verbatim between them.
     */
    static final void doInvokeJsWithParamsAdvice(WebViewCompat compat, WebView webView, String jsFunctionName,
                                                 String params, ValueCallback callback, JoinPoint joinPoint) {
        if (TextUtils.isEmpty(params)) {
            invokeJsNoParams(webView, jsFunctionName, callback);
        } else {
            invokeJsWithParams(webView, jsFunctionName, params, callback);
        }
    }

    /**
     * Wrapper through AjcClosure9. params must already be JavaScript argument text: "1, 'a'"
     * yields fn(1, 'a'), so strings need their own quotes.
     */
    @WithTryCatchRuntime
    public void invokeJs(WebView webView, String jsFunctionName, String params, ValueCallback
            callback) {
        try {
            JoinPoint joinPoint = Factory.makeJP(invokeJsWithParamsJoinPoint, this, this, new Object[]{});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, webView, jsFunctionName, params, callback, joinPoint};
            aspect.excuteWithTryCatch(new WebViewCompat$AjcClosure9(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Does nothing for a null WebView or an empty function name. Builds javascript:name(); on
     * KITKAT and later the callback receives the result, while below that loadUrl runs it and the
     * callback is never called.
     */
    private static void invokeJsNoParams(WebView webView, String jsFunctionName, ValueCallback
            callback) {
        if (webView != null && !TextUtils.isEmpty(jsFunctionName)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("javascript:" + jsFunctionName + "()", callback);
            } else {
                webView.loadUrl("javascript:" + jsFunctionName + "()");
            }
        }
    }

    /**
     * Same checks and API split as invokeJsNoParams; for name "setUser" and params "42" the script
     * is javascript:setUser(42).
     */
    private static void invokeJsWithParams(WebView webView, String jsFunctionName, String params,
                                           ValueCallback callback) {
        if (webView != null && !TextUtils.isEmpty(jsFunctionName)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("javascript:" + jsFunctionName + "(" + params + ")",
                        callback);
            } else {
                webView.loadUrl("javascript:" + jsFunctionName + "(" + params + ")");
            }
        }
    }

    /**
     * Builds the static parts the wrappers read. Each pairs the "method-execution" kind with a
     * signature given as modifiers, method name, declaring type, colon-separated parameter types
     * and names, exceptions and return type.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("WebViewCompat.java", WebViewCompat.class);
        configWebviewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "", "com.talvibex.reconfiguration.webview.WebViewCompat",
                        "android.webkit.WebView", "webView", "", "void"), 50);
        configWebviewForShowHtmlJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "configWebviewForShowHTML", "com.talvibex.reconfiguration.webview.WebViewCompat",
                        "android.webkit.WebView", "webView", "", "void"), 81);
        resizeImageJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "resizeImageFunc", "com.talvibex.reconfiguration.webview.WebViewCompat",
                        "android.webkit.WebView", "webView", "", "void"), 180);
        invokeJsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "invokeJs", "com.talvibex.reconfiguration.webview.WebViewCompat",
                        "android.webkit.WebView:java.lang.String:android.webkit.ValueCallback",
                        "webView:jsFunctionName:valueCallback", "", "void"), 217);
        invokeJsWithParamsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "invokeJs", "com.talvibex.reconfiguration.webview.WebViewCompat",
                        "android.webkit.WebView:java.lang.String:java.lang.String:android.webkit.ValueCallback",
                        "webView:jsFunctionName:params:valueCallback", "", "void"), 222);
    }

    /**
     * True when the app hosting the WebView has FLAG_DEBUGGABLE set; a null ApplicationInfo counts
     * as not debuggable.
     */
    private static boolean isDebuggable(WebView webView) {
        ApplicationInfo info = webView.getContext().getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
