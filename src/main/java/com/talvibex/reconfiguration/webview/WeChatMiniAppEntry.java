/*
 * Page-callable entry that opens a WeChat mini program; GHWebActivity's bridge parses the JSON
 * below and launches the release build through the WeChat SDK.
 */
package com.talvibex.reconfiguration.webview;

import android.webkit.JavascriptInterface;

public interface WeChatMiniAppEntry {
    /**
     * 备注：打开微信小程序，H5调用该方法的JS代码如下：
     * window.MangguoJsBridge.openWXApplet(JSON.stringify(data));
     * 此方法里面传的是一个json对象，json格式如下：
     * {
     *      appId:'XXXXXXXXXXXXXX',             // 微信appid
     *      orginId:'gh_XXXXXXXXXXXX',          // 微信小程序的原始id
     *      path:'XXXXXXXXXXX?key=XX&key2=XX'   // 微信小程序目标页面的路径
     * }
     * */
    @JavascriptInterface
    void openWXApplet(String wxJson);
}
