package com.cyvenor.sreditor.util;

import android.content.Context;

/**
 * The application context of the screenshot editor, set when an editor screen opens.
 */
public final class ContextHolder {

    private static Context sContext;

    private ContextHolder() {
    }

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context get() {
        return sContext;
    }
}
