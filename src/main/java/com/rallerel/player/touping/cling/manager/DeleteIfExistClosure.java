/*
 * Unpacks manager, device and join point from state in that order and returns whatever
 * deleteIfExistBody returns: the removed ClingDevice or null; run's args are unused.
 */
package com.rallerel.player.touping.cling.manager;

import com.rallerel.player.touping.entity.ClingDevice;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DeleteIfExistClosure extends AroundClosure {
    public DeleteIfExistClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ClingDeviceManager.deleteIfExistBody((ClingDeviceManager) state[0], (ClingDevice) state[1], (JoinPoint) state[2]);
    }
}
