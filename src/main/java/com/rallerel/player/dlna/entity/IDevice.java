package com.rallerel.player.dlna.entity;

/**
 * 设备接口
 */
public interface IDevice<T> {
    /**
     * 获取设备
     *
     * @return 设备
     */
    T getDevice();
}
