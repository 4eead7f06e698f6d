/*
 * Runs on the looper that the handler was built on and turns requests from ImgoWebView's bridge
 * into actions on the view. Most cases answer the page by loading a javascript: URL that calls the
 * function name the page passed, with one single-quoted JSON string argument. The other cases
 * close the page or ask the host to show its share menu. The message codes come from ImgoWebView,
 * which keeps its own copies of the values.
 */
package com.rallerel.imgo.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.h5.JsSecurityChecker;
import com.rallerel.imgo.net.entity.UserData.UserInfo;
import com.rallerel.imgo.util.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

class WebMessageHandler extends Handler {
    final ImgoWebView webView;

    WebMessageHandler(ImgoWebView imgoWebView) {
        this.webView = imgoWebView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case WHAT_GET_USER_INFO:
                // User info is narrowed by userInfoForPage for the current URL. If there is none,
                // the page receives an empty string.
                UserInfo userInfo = webView.userInfoForPage(DeviceInfo.getUserInfo());
                String userInfoStr = userInfo != null ? JSON.toJSONString(userInfo) : "";
                String method = msg.obj.toString();
                String loadUrl = "javascript:" + method + "('"
                        + userInfoStr.replace("\\", "\\\\").replace("'", "\\'") + "');";
                webView.loadUrl(loadUrl);
                break;
            case WHAT_GET_DEVICE:
                // Seven fields go in. JsSecurityChecker's filterDeviceInfo, checked against the
                // current URL, decides what the page receives, and the result gets the same
                // escaping as the user info.
                Map<String, String> deviceInfo = new HashMap<String, String>();
                deviceInfo.put("device", DeviceInfo.getDevice());
                deviceInfo.put("osVersion", DeviceInfo.getOsVersion());
                deviceInfo.put("appVersion", DeviceInfo.getAppVersion());
                deviceInfo.put("ticket", DeviceInfo.getTicket());
                deviceInfo.put("mac", DeviceInfo.getMac());
                deviceInfo.put("osType", "android");
                deviceInfo.put("channel", DeviceInfo.getChannel());
                String method2 = String.valueOf(msg.obj);
                String loadUrl2 = "javascript:" + method2 + "('"
                        + JSON.toJSONString(new JsSecurityChecker<Map<String, String>>(webView.getUrl()).filterDeviceInfo(deviceInfo)).replace("\\", "\\\\").replace("'", "\\'") + "');";
                webView.loadUrl(loadUrl2);
                break;

            case WHAT_SUPPORT_FUNCTIONS:
                // The page function receives one comma-separated string of bridge names, which
                // splits into six entries.
                String loadUrl4 = "javascript:" + msg.obj
                        + "('login,getUserInfo,showShareMenus,getDeviceInfo,finish,sendToClipboard');";
                webView.loadUrl(loadUrl4);
                break;

            case WHAT_CLOSE_WEB_VIEW:
                // The listener runs even when closeActivity is false. The activity closes only
                // when closeActivity is set and the activity is still live, with RESULT_OK unless
                // resultOk was cleared.
                if (webView.closeListener != null) {
                    webView.closeListener.onClose();
                }
                if (webView.closeActivity && webView.mActivity != null
                        && !webView.mActivity.isFinishing()) {
                    if (webView.resultOk) {
                        webView.mActivity.setResult(Activity.RESULT_OK);
                    }
                    webView.mActivity.finish();
                }

                break;

            case WHAT_SHOW_SHARE_MENU:
                if (webView.shareCallback != null) {
                    webView.shareCallback.onShare();
                }
                break;

            default:
                break;
        }
    }

    /**
     * These private codes must equal ImgoWebView's constants of the same names. Code 15 is
     * package-visible because JsOperation sends it by name.
     */
    private static final int WHAT_GET_USER_INFO = 11;
    private static final int WHAT_GET_DEVICE = 12;
    private static final int WHAT_SUPPORT_FUNCTIONS = 13;
    private static final int WHAT_CLOSE_WEB_VIEW = 14;
    static final int WHAT_SHOW_SHARE_MENU = 15;
}
