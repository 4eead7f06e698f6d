package com.rallerel.mglive.stardetail.common;

import android.app.Application;
import android.content.Context;

import com.rallerel.mglive.application.IMaxApplication;

/**
 * Implements IMaxApplication by keeping only the Application given to onCreate and handing it back
 * from getApp. Every other lifecycle callback is an empty body. DetailApplication owns the single
 * instance.
 */
public class InnerApplication implements IMaxApplication {
    private Application mApplication;

    @Override
    public void onCreate(Application app) {
        // Each call replaces the stored reference, so the most recent Application wins.
        this.mApplication = app;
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
    public void attachBaseContext(Context base) {

    }

    @Override
    public Application getApp() {
        // Returns null if onCreate has not been called yet.
        return mApplication;
    }
}
