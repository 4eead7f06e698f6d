/*
 * Static helpers that unwrap the selected device and control point held by ClingManager into Cling
 * types, so callers can look up services and send actions.
 */
package com.cyvenor.ui.play.dlan.util;

import android.support.annotation.Nullable;

import com.cyvenor.ui.play.dlan.entity.IControlPoint;
import com.cyvenor.ui.play.dlan.entity.IDevice;
import com.cyvenor.ui.play.dlan.manager.ClingManager;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.ServiceType;

public class ClingUtils {

    @Nullable
    public static Service findServiceFromSelectedDevice(ServiceType serviceType) {
        IDevice selectedDevice = ClingManager.getInstance().getSelectedDevice();
        return Utils.isNull(selectedDevice) ? null : ((Device) selectedDevice.getDevice()).findService(serviceType);
    }

    @Nullable
    public static Service findAVTServiceByDevice(Device device) {
        return device.findService(ClingManager.AV_TRANSPORT_SERVICE);
    }

    @Nullable
    public static ControlPoint getControlPoint() {
        IControlPoint controlPoint = ClingManager.getInstance().getControlPoint();
        return Utils.isNull(controlPoint) ? null : (ControlPoint) controlPoint.getControlPoint();
    }
}
