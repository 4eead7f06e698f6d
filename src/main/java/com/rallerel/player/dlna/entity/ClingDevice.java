package com.rallerel.player.dlna.entity;

import org.fourthline.cling.model.meta.Device;

/**
 * A found cast device, as the device panels list it.
 */
public class ClingDevice implements IDevice<Device> {
    private Device mDevice;
    private boolean isSelected;

    public ClingDevice(Device device) {
        mDevice = device;
    }

    @Override
    public Device getDevice() {
        return mDevice;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
