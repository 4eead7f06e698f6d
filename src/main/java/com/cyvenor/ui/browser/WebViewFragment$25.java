/*
 * Bridges payment requests from the web page to native payment paths: the Alipay SDK, the WeChat
 * SDK or a WeChat web view, CCB and CMB. It then loads the page's result URL when a payment
 * returns. Most start methods first check that the fragment is alive. They then call
 * recordPayParams, which sends a report event and stores the order id, the result URL and the
 * reload flags on the fragment, and only then hand off to the payment path. The request*Result
 * callbacks later read the result URL through getPayResultUrl and load it into the web view.
 * Exceptions from launching an SDK are printed and swallowed, so the page gets no error.
 */
package com.cyvenor.ui.browser;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.h5.callback.H5PayCallback;
import com.rallerel.imgo.h5.callback.param.JsParameterIap;
import com.rallerel.imgo.receiver.CCBNotifyReceiver;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.mpdt.statistics.vip.VipBuyEvent;
import com.cyvenor.common.jump.PayJumpHelper;
import com.cyvenor.ui.ImgoApplication;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;

class WebViewFragment$25 implements H5PayCallback {
    /**
     * Owning fragment; every flag and field this callback reads or writes lives on it.
     */
    final WebViewFragment fragment;

    WebViewFragment$25(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAlipaySDK(@Nullable JsParameterIap payParam) {
        // A destroyed fragment or a null param is dropped silently, with no report event.
        if (!this.fragment.isDestroyed() && payParam != null) {
            String payOrderId = payParam.sdkData;
            String orderId = payParam.o;
            // Both the SDK order string and the order id must be non-empty; if either is empty,
            // nothing is recorded or launched.
            if (!TextUtils.isEmpty(payOrderId) && !TextUtils.isEmpty(orderId)) {
                recordPayParams(payParam);
                try {
                    this.fragment.payWithAlipay(payOrderId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onAlipayWebView(@Nullable JsParameterIap payParam) {
        // Only records the order here; this path starts no native payment.
        if (this.fragment.isDestroyed() || payParam == null) {
            return;
        }
        recordPayParams(payParam);
    }

    @Override
    public boolean onWeChatSDK(@Nullable JsParameterIap payParam) {
        // Returns true only once the WeChat SDK call has been reached; a destroyed fragment, a
        // missing WeChat app, a null param or empty fields all give false.
        if (this.fragment.isDestroyed()) {
            return false;
        }
        // initWxApi must run before wxApi is read on the next line.
        this.fragment.initWxApi();
        if (!this.fragment.wxApi.isWXAppInstalled()) {
            String content = ImgoApplication.getContext().getString(R.string.no_weixin_remind);
            ToastUtil.showToastLong(content);
            // Passing a non-empty message makes reportPayEvent send failure flag 1; with a null
            // param nothing is reported.
            reportPayEvent(payParam, content);
        } else if (payParam != null) {
            String payData = payParam.sdkData;
            String orderId = payParam.o;
            if (!(TextUtils.isEmpty(payData) || TextUtils.isEmpty(orderId))) {
                // errorOrderTag holds the SDK payload before the payment launches.
                this.fragment.errorOrderTag = payData;
                recordPayParams(payParam);
                try {
                    this.fragment.payWithWeixin(payData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Still returns true if payWithWeixin threw, because the exception is caught
                // above.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onWeChatWebView(@Nullable JsParameterIap payParam) {
        // Same shape as onWeChatSDK, but it only needs a non-empty payUrl and opens it through a
        // WeChat OpenWebview request.
        if (this.fragment.isDestroyed()) {
            return false;
        }
        this.fragment.initWxApi();
        if (!this.fragment.wxApi.isWXAppInstalled()) {
            String content = ImgoApplication.getContext().getString(R.string.no_weixin_remind);
            ToastUtil.showToastLong(content);
            reportPayEvent(payParam, content);
        } else if (payParam != null) {
            String payUrl = payParam.payUrl;
            if (!TextUtils.isEmpty(payUrl)) {
                recordPayParams(payParam);
                try {
                    OpenWebview.Req req = new OpenWebview.Req();
                    req.url = payUrl;
                    // Pay listeners are registered before the request is sent, so they exist when
                    // WeChat returns.
                    this.fragment.registerPayListeners();
                    this.fragment.wxApi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onCCBSDK(@Nullable JsParameterIap payParam) {
        if (this.fragment.isDestroyed() || payParam == null) {
            return false;
        }
        // The pending flag is set before the CCB runnable is queued on the shared executor; the
        // runnable gets the activity, payUrl and sdkData.
        this.fragment.isCcbPayPending = true;
        recordPayParams(payParam);
        ThreadManager.getCommonExecutorService().execute(new CCBNotifyReceiver.PayRunnable(this.fragment.mActivity, payParam.payUrl, payParam.sdkData));
        return true;
    }

    @Override
    public boolean onCMBAPPPay(@Nullable JsParameterIap payParam) {
        // The CMB path skips recordPayParams, so no report event is sent and no result URL or
        // reload flag is stored.
        if (this.fragment.isDestroyed() || payParam == null) {
            return false;
        }
        PayJumpHelper.startCmbPay(this.fragment.mActivity, payParam);
        return true;
    }

    private void recordPayParams(@Nullable JsParameterIap payParam) {
        // Reports a success event and stores the order id and result URL for the result callbacks.
        // It also sets refreshOnStop. isPayReloadEnabled is true only when jumpType equals "0"; a
        // null jumpType gives false.
        if (payParam != null && !this.fragment.isDestroyed()) {
            reportPayEvent(payParam, null);
            this.fragment.orderId = payParam.o;
            this.fragment.payResultUrl = payParam.completed_url;
            this.fragment.refreshOnStop = true;
            this.fragment.isPayReloadEnabled = TextUtils.equals(payParam.jumpType, "0");
        }
    }

    private void reportPayEvent(@Nullable JsParameterIap payParam, @Nullable String errorMsg) {
        if (!this.fragment.isDestroyed() && payParam != null) {
            int i;
            Context context = ImgoApplication.getContext();
            // A null or empty errorMsg gives flag 0 (success); any text gives 1.
            if (TextUtils.isEmpty(errorMsg)) {
                i = 0;
            } else {
                i = 1;
            }
            // The payload sent is sdkData, or payUrl when sdkData is empty: sdkData "" with payUrl
            // "u" reports "u".
            VipBuyEvent.createEvent(context).pullsdk(i, errorMsg, String.valueOf(payParam.p), payParam.c, TextUtils.isEmpty(payParam.sdkData) ? payParam.payUrl : payParam.sdkData, payParam.o);
        }
    }

    // ------------------H5支付，返回刷新-*-*------------------
    @Override
    public void requestWeChatPayResult() {
        // The page's WeChat sign check is cleared through JavaScript first. User info is refreshed
        // and the result URL loaded only when that URL is non-empty; otherwise the page stays as
        // it is.
        if (!this.fragment.isDestroyed() && this.fragment.mWebView != null) {
            this.fragment.mWebView.loadUrl("javascript:AphonePay.clearCheckWeixinSign();");
            String payCompleted_url = this.fragment.getPayResultUrl();
            LogUtil.d("WebViewFragment", "支付完成payCompleted_url=" + payCompleted_url);
            if (!TextUtils.isEmpty(payCompleted_url)) {
                this.fragment.refreshUserInfo();
                this.fragment.mWebView.loadUrl(payCompleted_url);
            }
        }
    }

    @Override
    public void requestAliPayResult() {
        // Loads the result only when cachedLoadUrl is empty or differs from the fragment's
        // orderId; when they match it only logs.
        if (TextUtils.isEmpty(WebViewFragment.cachedLoadUrl) || !TextUtils.equals(this.fragment.orderId, WebViewFragment.cachedLoadUrl)) {
            if (!this.fragment.isDestroyed() && this.fragment.mWebView != null) {
                String payCompleted_url = this.fragment.getPayResultUrl();
                LogUtil.d("WebViewFragment", "支付完成payCompleted_url=" + payCompleted_url);
                if (!TextUtils.isEmpty(payCompleted_url)) {
                    this.fragment.refreshUserInfo();
                    this.fragment.mWebView.loadUrl(payCompleted_url);
                }
            }
            return;
        }
        LogUtil.d("WebViewFragment", "支付宝签约,未安装支付宝");
    }

    @Override
    public void requestOldPayResult(JsParameterIap payParam) {
        // payParam must be non-null, because its payUrl is read without a check.
        if (!this.fragment.isDestroyed() && this.fragment.mMppEvent != null) {
            MppEvent.setAct_clocation("1");
            // The result page opens with request code 201, so the fragment's activity result
            // handling can tell it apart.
            this.fragment.startWebActivity(this.fragment.mMppEvent.getMppOpenVipSplicingUrl(payParam.payUrl, Constants.YF_OPEN, AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(), "ACT_D", "", "", "", "", "", "", "", "vip", "0", "", ""), 201);
        }
    }
    // ------------------H5支付，返回刷新*-*-------------------
}
