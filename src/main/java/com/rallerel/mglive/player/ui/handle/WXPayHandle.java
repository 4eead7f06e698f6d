/*
 * Starts a WeChat payment from a server-built WxPayModel and reports whether the request was
 * handed to the WeChat client. The API handle is created once and reused by later pay calls until
 * unRegisterApp releases it.
 */
package com.rallerel.mglive.player.ui.handle;

import android.content.Context;
import android.widget.Toast;

import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.data.pay.WxPayModel;
import com.rallerel.mglive.player.widget.toast.PlayLiveToast;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayHandle {

    private IWXAPI mWXApi;

    /**
     * Returns false for a null model or when WeChat is not installed, the latter after showing a
     * toast; true only means the request was sent, not that payment succeeded.
     */
    public boolean pay(Context context, WxPayModel model) {
        if (model == null)
            return false;

        // The handle is registered with the first model's appid only; later calls reuse it without
        // registering again.
        if (mWXApi == null) {
            String appId = model.getAppid();
            mWXApi = WXAPIFactory.createWXAPI(context, null);
            mWXApi.registerApp(appId);
            Logger.d("WXRegister", "微信注册成功 appid=" + appId);
        }

        if (!mWXApi.isWXAppInstalled()) {
            PlayLiveToast.makeText("请先安装微信", Toast.LENGTH_SHORT);
            return false;
        }

        // Every PayReq field is copied from the model, so the server must supply the signed
        // values.
        PayReq req = new PayReq();
        req.appId = model.getAppid();
        req.partnerId = model.getPartnerId();
        req.prepayId = model.getPrepayId();
        req.packageValue = model.getPackageValue();
        req.nonceStr = model.getNonceStr();
        req.timeStamp = model.getTimeStamp();
        req.sign = model.getSign();
        mWXApi.sendReq(req);

        return true;
    }

    /**
     * Clearing the field makes the next pay call create and register a new handle.
     */
    public void unRegisterApp() {
        if (mWXApi != null) {
            mWXApi.unregisterApp();
            mWXApi.detach();
            mWXApi = null;
        }
    }
}
