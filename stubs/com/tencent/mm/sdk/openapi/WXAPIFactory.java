// Stand-in for the old WeChat SDK (com.tencent.mm.sdk; the served opensdk holds only com.tencent.mm.opensdk).
// The API asks the package manager whether WeChat is installed; a request is only handed on
// when it is, and with no WeChat on this device every request answers "not sent". WeChat's answers
// (the intent it starts the app's wxapi.WXEntryActivity with) are read by the served opensdk.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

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
            public boolean handleIntent(Intent intent, final IWXAPIEventHandler handler) {
                // WeChat's answer (its token, checksum and the answer's bundle) is read by the served opensdk
                return com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, registeredAppId, checkSignature)
                        .handleIntent(intent, new com.tencent.mm.opensdk.openapi.IWXAPIEventHandler() {
                            @Override
                            public void onReq(com.tencent.mm.opensdk.modelbase.BaseReq req) {
                            }

                            @Override
                            public void onResp(com.tencent.mm.opensdk.modelbase.BaseResp resp) {
                                BaseResp answer;
                                if (resp instanceof com.tencent.mm.opensdk.modelmsg.SendAuth.Resp) {
                                    SendAuth.Resp auth = new SendAuth.Resp();
                                    auth.code = ((com.tencent.mm.opensdk.modelmsg.SendAuth.Resp) resp).code;
                                    auth.state = ((com.tencent.mm.opensdk.modelmsg.SendAuth.Resp) resp).state;
                                    answer = auth;
                                } else if (resp instanceof com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp) {
                                    answer = new SendMessageToWX.Resp();
                                } else {
                                    return;
                                }
                                answer.errCode = resp.errCode;
                                answer.errStr = resp.errStr;
                                answer.transaction = resp.transaction;
                                answer.openId = resp.openId;
                                handler.onResp(answer);
                            }
                        });
            }
        };
    }
}
