package com.rallerel.imgo;

import android.content.Context;

/**
 * The application's context for code that has none at hand (the application's own).
 */
public class ContextProvider {

    public static Context getContext() {
        return BaseApplication.getContext();
    }
}
