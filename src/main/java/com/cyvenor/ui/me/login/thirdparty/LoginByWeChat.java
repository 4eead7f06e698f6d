/*
 * Starts WeChat login through the WeChat SDK. The constructor creates and registers the API
 * object. isAppInstalled requires both an installed app and API support. _authorize only sends the
 * auth request and reports failure when sending fails; no success result is issued from this
 * class. preCheckWithToast applies the same two checks but shows a toast naming the one that
 * failed.
 */
package com.cyvenor.ui.me.login.thirdparty;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.ui.ImgoApplication;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public final class LoginByWeChat extends ThirdPartyAppLogin {
    private IWXAPI mWXAPI;

    public LoginByWeChat() {
        super(App.WeChat);
        mWXAPI = WXAPIFactory.createWXAPI(ImgoApplication.getContext(),
                "YOUR_WECHAT_APP_ID", true);
        mWXAPI.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public boolean isAppInstalled() {
        return (mWXAPI.isWXAppInstalled() && mWXAPI.isWXAppSupportAPI());
    }

    @Override
    protected boolean _authorize() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        // The return value only says whether the request was dispatched; true does not mean the
        // user granted access.
        boolean retVal = mWXAPI.sendReq(req);

        if (!retVal) {
            onResultCallback(ErrorCode.FAILURE, null);
        }

        return retVal;
    }

    public boolean preCheckWithToast() {
        boolean result = true;

        // Installation is checked before API support, so a missing app shows only the uninstall
        // toast.
        if (!mWXAPI.isWXAppInstalled()) {
            result = false;
            ToastUtil.showToastLong(R.string.me_login_thirdparty_toast_wechat_uninstall);
        } else if (!mWXAPI.isWXAppSupportAPI()) {
            result = false;
            ToastUtil.showToastLong(R.string.me_login_thirdparty_toast_wechat_unsupport);
        }

        return result;
    }
}
