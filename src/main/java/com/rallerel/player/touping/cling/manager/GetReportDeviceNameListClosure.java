/*
 * Calls getReportDeviceNameListBody with the manager and join point held in state and returns its
 * comma-separated name string; run's own args are ignored.
 */
package com.rallerel.player.touping.cling.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetReportDeviceNameListClosure extends AroundClosure {
    public GetReportDeviceNameListClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ClingDeviceManager.getReportDeviceNameListBody((ClingDeviceManager) state[0], (JoinPoint) state[1]);
    }
}
