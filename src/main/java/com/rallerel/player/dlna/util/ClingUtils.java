package com.rallerel.player.dlna.util;

import android.support.annotation.Nullable;

import com.rallerel.player.dlna.entity.IControlPoint;
import com.rallerel.player.dlna.entity.IDevice;
import com.rallerel.player.dlna.manager.ClingManager;

import org.fourthline.cling.model.meta.b_2;
import org.fourthline.cling.model.meta.n;
import org.fourthline.cling.model.types.s;

public class ClingUtils {

    @Nullable
    public static n findServiceFromSelectedDevice(s type) {
        IDevice device = ClingManager.getInstance().getSelectedDevice();
        if (Utils.isNull(device)) return null;
        return ((b_2) device.getDevice()).c(type);
    }

    @Nullable
    public static n findAVTServiceByDevice(b_2 device) {
        return device.c(ClingManager.AV_TRANSPORT_SERVICE);
    }

    /**
     * Returns null when the manager holds no control point. The held object must be an
     * org.fourthline.cling.a.b_2, or the cast throws.
     */
    @Nullable
    public static org.fourthline.cling.a.b_2 getControlPoint() {
        IControlPoint _controlPoint = ClingManager.getInstance().getControlPoint();
        if (Utils.isNull(_controlPoint)) {
            return null;
        } else {
            return (org.fourthline.cling.a.b_2) _controlPoint.getControlPoint();
        }
    }
}
