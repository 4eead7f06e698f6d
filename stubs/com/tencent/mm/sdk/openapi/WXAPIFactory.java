// Stand-in for the old WeChat SDK (com.tencent.mm.sdk; the served opensdk holds only com.tencent.mm.opensdk).
// The API asks the package manager whether WeChat is installed; a request is only handed on
// when it is, and with no WeChat on this device every request answers "not sent".
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredAppId = appId;

            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                return true;
            }

            @Override
            public void unregisterApp() {
                registeredAppId = null;
            }

            @Override
            public boolean isWXAppInstalled() {
                if (context == null) {
                    return false;
                }
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return isWXAppInstalled();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return req != null && registeredAppId != null && isWXAppInstalled();
            }

            @Override
            public void detach() {
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // only WeChat starts the app with an answer, and it is not installed
                return false;
            }
        };
    }
}
