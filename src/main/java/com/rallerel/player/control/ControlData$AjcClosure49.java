/*
 * Runs ControlData.resumeTimer_aroundBody48 when around advice proceeds, using the target object
 * and join point stored in this closure's state array.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlData$AjcClosure49 extends AroundClosure {
    public ControlData$AjcClosure49(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The values come from the state captured at construction, not from args, so the slot
        // order must stay target then join point.
        Object[] state = this.state;
        ControlData controlData = (ControlData) state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];
        ControlData.resumeTimer_aroundBody48(controlData, joinPoint);
        return null;
    }
}
