/*
 * Unpacks the manager, the requested ServiceType and the join point from state, and returns
 * findServiceFromSelectedDeviceBody's result, a Service of the selected device or null.
 */
package com.rallerel.player.touping.cling.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fourthline.cling.model.types.ServiceType;

public class FindServiceFromSelectedDeviceClosure extends AroundClosure {
    public FindServiceFromSelectedDeviceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ClingDeviceManager.findServiceFromSelectedDeviceBody((ClingDeviceManager) state[0], (ServiceType) state[1], (JoinPoint) state[2]);
    }
}
