/*
 * Passes the manager, the device to select and the join point from its state array to
 * setSelectedDeviceBody and returns null, since selecting produces no value.
 */
package com.rallerel.player.touping.cling.manager;

import com.rallerel.player.touping.entity.ClingDevice;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SetSelectedDeviceClosure extends AroundClosure {
    public SetSelectedDeviceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ClingDeviceManager.setSelectedDeviceBody((ClingDeviceManager) state[0], (ClingDevice) state[1], (JoinPoint) state[2]);
        return null;
    }
}
