/*
 * Helpers that reach Cling objects through the ClingManager singleton. They fetch a service of a
 * given type from the selected device, the AV transport service of a given device, or the raw
 * Cling control point, unwrapping the IDevice and IControlPoint wrappers by cast.
 */
package com.rallerel.player.dlna.util;

import android.support.annotation.Nullable;

import com.rallerel.player.dlna.entity.IControlPoint;
import com.rallerel.player.dlna.entity.IDevice;
import com.rallerel.player.dlna.manager.ClingManager;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.ServiceType;

public class ClingUtils {

    @Nullable
    public static Service findServiceFromSelectedDevice(ServiceType type) {
        // Returns null when no device is selected; otherwise the wrapped object must be a Cling
        // Device or the cast throws.
        IDevice device = ClingManager.getInstance().getSelectedDevice();
        if (Utils.isNull(device)) return null;
        return ((Device) device.getDevice()).findService(type);
    }

    @Nullable
    public static Service findAVTServiceByDevice(Device device) {
        return device.findService(ClingManager.AV_TRANSPORT_SERVICE);
    }

    /**
     * Returns null when the manager holds no control point. The held object must be an
     * org.fourthline.cling.controlpoint.ControlPoint, or the cast throws.
     */
    @Nullable
    public static org.fourthline.cling.controlpoint.ControlPoint getControlPoint() {
        IControlPoint _controlPoint = ClingManager.getInstance().getControlPoint();
        if (Utils.isNull(_controlPoint)) {
            return null;
        } else {
            return (org.fourthline.cling.controlpoint.ControlPoint) _controlPoint.getControlPoint();
        }
    }
}
