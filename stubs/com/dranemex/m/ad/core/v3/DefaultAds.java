// Stand-in for the ad SDK's core set-up (com.dranemex.m.ad.core.v3.DefaultAds), an ad service that no registry
// serves: init keeps the application context; there are no ads.
package com.dranemex.m.ad.core.v3;

import android.content.Context;

public final class DefaultAds {
    private static Context appContext;

    private DefaultAds() {
    }

    public static void init(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }
}
