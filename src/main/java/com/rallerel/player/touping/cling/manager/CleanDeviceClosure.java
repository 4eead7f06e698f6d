/*
 * Holds the manager and its join point in the state array and, when run, calls cleanDeviceBody
 * with them, ignoring run's own args and returning null.
 */
package com.rallerel.player.touping.cling.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CleanDeviceClosure extends AroundClosure {
    public CleanDeviceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ClingDeviceManager.cleanDeviceBody((ClingDeviceManager) state[0], (JoinPoint) state[1]);
        return null;
    }
}
