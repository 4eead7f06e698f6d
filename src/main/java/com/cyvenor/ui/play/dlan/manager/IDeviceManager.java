package com.cyvenor.ui.play.dlan.manager;

import android.content.Context;

import com.cyvenor.ui.play.dlan.entity.IDevice;

/**
 * 设备管理器接口
 */
public interface IDeviceManager {

    /**
     * 获取选择设备
     *
     * @return 选择设备
     */
    IDevice getSelectedDevice();

    /**
     * 获取上一个设备
     *
     * @return 上一个设备
     */
    IDevice getLastSelectedDevice();

    /**
     * 清空选择设备
     */
    void cleanSelectedDevice();

    /**
     * 设置选择设备
     *
     * @param selectedDevice 选择设备
     */
    void setSelectedDevice(IDevice selectedDevice);

    /**
     * 注册播放接口
     *
     * @param context 上下文
     */
    void registerAVTransport(Context context);

    /**
     * 注册音量接口
     *
     * @param context 上下文
     */
    void registerRenderingControl(Context context);

    /**
     * 注销播放接口
     */
    void unrigisterAVTransport();

    /**
     * 注销音量调整接口
     */
    void unrigisterRenderingControl();

    /**
     * 销毁，清空选择设备记录
     */
    void destroy();
}
