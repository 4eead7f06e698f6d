package com.rallerel.player.dlna.service;

import android.content.Intent;
import android.os.IBinder;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.f;
import org.fourthline.cling.registry.c_2;

/**
 * Extends the Android UPnP service so that bound clients get this concrete type through
 * LocalBinder.
 */
public class ClingUpnpService extends AndroidUpnpServiceImpl {

    /**
     * Lets a bound client reach this ClingUpnpService instance directly rather than only the base
     * binder API.
     */
    public class LocalBinder extends AndroidUpnpServiceImpl.a_2 {
        public ClingUpnpService getService() {
            return ClingUpnpService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The binder is assigned only after super.onCreate(), so it replaces whatever the base
        // class put there.
        b = new ClingUpnpService.LocalBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After destruction the binder is null, so a late onBind would hand back null.
        b = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns the binder created in onCreate; it is null before onCreate and after onDestroy.
        return b;
    }

    public f getUpnpService() {
        return this.a.a();
    }

    public c_2 getRegistry() {
        return this.a.d();
    }

    public org.fourthline.cling.a.b_2 getConfiguration() {
        return this.a.b();
    }

}
