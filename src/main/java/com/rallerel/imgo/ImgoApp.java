package com.rallerel.imgo;

import android.content.Context;

/**
 * The application context as the player modules ask for it (see {@link BaseApplication}).
 */
public class ImgoApp {

    public static Context getContext() {
        return BaseApplication.getContext();
    }

    public static Context getInstance() {
        return BaseApplication.getContext();
    }

    public static Context a() {
        return BaseApplication.getContext();
    }
}
