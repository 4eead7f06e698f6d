/*
 * Keeps one shared InnerApplication behind static methods: onCreate records the Application in it,
 * and getAppContext returns that Application, or null before onCreate has run. The instance
 * lifecycle methods are empty.
 */
package com.cyvenor.live.livedetail.common;

import android.app.Application;
import android.content.Context;

public class DetailApplication {
    private static final InnerApplication PLAY_APPLICATION = new InnerApplication();

    public void attachBaseContext(Context context) {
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

    public static Application getAppContext() {
        return PLAY_APPLICATION.getApp();
    }

}
