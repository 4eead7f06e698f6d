/*
 * Runs the Cling UPnP stack as an Android service, swapping in a router that logs and absorbs
 * transport failures and a binder that hands back this service instance. Bound clients call
 * getService on the binder, then use the getters to reach the configuration, registry and control
 * point of the running stack.
 */
package com.rallerel.player.touping.cling;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.protocol.ProtocolFactory;

public class ClingUpnpService extends AndroidUpnpServiceImpl {
    @Override
    @WithTryCatchRuntime
    public void onCreate() {
        super.onCreate();
        // Replaces the binder set up by super, so onBind hands out a LocalBinder and clients can
        // reach getService.
        binder = new LocalBinder();
    }

    @Override
    @WithTryCatchRuntime
    public void onDestroy() {
        super.onDestroy();
        binder = null;
    }

    @Override
    @WithTryCatchRuntime
    protected org.fourthline.cling.android.AndroidRouter createRouter(UpnpServiceConfiguration configuration, ProtocolFactory protocolFactory, Context context) {
        return new MgtvAndroidRouter(configuration, protocolFactory, context);
    }

    @Override
    @WithTryCatchRuntime
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @WithTryCatchRuntime
    public UpnpServiceConfiguration getConfiguration() {
        // Returns null rather than failing while upnpService is null; getRegistry follows the same
        // rule.
        return upnpService != null ? upnpService.getConfiguration() : null;
    }

    @WithTryCatchRuntime
    public org.fourthline.cling.registry.Registry getRegistry() {
        return upnpService != null ? upnpService.getRegistry() : null;
    }

    @WithTryCatchRuntime
    public org.fourthline.cling.controlpoint.ControlPoint getControlPoint() {
        return upnpService.getControlPoint();
    }

    public class LocalBinder extends AndroidUpnpServiceImpl.Binder {

        public ClingUpnpService getService() {
            return ClingUpnpService.this;
        }
    }
}
