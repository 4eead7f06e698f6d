package com.rallerel.player.touping.cling;

import com.rallerel.imgo.log.MLog;
import com.rallerel.player.touping.cling.manager.ClingDeviceManager;
import com.rallerel.player.touping.cling.manager.ClingManager;
import com.rallerel.player.touping.entity.ClingDevice;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;

/**
 * Hears the UPnP registry: a media renderer that appears on the network joins the cast device
 * list, one that leaves it is taken off. Other devices are ignored.
 */
public class BrowseRegistryListener extends DefaultRegistryListener {
    private static final String TAG = "BrowseRegistryListener";

    @Override
    public void deviceAdded(Registry registry, Device device) {
        if (!isRenderer(device)) {
            return;
        }
        try {
            ClingDeviceManager.getInstance().addDevice(new ClingDevice(device));
        } catch (Throwable throwable) {
            MLog.e("0", TAG, "deviceAdded() " + throwable);
        }
    }

    @Override
    public void deviceRemoved(Registry registry, Device device) {
        if (!isRenderer(device)) {
            return;
        }
        try {
            ClingDeviceManager.getInstance().removeDevice(new ClingDevice(device));
        } catch (Throwable throwable) {
            MLog.e("0", TAG, "deviceRemoved() " + throwable);
        }
    }

    private static boolean isRenderer(Device device) {
        return device != null && device.getType() != null
                && device.getType().implementsVersion(ClingManager.DEVICE_TYPE_DMR);
    }
}
