package com.cyvenor.ui.login.thirdparty;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.rallerel.imgo.util.ApkUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Sign-in with QQ through the QQ SDK: its answer (open id, token, expiry) becomes the token.
 */
public class TencentLogin extends ThirdPartyLogin implements IUiListener {
    @Nullable
    private Tencent tencent;

    @Override
    public int getPlatform() {
        return PLATFORM_QQ;
    }

    @Override
    public boolean startLogin() {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        tencent = Tencent.createInstance(ApkUtil.getMetaData("qq.apk.key"), activity.getApplicationContext());
        tencent.login(activity, "all", this);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }

    @Override
    public void onComplete(Object response) {
        if (!(response instanceof JSONObject)) {
            failed(null);
            return;
        }
        JSONObject json = (JSONObject) response;
        ThirdPartyToken token = new ThirdPartyToken();
        token.rtype = "qq";
        token.openId = json.optString("openid");
        token.accessToken = json.optString("access_token");
        token.expiresTime = json.optString("expires_in");
        deliver(ThirdPartyErrorCode.SUCCESS, null, token);
    }

    @Override
    public void onError(UiError e) {
        failed(e == null ? null : e.errorMessage);
    }

    @Override
    public void onCancel() {
        cancelled();
    }

    @Override
    public void destroy() {
        if (tencent != null) {
            tencent.releaseResource();
            tencent = null;
        }
        super.destroy();
    }
}
