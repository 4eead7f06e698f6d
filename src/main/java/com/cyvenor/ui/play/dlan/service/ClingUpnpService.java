/*
 * Android service that runs a Cling UPnP stack and lets bound components reach it directly. The
 * parent class builds the UPnP service, and this subclass swaps its binder for one that exposes
 * the service instance. Through that instance, callers get the configuration, registry and control
 * point.
 */
package com.cyvenor.ui.play.dlan.service;

import android.content.Intent;
import android.os.IBinder;

import com.rallerel.imgo.util.LogUtil;

import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public class ClingUpnpService extends AndroidUpnpServiceImpl {

    private static final String TAG = ClingUpnpService.class.getSimpleName();

    // 创建服务
    @Override
    public void onCreate() {
        super.onCreate();

        LogUtil.e(TAG, "onCreate");

        // Replaces the binder the parent created with a LocalBinder, so clients can cast it and
        // call getService(). This must come after super.onCreate().
        binder = new LocalBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e(TAG, "onDestroy");
        // After destruction, onBind returns null until the service is created again.
        binder = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends AndroidUpnpServiceImpl.Binder {


        public ClingUpnpService getService() {
            return ClingUpnpService.this;
        }
    }

    /**
     * All three getters delegate to upnpService, which the parent sets up, so they only work
     * between onCreate and onDestroy.
     */
    public UpnpServiceConfiguration getConfiguration() {
        return upnpService.getConfiguration();
    }

    public Registry getRegistry() {
        return upnpService.getRegistry();
    }

    public ControlPoint getControlPoint() {
        return upnpService.getControlPoint();
    }

}
