/*
 * When run, casts state slot 0 to the manager and slot 1 to the join point and passes both to
 * cleanSelectedDeviceBody; the result is always null.
 */
package com.rallerel.player.touping.cling.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CleanSelectedDeviceClosure extends AroundClosure {
    public CleanSelectedDeviceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ClingDeviceManager.cleanSelectedDeviceBody((ClingDeviceManager) state[0], (JoinPoint) state[1]);
        return null;
    }
}
