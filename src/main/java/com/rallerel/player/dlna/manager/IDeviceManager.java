/*
 * Declares tracking of a selected device with clear and last-selected getters, paired register and
 * unregister calls for AV transport and rendering control, and teardown.
 */
package com.rallerel.player.dlna.manager;

import android.content.Context;

import com.rallerel.player.dlna.entity.IDevice;

/**
 * Description: The universal device manager<br>
 */
public interface IDeviceManager
{
    void setSelectedDevice(IDevice device);

    IDevice getSelectedDevice();

    void cleanSelectedDevice();

    IDevice getLastSelectedDevice();

    void registerAVTransport(Context context);

    void unrigisterAVTransport();

    void registerRenderingControl(Context context);

    void unrigisterRenderingControl();

    void destroy();
}
