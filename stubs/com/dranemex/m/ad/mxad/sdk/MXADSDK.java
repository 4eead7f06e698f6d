// Stand-in for the ad SDK's entry (com.dranemex.m.ad.mxad.sdk.MXADSDK), an ad service that no registry serves:
// init only marks the SDK as started; it has no handler for the landing pages (they forward nothing).
package com.dranemex.m.ad.mxad.sdk;

import android.content.Context;
import android.os.Handler;

public final class MXADSDK {
    private static boolean init;

    private MXADSDK() {
    }

    public static boolean isInit() {
        return init;
    }

    public static void init(Context context) {
        init = true;
    }

    public static Handler getHandler() {
        return null;
    }
}
