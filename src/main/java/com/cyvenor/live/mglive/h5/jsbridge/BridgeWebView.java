package com.cyvenor.live.mglive.h5.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView that the live pages' H5 talks to. The page calls the native handlers registered by name
 * through the "MgliveBridge" object (call(handlerName, data, callbackId)) and gets the reply through
 * WebViewJavascriptBridge._handleResponse(callbackId, data); native code calls the page's handlers with
 * callHandler, which hands WebViewJavascriptBridge._handleMessageFromNative a JSON message and takes
 * the page's reply through MgliveBridge.response(callbackId, data). Calls to no registered name go to
 * the default handler.
 */
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {

	static final String JS_OBJECT = "MgliveBridge";

	private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
	private final Map<String, CallBackFunction> mCallbacks = new HashMap<>();
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private BridgeHandler mDefaultHandler = new DefaultHandler();
	private long mCallbackSeq;

	public BridgeWebView(Context context) {
		super(context);
		init();
	}

	public BridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	private void init() {
		getSettings().setJavaScriptEnabled(true);
		// Below API 17 a page could reach any public method of the bridge by reflection.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			addJavascriptInterface(new JsReceiver(this), JS_OBJECT);
		}
		setWebViewClient(new BridgeWebViewClient(this));
	}

	public void registerHandler(String handlerName, BridgeHandler handler) {
		if (handler != null) {
			mHandlers.put(handlerName, handler);
		}
	}

	public void setDefaultHandler(BridgeHandler handler) {
		mDefaultHandler = handler;
	}

	public void callHandler(String handlerName, String data, CallBackFunction callBack) {
		JSONObject message = new JSONObject();
		try {
			if (handlerName != null) {
				message.put("handlerName", handlerName);
			}
			message.put("data", data == null ? "" : data);
			if (callBack != null) {
				String callbackId = "native_cb_" + (++mCallbackSeq);
				mCallbacks.put(callbackId, callBack);
				message.put("callbackId", callbackId);
			}
		} catch (JSONException e) {
			return;
		}
		runScript("WebViewJavascriptBridge._handleMessageFromNative(" + message + ");");
	}

	@Override
	public void send(String data) {
		send(data, null);
	}

	@Override
	public void send(String data, CallBackFunction responseCallback) {
		callHandler(null, data, responseCallback);
	}

	private void runScript(final String script) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				loadUrl("javascript:window.WebViewJavascriptBridge && " + script);
			}
		});
	}

	/**
	 * A call from the page: runs the named handler on the main thread and hands its reply back.
	 */
	void onPageCall(final String handlerName, final String data, final String callbackId) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				BridgeHandler handler = handlerName == null ? null : mHandlers.get(handlerName);
				if (handler == null) {
					handler = mDefaultHandler;
				}
				if (handler == null) {
					return;
				}
				CallBackFunction reply = null;
				if (callbackId != null && callbackId.length() > 0) {
					reply = new CallBackFunction() {
						@Override
						public void onCallBack(String response) {
							runScript("WebViewJavascriptBridge._handleResponse("
									+ JSONObject.quote(callbackId) + ", "
									+ JSONObject.quote(response == null ? "" : response) + ");");
						}
					};
				}
				handler.handler(data, reply);
			}
		});
	}

	/**
	 * The page's reply to a callHandler.
	 */
	void onPageResponse(final String callbackId, final String data) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				CallBackFunction callBack = mCallbacks.remove(callbackId);
				if (callBack != null) {
					callBack.onCallBack(data);
				}
			}
		});
	}

	private static final class JsReceiver {
		private final BridgeWebView mView;

		JsReceiver(BridgeWebView view) {
			mView = view;
		}

		@JavascriptInterface
		public void call(String handlerName, String data, String callbackId) {
			mView.onPageCall(handlerName, data, callbackId);
		}

		@JavascriptInterface
		public void response(String callbackId, String data) {
			mView.onPageResponse(callbackId, data);
		}
	}
}
