package com.renvivel.brower;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvivel.brower.jsbridge.JsCallback;
import com.renvivel.brower.jsbridge.JsHandler;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The web view of ad pages: its page events come to the overridable hooks, and the page's
 * JavaScript calls the app through a bridge. A page calls
 * window.mgmiJsBridge.invoke(name, data, callbackId); the handler registered under name runs on
 * the main thread, and its answer reaches window.mgmiJsBridgeCallback(callbackId, data).
 */
public class BaseWebView extends WebView {

    public static final String BRIDGE_NAME = "mgmiJsBridge";
    private final Map<String, JsHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseWebView(Context context) throws Exception {
        super(context);
        setup();
    }

    public BaseWebView(Context context, AttributeSet attrs) throws Exception {
        super(context, attrs);
        setup();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) throws Exception {
        super(context, attrs, defStyleAttr);
        setup();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setup() {
        getSettings().setJavaScriptEnabled(true);
        // Below API 17 a page could reach any public method of the bridge by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        }
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                BaseWebView.this.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                BaseWebView.this.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                BaseWebView.this.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    BaseWebView.this.onReceivedError(view, error.getErrorCode(),
                            String.valueOf(error.getDescription()), request.getUrl().toString());
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                BaseWebView.this.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return BaseWebView.this.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    protected void onPageFinished(WebView view, String url) {
    }

    protected void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    protected void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    }

    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /** Registers the handler of the page's calls named name. */
    public void addJsHandler(String name, JsHandler handler) {
        handlers.put(name, handler);
    }

    /** Runs the page's call name; the answer goes back to the page under callbackId. */
    public void dispatch(final String name, final String data, final String callbackId) {
        JsHandler handler = handlers.get(name);
        if (handler == null) {
            return;
        }
        handler.handle(data, new JsCallback() {
            @Override
            public void onCallBack(String result) {
                if (callbackId == null) {
                    return;
                }
                final String script = "window.mgmiJsBridgeCallback && window.mgmiJsBridgeCallback("
                        + JSONObject.quote(callbackId) + "," + JSONObject.quote(result == null ? "" : result) + ")";
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        evaluateJavascript(script, null);
                    }
                });
            }
        });
    }

    /**
     * Tells the page of an event (e.g. "switchBackground"): the page's handler gets its name and
     * data, and what it returns goes to callback, if any.
     */
    public void callJsEvent(String event, String data, final JsCallback callback) {
        final String script = "window.mgmiJsBridgeEvent && window.mgmiJsBridgeEvent("
                + JSONObject.quote(event) + "," + JSONObject.quote(data == null ? "" : data) + ")";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, callback == null ? null : new android.webkit.ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        callback.onCallBack(value);
                    }
                });
            }
        });
    }

    /** Leaves the page and frees the view. */
    public void onDestroy() {
        handlers.clear();
        stopLoading();
        removeJavascriptInterface(BRIDGE_NAME);
        destroy();
    }

    private class Bridge {
        @JavascriptInterface
        public void invoke(final String name, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(name, data, callbackId);
                }
            });
        }
    }
}
