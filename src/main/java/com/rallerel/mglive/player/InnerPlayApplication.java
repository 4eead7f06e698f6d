/*
 * Player-module implementation of IMaxApplication: onCreate keeps the Application for getApp and
 * forces card-type registration, while the other lifecycle callbacks do nothing.
 */
package com.rallerel.mglive.player;

import android.app.Application;
import android.content.Context;

import com.rallerel.mglive.application.IMaxApplication;

public class InnerPlayApplication implements IMaxApplication {

    private Application mApp;

    @Override
    public Application getApp() {
        return mApp;
    }

    @Override
    public void onCreate(Application app) {
        // Until this runs, getApp returns null.
        mApp = app;

        // Calling a static method loads PlayCardTypes, which runs its static initializers and
        // builds both CardType constants.
        PlayCardTypes.init();
    }

    @Override
    public void onTerminate(Context context) {

    }

    @Override
    public void onConfigurationChanged(Context newConfig) {

    }

    @Override
    public void onLowMemory(Context context) {

    }

    @Override
    public void onTrimMemory(Context context) {

    }

    @Override
    public void attachBaseContext(Context context) {

    }
}
