package com.rallerel.imgo;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the base libraries; the application sets it first thing when
 * its base context is attached.
 */
public class BaseApplication {

    private static Context sContext;
    private static boolean sOverSea;

    public static void setContext(Application application) {
        setContext(application, false);
    }

    public static void setContext(Application application, boolean overSea) {
        sContext = application;
        sOverSea = overSea;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Context a() {
        return getContext();
    }

    public static boolean isOverSea() {
        return sOverSea;
    }
}
