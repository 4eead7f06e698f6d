/*
 * Sends a WeChat Pay request through the WeChat open SDK, using the fields of a WxPayModel. The
 * SDK handle is created and registered on the first pay call with that model's app id. It is
 * reused by later calls until unRegisterApp releases it.
 */
package com.cyvenor.live.liveplay.handle;

import android.content.Context;

import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.live.R;
import com.cyvenor.live.tools.data.pay.WxPayModel;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayHandle {
    private IWXAPI mWXApi;

    public boolean pay(Context mContext, WxPayModel mWxPayModel) {
        boolean result = false;
        if (mWxPayModel != null) {
            // Registration happens only once, so a later model with a different app id still uses
            // the first registration.
            if (mWXApi == null) {
                String appId = mWxPayModel.getAppid();
                mWXApi = WXAPIFactory.createWXAPI(mContext, null);
                mWXApi.registerApp(appId);
                Logger.d("WXRegister", "微信注册成功 appid=" + appId);
            }

            // If WeChat is not installed, the user only sees a toast and pay returns false.
            if (!mWXApi.isWXAppInstalled()) {
                ToastUtil.showToastShort(R.string.live_install_wx);
            } else {
                PayReq req = new PayReq();
                req.appId = mWxPayModel.getAppid();
                req.partnerId = mWxPayModel.getPartnerId();
                req.prepayId = mWxPayModel.getPrepayId();
                req.packageValue = mWxPayModel.getPackageValue();
                req.nonceStr = mWxPayModel.getNonceStr();
                req.timeStamp = mWxPayModel.getTimeStamp();
                req.sign = mWxPayModel.getSign();
                mWXApi.sendReq(req);
                // True only means sendReq was called; neither its return value nor the payment
                // outcome is checked here.
                result = true;
            }
        }
        return result;
    }

    public void unRegisterApp() {
        if (mWXApi != null) {
            mWXApi.unregisterApp();
            mWXApi.detach();
            // Clearing the field lets the next pay call create and register a fresh handle.
            mWXApi = null;
        }
    }
}
