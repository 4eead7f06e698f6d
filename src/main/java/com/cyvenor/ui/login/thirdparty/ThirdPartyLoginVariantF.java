package com.cyvenor.ui.login.thirdparty;

import android.content.Context;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.ApkUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Binds WeChat to the signed-in account (asked by a web page): like {@link WebLogin} it asks the
 * WeChat app for an authorisation code, which comes back through the app's WeChat entry activity;
 * it needs no sign-in page, so it runs on the application context.
 */
public class ThirdPartyLoginVariantF {

    public boolean start() {
        Context context = BaseApplication.getContext();
        IWXAPI api = WXAPIFactory.createWXAPI(context, ApkUtil.getMetaData("weixin.apk.key"), true);
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToastShort(com.rallerel.imgo.activity.R.string.me_login_thirdparty_toast_wechat_uninstall);
            return false;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "imgo_login";
        return api.sendReq(req);
    }
}
