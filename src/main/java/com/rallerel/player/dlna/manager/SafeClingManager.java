/*
 * Subclasses ClingManager so that an exception thrown by device search or by destroy is caught,
 * logged under the class tag and printed rather than passed on to the caller. Every other override
 * only delegates to the superclass unchanged, so its behaviour matches ClingManager exactly.
 */
package com.rallerel.player.dlna.manager;

import android.content.Context;

import com.rallerel.imgo.util.LogUtil;
import com.rallerel.player.dlna.entity.ClingDevice;
import com.rallerel.player.dlna.entity.IControlPoint;
import com.rallerel.player.dlna.entity.IDevice;
import com.rallerel.player.dlna.service.ClingUpnpService;

import java.util.Collection;

import org.fourthline.cling.registry.Registry;

/**
 * Description: For system crash, if happen on your DLNA problem, you can fix it here<br>
 */
public class SafeClingManager extends ClingManager {
    /**
     * Log tag taken from the class's simple name, so it reads SafeClingManager.
     */
    private static final String TAG = SafeClingManager.class.getSimpleName();
    @Override
    public void setUpnpService(ClingUpnpService clingUpnpService) {
        super.setUpnpService(clingUpnpService);
    }

    @Override
    public void setDeviceManager(IDeviceManager deviceManager) {
        super.setDeviceManager(deviceManager);
    }

    @Override
    public Registry getRegistry() {
        return super.getRegistry();
    }

    @Override
    public void searchDevices() {
        // Only Exception subclasses are caught here; an Error raised during the search still
        // propagates, and the caller gets no signal that the search failed beyond the log line.
        try {
            super.searchDevices();
        }catch (Exception e){
            LogUtil.e(TAG,"crash searchDevices");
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
    public void setSelectedDevice(IDevice device) {
        super.setSelectedDevice(device);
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
        // A failure inside the superclass teardown is swallowed, so the caller cannot tell whether
        // cleanup completed; an Error still propagates.
        try {
            super.destroy();
        }catch (Exception e){
            LogUtil.e(TAG,"crash destroy");
            e.printStackTrace();
        }
    }
}
