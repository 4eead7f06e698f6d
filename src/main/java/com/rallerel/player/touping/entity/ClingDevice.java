/*
 * Wraps a Cling device with a selection flag. Equality and hash follow only the wrapped device, so
 * two wrappers of the same device match whatever their flags; a wrapper whose device is null
 * matches only itself.
 */
package com.rallerel.player.touping.entity;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.fourthline.cling.model.meta.Device;

/**
 * Description : デバイス
 */
public class ClingDevice {
    private Device mDevice;
    private boolean isSelected;

    public ClingDevice(Device device) {
        mDevice = device;
    }

    public Device getDevice() {
        return mDevice;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @WithTryCatchRuntime
    public boolean equals(ClingDevice o) {
        return this == o
                || (o != null && o.getDevice() != null && this.getDevice() != null
                && this.getDevice().equals(o.getDevice()));
    }

    @Override
    public boolean equals(Object o) {
        // Any other type, or null, fails instanceof, so only ClingDevice arguments reach the
        // overload above.
        return o instanceof ClingDevice && equals((ClingDevice) o);
    }

    @Override
    public int hashCode() {
        // The identity hash fits equals: with a null device, a wrapper is equal only to itself.
        return mDevice != null ? mDevice.hashCode() : System.identityHashCode(this);
    }
}
