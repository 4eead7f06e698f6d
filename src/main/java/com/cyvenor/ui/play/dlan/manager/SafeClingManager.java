/*
 * Wraps ClingManager so that device search and teardown cannot throw out of the manager.
 * searchDevices and destroy catch any Exception, log it under TAG and print its stack trace. Every
 * other override here passes its call straight to the superclass, so its behaviour and exceptions
 * are those of ClingManager.
 */
package com.cyvenor.ui.play.dlan.manager;

import android.content.Context;

import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.ui.play.dlan.entity.ClingDevice;
import com.cyvenor.ui.play.dlan.entity.IControlPoint;
import com.cyvenor.ui.play.dlan.entity.IDevice;
import com.cyvenor.ui.play.dlan.service.ClingUpnpService;

import java.util.Collection;

import org.fourthline.cling.registry.Registry;

/**
 * 安全版本管理器，防崩溃的防护版本
 */
public class SafeClingManager extends ClingManager {

    private static final String TAG = SafeClingManager.class.getSimpleName();

    /**
     * Pass-through: this method and the other unguarded overrides below add no try/catch, so an
     * exception raised in the superclass reaches the caller.
     */
    @Override
    public void setUpnpService(ClingUpnpService clingUpnpService) {
        super.setUpnpService(clingUpnpService);
    }

    @Override
    public void setDeviceManager(IDeviceManager iDeviceManager) {
        super.setDeviceManager(iDeviceManager);
    }

    @Override
    public Registry getRegistry() {
        return super.getRegistry();
    }

    @Override
    public void searchDevices() {
        // Only Exception is caught; an Error thrown during the search still propagates. A caught
        // failure ends the search with no result and no rethrow.
        try {
            super.searchDevices();
        } catch (Exception e) {
            LogUtil.e(TAG, "crash searchDevices");
            e.printStackTrace();
        }
    }

    @Override
    public Collection<ClingDevice> getDmrDevices() {
        return super.getDmrDevices();
    }

    @Override
    public IControlPoint getControlPoint() {
        return super.getControlPoint();
    }

    @Override
    public IDevice getSelectedDevice() {
        return super.getSelectedDevice();
    }

    @Override
    public IDevice getLastSelectedDevice() {
        return super.getLastSelectedDevice();
    }

    @Override
    public void cleanSelectedDevice() {
        super.cleanSelectedDevice();
    }

    @Override
    public void setSelectedDevice(IDevice selectedDevice) {
        super.setSelectedDevice(selectedDevice);
    }

    @Override
    public void registerAVTransport(Context context) {
        super.registerAVTransport(context);
    }

    @Override
    public void registerRenderingControl(Context context) {
        super.registerRenderingControl(context);
    }

    @Override
    public void destroy() {
        // If super.destroy throws partway, the rest of its teardown is skipped. The failure is
        // only logged, so the caller cannot tell that cleanup did not finish.
        try {
            super.destroy();
        } catch (Exception e) {
            LogUtil.e(TAG, "crash destroy");
            e.printStackTrace();
        }
    }
}
