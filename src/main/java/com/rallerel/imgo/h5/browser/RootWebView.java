package com.rallerel.imgo.h5.browser;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.rallerel.imgo.h5.jsbridge.BridgeHandler;
import com.rallerel.imgo.h5.jsbridge.CallBackFunction;
import com.rallerel.imgo.h5.jsbridge.CallBackFunctionImp;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's WebView with its JS bridge. A page calls the native handlers through
 * window.WebViewJavascriptBridge.callHandler(name, data, callback) and registers its own with
 * registerHandler(name, handler); the app calls those with {@link #callHandler}. Messages are JSON:
 * {handlerName, data, callbackId} for a call and {responseId, responseData} for its answer. The
 * page side is put into each page when it finishes loading ({@link RootWebViewClient}).
 */
public class RootWebView extends WebView {

    static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={},handlers={},uid=0;"
            + "function send(m){MgJsBridge.send(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){var m={handlerName:n,data:d};"
            + "if(cb){var id='cb_'+(++uid)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}send(m);},"
            + "_handleMessageFromNative:function(s){var m=JSON.parse(s);"
            + "if(m.responseId){var c=callbacks[m.responseId];if(c){delete callbacks[m.responseId];c(m.responseData);}return;}"
            + "var r=m.callbackId?function(d){send({responseId:m.callbackId,responseData:d});}:function(){};"
            + "var h=handlers[m.handlerName];if(h){h(m.data,r);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> mResponseCallbacks = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private long mUniqueId;
    private boolean mNewJsEnable;
    private OnScrollListener mOnScrollListener;

    /** Hears the page scroll. */
    public interface OnScrollListener {
        void onScrollChanging(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public void setmOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollChanging(scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    public RootWebView(Context context) {
        super(context);
        init();
    }

    public RootWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RootWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Below API 17 a page could reach any public method of the bridge by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            addJavascriptInterface(new BridgeInterface(), "MgJsBridge");
        }
    }

    /** The native method that pages reach under the name. */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            mHandlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler; the page's answer comes to the callback. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            if (data != null) {
                message.put("data", data);
            }
            if (callBack != null) {
                String callbackId = "java_cb_" + (++mUniqueId) + "_" + System.currentTimeMillis();
                mResponseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            return;
        }
        sendToPage(message);
    }

    /** Whether pages get the newer JS SDK (JsBridgeConfig.isNewJssdkEnable). */
    public void setNewJsEnable(boolean enable) {
        mNewJsEnable = enable;
    }

    public void setMGDownloadListener(DownloadListener listener) {
        setDownloadListener(listener);
    }

    /** Leaves its parent and frees the page and the bridge. */
    public void onDestroy() {
        mHandlers.clear();
        mResponseCallbacks.clear();
        stopLoading();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }

    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    private void sendToPage(JSONObject message) {
        evaluateJavascript("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(message.toString()) + ");", null);
    }

    /** A message from the page: an answer to one of our calls, or a call of a native handler. */
    void dispatchMessage(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction callBack = mResponseCallbacks.remove(responseId);
            if (callBack != null) {
                callBack.onCallBack(message.optString("responseData", null));
            }
            return;
        }
        BridgeHandler handler = mHandlers.get(message.optString("handlerName"));
        if (handler == null) {
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        CallBackFunction answer = callbackId == null ? new CallBackFunctionImp() : new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException e) {
                    return;
                }
                sendToPage(response);
            }
        };
        handler.handler(message.optString("data", null), answer);
    }

    private class BridgeInterface {
        @JavascriptInterface
        public void send(final String message) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchMessage(message);
                }
            });
        }
    }
}
