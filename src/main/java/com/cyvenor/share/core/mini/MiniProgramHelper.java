package com.cyvenor.share.core.mini;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.share.bean.MiniBean;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens the WeChat mini program that a MiniBean names (its original id and page path), through
 * the WeChat SDK, as the JS bridge's jump to a mini program does. An invalid bean opens nothing.
 */
public final class MiniProgramHelper {

    private MiniProgramHelper() {
    }

    public static void launchMiniProgram(Activity activity, MiniBean miniBean) {
        launchMiniProgramWithContext(activity, miniBean);
    }

    public static void launchMiniProgramWithContext(Context context, MiniBean miniBean) {
        if (context == null || miniBean == null || !miniBean.checkValid()) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, miniBean.appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniBean.orginId;
        if (!TextUtils.isEmpty(miniBean.path)) {
            req.path = miniBean.path;
        }
        req.miniprogramType = 0; // the released version
        api.sendReq(req);
    }
}
