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
        b = new LocalBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        b = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return b;
    }

    public class LocalBinder extends AndroidUpnpServiceImpl.a {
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
        return a.a();
    }

    public org.fourthline.cling.registry.c getRegistry() {
        return a.d();
    }

    public org.fourthline.cling.a.b getControlPoint() {
        return a.b();
    }
}
