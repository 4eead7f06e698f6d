package com.rallerel.player.dlna.listener;

import com.rallerel.player.dlna.entity.IDevice;

/**
 * 设备监听器
 */
public interface DeviceRegistryChangedListener {

    void onDeviceAdded(final IDevice device);

    void onDeviceRemoved(final IDevice device);

    void onCleanDeivce();
}
