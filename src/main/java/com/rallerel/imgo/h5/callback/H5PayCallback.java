/*
 * Routes payment requests from the page to wallet web views, payment SDKs or a bank app, each with
 * the parsed JsParameterIap, which may be null. It also asks for payment results afterward.
 */
package com.rallerel.imgo.h5.callback;

import android.support.annotation.Nullable;

import com.rallerel.imgo.h5.callback.param.JsParameterIap;

public interface H5PayCallback {

    void requestAliPayResult();

    void onAlipayWebView(@Nullable JsParameterIap parameter);

    /**
     * Unlike the Alipay methods, the bank and WeChat variants return a boolean to the caller.
     */
    boolean onCCBSDK(@Nullable JsParameterIap parameter);

    boolean onCMBAPPPay(@Nullable JsParameterIap parameter);

    void onAlipaySDK(@Nullable JsParameterIap parameter);

    boolean onWeChatWebView(@Nullable JsParameterIap parameter);

    boolean onWeChatSDK(@Nullable JsParameterIap parameter);

    @Deprecated
    void requestOldPayResult(JsParameterIap parameter);

    void requestWeChatPayResult();
}
