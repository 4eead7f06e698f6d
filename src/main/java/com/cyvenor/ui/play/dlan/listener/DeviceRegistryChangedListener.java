package com.cyvenor.ui.play.dlan.listener;

import com.cyvenor.ui.play.dlan.entity.IDevice;

/**
 * 设备监听器
 */
public interface DeviceRegistryChangedListener {

    /**
     * 当设备被添加时
     *
     * @param device 设备
     */
    void onDeviceAdded(final IDevice device);

    /**
     * 当设备被移除时
     *
     * @param device 设备
     */
    void onDeviceRemoved(final IDevice device);

    /**
     * 清理所有设备
     */
    void onCleanDeivce();

}
