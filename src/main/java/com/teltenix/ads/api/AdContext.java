package com.teltenix.ads.api;

import android.content.Context;

/**
 * The application context of the ad SDK, set when the platform starts.
 */
public final class AdContext {

    private static Context sContext;

    private AdContext() {
    }

    public static void setContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
