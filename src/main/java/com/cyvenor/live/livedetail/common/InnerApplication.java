/*
 * Implements IMaxApplication by storing only the Application passed to onCreate and returning it
 * from getApp, which gives null until onCreate runs; every other lifecycle callback does nothing.
 */
package com.cyvenor.live.livedetail.common;

import android.app.Application;
import android.content.Context;

import com.cyvenor.live.tools.aplication.IMaxApplication;

public class InnerApplication implements IMaxApplication {

    private Application mApplication;

    @Override
    public void attachBaseContext(Context base) {

    }

    @Override
    public void onCreate(Application app) {
        mApplication = app;
    }

    @Override
    public void onTerminate(Context context) {

    }

    @Override
    public void onConfigurationChanged(Context context) {

    }

    @Override
    public void onLowMemory(Context context) {

    }

    @Override
    public void onTrimMemory(Context context) {

    }

    @Override
    public Application getApp() {
        return mApplication;
    }
}
