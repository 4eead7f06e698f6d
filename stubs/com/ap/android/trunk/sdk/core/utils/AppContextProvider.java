package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;

/**
 * Stand-in for the com.ap ad SDK's application-context lookup (the SDK's core is not bundled): the
 * running application, as ActivityThread knows it; null if it can't be had.
 */
public class AppContextProvider {

    public static Context get() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }
}
