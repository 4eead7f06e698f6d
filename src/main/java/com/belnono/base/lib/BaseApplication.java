package com.belnono.base.lib;

import android.content.Context;

/**
 * The module's way to the application's context, which the host app holds.
 */
public final class BaseApplication {

    private BaseApplication() {
    }

    public static Context getInstance() {
        return com.rallerel.imgo.BaseApplication.getContext();
    }
}
