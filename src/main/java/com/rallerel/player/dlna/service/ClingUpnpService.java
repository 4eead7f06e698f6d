/*
 * Android service that runs the Cling UPnP stack and hands callers both the service itself and its
 * main parts. Clients bind to it, and the returned LocalBinder's getService gives them this
 * instance. From there they reach the UpnpService, its device Registry and its ControlPoint. The
 * getters read the stack that the base class manages, so they work only between onCreate and
 * onDestroy.
 */
package com.rallerel.player.dlna.service;

import android.content.Intent;
import android.os.IBinder;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.UpnpService;
import org.fourthline.cling.registry.Registry;

public class ClingUpnpService extends AndroidUpnpServiceImpl {

    public class LocalBinder extends AndroidUpnpServiceImpl.Binder {
        public ClingUpnpService getService() {
            return ClingUpnpService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Replaces the binder made by super.onCreate with a LocalBinder, so bound clients can call
        // getService.
        binder = new ClingUpnpService.LocalBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After destruction onBind returns null, so a late bind gets no binder.
        binder = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public UpnpService getUpnpService() {
        return this.upnpService;
    }

    /**
     * Dereferences upnpService directly, so it needs the stack that onCreate starts.
     */
    public Registry getRegistry() {
        return this.upnpService.getRegistry();
    }

    /**
     * Returns the stack's control point, not a configuration object, whatever the method name
     * suggests.
     */
    public org.fourthline.cling.controlpoint.ControlPoint getConfiguration() {
        return this.upnpService.getControlPoint();
    }

}
