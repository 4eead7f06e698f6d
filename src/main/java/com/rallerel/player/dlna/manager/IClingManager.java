/*
 * Adds to the DLNA manager contract: injecting a Cling UPnP service and a device manager, and
 * reading the Cling registry.
 */
package com.rallerel.player.dlna.manager;

import com.rallerel.player.dlna.service.ClingUpnpService;

import org.fourthline.cling.registry.Registry;

public interface IClingManager extends IDLNAManager
{
    void setUpnpService(ClingUpnpService clingUpnpService);

    void setDeviceManager(IDeviceManager deviceManager);

    Registry getRegistry();

}
