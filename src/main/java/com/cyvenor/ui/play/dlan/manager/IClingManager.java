package com.cyvenor.ui.play.dlan.manager;

import com.cyvenor.ui.play.dlan.service.ClingUpnpService;

import org.fourthline.cling.registry.Registry;

/**
 * Cling 管理器
 */
public interface IClingManager extends IDLNAManager {
    /**
     * 设置 Cling 的服务
     *
     * @param clingService Cling 的服务
     */
    void setUpnpService(final ClingUpnpService clingService);

    /**
     * 设置设备管理器
     *
     * @param iDeviceManager 设备管理器
     */
    void setDeviceManager(final IDeviceManager iDeviceManager);

    /**
     * 获取 Cling 的注册表
     *
     * @return Cling 的注册表
     */
    Registry getRegistry();

}
