/*
 * Runs the Cling UPnP stack as an Android service and hands bound clients a LocalBinder whose
 * getService returns this instance. The binder is set in onCreate and cleared in onDestroy, and
 * the router is built as a ClingRouter. The getters expose the configuration, registry and control
 * point of the inherited upnpService.
 */
package com.rallerel.player.touping.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.android.AndroidRouter;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.protocol.ProtocolFactory;

public class ClingUpnpService extends AndroidUpnpServiceImpl {

    @Override
    public void onCreate() {
        super.onCreate();
        // the binder field is inherited from AndroidUpnpServiceImpl
        binder = new LocalBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the parent teardown, so a later onBind returns null.
        binder = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends AndroidUpnpServiceImpl.Binder {
        /**
         * Lets a bound client call getRegistry and getControlPoint on this service.
         */
        public ClingUpnpService getService() {
            return ClingUpnpService.this;
        }
    }

    @WithTryCatchRuntime
    @Override
    protected AndroidRouter createRouter(final UpnpServiceConfiguration upnpServiceConfiguration, final ProtocolFactory protocolFactory, final Context context) {
        return new ClingRouter(upnpServiceConfiguration, protocolFactory, context);
    }

    public UpnpServiceConfiguration getConfiguration() {
        return upnpService.getConfiguration();
    }

    public org.fourthline.cling.registry.Registry getRegistry() {
        return upnpService.getRegistry();
    }

    public org.fourthline.cling.controlpoint.ControlPoint getControlPoint() {
        return upnpService.getControlPoint();
    }
}
