package com.veldaro.sdk.core.temp;

import android.content.Context;

/** Stand-in for the veldaro ad SDK's "temp" module (the SDK's core is not bundled): keeps what it is started with. */
public class APTemp {

    private static Context context;
    private static String appId;
    private static String channelId;

    public static void init(Context pContext, String pAppId, String pChannelId) {
        context = pContext == null ? null : pContext.getApplicationContext();
        appId = pAppId;
        channelId = pChannelId;
    }
}
