/*
 * Keeps the running Application in a static holder so any code can reach it later: the static
 * onCreate stores it and getAppContext reads it back. The instance lifecycle methods do nothing.
 */
package com.rallerel.mglive.stardetail.common;

import android.app.Application;
import android.content.Context;

public class DetailApplication {
    /**
     * Shared by every caller; getAppContext returns null until onCreate has run.
     */
    private static final InnerApplication PLAY_APPLICATION = new InnerApplication();
    public void attachBaseContext(Context base) {

    }
    public static void onCreate(Application app) {
        PLAY_APPLICATION.onCreate(app);
    }
    public void onTerminate(Context context) {

    }
    public void onConfigurationChanged(Context context) {

    }
    public void onLowMemory(Context context) {

    }
    public void onTrimMemory(Context context) {

    }

    /**
     * Utils reaches resources and shows toasts through this, so it has to be called after
     * onCreate.
     */
    public static Application getAppContext() {
        return PLAY_APPLICATION.getApp();
    }
}
