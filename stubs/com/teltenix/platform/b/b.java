// Stand-in, under its shrunk name, for the ad SDK's adapter factory (WA: the instance; a: the
// adapter for a request). The notification-ad service is not rebuilt: there is no adapter for
// notification ads, so the factory answers null and no request is sent.
package com.teltenix.platform.b;

import android.content.Context;

import com.teltenix.ads.api.a.c;

public class b {

    private static final b INSTANCE = new b();

    public static b WA() {
        return INSTANCE;
    }

    public com.teltenix.ads.api.a.b a(Context context, c params) {
        return null;
    }
}
