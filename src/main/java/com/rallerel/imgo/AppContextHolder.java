package com.rallerel.imgo;

import android.content.Context;

/**
 * The application context for code that has none at hand (see {@link BaseApplication}).
 */
public class AppContextHolder {

    public static Context getAppContext() {
        return BaseApplication.getContext();
    }

    public static Context getContext() {
        return BaseApplication.getContext();
    }

    public static Context get() {
        return BaseApplication.getContext();
    }
}
