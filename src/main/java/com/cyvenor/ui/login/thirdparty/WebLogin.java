package com.cyvenor.ui.login.thirdparty;

import android.app.Activity;

import com.rallerel.imgo.util.ApkUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sign-in with WeChat: asks the WeChat app for an authorisation code. The code comes back
 * through the app's WeChat entry activity (the login source), read when the sign-in page resumes.
 */
public class WebLogin extends ThirdPartyLogin {

    @Override
    public int getPlatform() {
        return PLATFORM_WECHAT;
    }

    @Override
    public boolean startLogin() {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, ApkUtil.getMetaData("weixin.apk.key"), true);
        if (!api.isWXAppInstalled()) {
            failed(activity.getString(com.rallerel.imgo.activity.R.string.me_login_thirdparty_toast_wechat_uninstall));
            return false;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "imgo_login";
        return api.sendReq(req);
    }
}
