/*
 * Declares the methods a web page may call on the native bridge object, each taking a callback
 * string, a JSON string or nothing. ImgoBaseJavascriptInterface implements every method as a final
 * @JavascriptInterface entry point that queues the call for a handler.
 */
package com.cyvenor.h5.callback.js;

import android.support.annotation.Nullable;

public interface ImgoJavaScriptInterface {

    // Javascript SDK
    String TEST_URL = "http://test.sdk-host.example/mgtv/mgtv-js-sdk/";

    String NAME = "client";

    /**
     * Comma-separated names of 22 bridge methods: every method here except supportFunctions, with
     * login standing for both overloads. A comma follows each name, including the last. Adding or
     * removing a bridge method means editing this string too.
     */
    String FUNC_STATEMENT =
            "login,getUserInfo,showShareMenus,getDeviceInfo,finish," +
            "sendToClipboard,jumpPage,getVotesNum,changeVideo,getIap,feedback,jumpOtherApp," +
            "getMobileOrderStatus,previewChannel,isUnicomFreeOrdered," +
            "getSession,setSession,confirmLogin,updateUserInfo,setParams,userCheckSucc,setWebviewTitle,";

    void supportFunctions(@Nullable String callback);

    void login();

    void login(@Nullable String callback);

    void getUserInfo(@Nullable String callback);

    void showShareMenus(@Nullable String json);

    void getDeviceInfo(@Nullable String callback);

    void finish();

    void sendToClipboard(@Nullable String json);

    void jumpPage(@Nullable String json);

    void getVotesNum(@Nullable String json);

    void changeVideo(@Nullable String json);

    void getIap(@Nullable String json);

    void feedback(@Nullable String json);

    void jumpOtherApp(@Nullable String json);

    /**
     * Unlike the others, this takes a String array, and the implementation parses only its first
     * element.
     */
    void getMobileOrderStatus(@Nullable String[] params);

    void previewChannel(@Nullable String json);

    void isUnicomFreeOrdered(@Nullable String callback);

    void getSession(@Nullable String callback);

    void setSession(@Nullable String json);

    void confirmLogin();

    void updateUserInfo();

    void setParams(@Nullable String json);

    void userCheckSucc(@Nullable String json);

    void setWebviewTitle(@Nullable String json);
}
