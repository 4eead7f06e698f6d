/*
 * Carries the manager, the device to remove and its join point; run casts them from state in that
 * order, calls removeDeviceBody and returns null, declaring Throwable as the body does.
 */
package com.rallerel.player.touping.cling.manager;

import com.rallerel.player.touping.entity.ClingDevice;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RemoveDeviceClosure extends AroundClosure {
    public RemoveDeviceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ClingDeviceManager.removeDeviceBody((ClingDeviceManager) state[0], (ClingDevice) state[1], (JoinPoint) state[2]);
        return null;
    }
}
