/*
 * Runs destroyBody on the manager in state slot 0 with the join point in slot 1, and returns null
 * because the body has no result.
 */
package com.rallerel.player.touping.cling.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DestroyClosure extends AroundClosure {
    public DestroyClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ClingDeviceManager.destroyBody((ClingDeviceManager) state[0], (JoinPoint) state[1]);
        return null;
    }
}
