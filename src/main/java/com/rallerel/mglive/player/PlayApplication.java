/*
 * Static facade over one shared InnerPlayApplication, so other code can reach the player
 * Application without holding an instance; the instance lifecycle methods are empty.
 */
package com.rallerel.mglive.player;

import android.app.Application;
import android.content.Context;

public class PlayApplication {

    private final static InnerPlayApplication PLAY_APPLICATION = new InnerPlayApplication();

    /**
     * Returns null if onCreate has not been called yet.
     */
    public static Application getApp() {
        return PLAY_APPLICATION.getApp();
    }

    public static void onCreate(Application app) {
        PLAY_APPLICATION.onCreate(app);
    }

    /**
     * 终止
     */
    public void onTerminate(Context context) {

    }

    /**
     * 配置更改
     */
    public void onConfigurationChanged(Context newConfig) {

    }

    public void onLowMemory(Context context) {

    }

    public void onTrimMemory(Context context) {

    }

    public void attachBaseContext(Context context) {

    }
}
