package com.teltenix.ads.api;

import android.content.Context;

/**
 * The host application as the ad SDK names it in its reports ("from": the application's package).
 */
public class AdApiConfig {

    private static final AdApiConfig INSTANCE = new AdApiConfig();

    public static AdApiConfig getInstance() {
        return INSTANCE;
    }

    public String getFrom() {
        Context context = AdContext.getContext();
        return context == null ? "" : context.getPackageName();
    }
}
