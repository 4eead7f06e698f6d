/*
 * Lets around advice proceed into ControlData.setPointType_aroundBody6 using the target and join
 * point stored in this closure.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlData$AjcClosure7 extends AroundClosure {
    public ControlData$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Only the captured state feeds the call; the args given to run are ignored.
        Object[] state = this.state;
        ControlData controlData = (ControlData) state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];
        ControlData.setPointType_aroundBody6(controlData, joinPoint);
        return null;
    }
}
