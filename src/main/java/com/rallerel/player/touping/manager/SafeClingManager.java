/*
 * Subclasses BaseClingManager and overrides its device search, service and listener wiring,
 * registry, device and controller access, and lifecycle setup and teardown methods. Every override
 * here forwards to the same method of the parent, so behaviour, shared state and call order are
 * whatever BaseClingManager defines. Only searchDevices and destroy add the WithTryCatchRuntime
 * annotation from the crash handler library; the other methods carry no extra handling.
 */
package com.rallerel.player.touping.manager;

import android.content.Context;

import com.rallerel.player.touping.control.ClingController;
import com.rallerel.player.touping.control.ClingListener;
import com.rallerel.player.touping.control.DeviceHandler;
import com.rallerel.player.touping.entity.DeviceEntity;
import com.rallerel.player.touping.service.ClingUpnpService;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.Collection;

public class SafeClingManager extends BaseClingManager {
    private static final String TAG = SafeClingManager.class.getSimpleName();

    /**
     * 搜索UPNP服务中的设备
     */
    @Override
    @WithTryCatchRuntime
    public void searchDevices() {
        // Forwards to the parent search; this method and destroy below are the two annotated entry
        // points in this class.
        super.searchDevices();
    }

    @Override
    public void setService(ClingUpnpService clingUpnpService) {
        super.setService(clingUpnpService);
    }

    @Override
    public void setListener(ClingListener clingListener) {
        super.setListener(clingListener);
    }

    @Override
    public org.fourthline.cling.registry.Registry getRegistry() {
        return super.getRegistry();
    }

    @Override
    public Collection<DeviceEntity> getDevices() {
        return super.getDevices();
    }

    @Override
    public DeviceHandler getDeviceHandler() {
        return super.getDeviceHandler();
    }

    @Override
    public ClingController getController() {
        return super.getController();
    }

    @Override
    public ClingController getMediaController() {
        return super.getMediaController();
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void setController(ClingController clingController) {
        super.setController(clingController);
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public void bind(Context context) {
        super.bind(context);
    }

    @Override
    @WithTryCatchRuntime
    public void destroy() {
        // Teardown forwards to the parent just as release does, but only destroy carries the
        // annotation.
        super.destroy();
    }

}
