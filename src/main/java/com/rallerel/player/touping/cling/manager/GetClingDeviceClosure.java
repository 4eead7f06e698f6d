/*
 * On run, passes the manager, the Cling Device being looked up and the join point from state to
 * getClingDeviceBody, returning the matching ClingDevice or null.
 */
package com.rallerel.player.touping.cling.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fourthline.cling.model.meta.Device;

public class GetClingDeviceClosure extends AroundClosure {
    public GetClingDeviceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ClingDeviceManager.getClingDeviceBody((ClingDeviceManager) state[0], (Device) state[1], (JoinPoint) state[2]);
    }
}
